/*
 * Row holder for the top-three ranking, which loads three avatars and titles from item.list. It
 * wires four click targets to the listener held by HomeFragmentAdapter, and each click reports the
 * row position, the tag "rank" and a fixed integer code.
 */
package com.lc.meiyouquan.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.CircleImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeRankView extends AppRecyclerAdapter.ViewHolder<HomeRankItem> {

    @BoundView(R.id.home_rank_first)
    private CircleImageView home_rank_first;
    @BoundView(R.id.home_rank_second)
    private CircleImageView home_rank_second;
    @BoundView(R.id.home_rank_third)
    private CircleImageView home_rank_third;

    @BoundView(R.id.home_rank_first_name)
    private TextView home_rank_first_name;
    @BoundView(R.id.home_rank_second_name)
    private TextView home_rank_second_name;
    @BoundView(R.id.home_rank_third_name)
    private TextView home_rank_third_name;
    
    @BoundView(R.id.home_homerank_click)
    private TextView home_homerank_click;
    
    public HomeRankView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);

    }

    @Override
    public int resourceId() {
        return R.layout.home_rank_item;
    }

    @Override
    public void load(final int position, HomeRankItem item) {
    	
    	// Needs at least three entries: an empty or shorter list makes get throw
    	// IndexOutOfBoundsException, and nothing here catches it.
    	Util.getInstense().loadImage(context, item.list.get(0).avatar, home_rank_first);
    	Util.getInstense().loadImage(context, item.list.get(1).avatar, home_rank_second);
    	Util.getInstense().loadImage(context, item.list.get(2).avatar, home_rank_third);
    	
    	home_rank_first_name.setText(item.list.get(0).title);
    	home_rank_second_name.setText(item.list.get(1).title);
    	home_rank_third_name.setText(item.list.get(2).title);
    
    	// The "more" label sends code 1.
    	home_homerank_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeFragmentAdapter) adapter).onTriggerListenInView.getPositon(position,"rank",1); 
			}
		});
    
    	// Avatar codes are 5 for the first, 4 for the second and 1 for the third, which is the
    	// same code the label sends.
    	home_rank_first.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeFragmentAdapter) adapter).onTriggerListenInView.getPositon(position,"rank",5);
			}
		});
    
    	home_rank_second.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeFragmentAdapter) adapter).onTriggerListenInView.getPositon(position,"rank",4);			}
		});
    
    	home_rank_third.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((HomeFragmentAdapter) adapter).onTriggerListenInView.getPositon(position,"rank",1);				
			}
		});

    }

}
