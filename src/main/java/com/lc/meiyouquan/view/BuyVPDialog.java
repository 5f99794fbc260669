/*
 * Shows a message dialog with up to four buttons and routes their clicks to four abstract
 * callbacks that subclasses implement. The shorter constructors pass "" for each label they lack,
 * so fewer arguments mean fewer visible buttons. A tap on the background counts as back, while the
 * hardware back key's first press is swallowed.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseDialog;

/**
 * 购买提示对话框，按钮文字为空时隐藏对应按钮
 */
public abstract class BuyVPDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout buyvp_dialog_back_click;
    private LinearLayout buyvp_dialog_submit_click;
    private LinearLayout buyvp_dialog_mzbuy;
    private LinearLayout buyvp_dialog_vipbuy;
    private RelativeLayout buyvp_dialog_background_click;

    public BuyVPDialog(Context context, String strMsg) {
        this(context, strMsg, "");
    }
    public BuyVPDialog(Context context, String strMsg, String strBtn0) {
        this(context, strMsg, strBtn0, "");
    }
    public BuyVPDialog(Context context, String strMsg, String strBtn0, String strBtn1) {
        this(context, strMsg, strBtn0, strBtn1, "");
    }
    public BuyVPDialog(Context context, String strMsg, String strBtn0, String strBtn1, String strBtn2) {
        this(context, strMsg, strBtn0, strBtn1, strBtn2, "");
    }

    /**
     * Labels map in argument order to mzbuy, vipbuy, back and submit. With ("msg", "A", "", "B"),
     * mzbuy shows "A" and back shows "B", while vipbuy and submit are hidden.
     */
    public BuyVPDialog(Context context, String strMsg, String strBtn0, String strBtn1, String strBtn2, String strBtn3) {
        super(context);
        String m_msg;
        m_msg = strMsg;

        // setContentView must come before any findViewById, or the lookups find no views.
        setContentView(R.layout.buyvp_dialog);
        TextView m_tvMsg = (TextView) findViewById(R.id.buyvp_dialog_tex);
        m_tvMsg.setText(m_msg);
        buyvp_dialog_background_click = (RelativeLayout)findViewById(R.id.buyvp_dialog_background_click);
        buyvp_dialog_mzbuy = (LinearLayout)findViewById(R.id.buyvp_dialog_mzbuy);
        buyvp_dialog_mzbuy.setOnClickListener(this);


        //会员购买
        buyvp_dialog_vipbuy = (LinearLayout) findViewById(R.id.buyvp_dialog_vipbuy);
        buyvp_dialog_vipbuy.setOnClickListener(this);

        buyvp_dialog_submit_click = (LinearLayout)findViewById(R.id.buyvp_dialog_submit_click);
        buyvp_dialog_submit_click.setOnClickListener(this);

        buyvp_dialog_back_click = (LinearLayout) findViewById(R.id.buyvp_dialog_back_click);
        buyvp_dialog_back_click.setOnClickListener(this);

        // Listeners are set on every button before any is hidden. A GONE view receives no clicks,
        // so hidden buttons never fire.
        buyvp_dialog_background_click.setOnClickListener(this);



        if(checkString(strBtn0)){
            TextView mBtn0 = (TextView) findViewById(R.id.buyvp_dialog_mzbuy_tex);
            mBtn0.setText(strBtn0);
        }else {
            buyvp_dialog_mzbuy.setVisibility(View.GONE);
        }
        if (checkString(strBtn1)){
            TextView mBtn1  =  (TextView) findViewById(R.id.buyvp_dialog_vipbuy_tex);
            mBtn1.setText(strBtn1);
        }else {
            buyvp_dialog_vipbuy.setVisibility(View.GONE);
        }
        if (checkString(strBtn2)){
            TextView mBtn2 = (TextView) findViewById(R.id.buyvp_dialog_back_tex);
            mBtn2.setText(strBtn2);
        }else {
            buyvp_dialog_back_click.setVisibility(View.GONE);
        }
        if (checkString(strBtn3)){
            // The fourth label goes to shape_dialog_submit_text, the text view inside the submit
            // button.
            TextView mBtn3 = (TextView) findViewById(R.id.shape_dialog_submit_text);
            mBtn3.setText(strBtn3);
        }else {
            buyvp_dialog_submit_click.setVisibility(View.GONE);
        }

    }

    /**
     * Labels must be non-null, since equals is called on them; only the empty string hides a
     * button.
     */
    protected boolean checkString(String str){

        return !str.equals("");
    }
    
    @Override
    public void onClick(View view) {
        // Both the background and the back button call onBack. A view with any other id does
        // nothing.
        switch (view.getId()){
            case R.id.buyvp_dialog_back_click:
                onBack();
                break;
            case R.id.buyvp_dialog_background_click:
                onBack();
                break;
            case R.id.buyvp_dialog_submit_click:
                onSubmit();
                break;
            case R.id.buyvp_dialog_mzbuy:
                onMzbuy();
                break;
            case R.id.buyvp_dialog_vipbuy:
                onVipBuy();
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Returning true keeps the first back press from the dialog's default handling. Held-key
        // repeats and all other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * None of these callbacks dismisses the dialog here, so each implementation must dismiss it if
     * the click should close it.
     */
    public abstract void onBack();
    public abstract void onSubmit();
    public abstract void onMzbuy();
    public abstract void onVipBuy();
}
