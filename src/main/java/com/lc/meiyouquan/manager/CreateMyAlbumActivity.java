/*
 * Lets the user build a new album from a name and up to three pictures, each taken from the
 * gallery or camera, compressed, uploaded at once, and then shown in its slot. Tapping a slot sets
 * clickType to 1, 2 or 3 and opens the chooser; that value then decides cropping, compression size
 * and which fields the upload response fills. Each slot's upload response stores its thumbnail
 * path in thumb, picurl or spacepic, and doSubPost sends those three with the title. Long-pressing
 * a filled slot toggles its delete icon, and deleting asks the server to remove both stored files
 * and empties the slot again.
 */
package com.lc.meiyouquan.manager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.lc.meiyouquan.conn.AlbumSubAsyPost;
import com.lc.meiyouquan.conn.DeleteImgAsyPost;
import com.lc.meiyouquan.conn.UploadImgAllAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PicModel;
import com.lc.meiyouquan.model.StringModel;
import com.lc.meiyouquan.model.UpPicData;
import com.lc.meiyouquan.utils.BitmapUtils;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.RepairPop;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;

/**
 * Overrides resultPhotoPath and getCrop from AppV4PictureActivity for the picked picture, and
 * receives the chooser's pick through getPositon of OnTriggerListenInView.
 */
public class CreateMyAlbumActivity extends AppV4PictureActivity implements View.OnClickListener, OnTriggerListenInView {

    @BoundView(R.id.create_title_left_click)
    private LinearLayout            create_title_left_click;
    @BoundView(R.id.create_photo_avt_click)
    private RelativeLayout          create_photo_avt_click;
    @BoundView(R.id.create_photo_avt_img)
    private ImageView               create_photo_avt_img;
    @BoundView(R.id.create_photo_avt_delete)
    private ImageView               create_photo_avt_delete;
    @BoundView(R.id.create_photo_fea_click)
    private RelativeLayout          create_photo_fea_click;
    @BoundView(R.id.create_photo_fea_img)
    private ImageView               create_photo_fea_img;
    @BoundView(R.id.create_photo_fea_delete)
    private ImageView               create_photo_fea_delete;
    @BoundView(R.id.create_photo_hom_click)
    private RelativeLayout          create_photo_hom_click;
    @BoundView(R.id.create_photo_hom_img)
    private ImageView               create_photo_hom_img;
    @BoundView(R.id.create_photo_hom_delete)
    private ImageView               create_photo_hom_delete;
    @BoundView(R.id.create_album_name_edit)
    private EditText create_album_name_edit;
    @BoundView(R.id.activity_create_stutas)
    private TextView activity_create_stutas;
    @BoundView(R.id.activity_create_avt_layout)
    private LinearLayout            activity_create_avt_layout;

    private RepairPop                      pop;
    private ArrayList<String>              popList  = new ArrayList<>();
    /**
     * Slot being filled: 1 for avt, 2 for fea, 3 for hom, 0 before any tap; it is read again when
     * the picture comes back and when the upload response arrives.
     */
    private int                            clickType;
    /**
     * Thumbnail paths from the last upload of the fea, hom and avt slots, in that order; null
     * until that slot is uploaded or after it is cleared, and doSubPost checks them.
     */
    private String                         picurl;
    private String                         spacepic;
    private String                         thumb;
    private String                         title;
    private String                         userid;
    /**
     * Full upload responses per slot, kept so the delete handler can name both the picture file
     * and the thumbnail file.
     */
    private UpPicData                      avtData;
    private UpPicData                      feaData;
    private UpPicData                      homData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, KitKat gets a translucent status bar, while Lollipop and later
        // draw the layout under a transparent one; activity_create_stutas later fills that space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Bound views are first touched in onAsyLayoutInit, not here.
        super.onCreate(savedInstanceState);
        this.setContentViewAsy(R.layout.activity_create_layout);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // Sizes the spacer view to the status bar height so the content starts below the bar drawn
        // over the layout.
        activity_create_stutas.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        initData();
        initListener();
    }

    private void initData() {
        // Chooser labels; getPositon compares the picked label with these same strings, so both
        // places must stay in step.
        popList.add("相册");
        popList.add("相机");
        popList.add("取消");
        // The "from" extra must be present, since equals is called on it; "godness" hides the avt
        // slot, "business" shows it, and any other value keeps the layout's own visibility.
        if (getIntent().getStringExtra("from").equals("godness")){
            activity_create_avt_layout.setVisibility(View.GONE);
        }else if (getIntent().getStringExtra("from").equals("business")){
            activity_create_avt_layout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        create_title_left_click.setOnClickListener(this);
        create_photo_avt_click.setOnClickListener(this);
        create_photo_avt_delete.setOnClickListener(this);
        create_photo_fea_click.setOnClickListener(this);
        create_photo_fea_delete.setOnClickListener(this);
        create_photo_hom_click.setOnClickListener(this);
        create_photo_hom_delete.setOnClickListener(this);
        create_album_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        try {
            Bitmap bitmap = null;
            // Target size depends on the slot: 480x480 for avt, 362x491 for fea and 750x600 for
            // hom, the last two with an extra argument of 200; any other clickType leaves bitmap
            // null.
            if (clickType == 1) {
                bitmap = UtilBitmap.compressZoom(path, 480, 480);
            } else if (clickType == 2) {
                bitmap = BitmapUtils.compressZoom(path, 362, 491, 200);
            } else if (clickType == 3) {
                bitmap = BitmapUtils.compressZoom(path, 750, 600, 200);
            }
            // The file sits in the app's files directory with the time in milliseconds in its
            // name, e.g. at 1234 ms it is <files>/images1234.png; "images" is a name prefix here,
            // not a folder.
            File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
            // One shared upload request carries the file, and its callback reads clickType to
            // decide which slot the response fills.
            uploadImgAllAsyPost.picture = file;
            uploadImgAllAsyPost.execute(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Back ids close the screen, each slot id opens the chooser, each delete id clears its
        // slot, and the submit id runs doSubPost.
        switch (v.getId()) {
            case R.id.create_title_left_click:
            case R.id.activity_left_click:
                finish();
                break;
            case R.id.create_photo_avt_click:
                // clickType has to be set before the chooser opens, because getCrop and
                // resultPhotoPath read it when the picture comes back.
                clickType = 1;
                pop = new RepairPop(CreateMyAlbumActivity.this, popList, this);
                // The popup is anchored to the title bar view but centred in the window.
                pop.showAtLocation(create_title_left_click, Gravity.CENTER, 0, 0);
                break;
            // Clearing a slot restores its tap-to-pick listener, which the upload callback
            // removed. It also asks the server to delete the uploaded files and forgets the
            // value that doSubPost would send for the slot.
            case R.id.create_photo_avt_delete:
                Glide.clear(create_photo_avt_img);
                create_photo_avt_delete.setVisibility(View.GONE);
                create_photo_avt_click.setOnLongClickListener(null);
                create_photo_avt_click.setOnClickListener(this);
                doDeletePost(avtData);
                thumb = null;
                break;
            case R.id.create_photo_fea_click:
                clickType = 2;
                pop = new RepairPop(CreateMyAlbumActivity.this, popList, this);
                pop.showAtLocation(create_title_left_click, Gravity.CENTER, 0, 0);
                break;
            case R.id.create_photo_fea_delete:
                Glide.clear(create_photo_fea_img);
                create_photo_fea_delete.setVisibility(View.GONE);
                create_photo_fea_click.setOnLongClickListener(null);
                create_photo_fea_click.setOnClickListener(this);
                doDeletePost(feaData);
                picurl = null;
                break;
            case R.id.create_photo_hom_click:
                clickType = 3;
                pop = new RepairPop(CreateMyAlbumActivity.this, popList, this);
                pop.showAtLocation(create_title_left_click, Gravity.CENTER, 0, 0);
                break;
            case R.id.create_photo_hom_delete:
                Glide.clear(create_photo_hom_img);
                create_photo_hom_delete.setVisibility(View.GONE);
                create_photo_hom_click.setOnLongClickListener(null);
                create_photo_hom_click.setOnClickListener(this);
                doDeletePost(homData);
                spacepic = null;
                break;
            case R.id.create_submit_click:
                doSubPost();
                break;
        }
    }

    /**
     * Sends two delete requests through the same request object, first for the slot's full picture
     * path and then for its thumbnail path.
     */
    private void doDeletePost(UpPicData data) {
        deleteImgAsyPost.picurl = data.picurl;
        deleteImgAsyPost.execute(false);
        deleteImgAsyPost.picurl = data.thumbnail;
        deleteImgAsyPost.execute(false);
    }

    /**
     * Submit request built once with the activity and reused; doSubPost fills its fields before
     * each execute.
     */
    private AlbumSubAsyPost albumSubAsyPost = new AlbumSubAsyPost(new AsyCallBack<StringModel>() {
        @Override
        public void onSuccess(String toast, int type, StringModel baseModle) throws Exception {
            // Code "600" closes the app's activities through AppManager and opens LoginActivity
            // instead of finishing with a result.
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                // The caller receives Code.CreateMyAlbumActivity as the success result before this
                // screen closes.
                setResult(Code.CreateMyAlbumActivity);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private void doSubPost() {
        // Fields are checked in a fixed order and only the first missing one is reported: title,
        // fea picture, avt picture (only when "from" is "business"), then hom picture.
        title = create_album_name_edit.getText().toString().trim();
        if (title == null || title.equals("")) {
            UtilToast.show("请输入专辑名称");
            return;
        }
        if (picurl == null || picurl.equals("")) {
            UtilToast.show("请上传推荐封面图");
            return;
        }
        if (getIntent().getStringExtra("from").equals("business")&&(thumb == null || thumb.equals(""))) {
            UtilToast.show("请上传模特头像");
            return;
        }
        if (spacepic == null || spacepic.equals("")) {
            UtilToast.show("请上传专辑封面图");
            return;
        }
        albumSubAsyPost.picurl = picurl;
        // The user id is read from stored access data at submit time.
        albumSubAsyPost.userid = App.prAccess.readUserId();
        albumSubAsyPost.spacepic = spacepic;
        // thumb may still be null here when "from" is not "business", because the avt slot is then
        // not required.
        albumSubAsyPost.thumb = thumb;
        albumSubAsyPost.title = title;
        albumSubAsyPost.execute();
    }

    /**
     * 上传图片
     */
    private UploadImgAllAsyPost uploadImgAllAsyPost = new UploadImgAllAsyPost(new AsyCallBack<PicModel>() {
        @Override
        public void onSuccess(String toast, int type, PicModel picModel) throws Exception {
            if (picModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                switch (clickType) {
                    case 1:
                        avtData = picModel.data;
                        // The thumbnail path is what gets submitted; quan_thumbnail is decrypted
                        // only to show the picture in the slot.
                        thumb = avtData.thumbnail;
                        GlideLoader.getInstance().get(Util.getInstense().decrypt(avtData.quan_thumbnail), create_photo_avt_img);
                        // Long press toggles the delete icon; returning false leaves the event
                        // unconsumed.
                        create_photo_avt_click.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (create_photo_avt_delete.getVisibility() == View.GONE) {
                                    create_photo_avt_delete.setVisibility(View.VISIBLE);
                                } else {
                                    create_photo_avt_delete.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
                        // Removing the tap listener stops a filled slot from being picked again
                        // until its delete icon clears it.
                        create_photo_avt_click.setOnClickListener(null);
                        break;
                    case 2:
                        feaData = picModel.data;
                        // The fea slot follows the same pattern and fills picurl, which doSubPost
                        // requires.
                        picurl = feaData.thumbnail;
                        GlideLoader.getInstance().get(Util.getInstense().decrypt(feaData.quan_thumbnail), create_photo_fea_img);
                        create_photo_fea_click.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (create_photo_fea_delete.getVisibility() == View.GONE) {
                                    create_photo_fea_delete.setVisibility(View.VISIBLE);
                                } else {
                                    create_photo_fea_delete.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
                        create_photo_fea_click.setOnClickListener(null);
                        break;
                    case 3:
                        // The hom slot follows the same pattern and fills spacepic, also required
                        // on submit.
                        homData = picModel.data;
                        spacepic = homData.thumbnail;
                        GlideLoader.getInstance().get(Util.getInstense().decrypt(homData.quan_thumbnail), create_photo_hom_img);
                        create_photo_hom_click.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (create_photo_hom_delete.getVisibility() == View.GONE) {
                                    create_photo_hom_delete.setVisibility(View.VISIBLE);
                                } else {
                                    create_photo_hom_delete.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        });
                        create_photo_hom_click.setOnClickListener(null);
                        break;
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // After a failed upload the slot keeps its previous picture and fields.
            UtilToast.show(toast);
        }
    });

    /**
     * 删除图片
     */
    private DeleteImgAsyPost deleteImgAsyPost = new DeleteImgAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // Only code "600" is acted on; other results and failed deletes are ignored, since the
            // slot was already cleared on screen.
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    @Override
    public void getPositon(int position, String from, Object object) {
        // Only picks from the chooser popup are handled; the cancel label matches neither branch
        // and just closes it.
        if (from.equals("popwindow")) {
            if (object.toString().equals("相机")) {
                startCamera();
            } else if (object.toString().equals("相册")) {
                startAlbum();
            }
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
    }

    @Override
    protected AppCrop getCrop() {
        // Cropping is switched on only for the avt slot; the other slots keep the base class
        // setting.
        if (clickType == 1) {
            return super.getCrop().setCrop(true);
        }
        return super.getCrop();
    }
}
