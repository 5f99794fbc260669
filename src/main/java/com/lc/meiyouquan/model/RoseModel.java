/*
 * Extends BaseModle with gold, silver and red groups, each holding a float cash value and integer
 * sum, pay and left counts, plus two standalone int fields.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

public class RoseModel extends BaseModle {

    public float goldCash;
    public int goldSum;
    public int goldPay;
    public int goldLeft;


    public float silverCash;
    public int silverSum;
    public int silverPay;
    public int silverLeft;


    public float redCash;
    public int redPay;
    public int redSum;
    public int redLeft;


    public int sliverMember;
    public int sliverMeizuan;
}
