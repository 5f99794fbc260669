/*
 * Featured video entry usable as a recycler item; unlike FeaturedData, its id is a String and it
 * has no title or selection state.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class FeaturedVideoData extends AppRecyclerAdapter.Item {
    public String  id;
    public String picurl;
    public String url;
    public String sessionId;
    public String modelId;
    public String facePic;
    public String avatar;
    public String modelpic;
    public String nickname;

}
