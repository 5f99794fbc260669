/*
 * Feeds the search screen's single recycler, pairing each row data class with the holder that
 * draws it: headings, chip rows, full results, suggestions and a no-data row. The two holders here
 * get the click listener back from the adapter and report taps with a type string, "hot" for
 * suggestions and "searchResult" for results, which SearchActivity's listener switches on. A
 * result row shows album fields or person fields depending on its fenlei.
 */
package com.lc.meiyouquan.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.SearchHotData;
import com.lc.meiyouquan.model.SearchResultData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class SearchAdapter extends AppRecyclerAdapter {

    private OnTriggerListenInView onTriggerListenInView;

    /**
     * Holders reach the screen's listener through this getter, casting their adapter to
     * SearchAdapter.
     */
    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public SearchAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView = onTriggerListenInView;
        // SearchActivity adds rows of exactly these five classes.
        addItemHolder(SearchSubtileItem.class, SearchSubtitleView.class);
        addItemHolder(SearchTagItem.class, SearchTagView.class);
        addItemHolder(SearchResultData.class, SearchResultView.class);
        addItemHolder(SearchHotData.class, SearchHotView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }

    /**
     * Draws one suggestion row as plain text, from the nickname filled in by searchResultCallBack.
     */
    public static class SearchHotView extends AppRecyclerAdapter.ViewHolder<SearchHotData> {
        @BoundView(R.id.search_hot_item_line)
        private TextView search_hot_item_line;
        @BoundView(R.id.search_hot_item_tex)
        private TextView search_hot_item_tex;

        @BoundView(R.id.search_hot_item_click)
        private LinearLayout search_hot_item_click;

        public SearchHotView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.search_hot_item;
        }

        @Override
        public void load(final int position, final SearchHotData data) {
            // The first row hides its separator, so lines appear only between rows: rows 1 and 2
            // show one and row 0 does not.
            if (position == 0) {
                search_hot_item_line.setVisibility(View.GONE);
            } else {
                search_hot_item_line.setVisibility(View.VISIBLE);
            }
            search_hot_item_tex.setText(data.nickname);
            // position and data are final, so each listener reports its own row's values.
            search_hot_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchAdapter) adapter).getOnTriggerListenInView().getPositon(position, "hot", data);
                }
            });
        }
    }

    public static class SearchResultView extends AppRecyclerAdapter.ViewHolder<SearchResultData> {
        @BoundView(R.id.search_result_item_head)
        private RoundImageView search_result_item_head;

        @BoundView(R.id.search_result_item_name)
        private TextView search_result_item_name;

        @BoundView(R.id.search_result_item_type)
        private TextView search_result_item_type;

        @BoundView(R.id.search_result_item_tag)
        private TextView search_result_item_tag;

        @BoundView(R.id.search_result_item_line2)
        private TextView search_result_item_line;

        @BoundView(R.id.search_result_item_click)
        private LinearLayout search_result_item_click;

        @BoundView(R.id.search_result_delete_click)
        private LinearLayout search_result_delete_click;

        public SearchResultView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.search_result_item;
        }

        @Override
        public void load(final int position, final SearchResultData data) {

            // fenlei 专辑 selects album fields (title, picurl, type); any other value selects person
            // fields (nickname, avatar, isModel).
            boolean isAlbum = data.fenlei.equals("专辑");

            // The delete control stays hidden in this list.
            search_result_delete_click.setVisibility(View.GONE);

            search_result_item_name.setText(isAlbum ? data.title : data.nickname);
            Util.getInstense().loadImage(context, isAlbum ? data.picurl : data.avatar, search_result_item_head);
            search_result_item_type.setText(isAlbum ? data.type : data.isModel);

            // E.g. an album with costCount 12 and id 5 reads 被订阅12次|5期; a person with guanzhu 3,
            // piccount 4 and videocount 0 reads 被关注3次|4套套图|0段视频.
            String tag = isAlbum ? ("被订阅" + data.costCount + "次|" + data.id + "期") : ("被关注"
                    + data.guanzhu + "次|" + data.piccount + "套套图|" + data.videocount + "段视频");
            search_result_item_tag.setText(tag);
            search_result_item_click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((SearchAdapter) adapter).getOnTriggerListenInView().getPositon(position, "searchResult", data);
                }
            });

        }
    }

}
