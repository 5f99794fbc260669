/*
 * Shows one editable row per CerEditorItem: a title, an EditText whose input rules follow the item
 * id, and a choice area that is hidden for type 1 items. Edits are written straight back into the
 * shared list and reported through onTriggerListenInView with tag "edit" and the item id. Taps on
 * the choice area report tag "click" with the bound position and the id. Each holder remembers its
 * current TextWatcher, so a rebind can detach it before loading another item's text.
 */
package com.lc.meiyouquan.certivfiaction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.CerEditorItem;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class CerEditorAdapter extends RecyclerView.Adapter<CerEditorAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CerEditorItem> list;
    public OnTriggerListenInView onTriggerListenInView;
    private String time;
    private String sex = "女";

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Only 2 keeps "女"; any other value maps to "男", for example setSex(1) or setSex(0).
     */
    public void setSex(int sex) {
        this.sex = sex==2?"女":"男";
    }

    /**
     * The list is kept by reference, so the caller and the text watchers work on the same item
     * objects.
     */
    public CerEditorAdapter(Context context, ArrayList<CerEditorItem> list, OnTriggerListenInView onTriggerListenInView) {
        this.onTriggerListenInView=onTriggerListenInView;
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.editor_text_item, null);
        // The helper handles each inflated row once, when its holder is created; binds never call
        // it again.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The watcher of the item this holder showed before goes first, so that neither the text
        // set here nor later edits reach that item.
        holder.editor_text_edit.removeTextChangedListener(holder.textWatcher);
        holder.edit_text_title.setText(list.get(position).title);
        // text must not be null. An empty text clears the field, so an untouched row shows the
        // hint set below.
        if (!list.get(position).text.equals("")){
            holder.editor_text_edit.setText(list.get(position).text);
        } else {
            holder.editor_text_edit.setText("");
        }
        holder.editor_text_edit.setHint(new SpannableString(list.get(position).hint));
        // The watcher is stored on the holder so that the next bind of this holder can remove
        // exactly this watcher. It keeps the bind-time position, so it writes to whichever item
        // sat at that index when the row was bound.
        holder.editor_text_edit.addTextChangedListener(holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the text on the item for the next bind, and reports the item id, not the
                // adapter position, with the whole current text after every change.
                list.get(position).text = s.toString();
                onTriggerListenInView.getPositon(list.get(position).id,"edit",s.toString());
            }
        });
        // Input rules depend on the item id. Every row starts from the layout's own input
        // settings (plain text, no length limit), which ids other than 0–3 keep.
        holder.editor_text_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        holder.editor_text_edit.setFilters(new InputFilter[]{});
        switch (list.get(position).id){
            case 0:
                // Id 0 accepts only digits and x or X, at most 18 characters; pasting 19 digits
                // keeps the first 18.
                holder.editor_text_edit.setKeyListener(DigitsKeyListener.getInstance("x1234567890X"));
                holder.editor_text_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                break;
            case 1:
                // Id 1 gets a number keyboard and a limit of 11 characters.
                holder.editor_text_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.editor_text_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case 2:
                // Id 2 accepts ASCII letters, digits and underscore, with no length limit.
                holder.editor_text_edit.setKeyListener(DigitsKeyListener.getInstance("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890_"));
                break;
            case 3:
                holder.editor_text_edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }

        // Type 1 hides the choice area and every other type shows it, so a reused holder never
        // keeps the previous item's visibility.
        holder.editor_text_choice_click.setVisibility(list.get(position).type==1?View.GONE:View.VISIBLE);

        holder.editor_text_choice_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the edit callback, this one reports the bind-time adapter position as
                // well as the id.
                onTriggerListenInView.getPositon(position,"click",list.get(position).id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView edit_text_title;
        private EditText editor_text_edit;
        private LinearLayout editor_text_choice_click;
        private TextWatcher textWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            edit_text_title = (TextView) itemView.findViewById(R.id.edit_text_title);
            editor_text_edit = (EditText) itemView.findViewById(R.id.editor_text_edit);
            editor_text_choice_click = (LinearLayout)itemView.findViewById(R.id.editor_text_choice_click);
        }
    }
}
