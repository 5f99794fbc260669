/*
 * Adapter item pairing a day string with an isSign flag.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class SignData extends AppRecyclerAdapter.Item{
    public String day;
    public int isSign;// 0 没签到 1 已签到
}
