/*
 * One question with its answer, both held as strings.
 */
package com.lc.meiyouquan.model;

public class QAData {
    public String answer;
    public String question;
}
