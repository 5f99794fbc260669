/*
 * Response holding MessageData rows in row, a list that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class MessageModel extends BaseModle {
    public ArrayList<MessageData> row = new ArrayList<MessageData>();
}
