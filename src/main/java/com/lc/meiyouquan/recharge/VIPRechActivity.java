/*
 * Recharge screen driven by the "type" intent extra. "vip" loads membership options from
 * VipTypeAsyPost, while "points" and "coin" load a ratio from RatioAsyPost with id 1 or 2. Either
 * reply calls setVIPRechAdapter, which fills one RecyclerView with subtitles, the options and the
 * payment methods. Row taps come back through OnClickInVIPRech and update rechIndex, payIndex or
 * money. The submit button checks these and posts a WeChat or Alipay order. An Alipay order string
 * is paid on a worker thread, with the result delivered to mHandler; a WeChat order is sent to
 * App.api as a PayReq. Any reply with code "600" closes all activities and opens LoginActivity.
 */
package com.lc.meiyouquan.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.ali.PayResult;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.conn.AliPayAsyPost;
import com.lc.meiyouquan.conn.RatioAsyPost;
import com.lc.meiyouquan.conn.VipTypeAsyPost;
import com.lc.meiyouquan.conn.WXPayAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PayTypeData;
import com.lc.meiyouquan.model.RechTypeData;
import com.lc.meiyouquan.model.StringModel;
import com.lc.meiyouquan.model.VipTypeModel;
import com.lc.meiyouquan.model.WXPayData;
import com.lc.meiyouquan.model.WXPayModel;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VIPRechActivity extends BaseActivity {

    /**
     * Read from the intent in onAsyLayoutInit. Later code calls equals and switch on it, so the
     * extra has to be present.
     */
    private String type;
    private static final String TAG = "VIPRechActivity:";

    @BoundView(R.id.viprech_recy)
    private RecyclerView viprech_recy;
    private VIPRechAdapter vipRechAdapter;

    @BoundView(R.id.viprech_submit_click)
    private LinearLayout viprech_submit_click;
    /**
     * Holds the id of the chosen RechTypeData, not its list position. The value -1 means nothing
     * is chosen, and it blocks a VIP submit.
     */
    private int rechIndex = -1;//充值项目
    /**
     * Stores the resource id R.integer.WEIXIN_PAY itself, not the integer it names.
     * PayTypeData.type holds the same ids, so the submit switch compares ids. WeChat starts out
     * selected.
     */
    private int payIndex = R.integer.WEIXIN_PAY;//充值方式
    private String money = "";//充值项目自定义项目
    /**
     * Static, so the value read in onAsyLayoutInit is held at class level rather than per
     * instance.
     */
    public static String oldVipType;//初始VIP充值类型
    public static int ratio = -1;//充值比例

    // 微信支付
    private WXPayData wxPayData;

    // 支付宝
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created as a field while the activity is constructed on the main thread, so it binds to the
     * main looper. Its handleMessage therefore runs where Toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.i("Pay", "Pay:" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(VIPRechActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a VIP purchase records rechIndex as the stored VIP type; a
                        // successful points or coin payment just shows the toast.
                        if(type.equals("vip")){
                            App.prAccess.saveVipType(rechIndex+"");
                        }
                    } else {
                        Toast.makeText(VIPRechActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    private AliPayAsyPost aliPayAsyPost=new AliPayAsyPost(new AsyCallBack<StringModel>() {
        @Override
        public void onSuccess(String toast, int type, StringModel stringModel) throws Exception {
            if(stringModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
                return;
            }
            // row carries the order string passed to payV2. It is copied to a final local so the
            // runnable can capture it.
            final String s=stringModel.row;

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                    // result map is posted to mHandler tagged SDK_PAY_FLAG.
                    PayTask alipay = new PayTask(VIPRechActivity.this);
                    Map<String, String> result = alipay.payV2(s, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });



    private WXPayAsyPost wxPayAsyPost=new WXPayAsyPost(new AsyCallBack<WXPayModel>() {
        @Override
        public void onSuccess(String toast, int type, WXPayModel wxPayModel) throws Exception {
            if (wxPayModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
                return;
            }
            // The VIP type is saved as soon as the order reply arrives, before WeChat reports any
            // payment result, and for every recharge type.
            App.prAccess.saveVipType(rechIndex+"");

            wxPayData=wxPayModel.data;
            PayReq req = new PayReq();
            // If data is missing, the request is still sent, with only extData set.
            if (wxPayData!=null){
                req.appId			= wxPayData.appid;
                req.partnerId		= wxPayData.partnerid;
                req.prepayId		= wxPayData.prepayid;
                // "Sign=WXPay" is the fixed package value the WeChat SDK uses for app payments.
                req.packageValue	= "Sign=WXPay";
                req.nonceStr		= wxPayData.noncestr;
                req.timeStamp		= wxPayData.timestamp+"";
                req.sign			= wxPayData.sign;
            }
            req.extData			= "app data";
            App.api.sendReq(req);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });


    private VipTypeAsyPost vipTypeAsyPost=new VipTypeAsyPost(new AsyCallBack<VipTypeModel>() {
        @Override
        public void onSuccess(String toast, int type, VipTypeModel vipTypeModel) throws Exception {
            if (vipTypeModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
                return;
            }
            // Replaces the default empty list with the server rows before the adapter is filled.
            rechTypeItems=vipTypeModel.row;
            setVIPRechAdapter();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private RatioAsyPost ratioAsyPost=new RatioAsyPost(new AsyCallBack<StringModel>() {
        @Override
        public void onSuccess(String toast, int type, StringModel stringModel) throws Exception {
            if (stringModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
                return;
            }
            // The server value is parsed as a float and truncated to int: "1.5" becomes 1 and "10"
            // stays 10. A non-numeric row throws out of onSuccess before setVIPRechAdapter runs.
            ratio=(int)Float.parseFloat(stringModel.row);
            setVIPRechAdapter();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private ArrayList<RechTypeData> rechTypeItems = new ArrayList<RechTypeData>();//充值类型
    private ArrayList<PayTypeData> payTypeItems = new ArrayList<PayTypeData>();//支付方式
    private ArrayList<String> moneyTypes = new ArrayList<String>();//充值金额选项
    PayTypeData payTypeItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.viprech_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        type=getIntent().getStringExtra("type");
        initData();
        setTitleName(getIntent().getStringExtra("title"));
        setLeftImg(R.mipmap.top_return);

        oldVipType= App.prAccess.readVipType();

        setLineGone();
        setTitleNameColor(ContextCompat.getColor(this,R.color.colorGray_33));
        setTitleBackColor(R.color.colorWhite);
        setStautBarColor(R.color.main_color);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        viprech_recy.setLayoutManager(layoutManager);

        vipRechAdapter=new VIPRechAdapter(this,new OnClickInVIPRech());
        viprech_recy.setAdapter(vipRechAdapter);
        // The adapter gets the starting selections, no plan and WeChat, before any rows arrive.
        vipRechAdapter.setRechIndex(rechIndex);
        vipRechAdapter.setPayIndex(payIndex);

        setClickInVIPRech();

        // Only one post runs per screen, so setVIPRechAdapter is reached once. Any other type
        // value starts no request and loads no rows.
        if (type.equals("vip")){
            vipTypeAsyPost.execute();
        }else if (type.equals("points")){
            ratioAsyPost.id=1;
            ratioAsyPost.execute();
        }else if (type.equals("coin")){
            ratioAsyPost.id=2;
            ratioAsyPost.execute();
        }
    }



    private void setClickInVIPRech(){
        viprech_submit_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes before any field validation.
                if (!Util.getInstense().checkLogin()){
                    UtilToast.show("请先登录");
                    return;
                }
                switch (type){
                    // An empty type skips validation and goes straight to the payment switch.
                    case "":
                        break;
                    case "vip":
                        if (rechIndex==-1){
                            UtilToast.show("请选择会员类别");
                            return;
                        }
                        if (payIndex==-1){
                            UtilToast.show("请选择支付方式");
                            return;
                        }
                        break;
                    default:
                        // Points and coin need an amount that is not empty and not "0". money is
                        // filled by the "money" callback from the amount row.
                        if (money==null||money.equals("")||money.equals("0")){
                            UtilToast.show("请输入充值金额");
                            return;
                        }
                        if (payIndex==-1){
                            UtilToast.show("请选择支付方式");
                            return;
                        }
                        break;
                }

                switch (payIndex){
                    case R.integer.WEIXIN_PAY:
                        try {
                            // WeChat payment requires its app to be installed; the Alipay branch
                            // below has no such check.
                            if (!App.api.isWXAppInstalled()) {
                                UtilToast.show("您还未安装微信客户端");
                            } else {
                                wxPayAsyPost.sessionId= App.prAccess.readUserId();
                                // 支付类型：VIP为所选会员类别，"coin"为6，其余为5
                                wxPayAsyPost.type=type.equals("vip")?rechIndex:(type.equals("coin")?6:5);
                                // mz carries the amount only for points and coin, while VIP orders
                                // send rechIndex as type.
                                if (!type.equals("vip")){
                                    wxPayAsyPost.mz=money;
                                }
                                wxPayAsyPost.execute(false);
                            }
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case R.integer.ZHIFUBAO_PAY:
                        try {
                            aliPayAsyPost.sessionId= App.prAccess.readUserId();
                            aliPayAsyPost.type=type.equals("vip")?rechIndex:(type.equals("coin")?6:5);
                            if (!type.equals("vip")){
                                aliPayAsyPost.mz=money;
                            }
                            aliPayAsyPost.execute(false);
                        }catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the fixed amount options and the two payment methods. The amount loop gives "1" for
     * i=0, i*6 for i=1..3 ("6", "12", "18"), and "30" for i=4.
     */
    private void initData() {
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    moneyTypes.add("1");
                    break;
                case 4:
                    moneyTypes.add("30");
                    break;
                default:
                    moneyTypes.add((i * 6) + "");
                    break;
            }
        }

        for (int i = 0; i < 2; i++) {
            // A new PayTypeData is created on each pass. payTypeItem is a field, so after the loop
            // it refers to the Alipay entry.
            payTypeItem = new PayTypeData();
            switch (i) {
                case 0:
                    payTypeItem.type = R.integer.WEIXIN_PAY;
                    break;
                case 1:
                    payTypeItem.type = R.integer.ZHIFUBAO_PAY;
                    break;
            }
            payTypeItems.add(payTypeItem);
        }
    }

    /**
     * Rows are appended with addItem and addList, with no clearing first. VIP gets a subtitle, the
     * RechTypeData rows and a RechStateItem. Points or coin get a subtitle and one PointRechItem
     * carrying the amount list. Both end with a payment subtitle and the payment rows.
     */
    private void setVIPRechAdapter(){
        VIPRechAdapter.VIPSubtitleItem vipSubtitleItem=new VIPRechAdapter.VIPSubtitleItem();
        vipSubtitleItem.subtitle=type.equals("vip")?"选择充值类型":"充值";
        vipRechAdapter.addItem(vipSubtitleItem);

        if (type.equals("vip")){
            // The raw List cast lets the typed ArrayList be passed to addList.
            vipRechAdapter.addList((List) rechTypeItems);
        }

        if (type.equals("points")||type.equals("coin")){
            VIPRechAdapter.PointRechItem pointRechItem=new VIPRechAdapter.PointRechItem();
            pointRechItem.itemType=type;
            pointRechItem.moneyType=moneyTypes;
            vipRechAdapter.addItem(pointRechItem);
        }

        if (type.equals("vip")){
            VIPRechAdapter.RechStateItem rechStateItem=new VIPRechAdapter.RechStateItem();
            vipRechAdapter.addItem(rechStateItem);
        }

        vipSubtitleItem=new VIPRechAdapter.VIPSubtitleItem();
        vipSubtitleItem.subtitle="支付方式";
        vipRechAdapter.addItem(vipSubtitleItem);
        vipRechAdapter.addList((List) payTypeItems);
    }

    /**
     * Receives row events from VIPRechAdapter, keyed by a string tag; the class of the object
     * argument depends on that tag.
     */
    private class OnClickInVIPRech implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type){
                case "rechType":
                    rechIndex=((RechTypeData) object).id;
                    // Each selection change is pushed to the adapter, and notifyDataSetChanged
                    // then redraws the whole list.
                    vipRechAdapter.setRechIndex(rechIndex);
                    vipRechAdapter.notifyDataSetChanged();
                    break;
                case "payType":
                    payIndex=((PayTypeData) object).type;
                    vipRechAdapter.setPayIndex(payIndex);
                    vipRechAdapter.notifyDataSetChanged();
                    break;
                case "money":
                    if (object.toString()==null){
                        money="";
                        break;
                    }
                    money=object.toString();
                    break;
                case "state":
                    // The "state" row opens the privilege description page in WebViewShowActivity,
                    // passing a fixed URL and title.
                    Intent intent=new Intent(VIPRechActivity.this,WebViewShowActivity.class);
                    intent.putExtra("url","https://app.rechargeapp.example/modelapp/public/index.php/index/huodong/special");
                    intent.putExtra("title","特权说明");
                    startActivity(intent);
                    break;
            }
        }
    }
}
