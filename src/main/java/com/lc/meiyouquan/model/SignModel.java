/*
 * Extends BaseModle with a sign_state flag, a list of signed day numbers and a list of rule
 * strings, both lists starting empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class SignModel extends BaseModle {

    public int sign_state;// 1 已签到 0 未签到

    public ArrayList<Integer> sign_date = new ArrayList<>();// 本月签到成功的日期
    public ArrayList<String> rule = new ArrayList<>();

}
