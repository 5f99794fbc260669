/*
 * Holds picurl and thumbnail strings plus a quan_ prefixed pair of the same two.
 */
package com.lc.meiyouquan.model;

public class UpPicData {

    public String picurl;
    public String thumbnail;

    public String quan_picurl;
    public String quan_thumbnail;

}
