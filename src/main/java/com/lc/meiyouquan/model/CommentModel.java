/*
 * Response carrying only a nickname and an avatar string.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class CommentModel extends BaseModle{
    public String nickname;
    public String avatar;

}
