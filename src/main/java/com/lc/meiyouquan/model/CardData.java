/*
 * Selectable card option with a type label, money amount, count and a select flag that is false by
 * default.
 */
package com.lc.meiyouquan.model;

public class CardData {
    public int id;
    public String type;
    public float money;
    public int count;
    public boolean select;
}
