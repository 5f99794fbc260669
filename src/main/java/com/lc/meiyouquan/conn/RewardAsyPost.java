/*
 * Request for Reward/reward_gold with userid, an int money amount, modelpicId and modelId, whose
 * reply is parsed as BaseModle.
 */
package com.lc.meiyouquan.conn;

import com.google.gson.Gson;
import com.lc.meiyouquan.base.BaseAsyPost;
import com.lc.meiyouquan.base.BaseModle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/modelapp/public/index.php/index/Reward/reward_gold")
public class RewardAsyPost extends BaseAsyPost<BaseModle> {
    public String userid;
    /**
     * An int, so amounts can only be whole numbers, and it stays 0 until assigned.
     */
    public int money;
    public int modelpicId;
    public int modelId;

    public RewardAsyPost(AsyCallBack<BaseModle> back) {
        super(back);
    }

    @Override
    protected BaseModle parserData(JSONObject data) {
        return new Gson().fromJson(data.toString(),BaseModle.class);
    }
}
