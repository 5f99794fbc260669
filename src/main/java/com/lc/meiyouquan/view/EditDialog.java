/*
 * Collects a name or nickname in a one-line field and hands it to the subclass through onAffirm
 * after validation. The exact type "name" selects the name label, an empty check and a
 * two-character minimum; any other type gets the nickname label and only the empty check. The
 * trimmed input is kept in tex, so onAffirm can read it through getNameTex.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;
import com.fenrilio.helper.util.UtilToast;

public abstract class EditDialog extends BaseDialog implements View.OnClickListener {

    public String tex;
    public String type;
    public EditDialog(Context context, String title, final String type) {
        super(context);
        this.type = type;
        setContentView(R.layout.dialog_edit);
        ((TextView) findViewById(R.id.edit_title)).setText(title);
        nameEdit = (EditText) findViewById(R.id.edit_name_tex);
        nameEdit.setHorizontallyScrolling(true);
        ((TextView)findViewById(R.id.edit_info_tex)).setText(type.equals("name")?"姓名:":"昵称:");
        findViewById(R.id.edit_affirm).setOnClickListener(this);
        findViewById(R.id.edit_cancel).setOnClickListener(this);
        findViewById(R.id.edit_bg_click).setOnClickListener(this);
    }
    private EditText nameEdit;
    public String getNameTex(){
        return tex;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_affirm:
                tex = nameEdit.getText().toString().trim();
                if (tex.equals("") || tex == null) {
                    UtilToast.show(type.equals("name")?"请输入姓名":"请输入昵称");
                    return;
                }
                if (type.equals("name") && tex.length() < 2) {
                    UtilToast.show("姓名不能低于2个字");
                    return;
                }
                onAffirm();
                break;
        }
        // Cancel and background taps fall straight through to here; a confirm reaches it only
        // after onAffirm, since failed checks return early and leave the dialog open.
        dismiss();
    }
    public abstract void onAffirm();
}
