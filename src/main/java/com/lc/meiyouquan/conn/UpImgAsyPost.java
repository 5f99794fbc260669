/*
 * Request holding userid and id, picture and thumbnail strings, a description and an integer ispay
 * flag; the reply is read by Gson as a BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Useradmin/upload_arr")
public class UpImgAsyPost extends BaseAsyPost<BaseModle> {

    public UpImgAsyPost(AsyCallBack<BaseModle> callBack) {
        super(callBack);
    }

    public String userid;
    public String id;
    public String pic_arr;
    public String thumb_picarr;
    public String descript;
    /**
     * ispay is an int, so it stays 0 unless the caller assigns another value.
     */
    public int ispay;

    @Override
    protected BaseModle parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), BaseModle.class);
    }
}
