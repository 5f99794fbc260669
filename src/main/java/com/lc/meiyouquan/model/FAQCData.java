/*
 * Help content made of a list of FAQData entries plus one TelData in service.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class FAQCData {
    public ArrayList<FAQData> help = new ArrayList<FAQData>();
    public TelData service;
}
