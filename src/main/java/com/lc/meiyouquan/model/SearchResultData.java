package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * Recycler item; isVIP and isModel are strings, so compare them with equals and never with ==.
 */
public class SearchResultData extends AppRecyclerAdapter.Item {

    public String type;//1模特2摄影师
    public String fenlei; // 分类介绍
    public int guanzhu;// 粉丝数量
    public String picurl;// 封面
    public int id;
    public String avatar;//头像
    public String nickname;//名字
    public String title;//标题
    public String costCount;// 收入
    public int videocount;// 视频数量
    public int piccount;// 图片数量

    public String isVIP;// 1 是普通用户;/2 是模特
    public String isModel;// 1 是普通用户;/2 是模特
    public String sessionId;

}
