/*
 * Shows the daily task list and handles taps on its tasks. taskAsyPost is sent with the stored
 * user id and token on every onResume, on pull-to-refresh, on return from the request codes
 * Code.TaskActivity or Code.SignActivity, and after a successful new-user claim. Its rows replace
 * list and are copied into the one TaskAdapter. OnTaskClick routes taps by a string tag: sign-in
 * opens SignActivity for a result, the new-user task posts newUserAsyPost, and the binding task
 * opens CodeLoginActivity in "band" mode. A "600" code from either request exits through
 * AppManager and opens LoginActivity.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.NewUserAsyPost;
import com.lc.meiyouquan.conn.TaskAsyPost;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.TaskData;
import com.lc.meiyouquan.model.TaskModel;
import com.lc.meiyouquan.qiandao.SignActivity;
import com.lc.meiyouquan.task.TaskAdapter;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务中心
 */
public class TaskActivity extends BaseActivity {

    @BoundView(R.id.task_xrecy)
    private XRecyclerView task_xrecy;
    /**
     * Replaced by each successful response instead of being refilled; the click handlers use its
     * size only as a loaded-data guard.
     */
    private ArrayList<TaskData> list = new ArrayList<>();

    /**
     * Created once and reused; each refresh clears it and adds the new rows.
     */
    private TaskAdapter taskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.task_activity_layout);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setStautBarColor(R.color.main_color);
        setTitleName("每日任务");
        setLeftImg(R.mipmap.top_return);
        setTitleNameColor(ContextCompat.getColor(this, R.color.colorGray_33));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        task_xrecy.setLayoutManager(layoutManager);
        // OnTaskClick gets each tap from the adapter with a tag string and the tapped item.
        taskAdapter = new TaskAdapter(this, new OnTaskClick());
        task_xrecy.setAdapter(taskAdapter);

        // Only pull-to-refresh, through onRefresh, sends the request again.
        task_xrecy.setLoadingMoreEnabled(false);
        task_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doPost();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /*网络请求*/
    private void doPost() {
        // Session id and token are read afresh on each call, so a login change is picked up.
        taskAsyPost.sessionId = App.prAccess.readUserId();
        taskAsyPost.token = App.prAccess.readToken();
        taskAsyPost.execute(false);
    }

    private TaskAsyPost taskAsyPost = new TaskAsyPost(new AsyCallBack<TaskModel>() {
        @Override
        public void onSuccess(String toast, int type, TaskModel taskModel) throws Exception {
            // On "600" all activities are closed and LoginActivity opens; the list is left as it
            // was.
            if (taskModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                list.clear();
                // list now points at the response's rows, which setTaskAdapter then hands to the
                // adapter.
                list = taskModel.row;
                setTaskAdapter();
                // Stops the pull-to-refresh indicator, as onFail does. A "600" answer closes the
                // screen instead.
                task_xrecy.refreshComplete();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // The refresh indicator is stopped on failure too, so pulling to refresh works again.
            task_xrecy.refreshComplete();
        }
    });


    /*设置适配器*/
    private void setTaskAdapter() {
        // The adapter's old contents are removed before the new rows are added, so old tasks do
        // not stay next to new ones.
        taskAdapter.clear();
        taskAdapter.notifyDataSetChanged();
        taskAdapter.addList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen. Android calls onActivityResult
        // before onResume, so a return from SignActivity sends the request from both.
        doPost();
    }

    /* 结果回调的时候去刷新页面*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these two request codes reload the tasks; SignActivity is started with
        // Code.TaskActivity.
        if (requestCode == Code.TaskActivity || requestCode == Code.SignActivity)
            doPost();
    }

    public boolean getIsFinish(TaskData taskData) {
        // A task counts as finished when count equals sum. For example, count 1 and sum 1 gives
        // true, which leads to the "already claimed" toast, while count 0 and sum 1 gives false.
        return taskData.count == taskData.sum;
    }


    private class OnTaskClick implements OnTriggerListenInView {

        @Override
        public void getPositon(int postion, String what, Object data) {

            // Tags "other" and any unknown tag do nothing.
            switch (what) {
                case "qiandao":
                    Intent intent = new Intent(TaskActivity.this, SignActivity.class);
                    // Started for a result under Code.TaskActivity, so onActivityResult reloads
                    // the tasks on return.
                    startActivityForResult(intent, Code.TaskActivity);
                    break;
                case "xinren":
                    // A claim needs a loaded list, a logged-in user (otherwise a "please log in"
                    // toast) and an unfinished task (otherwise an "already claimed" toast). Only
                    // then is the claim posted. data must be the tapped TaskData for the cast.
                    if (list.size() > 0) {
                        if (!Util.getInstense().checkLogin()) {
                            UtilToast.show("请先登录");
                        } else {
                            if (getIsFinish((TaskData) data)) {
                                UtilToast.show("已经领取过了");
                            } else {
                                newUserAsyPost.sessionId = App.prAccess.readUserId();
                                newUserAsyPost.token = App.prAccess.readToken();
                                newUserAsyPost.execute(false);
                            }
                        }

                    }

                    break;
                case "bangding":
                    // Uses the same three checks as "xinren", but on success it opens
                    // CodeLoginActivity with type "band" and the user id as sessionId instead of
                    // posting.
                    if (list.size() > 0) {
                        if (!Util.getInstense().checkLogin()) {
                            UtilToast.show("请先登录");
                        } else {
                            if (getIsFinish((TaskData) data)) {
                                UtilToast.show("已经领取过了");
                            } else {
                                Intent intent1 = new Intent();
                                intent1.putExtra("type", "band");
                                intent1.putExtra("sessionId", App.prAccess.readUserId());
                                startVerifyActivity(CodeLoginActivity.class, intent1);
                            }

                        }

                    }
                    break;

                case "other":
                    break;


            }
        }
    }

    //新人领取任务
    private NewUserAsyPost newUserAsyPost = new NewUserAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // Same "600" exit as the task request. Otherwise the tasks reload so the claimed task
            // shows its new count, then the toast is shown.
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(TaskActivity.this.getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                doPost();
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure only the toast is shown and the tasks are not reloaded.
            UtilToast.show(toast);
        }
    });
}
