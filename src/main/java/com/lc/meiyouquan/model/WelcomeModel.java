/*
 * Extends BaseModle with a list of pic strings, initialised empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class WelcomeModel extends BaseModle {

    public ArrayList<String> pic = new ArrayList<>();

}
