/*
 * Builds a picture set in a three-column grid and submits it with a description and a charge
 * choice. In "set" mode it first loads the existing set through resetImgsAsyPost; in "creat" mode
 * it starts with only the add tile. Pictures come from the camera (resultPhotoPath) or the
 * multi-picker (onActivityResult). Each is compressed to a local png and appended to files, while
 * its UpPicData is inserted before the tile. Submit runs a chain: upImgPost walks files by index,
 * each uploadImgAllAsyPost success appends URLs and calls upImgPost again, and the last step sends
 * everything through upImgAsyPost.
 */
package com.lc.meiyouquan.upimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.conn.ResetImgsAsyPost;
import com.lc.meiyouquan.conn.UpImgAsyPost;
import com.lc.meiyouquan.conn.UploadImgAllAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PicModel;
import com.lc.meiyouquan.model.ResetImgsData;
import com.lc.meiyouquan.model.ResetImgsModel;
import com.lc.meiyouquan.model.UpImgListFile;
import com.lc.meiyouquan.model.UpPicData;
import com.lc.meiyouquan.utils.BitmapUtils;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.RepairPop;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Screen for creating ("creat") or editing ("set") a picture set. datas always ends with an empty
 * UpPicData that renders as the add-picture tile, so the real pictures are datas[0 .. size-2].
 * files holds, in the grid's order, the compressed local files that are uploaded one by one on
 * submit, and null for each picture the set already holds on the server.
 */
public class UpImgsActivity extends AppV4PictureActivity implements View.OnClickListener,OnTriggerListenInView{
    @BoundView(R.id.upimg_status)
    private TextView upimg_status;
    @BoundView(R.id.upimg_left_click)
    private LinearLayout upimg_left_click;
    @BoundView(R.id.upimg_title_name)
    private TextView upimg_title_name;
    @BoundView(R.id.upimg_prompt_tex)
    private TextView upimg_prompt_tex;
    @BoundView(R.id.upimg_check_click)
    private LinearLayout upimg_check_click;
    @BoundView(R.id.upimg_check_tex)
    private TextView upimg_check_tex;
    @BoundView(R.id.upimg_check_img_xia)
    private ImageView upimg_check_img_xia;
    @BoundView(R.id.upimg_check_img_you)
    private ImageView upimg_check_img_you;
    /**
     * Toggles edit mode. It is hidden by initTitle and shown by showRight once a picture exists,
     * or right after a set is loaded in "set" mode.
     */
    @BoundView(R.id.upimg_right_click)
    private LinearLayout upimg_right_click;
    @BoundView(R.id.upimg_right_tex)
    private TextView upimg_right_tex;
    @BoundView(R.id.upimg_describe_ed)
    private EditText upimg_describe_ed;
    @BoundView(R.id.upimg_recy)
    private RecyclerView upimg_recy;
    /**
     * Full-screen overlay made visible on submit and hidden by setBG in every upload callback;
     * upimg_all_img inside it plays the loading GIF.
     */
    @BoundView(R.id.upimg_all_click)
    private LinearLayout upimg_all_click;
    @BoundView(R.id.upimg_all_img)
    private ImageView upimg_all_img;
    @BoundView(R.id.upimg_check_yes_click)
    private LinearLayout upimg_check_yes_click;
    @BoundView(R.id.upimg_check_yes_img)
    private ImageView upimg_check_yes_img;
    @BoundView(R.id.upimg_check_no_click)
    private LinearLayout upimg_check_no_click;
    @BoundView(R.id.upimg_check_no_img)
    private ImageView upimg_check_no_img;
    /**
     * Charge-choice panel; initTitle shows it only when the "from" extra is "business".
     */
    @BoundView(R.id.upimg_bus_check_click)
    private LinearLayout upimg_bus_check_click;
    @BoundView(R.id.upimg_sub_click)
    private LinearLayout upimg_sub_click;
    @BoundView(R.id.upimg_agree_click)
    private LinearLayout upimg_agree_click;
    @BoundView(R.id.upimg_agree_img)
    private ImageView upimg_agree_img;
    @BoundView(R.id.upimg_agreement_click)
    private TextView upimg_agreement_click;

    private boolean isShow;//专辑选择是否展开
    /**
     * When true, a long press starts a drag and tapping a picture does nothing; when false,
     * tapping a picture opens ShowImgActivity. The adapter is told of every change through
     * setIsShow.
     */
    private boolean canEdit;//是否可以编辑
    /**
     * Sent as 1 or 0 in ispay; in "set" mode it is overwritten from the server's isCharge before
     * the grid is built.
     */
    private boolean isPay = true;//是否是商家收费
    private boolean isAgree;//是否同意发布协议
    private RepairPop pop;//弹窗
    private UpImgAdapter upImgAdapter;//适配器
    private ArrayList<UpPicData> datas = new ArrayList<>();//图片列表
    private ArrayList<File> files = new ArrayList<>();//图片文件列表
    /**
     * min, max and charge are intent strings: min and charge feed the prompt text, and min and max
     * are parsed with Integer.parseInt only at submit time.
     */
    private String min;//最小值
    private String max;//最大值
    private String charge;//收费
    /**
     * Trimmed description captured by the submit click and read later by upImgPost, so it is set
     * before the chain starts.
     */
    private String decp;//描述
    /**
     * listData and fileData only hold the JSON decoded from ShowImgActivity's result inside
     * onActivityResult.
     */
    private UpImgListData listData;//列表数据
    private UpImgListFile fileData;//列表数据
    /**
     * Created in initRecy after the touch listener that calls startDrag on it, so a long press can
     * only reach it once initRecy has finished.
     */
    private ItemTouchHelper myItemTouchHelper;//拖动事件
    //第一条请求
    private ResetImgsData data;
    /**
     * Loads an existing set in "set" mode; the response fills the description, charge flag and
     * both lists before the grid is built.
     */
    private ResetImgsAsyPost resetImgsAsyPost = new ResetImgsAsyPost(new AsyCallBack<ResetImgsModel>() {
        @Override
        public void onSuccess(String toast, int type, ResetImgsModel resetImgsModel) throws Exception {
            // A "600" code calls AppManager's AppExit and opens LoginActivity instead of showing
            // the set; the other two callbacks handle it the same way.
            if (resetImgsModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                data = resetImgsModel.data;
                upimg_describe_ed.setText(data.descript);
                // isCharge 1 means charged; any other value selects free, and setPayType redraws
                // both choice icons to match.
                isPay = data.isCharge == 1 ? true : false;
                setPayType();
                datas.clear();
                datas.addAll(resetImgsModel.data.datas);
                datas.add(new UpPicData());
                files.clear();
                // One null per server picture keeps files index-aligned with the real items in
                // datas. For example, 4 server pictures give datas size 5 (with the tile) and
                // files size 4, all null, so upImgPost resends their URLs without uploading.
                files.addAll(Collections.nCopies(resetImgsModel.data.datas.size(), (File) null));
                upimg_right_click.setVisibility(View.VISIBLE);
                // In "set" mode the grid is built only here, after the data arrives, so the
                // adapter starts with the full list.
                initRecy();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    //第二条请求
    private String picarr = "";
    private String th_picarr = "";
    /**
     * Uploads one local file per request; its result supplies the URL and thumbnail for the
     * picture at index.
     */
    private UploadImgAllAsyPost uploadImgAllAsyPost = new UploadImgAllAsyPost(new AsyCallBack<PicModel>() {
        @Override
        public void onSuccess(String toast, int type, PicModel picModel) throws Exception {
            if (picModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                Log.e("onSuccess: ", index+"");
                // Each uploaded URL gets a trailing "&" separator, so the accumulated string
                // grows as "a&b&"; the next picture follows, or the set is sent.
                picarr += picModel.data.picurl + "&";
                th_picarr+=picModel.data.thumbnail + "&";
                ++index;
                // Re-entering upImgPost with the advanced index either skips further server
                // pictures, uploads the next file, or sends the finished set.
                upImgPost();
            }

        }

        // Hides the overlay and resets index and both strings so the next submit starts again from
        // the first picture.
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            setBG();
            index = 0;
            picarr = "";
            th_picarr = "";
        }
    });

    //第三条请求
    private UpImgAsyPost upImgAsyPost = new UpImgAsyPost(new AsyCallBack<BaseModle>() {
        // Final save succeeded: the message is shown, Code.UpImgsActivity is returned as the
        // result code to the caller, and the screen closes.
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            if (baseModle.getCode().equals("600")){
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }else {
                UtilToast.show(toast);
                setBG();
                setResult(Code.UpImgsActivity);
                finish();
                index = 0;
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Same reset as an upload failure, so uploads that already succeeded are repeated on
            // the next submit.
            UtilToast.show(toast);
            setBG();
            index = 0;
            picarr = "";
            th_picarr = "";
        }
    });

    /**
     * Hides the upload overlay and stops Glide's GIF loading into its image view.
     */
    private void setBG() {
        upimg_all_click.setVisibility(View.GONE);
        Glide.clear(upimg_all_img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate. On 4.4 the status bar is translucent; on 5.0
        // and later the layout extends under a transparent bar, and initTitle sizes upimg_status
        // to the bar height to pad the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//4.4到5.0
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_upimg_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // These extras are read once; the values drive the prompt text and the count check at
        // submit.
        min = getIntent().getStringExtra("min");
        max = getIntent().getStringExtra("max");
        charge = getIntent().getStringExtra("charge");

        //上传中的遮罩层拦截点击
        upimg_all_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        initTitle();
        // The "type" extra must be present, since equals is called on it, and only "set" or
        // "creat" builds a grid.
        if (getIntent().getStringExtra("type").equals("set")) {
            resetImgsAsyPost.userid = App.prAccess.readUserId();
            resetImgsAsyPost.id = getIntent().getStringExtra("id");
            resetImgsAsyPost.token = App.prAccess.readToken();
            resetImgsAsyPost.execute();
        } else if (getIntent().getStringExtra("type").equals("creat")) {
            initData();
            initRecy();
        }

    }

    /**
     * 新建时初始化数据
     */
    private void initData() {
        // A new set starts with only the placeholder, so datas.size()-1, the last index, is the
        // add tile.
        datas.add(new UpPicData());
    }

    /**
     * 设置适配器
     */
    private void initRecy() {

        try {
            // Three columns with vertical scrolling and nested scrolling turned off, so the grid
            // scrolls with the outer layout.
            GridLayoutManager glm = new GridLayoutManager(this, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            upimg_recy.setLayoutManager(glm);
            upimg_recy.setNestedScrollingEnabled(false);
            upimg_recy.setHasFixedSize(true);
            upimg_recy.setFocusable(false);
            // The activity is passed as the OnTriggerListenInView, so the adapter's delete events
            // arrive in getPositon.
            upImgAdapter = new UpImgAdapter(this, datas, this);
            upImgAdapter.setIsShow(canEdit);
            upimg_recy.setAdapter(upImgAdapter);
            upimg_recy.addOnItemTouchListener(new OnRecyclerItemClickListener(upimg_recy) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The last position is always the add tile. The pop offers camera, album and
                    // cancel, and reports the choice back to getPositon as "popwindow".
                    if (vh.getLayoutPosition() == datas.size() - 1) {//点击添加图片
                        ArrayList<String> list = new ArrayList<String>();
                        list.add("相机");
                        list.add("相册");
                        list.add("取消");
                        pop = new RepairPop(UpImgsActivity.this, list, UpImgsActivity.this);
                        pop.showAtLocation((View) findViewById(R.id.upimg_status), Gravity.BOTTOM, 0, 0);
                    } else {
                        if (!canEdit) {//点击图片进入放大查看界面
                            // The viewer gets a copy of datas without the tile plus the aligned
                            // files list, both as Gson JSON, and the tapped index as a string; its
                            // result comes back in onActivityResult.
                            ArrayList<UpPicData> list = new ArrayList<>();
                            list.addAll(datas);
                            list.remove(list.size() - 1);
                            UpImgListData upImgListData = new UpImgListData();
                            upImgListData.setData(list);
                            UpImgListFile upImgListFile = new UpImgListFile();
                            upImgListFile.setData(files);
                            Intent intent = new Intent(UpImgsActivity.this, ShowImgActivity.class);
                            intent.putExtra("data", new Gson().toJson(upImgListData));
                            intent.putExtra("files", new Gson().toJson(upImgListFile));
                            intent.putExtra("index", vh.getAdapterPosition() + "");
                            startActivityForResult(intent, Code.UpImgsActivity);
                        }
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {
                    // Long press starts a drag only on a real picture while edit mode is on; the
                    // tile can never be dragged.
                    if(vh.getLayoutPosition() != datas.size() - 1 )
                    if (canEdit && vh.getLayoutPosition() != datas.size() - 1) {//判断是否可编辑,已经不是最后一栏
                        myItemTouchHelper.startDrag(vh);//进入编辑模式
                    }
                }

            });

            myItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {


                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Any of the four directions is allowed in the grid; swipe flags are 0, so
                    // swiping never removes an item.
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        //如果是gridView，则可以上下左右移动
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                    } else {
                        //否则，只允许上下移动
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                }


                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // Dropping onto the tile is clamped to the last real picture. For example,
                    // with 4 pictures datas has size 5, so a target of 4 becomes 3 and the tile
                    // stays last.
                    if (toPosition == datas.size() - 1) {
                        toPosition = datas.size() - 2;
                    }
                    // Adjacent swaps carry the item step by step and keep the other items in
                    // order. Moving 0 to 2 in [a,b,c] swaps (0,1) and then (1,2), giving [b,c,a].
                    // files is swapped in the same steps so each file stays paired with its
                    // picture.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(datas, i, i + 1);
                            Log.e("onMove: ", "" + files.get(i));
                            Collections.swap(files, i, i + 1);
                            Log.e("onMove: ", "" + files.get(i));
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(datas, i, i - 1);
                            Log.e("onMove: ", "" + files.get(i));
                            Collections.swap(files, i, i - 1);
                            Log.e("onMove: ", "" + files.get(i));
                        }
                    }
                    try {
                        // Notified with the clamped target, which matches where the lists now hold
                        // the item.
                        upImgAdapter.notifyItemMoved(fromPosition, toPosition);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                // Automatic long-press drag is off; drags start only through startDrag in
                // onItemLongClick, which checks edit mode first.
                @Override
                public boolean isLongPressDragEnabled() {
                    return false;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // While an item is dragged, its delete icon is hidden; clearView restores it
                    // when the drag ends.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                        viewHolder.itemView.findViewById(R.id.per_photo_item_delete).setVisibility(View.GONE);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.itemView.findViewById(R.id.per_photo_item_delete).setVisibility(View.VISIBLE);
                }
            });
            myItemTouchHelper.attachToRecyclerView(upimg_recy);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // The "from" extra must be present, since equals is called on it.
        if (getIntent().getStringExtra("from").equals("business")) {
            upimg_bus_check_click.setVisibility(View.VISIBLE);
        } else {
            upimg_bus_check_click.setVisibility(View.GONE);
        }

        setPayType();
        upimg_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        upimg_left_click.setOnClickListener(this);
        upimg_title_name.setText(getIntent().getStringExtra("title"));
        // The prompt shows min as the lowest count and charge as the picture number where charging
        // begins.
        upimg_prompt_tex.setText("至少上传" + min + "张,从第" + charge + "张开始收费");
        upimg_check_click.setOnClickListener(this);
        // Hidden until pictures exist; showRight or the "set" load makes it visible.
        upimg_right_click.setVisibility(View.GONE);
        upimg_right_click.setOnClickListener(this);
        upimg_check_yes_click.setOnClickListener(this);
        upimg_check_no_click.setOnClickListener(this);
        upimg_sub_click.setOnClickListener(this);
        upimg_agree_click.setOnClickListener(this);
        upimg_agreement_click.setOnClickListener(this);
        upimg_check_tex.setText("请选择专辑");
    }

    /**
     * 改变收费类型
     */
    private void setPayType() {
        // The two icons are opposites, so exactly one of charged or free appears selected.
        upimg_check_yes_img.setImageResource(isPay ? R.mipmap.select_main : R.mipmap.normal_mian);
        upimg_check_no_img.setImageResource(isPay ? R.mipmap.normal_mian : R.mipmap.select_main);
    }

    /**
     * 回调数据刷新
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //查看界面返回的列表
        if (requestCode == Code.UpImgsActivity && resultCode == Code.ShowImgActivity) {
            // "noData" from the viewer means every picture was removed, so both lists are cleared
            // and only the tile remains. Otherwise both JSON lists replace datas and files, and
            // the tile is appended last again.
            String json = data.getStringExtra("data");
            String fJson = data.getStringExtra("files");
            if (json.equals("noData")) {
                datas.clear();
                datas.add(new UpPicData());
                files.clear();
                upimg_right_click.setVisibility(View.VISIBLE);
            } else {
                listData = new Gson().fromJson(json, UpImgListData.class);
                datas.clear();
                datas.addAll(listData.getData());
                fileData = new Gson().fromJson(fJson, UpImgListFile.class);
                files.clear();
                files.addAll(fileData.getData());
                datas.add(new UpPicData());
            }
            //判断右边按钮是否需要判断
            showRight();
            upImgAdapter.setList(datas);
            upImgAdapter.notifyDataSetChanged();
        }

        //选择结果
        if (requestCode == Code.IMAGE_PICKER && data != null) {
            try {
                // The picker returns its selection under "extra_result_items". Each image is
                // compressed with BitmapUtils.compressZoom's fixed arguments and saved as a png in
                // the app files dir, named with the current time in milliseconds.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {

                    Bitmap bitmap = BitmapUtils.compressZoom(images.get(i).path, 922, 1538, 200);
                    File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
                    files.add(file);
                    Log.e("onActivityResult: ", file.toString());
                    UpPicData upPicData = new UpPicData();
                    upPicData.picurl = images.get(i).path;
                    // Inserting at size-1 keeps the tile last; with only the tile present (size
                    // 1), the new picture goes to index 0. The guard uses 0 if datas is empty.
                    datas.add(datas.size() - 1 < 0 ? 0 : datas.size() - 1, upPicData);

                }
                showRight();
                upImgAdapter.setList(datas);
                upImgAdapter.notifyDataSetChanged();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The base class receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Position in files of the next item in the upload chain, shared by upImgPost and the upload
     * callbacks; it is reset to 0 after the final save and after any failure.
     */
    int index = 0;

    /**
     * 上传图片
     */
    private void upImgPost() {
        // Pictures the set already holds on the server are sent as they are. Each call uploads
        // exactly one file, and the success callback advances index; past the last picture the
        // set is sent.
        while (index < files.size() && files.get(index) == null) {
            picarr += datas.get(index).picurl + "&";
            th_picarr += datas.get(index).thumbnail + "&";
            ++index;
        }
        // One file is uploaded per call, and the method returns at once; the success callback
        // advances index and calls back in.
        if (index < files.size()) {
            uploadImgAllAsyPost.picture = files.get(index);
            uploadImgAllAsyPost.token = App.prAccess.readToken();
            uploadImgAllAsyPost.execute(false);
            return;
        }
        // Strips the trailing separator, so "a&b&" becomes "a&b"; th_picarr is trimmed the same
        // way.
        if(picarr.lastIndexOf("&")==picarr.length()-1){
            picarr = picarr.substring(0,picarr.length()-1);
        }
        if(th_picarr.lastIndexOf("&")==th_picarr.length()-1){
            th_picarr = th_picarr.substring(0,th_picarr.length()-1);
        }
        // "set" sends the set's id so the existing set is updated; "creat" sends a null id.
        upImgAsyPost.userid = getIntent().getStringExtra("userid");
        if (getIntent().getStringExtra("type").equals("set")) {
            upImgAsyPost.id = getIntent().getStringExtra("id");
        } else {
            upImgAsyPost.id = null;
        }

        upImgAsyPost.descript = decp;
        upImgAsyPost.ispay = isPay ? 1 : 0;
        upImgAsyPost.pic_arr = picarr;
        upImgAsyPost.thumb_picarr = th_picarr;
        upImgAsyPost.token = App.prAccess.readToken();
        upImgAsyPost.execute(false);
    }

    /**
     * 判断右边按钮显示
     */
    private void showRight() {
        // More than one entry means at least one picture besides the tile.
        if (datas.size() > 1) {
            upimg_right_click.setVisibility(View.VISIBLE);
        } else {
            upimg_right_click.setVisibility(View.GONE);
        }
    }

    /**
     * 单张图选取回调
     *
     * @param imageView
     * @param filepath
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String filepath) {
        try {
            // Camera photos get the same compression and png save as picker images, then are
            // inserted before the tile with the same guard.
            Bitmap bitmap = BitmapUtils.compressZoom(filepath, 922, 1538, 200);
            Log.e("resultPhotoPath: ", bitmap.getWidth() + "----" + bitmap.getHeight() + "----" + bitmap.getHeight() * bitmap.getWidth() * 4 / 1024 + "KB");
            File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");
            Log.e("resultPhotoPath: ", file.length() / 1024 + "KB");
            files.add(file);
            UpPicData upPicData = new UpPicData();
            upPicData.picurl = filepath;
            datas.add(datas.size() - 1 >= 0 ? datas.size() - 1 : 0, upPicData);
            upImgAdapter.setList(datas);
            upImgAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击控件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // Only flips the arrow icons and shows a toast; no album list is loaded here.
            case R.id.upimg_check_click://展开或收起专辑选择
                isShow = !isShow;
                UtilToast.show(isShow ? "show" : "notshow");
                if (isShow) {
                    upimg_check_img_xia.setVisibility(View.GONE);
                    upimg_check_img_you.setVisibility(View.VISIBLE);
                } else {
                    upimg_check_img_you.setVisibility(View.GONE);
                    upimg_check_img_xia.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.upimg_right_click:
                // Edit mode is toggled and the adapter is redrawn with the new mode, so delete
                // controls follow canEdit.
                canEdit = !canEdit;//是否可编辑
                upimg_right_tex.setText(canEdit ? "完成" : "编辑");//右边按钮显示
                upImgAdapter.setIsShow(canEdit);
                upImgAdapter.setList(datas);
                upImgAdapter.notifyDataSetChanged();
                break;
            case R.id.upimg_check_yes_click://选择收费
                isPay = true;
                setPayType();
                break;
            case R.id.upimg_check_no_click://选择免费
                isPay = false;
                setPayType();
                break;
            case R.id.upimg_left_click://退出
                finish();
                break;
            case R.id.upimg_sub_click://上传数据

                // Checks run in order (agreement, non-empty description, picture count), and the
                // first failure shows a toast and stops.
                if (!isAgree) {
                    UtilToast.show("您需要先同意发布协议");
                    return;
                }
                decp = upimg_describe_ed.getText().toString().trim();

                if (decp == null || decp.equals("")) {
                    UtilToast.show("请输入套图描述");
                    return;
                }

                // A non-empty picurl on the last item means no placeholder is present, so every
                // entry counts. Otherwise the trailing placeholder is excluded from both checks.
                // min and max come from intent strings, and parseInt throws if either is not
                // numeric. For example, with min "3" and 3 pictures plus the tile, 4-1=3
                // passes.
                if (datas.get(datas.size() - 1).picurl!=null&&!datas.get(datas.size() - 1).picurl.equals("")) {
                    if (datas.size() < Integer.parseInt(min) || (datas.size() > Integer.parseInt(max))) {
                        UtilToast.show("套图限制最少" + min + "个,最多" + max + "个");
                        return;
                    }
                } else {
                    if (datas.size()-1 < Integer.parseInt(min) || (datas.size()-1 > Integer.parseInt(max))) {
                        UtilToast.show("套图限制最少" + min + "个,最多" + max + "个");
                        return;
                    }
                }


                // The chain starts before the overlay is shown. Both run on the UI thread, and the
                // chain continues in the request callbacks.
                upImgPost();
                upimg_all_click.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.load_gray).asGif().into(upimg_all_img);
                break;

            case R.id.upimg_agree_click:
                // Toggles agreement; the check image is visible only while isAgree is true.
                isAgree = !isAgree;
                upimg_agree_img.setVisibility(isAgree ? View.VISIBLE : View.GONE);
                break;

            case R.id.upimg_agreement_click:
                // Opens the publishing agreement page in WebViewShowActivity with a fixed title.
                Intent intent = new Intent();
                intent.putExtra("url", "http://app.example/modelapp/public/index.php/index/danye/index?id=9");
                intent.putExtra("title","发布协议");
                startVerifyActivity(WebViewShowActivity.class, intent);
                break;
        }
    }

    /**
     * 适配器回调
     *
     * @param position
     * @param type
     * @param object
     */
    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            case "delete":
                // The same position is removed from both lists so files stays aligned with datas;
                // the position is a real picture, never the tile.
                datas.remove(position);
                files.remove(position);
                upImgAdapter.setList(datas);
                upImgAdapter.notifyDataSetChanged();
                break;
            case "popwindow":

                //相机选取选填框
                if (object.toString().equals("相机")) {
                    // The camera path ends in resultPhotoPath; the album path returns through
                    // onActivityResult with Code.IMAGE_PICKER.
                    startCamera();//拍照
                } else if (object.toString().equals("相册")) {//多张图片选取
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    startActivityForResult(intent, Code.IMAGE_PICKER);
                }

                // The pop closes after any choice, including cancel.
                if (pop.isShowing()) {
                    pop.dismiss();
                }
                break;
        }
    }


}
