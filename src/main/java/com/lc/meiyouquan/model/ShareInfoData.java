/*
 * Holds picture, name and link strings plus a list of content strings, which starts null.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class ShareInfoData {

    public String picurl;
    public String name;
    public String linkurl;
    public ArrayList<String> content;

}
