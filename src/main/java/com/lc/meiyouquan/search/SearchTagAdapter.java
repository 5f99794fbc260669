/*
 * Adapts a list of chips for an AdapterView: each cell shows a SearchTagInfo's nickname, and a tap
 * reports the chip's position, a "model" or "tag" type and the chip itself through the shared
 * listener. A view is inflated and scaled only when none is passed in for reuse. A reused view
 * keeps its holder in its tag.
 */
package com.lc.meiyouquan.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class SearchTagAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied, so later changes to the caller's list show on the next getView.
     */
    private ArrayList<SearchTagItem.SearchTagInfo> tagList;
    private final OnTriggerListenInView onTriggerListenInView;
    private Context context;
    private String type;//区分model和tag

    public SearchTagAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<SearchTagItem.SearchTagInfo> tagList,String type) {
        this.tagList = tagList;
        this.onTriggerListenInView = onTriggerListenInView;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Only a new view is inflated and scaled; a reused one already carries its holder, so
        // scaling runs once per view.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.search_gv_item, viewGroup, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);//初始化调整
            viewHolder.search_gv_tag_click = (LinearLayout) view.findViewById(R.id.search_gv_tag_click);
            viewHolder.search_gv_tag = (TextView) view.findViewById(R.id.search_gv_tag_tex);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.search_gv_tag.setText(tagList.get(position).nickname);


        // The listener is set again on each bind, so a reused view reports its current position
        // and chip.
        viewHolder.search_gv_tag_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any type other than "tag" is reported as "model".
                onTriggerListenInView.getPositon(position, type.equals("tag")?"tag":"model" , tagList.get(position));
            }
        });

        return view;
    }

    class ViewHolder {
        public TextView search_gv_tag;
        public LinearLayout search_gv_tag_click;
    }
}
