/*
 * Recycler item carrying only an int type code.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PayTypeData extends AppRecyclerAdapter.Item{
    public int type;
}
