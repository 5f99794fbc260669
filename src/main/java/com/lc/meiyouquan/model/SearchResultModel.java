/*
 * Extends BaseModle with a SearchResultData list in row, initialised empty rather than null.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class SearchResultModel extends BaseModle {

    public ArrayList<SearchResultData> row = new ArrayList<>();

}
