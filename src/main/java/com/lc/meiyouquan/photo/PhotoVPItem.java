/*
 * Shows a two-column grid of FeaturedData, fetched a page at a time by PhotoAsyPost for the id
 * given at construction, with pull-to-refresh and load-more. onActivityCreated runs initContent
 * before the first doPost, because the request callback fills photoXrecyAdapter and the
 * XRecyclerView. doType and pageNum are shared between the loading listener and the callback: a
 * refresh replaces list, a load-more appends to it, and each success rebuilds the adapter from
 * list. A scroll listener compares the vertical scroll offset with a baseline and starts a thread
 * that steps scale down or up, and each step is reported to onTriggerListenInView through handler.
 */
package com.lc.meiyouquan.photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.conn.PhotoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.PhotoModel;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * The suppressed lint check is about fragments without a default constructor; this fragment gets
 * its listener, context and id only through its own constructor.
 */
@SuppressLint("ValidFragment")
public class PhotoVPItem extends AppV4Fragment {
    @BoundView(R.id.photo_fragmetn_item_xrecy)
    private XRecyclerView photo_fragmetn_item_xrecy;
    private PhotoXrecyAdapter photoXrecyAdapter;
    private ArrayList<FeaturedData> list = new ArrayList<>();
    private OnTriggerListenInView onTriggerListenInView;
    //缩小图片的线程
    private Thread shrinkThread;
    //变大图片的线程
    private Thread expandThread;
    /**
     * The shrink and expand threads write this and handleMessage reads it; 1 means full size.
     */
    private float scale = 1f;
    boolean isfirst;
    int oldsec;
    //初始滑动偏移
    int oldtop;
    /**
     * 通知父控件当前的缩放比例
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is created without an explicit Looper, so it belongs to the thread that
        // constructs the fragment and this runs there, not on the scale threads. It reports the
        // scale field as it is when the message is handled, with position 1 and type "scorll".
        @Override
        public boolean handleMessage(Message msg) {
            onTriggerListenInView.getPositon(1, "scorll", scale);
            return false;
        }
    });
    private int id;
    //图片的初始高度
    private int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);
    //累计滑动距离
    private int scrolled = 0;
    //是否已缩小
    private boolean titleType;
    boolean isDo = true;

    /**
     * The context goes into the field declared further down, and the id is sent with every page
     * request.
     */
    public PhotoVPItem(Context context, OnTriggerListenInView onTriggerListenInView, int id) {
        this.onTriggerListenInView = onTriggerListenInView;
        this.context = context;
        this.id = id;

    }

    //设置适配器
    private void setPhotoAdapter() {
        // The adapter is emptied and the whole list is added back, so after a load-more the grid
        // holds every page fetched so far, not just the new one.
        photoXrecyAdapter.clear();
        photoXrecyAdapter.notifyDataSetChanged();
        photoXrecyAdapter.addList(list);
    }

    @Override
    protected int layoutId() {
        return R.layout.photo_fragment_item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent();
        doPost();
    }

    private int pageNum = 1;
    private boolean doType = true;
    private Context context;

    /**
     * The same photoAsyPost is used for every request, with id, the current pageNum and the stored
     * token set on it before each execute; callers must set pageNum and doType first.
     */
    private void doPost() {
        photoAsyPost.id = id;
        photoAsyPost.page = pageNum;
        photoAsyPost.token = App.prAccess.readToken();
        photoAsyPost.execute(false);
    }

    private PhotoAsyPost photoAsyPost = new PhotoAsyPost(new AsyCallBack<PhotoModel>() {
        @Override
        public void onSuccess(String toast, int type, PhotoModel photoModel) throws Exception {
            // A response code of "600" exits the app and opens the login screen, and the list is
            // left unchanged.
            if (photoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                // When doType is true this is a refresh, so the page replaces the list; when it is
                // false this is a load-more, so the page is appended.
                if (doType) {
                    list.clear();
                    list.addAll(photoModel.modelpic);
                    photo_fragmetn_item_xrecy.refreshComplete();
                } else {
                    list.addAll(photoModel.modelpic);
                    photo_fragmetn_item_xrecy.loadMoreComplete();
                }
                // Load-more is turned off once the page just loaded reaches the total. With a
                // total of 3, pages 1 and 2 leave it on and page 3 turns it off.
                if (pageNum >= photoModel.getTotalPage()) {
                    /**
                     * 禁止加载更多
                     */
                    photo_fragmetn_item_xrecy.setLoadingMoreEnabled(false);
                } else {
                    photo_fragmetn_item_xrecy.setLoadingMoreEnabled(true);
                }
                setPhotoAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType) {
                photo_fragmetn_item_xrecy.refreshComplete();
            } else {
                pageNum--;
                photo_fragmetn_item_xrecy.loadMoreComplete();
            }
        }
    });

    private void initContent() {
        //grid布局 每行为两个item
        GridLayoutManager contentManager = new GridLayoutManager(getActivity(), 2);
        photo_fragmetn_item_xrecy.setLayoutManager(contentManager);
        photoXrecyAdapter = new PhotoXrecyAdapter(this, onTriggerListenInView);
        photoXrecyAdapter.setShow(true);
        photo_fragmetn_item_xrecy.setAdapter(photoXrecyAdapter);
        photo_fragmetn_item_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and marks the result to replace the list.
                doType = true;
                pageNum = 1;
                doPost();
            }

            @Override
            public void onLoadMore() {
                // The page number goes up before the request, and onFail takes it back down.
                doType = false;
                pageNum++;
                doPost();
            }
        });
        photo_fragmetn_item_xrecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Adds up dy in both directions, so scrolling down and then back up can bring it
                // back to 0.
                scrolled += dy;
                if (!isDo) {
                    oldtop = photo_fragmetn_item_xrecy.computeVerticalScrollOffset();
                    isDo = true;
                }
                // The baseline offset is taken only once, on the first event that leaves more than
                // 1 pixel of net scroll; until then neither scale branch can run.
                if (scrolled > 1) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!isfirst) {
                        oldtop = photo_fragmetn_item_xrecy.computeVerticalScrollOffset();
                        isfirst = true;
                    }
                }
                //采用滑动偏移作为缩放的依据
                if (photo_fragmetn_item_xrecy.computeVerticalScrollOffset() > oldtop && !titleType && isfirst) {
                    //缩小控件时禁止子view滑动到顶部刷新
                    photo_fragmetn_item_xrecy.setPullRefreshEnabled(false);
                    //中断正在运行的缩放线程
                    if (shrinkThread != null)
                        shrinkThread.interrupt();
                    if (expandThread != null)
                        expandThread.interrupt();
                    // Pull-to-refresh stays off until this thread has run all its steps, or has been
                    // interrupted by an expand.
                    shrinkThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Steps scale from 1.0 (i = 0) down to 0.505 (i = 99), sleeping one
                            // millisecond per step; for example i = 50 gives 150/200 = 0.75.
                            for (int i = 0; i < 100; i++) {
                                try {
                                    Thread.sleep(1);
                                    scale = (200.0f - i )/ 200;
                                    Message msg = new Message();
                                    msg.obj = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    // The other direction took over: stop writing scale.
                                    break;
                                }
                            }
                            photo_fragmetn_item_xrecy.setPullRefreshEnabled(true);
                        }
                    });
                    shrinkThread.start();
                    // Marks the grid as shrunk so that later downward scroll events don't start
                    // the shrink again; only the expand branch clears this mark.
                    titleType = true;
                }
                // Expands once the offset is back at or above the baseline position, which means
                // an offset no greater than oldtop, and only after a shrink has run.
                if (photo_fragmetn_item_xrecy.computeVerticalScrollOffset() <= oldtop && titleType && isfirst) {
                    if (shrinkThread != null)
                        shrinkThread.interrupt();
                    if (expandThread != null)
                        expandThread.interrupt();
                    expandThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 100; i++) {
                                try {
                                    Thread.sleep(1);
                                    // Steps scale from 0.5 (i = 0) up to 0.995 (i = 99), because
                                    // (100 - i) / 200f falls from 0.5 to 0.005.
                                    scale = 1 - (100-i)/ 200f;
                                    Message msg = new Message();
                                    msg.obj = i;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    // The other direction took over: stop writing scale.
                                    break;
                                }
                            }
                        }
                    });
                    expandThread.start();
                    // Clears the shrunk mark so the next scroll past the baseline can shrink the
                    // grid again.
                    titleType = false;
                }
            }
        });
    }
}
