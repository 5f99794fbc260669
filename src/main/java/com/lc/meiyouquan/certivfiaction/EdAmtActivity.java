/*
 * Fetches a block of HTML text and shows it in a single TextView, picking one of two requests from
 * the launching intent's "type" extra. Both requests are handled the same way: on success the
 * content is rendered with Html.fromHtml, and on failure the returned message is shown as a toast.
 */
package com.lc.meiyouquan.certivfiaction;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.RegtBusTexAsyPost;
import com.lc.meiyouquan.conn.RegtPerTexAsyPost;
import com.lc.meiyouquan.model.RegtModle;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class EdAmtActivity extends BaseActivity{

    @BoundView(R.id.edamt_tex)
    private TextView edamt_tex;
    /**
     * Created along with the activity, but run only from onAsyLayoutInit, and only when the type
     * is "per".
     */
    private RegtPerTexAsyPost regtPerTexAsyPost = new RegtPerTexAsyPost(new AsyCallBack<RegtModle>() {
        @Override
        public void onSuccess(String toast, int type, RegtModle regtModle) throws Exception {
            edamt_tex.setText(Html.fromHtml(regtModle.content));
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Run only from onAsyLayoutInit, and only when the type is "bus".
     */
    private RegtBusTexAsyPost regtBusTexAsyPost = new RegtBusTexAsyPost(new AsyCallBack<RegtModle>() {
        @Override
        public void onSuccess(String toast, int type, RegtModle regtModle) throws Exception {
            edamt_tex.setText(Html.fromHtml(regtModle.content));
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_edamt_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName(getIntent().getStringExtra("title"));
        setLeftImg(R.mipmap.top_return);
        setLineGone();
        // The intent must carry a "type" extra. "per" and "bus" each start one request; any other
        // value leaves the text empty.
        if (getIntent().getStringExtra("type").equals("per")){
            regtPerTexAsyPost.execute();
        }else if (getIntent().getStringExtra("type").equals("bus")){
            regtBusTexAsyPost.execute();
        }
    }
}
