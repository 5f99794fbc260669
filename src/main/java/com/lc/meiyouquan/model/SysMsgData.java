/*
 * Plain holder of five string fields; even id and timer are strings, not numbers.
 */
package com.lc.meiyouquan.model;

public class SysMsgData {

    public String type;
    public String message;
    public String modelId;
    public String id;
    public String timer;

}
