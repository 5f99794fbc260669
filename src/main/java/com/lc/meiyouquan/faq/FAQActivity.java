/*
 * Shows a help screen: once the layout is initialised, it fetches contact details and a list of
 * question/answer items using the stored token, then fills three contact text views and a
 * non-scrolling list. Taps on a question come back through getPositon, which keeps the selected
 * item id and an expanded flag and pushes both into the adapter. The submit button sends the typed
 * opinion and contact text along with the user id and token, and clears both fields on success. In
 * either request, a response code of "600" calls AppExit and starts LoginActivity instead of using
 * the data.
 */
package com.lc.meiyouquan.faq;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.FAQAsyPost;
import com.lc.meiyouquan.conn.SubFAQAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.FAQData;
import com.lc.meiyouquan.model.FAQModel;
import com.lc.meiyouquan.model.TelData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity implements OnTriggerListenInView, View.OnClickListener {

    @BoundView(R.id.faq_status)
    private TextView faq_status;//状态栏高度
    @BoundView(R.id.faq_tel_tex)
    private TextView faq_tel_tex;
    @BoundView(R.id.faq_time_tex)
    private TextView faq_time_tex;
    @BoundView(R.id.faq_qq_tex)
    private TextView faq_qq_tex;

    @BoundView(R.id.faq_recy)
    private RecyclerView faq_recy;
    private FAQAdapter faqAdapter;
    private ArrayList<FAQData> faqData = new ArrayList<>();
    /**
     * Id of the question last tapped; the adapter compares it with each row's id to decide which
     * row is expanded.
     */
    private int select;
    /**
     * Whether the selected question is expanded; flipped by repeat taps on the same question,
     * forced true when a different question is tapped.
     */
    private boolean isShow = false;
    @BoundView(R.id.faq_edit)
    private EditText faq_edit;//意见编辑框

    @BoundView(R.id.faq_tel_edit)
    private EditText faq_tel_edit;

    @BoundView(R.id.faq_sub_click)
    private LinearLayout faq_sub_click;//提交意见

    /**
     * On success with a code other than "600", telData and faqData are both replaced before
     * setFAQAdapter runs, because setFAQAdapter reads telData for the contact lines.
     */
    private FAQAsyPost faqAsyPost = new FAQAsyPost(new AsyCallBack<FAQModel>() {
        @Override
        public void onSuccess(String toast, int type, FAQModel faqModel) throws Exception {
            if (faqModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                telData = faqModel.data.service;
                faqData = faqModel.data.help;
                setFAQAdapter();
            }
        }
    });

    /**
     * Success shows the server's toast and empties both edit fields; failure only shows the toast,
     * so the typed text stays for another try.
     */
    private SubFAQAsyPost subFAQAsyPost = new SubFAQAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                faq_edit.setText("");
                faq_tel_edit.setText("");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private TelData telData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_faq_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initRecy();
        doPost();
    }

    private void initTitle() {
        // Sizes the placeholder view to the status bar height, so the content below it starts
        // under the status bar.
        faq_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        setLineGone();
        setLeftImg(R.mipmap.top_return);
        setTitleName("帮助&客服&反馈");
        faq_sub_click.setOnClickListener(this);
    }

    private void initRecy() {
        // This layout manager refuses vertical scrolling, so the list never scrolls on its own.
        LinearLayoutManager llm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        faq_recy.setLayoutManager(llm);
        faq_recy.setNestedScrollingEnabled(false);
        faq_recy.setHasFixedSize(true);
        faq_recy.setFocusable(false);
    }

    private void doPost() {
        // The token is read again on each call rather than kept, so a request always carries the
        // currently stored value.
        faqAsyPost.token = App.prAccess.readToken();
        faqAsyPost.execute(false);
    }

    /**
     * Each call builds a new adapter over the list just received, replacing any earlier adapter.
     */
    private void setFAQAdapter() {
        faq_tel_tex.setText("服务热线:　" + telData.tel);
        faq_time_tex.setText("服务时间:　" + telData.time);
        faq_qq_tex.setText("Q Q 客服:　" + telData.qq);
        faqAdapter = new FAQAdapter(this, faqData, this);
        faq_recy.setAdapter(faqAdapter);
    }

    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            case "select":
                // Example: with select 0, tapping id 5 sets isShow true and select 5 (expanded);
                // tapping 5 again flips isShow to false (collapsed); tapping id 8 next sets select
                // 8 and isShow true.
                if (select == ((FAQData) object).id) {
                    isShow = !isShow;
                    faqAdapter.setShow(isShow);
                    faqAdapter.notifyDataSetChanged();
                } else {
                    isShow = true;
                    faqAdapter.setShow(isShow);
                    select = ((FAQData) object).id;
                    faqAdapter.setSelect(select);
                    faqAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faq_sub_click:
                doSubPost();
                break;
        }
    }

    /**
     * Nothing is sent when the trimmed content or contact is empty. Both fields are trimmed, so
     * whitespace-only input counts as empty.
     */
    private void doSubPost() {
        String content = faq_edit.getText().toString().trim();
        String tel = faq_tel_edit.getText().toString().trim();
        if (content != null && !content.equals("")) {
            // The contact is checked only once the opinion is non-empty, so when both are empty
            // the opinion prompt is the one shown.
            if (tel == null || tel.equals("")) {
                UtilToast.show("请输入你的联系方式");
                return;
            }
            // Fields are set on the single shared subFAQAsyPost just before execute, overwriting
            // whatever a previous submit left there.
            subFAQAsyPost.userid = App.prAccess.readUserId();
            subFAQAsyPost.opinion = content;
            subFAQAsyPost.tel = tel;
            subFAQAsyPost.token = App.prAccess.readToken();
            subFAQAsyPost.execute();
        } else {
            UtilToast.show("请输入您的意见");
        }
    }
}
