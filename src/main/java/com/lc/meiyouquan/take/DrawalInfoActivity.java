/*
 * Drives a withdrawal screen for one kind of payout account, chosen by the "id" extra (1, 2 or 3).
 * Once the async layout is ready, it sets up the title and click handlers, then fetches the user's
 * accounts of that kind and three balances; the response fills datas for the account picker and
 * rebuilds cards, the three selectable balance rows. Submitting parses the amount, then checks the
 * account, the amount and the balance selection in turn before it opens a password popup. Popups
 * and adapters report back through getPositon, keyed by a string tag. The "passClick" tag sends
 * the withdrawal with the stored count, type and cardId, and on success the screen returns
 * Code.DrawalInfoActivity as its result and closes.
 */
package com.lc.meiyouquan.take;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.DrawalAsyPost;
import com.lc.meiyouquan.conn.TakeMoneyInfoAsyPost;
import com.lc.meiyouquan.model.CardCheckData;
import com.lc.meiyouquan.model.CardData;
import com.lc.meiyouquan.model.MoneyModel;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.CheckCardPop;
import com.lc.meiyouquan.view.PasswordPop;
import com.lc.meiyouquan.view.UpImgsPop;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class DrawalInfoActivity extends BaseActivity implements View.OnClickListener, OnTriggerListenInView {
    @BoundView(R.id.dinfo_left_click)
    private LinearLayout dinfo_left_click;
    @BoundView(R.id.dinfo_title_name)
    private TextView dinfo_title_name;
    @BoundView(R.id.dinfo_right_click)
    private LinearLayout dinfo_right_click;
    @BoundView(R.id.dinfo_status)
    private TextView dinfo_status;
    @BoundView(R.id.dinfo_xrecy)
    private XRecyclerView dinfo_xrecy;
    @BoundView(R.id.dinfo_addcard_click)
    private LinearLayout dinfo_addcard_click;
    @BoundView(R.id.dinfo_submit_click)
    private LinearLayout dinfo_submit_click;
    @BoundView(R.id.dinfo_money_edit)
    private EditText dinfo_money_edit;
    @BoundView(R.id.dinfo_cardnum_tex)
    private TextView dinfo_cardnum_tex;
    @BoundView(R.id.dinfo_drawalto_tex)
    private TextView dinfo_drawalto_tex;

    /**
     * Reused for both the add-account and forgot-password launches in getPositon.
     */
    private Intent intent;
    /**
     * Account text picked in the account popup; submission is refused while it is null or empty.
     */
    private String cardNum;
    /**
     * Created fresh on each valid submit and dismissed by the withdrawal success callback.
     */
    private PasswordPop passwordPop;

    /**
     * Three rows with ids 1 to 3, rebuilt by initData from the balance fields; their select flags
     * record the user's choice.
     */
    private ArrayList<CardData> cards = new ArrayList<>();
    /**
     * Amount parsed on submit; 0 stands for empty or unparseable input.
     */
    private int count = 0;
    private LinearLayoutManager llm;
    private CardAdapter cardAdapter;
    /**
     * Label for the account kind named by the "id" extra; stays empty for any other id, which
     * leaves titles and prompts without an account name.
     */
    private String text = "";
    /**
     * Accounts offered by the account popup, replaced on each info response.
     */
    private ArrayList<CardCheckData> datas = new ArrayList<>();

    /**
     * Count and cash value for each balance, copied from the info response and turned into rows by
     * initData.
     */
    private int goldLeft;
    private float goldCash;
    private int silverLeft;
    private float silverCash;
    private int redLeft;
    private float redCash;

    /**
     * Withdrawal type sent with the request: the id of the single selected row, 4 when two rows
     * are selected, or 0 when none is, which blocks submission.
     */
    private int type = 0;
    /**
     * Id of the account picked in the popup, sent as accountId.
     */
    private int cardId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_dinfo_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // Both steps share one try, so if initTitle throws, the fetch is skipped and the exception
        // is only printed.
        try {
            initTitle();
            getInfoPost(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTitle() {
        // Status bar spacing, labels and click handlers are set only when the "id" extra exists;
        // without it the buttons get no listeners.
        if (getIntent().getStringExtra("id") != null) {
            switch (getIntent().getStringExtra("id")) {
                case "1":
                    text = "银行卡";
                    break;
                case "2":
                    text = "微信";
                    break;
                case "3":
                    text = "支付宝";
                    break;
            }

            // The spacer takes the status bar's height, and later popups are anchored below it.
            dinfo_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
            dinfo_title_name.setText(getIntent().getStringExtra("title"));
            dinfo_drawalto_tex.setText("可提现至" + text);
            dinfo_cardnum_tex.setText("+添加" + text);


            dinfo_left_click.setOnClickListener(this);
            dinfo_right_click.setOnClickListener(this);
            dinfo_addcard_click.setOnClickListener(this);
            dinfo_submit_click.setOnClickListener(this);
        }
    }

    /**
     * Built once as a field, so every refresh reuses the same request object with its parameters
     * set again.
     */
    private TakeMoneyInfoAsyPost takeMoneyInfoAsyPost = new TakeMoneyInfoAsyPost(new AsyCallBack<MoneyModel>() {
        @Override
        public void onSuccess(String toast, int type, MoneyModel moneyModel) throws Exception {
            datas.clear();
            // The list for this screen's account kind replaces datas; for an id other than 1 to 3,
            // datas stays as the previous list, which was just cleared.
            switch (getIntent().getStringExtra("id")) {
                case "1":
                    datas = moneyModel.card;
                    break;
                case "2":
                    datas = moneyModel.wx;
                    break;
                case "3":
                    datas = moneyModel.ali;
                    break;
            }
            // One blank CardCheckData is added after the server's accounts, so a response with two
            // accounts gives the popup three entries.
            datas.add(new CardCheckData());
            goldCash = moneyModel.goldCash;
            goldLeft = moneyModel.goldLeft;
            silverCash = moneyModel.silverCash;
            silverLeft = moneyModel.silverLeft;
            redCash = moneyModel.redCash;
            redLeft = moneyModel.redLeft;
            // initData must run before initXrecy because the new adapter receives the rebuilt
            // cards list; a new adapter is made on every response, including the refresh after
            // adding an account.
            initData();
            initXrecy();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private void getInfoPost(boolean isShow) {
        takeMoneyInfoAsyPost.sessionId = App.prAccess.readUserId();
        takeMoneyInfoAsyPost.token = App.prAccess.readToken();
        // The request type is the numeric form of the "id" extra, so the accounts returned match
        // the kind shown in the title.
        takeMoneyInfoAsyPost.type = Integer.parseInt(getIntent().getStringExtra("id"));
        takeMoneyInfoAsyPost.execute(isShow);
    }


    /**
     * Rebuilding makes new CardData objects, so select flags set on the old rows are discarded on
     * every refresh.
     */
    private void initData() {
        cards.clear();
        // Each pass adds one row: i = 0 gives id 1 with goldLeft and goldCash, i = 1 gives id 2
        // with the silver values, and i = 2 gives id 3 with the red values.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    CardData cardData = new CardData();
                    cardData.id = 1;
                    cardData.type = "金玫瑰";
                    cardData.count = goldLeft;
                    cardData.money = goldCash;
                    cards.add(cardData);
                    break;
                case 1:
                    CardData cardData1 = new CardData();
                    cardData1.id = 2;
                    cardData1.type = "银玫瑰";
                    cardData1.count = silverLeft;
                    cardData1.money = silverCash;
                    cards.add(cardData1);
                    break;
                case 2:
                    CardData cardData2 = new CardData();
                    cardData2.id = 3;
                    cardData2.type = "红玫瑰";
                    cardData2.count = redLeft;
                    cardData2.money = redCash;
                    cards.add(cardData2);
                    break;
            }

        }
    }

    private void initXrecy() {
        llm = new LinearLayoutManager(this);
        dinfo_xrecy.setLayoutManager(llm);
        cardAdapter = new CardAdapter(this, cards, this);
        dinfo_xrecy.setAdapter(cardAdapter);
        // Pull-to-refresh and load-more are both off, so the list changes only when initXrecy runs
        // again.
        dinfo_xrecy.setPullRefreshEnabled(false);
        dinfo_xrecy.setLoadingMoreEnabled(false);
    }

    /**
     * On success it shows the server message, closes the password popup, sets the result and
     * finishes; a failure only shows the message and leaves the popup open.
     */
    private DrawalAsyPost drawalAsyPost = new DrawalAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            UtilToast.show(toast);
            passwordPop.dismiss();
            setResult(Code.DrawalInfoActivity);
            finish();
        }

        @Override
        public void onFail(String toast, int type, Object o) throws Exception {
            super.onFail(toast, type, o);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Only reached through the "passClick" tag, after onClick has validated count and set type;
     * cardId comes from the last account picked.
     */
    private void doSubPost(String pw) {
        drawalAsyPost.sessionId = App.prAccess.readUserId();
        drawalAsyPost.count = count;
        drawalAsyPost.type = type;
        drawalAsyPost.accountId = cardId;
        drawalAsyPost.token = App.prAccess.readToken();
        drawalAsyPost.paypassword = pw;
        drawalAsyPost.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dinfo_left_click:
                finish();
                break;
            case R.id.dinfo_right_click:
                // The popup's choice comes back through getPositon under "UpImgsItem" and is
                // matched by exact text, so these two strings must stay identical to the ones
                // compared there.
                ArrayList<String> list = new ArrayList<>();
                list.add("提现记录");
                list.add("提现密码");
                UpImgsPop upImgsPop = new UpImgsPop(this, list, this);
                upImgsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setBackgroundDrawable(new ColorDrawable());
                upImgsPop.showAsDropDown(dinfo_right_click);
                break;
            case R.id.dinfo_addcard_click:
                // The popup gets datas, the account label and this activity as listener; its
                // choices return through getPositon.
                CheckCardPop checkCardPop = new CheckCardPop(this, this, datas, text);
                checkCardPop.showAsDropDown(dinfo_status);
                break;
            case R.id.dinfo_submit_click:
                // The checks run in this order: an account is chosen, then the amount is non-zero,
                // then at least 50, then a multiple of 10. For example, 60 passes, 55 fails the
                // multiple-of-10 check, and 40 fails the minimum. An empty field, or one that is not a
                // whole number in int range, counts as 0.
                if (dinfo_money_edit.getText().toString().trim() == null || dinfo_money_edit.getText().toString().trim().equals("")) {
                    count = 0;
                } else {
                    try {
                        count = Integer.parseInt(dinfo_money_edit.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                }
                if (cardNum == null || cardNum.equals("")) {
                    UtilToast.show("请选择" + text + "账号");
                } else {
                    if (count == 0) {
                        UtilToast.show("请输入提现金额最少50且为10的倍数");
                    } else {
                        if (count < 50) {
                            UtilToast.show("提现金额不能小于50");
                        } else {
                            if (count % 10 != 0) {
                                UtilToast.show("提现金额必须为10的整数");
                            } else {
                                // ids is a field reused across submit taps, so it is emptied
                                // first.
                                ids.clear();
                                for (int i = 0; i < cards.size(); i++) {
                                    if (cards.get(i).select) {
                                        ids.add(cards.get(i).id);
                                    }
                                }
                                // The rules in getPositon allow either row 3 alone or any mix of
                                // rows 1 and 2, so at most two ids are collected here: [1, 2]
                                // gives type 4, [3] gives type 3, and none gives 0.
                                if (ids.size() == 2) {
                                    type = 4;
                                } else if (ids.size() == 1) {
                                    type = ids.get(0);
                                } else if (ids.isEmpty()) {
                                    type = 0;
                                }

                                if (type == 0) {
                                    UtilToast.show("请选择提现方式");
                                } else {
                                    passwordPop = new PasswordPop(this, this);
                                    passwordPop.setBackgroundDrawable(new ColorDrawable());
                                    passwordPop.showAsDropDown(dinfo_status);
                                }
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Scratch list of selected row ids, refilled on each submit.
     */
    private ArrayList<Integer> ids = new ArrayList<>();

    @Override
    public void getPositon(int position, String type, Object object) {
        // The String parameter type hides the int field, so nothing in this method changes the
        // withdrawal type.
        switch (type) {
            case "UpImgsItem":
                if (((String) object).equals("提现记录")) {
                    Intent intent = new Intent(this, TakeRecordActivity.class);
                    intent.putExtra("title", (String) object);
                    startActivity(intent);
                } else if (((String) object).equals("提现密码")) {
                    Intent intent = new Intent(this, TakePassWordActivity.class);
                    intent.putExtra("title", "设置密码");
                    startActivity(intent);
                }
                break;
            case "item":
                // Tapping row 1 or 2 toggles that row and clears row 3, while tapping row 3
                // selects it and clears the others; for example, with rows 1 and 2 selected,
                // tapping row 3 leaves only row 3 selected.
                if (((CardData) object).id != 3) {
                    for (int i = 0; i < cards.size(); i++) {
                        if (cards.get(i).id == 3) {
                            cards.get(i).select = false;
                        } else {
                            if (cards.get(i).id == ((CardData) object).id) {
                                cards.get(i).select = !cards.get(i).select;
                            }
                        }
                    }
                    cardAdapter.notifyDataSetChanged();
                } else {
                    if (((CardData) object).id == 3) {
                        for (int i = 0; i < cards.size(); i++) {
                            if (cards.get(i).id == ((CardData) object).id) {
                                cards.get(i).select = true;
                            } else {
                                cards.get(i).select = false;
                            }
                        }
                        cardAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "passClick":
                doSubPost((String) object);
                break;
            case "addCard":
                intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("title", "添加 " + text);
                intent.putExtra("type", getIntent().getStringExtra("id"));//1银行卡2微信3支付宝
                // The request code links the reply to onActivityResult, which fetches again only
                // when the result code is Code.AddCardActivity.
                startActivityForResult(intent, Code.DrawalInfoActivity);
                break;
            case "checkCard":
                // cardNum gates submission and cardId is sent as accountId, so both are taken from
                // the same picked entry.
                changeCardNum(((CardCheckData) object).account);
                cardId = ((CardCheckData) object).id;
                break;
            case "forget":
                intent = new Intent(this, TakePassWordActivity.class);
                intent.putExtra("title", "设置密码");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Code.DrawalInfoActivity && resultCode == Code.AddCardActivity) {
            // Repeats the info fetch with false as the execute flag instead of the first call's
            // true, which rebuilds datas, cards and the list adapter.
            getInfoPost(false);
        }
    }

    private void changeCardNum(String num) {
        cardNum = num;
        // The label shows the account as transformed by hideCard, while cardNum keeps the full
        // value.
        dinfo_cardnum_tex.setText(Util.getInstense().hideCard(cardNum));
        dinfo_cardnum_tex.setTextColor(ContextCompat.getColor(context, R.color.colorGray_33));
    }
}
