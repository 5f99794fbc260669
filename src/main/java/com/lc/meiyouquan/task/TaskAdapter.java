/*
 * Lists tasks in a RecyclerView by registering TaskItemView as the holder for TaskData items. Each
 * row shows the task's name, its description on one line, its reward, and its progress as text and
 * as a bar scaled to the bar's background width. A background image is chosen by task id. Tapping
 * the row either reports a task-specific code to the listener given to the adapter, for ids 4 to
 * 6, or toggles the row between its two panels and reports a generic event.
 */
package com.lc.meiyouquan.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.TaskData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class TaskAdapter extends AppRecyclerAdapter {
    /**
     * Read by each row's click handler through its adapter reference.
     */
    public OnTriggerListenInView onTriggerListenInView;

    public TaskAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView = onTriggerListenInView;
        // Maps the TaskData item class to TaskItemView so that rows for that type use this holder.
        addItemHolder(TaskData.class, TaskItemView.class);
    }

    public static class TaskItemView extends AppRecyclerAdapter.ViewHolder<TaskData> {
        @BoundView(R.id.task_click)
        private LinearLayout task_click;
        @BoundView(R.id.task_item_bg)
        private LinearLayout task_item_bg;
        @BoundView(R.id.task_first)
        private LinearLayout task_first;//第一状态
        @BoundView(R.id.task_second)
        private LinearLayout task_second;//第二状态

        @BoundView(R.id.task_name)
        private TextView task_name;
        @BoundView(R.id.task_content)
        private TextView task_content;
        @BoundView(R.id.task_reward)
        private TextView task_reward;
        @BoundView(R.id.task_doing)
        private TextView task_doing;
        @BoundView(R.id.task_second_tex)
        private TextView task_second_tex;
        @BoundView(R.id.task_second_bar_back)
        private LinearLayout task_second_bar_back;
        @BoundView(R.id.task_second_bar)
        private ImageView task_second_bar;
        @BoundView(R.id.task_second_doing)
        private TextView task_second_doing;

        /**
         * Belongs to the holder and not to the task, and controls which of the two panels the
         * default click path shows.
         */
        private boolean isShow;


        public TaskItemView(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public int resourceId() {
            return R.layout.task_activity_item;
        }

        @Override
        public void load(int i, TaskData taskData) {
            int width;
            float coffes;

            task_name.setText(taskData.name);
            // Strips carriage returns and line feeds, then trims, so the description shows as a
            // single line.
            task_content.setText(taskData.description.replaceAll("\r", "").replaceAll("\n", "").trim());
            // Task id 4 shows a fixed reward text instead of its amount.
            if(taskData.id==4){
                task_reward.setText("专辑两套");
            }else {
                task_reward.setText(taskData.amount + "美钻");
            }

            // Uses integer math, so count 1 of sum 3 shows "(1/3)" and 33%, with the fraction
            // dropped.
            task_doing.setText("(" + taskData.count + "/" + taskData.sum + ")任务进度" + taskData.count * 100 / taskData.sum + "%");
            task_second_doing.setText("任务完成" + taskData.count * 100 / taskData.sum + "%");

            // The float cast keeps the fraction here, so 1/3 gives about 0.333 instead of 0.
            coffes = (float) taskData.count / taskData.sum;
            // Reads the width from the layout params, which is the declared width and not a
            // measured one.
            width = task_second_bar_back.getLayoutParams().width;//进度条背景总长度
            ViewGroup.LayoutParams params = task_second_bar.getLayoutParams();
            // Scales the bar to the ratio, so a 300 px background at 0.5 gives a 150 px bar.
            params.width = (int) (width * coffes);
            task_second_bar.setLayoutParams(params);
            // The earned total is count times amount, so 3 completions at 10 each show 30.
            task_second_tex.setText("完成" + taskData.count + "次,获得" + taskData.count * taskData.amount + "美钻");

            // Ids outside 1 to 6 leave the background as it was.
            switch (taskData.id) {
                case 1://签到
                    task_item_bg.setBackgroundResource(R.mipmap.task_qiandao);
                    break;
                case 2://点赞
                    task_item_bg.setBackgroundResource(R.mipmap.task_dianzan);
                    break;
                case 3:
                    task_item_bg.setBackgroundResource(R.mipmap.task_fenxiang);
                    break;
                case 4:
                    task_item_bg.setBackgroundResource(R.mipmap.task_pinglun);
                    break;
                case 5:
                    task_item_bg.setBackgroundResource(R.mipmap.task_newuser);
                    break;
                case 6://绑定 实名
                    task_item_bg.setBackgroundResource(R.mipmap.task_qiandao);
                    break;
            }

            task_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids 4, 5 and 6 pass an R.integer resource id as the position argument,
                    // together with a type tag and the task.
                    switch (taskData.id) {
                        case 4:
                            ((TaskAdapter) adapter).onTriggerListenInView.getPositon(R.integer.QIANDAO, "qiandao", taskData);
                            break;
                        case 5:
                            ((TaskAdapter) adapter).onTriggerListenInView.getPositon(R.integer.XINREN, "xinren", taskData);
                            break;
                        case 6:
                            ((TaskAdapter) adapter).onTriggerListenInView.getPositon(R.integer.BANGDING, "bangding", taskData);
                            break;
                        default:
                            // Toggles before checking, so the first click on a fresh holder shows
                            // the second panel and hides the first.
                            isShow = !isShow;
                            if (!isShow) {
                                task_first.setVisibility(View.VISIBLE);
                                task_second.setVisibility(View.GONE);
                            } else {
                                task_second.setVisibility(View.VISIBLE);
                                task_first.setVisibility(View.GONE);
                            }

                            ((TaskAdapter) adapter).onTriggerListenInView.getPositon(1, "other", taskData);
                            break;

                    }
                }
            });
        }
    }

}
