/*
 * Banner entry with picture, link, title and int type codes, usable as a recycler item.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class BannerData extends AppRecyclerAdapter.Item {
    public int id;
    public String picurl;
    public String linkurl;
    public String title;
    public int urlType;
    public int modelpic;

    /**
     * Labels run straight into values, so id 7 prints as id7.
     */
    @Override
    public String toString() {
        return "id" + id+",picurl"+picurl+",linkurl"+linkurl+".title"+title+",urlType"+urlType+",modelpic"+modelpic;
    }
}
