/*
 * Collects a personal verification application and sends it to the server in one request. The
 * application holds a name, sex, birthday, contact details, two ID card pictures, up to three
 * personal photos, up to three life photos and a self-description. Typed values reach the fields
 * through TextWatchers and through getPositon, which CerEditorAdapter, the photo adapters and the
 * picker pop all call with a type string. Each picture is chosen, compressed and uploaded in
 * resultPhotoPath. The upload callback then files the result by photoSlot, which the click that
 * opened the picker must have set. Submission needs the agreement toggle, passes ordered checks in
 * doSubPost, and is sent only after a confirm dialog.
 */
package com.lc.meiyouquan.certivfiaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.DeleteImgAsyPost;
import com.lc.meiyouquan.conn.PersonalRegdistAsyPost;
import com.lc.meiyouquan.conn.UploadImgAllAsyPost;
import com.lc.meiyouquan.model.CerEditorItem;
import com.lc.meiyouquan.model.PicModel;
import com.lc.meiyouquan.model.UpPicData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.lc.meiyouquan.view.RadioDialog;
import com.lc.meiyouquan.view.RepairPop;
import com.lc.meiyouquan.view.TimerTickerDialog;
import com.lc.meiyouquan.view.UpdataDialog;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能 个人认证申请
 */

public class CerEditorActivity extends AppV4PictureActivity implements View.OnClickListener, OnTriggerListenInView {
    @BoundView(R.id.activity_editor_stutas)
    private TextView activity_editor_stutas;
    @BoundView(R.id.activity_title)
    private View activity_title;
    @BoundView(R.id.idcard_zhegnmian_img)
    private ImageView idcard_zhegnmian_img;
    @BoundView(R.id.idcard_fan_img)
    private ImageView idcard_fan_img;
    @BoundView(R.id.editor_agree_img)
    private ImageView editor_agree_img;
    @BoundView(R.id.idcard_zhegnmian_click)
    private RelativeLayout idcard_zhegnmian_click;
    @BoundView(R.id.idcard_fan_click)
    private RelativeLayout idcard_fan_click;
    @BoundView(R.id.editor_submit_click)
    private LinearLayout editor_submit_click;
    @BoundView(R.id.editor_agree_click)
    private LinearLayout editor_agree_click;
    @BoundView(R.id.activity_editor_sex_click)
    private LinearLayout activity_editor_sex_click;
    @BoundView(R.id.activity_editor_time_click)
    private LinearLayout activity_editor_time_click;
    @BoundView(R.id.activity_cer_name_layout)
    private LinearLayout activity_cer_name_layout;
    @BoundView(R.id.activity_cer_sex_layout)
    private LinearLayout activity_cer_sex_layout;
    @BoundView(R.id.activity_cer_bir_layout)
    private LinearLayout activity_cer_bir_layout;
    @BoundView(R.id.activity_editor_sex_tex)
    private TextView activity_editor_sex_tex;
    @BoundView(R.id.activity_editor_time_tex)
    private TextView activity_editor_time_tex;
    @BoundView(R.id.editor_xrecy)
    private RecyclerView xRecyclerView;
    @BoundView(R.id.per_photo_recy)
    private RecyclerView per_photo_recy;
    /**
     * Shows perPicData as a horizontal strip; it reports taps, long presses and deletes back
     * through getPositon as "perItem", "perItemLong" and "perItemDelete".
     */
    private PerPhotoAdapter perAdapter;
    @BoundView(R.id.live_photo_recy)
    private RecyclerView live_photo_recy;
    /**
     * Shows livePicData and reports back with the types "liveItem", "liveItemLong" and
     * "liveItemDelete".
     */
    private LivePhotoAdapter liveAdapter;
    @BoundView(R.id.editor_agreement_click)
    private TextView editor_agreement_click;
    /**
     * Shows the five rows in cerList. Edits come back through getPositon with type "edit" and the
     * row position.
     */
    private CerEditorAdapter cerEditorAdapter;
    @BoundView(R.id.activity_editor_edit)
    private EditText activity_editor_edit;
    @BoundView(R.id.activity_editor_miaoshu)
    private EditText activity_editor_miaoshu;

    /**
     * Holds the response of the latest successful upload. The same object may also be added to a
     * photo list.
     */
    private UpPicData data;
    /**
     * Personal photos, starting with one empty UpPicData added in initTitle as the add cell.
     * Example: [P] becomes [A,P], then [A,B,P]; a third upload replaces P, giving [A,B,C].
     */
    private ArrayList<UpPicData> perPicData = new ArrayList<>();
    /**
     * Life photos, kept by the same placeholder rule as perPicData.
     */
    private ArrayList<UpPicData> livePicData = new ArrayList<>();
    /**
     * Filled with five rows by initData before initContent hands it to CerEditorAdapter.
     */
    private ArrayList<CerEditorItem> cerList = new ArrayList<>();

    /**
     * Time text from Util, used as the initial birthday and as the date label's first text.
     */
    private String time = Util.getInstense().getTime();
    /**
     * Flipped by the agreement toggle; submitting is refused while it is false.
     */
    private boolean isAgree;
    /**
     * 2 means 女, 1 means the other choice. It starts at 2 to match the "女" label set in initTitle.
     */
    private int sex = 2;

    //用来上传参数
    private String realname = "";
    /**
     * Replaced by the text picked in TimerTickerDialog; until then the initial time is sent.
     */
    private String birthday = time;
    private String cardNum = "";
    private String mobile = "";
    private String qq = "";
    private String email = "";
    private String address = "";
    /**
     * Set to the upload response's picurl for photoSlot 1 and 2 respectively; doSubPost requires
     * both to be non-empty.
     */
    private String cardpic1 = "";
    private String cardpic2 = "";
    /**
     * These two are built by appending in the confirm dialog and cleared in both registration
     * callbacks, so a second submit does not append onto the previous string.
     */
    private String personPic = "";
    private String lifePic = "";
    private String description = "";

    /**
     * Delete mode flags for the two photo strips. A long press flips them, and a delete turns them
     * off.
     */
    private boolean isLiveDeleteShow;
    private boolean isPerDeleteShow;
    /**
     * Tells the upload callback where the next picture belongs: 1 front, 2 back, 3 personal, 4
     * life. -1 means no picker has been opened yet.
     */
    private int photoSlot = -1;

    /**
     * Latest picker pop. getPositon dismisses it after a choice.
     */
    private RepairPop repairPop;

    /**
     * Sends the whole application. Success shows a notice whose action returns Code.CerSuccess to
     * the caller and closes the screen.
     */
    private PersonalRegdistAsyPost personalRegdistAsyPost = new PersonalRegdistAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            personPic="";
            lifePic="";
            new ExchangeDialog(CerEditorActivity.this, "提交成功\n认证需要3-5 个工作日请耐心等待") {
                @Override
                protected void doSomeThing() {
                    setResult(Code.CerSuccess);
                    finish();
                }
            }.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            personPic="";
            lifePic="";
            // The confirm step removed the empty add cells before joining URLs, so a failure puts
            // them back when a list has room. Example: [A,B] becomes [A,B,P], while a full [A,B,C]
            // stays as it was.
            if (perPicData.size() < 3) {
                perPicData.add(new UpPicData());
            }
            if (livePicData.size() < 3) {
                livePicData.add(new UpPicData());
            }
            new ExchangeDialog(CerEditorActivity.this, toast) {
                @Override
                protected void doSomeThing() {

                }
            }.show();
        }
    });

    /**
     * Receives each uploaded picture and places it according to photoSlot.
     */
    private UploadImgAllAsyPost uploadImgAllAsyPost = new UploadImgAllAsyPost(new AsyCallBack<PicModel>() {
        @Override
        public void onSuccess(String toast, int type, PicModel picModel) throws Exception {
            data = picModel.data;
            // The decrypted quan_thumbnail is used only for display; the value kept for submission
            // is data.picurl.
            String picurl = Util.getInstense().decrypt(data.quan_thumbnail);
            // photoSlot is read when the upload response arrives, not when the photo was picked. It
            // decides where the result goes: 1 front of the ID card, 2 back, 3 personal photos, 4
            // life photos.
            if (photoSlot == 1) {
                cardpic1 = data.picurl;
                Glide.with(CerEditorActivity.this).load(picurl).into(idcard_zhegnmian_img);
            } else if (photoSlot == 2) {
                cardpic2 = data.picurl;
                Glide.with(CerEditorActivity.this).load(picurl).into(idcard_fan_img);
            } else if (photoSlot == 3) {
                if (perPicData.size() < 3) {
                    // Inserting at size-1 keeps the empty add cell last. Example: [A,P] with B
                    // becomes [A,B,P].
                    perPicData.add(perPicData.size() - 1, data);
                } else if (perPicData.size() == 3) {
                    // At size three the picker only opens when the last item is the empty cell, so
                    // that cell is dropped and the new photo takes its place.
                    perPicData.remove(2);
                    perPicData.add(data);
                }
                perAdapter.setList(perPicData);
                perAdapter.notifyDataSetChanged();
            } else if (photoSlot == 4) {
                if (livePicData.size() < 3) {
                    livePicData.add(livePicData.size() - 1, data);
                } else if (livePicData.size() == 3) {
                    livePicData.remove(2);
                    livePicData.add(data);
                }
                liveAdapter.setList(livePicData);
                liveAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // An upload failure only shows a toast; photoSlot and the lists keep their state.
            UtilToast.show(toast);
        }
    });

    /**
     * Removes a deleted picture on the server; both results are ignored.
     */
    private DeleteImgAsyPost deleteImgAsyPost = new DeleteImgAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle o) throws Exception {

        }

        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar flags are set before super.onCreate. API 19 and 20 get a translucent
        // status bar; 21 and above lay the content behind a transparent one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {//19/20
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21 5.0
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_editor_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        // The order matters: initTitle puts the placeholders into the photo lists, initData fills
        // cerList, and only then does initContent hand these lists to their adapters.
        super.onAsyLayoutInit(bundle);
        initTitle();
        initData();
        initContent();
    }

    /**
     * Options for RepairPop; getPositon compares the chosen text with the first two, and the third
     * only closes the pop.
     */
    private ArrayList<String> list = new ArrayList<>();

    private void initData() {
        list.add("相机");
        list.add("相册");
        list.add("取消");
        CerEditorItem item = null;
        // Builds five text rows whose id equals the loop index. The same index is what the "edit"
        // case maps to cardNum, mobile, qq, email and address.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    item = new CerEditorItem();
                    item.id = i;
                    item.hint = "请输入本人身份证号";
                    item.title = "*身份证号";
                    item.type = 1;
                    break;
                case 1:
                    item = new CerEditorItem();
                    item.id = i;
                    item.hint = "请输入常用手机号";
                    item.title = "*手  机  号";
                    item.type = 1;
                    break;
                case 2:
                    item = new CerEditorItem();
                    item.id = i;
                    item.hint = "请输入微信号/QQ号";
                    item.title = " 微信/QQ ";
                    item.type = 1;
                    break;
                case 3:
                    item = new CerEditorItem();
                    item.id = i;
                    item.hint = "请输入本人邮箱";
                    item.title = "*邮　　箱";
                    item.type = 1;
                    break;
                case 4:
                    item = new CerEditorItem();
                    item.id = i;
                    item.hint = "请输入常驻地址";
                    item.title = "*联系地址";
                    item.type = 1;
                    break;
            }
            cerList.add(item);
        }
    }

    private void initContent() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(llm);
        // The adapter also receives the initial time and sex.
        cerEditorAdapter = new CerEditorAdapter(this, cerList, this);
        cerEditorAdapter.setTime(time);
        cerEditorAdapter.setSex(sex);
        xRecyclerView.setAdapter(cerEditorAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        per_photo_recy.setLayoutManager(linearLayoutManager);
        perAdapter = new PerPhotoAdapter(this, this);
        perAdapter.setList(perPicData);
        per_photo_recy.setAdapter(perAdapter);

        LinearLayoutManager liveLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        live_photo_recy.setLayoutManager(liveLLM);
        liveAdapter = new LivePhotoAdapter(this, this);
        liveAdapter.setList(livePicData);
        live_photo_recy.setAdapter(liveAdapter);
    }

    private void initTitle() {
        // The spacer view is sized to the status bar height, because the layout is drawn behind
        // the status bar.
        activity_editor_stutas.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        activity_title.findViewById(R.id.base_title_line).setVisibility(View.GONE);
        activity_title.findViewById(R.id.base_left_img).setBackgroundResource(R.mipmap.top_return);
        ((TextView) activity_title.findViewById(R.id.base_title)).setText(getIntent().getStringExtra("title"));
        ((LinearLayout) activity_title.findViewById(R.id.base_left_click)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Seeds each photo list with its empty add cell before the adapters are created.
        perPicData.add(new UpPicData());
        livePicData.add(new UpPicData());

        idcard_zhegnmian_click.setOnClickListener(this);
        idcard_fan_click.setOnClickListener(this);
        editor_submit_click.setOnClickListener(this);
        activity_editor_sex_click.setOnClickListener(this);
        activity_editor_time_click.setOnClickListener(this);
        editor_agree_click.setOnClickListener(this);
        editor_agreement_click.setOnClickListener(this);

        activity_editor_sex_tex.setText("女");
        activity_editor_time_tex.setText(time);

        activity_editor_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                realname = s.toString();
            }
        });

        activity_editor_miaoshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                description = s.toString();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. qq is not checked.
     * Nothing is sent until the confirm dialog's onAffirm.
     */
    private void doSubPost() {
        //处理姓名
        if (realname == null || realname.equals("")) {
            UtilToast.show("请输入真实姓名");
            return;
        }
        //处理身份证号
        if (cardNum == null || cardNum.equals("")) {
            UtilToast.show("请输入身份证号");
            return;
        }
        if (!UtilMatches.checkIdentity(cardNum)) {
            UtilToast.show("请输入正确的身份证号码");
            return;
        }
        //处理手机号
        if (mobile == null || mobile.equals("")) {
            UtilToast.show("请输入手机号码");
            return;
        }
        if (!UtilMatches.checkMobile(mobile)) {
            UtilToast.show("请输入正确的手机号码");
            return;
        }
        //处理邮箱
        if (email == null || email.equals("")) {
            UtilToast.show("请输入电子邮箱地址");
            return;
        }
        if (!UtilMatches.checkEmail(email)) {
            UtilToast.show("请输入正确的电子邮箱地址");
            return;
        }
        //处理地址
        if (address == null || address.equals("")) {
            UtilToast.show("请输入真实地址");
            return;
        }
        //处理身份证照片
        if (cardpic1 == null || cardpic1.equals("")) {
            UtilToast.show("请上传身份证正面照片");
            return;
        }
        if (cardpic2 == null || cardpic2.equals("")) {
            UtilToast.show("请上传身份证背面照片");
            return;
        }
        // A list holding only the empty add cell, which has a null picurl, counts as having no
        // photo.
        if (perPicData.size() == 1 && perPicData.get(0).picurl == null) {
            UtilToast.show("请上传本人照片");
            return;
        }
        if (livePicData.size() == 1 && livePicData.get(0).picurl == null) {
            UtilToast.show("请上传生活照");
            return;
        }
        if (description == null || description.equals("")) {
            UtilToast.show("请输入自我描述");
            return;
        }
        UpdataDialog updataDialog = new UpdataDialog(this,"提交后不可修改","确定") {
            @Override
            public void onAffirm() {
                // Drops the trailing add cell, which has an empty quan_thumbnail, before joining.
                // A list with three uploaded photos has no add cell, so nothing is removed.
                if (perPicData.get(perPicData.size() - 1).quan_thumbnail == null || perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                    perPicData.remove(perPicData.size() - 1);
                }
                if (livePicData.get(livePicData.size() - 1).quan_thumbnail == null || livePicData.get(livePicData.size() - 1).quan_thumbnail.equals(""))
                    livePicData.remove(livePicData.size() - 1);
                // Joins picurls with "&" between them, without a trailing one. Example: [A,B]
                // gives "A&B"; a single photo gives "A".
                for (int i = 0; i < perPicData.size(); i++) {
                    if (i < perPicData.size() - 1) {
                        personPic += perPicData.get(i).picurl + "&";
                        continue;
                    } else if (i == perPicData.size() - 1) {
                        personPic += perPicData.get(perPicData.size() - 1).picurl;
                    }
                }
                for (int i = 0; i < livePicData.size(); i++) {
                    if (i < livePicData.size() - 1) {
                        lifePic += livePicData.get(i).picurl + "&";
                        continue;
                    } else if (i == livePicData.size() - 1) {
                        lifePic += livePicData.get(livePicData.size() - 1).picurl;
                    }
                }
                // userId and token are read from App.prAccess at the moment of sending.
                personalRegdistAsyPost.userId = App.prAccess.readUserId();
                personalRegdistAsyPost.realname = realname;
                personalRegdistAsyPost.sex = sex;
                personalRegdistAsyPost.birthday = birthday + "";
                personalRegdistAsyPost.cardNum = cardNum;
                personalRegdistAsyPost.mobile = mobile;
                personalRegdistAsyPost.qq = qq;
                personalRegdistAsyPost.email = email;
                personalRegdistAsyPost.address = address;
                personalRegdistAsyPost.cardpic1 = cardpic1;
                personalRegdistAsyPost.cardpic2 = cardpic2;
                personalRegdistAsyPost.personPic = personPic;
                personalRegdistAsyPost.lifePic = lifePic;
                personalRegdistAsyPost.description = description;
                personalRegdistAsyPost.token = App.prAccess.readToken();
                // The request is started before the dialog closes; its callbacks handle both
                // outcomes.
                personalRegdistAsyPost.execute();
                dismiss();
            }

            @Override
            public void onBack() {
                dismiss();
            }
        };
        updataDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // Both ID card cells record their slot first and then open the picker, so the later upload
        // knows its destination.
        switch (v.getId()) {
            //身份证正面照片点击
            case R.id.idcard_zhegnmian_click:
                photoSlot = 1;
                repairPop = new RepairPop(this, list, this);
                repairPop.showAtLocation(activity_title, Gravity.CENTER, 0, 0);
                break;
            //身份证反面照片点击
            case R.id.idcard_fan_click:
                photoSlot = 2;
                repairPop = new RepairPop(this, list, this);
                repairPop.showAtLocation(activity_title, Gravity.CENTER, 0, 0);
                break;
            //提交认证
            case R.id.editor_submit_click:
                // Without the agreement toggle, doSubPost and its checks are not reached.
                if (!isAgree) {
                    UtilToast.show("您需要先同意个人认证协议");
                    return;
                }
                doSubPost();
                break;
            //勾选是否同意认证协议按钮
            case R.id.editor_agree_click:
                isAgree = !isAgree;
                editor_agree_img.setVisibility(isAgree ? View.VISIBLE : View.GONE);
                break;
            case R.id.activity_editor_sex_click:
                // The dialog receives the current sex as text ("2" or "1"). Picking "女" stores 2,
                // and any other text stores 1.
                new RadioDialog(context,"请选择性别",""+sex) {
                    @Override
                    public void onAffirm(String tex) {
                        activity_editor_sex_tex.setText(tex);
                        sex = tex.equals("女") ? 2 : 1;
                    }
                }.show();
                break;
            case R.id.activity_editor_time_click:
                // The picked text becomes both the label and the birthday that is sent.
                new TimerTickerDialog(context) {
                    @Override
                    protected void doBeforDismiss(String time) {
                        activity_editor_time_tex.setText(time);
                        birthday = time;
                    }
                }.show();
                break;
            //跳转到用户认证协议界面
            case R.id.editor_agreement_click:
                // Opens the agreement screen with type "per" and a title.
                Intent intent = new Intent();
                intent.putExtra("type", "per");
                intent.putExtra("title", "个人认证协议");
                startVerifyActivity(EdAmtActivity.class, intent);
                break;
        }
    }

    /**
     * The imageView argument is not used; the upload callback takes the destination from
     * photoSlot.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        Bitmap bitmap;
        try {
            // The imageView argument is not used; the upload callback takes the destination from
            // photoSlot. The picture is compressed toward 750 by 750 and saved under a name built
            // from the current time in milliseconds.
            bitmap = UtilBitmap.compressZoom(path, 750, 750);
            // The picture is compressed toward 750 by 750 and saved directly in the files
            // directory. Its name is "images", then the current millisecond count, then ".png".
            File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
            uploadImgAllAsyPost.picture = file;
            uploadImgAllAsyPost.token = App.prAccess.readToken();
            uploadImgAllAsyPost.execute(false);
        } catch (Exception e) {
            // On any exception the stack trace is printed, and no upload or message follows.
            e.printStackTrace();
        }
    }

    @Override
    public void getPositon(int position, String type, Object o) {
        switch (type) {
            case "popwindow":
                if (o.toString().equals("相机")) {
                    startCamera();
                } else if (o.toString().equals("相册")) {
                    startAlbum();
                }
                // The pop closes after any choice, including "取消".
                if (repairPop.isShowing()) {
                    repairPop.dismiss();
                }
                break;
            case "perItem":
                // Only a tap on the empty add cell, whose quan_thumbnail is null, can open the
                // picker; tapping an uploaded photo does nothing here.
                if (((UpPicData) o).quan_thumbnail == null) {
                    // Opens the picker when there is room: fewer than three items, or a last item
                    // that is still the empty cell. Example: [A,B,C] with all three uploaded gets
                    // the limit toast instead.
                    if (perPicData.size() < 3 || perPicData.get(perPicData.size() - 1).quan_thumbnail == null || perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                        photoSlot = 3;
                        repairPop = new RepairPop(this, list, this);
                        repairPop.showAtLocation(activity_title, Gravity.CENTER, 0, 0);
                    } else if (perPicData.size() >= 3 && perPicData.get(perPicData.size() - 1).quan_thumbnail != null && !perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                        UtilToast.show("最多只能上传三张图片 ");
                        return;
                    }
                }
                break;
            case "perItemLong":
                // A long press flips delete mode for the whole strip, not for one item.
                isPerDeleteShow = !isPerDeleteShow;
                perAdapter.setIsShow(isPerDeleteShow);
                perAdapter.notifyDataSetChanged();
                break;
            case "perItemDelete":
                isPerDeleteShow = false;
                // Keeps one add cell after a delete. A full list of three real photos gets a new
                // empty cell, so [A,B,C] minus B gives [A,C,P]. Otherwise the cell is already
                // there, so [A,B,P] minus A gives [B,P].
                if (perPicData.size() == 3 && perPicData.get(perPicData.size() - 1).quan_thumbnail != null && !perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                    perPicData.remove(position);
                    perPicData.add(new UpPicData());
                } else {
                    perPicData.remove(position);
                }
                // Two delete requests are sent through the same object, first for picurl and then
                // for thumbnail.
                deleteImgAsyPost.picurl = ((UpPicData) o).picurl;
                deleteImgAsyPost.token = App.prAccess.readToken();
                deleteImgAsyPost.execute(false);
                deleteImgAsyPost.picurl = ((UpPicData) o).thumbnail;
                deleteImgAsyPost.token = App.prAccess.readToken();
                deleteImgAsyPost.execute(false);
                perAdapter.setList(perPicData);
                perAdapter.setIsShow(isPerDeleteShow);
                perAdapter.notifyDataSetChanged();
                break;
            case "liveItemLong":
                isLiveDeleteShow = !isLiveDeleteShow;
                liveAdapter.setIsShow(isLiveDeleteShow);
                liveAdapter.notifyDataSetChanged();
                break;
            case "liveItemDelete":
                isLiveDeleteShow = false;
                // The same placeholder rule as for personal photos: a full list of three gets a
                // new empty cell after the removal.
                if (livePicData.size() == 3 && livePicData.get(livePicData.size() - 1).quan_thumbnail != null && !livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                    livePicData.remove(position);
                    livePicData.add(new UpPicData());
                } else {
                    livePicData.remove(position);
                }
                // As with personal photos, both the picture and its thumbnail are sent for
                // deletion.
                deleteImgAsyPost.picurl = ((UpPicData) o).picurl;
                deleteImgAsyPost.token = App.prAccess.readToken();
                deleteImgAsyPost.execute(false);
                deleteImgAsyPost.picurl = ((UpPicData) o).thumbnail;
                deleteImgAsyPost.token = App.prAccess.readToken();
                deleteImgAsyPost.execute(false);
                liveAdapter.setList(livePicData);
                liveAdapter.setIsShow(isLiveDeleteShow);
                liveAdapter.notifyDataSetChanged();
                break;
            case "liveItem":
                // The same limit of three as for personal photos, using photoSlot 4.
                if (((UpPicData) o).quan_thumbnail == null) {
                    // Same limit of three as for the personal photos, using photoSlot 4.
                    if (livePicData.size() < 3 || livePicData.get(livePicData.size() - 1).quan_thumbnail == null || livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                        photoSlot = 4;
                        repairPop = new RepairPop(this, list, this);
                        repairPop.showAtLocation(activity_title, Gravity.CENTER, 0, 0);
                    } else if (livePicData.size() >= 3 && livePicData.get(livePicData.size() - 1).quan_thumbnail != null && !livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                        UtilToast.show("最多只能上传三张图片 ");
                        return;
                    }
                }
                break;
            case "edit":
                // The row position from CerEditorAdapter picks the field, matching the row order
                // built in initData.
                switch (position) {
                    case 0:
                        cardNum = (String) o;
                        break;
                    case 1:
                        mobile = (String) o;
                        break;
                    case 2:
                        qq = (String) o;
                        break;
                    case 3:
                        email = (String) o;
                        break;
                    case 4:
                        address = (String) o;
                        break;
                }
                break;
        }
    }
}
