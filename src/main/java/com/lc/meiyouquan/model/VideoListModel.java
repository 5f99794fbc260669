/*
 * Extends BaseModle with three lists, all initialised empty: banner entries, PhotoClasslyData in
 * type, and MovieDada entries in videolist.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.movie.MovieDada;

import java.util.ArrayList;

public class VideoListModel extends BaseModle {
    public ArrayList<BannerData> banner = new ArrayList<>();
    public ArrayList<PhotoClasslyData> type = new ArrayList<>();
    public ArrayList<MovieDada> videolist = new ArrayList<>();

}
