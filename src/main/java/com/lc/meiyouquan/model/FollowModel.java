/*
 * Response holding ModelHomeData entries in model, a list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class FollowModel extends BaseModle{
    public ArrayList<ModelHomeData> model = new ArrayList<>();
}
