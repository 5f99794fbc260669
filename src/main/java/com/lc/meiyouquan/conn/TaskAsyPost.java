/*
 * Request holding only a session id; its reply JSON is handed to Gson and comes back as a
 * TaskModel.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.model.TaskModel;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/tools/missionList")
public class TaskAsyPost extends BaseAsyPost<TaskModel> {

    public TaskAsyPost(AsyCallBack<TaskModel> callBack) {
        super(callBack);
    }

    public String sessionId;

    /**
     * A JSON reply missing some TaskModel keys still parses, and those fields keep their default
     * values.
     */
    @Override
    protected TaskModel parserData(JSONObject json) {
        return new Gson().fromJson(json.toString(), TaskModel.class);
    }
}
