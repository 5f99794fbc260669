/*
 * One row of MessageAdapter. A null sessionId shows title, costCount and type, where 1 means
 * private photo; otherwise the row shows nickname, counts and isModel.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MessageData extends AppRecyclerAdapter.Item {
    public int id;
    public String picurl;
    public String title;
    public int type;
    public int costCount;
    public String nickname;
    public String sessionId;
    public String avatar;
    public int shoucangCount;
    public String guanzhu;
    public String piccount;
    public String videocount;
    public String isModel;
    public int isVIP;

}
