/*
 * Response holding a list of BsnsAlData entries that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class BsnsAlListModel extends BaseModle{
    public ArrayList<BsnsAlData> data = new ArrayList<>();
}
