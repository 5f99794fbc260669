/*
 * Extends BaseModle with one VideoData in row, which starts null, plus talk and more lists that
 * start empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class VideoModel extends BaseModle {
    public VideoData row;
    public ArrayList<RecommendData.DanmuData> talk = new ArrayList<>();
    public ArrayList<MovieMoreData> more = new ArrayList<>();

}
