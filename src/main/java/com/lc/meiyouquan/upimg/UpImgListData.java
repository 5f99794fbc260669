/*
 * Wraps a list of upload image entries so that Gson can turn it into JSON under a "data" field and
 * back.
 */
package com.lc.meiyouquan.upimg;

import com.lc.meiyouquan.model.UpPicData;

import java.util.ArrayList;

public class UpImgListData {
  /**
   * Starts as an empty list, so getData is not null before setData runs.
   */
  private ArrayList<UpPicData> data=new ArrayList<>();

  public void setData(ArrayList<UpPicData> data) {
    this.data = data;
  }

  public ArrayList<UpPicData> getData() {
    return data;
  }

  @Override
  public String toString() {
    return data.toString();
  }
}
