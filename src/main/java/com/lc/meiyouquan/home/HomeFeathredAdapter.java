/*
 * Feeds a grid of featured entries from a shared list of FeaturedData, where each cell shows a
 * decrypted cover image, an avatar and a nickname. Cells are recycled through a ViewHolder stored
 * in the view tag. Each tap goes to the OnTriggerListenInView given at construction, with the
 * position and the entry: "share" for the share strip and "feathred" for the rest of the cell.
 */
package com.lc.meiyouquan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class HomeFeathredAdapter extends BaseAdapter{
	public Context context;
	/**
	 * Stored as given rather than copied, so the adapter reads the caller's list directly and
	 * getCount throws if it is null.
	 */
	public ArrayList<FeaturedData> list;
	public OnTriggerListenInView onTriggerListenInView;
	public HomeFeathredAdapter(Context context,OnTriggerListenInView onTriggerListenInView,ArrayList<FeaturedData> list) {
		this.context = context;
		this.list = list;
		this.onTriggerListenInView = onTriggerListenInView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only stay stable while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Any exception is printed, and the method returns whatever convertView holds at that
		// point.
		try {
	    ViewHolder holder = null;
		// 如果当前的conventView为空，接收当前构造的view
		if (convertView == null) {
			// 新建一个holder
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_featured_item, parent, false);
			// Runs only on fresh inflation, so a recycled cell is not scaled a second time.
			ScaleScreenHelperFactory.getInstance().loadViewGroup(  (ViewGroup)convertView);
			// 将当前的listcontent的内容对应赋值给holder中的item
			holder.home_featured_img = (RoundImageView) convertView
					.findViewById(R.id.home_featured_img);
			holder.home_featured_head = (RoundImageView) convertView
					.findViewById(R.id.home_featured_head);
			holder.home_featured_name = (TextView) convertView
					.findViewById(R.id.home_featured_name);
			holder.home_featured_share = (LinearLayout) convertView.findViewById(R.id.home_featured_share);
					holder.home_collection_click = (LinearLayout) convertView.findViewById(R.id.home_collection_click);
			// 在conventView中加入holder对象
			convertView.setTag(holder);
		} else {
			
			// 如果当前view不为null,取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		

		
		// facePic goes through Util's decrypt before loading, and the empty-string concatenation
		// turns a null result into the text "null" instead of a null reference.
		Glide.with(context).load(""+ Util.getInstense().decrypt(list.get(position).facePic)).into(
				holder.home_featured_img);	
		// Captured as final for the click listeners below, which are replaced on every bind so a
		// recycled cell reports its current position.
		final int itemIndex = position;
		
		Util.getInstense().loadImage(context, list.get(position).avatar, holder.home_featured_head);
		// Hidden on every bind, so the collection control never shows in this grid.
		holder.home_collection_click.setVisibility(View.GONE);
		holder.home_featured_name.setText(list.get(position).nickname);
		holder.home_featured_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onTriggerListenInView.getPositon(itemIndex, "share", list.get(itemIndex));
				
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onTriggerListenInView.getPositon(itemIndex, "feathred", list.get(itemIndex));
			}
		});
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**
	 * Holds the child views looked up once at inflation, so recycled cells skip findViewById.
	 */
	class ViewHolder {
		public RoundImageView home_featured_img;
		public RoundImageView home_featured_head;
		public TextView home_featured_name;
		public LinearLayout home_featured_share;
		public LinearLayout home_collection_click;
		public ImageView home_featured_loading;
	}

}
