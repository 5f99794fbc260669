/*
 * Recommended post holding images, like counts and a talk list of DanmuData entries that starts
 * empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class RecommendData {
    public String headUrl;//宣传图
    public String picurl;//主图
    public int nice;//点赞数量
    public int dianzan;
    public ArrayList<DanmuData> talk = new ArrayList<>();//评论列表
    /**
     * Static nested class, so a DanmuData can be built without any RecommendData instance.
     */
    public static class DanmuData extends AppRecyclerAdapter.Item{

        public String nickname;//评论人昵称
        public String name;//评论人
        public String content;//评论的描述
        public String headUrl;
        public String timer;
        public String avatar;
        public String time;
    }

}
