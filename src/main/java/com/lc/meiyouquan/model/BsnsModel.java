/*
 * Response holding a list of BsnsData entries that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class BsnsModel extends BaseModle{
    public ArrayList<BsnsData> data = new ArrayList<>();
}
