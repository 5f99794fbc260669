/*
 * Response with a PhotoClasslyData list in results, which is null until assigned.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class PhotoClasslyModel extends BaseModle{
    public ArrayList<PhotoClasslyData> results;
}
