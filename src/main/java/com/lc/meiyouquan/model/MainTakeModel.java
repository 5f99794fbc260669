/*
 * Totals of gold, silver and red as ints, plus a RoseData list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class MainTakeModel extends BaseModle {
    public int gold;
    public int silver;
    public int red;
    public ArrayList<RoseData> row = new ArrayList<>();
}
