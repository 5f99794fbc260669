/*
 * Row model for MovieListView. picurl is decrypted before loading, while avatar, nickname and
 * typeName are used as is.
 */
package com.lc.meiyouquan.movie;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MovieDada extends AppRecyclerAdapter.Item {
    public String picurl;
    public String typeName;
    public String avatar;
    public String nickname;
    public String sessionId;
    public String id;
    public String type;
}
