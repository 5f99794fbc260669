/*
 * Response carrying a single count, held as a String rather than a number.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class IntModel extends BaseModle{
    public String count;

    public IntModel(){

    }
}
