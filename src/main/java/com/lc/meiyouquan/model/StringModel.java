/*
 * Extends BaseModle with two plain string fields, row and data, both null by default.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class StringModel extends BaseModle {
    public String row;
    public String data;
}
