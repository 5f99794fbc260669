/*
 * Collects a business certification form of nine text fields, up to three personal photos and up
 * to three license photos, and posts them as one registration request. Text watchers copy each
 * field into a String field as the user types. Submit checks those strings in a fixed order, then
 * a confirm dialog builds the request. Each photo list ends with an empty UpPicData placeholder
 * tile; tapping it opens a camera/album menu, and the picked image is compressed and uploaded. The
 * upload callback inserts the returned picture before the placeholder and drops the placeholder
 * once three pictures are held.
 */
package com.lc.meiyouquan.certivfiaction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.BusinessRegidteAsyPost;
import com.lc.meiyouquan.conn.DeleteImgAsyPost;
import com.lc.meiyouquan.conn.UploadImgAllAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PicModel;
import com.lc.meiyouquan.model.UpPicData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.lc.meiyouquan.view.RepairPop;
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
 * Handles its own button clicks, adapter and popup events through getPositon, and editor actions.
 */
public class BusEditorActivity extends AppV4PictureActivity implements View.OnClickListener, OnTriggerListenInView, TextView.OnEditorActionListener {

    @BoundView(R.id.activity_bus_editor_edit)
    private EditText activity_bus_editor_edit;//公司名称
    @BoundView(R.id.activity_bus_addr_edit)
    private EditText activity_bus_addr_edit;//办公地址
    @BoundView(R.id.activity_bus_tel_edit)
    private EditText activity_bus_tel_edit;//座机
    @BoundView(R.id.activity_bus_con_edit)
    private EditText activity_bus_con_edit;//联系人
    @BoundView(R.id.activity_bus_card_edit)
    private EditText activity_bus_card_edit;//身份证号
    @BoundView(R.id.activity_bus_mobile_edit)
    private EditText activity_bus_mobile_edit;//手机号
    @BoundView(R.id.activity_bus_qq_edit)
    private EditText activity_bus_qq_edit;//qq
    @BoundView(R.id.activity_bus_mail_edit)
    private EditText activity_bus_mail_edit;//邮箱
    @BoundView(R.id.bus_per_photo_recy)
    private RecyclerView bus_per_photo_recy;//照片
    @BoundView(R.id.activity_editor_miaoshu)
    private EditText activity_editor_miaoshu;//描述
    @BoundView(R.id.bus_live_photo_recy)
    private RecyclerView bus_live_photo_recy;//营业执照
    @BoundView(R.id.editor_bus_agree_img)
    private ImageView editor_bus_agree_img;
    @BoundView(R.id.editor_bus_agree_click)
    private LinearLayout editor_bus_agree_click;
    @BoundView(R.id.editor_bus_agreement_click)
    private TextView editor_bus_agreement_click;//查看协议
    @BoundView(R.id.editor_bus_submit_click)
    private LinearLayout editor_bus_submit_click;//提交
    @BoundView(R.id.activity_bus_title)
    private View activity_bus_title;
    @BoundView(R.id.activity_bus_stutas)
    private TextView activity_bus_stutas;
    /**
     * A new menu popup is built each time a placeholder tile is tapped, and the "popwindow" event
     * closes it.
     */
    private RepairPop repairPop;
    private PerPhotoAdapter perAdapter;

    private boolean isAgree = false;//是否同意协议
    private String name;//公司名称
    private String address;//办公地址
    private String seat_number;//座机
    private String contacts;//联系人
    private String tel;//手机号
    private String carded;//身份证
    private String qq;//QQ
    private String email;//邮箱
    private String text;//描述
    /**
     * Built by appending in onAffirm, so it must start as "" and is set back to "" after a failed
     * submit.
     */
    private String pic = "";//个人照片
    private String license = "";//营业执照
    /**
     * Stays -1 until a placeholder tile is tapped, so an upload that finishes before then is not
     * added to either list.
     */
    private int photoSlot = -1;

    /**
     * Each list holds uploaded pictures followed by one placeholder while it has fewer than three
     * pictures, and exactly three pictures with no placeholder when full.
     */
    private ArrayList<UpPicData> perPicData = new ArrayList<>();
    private ArrayList<UpPicData> livePicData = new ArrayList<>();

    /**
     * Menu entries passed to RepairPop; the chosen text comes back as the "popwindow" event
     * object.
     */
    private ArrayList<String> list = new ArrayList<>();
    private LivePhotoAdapter liveAdapter;

    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate. On KitKat the status bar is translucent, and
        // from Lollipop on the layout draws under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_bus_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initListener();
        initData();
        initRecy();

    }

    /**
     * Both photo lists scroll horizontally and report taps back to this activity as the trigger
     * listener.
     */
    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bus_per_photo_recy.setLayoutManager(linearLayoutManager);
        perAdapter = new PerPhotoAdapter(this, this);
        perAdapter.setList(perPicData);
        bus_per_photo_recy.setAdapter(perAdapter);

        LinearLayoutManager liveLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bus_live_photo_recy.setLayoutManager(liveLLM);
        liveAdapter = new LivePhotoAdapter(this, this);
        liveAdapter.setList(livePicData);
        bus_live_photo_recy.setAdapter(liveAdapter);


    }

    private void initData() {
        list.add("相机");
        list.add("相册");
        list.add("取消");
        // The single placeholder is the "add" tile that the user taps to pick the first photo.
        perPicData.add(new UpPicData());
        livePicData.add(new UpPicData());

    }


    /**
     * Each watcher keeps its own EditText so that one shared class can route every field to the
     * right String.
     */
    private void initListener() {
        activity_bus_editor_edit.addTextChangedListener(new MyTextWatcher(activity_bus_editor_edit));
        activity_bus_addr_edit.addTextChangedListener(new MyTextWatcher(activity_bus_addr_edit));
        activity_bus_tel_edit.addTextChangedListener(new MyTextWatcher(activity_bus_tel_edit));
        activity_bus_con_edit.addTextChangedListener(new MyTextWatcher(activity_bus_con_edit));
        activity_bus_card_edit.addTextChangedListener(new MyTextWatcher(activity_bus_card_edit));
        activity_bus_mobile_edit.addTextChangedListener(new MyTextWatcher(activity_bus_mobile_edit));
        activity_bus_qq_edit.addTextChangedListener(new MyTextWatcher(activity_bus_qq_edit));
        activity_bus_mail_edit.addTextChangedListener(new MyTextWatcher(activity_bus_mail_edit));
        activity_editor_miaoshu.addTextChangedListener(new MyTextWatcher(activity_editor_miaoshu));
        editor_bus_submit_click.setOnClickListener(this);
        editor_bus_agree_click.setOnClickListener(this);
        editor_bus_agreement_click.setOnClickListener(this);
    }

    private void initTitle() {
        // The spacer view is sized to the status bar height, so the title is not drawn under the
        // transparent status bar.
        activity_bus_stutas.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        TextView base_title = (TextView) activity_bus_title.findViewById(R.id.base_title);
        // The caller supplies the title as the "title" extra.
        base_title.setText(getIntent().getStringExtra("title"));
        ImageView left_img = (ImageView) activity_bus_title.findViewById(R.id.base_left_img);
        left_img.setImageResource(R.mipmap.top_return);
        LinearLayout left_click = (LinearLayout) activity_bus_title.findViewById(R.id.base_left_click);
        left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView base_title_line = (TextView) activity_bus_title.findViewById(R.id.base_title_line);
        base_title_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_bus_agree_click:
                // Each tap flips the agreement flag, and the check mark is shown only while the
                // flag is true.
                isAgree = !isAgree;
                editor_bus_agree_img.setVisibility(isAgree ? View.VISIBLE : View.GONE);
                break;
            case R.id.editor_bus_agreement_click:
                Intent intent = new Intent();
                intent.putExtra("type", "bus");
                intent.putExtra("title", "商务认证协议");
                // Opens the agreement screen with type "bus" through startVerifyActivity.
                startVerifyActivity(EdAmtActivity.class, intent);
                break;
            case R.id.editor_bus_submit_click:
                // The form is checked only after the agreement has been accepted.
                if (!isAgree) {
                    UtilToast.show("您需要先同意商务认证协议");
                } else {
                    doSubPost();
                }

                break;
        }
    }

    /**
     * Holds the picture most recently returned by the upload request.
     */
    private UpPicData data;

    /**
     * Stops at the first failed check and shows one toast for it. The order is name, address,
     * contact, ID card (empty, then format), mobile (empty, then format), email (empty, then
     * format), personal photo, license photo, description. Landline and QQ are optional.
     */
    private void doSubPost() {
        if (name == null || name.equals("")) {
            UtilToast.show("请输入公司或工作室名称");
        } else if (address == null || address.equals("")) {
            UtilToast.show("请输入办公地址");
        } else if (contacts == null || contacts.equals("")) {
            UtilToast.show("请输入联系人姓名");
        } else if (carded == null || carded.equals("")) {
            UtilToast.show("请输入身份证号");
        } else if (!UtilMatches.checkIdentity(carded)) {
            UtilToast.show("请输入正确的身份证号码");
        } else if (tel == null || tel.equals("")) {
            UtilToast.show("请输入手机号");
        } else if (!UtilMatches.checkMobile(tel)) {
            UtilToast.show("请输入正确的手机号码");
        } else if (email == null || email.equals("")) {
            UtilToast.show("请输入邮箱地址");
        } else if (!UtilMatches.checkEmail(email)) {
            UtilToast.show("请输入正确的邮箱地址");
        } else if (perPicData.size() == 1 && perPicData.get(0).picurl == null) {
            UtilToast.show("请上传本人照片");
        } else if (livePicData.size() == 1 && livePicData.get(0).picurl == null) {
            UtilToast.show("请上传营业执照照片");
        } else if (text == null || text.equals("")) {
            UtilToast.show("请输入自我描述");
        } else {

            // No request is sent until the user confirms the "cannot be changed after submission"
            // dialog.
            new UpdataDialog(this, "提交后不可修改", "确定") {

                @Override
                public void onAffirm() {
                    // 去掉末尾的"添加"占位项
                    if (perPicData.get(perPicData.size() - 1).quan_thumbnail == null || perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                        perPicData.remove(perPicData.size() - 1);
                    }

                    if (livePicData.get(livePicData.size() - 1).quan_thumbnail == null || livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                        livePicData.remove(livePicData.size() - 1);
                    }

                    // Joins the picture URLs with "&" and puts no separator after the last one.
                    // For example, two entries with urls a and b give "a&b", and one entry gives
                    // just its url.
                    for (int i = 0; i < perPicData.size(); i++) {
                        if (i < perPicData.size() - 1) {
                            pic = pic + perPicData.get(i).picurl + "&";
                        } else if (i == perPicData.size() - 1) {
                            pic = pic + perPicData.get(perPicData.size() - 1).picurl;
                        }
                    }

                    for (int i = 0; i < livePicData.size(); i++) {
                        if (i < livePicData.size() - 1) {
                            license = license + livePicData.get(i).picurl + "&";
                        } else if (i == livePicData.size() - 1) {
                            license = license + livePicData.get(livePicData.size() - 1).picurl;
                        }
                    }

                    // The landline is optional. A field that was never typed in is still null, so
                    // it is sent as "".
                    if (seat_number == null) {
                        seat_number = "";
                    }

                    // The user id is read from stored app access data at submit time.
                    businessRegidteAsyPost.userId = App.prAccess.readUserId();
                    businessRegidteAsyPost.name = name;
                    businessRegidteAsyPost.address = address;
                    businessRegidteAsyPost.seat_number = seat_number;
                    businessRegidteAsyPost.contacts = contacts;
                    businessRegidteAsyPost.tel = tel;
                    businessRegidteAsyPost.carded = carded;
                    businessRegidteAsyPost.qq = qq;
                    businessRegidteAsyPost.email = email;
                    businessRegidteAsyPost.pic = pic;//个人照片
                    businessRegidteAsyPost.license = license;//营业执照
                    businessRegidteAsyPost.text = text;
                    // The result arrives in the businessRegidteAsyPost callbacks declared below.
                    businessRegidteAsyPost.execute();
                    dismiss();

                }

                @Override
                public void onBack() {
                    dismiss();
                }
            }.show();

        }
    }

    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            case "perItem":
                // Only the placeholder has a null quan_thumbnail, so taps on uploaded pictures do
                // nothing here.
                if (((UpPicData) object).quan_thumbnail == null) {
                    // A list of three whose last entry has a thumbnail is full, with no
                    // placeholder, so the user gets the three-picture limit toast.
                    if (perPicData.size() >= 3 && perPicData.get(perPicData.size() - 1).quan_thumbnail != null && !perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                        UtilToast.show("最多只能上传三张图片 ");
                    } else {
                        // Marks the personal list as the place for the next upload; the live case
                        // below uses 4 for the license list.
                        photoSlot = 3;
                        repairPop = new RepairPop(this, list, this);
                        repairPop.showAtLocation(activity_bus_title, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case "liveItem":
                if (((UpPicData) object).quan_thumbnail == null) {
                    if (livePicData.size() >= 3 && livePicData.get(livePicData.size() - 1).quan_thumbnail != null && !livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                        UtilToast.show("最多只能上传三张图片 ");
                    } else {
                        photoSlot = 4;
                        repairPop = new RepairPop(this, list, this);
                        repairPop.showAtLocation(activity_bus_title, Gravity.CENTER, 0, 0);
                    }
                }

                break;
            case "popwindow":
                // Choosing the cancel entry starts nothing, and the popup is dismissed for every
                // choice.
                if (object.toString().equals("相机")) {
                    startCamera();
                } else if (object.toString().equals("相册")) {
                    startAlbum();
                }
                if (repairPop.isShowing()) {
                    repairPop.dismiss();
                }
                break;
            case "perItemDelete":
                isPerDeleteShow = false;
                // When the list is full, the placeholder is added back after the removal. For
                // example, deleting B from [A,B,C] gives [A,C,placeholder]. Otherwise,
                // [A,B,placeholder] with A deleted becomes [B,placeholder].
                if (perPicData.size() == 3 && perPicData.get(perPicData.size() - 1).quan_thumbnail != null && !perPicData.get(perPicData.size() - 1).quan_thumbnail.equals("")) {
                    perPicData.remove(position);
                    perPicData.add(new UpPicData());
                } else {
                    perPicData.remove(position);
                }
                // The same request object is sent twice: first with the picture URL, then with the
                // thumbnail URL of the removed entry.
                deleteImgAsyPost.picurl = ((UpPicData) object).picurl;
                deleteImgAsyPost.execute(false);
                deleteImgAsyPost.picurl = ((UpPicData) object).thumbnail;
                deleteImgAsyPost.execute(false);
                // Delete badges are hidden again after a delete, so the user must long-press again
                // to delete another picture.
                perAdapter.setList(perPicData);
                perAdapter.setIsShow(isPerDeleteShow);
                perAdapter.notifyDataSetChanged();
                break;
            case "perItemLong":
                // A long press toggles the delete badges on every item of the personal list.
                isPerDeleteShow = !isPerDeleteShow;
                perAdapter.setIsShow(isPerDeleteShow);
                perAdapter.notifyDataSetChanged();
                break;

            case "liveItemDelete":
                // Same rules as the personal list delete: the placeholder comes back when a full
                // list loses a picture, and both URLs are sent for deletion.
                isLiveDeleteShow = false;
                if (livePicData.size() == 3 && livePicData.get(livePicData.size() - 1).quan_thumbnail != null && !livePicData.get(livePicData.size() - 1).quan_thumbnail.equals("")) {
                    livePicData.remove(position);
                    livePicData.add(new UpPicData());
                } else {
                    livePicData.remove(position);
                }
                deleteImgAsyPost.picurl = ((UpPicData) object).picurl;
                deleteImgAsyPost.execute(false);
                deleteImgAsyPost.picurl = ((UpPicData) object).thumbnail;
                deleteImgAsyPost.execute(false);
                liveAdapter.setList(livePicData);
                liveAdapter.setIsShow(isLiveDeleteShow);
                liveAdapter.notifyDataSetChanged();
                break;
            case "liveItemLong":
                // A long press toggles the delete badges on every item of the license list.
                isLiveDeleteShow = !isLiveDeleteShow;
                liveAdapter.setIsShow(isLiveDeleteShow);
                liveAdapter.notifyDataSetChanged();
                break;
        }
    }


    private boolean isPerDeleteShow;
    private boolean isLiveDeleteShow;

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        try {
            // Scales the image to fit within 750 by 750 before it is saved.
            Bitmap bitmap = UtilBitmap.compressZoom(path, 750, 750);

            // The current time in milliseconds goes into the file name, so each saved picture gets
            // its own file in the app's files directory.
            File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
            Log.e("resultPhotoPath: ", file.length() / 1024 + "KB");

            uploadImgAllAsyPost.picture = file;

            // 图片上传
            uploadImgAllAsyPost.execute(false);

        } catch (Exception e) {
            // If compressing or saving fails, no upload is made and the user is told so.
            e.printStackTrace();
            UtilToast.show("图片处理失败");
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Callback for the registration request. The lists and strings it touches are the ones changed
     * by onAffirm.
     */
    private BusinessRegidteAsyPost businessRegidteAsyPost = new BusinessRegidteAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {

            // A response code of "600" closes the app's activities through AppManager and opens
            // the login screen.
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // On confirmation, sets the Code.CerSuccess result for the caller and closes the
                // form.
                new ExchangeDialog(BusEditorActivity.this, "提交成功\n认证需要3-5 个工作日请耐心等待") {
                    @Override
                    protected void doSomeThing() {
                        setResult(Code.CerSuccess);
                        finish();
                    }
                }.show();

            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // onAffirm removed the trailing placeholder, so it is put back for lists under three
            // entries and the form can be edited again.
            if (perPicData.size() < 3) {
                perPicData.add(new UpPicData());
            }
            if (livePicData.size() < 3) {
                livePicData.add(new UpPicData());
            }
            new ExchangeDialog(BusEditorActivity.this, toast) {
                @Override
                protected void doSomeThing() {
                    // Clears the joined strings when the dialog is confirmed, so the next submit
                    // does not add to the old URLs.
                    pic = "";
                    license = "";
                }
            }.show();
        }
    });
    /**
     * Callback for the photo upload. It adds the returned picture to the list chosen by photoSlot.
     */
    private UploadImgAllAsyPost uploadImgAllAsyPost = new UploadImgAllAsyPost(new AsyCallBack<PicModel>() {
        @Override
        public void onSuccess(String toast, int type, PicModel picModel) throws Exception {
            if (picModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                data = picModel.data;
                // photoSlot is set when the picker is opened from one of the lists. It routes the
                // uploaded picture to the personal list (3) or the license list (4). With any
                // other value the result is dropped.
                if (photoSlot == 3) {
                    // Inserts the picture just before the placeholder. [placeholder] becomes
                    // [A,placeholder], then [A,B,placeholder].
                    if (perPicData.size() < 3) {
                        perPicData.add(perPicData.size() - 1, data);
                    } else if (perPicData.size() == 3) {
                        perPicData.remove(perPicData.size() - 1);
                        perPicData.add(data);
                    }
                    perAdapter.setList(perPicData);
                    perAdapter.notifyDataSetChanged();

                } else if (photoSlot == 4) {
                    if (livePicData.size() < 3) {
                        livePicData.add(livePicData.size() - 1, data);
                    } else if (livePicData.size() == 3) {
                        livePicData.remove(livePicData.size() - 1);
                        livePicData.add(data);
                    }
                    liveAdapter.setList(livePicData);
                    liveAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Callback for picture deletes. The list has already been changed locally before the request
     * is sent.
     */
    private DeleteImgAsyPost deleteImgAsyPost = new DeleteImgAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }
        }

        // A failed delete shows nothing and leaves the local list as it is.
        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    /**
     * Copies each field's text into its String field after every change. Fields the user never
     * typed in stay null, which is why doSubPost checks for both null and "".
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText view;

        public MyTextWatcher(EditText editText) {
            this.view = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The EditText's id picks the String field to update; a cleared field becomes "".
            switch (view.getId()) {
                case R.id.activity_bus_editor_edit:
                    name = s.toString();
                    break;
                case R.id.activity_bus_addr_edit:
                    address = s.toString();
                    break;
                case R.id.activity_bus_tel_edit:
                    seat_number = s.toString();
                    break;
                case R.id.activity_bus_con_edit:
                    contacts = s.toString();
                    break;
                case R.id.activity_bus_card_edit:
                    carded = s.toString();
                    break;
                case R.id.activity_bus_mobile_edit:
                    tel = s.toString();
                    break;
                case R.id.activity_bus_qq_edit:
                    qq = s.toString();
                    break;
                case R.id.activity_bus_mail_edit:
                    email = s.toString();
                    break;
                case R.id.activity_editor_miaoshu:
                    text = s.toString();
                    break;
            }
        }
    }
}
