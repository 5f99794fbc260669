/*
 * Extends BaseModle with one ShareInfoData in row, null until assigned.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class ShareInfoModel extends BaseModle {
    public ShareInfoData row;
}
