package com.lc.meiyouquan.base;

import com.google.gson.annotations.SerializedName;

/**
 * The answer envelope every model is parsed from: error_code ("200" data, "600" session over) and
 * the page count of paged lists (0 when the answer carries none).
 */
public class BaseModle {
    @SerializedName("error_code")
    private String code;
    private int totalPage;

    public String getCode() {
        return code;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
