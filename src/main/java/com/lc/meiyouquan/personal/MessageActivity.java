/*
 * Shows a paged list of messages in a pull-to-refresh list and opens the matching picture or video
 * screen when one is tapped. Refresh, resume and load-more all reuse one MessageAsyPost, setting
 * sessionId and page before each execute. The shared doType flag tells its callback whether to
 * replace the list with the first page or append the next page. After each successful load,
 * load-more is turned off once pageNum reaches the reported total page count, and the adapter is
 * rebuilt from messageDatas. Tapping an item also sends a read request through MsgReadAsyPost.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.MessageAsyPost;
import com.lc.meiyouquan.conn.MsgReadAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.message.MessageAdapter;
import com.lc.meiyouquan.model.MessageData;
import com.lc.meiyouquan.model.MessageModel;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 列表
public class MessageActivity extends BaseActivity {

    private Intent intent;

    private MessageAdapter messageAdapter;
    /**
     * Holds every row loaded so far across pages; the adapter is refilled from it after each
     * successful load.
     */
    private ArrayList<MessageData> messageDatas = new ArrayList<>();

    /**
     * Page to request, starting at 1; reset to 1 on refresh and resume, raised before each
     * load-more and lowered again if that load fails.
     */
    private int pageNum = 1;
    /**
     * True for a first-page load (replace the rows and end the refresh), false for load-more
     * (append and end load-more); read by the MessageAsyPost callback.
     */
    private boolean doType = true;

    @BoundView(R.id.message_xrecy)
    private XRecyclerView message_xrecy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.message_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setLeftImg(R.mipmap.top_return);
        setStautBarColor(R.color.main_color);
        setTitleBackColor(R.color.colorWhite);
        setTitleName("消息");
        setTitleNameColor(ContextCompat.getColor(context, R.color.colorGray_33));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        message_xrecy.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(this, new OnClickInMessage());
        message_xrecy.setAdapter(messageAdapter);

        message_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh sends a request only for a logged-in user; otherwise it only shows a
                // toast.
                if (Util.getInstense().checkLogin()) {
                    doType = true;
                    pageNum = 1;
                    messageAsyPost.sessionId = App.prAccess.readUserId();
                    messageAsyPost.page = pageNum;
                    messageAsyPost.execute(false);
                } else {
                    UtilToast.show("请先登录");
                }
            }

            @Override
            public void onLoadMore() {
                doType = false;
                // The page is raised before the request, so after page 1 this asks for page 2;
                // onFail steps it back.
                pageNum++;
                messageAsyPost.sessionId = App.prAccess.readUserId();
                messageAsyPost.page = pageNum;
                messageAsyPost.execute(false);
            }
        });
    }

    private class OnClickInMessage implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "item":
                    intent = new Intent();
                    // The message id is sent as a string, both in the extra and in the read
                    // request.
                    intent.putExtra("id", "" + ((MessageData) object).id);
                    msgReadAsyPost.sessionId = App.prAccess.readUserId();
                    msgReadAsyPost.modelpic = "" + ((MessageData) object).id;
                    msgReadAsyPost.execute(false);

                    // Type 1 opens PicActivity and type 2 opens MoiveContentActivity, both with
                    // the same id extra; any other type only marks the message read.
                    switch (((MessageData) object).type) {
                        case 1:
                            startVerifyActivity(PicActivity.class, intent);
                            break;
                        case 2:
                            startVerifyActivity(MoiveContentActivity.class, intent);
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, so the new result replaces whatever was
        // loaded before.
        doType = true;
        pageNum = 1;
        messageAsyPost.sessionId = App.prAccess.readUserId();
        messageAsyPost.page = pageNum;
        messageAsyPost.execute(false);
    }

    private void setMessageAdapter() {
        // The adapter is emptied and refilled from scratch: one NoDataItem placeholder when no
        // rows are loaded, otherwise the full accumulated list.
        messageAdapter.clear();
        messageAdapter.notifyDataSetChanged();
        if (messageDatas.size() < 1) {
            NoDataItem dataItem = new NoDataItem();
            messageAdapter.addItem(dataItem);
        } else {
            messageAdapter.addList((List) messageDatas);
        }
    }

    private MsgReadAsyPost msgReadAsyPost = new MsgReadAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // A "600" code from the read request closes all activities and opens login; any other
            // result is ignored.
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    /**
     * Shared by refresh, load-more and resume; the sessionId and page set just before execute
     * decide which page comes back.
     */
    private MessageAsyPost messageAsyPost = new MessageAsyPost(new AsyCallBack<MessageModel>() {
        @Override
        public void onSuccess(String toast, int type, MessageModel messageModel) throws Exception {
            // Code "600" goes to login without touching the list or ending the refresh or
            // load-more state.
            if (messageModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                if (doType) {
                    messageDatas.clear();
                    messageDatas.addAll(messageModel.row);
                    message_xrecy.refreshComplete();
                } else {
                    messageDatas.addAll(messageModel.row);
                    message_xrecy.loadMoreComplete();
                }

                // For example, pageNum 3 with getTotalPage() 3 turns load-more off, while a total
                // of 5 keeps it on.
                if (pageNum >= messageModel.getTotalPage()) {
                    message_xrecy.setLoadingMoreEnabled(false);
                } else {
                    message_xrecy.setLoadingMoreEnabled(true);
                }

                setMessageAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType) {
                // A failed refresh only ends the spinner; messageDatas and the adapter keep their
                // earlier contents.
                message_xrecy.refreshComplete();
            } else {
                pageNum--;
                message_xrecy.loadMoreComplete();
            }
        }
    });
}
