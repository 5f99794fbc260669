/*
 * Response wrapper whose data holds the FAQ list and service contact.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class FAQModel extends BaseModle{
    public FAQCData data;
}
