/*
 * Response with a RecommendData list that is null until assigned.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class RecommendModel extends BaseModle{
    public ArrayList<RecommendData> list;
}
