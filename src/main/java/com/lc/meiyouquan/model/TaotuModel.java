package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

/**
 * amount is a string while integral is an int; shoucang and isShoucang are two separate flags.
 */
public class TaotuModel extends BaseModle {

    public String amount;// 标价
    public int integral;// 积分
    public String ratio;// 材质
    public int number;// 阅读数
    public String avatar;// 头像
    public int isVIP;// 是不是模特

    public int shoucang;// 是否收藏 0 未收藏 1 收藏
    public int isShoucang;// 现在是否收藏 0 未收藏 1 收藏
    public int isPay;// 是否购买 0 未购买 1 已购买

    public String descript;// 描述
    public int tid;

    public int isGift;// 0 不是打赏 1 是打赏
    public ArrayList<RecommendData> picContent = new ArrayList<>();

    public String sessionId;// 用户ID
}
