/*
 * User profile entry usable as a recycler item, with identity, VIP status and expiry, points,
 * phone, follow count, and flags for model, check state and user type.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PersonalData extends AppRecyclerAdapter.Item {
    public int id;
    public String avatar;
    public String nickname;
    public String cnname;
    public String tips;
    public String linkUrl;
    public String sex;
    public String vip;
    public String vipEndTime;
    public String integral;
    public String mobile;
    public int guanzhu;
    public String banner;
    public int number;
    public String user_check;
    public int isModel;
    public int tuijian;
    /**
     * Explicitly 0, the same value an int field gets by default.
     */
    public int mb=0;
    public int user_type;
}
