/*
 * Featured entry used as a recycler item, mixing picture, link, and model or user identity fields.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class FeaturedData extends AppRecyclerAdapter.Item {

    public String picurl;
    public String url;
    public int id;
    public String title;
    public int isHot;
    public String sessionId;
    public String modelId;
    public String facePic;
    public String avatar;
    public int userid;
    public String nickname;
    public String modelpic;
    /**
     * Per-item selection state lives on the data object itself and starts false.
     */
    public boolean isSelect = false;
    /**
     * Two floats declared together, both 0 until set.
     */
    public float downX,downY;
}
