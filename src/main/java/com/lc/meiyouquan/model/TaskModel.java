/*
 * Extends BaseModle with a TaskData list in row, initialised empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class TaskModel extends BaseModle {

    public ArrayList<TaskData> row = new ArrayList<>();

}
