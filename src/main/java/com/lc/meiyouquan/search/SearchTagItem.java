/*
 * One recycler row of chips: setSearchAdapter fills model with either model entries or tag entries
 * and marks which kind in tagType.
 */
package com.lc.meiyouquan.search;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class SearchTagItem extends AppRecyclerAdapter.Item {

    public ArrayList<SearchTagInfo> model;
    public String tagType;

    public static class SearchTagInfo {
        public String nickname;
        public String sessionId;
    }
}
