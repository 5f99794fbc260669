/*
 * Response carrying a title and content text.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class RegtModle extends BaseModle{
    public String title;
    public String content;
}
