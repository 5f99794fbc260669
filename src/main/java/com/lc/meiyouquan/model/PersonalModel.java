/*
 * Profile response with one PersonalData in row plus isBand and isSet int flags.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class PersonalModel extends BaseModle {
    public PersonalData row;
    public int isBand;
    public int isSet;
}
