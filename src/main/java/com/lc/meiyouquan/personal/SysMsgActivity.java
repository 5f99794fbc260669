/*
 * Shows the signed-in user's system messages in a single list that cannot be pulled to refresh.
 * onAsyLayoutInit sizes the status-bar spacer, sets the title from the "title" extra and sends
 * sysMsgAsyPost once, using the stored user id as the session id. On success, the returned rows
 * are appended to list and a new SysMsgAdapter is attached; the adapter reads list directly.
 * Tapping a row either opens the model home page or shows the failure reason in a dialog,
 * depending on the row's type.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.SysMsgAsyPost;
import com.lc.meiyouquan.model.SysMsgData;
import com.lc.meiyouquan.model.SysMsgModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class SysMsgActivity extends BaseActivity {

    @BoundView(R.id.sysmsg_xrecy)
    private XRecyclerView sysmsg_xrecy;
    @BoundView(R.id.sysmsg_status)
    private TextView sysmsg_status;

    /**
     * Shared by the adapter and the request callback; only onSuccess fills it, so it stays empty
     * when the request fails.
     */
    private ArrayList<SysMsgData> list = new ArrayList<>();
    /**
     * Created only after a successful response, so the recycler view has no adapter before then.
     */
    private SysMsgAdapter sysMsgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sysmsg_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        // Makes the spacer TextView as tall as the status bar so the content starts below it.
        sysmsg_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));

        setLineGone();
        setLeftImg(R.mipmap.top_return);
        setTitleName(getIntent().getStringExtra("title"));
        setTitleNameColor(getResources().getColor(R.color.colorGray_33));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        sysmsg_xrecy.setLayoutManager(llm);
        // Load more and pull refresh are both off, so the single request sent below is the only
        // load for this screen.
        sysmsg_xrecy.setLoadingMoreEnabled(false);
        sysmsg_xrecy.setPullRefreshEnabled(false);

        sysMsgAsyPost.sessionId = App.prAccess.readUserId();
        sysMsgAsyPost.execute();
    }

    private class SysMsgAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing parent with false gives the item the parent's layout params without
            // attaching it, since RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_sysmsg_item, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.sysmsg_item_time_tex.setText(list.get(position).timer);
            // Type "0" is labelled as a photo-set review failure, and any other type as a
            // certification review failure.
            holder.sysmsg_item_title_tex.setText(list.get(position).type.equals("0") ? "套图审核失败" : "认证审核失败");
            holder.sysmsg_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type "0", ModelHomeActivity opens with the "from" extra this screen
                    // received, the current user id as modelId and the message's modelId as
                    // userid. Other types show the message in an ExchangeDialog, or a fixed
                    // fallback text when the message is empty.
                    if (list.get(position).type.equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("from",getIntent().getStringExtra("from"));
                        intent.putExtra("modelId", App.prAccess.readUserId());
                        intent.putExtra("userid", list.get(position).modelId);
                        startVerifyActivity(ModelHomeActivity.class, intent);
                    } else {
                        new ExchangeDialog(SysMsgActivity.this, list.get(position).message.equals("") ? "官方没有给出审核失败原因" : list.get(position).message) {
                            @Override
                            protected void doSomeThing() {
                                // The dialog's only action closes it.
                                dismiss();
                            }
                        }.show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows list, so the count is 0 until onSuccess adds rows.
            return list.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView sysmsg_item_time_tex, sysmsg_item_title_tex;
        private LinearLayout sysmsg_item_click;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text and the listener.
            sysmsg_item_click = (LinearLayout) itemView.findViewById(R.id.sysmsg_item_click);
            sysmsg_item_title_tex = (TextView) itemView.findViewById(R.id.sysmsg_item_title_tex);
            sysmsg_item_time_tex = (TextView) itemView.findViewById(R.id.sysmsg_item_time_tex);
        }
    }

    private SysMsgAsyPost sysMsgAsyPost = new SysMsgAsyPost(new AsyCallBack<SysMsgModel>() {
        @Override
        public void onSuccess(String toast, int type, SysMsgModel sysMsgModel) throws Exception {

            // Rows are appended without clearing, because the request is sent once from
            // onAsyLayoutInit.
            list.addAll(sysMsgModel.row);

            // The adapter is set only after list holds the rows, so its first layout already shows
            // them.
            sysMsgAdapter = new SysMsgAdapter();
            sysmsg_xrecy.setAdapter(sysMsgAdapter);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only the server's toast is shown and the list stays empty.
            UtilToast.show(toast);
        }
    });


}
