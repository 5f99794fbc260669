/*
 * Activity row item for a recycler list holding link, picture, title and time text.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ActivityListData extends AppRecyclerAdapter.Item{
    public String linkurl;
    public String picurl;
    public String title;
    public String timer;
}
