/*
 * Model home response with one ModelHomeData profile plus its ModelItemData rows, the list
 * starting empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class ModelHomeModel extends BaseModle {
    public ModelHomeData model;
    public ArrayList<ModelItemData> row = new ArrayList<ModelItemData>();
}
