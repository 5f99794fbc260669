/*
 * Binds FAQ items to expandable rows: each row shows its question, and shows its answer and a down
 * arrow only when the row's id equals the selected id and the show flag is set. A tap on a
 * question reports the position, the type "select" and the item to the listener. The activity
 * shown here decides the new state, calls setSelect and setShow, and then calls
 * notifyDataSetChanged.
 */
package com.lc.meiyouquan.faq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.FAQData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FAQData> list;
    private OnTriggerListenInView onTriggerListenInView;

    /**
     * Copies of the activity's selected id and flag; rows read them on every bind, so a change
     * appears only after the list is refreshed.
     */
    private int select;
    private boolean isShow;

    public void setSelect(int select) {
        this.select = select;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public FAQAdapter(Context context, ArrayList<FAQData> list, OnTriggerListenInView onTriggerListenInView) {
        this.context = context;
        // Keeps the caller's list itself, so getItemCount and every bind read that same list.
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //给ViewHolder设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.activity_faq_item, parent, false);
        // Scales the inflated row's view tree before the holder looks up its children.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new FAQAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //给ViewHolder设置元素
        holder.faq_item_q_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "select", list.get(position));
            }
        });
        holder.faq_item_q_tex.setText("Q : " + list.get(position).problem);
        // Example: with select 7 and isShow true, the item with id 7 gets the down arrow and a
        // visible answer, and every other row gets the gray arrow and a hidden answer; with isShow
        // false, every row is collapsed.
        holder.faq_item_q_img.setImageResource(select == list.get(position).id && isShow ? R.mipmap.down_arrow : R.mipmap.gray_arrow);
        holder.faq_item_a_layout.setVisibility(select == list.get(position).id && isShow ? View.VISIBLE : View.GONE);
        holder.faq_item_a_tex.setText(list.get(position).answer);
    }

    @Override
    public int getItemCount() {
        //返回Item总条数
        return list.size();
    }


    //内部类，绑定控件
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout faq_item_q_click;//点击
        private TextView faq_item_q_tex;//问题
        private ImageView faq_item_q_img;//箭头图片
        private LinearLayout faq_item_a_layout;//答案layout
        private TextView faq_item_a_tex;//答案

        public ViewHolder(View itemView) {
            super(itemView);
            faq_item_q_click = (LinearLayout) itemView.findViewById(R.id.faq_item_q_click);
            faq_item_q_tex = (TextView) itemView.findViewById(R.id.faq_item_q_tex);
            faq_item_q_img = (ImageView) itemView.findViewById(R.id.faq_item_q_img);
            faq_item_a_layout = (LinearLayout) itemView.findViewById(R.id.faq_item_a_layout);
            faq_item_a_tex = (TextView) itemView.findViewById(R.id.faq_item_a_tex);
        }
    }
}
