/*
 * Adapter item with description and name strings plus integer pic, id, count, sum and amount
 * fields.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class TaskData extends AppRecyclerAdapter.Item {

    public String description;
    public int pic;
    public int id;
    public int count;
    public String name;
    public int sum;
    public int amount;

}
