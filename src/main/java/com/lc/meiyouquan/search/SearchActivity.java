/*
 * Runs the search screen. On layout init it fetches hot models and hot tags and shows them as the
 * default list. Typing sends suggestion searches, while the keyboard's search key or the right
 * button sends a full search. Every request goes through doSearch, which stamps it with
 * searchCount so that only the newest answer reaches searchResultCallBack, and that callback reads
 * searchType to show result rows, suggestion rows, the no-data view or the default list. A server
 * code of "600" on either request exits the app and opens login, and taps on any row come back
 * through OnClickInSearch.
 */
package com.lc.meiyouquan.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.HotSearchAsyPost;
import com.lc.meiyouquan.conn.SearchResultAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.HotSearchModel;
import com.lc.meiyouquan.model.SearchHotData;
import com.lc.meiyouquan.model.SearchResultData;
import com.lc.meiyouquan.model.SearchResultModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    private static final String TAG = "SearchActivity:";

    /**
     * The only adapter for the recycler; each mode clears it and refills it with a different row
     * class.
     */
    private SearchAdapter searchAdapter;

    @BoundView(R.id.search_right_click)
    private LinearLayout search_right_click;
    @BoundView(R.id.search_xrcy)
    private XRecyclerView search_xrcy;
    @BoundView(R.id.search_edit)
    private EditText search_edit;
    @BoundView(R.id.search_left_click)
    private TextView search_left_click;

    @BoundView(R.id.search_result_nodata)
    private LinearLayout search_result_nodata;

    /**
     * Last keystroke thread, kept so the next keystroke, finish or onDestroy can interrupt it.
     */
    private Thread thread;
    /**
     * Counts the searches sent, and the emptyings of the box. An answer is shown only while its
     * search is the newest, so a late answer to an older one cannot cover what came after it.
     */
    private int searchCount;

    /**
     * Replaced by the hot-search answer and read again each time setSearchAdapter rebuilds the
     * default list.
     */
    private ArrayList<SearchTagItem.SearchTagInfo> modelTagList = new ArrayList<>();//首页模特数
    /**
     * Hot labels are appended here one chip per label, and setSearchAdapter hands this same list
     * to the tag row.
     */
    private ArrayList<SearchTagItem.SearchTagInfo> keywordTagList = new ArrayList<>();//标签数
    /**
     * Suggestion rows rebuilt from each searchType 1 answer; cleared first so rows from an older
     * answer are not kept.
     */
    private ArrayList<SearchHotData> searchHotDatas = new ArrayList<>();//搜索热门
    private ArrayList<SearchResultData> searchResultDatas = new ArrayList<>();//搜索结果
    /**
     * Scratch references reused while building chips and suggestions; each loop pass assigns a new
     * object before adding it, so earlier rows are not overwritten.
     */
    private SearchTagItem.SearchTagInfo info;
    private SearchHotData searchHotData;
    /**
     * Reassigned for each tap in OnClickInSearch before extras are put on it.
     */
    private Intent intent;

    /**
     * Read in searchResultCallBack to choose how the newest search's answer is shown, so it must
     * be set before each request. 0 shows the full result list or the no-data view, and 1
     * shows suggestion rows.
     */
    private int searchType = 0;//搜索类型：0：搜索结果or出现搜索列表；1：联想搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.search_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);

        setStautBarColor(R.color.main_color);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        search_xrcy.setLayoutManager(layoutManager);
        searchAdapter = new SearchAdapter(this, new OnClickInSearch());
        search_xrcy.setAdapter(searchAdapter);
        // Paging and pull-to-refresh are off, since each answer replaces the whole list at once.
        search_xrcy.setLoadingMoreEnabled(false);
        search_xrcy.setPullRefreshEnabled(false);

        setSearchClick();

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) search_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String keyWord = search_edit.getText().toString().trim();
                    // Whitespace-only input, e.g. three spaces, trims to "" and only shows a
                    // prompt, so no request is sent.
                    if (keyWord.equals("")) {
                        UtilToast.show("请输入关键字");
                    } else {
                        // Full-result mode must be set before doSearch, because the callback reads
                        // searchType only when the answer arrives.
                        searchType = 0;
                        doSearch(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the no-data view; a later full search with no rows shows it
                // again.
                search_result_nodata.setVisibility(View.GONE);
                // Clearing the box raises searchCount so that an answer still in flight is
                // dropped, e.g. a search sent as 5 is ignored once a clear makes the counter 6;
                // the hot lists are then shown again.
                if (search_edit.getText().toString().trim().equals("") || search_edit.getText().toString().trim() == null) {
                    searchCount++;
                    setSearchAdapter();
                } else {
                    // Each keystroke interrupts the previous thread, then starts one that switches
                    // to suggestion mode and sends the current text. The main thread does both, as
                    // it alone touches searchType and the request, unless another search went out
                    // or the box was emptied since this keystroke.
                    if (thread != null) {
                        thread.interrupt();
                    }
                    // Captures the counter at this keystroke; e.g. with searchCount at 4, pressing
                    // search first makes doSearch raise it to 5, so this runnable finds 4 != 5 and
                    // sends nothing.
                    final int count = searchCount;
                    thread = new Thread() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (count == searchCount) {
                                        searchType = 1;
                                        // Reads the box again rather than the keystroke's text, so
                                        // it sends whatever is there when the runnable runs.
                                        doSearch(search_edit.getText().toString().trim());
                                    }
                                }
                            });
                        }
                    };
                    thread.start();
                }
            }
        });

        // Sent once per layout init with the stored token; its answer fills the two hot lists and
        // builds the default list.
        hotSearchAsyPost.token = App.prAccess.readToken();
        hotSearchAsyPost.execute(false);
    }


    /**
     * The left control closes the screen; the right control runs the same full search and empty
     * check as the keyboard's search key.
     */
    private void setSearchClick() {
        search_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = search_edit.getText().toString().trim();
                if (keyword.equals("")) {
                    UtilToast.show("请输入关键字");
                } else {
                    searchType = 0;
                    doSearch(keyword);
                }
            }
        });
    }

    //模特，标签和搜索结果点击
    private class OnClickInSearch implements OnTriggerListenInView {

        /**
         * Dispatches a tap by the type string its sender passes: "model" and "tag" come with a
         * SearchTagInfo, "searchResult" with a SearchResultData, and "hot" with a SearchHotData,
         * each cast to that class.
         */
        @Override
        public void getPositon(int position, String type, Object object) {

            switch (type) {
                case "model":
                    intent = new Intent();
                    intent.putExtra("modelId", ((SearchTagItem.SearchTagInfo) object).sessionId);
                    startVerifyActivity(ModelHomeActivity.class, intent);
                    break;
                case "tag":
                    // Searches the chip text; searchType is not set here, so the answer is shown
                    // in whichever mode was set last.
                    doSearch(((SearchTagItem.SearchTagInfo) object).nickname);
                    break;
                case "searchResult":
                    intent = new Intent();
                    // A result whose fenlei is 模特 opens by sessionId; any other result opens by
                    // its id, as a photo set for 私照 or a video page for 视频, and no page opens for
                    // other types.
                    if (((SearchResultData) object).fenlei.equals("模特")) {
                        intent.putExtra("modelId", ((SearchResultData) object).sessionId);
                        startVerifyActivity(ModelHomeActivity.class, intent);
                    } else {
                        // The numeric id is sent as text, e.g. 42 becomes "42".
                        intent.putExtra("id", ((SearchResultData) object).id + "");
                        switch (((SearchResultData) object).type) {
                            case "私照":
                                startVerifyActivity(PicActivity.class, intent);
                                break;
                            case "视频":
                                startVerifyActivity(MoiveContentActivity.class, intent);
                                break;
                        }
                    }

                    break;
                case "hot":
                    intent = new Intent();
                    // An id of -1 marks a suggestion built from a model row in
                    // searchResultCallBack, which opens by sessionId instead.
                    if (((SearchHotData) object).id != -1) {
                        intent.putExtra("id", ((SearchHotData) object).id + "");
                        switch (((SearchHotData) object).type) {
                            case "私照":
                                startVerifyActivity(PicActivity.class, intent);
                                break;
                            case "视频":
                                startVerifyActivity(MoiveContentActivity.class, intent);
                                break;
                        }
                    } else {
                        intent.putExtra("modelId", ((SearchHotData) object).sessionId);
                        startVerifyActivity(ModelHomeActivity.class, intent);
                    }
                    // After the page is started, the tapped suggestion's name is also searched, in
                    // the current searchType.
                    doSearch(((SearchHotData) object).nickname);
                    break;
            }
        }
    }

    /**
     * Sends each search with a request object of its own, whose answer is passed on only while it
     * is the newest search. Leaves searchType unchanged, so callers set it first.
     */
    private void doSearch(String keyword) {
        // Pre-increment gives this request the new value, e.g. 3 becomes 4 and the request holds
        // 4; any later doSearch or clear of the box raises it past 4, and this answer is then
        // dropped.
        final int count = ++searchCount;
        searchResultAsyPost = new SearchResultAsyPost(new AsyCallBack<SearchResultModel>() {
            @Override
            public void onSuccess(String toast, int type, SearchResultModel searchResultModel) throws Exception {
                if (count == searchCount) {
                    searchResultCallBack.onSuccess(toast, type, searchResultModel);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                // Failures skip the newest-search check and go straight to the shared callback's
                // toast.
                searchResultCallBack.onFail(toast, type);
            }
        });
        searchResultAsyPost.keywords = keyword;
        // The token is read again for each request.
        searchResultAsyPost.token = App.prAccess.readToken();
        searchResultAsyPost.execute(false);
    }


    //首页搜索适配,模特和标签
    public void setSearchAdapter() {
        // Rebuilds the default list from scratch as four rows in this order: model heading, model
        // chips, tag heading, tag chips.
        searchAdapter.clear();

        //模特
        SearchSubtileItem searchSubtileItem = new SearchSubtileItem();
        searchSubtileItem.backTitle = "MODEL";
        searchSubtileItem.subTitle = "热门模特";
        searchAdapter.addItem(searchSubtileItem);

        SearchTagItem searchTagItem = new SearchTagItem();
        searchTagItem.model = modelTagList;
        searchTagItem.tagType = "model";
        searchAdapter.addItem(searchTagItem);

        //标签
        SearchSubtileItem searchSubtileItem1 = new SearchSubtileItem();
        searchSubtileItem1.backTitle = "TAG";
        searchSubtileItem1.subTitle = "热门标签";
        searchAdapter.addItem(searchSubtileItem1);

        SearchTagItem searchTagItem1 = new SearchTagItem();
        searchTagItem1.model = keywordTagList;
        searchTagItem1.tagType = "tag";
        searchAdapter.addItem(searchTagItem1);

        // A single full refresh after all four rows are added.
        searchAdapter.notifyDataSetChanged();
    }

    //请求首页热门模特和热门标签数据
    private HotSearchAsyPost hotSearchAsyPost = new HotSearchAsyPost(new AsyCallBack<HotSearchModel>() {
        @Override
        public void onSuccess(String toast, int type, HotSearchModel hotSearchModel) throws Exception {
            // Code "600" exits the app and opens login instead of filling the lists.
            if (hotSearchModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                modelTagList = hotSearchModel.model;
                // Each label becomes a chip with only nickname set, so tapping it searches that
                // label through the "tag" case.
                for (String label : hotSearchModel.label
                        ) {
                    info = new SearchTagItem.SearchTagInfo();
                    info.nickname = label;
                    keywordTagList.add(info);
                }

                // Runs after both lists are filled; modelTagList now points to a new list, so the
                // rows must be rebuilt to pick it up.
                setSearchAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SearchResultAsyPost searchResultAsyPost;
    private AsyCallBack<SearchResultModel> searchResultCallBack = new AsyCallBack<SearchResultModel>() {
        @Override
        public void onSuccess(String toast, int type, SearchResultModel searchResultModel) throws Exception {
            // Same "600" handling as the hot-search callback.
            if (searchResultModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The newest answer's rows replace this list wholesale before either mode reads
                // it.
                searchResultDatas.clear();
                searchResultDatas.addAll(searchResultModel.row);
                switch (searchType) {
                    case 0://搜索结果

                        // With no rows, full mode only shows the no-data view and leaves the
                        // current list under it; otherwise the list is replaced by result rows.
                        if (searchResultDatas.size() < 1) {
                            search_result_nodata.setVisibility(View.VISIBLE);
                        } else {
                            searchAdapter.clear();
                            searchAdapter.notifyDataSetChanged();
                            searchAdapter.addList(searchResultDatas);
                        }
                        break;
                    case 1://搜索联想

                        // Suggestion mode clears the list first; if the answer has no rows, the
                        // hot default list is shown instead.
                        searchHotDatas.clear();
                        searchAdapter.clear();
                        searchAdapter.notifyDataSetChanged();
                        if (searchResultDatas == null || searchResultDatas.size() < 1) {
                            setSearchAdapter();
                        } else {
                            for (int i = 0; i < searchResultDatas.size(); i++) {
                                searchHotData = new SearchHotData();
                                // A non-null sessionId marks a model: it is labelled by nickname
                                // and given id -1 and type "" so a tap opens its home; any other
                                // row keeps its id and type and is labelled by title, e.g.
                                // sessionId "abc" with nickname "X" becomes id -1 with label X.
                                if (searchResultDatas.get(i).sessionId != null) {
                                    searchHotData.sessionId = searchResultDatas.get(i).sessionId;
                                    searchHotData.id = -1;
                                    searchHotData.type = "";
                                    searchHotData.nickname = searchResultDatas.get(i).nickname;
                                } else {
                                    searchHotData.sessionId = "";
                                    searchHotData.id = searchResultDatas.get(i).id;
                                    searchHotData.type = searchResultDatas.get(i).type;
                                    searchHotData.nickname = searchResultDatas.get(i).title;
                                }
                                searchHotDatas.add(searchHotData);
                            }

                            if (searchHotDatas.size() < 1) {
                                NoDataItem noDataItem = new NoDataItem();
                                searchAdapter.addItem(noDataItem);
                            } else {
                                searchAdapter.addList(searchHotDatas);
                            }
                        }
                        break;
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    };

    /**
     * Interrupts the last keystroke thread when leaving, as onDestroy also does.
     */
    @Override
    public void finish() {
        super.finish();
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
    }
}
