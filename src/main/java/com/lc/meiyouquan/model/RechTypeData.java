/*
 * Recharge option item with an int id, amount and name strings, plus a list of content strings
 * that starts empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class RechTypeData extends AppRecyclerAdapter.Item{
	public int id;
	public String amount;
	public String name;
	public ArrayList<String> content = new ArrayList<>();
}
