/*
 * One posted item usable as a recycler item, with author, type, time, counts held as strings, a
 * picture and a thumbnail URL list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ModelItemData extends AppRecyclerAdapter.Item {
    public int id;
    public String nickname;
    public String type;
    public String timer;
    public String back_message;
    public String shoucang;
    public String fenxiang;
    public String sessionId;
    public String name;
    public String avatar;
    public String picurl;
    public ArrayList<String> thumb_picarr = new ArrayList<>();
    public int is_check;
    public String descript;
}
