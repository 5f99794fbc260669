/*
 * Typed wrapper over one preferences store that gives each saved setting a save method and a read
 * method under a fixed key. Strings default to an empty string and booleans to false when nothing
 * was saved. The history list is kept as a single Gson JSON array string and rebuilt into a new
 * list on read.
 */
package com.lc.meiyouquan.base;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppPreferences;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BasePrAccess extends AppPreferences {


    public BasePrAccess(AppApplication application) {
        // Every instance opens the same named store, so values saved through one instance are read
        // through any other.
        super("culturalcloud");
    }

    //第一次启动，还是开启时候消息通知弹框
    public void saveFirstLoad(String firstLoad) {
        putString("firstLoad", firstLoad);
    }

    public String getFirstLoad() {
        return getString("firstLoad", "");
    }


    // 存储是否第一次进来
    public void saveIsGuide(boolean isGuide) {
        putBoolean("isGuide", isGuide);
    }

    // 读取是否第一次进来
    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    // 存储是否绑定手机
    public void saveIsBind(String isBind) {
        putString("isBind", isBind);
    }
    // 读取是否绑定手机
    public String readIsBind() {
        return getString("isBind", "");
    }

    //保存用户token
    public void saveToken(String token) {
        putString("token", token);
    }

    //读取用户token
    public String readToken() {
        return getString("token", "");
    }
    // 保存加载类型
    public void saveLoadType(boolean needWifi) {
        putBoolean("needWifi", needWifi);
    }

    // 读取加载类型
    public boolean readLoadType() {
        return getBoolean("needWifi", false);
    }

    // 存储vip文章的更新状态
    public void saveVipType(String vip) {
        putString("vipType", vip);
    }

    // 读取vip文章的更新状态
    public String readVipType() {
        return getString("vipType", "");
    }

    // 存储最新文章的id
    public void savePicId(String picId) {
        putString("picId", picId);
    }

    // 读取最新文章的id
    public String readPicId() {
        return getString("picId", "");
    }


    // 存储userId
    public void saveUserId(String userId) {
        putString("userId", userId);
    }

    // 读取userId
    public String readUserId() {
        return getString("userId", "");
    }

    // 存储历史记录
    public void saveHistoryList(ArrayList<String> list) {
        // Replaces the whole stored list; to append, read the list, add to it and save it again.
        putString("history", new Gson().toJson(list));// list转json数组字符串
    }

    // 读取历史记录
    public ArrayList<String> readHistoryList() {
        final Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> stored = new Gson().fromJson(getString("history", ""), type);
        ArrayList<String> values;
        // When Gson returns null, an empty list is returned instead, so the result is never null;
        // stored entries are copied into a fresh list either way.
        if (stored == null) {
            values = new ArrayList<>();
        } else {
            values = new ArrayList<>();
            for (String entry : stored) {
                values.add(entry);
            }
        }
        return values;
    }

    //保存是否签到l
    public void saveIsSign(String sign) {
        putString("isSign", sign);
    }

    //取出是否签到
    public String getIsSign() {
        return getString("isSign", "");

    }

    //保存图片地址
    public void saveImgPath(String path) {
        putString("path", path);
    }

    //取出图片地址
    public String readImgPath() {
        return getString("path", "");
    }

}
