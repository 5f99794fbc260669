/*
 * Activity screen response with banner entries and activity rows, both lists starting empty rather
 * than null.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class ActivityModel extends BaseModle{
    public ArrayList<BannerData> banner = new ArrayList<>();
    public ArrayList<ActivityListData> row = new ArrayList<>();
}
