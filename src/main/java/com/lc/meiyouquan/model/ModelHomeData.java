/*
 * Model profile entry usable as a recycler item, with images, names, measurements, price range,
 * charge and follow count.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ModelHomeData extends AppRecyclerAdapter.Item {
    public int id;
    public String spacePic;
    public String facePic;
    public int modelId;
    public String nickname;
    public int userid;
    public String picurl;
    public int xiong;
    public int yao;
    public int tun;
    public String title;
    public int height;
    public String max;
    public String min;
    public String charge;
    public int guanzhu;
    public String avatar;
    public String type;
    public String modelName;
    /**
     * Java names are case-sensitive, so int sessionid and String sessionId are two separate
     * fields.
     */
    public int sessionid;
    public String sessionId;
}
