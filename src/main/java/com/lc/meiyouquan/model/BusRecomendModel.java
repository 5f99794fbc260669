/*
 * Response holding ModelHomeData entries in data, starting as an empty list.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class BusRecomendModel extends BaseModle {
    public ArrayList<ModelHomeData> data = new ArrayList<>();

}
