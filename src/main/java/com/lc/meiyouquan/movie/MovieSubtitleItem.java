/*
 * Section header model; MovieSubtitleView colors its title by its exact value.
 */
package com.lc.meiyouquan.movie;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MovieSubtitleItem extends AppRecyclerAdapter.Item {
    public String title;
}
