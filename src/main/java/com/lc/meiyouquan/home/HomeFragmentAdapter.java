/*
 * Recycler adapter for the home screen that maps four item classes to their holder classes. It
 * also keeps the click listener, which those holders read back by casting their adapter to this
 * type.
 */
package com.lc.meiyouquan.home;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class HomeFragmentAdapter extends AppRecyclerAdapter {
	
	public OnTriggerListenInView onTriggerListenInView;

	public HomeFragmentAdapter(Object rawObject,OnTriggerListenInView onTriggerListenInView) {
		super(rawObject);
		this.onTriggerListenInView = onTriggerListenInView;
		addItemHolder(HomeTopItem.class, HomeTopView.class);
		addItemHolder(HomeRankItem.class, HomeRankView.class);
		addItemHolder(HomeFeathredItem.class, HomeFeathredView.class);
		addItemHolder(NoDataItem.class, NoDataView.class);
	}

}
