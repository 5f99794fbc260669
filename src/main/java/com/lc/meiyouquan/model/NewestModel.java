/*
 * Response holding ModelItemData rows in rows, a list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class NewestModel extends BaseModle{
    public ArrayList<ModelItemData> rows = new ArrayList<>();
}
