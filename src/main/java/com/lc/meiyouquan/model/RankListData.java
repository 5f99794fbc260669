/*
 * Groups three RankData entries: newModel, sumModel and shareModel.
 */
package com.lc.meiyouquan.model;

public class RankListData {
    public RankData newModel;
    public RankData sumModel;
    public RankData shareModel;
}
