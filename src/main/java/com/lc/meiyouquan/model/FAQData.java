/*
 * One question-and-answer entry with its id and datetime text.
 */
package com.lc.meiyouquan.model;

public class FAQData {
    public String answer;
    public String datetime;
    public int id;
    public String problem;

}
