/*
 * Payout account record with real name, account, id and type, which defaults to 0.
 */
package com.lc.meiyouquan.model;

public class CardCheckData {
    public String realname;
    public String account;
    public int id;
    public int type=0;
}
