/*
 * Response wrapper whose data stays null until assigned.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class ResetImgsModel extends BaseModle{
    public ResetImgsData data;//相册数据
}
