/*
 * Help content with question-answer pairs, a phone number and work-time text.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class HelpData {
    public ArrayList<QAData> quAndAns = new ArrayList<QAData>();
    public String telNum;
    public String workTime;
}
