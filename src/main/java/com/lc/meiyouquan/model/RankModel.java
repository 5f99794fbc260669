/*
 * Response holding RankData entries in row, a list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class RankModel extends BaseModle {
    public ArrayList<RankData> row = new ArrayList<>();
}
