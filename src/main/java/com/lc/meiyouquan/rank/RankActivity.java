/*
 * Shows a ranking screen: a five-column strip of fixed categories on top and a paged ranking list
 * below, both filled from one RankAsyPost request. The starting category comes from the launching
 * intent, and page 1 is requested once the layout is ready. Each response either replaces or
 * extends rankDatas, depending on doType, and then setRankAdapter rebuilds both adapters. pageNum,
 * doType and index are shared by the scroll listener, the category click handler and the request
 * callbacks, so every trigger sets them before calling execute. Tapping a ranked entry opens
 * ModelHomeActivity.
 */
package com.lc.meiyouquan.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.RankAsyPost;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.model.RankData;
import com.lc.meiyouquan.model.RankModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class RankActivity extends BaseActivity {
    @BoundView(R.id.rank_recy)
    private RecyclerView rank_recy;      //排行榜分类导航
    @BoundView(R.id.rank_xrecy)
    private XRecyclerView rank_xrecy; //排行榜列表

    private RankClasslyAdapter rankClasslyAdapter;
    private RankListAdapter rankListAdapter;
    private Intent intent;

    /**
     * Page last requested; it is reset to 1 for a new category or a refresh, and compared with the
     * total page count after each success.
     */
    private int pageNum = 1;
    /**
     * true makes the next response replace the list, false makes it append; it is set just before
     * each request.
     */
    private boolean doType = true;  //加载方式;
    private PhotoClasslyData classlyData;
    /**
     * Holds a category id (1 to 5 from initData), not a position, and is also sent as the request
     * type.
     */
    private int index; //当前选中的排行榜分类;
    private ArrayList<PhotoClasslyData> classlyDatas = new ArrayList<>();
    /**
     * Rows gathered across all loaded pages; this is the source copied into rankListAdapter.
     */
    private ArrayList<RankData> rankDatas=new ArrayList<>();

    //排行榜列表;
    private RankAsyPost rankAsyPost=new RankAsyPost(new AsyCallBack<RankModel>() {
        @Override
        public void onSuccess(String toast, int type, RankModel rankModel) throws Exception {
            if (doType){  //判断加载方式;
                rankDatas.clear();
                rankDatas.addAll(rankModel.row);
                rank_xrecy.refreshComplete();
            }else{
                rankDatas.addAll(rankModel.row);
                rank_xrecy.loadMoreComplete();
            }
            // For example, with 3 total pages, once page 3 arrives load-more is switched off and
            // scrolling asks for nothing more.
            if (pageNum>=rankModel.getTotalPage()) { //判断是否还有下一页;
                rank_xrecy.setLoadingMoreEnabled(false);
            }else{
                rank_xrecy.setLoadingMoreEnabled(true);
            }
            setRankAdapter();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType){
                rank_xrecy.refreshComplete();
            }else{
                pageNum--;
                rank_xrecy.loadMoreComplete();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.rank_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName("排行榜");
        setLeftImg(R.mipmap.top_return);
        setStautBarColor(R.color.main_color);
        initData();
        // classId must be a numeric string, since a missing or non-numeric extra makes parseInt
        // throw; it only gets highlighted if it matches one of the ids 1 to 5.
        index=Integer.parseInt(getIntent().getStringExtra("classId"));
        GridLayoutManager layoutManager=new GridLayoutManager(this,5);
        rank_recy.setLayoutManager(layoutManager);
        rankClasslyAdapter=new RankClasslyAdapter(this,new OnClickInRank());
        rank_recy.setAdapter(rankClasslyAdapter);
        rankClasslyAdapter.setIndex(index);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(this);
        rank_xrecy.setLayoutManager(layoutManager1);
        // Both adapters report clicks to the same handler class, which tells them apart by the
        // type string.
        rankListAdapter=new RankListAdapter(this,new OnClickInRank());
        rank_xrecy.setAdapter(rankListAdapter);
        // Pull-to-refresh is off, and load-more stays off until a response shows that another page
        // exists.
        rank_xrecy.setPullRefreshEnabled(false);
        rank_xrecy.setLoadingMoreEnabled(false);
        rank_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doType = true;
                pageNum = 1;
                rankAsyPost.type = index;
                rankAsyPost.page = pageNum;
                rankAsyPost.execute(false);
            }
            @Override
            public void onLoadMore() {
                doType = false;
                // Advanced before the request; onFail steps it back if that page fails.
                pageNum++;
                rankAsyPost.type = index;
                rankAsyPost.page = pageNum;
                rankAsyPost.execute(false);
            }
        });
       // First request, page 1 of the category from the intent.
       rankAsyPost.type=index;
        rankAsyPost.page=pageNum;
       rankAsyPost.execute();
    }
    //RankListAdapter数据填充;
    public void setRankAdapter(){
        // Both adapters are cleared first; otherwise classlyDatas would be appended again on every
        // response.
        rankClasslyAdapter.clear();
        rankListAdapter.clear();
        rankClasslyAdapter.notifyDataSetChanged();
        rankListAdapter.notifyDataSetChanged();
        rankClasslyAdapter.addList(classlyDatas);
        // An empty result shows a single NoDataItem row, for which RankListAdapter registers a
        // holder.
        if(rankDatas.size()<1){
            NoDataItem dataItem=new NoDataItem();
            rankListAdapter.addItem(dataItem);
        }else {
            rankListAdapter.addList(rankDatas);
        }
    }

    //添加假数据，分类导航;
    private void initData(){
        // Fixed categories are built once during setup, with ids 1 to 5 in display order.
        for (int i = 0; i <5 ; i++) {
            classlyData=new PhotoClasslyData();
            switch (i) {
                case 0:
                    classlyData=new PhotoClasslyData();
                    classlyData.title = "热销榜";
                    classlyData.id = 1;
                    break;
                case 1:
                    classlyData=new PhotoClasslyData();
                    classlyData.title = "经典榜";
                    classlyData.id = 2;
                    break;
                case 2:
                    classlyData=new PhotoClasslyData();
                    classlyData.title = "红人榜";
                    classlyData.id = 3;
                    break;
                case 3:
                    classlyData=new PhotoClasslyData();
                    classlyData.title = "新人榜";
                    classlyData.id = 4;
                    break;
                case 4:
                    classlyData=new PhotoClasslyData();
                    classlyData.title = "推荐榜";
                    classlyData.id = 5;
                    break;
            }
            classlyDatas.add(classlyData);
        }
    }

    //触发事件;
    public class OnClickInRank implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            if (type.equals("classly")){
                // The highlight moves only when a different category is tapped.
                if (((PhotoClasslyData)object).id!=index){
                    index=((PhotoClasslyData)object).id;
                    rankClasslyAdapter.setIndex(index);
                    rankClasslyAdapter.notifyDataSetChanged();
                }
            }
            switch (type){
                // Any category tap, even on the one already selected, reloads page 1 as a
                // replacement.
                case "classly":
                    doType=true;
                    pageNum=1;
                    rankAsyPost.type=((PhotoClasslyData)object).id;
                    rankAsyPost.page=pageNum;
                    rankAsyPost.execute(false);
                    break;
                case "rank":  //点击排行项，打开模特主页;
                    intent=new Intent();
                    // object is the entry's sessionId as sent by RankListAdapter, passed on as
                    // text.
                    intent.putExtra("modelId",object.toString());
                    startVerifyActivity(ModelHomeActivity.class,intent);
                    break;
            }
        }
    }

}
