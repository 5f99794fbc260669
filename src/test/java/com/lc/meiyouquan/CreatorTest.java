/*
 * Walks signed-in accounts through certification forms, album and picture-set management, profile
 * editing, settings, help and sharing, and checks both the screens and what the test server's
 * store records. Tests sign a new account in, change its state straight in server.store() where
 * the app would wait on a review, reach screens by tapping from personalTab() or from popups, then
 * follow the started activity. upload() fills picture slots by answering the gallery pick and an
 * optional crop with generated PNGs, then waits for the store's upload count to rise;
 * returnResult() hands a finished screen's result back. Text lookups lay the window out at
 * 1080x1920 first, so lists bind their rows, and match visible text or hints.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.meiyouquan.certivfiaction.BusEditorActivity;
import com.lc.meiyouquan.certivfiaction.CerEditorActivity;
import com.lc.meiyouquan.faq.FAQActivity;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.manager.BusinessManagerActivity;
import com.lc.meiyouquan.manager.CreateMyAlbumActivity;
import com.lc.meiyouquan.manager.GoddessManagerActivity;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.personal.CertivficationActivity;
import com.lc.meiyouquan.personal.InformationActivity;
import com.lc.meiyouquan.personal.SettingActivity;
import com.lc.meiyouquan.setting.ReSetPWActivity;
import com.lc.meiyouquan.upimg.UpImgsActivity;
import com.lc.meiyouquan.weibo.WBShareActivity;
import com.lc.meiyouquan.wxapi.WXEntryActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;
import standin.Store;

/** Certification, album management and upload, profile, settings, help, share. */
public class CreatorTest extends AppTestBase {

    /** FileProvider keeps the data folder of the first test that used it; each test has its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's static cache of path strategies by authority; clearing it makes
        // the next lookup build the roots again from the current application's folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void certificationAsAModelThenAsABusinessSubmitsFormsWithPicturesAndShowsTheState() {
        String mobile = newMobile();
        // signIn returns the user id as a string, used below to pick this user's applications from
        // the store.
        int id = Integer.parseInt(signIn(mobile, "secret1"));
        click(personalTab(), R.id.personal_certification_click);
        // Opening certification first shows a dialog, confirmed with its right button before the
        // list of kinds appears.
        confirm(R.id.dlog_twobtn_right_btn);
        tap(follow(CertivficationActivity.class).findViewById(R.id.cer_xrecy), "个人认证");
        CerEditorActivity person = follow(CerEditorActivity.class);
        type(person, R.id.activity_editor_edit, "张三");
        // The four text fields are rows of one RecyclerView sharing an id, so each is found by its
        // hint.
        for (String[] f : new String[][]{{"请输入本人身份证号", "11010519491231002X"}, {"请输入常用手机号", mobile},
                {"请输入本人邮箱", "zs@example.cn"}, {"请输入常驻地址", "北京市"}}) {
            type(find(person.findViewById(R.id.editor_xrecy), f[0]), f[1]);
        }
        // A row's holder rebound to another row, as a list recycles it: it shows and reports that row alone.
        RecyclerView rows = person.findViewById(R.id.editor_xrecy);
        // A second holder is made and bound by hand so its reuse can be controlled: bound to row
        // 0, typed into, then bound again to row 2.
        RecyclerView.ViewHolder recycled = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(recycled, 0);
        EditText field = recycled.itemView.findViewById(R.id.editor_text_edit);
        type(field, "11010519491231002X");
        rows.getAdapter().bindViewHolder(recycled, 2);
        // After the rebind the field must show row 2's value, empty here, rather than the card
        // number left in the EditText.
        assertEquals("", field.getText().toString());
        // Text typed after the rebind must land on row 2, the qq field asserted below, and leave
        // row 0's card number as it was.
        type(field, "zhangsan_photo_studio_2024");
        type(person, R.id.activity_editor_miaoshu, "平面模特");
        click(person, R.id.editor_agree_click);
        click(person, R.id.editor_submit_click);
        // With all text given but no pictures, submitting stops at the first missing picture, the
        // ID card front.
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        upload(person, R.id.idcard_zhegnmian_click);
        upload(person, R.id.idcard_fan_click);
        // The personal and life photo grids are filled through their first tile, found with
        // row(list, 0).
        upload(person, row(person.findViewById(R.id.per_photo_recy), 0));
        upload(person, row(person.findViewById(R.id.live_photo_recy), 0));
        click(person, R.id.editor_submit_click);
        // Confirming the dialog sends the form; the application reaches the store later, hence the
        // wait.
        confirm(R.id.shape_dialog_submit_click);
        waitFor("the application", () -> !applications(id).isEmpty());
        Store.Application sent = applications(id).get(0);
        assertEquals("person", sent.kind);
        assertEquals("张三", sent.fields.get("realname"));
        assertEquals(Arrays.asList("11010519491231002X", "zhangsan_photo_studio_2024"),
                Arrays.asList(sent.fields.get("cardNum"), sent.fields.get("qq")));
        // Joining the four picture fields with & and splitting again gives 4 parts only when each
        // field holds one reference; two in one field would give 5.
        assertEquals(4, String.join("&", sent.fields.get("cardpic1"), sent.fields.get("cardpic2"),
                sent.fields.get("personPic"), sent.fields.get("lifePic")).split("&").length);
        assertEquals("审核中", state(certification(), "个人认证"));

        // The store rejects the application, and the list of kinds, opened afresh, must show 驳回.
        server.store().reviewCertification(id, false, "照片不清晰");
        View kinds = certification();
        assertEquals("驳回", state(kinds, "个人认证"));
        tap(kinds, "商务认证");
        BusEditorActivity business = follow(BusEditorActivity.class);
        // fields and values pair up by index, so both arrays must keep the same length and order.
        int[] fields = {R.id.activity_bus_editor_edit, R.id.activity_bus_addr_edit, R.id.activity_bus_con_edit,
                R.id.activity_bus_card_edit, R.id.activity_bus_mobile_edit, R.id.activity_bus_mail_edit, R.id.activity_editor_miaoshu};
        String[] values = {"星辰工作室", "上海市", "李四", "11010519491231002X", mobile, "ls@example.cn", "摄影工作室"};
        for (int i = 0; i < fields.length; i++) {
            type(business, fields[i], values[i]);
        }
        upload(business, row(business.findViewById(R.id.bus_per_photo_recy), 0));
        upload(business, row(business.findViewById(R.id.bus_live_photo_recy), 0));
        click(business, R.id.editor_bus_agree_click);
        click(business, R.id.editor_bus_submit_click);
        confirm(R.id.shape_dialog_submit_click);
        // The business application is stored after the rejected first one, so it sits at index 1.
        waitFor("the business application", () -> applications(id).size() == 2);
        assertEquals("星辰工作室", applications(id).get(1).fields.get("name"));
        assertEquals("审核中", state(certification(), "商务认证"));
    }

    @Test
    public void albumsAreCreatedFilledWithPicturesListedAndTrimmedByAModelAndByABusiness() {
        // The new user is approved at once, so the manage entry opens the model home with its
        // empty album space.
        int model = newUser();
        server.store().reviewCertification(model, true, "");
        click(personalTab(), R.id.personal_manager_click);
        ModelHomeActivity home = follow(ModelHomeActivity.class);
        waitFor("the empty album space", () -> home.findViewById(R.id.activity_godness_no).getVisibility() == View.VISIBLE);
        click(home, R.id.activity_godness_creat_click);
        CreateMyAlbumActivity album = follow(CreateMyAlbumActivity.class);
        type(album, R.id.create_album_name_edit, "夏日写真");
        upload(album, R.id.create_photo_fea_click);
        // Deleting the cover removes two uploads, the picture and its thumbnail, so the count
        // falls from kept to kept - 2.
        int kept = server.store().uploads.size();
        album.findViewById(R.id.create_photo_fea_click).performLongClick();
        click(album, R.id.create_photo_fea_delete);
        waitFor("the deleted cover", () -> server.store().uploads.size() == kept - 2);
        // Toasts are reset before each check, so an earlier toast with the same text cannot
        // satisfy the assertion.
        ShadowToast.reset();
        click(album, R.id.create_submit_click);
        assertEquals("请上传推荐封面图", ShadowToast.getTextOfLatestToast());
        upload(album, R.id.create_photo_fea_click);
        upload(album, R.id.create_photo_hom_click);
        delete(album, R.id.create_photo_hom_click, R.id.create_photo_hom_delete);
        ShadowToast.reset();
        click(album, R.id.create_submit_click);
        assertEquals("请上传专辑封面图", ShadowToast.getTextOfLatestToast());
        upload(album, R.id.create_photo_hom_click);
        click(album, R.id.create_submit_click);
        // 40011 is the result the create screen sets once the album is stored; approval is then
        // done in the store directly.
        waitFor("the new album", () -> shadowOf(album).getResultCode() == 40011);
        server.store().approveAlbum(server.store().albumOf(model, 0).id);
        // Once the result is handed back, the model home is expected to offer the new album's menu
        // with 上传套图.
        returnResult(home, album);

        waitFor("the album's menu", () -> shows(popup(), "上传套图"));
        tap(popup(), "上传套图");
        UpImgsActivity up = follow(UpImgsActivity.class);
        // Tile 0 of an empty grid is the add tile; the three names give three pictures of distinct
        // colours.
        pick(up, 0, "blue", "orange", "red");
        click(up, R.id.upimg_right_click);
        // Deleting the first row removes blue, the first picture picked.
        click(row(up.findViewById(R.id.upimg_recy), 0).findViewById(R.id.per_photo_item_delete));
        type(up, R.id.upimg_describe_ed, "海边的午后");
        click(up, R.id.upimg_agree_click);
        click(up, R.id.upimg_sub_click);
        // 40017 is the result the upload screen sets once the set is stored, and the new set is
        // the store's last item.
        waitFor("the uploaded set", () -> shadowOf(up).getResultCode() == 40017);
        Store.Item set = server.store().items.get(server.store().items.size() - 1);
        assertEquals(server.store().albumOf(model, 0).id, set.album);
        // Blue was deleted on the screen: the set holds what the grid shows, in its order.
        assertEquals(List.of("orange", "red"), names(set, "blue", "orange", "red", "green"));
        returnResult(home, up);
        waitFor("the set in the album", () -> texts(home.findViewById(R.id.modelhome_recy)).contains("海边的午后"));

        // A rejected set is edited: resubmitted as it is, then with one more picture, which fills
        // the set to its most.
        server.store().albumOf(model, 0).max = "3";
        // The rejected set is reopened twice: first with nothing added, where pick returns at
        // once, then with green at tile 2, the add tile after the two kept pictures; with max 3
        // this fills the set.
        for (String[] added : new String[][]{{}, {"green"}}) {
            server.store().reviewItem(set.id, false, "光线太暗");
            click(personalTab(), R.id.personal_manager_click);
            ModelHomeActivity mine = follow(ModelHomeActivity.class);
            waitFor("the rejected set", () -> shows(mine.findViewById(R.id.modelhome_recy), "驳回(查看原因)"));
            click(mine, R.id.newest_activity_item_set_click);
            UpImgsActivity edit = follow(UpImgsActivity.class);
            RecyclerView grid = edit.findViewById(R.id.upimg_recy);
            // Three grid items are the two kept pictures plus the add tile while the set is below
            // its max.
            waitFor("the set's pictures", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
            pick(edit, 2, added);
            click(edit, R.id.upimg_agree_click);
            click(edit, R.id.upimg_sub_click);
            waitFor("the resubmitted set", () -> shadowOf(edit).getResultCode() == 40017);
        }
        // Green follows orange and red, so added pictures are stored after the kept ones.
        assertEquals(List.of("orange", "red", "green"), names(set, "blue", "orange", "red", "green"));

        int business = newUser();
        // userCheck 2 with an approved certification makes the manage entry open the business
        // column screen instead of the model home.
        server.store().user(business).userCheck = "2";
        server.store().reviewCertification(business, true, "");
        click(personalTab(), R.id.personal_manager_click);
        BusinessManagerActivity columns = follow(BusinessManagerActivity.class);
        waitFor("the empty column", () -> columns.findViewById(R.id.activity_godness_nodata).getVisibility() == View.VISIBLE);
        click(columns, R.id.activity_godness_creat_click);
        GoddessManagerActivity manager = follow(GoddessManagerActivity.class);
        click(manager, R.id.activity_godness_creat_click);
        CreateMyAlbumActivity left = follow(CreateMyAlbumActivity.class);
        // The title's left button closes a fresh create screen without saving; a second create
        // screen is then opened for the album that is kept.
        click(left, R.id.create_title_left_click);
        assertTrue(left.isFinishing());
        click(manager, R.id.activity_godness_creat_click);
        CreateMyAlbumActivity modelAlbum = follow(CreateMyAlbumActivity.class);
        type(modelAlbum, R.id.create_album_name_edit, "小雨");
        upload(modelAlbum, R.id.create_photo_fea_click);
        upload(modelAlbum, R.id.create_photo_hom_click);
        click(modelAlbum, R.id.create_submit_click);
        // For a business the create screen also needs a model avatar, checked after both covers.
        assertEquals("请上传模特头像", ShadowToast.getTextOfLatestToast());
        upload(modelAlbum, R.id.create_photo_avt_click);
        // Deleting the avatar brings back the same refusal, so the slot really empties.
        delete(modelAlbum, R.id.create_photo_avt_click, R.id.create_photo_avt_delete);
        ShadowToast.reset();
        click(modelAlbum, R.id.create_submit_click);
        assertEquals("请上传模特头像", ShadowToast.getTextOfLatestToast());
        upload(modelAlbum, R.id.create_photo_avt_click);
        click(modelAlbum, R.id.create_submit_click);
        waitFor("the model's album", () -> shadowOf(modelAlbum).getResultCode() == 40011);
        returnResult(manager, modelAlbum);
        returnResult(columns, manager);
        waitFor("the album in the column", () -> texts(columns.findViewById(R.id.activity_godness_xrecy)).contains("小雨"));
        Store.Album made = server.store().albums.get(server.store().albums.size() - 1);
        // The new album has a model id of its own and an avatar that differs from the business
        // user's, so the uploaded avatar was used.
        assertTrue(made.modelId > 0 && !made.avatar.equals(server.store().user(business).avatar));
    }

    @Test
    public void profileEditingChangesNicknameNameGenderAvatarAndMobileAndThePersonalTabShowsThem() {
        int id = newUser();
        click(personalTab(), R.id.personal_info_click);
        InformationActivity info = follow(InformationActivity.class);
        TextView mobile = info.findViewById(R.id.modifyinfo_mobile_tex);
        waitFor("the profile", () -> mobile.getText().length() > 0);
        click(info, R.id.modifyinfo_nickname_click);
        // Confirming an empty nickname is refused with a toast, and the dialog stays open for
        // typing.
        confirm(R.id.edit_affirm);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(dialog(R.id.edit_name_tex), "小鹿");
        confirm(R.id.edit_affirm);
        waitFor("the nickname", () -> text(info, R.id.modifyinfo_nickname_tex).equals("小鹿"));
        assertEquals("小鹿", server.store().user(id).nickname);
        click(info, R.id.modifyinfo_name_click);
        type(dialog(R.id.edit_name_tex), "王小鹿");
        confirm(R.id.edit_affirm);
        waitFor("the name", () -> text(info, R.id.modifyinfo_name_tex).equals("王小鹿"));
        assertEquals("王小鹿", server.store().user(id).cnname);
        click(info, R.id.modifyinfo_gender_click);
        dialog(R.id.woman_rb).performClick();
        confirm(R.id.radio_affirm);
        waitFor("the gender", () -> text(info, R.id.modifyinfo_gender_tex).equals("女"));
        assertEquals("2", server.store().user(id).sex);
        // saving the nickname or the name again keeps the gender
        Store.User me = server.store().user(id);
        // Clearing the stored value makes the next save visible in the store, while the sex checks
        // show that each save keeps the gender at 2.
        me.nickname = "";
        click(info, R.id.modifyinfo_nickname_click);
        type(dialog(R.id.edit_name_tex), "小鹿");
        confirm(R.id.edit_affirm);
        waitFor("the nickname saved again", () -> me.nickname.equals("小鹿"));
        assertEquals("2", me.sex);
        me.cnname = "";
        click(info, R.id.modifyinfo_name_click);
        type(dialog(R.id.edit_name_tex), "王小鹿");
        confirm(R.id.edit_affirm);
        waitFor("the name saved again", () -> me.cnname.equals("王小鹿"));
        assertEquals("2", me.sex);
        upload(info, R.id.modifyinfo_head_click);
        // The user's avatar now names a stored upload, so the picked picture became the profile
        // picture.
        assertTrue(server.store().uploads.containsKey(server.store().user(id).avatar));

        // The mobile changes through the code login screen with a second fresh number, and the SMS
        // code is read from the server.
        String other = newMobile();
        click(info, R.id.modifyinfo_mobile_click);
        CodeLoginActivity code = follow(CodeLoginActivity.class);
        type(code, R.id.code_mobile_edit, other);
        click(code, R.id.code_code_click);
        waitFor("the SMS code", () -> server.lastSmsCode(other) != null);
        type(code, R.id.code_code_edit, server.lastSmsCode(other));
        click(code, R.id.code_submit_click);
        waitFor("the new mobile", () -> code.isFinishing());
        // The code screen's result is handed back so the profile shows the new number while the
        // other fields keep their values.
        returnResult(info, code);
        waitFor("the new mobile shown", () -> mobile.getText().toString().equals(other));
        assertEquals(Arrays.asList("小鹿", "女", "王小鹿"), Arrays.asList(
                text(info, R.id.modifyinfo_nickname_tex), text(info, R.id.modifyinfo_gender_tex), text(info, R.id.modifyinfo_name_tex)));
        assertEquals("小鹿", text(personalTab(), R.id.personal_name));
    }

    @Test
    public void settingsChangeThePasswordClearTheCacheCheckForUpdatesAndLogOut() throws Exception {
        int id = newUser();
        click(personalTab(), R.id.personal_setting_click);
        SettingActivity settings = follow(SettingActivity.class);
        View rows = settings.findViewById(R.id.setting_recy);
        assertTrue(shows(rows, "1.0.1"));
        // A temp file in the cache folder shows whether 清除缓存 really deletes files.
        File cached = File.createTempFile("cached", ".png", settings.getCacheDir());
        tap(rows, "清除缓存");
        confirm(R.id.shape_dialog_submit_click);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
        tap(rows, "检查更新");
        settle();
        // The update check must leave the settings screen open.
        assertTrue(!settings.isFinishing());

        tap(rows, "修改密码");
        ReSetPWActivity password = follow(ReSetPWActivity.class);
        type(password, R.id.rpw_opw_edit, "secret1");
        type(password, R.id.rpw_npw_edit, "secret2");
        type(password, R.id.rpw_tpw_edit, "secret3");
        click(password, R.id.rpw_submit_click);
        // Differing new and repeated passwords are refused with a toast.
        assertEquals("俩次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(password, R.id.rpw_tpw_edit, "secret2");
        click(password, R.id.rpw_submit_click);
        waitFor("the new password", () -> password.isFinishing());
        // The store keeps Store.md5md5 of the plain text, so equality means secret2 was sent and
        // saved.
        assertEquals(Store.md5md5("secret2"), server.store().user(id).password);

        // A user with a bound mobile and no password (as after a WeChat login) sets one.
        Store.User me = server.store().user(id);
        // An empty password with isSet false turns the screen into a 设置密码 form where only the
        // first field is filled.
        me.password = "";
        me.isSet = false;
        click(personalTab(), R.id.personal_setting_click);
        tap(follow(SettingActivity.class).findViewById(R.id.setting_recy), "修改密码");
        ReSetPWActivity set = follow(ReSetPWActivity.class);
        assertTrue(shows(set.getWindow().getDecorView(), "设置密码"));
        type(set, R.id.rpw_opw_edit, "secret4");
        click(set, R.id.rpw_submit_click);
        waitFor("the set password", () -> set.isFinishing());
        assertEquals(Store.md5md5("secret4"), me.password);

        // Logging out from the settings screen opened first, confirmed in a dialog, starts the
        // login screen; the personal tab then refuses with 请先登录 until a login with the new
        // password starts the main screen.
        click(settings, R.id.setting_save_click);
        confirm(R.id.shape_dialog_submit_click);
        started(LoginActivity.class);
        click(launch(NavigationActivity.class), R.id.tab_personal_click);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_account_edit, me.mobile);
        type(login, R.id.login_password_edit, "secret4");
        click(login, R.id.login_click);
        started(NavigationActivity.class);
    }

    @Test
    public void helpListsTheQuestionsAndTakesFeedbackButNotAnEmptyOne() {
        int id = newUser();
        NavigationActivity main = launch(NavigationActivity.class);
        settle();
        // The help entry is in the popup behind the home screen's left button.
        click(main, R.id.home_left_click);
        click(popup().findViewById(R.id.home_leftpop_helpclick));
        FAQActivity faq = follow(FAQActivity.class);
        View questions = faq.findViewById(R.id.faq_recy);
        waitFor("the questions", () -> shows(questions, "Q : 如何成为模特？"));
        tap(questions, "Q : 如何成为模特？");
        assertTrue(shows(questions, "在个人中心提交认证资料，审核通过即可。"));
        // The service line text carries a full-width space after the colon.
        assertEquals("服务热线:　400-000-0000", text(faq, R.id.faq_tel_tex));
        click(faq, R.id.faq_sub_click);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        type(faq, R.id.faq_edit, "希望增加夜间模式");
        type(faq, R.id.faq_tel_edit, "13900000000");
        click(faq, R.id.faq_sub_click);
        // Feedback keeps the user as a string, so the id is compared as one.
        waitFor("the feedback", () -> server.store().feedback.stream().anyMatch(f -> f.user.equals("" + id)));
        Store.Feedback sent = server.store().feedback.stream().filter(f -> f.user.equals("" + id)).findFirst().get();
        assertEquals("希望增加夜间模式 13900000000", sent.opinion + " " + sent.tel);
    }

    @Test
    public void sharingFromThePersonalTabReachesWeChatQQAndWeiboAndRecordsTheShare() {
        int id = newUser();
        NavigationActivity main = personalTab();
        // The balance is kept from before sharing to show that a recorded share adds diamonds.
        int diamonds = server.store().user(id).diamonds;
        click(main, R.id.personal_share_click);
        waitFor("the share menu", () -> shows(popup(), "微信好友"));
        tap(popup(), "微信好友");
        // The answer is built as the WeChat SDK delivers a response, with the token key and a
        // SendMessageToWX.Resp written into the bundle, addressed to this package.
        MMessageActV2.Args answer = new MMessageActV2.Args();  // WeChat's answer: shared
        answer.targetPkgName = main.getPackageName();
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        new SendMessageToWX.Resp().toBundle(answer.bundle);
        // Sending the answer starts the app's WXEntryActivity, which follow() then runs.
        MMessageActV2.send(main, answer);
        follow(WXEntryActivity.class);
        waitFor("the recorded share", () -> server.store().shares.stream().anyMatch(s -> s.user == id && s.channel.equals("微信")));
        assertTrue(server.store().user(id).diamonds > diamonds);
        // The same content once more, to Moments, and this time the user cancels in WeChat.
        tap(popup(), "朋友圈");
        // A second response with ERR_USER_CANCEL goes in a fresh bundle on the same args, and the
        // entry screen must show 用户取消 and finish.
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.bundle = new Bundle();
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        cancelled.toBundle(answer.bundle);
        MMessageActV2.send(main, answer);
        WXEntryActivity back = follow(WXEntryActivity.class);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(back.isFinishing());

        click(main, R.id.personal_share_click);
        waitFor("the share menu", () -> shows(popup(), "QQ好友"));
        tap(popup(), "QQ好友");
        // QQ and Weibo both end in 分享失败 here.
        waitFor("QQ's answer", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        click(main, R.id.personal_share_click);
        waitFor("the share menu", () -> shows(popup(), "微博"));
        ShadowToast.reset();
        tap(popup(), "微博");
        Intent weibo = started(WBShareActivity.class);
        // The Weibo screen gets a link on the test server's base URL, checked by its prefix.
        assertEquals(server.baseUrl(), weibo.getStringExtra("Url").substring(0, server.baseUrl().length()));
        WBShareActivity sent = launch(WBShareActivity.class, weibo);
        waitFor("Weibo's answer", () -> sent.isFinishing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // Only the first WeChat share is recorded, one row for this user across all four channels.
        assertEquals(1, server.store().shares.stream().filter(s -> s.user == id).count());
    }

    // ---- helpers --------------------------------------------------------------------------

    private static int newUser() {
        // signIn gives the id as a string, parsed here for store lookups.
        return Integer.parseInt(signIn(newMobile(), "secret1"));
    }

    /** The main screen on its personal tab, once the profile has loaded. */
    private static NavigationActivity personalTab() {
        NavigationActivity main = launch(NavigationActivity.class);
        click(main, R.id.tab_personal_click);
        TextView name = main.findViewById(R.id.personal_name);
        // The personal name filling in shows the profile request finished, and settle() lets later
        // callbacks run before the caller taps.
        waitFor("the profile", () -> name.getText().length() > 0);
        settle();
        return main;
    }

    /** Opens certification from the personal tab: its list of kinds. */
    private static View certification() {
        // Each call launches a new main screen and certification screen, so the kinds read back
        // reflect the store as it is now.
        click(personalTab(), R.id.personal_certification_click);
        return follow(CertivficationActivity.class).findViewById(R.id.cer_xrecy);
    }

    /** The state shown on a kind of certification. */
    private static String state(View list, String kind) {
        View label = find(list, kind);
        // The label sits two levels below the view holding the status, so the status is looked up
        // from its grandparent.
        return ((TextView) ((View) label.getParent().getParent()).findViewById(R.id.cer_item_status)).getText().toString();
    }

    private static List<Store.Application> applications(int user) {
        // Filtering holds the store's lock, so the copy is taken while no other holder of that
        // lock changes the list.
        synchronized (server.store()) {
            return server.store().applications.stream().filter(a -> a.user == user).collect(Collectors.toList());
        }
    }

    private static void upload(Activity screen, int slot) {
        upload(screen, screen.findViewById(slot));
    }

    /** Taps a picture slot, picks "相册" and answers with a picture as the gallery would; waits for its upload. */
    private static void upload(Activity screen, View slot) {
        // Counting uploads before the tap lets the wait below see the new one.
        int before = server.store().uploads.size();
        click(slot);
        tap(popup(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The first result asked for must be a gallery pick, answered with the file URI of a
        // freshly written PNG.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // Some slots then ask for a crop and others upload the picked picture at once, so no crop
        // is a valid case.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            // The cropped picture is written to the URI the crop intent names in EXTRA_OUTPUT,
            // through the content resolver.
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream o = screen.getContentResolver().openOutputStream(out)) {
                o.write(StandInServer.png("cropped"));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // The crop result carries no data, since the screen reads the picture from the output
            // it named.
            shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        }
        waitFor("the upload", () -> server.store().uploads.size() > before);
        settle();
    }

    /** Long-presses a picture slot and taps its delete icon; waits for the picture and its thumbnail to go. */
    private static void delete(Activity screen, int slot, int icon) {
        int before = server.store().uploads.size();
        screen.findViewById(slot).performLongClick();
        click(screen, icon);
        waitFor("the deleted picture", () -> server.store().uploads.size() == before - 2);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity done) {
        // The done screen's own intent is passed as the request intent, with the result code and
        // data that screen set.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    /** A tap on a list row by touch, for lists that listen to touches. */
    private static void touch(View list, int position) {
        View row = row(list, position);
        // row() returns a view inside the item, so the loop climbs to the list's direct child to
        // get the item's bounds in list coordinates.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The touch goes to the row's centre: a row spanning 0 to 360 across and 400 to 760 down
        // is touched at 180, 580.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and place make a tap with no movement for lists that listen
        // to touches.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the add tile of the upload grid at a position and picks the pictures of the names from the album. */
    private static void pick(UpImgsActivity up, int tile, String... names) {
        // No names means nothing to add, so no tile is touched; the resubmit loop relies on this
        // for its first pass.
        if (names.length == 0) {
            return;
        }
        touch(up.findViewById(R.id.upimg_recy), tile);
        tap(popup(), "相册");
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : names) {
            picked.add(new ImageItem());
            picked.get(picked.size() - 1).path = picture(name).getPath();
        }
        // The picker's started intent is answered with the items under extra_result_items, each
        // holding the path of a generated PNG.
        shadowOf(up).receiveResult(started(ImageGridActivity.class), Activity.RESULT_OK, new Intent().putExtra("extra_result_items", picked));
    }

    /** For each picture of a set as the server stores it, the name of the nearest-coloured picture among names. */
    private static List<String> names(Store.Item set, String... names) {
        return set.pics.stream().map(ref -> {
            // Each stored picture is matched by the colour of its first pixel to the nearest of
            // the given names, so the check depends on colours, not on identical bytes.
            int got = colour(server.store().uploads.get(ref).bytes);
            return Arrays.stream(names).min(java.util.Comparator.comparingInt(n -> distance(got, colour(StandInServer.png(n))))).get();
        }).collect(Collectors.toList());
    }

    private static int colour(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    private static int distance(int a, int b) {
        // Distance is the sum of the red, green and blue differences: (255,0,0) against
        // (255,165,0) gives 165.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** A picture on the device. */
    private static File picture() {
        return picture("photo");
    }

    private static File picture(String name) {
        try {
            // Each call writes a new temp file, so the same name picked twice gives two separate
            // files.
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(file.toPath(), StandInServer.png(name));
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Taps a button of the latest dialog. */
    private static void confirm(int button) {
        click(dialog(button));
    }

    private static View popup() {
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup counts as none, so callers never read a closed menu's content.
        return latest == null || !latest.isShowing() ? null : latest.getContentView();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** The row view at a position of a RecyclerView, after a layout. */
    private static View row(View list, int position) {
        layout(list);
        // The item at the position must be bound after the layout; its per_photo_item_click view
        // is the tile that gets tapped.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.per_photo_item_click);
    }

    /** Taps the visible text under root (or the nearest clickable view holding it). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs from the label to the first ancestor with a click listener; find has already
        // failed the test if the text is missing.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Whether the window holding view shows the text. */
    private static boolean shows(View view, String text) {
        return view != null && search(view, text) != null;
    }

    /** The first visible TextView under root with the text or hint, after a layout. */
    private static View find(View root, String text) {
        View found = search(root, text);
        // Unlike search, a miss fails the test, naming the text and the root.
        assertNotNull("no " + text + " under " + root, found);
        return found;
    }

    private static View search(View view, String text) {
        // Laying out at each step keeps lists bound as the search goes down; invisible views and
        // all their children are skipped.
        layout(view);
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The hint is compared too, so empty input fields can be found by their placeholder text.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Measures and lays out the window holding view, so lists bind their rows. */
    private static void layout(View view) {
        View root = view.getRootView();
        // Every window is laid out at exactly 1080 by 1920, whatever screen size is configured.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        root.measure(w, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
