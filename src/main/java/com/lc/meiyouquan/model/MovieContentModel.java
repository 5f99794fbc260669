/*
 * Video page response whose data bundles vUrl, an author PersonalData, a DanmuListData and a
 * MovieMoreListData.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class MovieContentModel extends BaseModle {
    public MovieContentData data;
    /**
     * Non-static inner class, so each instance needs an enclosing MovieContentModel.
     */
    public class MovieContentData {
        public String vUrl;
        public PersonalData info;
        public DanmuListData ping;
        public MovieMoreListData more;
    }
}
