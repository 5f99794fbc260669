/*
 * Adapter item holding one string and an integer id.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class StringData extends AppRecyclerAdapter.Item {
    public String string;
    public int id;
}
