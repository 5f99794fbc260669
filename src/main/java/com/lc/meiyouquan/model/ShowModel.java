/*
 * Extends BaseModle with a ShowData list in row, left null until assigned, so check it before
 * iterating.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class ShowModel extends BaseModle {

    public ArrayList<ShowData> row;

}
