/*
 * Response wrapper whose result field carries the whole HomeData payload.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class HomeModel extends BaseModle {
    public HomeData result;
}
