/*
 * Groups a model's album entries with its charge flag, id and descript text.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class ResetImgsData {
    public int isCharge;//模特是否收费
    public ArrayList<UpPicData> datas = new ArrayList<>();//相册列表
    public int id;//模特id
    public String descript;
}
