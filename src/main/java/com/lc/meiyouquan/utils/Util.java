/*
 * Gathers unrelated helpers behind one lazily created instance. They mask a card number, read the
 * channel name from app meta-data and format a date. They also check login and VIP state in
 * App.prAccess, load images with Glide, build a ShareToModel, turn a bitmap into PNG bytes, and
 * decrypt a Base64 AES/CBC string into a tidied URL. Only the date getters share state, through
 * cl.
 */
package com.lc.meiyouquan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareToModel;
import com.lc.meiyouquan.view.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class  Util {
    /**
     * Taken once in the constructor and never refreshed, so the date getters report the moment the
     * singleton was created.
     */
    private Calendar cl;
    private final String AES_KEY = "YOUR_AES_KEY_16B";
    private final String AES_IV = "YOUR_AES_IV_16BY";

    public Util() {
        cl = Calendar.getInstance();
    }
    private static class SingletonHolder {
        private static final Util INSTANCE = new Util();
    }

    public static Util getInstense() {
        return Util.SingletonHolder.INSTANCE;
    }

    /**
     * Keeps the first and last four characters around a fixed mask, so "6222021234567890" gives
     * "6222 **** **** 7890". Four or fewer characters come back unchanged. Five to eight
     * characters reuse some of them, so "123456" gives "1234 **** **** 3456".
     */
    public  String hideCard(String card) {
        String endCard = "";
        String startString = "";
        int lenght = card.length();
        if (lenght > 4) {
            startString = card.substring(0, 4);
            endCard = card.substring(lenght - 4, lenght);
            card = startString + " **** **** " + endCard;
        }
        return card;
    }

    public String getChannelCode(ApplicationInfo appInfo) throws Exception {
        // Removes every "apk" from the UMENG_CHANNEL meta-data value, so "apkstore" gives "store".
        // A missing entry throws NullPointerException.
        return appInfo.metaData.getString("UMENG_CHANNEL").replace("apk", "");
    }

    public int getYear() {
        return cl.get(Calendar.YEAR);
    }

    public int getMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return cl.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return cl.get(Calendar.DATE);
    }

    public String getTime() {
        // Only the day is zero-padded, so month 3, day 5 gives "<year>-3-05".
        return getYear() + "-" + getMonth() + "-" + (getDay() < 10 ? "0" + getDay() : getDay());
    }

    private Dialog mProgressDialog;

    public boolean checkLogin() {
        // A missing id is stored as "", so a user counts as logged in only when the id is
        // non-empty.
        if (App.prAccess.readUserId() == null){
            App.prAccess.saveUserId("");
        }
        return !App.prAccess.readUserId().equals("");
    }

    public boolean checkIsVIP() {
        int userLv = getVipLevel();
        return userLv != 0;
    }

    public void loadImage(Context activity,String url,ImageView image){
        Glide.with(activity).load(url).into(image);
    }
    public void loadImage(Context activity,String url,RoundImageView image){
        Glide.with(activity).load(url).into(image);
    }
    public int getVipLevel() {
        String vipLevel = App.prAccess.readVipType();
        // readVipType must hold a decimal integer. Null or any other text throws
        // NumberFormatException, which also reaches checkIsVIP.
        int result = Integer.parseInt(vipLevel);
        return result;
    }

    public ShareToModel initShareContent(ShareInfoData infoData, Bitmap bitmap) {
        ShareToModel shareToModel = new ShareToModel();
        shareToModel.title = infoData.name;
        // Only the first entry of infoData.content is used, so the list needs at least one
        // element.
        shareToModel.content += infoData.content.get(0);
        shareToModel.imgUrl = infoData.picurl;
        shareToModel.url = infoData.linkurl;
        shareToModel.bitmap = bitmap;
        return shareToModel;
    }


    /**
     * 把Bitmap转Byte
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. Compressing comes before recycling
        // because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public final void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }


    /**
     * Returns null for null input and for any failure, such as bad Base64, a wrong key or bad
     * padding, after logging the stack trace.
     */
    public String decrypt(String sSrc) {
        if (sSrc == null) {
            return null;
        }
        try {
            byte[] raw = AES_KEY.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(AES_IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP);

            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            originalString = originalString.replace("//", "/");
            originalString = originalString.replace("/./", "/");
            originalString = originalString.replace("///", "/");
            originalString = originalString.replace("https:/", "https://");
            originalString = originalString.replace("http:/", "http://");
            return originalString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
