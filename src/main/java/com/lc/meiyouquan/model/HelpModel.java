/*
 * Response wrapper whose data holds the help content and stays null until set.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class HelpModel extends BaseModle{
    public HelpData data;
}
