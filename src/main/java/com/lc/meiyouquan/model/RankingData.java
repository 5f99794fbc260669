/*
 * Holds a list of URL strings that is null until assigned.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class RankingData {
    public ArrayList<String> urls;
}
