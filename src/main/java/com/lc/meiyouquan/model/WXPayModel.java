/*
 * Extends BaseModle with one WXPayData in data, null until assigned.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class WXPayModel extends BaseModle {
    public WXPayData data;
}
