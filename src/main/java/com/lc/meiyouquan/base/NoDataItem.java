/*
 * Empty-state row data; -1 and null select NoDataView's defaults.
 */
package com.lc.meiyouquan.base;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class NoDataItem extends AppRecyclerAdapter.Item {

    /**
     * 图片资源
     */
    public int imgRes = -1;

    /**
     * 文字
     */
    public String string;

}
