/*
 * Hot search response with tag entries of SearchTagItem.SearchTagInfo in model and plain label
 * strings, both lists starting empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.search.SearchTagItem;

import java.util.ArrayList;

public class HotSearchModel extends BaseModle{
    public ArrayList<SearchTagItem.SearchTagInfo> model = new ArrayList<>();
    public ArrayList<String> label = new ArrayList<>();
}
