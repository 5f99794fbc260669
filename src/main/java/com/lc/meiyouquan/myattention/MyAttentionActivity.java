/*
 * Shows the accounts the user follows in a paged list with pull to refresh, and lets the user
 * unfollow one or open its home page. One list request object serves the first load, refresh, load
 * more and the reload after an unfollow. The shared fields pageNum and doType tell its callback
 * whether to replace or append rows. A successful unfollow triggers a fresh page-1 load. A
 * response code of "600" from either request closes the app's activities through AppManager and
 * opens the login screen.
 */
package com.lc.meiyouquan.myattention;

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
import com.lc.meiyouquan.conn.AttentionListAsyPost;
import com.lc.meiyouquan.conn.DeleteAttentionAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.SearchResultData;
import com.lc.meiyouquan.model.SearchResultModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {


    @BoundView(R.id.myattention_xrecy)
    private XRecyclerView myattention_xrecy;
    private MyAttentionAdapter myAttentionAdapter;
    /**
     * Starts at 1 and goes back to 1 on refresh or after an unfollow. It is raised before each
     * load more and lowered again if that request fails.
     */
    private int pageNum = 1;//页码
    /**
     * true means the response replaces the rows (refresh or first load). false means it is
     * appended (load more).
     */
    private boolean doType = true;//执行刷新还是加载更多
    /**
     * All rows loaded so far. On refresh the field is pointed at the response's own list rather
     * than filled with a copy.
     */
    private ArrayList<SearchResultData> row = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.myattention_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setStautBarColor(R.color.main_color);
        setLeftImg(R.mipmap.top_return);
        setTitleName("我的关注");
        setTitleNameColor(ContextCompat.getColor(this,R.color.main_color));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        myattention_xrecy.setLayoutManager(linearLayoutManager);
        myAttentionAdapter = new MyAttentionAdapter(this,new OnClickInMyAttention());
        myattention_xrecy.setAdapter(myAttentionAdapter);

        // Every request sets page and sessionId on the shared post before execute, because the
        // same object is reused for each call.
        myattention_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doType = true;
                pageNum = 1;
                ttentionListAsyPost.page = pageNum;
                ttentionListAsyPost.sessionId = App.prAccess.readUserId();
                ttentionListAsyPost.execute(false);
            }

            @Override
            public void onLoadMore() {
                doType = false;
                // Incremented before the request, so after page 1 the next load more asks for page
                // 2.
                pageNum ++;
                ttentionListAsyPost.page = pageNum;
                ttentionListAsyPost.sessionId = App.prAccess.readUserId();
                ttentionListAsyPost.execute(false);
            }
        });

        // Both post fields are created in field initializers, which run when the activity instance
        // is built. They are therefore ready here even though they are declared further down.
        // doType is still true, so this first response replaces rows.
        ttentionListAsyPost.sessionId = App.prAccess.readUserId();
        ttentionListAsyPost.page = pageNum;
        ttentionListAsyPost.execute(false);

    }


    /**
     * 设置数组适配器
     */
    private void setMyAttenttionAdapter(){
        // The adapter is rebuilt from scratch on every success, for refresh and load more alike,
        // from row, which holds all pages. Notifying after the clear makes the list drop the old
        // rows before the new ones are added.
        myAttentionAdapter.clear();
        myAttentionAdapter.notifyDataSetChanged();
        if(row.size()<1){
            NoDataItem noDataItem = new NoDataItem();
            myAttentionAdapter.addItem(noDataItem);
        }else{
            myAttentionAdapter.addList((List) row);
        }

    }


    private class OnClickInMyAttention implements OnTriggerListenInView{

        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type){
                // Unfollow runs only when checkLogin passes. The tapped SearchResultData's
                // sessionId is sent as modelId and the current user's id as sessionId.
                case "deleteAtt":
                    if(Util.getInstense().checkLogin()){
                        deleteAttentionAsyPost.modelId = ((SearchResultData)object).sessionId;
                        deleteAttentionAsyPost.sessionId = App.prAccess.readUserId();
                        deleteAttentionAsyPost.execute(false);
                    }else{
                        UtilToast.show("请先登录");
                    }

                    break;
                // Every other type, including the adapter's "itemClick", opens ModelHomeActivity.
                // It passes the account's sessionId as modelId and from set to "first".
                default:
                    Intent intent = new Intent();
                    intent.putExtra("modelId",((SearchResultData)object).sessionId);
                    intent.putExtra("from","first");
                    startVerifyActivity(ModelHomeActivity.class,intent);
                    break;
            }
        }
    }




    /**
     * 取消关注
     */
    private DeleteAttentionAsyPost deleteAttentionAsyPost = new DeleteAttentionAsyPost(new AsyCallBack<BaseModle>() {

        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // Code "600" ends the app's activities and starts the login screen from this
            // activity's context.
            if (baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                UtilToast.show(toast);
                // After a successful unfollow, page 1 is reloaded in replace mode so the removed
                // account drops out of the list.
                ttentionListAsyPost.sessionId = App.prAccess.readUserId();
                doType = true;
                pageNum = 1;
                ttentionListAsyPost.page = pageNum;
                ttentionListAsyPost.execute(false);
            }
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    /**
     * 获取我的关注
     */
    private AttentionListAsyPost ttentionListAsyPost = new AttentionListAsyPost(new AsyCallBack<SearchResultModel>() {
        @Override
        public void onSuccess(String toast, int type, SearchResultModel searchResultModel) throws Exception {
            if (searchResultModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }else {
                // Refresh replaces the rows and stops the refresh spinner. Load more appends the
                // new page and stops the load-more footer.
                if (doType){
                    row.clear();
                    row = searchResultModel.row;
                    myattention_xrecy.refreshComplete();
                }else {
                    row.addAll(searchResultModel.row);
                    myattention_xrecy.loadMoreComplete();
                }
                // Load more stays enabled only while pages remain. With a total of 3, loading page
                // 3 sets pageNum to 3, 3 >= 3 disables it, and a later refresh to page 1 turns it
                // back on.
                if (pageNum >= searchResultModel.getTotalPage()){
                    myattention_xrecy.setLoadingMoreEnabled(false);
                }else {
                    myattention_xrecy.setLoadingMoreEnabled(true);
                }
                // Called for every successful response. An empty row therefore turns into the
                // placeholder item.
                setMyAttenttionAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType){
                // A failed refresh only stops the spinner, and the rows already shown stay.
                myattention_xrecy.refreshComplete();
            }else {
                pageNum --;
                myattention_xrecy.loadMoreComplete();
            }
        }
    });




}
