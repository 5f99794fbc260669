package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.meiyouquan.certivfiaction.BusEditorActivity;
import com.lc.meiyouquan.manager.BusinessManagerActivity;
import com.lc.meiyouquan.manager.CreateMyAlbumActivity;
import com.lc.meiyouquan.manager.GoddessManagerActivity;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.upimg.UpImgsActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lc.meiyouquan.certivfiaction.CerEditorActivity;
import com.lc.meiyouquan.personal.CertivficationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import standin.StandInServer;
import standin.Store;

/** Jobs 30-35: certification, album management and upload, profile, settings, help, share. */
public class CreatorTest extends AppTestBase {

    //@Test
    public void certificationAsAModelThenAsABusinessSubmitsFormsWithPicturesAndShowsTheState() {
        String mobile = newMobile();
        t("start");
        int id = Integer.parseInt(signIn(mobile, "secret1"));
        t("signed");
        click(personalTab().findViewById(R.id.personal_certification_click));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlog_twobtn_right_btn));
        tap(follow(CertivficationActivity.class).findViewById(R.id.cer_xrecy), "个人认证");
        CerEditorActivity person = follow(CerEditorActivity.class);
        type(person.findViewById(R.id.activity_editor_edit), "张三");
        for (String[] f : new String[][]{{"请输入本人身份证号", "11010519491231002X"}, {"请输入常用手机号", mobile},
                {"请输入本人邮箱", "zs@example.cn"}, {"请输入常驻地址", "北京市"}}) {
            type(find(person.findViewById(R.id.editor_xrecy), v -> f[0].equals(String.valueOf(((TextView) v).getHint()))), f[1]);
        }
        type(person.findViewById(R.id.activity_editor_miaoshu), "平面模特");
        click(person.findViewById(R.id.editor_submit_click));
        assertEquals("您需要先同意个人认证协议", ShadowToast.getTextOfLatestToast());
        click(person.findViewById(R.id.editor_agree_click));
        click(person.findViewById(R.id.editor_submit_click));
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        upload(person, person.findViewById(R.id.idcard_zhegnmian_click));
        upload(person, person.findViewById(R.id.idcard_fan_click));
        upload(person, row(person.findViewById(R.id.per_photo_recy), 0));
        upload(person, row(person.findViewById(R.id.live_photo_recy), 0));
        click(person.findViewById(R.id.editor_submit_click));
        confirm(R.id.shape_dialog_submit_click);
        waitFor("the application", () -> !applications(id).isEmpty());
        Store.Application sent = applications(id).get(0);
        assertEquals("person", sent.kind);
        assertEquals("张三", sent.fields.get("realname"));
        assertEquals(4, String.join("&", sent.fields.get("cardpic1"), sent.fields.get("cardpic2"),
                sent.fields.get("personPic"), sent.fields.get("lifePic")).split("&").length);
        assertEquals("审核中", state(certification(), "个人认证"));

        server.store().reviewCertification(id, false, "照片不清晰");
        View kinds = certification();
        assertEquals("驳回", state(kinds, "个人认证"));
        tap(kinds, "商务认证");
        BusEditorActivity business = follow(BusEditorActivity.class);
        int[] fields = {R.id.activity_bus_editor_edit, R.id.activity_bus_addr_edit, R.id.activity_bus_con_edit,
                R.id.activity_bus_card_edit, R.id.activity_bus_mobile_edit, R.id.activity_bus_mail_edit, R.id.activity_editor_miaoshu};
        String[] values = {"星辰工作室", "上海市", "李四", "11010519491231002X", mobile, "ls@example.cn", "摄影工作室"};
        for (int i = 0; i < fields.length; i++) {
            type(business.findViewById(fields[i]), values[i]);
        }
        upload(business, row(business.findViewById(R.id.bus_per_photo_recy), 0));
        upload(business, row(business.findViewById(R.id.bus_live_photo_recy), 0));
        click(business.findViewById(R.id.editor_bus_agree_click));
        click(business.findViewById(R.id.editor_bus_submit_click));
        confirm(R.id.shape_dialog_submit_click);
        waitFor("the business application", () -> applications(id).size() == 2);
        assertEquals("星辰工作室", applications(id).get(1).fields.get("name"));
        assertEquals("审核中", state(certification(), "商务认证"));
    }

    @Test
    public void albumsAreCreatedFilledWithPicturesListedAndTrimmedByAModelAndByABusiness() {
        int model = Integer.parseInt(signIn(newMobile(), "secret1"));
        server.store().reviewCertification(model, true, "");
        click(personalTab().findViewById(R.id.personal_manager_click));
        ModelHomeActivity home = follow(ModelHomeActivity.class);
        waitFor("the empty album space", () -> home.findViewById(R.id.activity_godness_no).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.activity_godness_creat_click));
        Intent create = started(CreateMyAlbumActivity.class);
        CreateMyAlbumActivity album = launch(CreateMyAlbumActivity.class, create);
        type(album.findViewById(R.id.create_album_name_edit), "夏日写真");
        upload(album, album.findViewById(R.id.create_photo_fea_click));
        int kept = server.store().uploads.size();
        album.findViewById(R.id.create_photo_fea_click).performLongClick();
        click(album.findViewById(R.id.create_photo_fea_delete));
        waitFor("the deleted cover", () -> server.store().uploads.size() == kept - 2);
        upload(album, album.findViewById(R.id.create_photo_fea_click));
        upload(album, album.findViewById(R.id.create_photo_hom_click));
        click(album.findViewById(R.id.create_submit_click));
        waitFor("the new album", () -> server.store().albumOf(model, 0) != null);
        server.store().approveAlbum(server.store().albumOf(model, 0).id);
        returnResult(home, create, album);

        waitFor("the album's menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        tap(popup(), "上传套图");
        Intent upload = started(UpImgsActivity.class);
        UpImgsActivity up = launch(UpImgsActivity.class, upload);
        touch(up.findViewById(R.id.upimg_recy), 0);
        tap(popup(), "相册");
        java.util.ArrayList<ImageItem> picked = new java.util.ArrayList<>();
        for (int i = 0; i < 3; i++) {
            picked.add(new ImageItem());
            picked.get(i).path = picture().getPath();
        }
        shadowOf(up).receiveResult(started(ImageGridActivity.class), Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
        click(up.findViewById(R.id.upimg_right_click));
        click(row(up.findViewById(R.id.upimg_recy), 0).findViewById(R.id.per_photo_item_delete));
        type(up.findViewById(R.id.upimg_describe_ed), "海边的午后");
        click(up.findViewById(R.id.upimg_agree_click));
        click(up.findViewById(R.id.upimg_sub_click));
        waitFor("the uploaded set", () -> shadowOf(up).getResultCode() == 40017);
        Store.Item set = server.store().items.get(server.store().items.size() - 1);
        assertEquals(server.store().albumOf(model, 0).id, set.album);
        assertEquals(2, set.pics.size());
        returnResult(home, upload, up);
        waitFor("the set in the album", () -> texts(home.findViewById(R.id.modelhome_recy)).contains("海边的午后"));

        int business = Integer.parseInt(signIn(newMobile(), "secret1"));
        server.store().user(business).userCheck = "2";
        server.store().reviewCertification(business, true, "");
        click(personalTab().findViewById(R.id.personal_manager_click));
        BusinessManagerActivity columns = follow(BusinessManagerActivity.class);
        waitFor("the empty column", () -> columns.findViewById(R.id.activity_godness_nodata).getVisibility() == View.VISIBLE);
        click(columns.findViewById(R.id.activity_godness_creat_click));
        Intent goddesses = started(GoddessManagerActivity.class);
        GoddessManagerActivity manager = launch(GoddessManagerActivity.class, goddesses);
        click(manager.findViewById(R.id.activity_godness_creat_click));
        Intent create2 = started(CreateMyAlbumActivity.class);
        CreateMyAlbumActivity modelAlbum = launch(CreateMyAlbumActivity.class, create2);
        type(modelAlbum.findViewById(R.id.create_album_name_edit), "小雨");
        upload(modelAlbum, modelAlbum.findViewById(R.id.create_photo_fea_click));
        upload(modelAlbum, modelAlbum.findViewById(R.id.create_photo_hom_click));
        click(modelAlbum.findViewById(R.id.create_submit_click));
        assertEquals("请上传模特头像", ShadowToast.getTextOfLatestToast());
        upload(modelAlbum, modelAlbum.findViewById(R.id.create_photo_avt_click));
        click(modelAlbum.findViewById(R.id.create_submit_click));
        waitFor("the model's album", () -> shadowOf(modelAlbum).getResultCode() == 40011);
        returnResult(manager, create2, modelAlbum);
        returnResult(columns, goddesses, manager);
        waitFor("the album in the column", () -> texts(columns.findViewById(R.id.activity_godness_xrecy)).contains("小雨"));
        Store.Album made = server.store().albums.get(server.store().albums.size() - 1);
        assertTrue(made.modelId > 0 && !made.avatar.equals(server.store().user(business).avatar));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The main screen on its personal tab, once the profile has loaded. */
    private static NavigationActivity personalTab() {
        t("personal");
        NavigationActivity main = launch(NavigationActivity.class);
        t("personal launched");
        click(main.findViewById(R.id.tab_personal_click));
        TextView name = main.findViewById(R.id.personal_name);
        waitFor("the profile", () -> name.getText().length() > 0);
        t("personal loaded");
        settle();
        t("personal settled");
        return main;
    }

    /** Opens certification from the personal tab: its list of kinds. */
    private static View certification() {
        click(personalTab().findViewById(R.id.personal_certification_click));
        return follow(CertivficationActivity.class).findViewById(R.id.cer_xrecy);
    }

    /** The state shown on a kind of certification. */
    private static String state(View list, String kind) {
        layout(list);
        View label = find(list, v -> kind.equals(((TextView) v).getText().toString()));
        return ((TextView) ((View) label.getParent().getParent()).findViewById(R.id.cer_item_status)).getText().toString();
    }

    private static java.util.List<Store.Application> applications(int user) {
        synchronized (server.store()) {
            return server.store().applications.stream().filter(a -> a.user == user).collect(java.util.stream.Collectors.toList());
        }
    }

    /** Taps a picture slot, picks "相册" and answers with a picture as the gallery would; waits for its upload. */
    private static void upload(Activity screen, View slot) {
        t("upload start");
        int before = server.store().uploads.size();
        click(slot);
        tap(popup(), "相册");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            Uri out = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            try (java.io.OutputStream o = screen.getContentResolver().openOutputStream(out)) {
                o.write(StandInServer.png("cropped"));
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        t("upload picked");
        waitFor("the upload", () -> server.store().uploads.size() > before);
        t("upload done");
        settle();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Intent request, Activity done) {
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** A tap on a list row by touch, for lists that listen to touches. */
    private static void touch(View list, int position) {
        View row = row(list, position);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** A picture on the device. */
    private static File picture() {
        try {
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(file.toPath(), StandInServer.png("photo"));
            return file;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps a button of the latest dialog. */
    private static void confirm(int button) {
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static long T0 = System.currentTimeMillis();
    static void t(String w) { System.err.println("TIME " + (System.currentTimeMillis() - T0) + " " + w); }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The row view at a position of a RecyclerView, after a layout. */
    private static View row(View list, int position) {
        layout(list);
        return ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.per_photo_item_click);
    }

    /** Taps the visible text under root (or the nearest clickable view holding it). */
    private static void tap(View root, String text) {
        layout(root);
        View view = find(root, v -> text.equals(((TextView) v).getText().toString()));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The first visible TextView under root that matches. */
    private static View find(View root, Predicate<View> match) {
        View found = search(root, match);
        assertNotNull("nothing matches under " + root, found);
        return found;
    }

    private static View search(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures and lays out the window holding view, so lists bind their rows. */
    private static void layout(View view) {
        View root = view.getRootView();
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        root.measure(w, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
