/*
 * Request that holds a java.io.File in its picture field and reads the reply JSON through Gson
 * into a PicModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.PicModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/pics/uploads")
public class UploadImgAllAsyPost extends BaseAsyPost<PicModel> {
    public UploadImgAllAsyPost(AsyCallBack<PicModel> callBack) {
        super(callBack);
    }

    /**
     * picture is null until assigned, and this class itself never opens or checks the file.
     */
    public File picture;


    @Override
    protected PicModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), PicModel.class);
    }
}
