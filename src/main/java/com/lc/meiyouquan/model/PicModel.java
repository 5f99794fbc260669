/*
 * Response wrapper whose data carries one UpPicData and stays null until set.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class PicModel extends BaseModle{
    public UpPicData data;
}
