/*
 * Wallet response with saved payout accounts split into card, wx and ali lists, each starting
 * empty. It also holds the remaining balance and cash value for gold, silver and red.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class MoneyModel extends BaseModle {
    public ArrayList<CardCheckData> card = new ArrayList<>();
    public ArrayList<CardCheckData> wx = new ArrayList<>();
    public ArrayList<CardCheckData> ali = new ArrayList<>();
    public int goldLeft;
    public float goldCash;
    public int silverLeft;
    public float silverCash;
    public int redLeft;
    public float redCash;
}
