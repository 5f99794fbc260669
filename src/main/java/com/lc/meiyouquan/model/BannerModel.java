/*
 * Response holding banner entries in bannerDatas, initialized to an empty list.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class BannerModel extends BaseModle {
    public ArrayList<BannerData> bannerDatas=new ArrayList<BannerData>();
}
