/*
 * Wraps a list of File objects behind a getter and setter; toString delegates to the list.
 */
package com.lc.meiyouquan.model;

import java.io.File;
import java.util.ArrayList;

public class UpImgListFile  {

    private ArrayList<File> data = new ArrayList<>();

    /**
     * Stores the caller's list itself, not a copy; null makes toString throw.
     */
    public void setData(ArrayList<File> data) {
        this.data = data;
    }

    public ArrayList<File> getData() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
