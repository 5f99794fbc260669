/*
 * List adapter that shows each SignRuleData as a SignRuleView row with its q text. The listener
 * passed in is kept and is only returned through its getter.
 */
package com.lc.meiyouquan.qiandao;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.SignRuleData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class SignAdapter extends AppRecyclerAdapter {
    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public SignAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(SignRuleData.class, SignRuleView.class);
    }

    public static class SignRuleView extends ViewHolder<SignRuleData> {
        @BoundView(R.id.sign_rule_q)
        private TextView sign_rule_q;

        public SignRuleView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.sign_rule_item;
        }

        @Override
        public void load(int i, SignRuleData signRuleData) {
            // replaceAll takes regular expressions, and these patterns match carriage return, line
            // feed and tab, so each rule shows without line breaks; for example "a\r\nb" becomes
            // "ab".
            sign_rule_q.setText(signRuleData.q.replaceAll("\\r", "").replaceAll("\\n", "").replaceAll("\\t", "").replaceAll("\\t", ""));
        }
    }


}
