/*
 * Response wrapper whose data field carries one album's content and stays null until set.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class AlbumContentModel extends BaseModle {
    public AlbumContentData data;

}
