/*
 * Extends AppRecyclerAdapter.Item so that an id, nickname, type and session id can serve as an
 * adapter row.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class SearchHotData extends AppRecyclerAdapter.Item {
    public int id;
    public String nickname;
    public String type;
    public String sessionId;

}
