/*
 * Adapter item that holds a single string field and nothing else.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class SignRuleData extends AppRecyclerAdapter.Item{
    public String q;
}
