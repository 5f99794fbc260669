package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

/**
 * Flags are ints compared as numbers; amount stays a string, unlike dianzan, which is an int.
 */
public class VideoData extends AppRecyclerAdapter.Item {

    public int id;
    public String videoUrl;// 视频地址
    public String nickname;
    public String picurl;// 背景图
    public int moduleId;
    public int type;// 1 是约一约 2查看视频
    public int shoucang;// 是否收藏 0未收藏 1收藏
    public int guanzhu;// 是否关注 0未关注 1关注
    public int isPay;// 是否购买 0未购买 1已购买
    public int isShoucang;// 现在是否收藏 0 没收藏 1收藏
    public String amount;// 花费
    public int tuijian;// 是否推荐0未推荐 1推荐
    public int isVIP;// 0 不是模特 1 是模特
    public int dianzan;// 点赞数
    public String avatar;// 头像
    public String sessionId;

}
