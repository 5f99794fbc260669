/*
 * Shows and edits the signed-in user's profile: avatar, nickname, mobile, gender and real name.
 * Once the layout is initialised it fetches the profile and fills the labels. Tapping a row opens
 * an edit dialog, the mobile-change screen, or a camera/album picker. Nickname, gender and name
 * edits share one change request that always carries all three values, reading the unchanged ones
 * back from their labels, and changeFlag records which label to update when the reply arrives.
 * Avatar images arrive in resultPhotoPath and are shrunk, saved to a file and uploaded. Any reply
 * with code "600" calls AppExit and opens LoginActivity.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.ChangeAvatarAsyPost;
import com.lc.meiyouquan.conn.ChangeInfoAsyPost;
import com.lc.meiyouquan.conn.PersonalInfoAsyPost;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.ChangeAvatarModel;
import com.lc.meiyouquan.model.PersonalData;
import com.lc.meiyouquan.model.PersonalModel;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.EditDialog;
import com.lc.meiyouquan.view.RadioDialog;
import com.lc.meiyouquan.view.RepairPop;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends AppV4PictureActivity {

    @BoundView(R.id.setting_bar)
    private TextView setting_bar;
    @BoundView(R.id.setting_info_in)
    private View setting_info_in;

    @BoundView(R.id.modifyinfo_head_click)
    private LinearLayout modifyinfo_head_click;
    @BoundView(R.id.modifyinfo_head_img)
    private RoundImageView modifyinfo_head_img;
    @BoundView(R.id.modifyinfo_nickname_click)
    private LinearLayout modifyinfo_nickname_click;
    @BoundView(R.id.modifyinfo_nickname_tex)
    private TextView modifyinfo_nickname_tex;
    @BoundView(R.id.modifyinfo_mobile_click)
    private LinearLayout modifyinfo_mobile_click;
    @BoundView(R.id.modifyinfo_mobile_tex)
    private TextView modifyinfo_mobile_tex;
    @BoundView(R.id.modifyinfo_gender_click)
    private LinearLayout modifyinfo_gender_click;
    @BoundView(R.id.modifyinfo_gender_tex)
    private TextView modifyinfo_gender_tex;
    @BoundView(R.id.modifyinfo_name_click)
    private LinearLayout modifyinfo_name_click;
    @BoundView(R.id.modifyinfo_name_tex)
    private TextView modifyinfo_name_tex;

    /**
     * Profile from the last successful fetch; it stays null if the reply has no row.
     */
    private PersonalData personalData;

    /**
     * Kept in a field so OnClickInPop can dismiss the picker after a choice.
     */
    private RepairPop repairPop;
    /**
     * Compressed avatar file from the latest pick, handed to the upload request.
     */
    private File file;
    /**
     * Values of the pending change request; onSuccess writes one of them back to its label. A
     * second save made before the reply arrives overwrites them.
     */
    private String nickName, sex, name;
    /**
     * Request codes used only by cropImg, one per image source, so crop results can be told apart.
     */
    private static final int RESULT_PHOTO_CROP_PATH_RESULT = 333;
    private static final int RESULT_CAMERA_CROP_PATH_RESULT = 301;

    /**
     * True when the album was chosen and false for the camera; cropImg reads it to choose the
     * output handling and the request code.
     */
    private boolean isPhoto;
    /**
     * 0 = nickname, 1 = gender, 2 = real name; each dialog sets it before executing the change
     * request.
     */
    private int changeFlag = 0;
    private Uri endUri;

    //获取个人信息
    private PersonalInfoAsyPost personalInfoAsyPost = new PersonalInfoAsyPost(new AsyCallBack<PersonalModel>() {
        @Override
        public void onSuccess(String toast, int type, PersonalModel personalModel) throws Exception {
            if (personalModel.getCode().equals("600")) {
                //登录token过期
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // If row is null, the labels keep whatever they showed before.
                personalData = personalModel.row;
                if (personalData != null) {
                    Util.getInstense().loadImage(context, personalData.avatar, modifyinfo_head_img);
                    // A null or empty nickname shows an empty label, the same rule applied to the
                    // real name and mobile below.
                    modifyinfo_nickname_tex.setText(personalData.nickname != null && !personalData.nickname.equals("") ? personalData.nickname : "");
                    modifyinfo_name_tex.setText(personalData.cnname != null && !personalData.cnname.equals("") ? personalData.cnname : "");
                    // Only the code "2" shows 女; every other value, including "1", shows 男.
                    modifyinfo_gender_tex.setText(personalData.sex.equals("2") ? "女" : "男");
                    modifyinfo_mobile_tex.setText(personalData.mobile != null && !personalData.mobile.equals("") ? personalData.mobile : "");
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //修改个人信息
    private ChangeInfoAsyPost changeInfoAsyPost = new ChangeInfoAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                //登录token过期
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // Shows the value that was sent rather than anything read from the reply. For
                // example, after picking 女, sex holds "女" and the gender label shows it.
                switch (changeFlag) {
                    case 0:
                        modifyinfo_nickname_tex.setText(nickName);
                        break;
                    case 1:
                        modifyinfo_gender_tex.setText(sex);
                        break;
                    case 2:
                        modifyinfo_name_tex.setText(name);
                        break;
                }
                // The server's message is shown only when the code is not "600".
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    //修改头像
    private ChangeAvatarAsyPost changeAvatarAsyPost = new ChangeAvatarAsyPost(new AsyCallBack<ChangeAvatarModel>() {
        @Override
        public void onSuccess(String toast, int type, ChangeAvatarModel changeAvatarModel) throws Exception {
            if (changeAvatarModel.getCode().equals("600")) {
                //登录token过期
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The head image is reloaded from the avatar URL in the reply, so it shows the
                // server's copy rather than the local file.
                GlideLoader.getInstance().get(changeAvatarModel.avatar, modifyinfo_head_img);
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat only, a translucent status bar is the available way to draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From Lollipop on, content is laid out behind a fully transparent status bar; initTitle
        // sizes setting_bar to fill that strip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentViewAsy(R.layout.information_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        setInfoClick();//设置个人信息点击事件
    }

    //初始化标题
    private void initTitle() {
        // The bar's height equals the status bar height, so the title sits just below the
        // transparent status bar.
        setting_bar.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        // The profile is fetched only when logged in; otherwise a toast asks the user to log in
        // and the labels keep their layout defaults.
        if (Util.getInstense().checkLogin()) {
            //登陆请求个人信息
            personalInfoAsyPost.sessionId = App.prAccess.readUserId();
            personalInfoAsyPost.token = App.prAccess.readToken();
            personalInfoAsyPost.execute(false);
        } else {
            UtilToast.show("请先登录");
        }

        ((TextView) setting_info_in.findViewById(R.id.base_title)).setText("个人资料");
        ((TextView) setting_info_in.findViewById(R.id.base_title)).setTextColor(ContextCompat.getColor(this, R.color.main_color));
        ((ImageView) setting_info_in.findViewById(R.id.base_left_img)).setImageResource(R.mipmap.top_return);
        ((TextView) setting_info_in.findViewById(R.id.base_title_line)).setVisibility(View.GONE);
        ((LinearLayout) setting_info_in.findViewById(R.id.base_left_click)).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back button in the title bar just closes this screen.
                        finish();
                    }
                });
    }


    /**
     * Each of the five rows repeats the login check on every tap, not just once at startup.
     */
    private void setInfoClick() {
        modifyinfo_nickname_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    //修改昵称
                    new EditDialog(context, "请输入昵称", "nickname") {
                        @Override
                        public void onAffirm() {
                            // Must be set before execute so onSuccess updates the nickname label.
                            changeFlag = 0;
                            name = modifyinfo_name_tex.getText().toString().trim();
                            if (name == null) {
                                name = "";
                            }
                            sex = modifyinfo_gender_tex.getText().toString().trim();
                            // Every save sends nickname, cnname and sex together. The fields not
                            // being edited are read back from their labels, and the gender label
                            // is sent as its code, as the gender dialog does.
                            nickName = getNameTex();
                            changeInfoAsyPost.sessionId = App.prAccess.readUserId();
                            // An empty real name is sent as a single space, so "" becomes " ".
                            changeInfoAsyPost.cnname = name.equals("") ? " " : name;
                            changeInfoAsyPost.nickname = nickName;
                            // The label "男" maps to "1" and any other text to "2", so a blank
                            // gender label is sent as "2".
                            changeInfoAsyPost.sex = sex.equals("男") ? "1" : "2";
                            changeInfoAsyPost.token = App.prAccess.readToken();
                            changeInfoAsyPost.execute(false);
                        }
                    }.show();
                }
            }
        });

        modifyinfo_mobile_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    // The mobile number is changed on CodeLoginActivity in "change" mode, not in a
                    // dialog here.
                    Intent intent = new Intent(InformationActivity.this, CodeLoginActivity.class);
                    intent.putExtra("type", "change");
                    // The same request code is matched in onActivityResult, which reloads the
                    // profile so the new mobile number appears.
                    startActivityForResult(intent, 46352);
                }
            }
        });

        modifyinfo_gender_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    //修改性别
                    new RadioDialog(context, "请选择性别", modifyinfo_gender_tex.getText().equals("男") ? "1" : "0") {
                        @Override
                        public void onAffirm(String tex) {
                            changeFlag = 1;
                            name = modifyinfo_name_tex.getText().toString().trim();
                            if (name == null) {
                                name = "";
                            }
                            // tex is the chosen option's text, so it is mapped to a code below and
                            // shown as-is by onSuccess.
                            sex = tex;
                            nickName = modifyinfo_nickname_tex.getText().toString().trim();
                            if (nickName == null) {
                                nickName = "";
                            }
                            changeInfoAsyPost.sessionId = App.prAccess.readUserId();
                            changeInfoAsyPost.cnname = name.equals("") ? " " : name;
                            changeInfoAsyPost.nickname = nickName;
                            changeInfoAsyPost.sex = sex.equals("男") ? "1" : "2";
                            changeInfoAsyPost.token = App.prAccess.readToken();
                            changeInfoAsyPost.execute(false);
                        }
                    }.show();
                }
            }
        });

        modifyinfo_name_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    //修改姓名
                    new EditDialog(context, "请输入姓名", "name") {
                        @Override
                        public void onAffirm() {
                            // Here the typed name is sent as cnname directly, without the
                            // single-space substitution used by the other two dialogs.
                            changeFlag = 2;
                            name = getNameTex();
                            sex = modifyinfo_gender_tex.getText().toString().trim();
                            nickName = modifyinfo_nickname_tex.getText().toString().trim();
                            changeInfoAsyPost.sessionId = App.prAccess.readUserId();
                            changeInfoAsyPost.cnname = name;
                            changeInfoAsyPost.nickname = nickName;
                            changeInfoAsyPost.sex = sex.equals("男") ? "1" : "2";
                            changeInfoAsyPost.token = App.prAccess.readToken();
                            changeInfoAsyPost.execute(false);
                        }
                    }.show();
                }
            }
        });

        modifyinfo_head_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    //修改头像
                    ArrayList<String> stringList = new ArrayList<String>();
                    stringList.add("相机");
                    stringList.add("相册");
                    stringList.add("取消");
                    repairPop = new RepairPop(InformationActivity.this, stringList, new OnClickInPop());
                    // Shown centred on screen; the name label only supplies the window to attach
                    // to.
                    repairPop.showAtLocation(modifyinfo_name_tex, Gravity.CENTER, 0, 0);
                }
            }
        });
    }

    /**
     * Handles taps in the avatar picker popup.
     */
    private class OnClickInPop implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {
            // Only "popwindow" events are acted on; other types are ignored.
            switch (type) {
                case "popwindow":
                    // The camera sets isPhoto to false before starting, so cropImg knows the
                    // source.
                    if (object.toString().equals("相机")) {
                        isPhoto = false;
                        startCamera(modifyinfo_head_img);
                    } else if (object.toString().equals("相册")) {
                        isPhoto = true;
                        startAlbum(modifyinfo_head_img);
                    }
                    // Runs after every choice, so "取消" simply closes the popup.
                    if (repairPop.isShowing()) {
                        repairPop.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    protected AppCrop getCrop() {
        // Enables cropping on the base activity's crop settings before any image is picked.
        return super.getCrop().setCrop(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the mobile-change request is handled, and resultCode is not checked, so the profile
        // reloads even if the user backs out.
        switch (requestCode) {
            case 46352:
                //请求个人信息
                personalInfoAsyPost.sessionId = App.prAccess.readUserId();
                personalInfoAsyPost.token = App.prAccess.readToken();
                personalInfoAsyPost.execute(false);
                break;
        }
    }


    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        try {
            // The image is scaled to 480×480 and saved in the files directory as "images" plus the
            // current millis, e.g. ".../files/images1700.png", not in a subfolder.
            file = UtilBitmap.saveBitmap(UtilBitmap.compressZoom(path, 480, 480), getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
            changeAvatarAsyPost.sessionId = App.prAccess.readUserId();
            changeAvatarAsyPost.avatar = file;
            changeAvatarAsyPost.token = App.prAccess.readToken();
            changeAvatarAsyPost.execute(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a system crop intent for a square 1:1 image at 200×200 in JPEG format, without
     * returning bitmap data. Only camera images get EXTRA_OUTPUT set to the same URI, and the
     * request code is 333 for the album or 301 for the camera.
     */
    public void cropImg(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("images/*");
        intent.setDataAndType(uri, "images/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        if (!isPhoto) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, isPhoto ? RESULT_PHOTO_CROP_PATH_RESULT : RESULT_CAMERA_CROP_PATH_RESULT);
    }

}
