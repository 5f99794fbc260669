/*
 * Response carrying a single avatar string.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class ChangeAvatarModel extends BaseModle{
    public String avatar;
}
