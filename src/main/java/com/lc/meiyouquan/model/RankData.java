/*
 * Ranking entry usable as a recycler item, with title, nickname, avatar, sessionId and an int
 * type.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class RankData extends AppRecyclerAdapter.Item{
    public String title;
    public String nickname;
    public String avatar;
    public String sessionId;
    public int type;
}
