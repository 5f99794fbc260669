/*
 * Withdrawal screen that lists payout methods, lets the user pick one and moves on to
 * DrawalInfoActivity for the chosen method. The index field holds the chosen method's id. It is
 * shared with DrawalAdapter and changed through the getPositon callback, which also handles picks
 * from the top-right popup menu. When DrawalInfoActivity reports back with its result code, this
 * screen passes a result to its own caller and closes.
 */
package com.lc.meiyouquan.take;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.model.StringData;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.UpImgsPop;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

public class DrawalActivity extends BaseActivity implements View.OnClickListener,OnTriggerListenInView{
    @BoundView(R.id.drawal_status)
    private TextView drawal_status;
    @BoundView(R.id.drawal_title_name)
    private TextView drawal_title_name;
    @BoundView(R.id.drawal_right_click)
    private LinearLayout drawal_right_click;
    @BoundView(R.id.drawal_left_click)
    private LinearLayout drawal_left_click;
    @BoundView(R.id.drawal_xrecy)
    private XRecyclerView drawal_xrecy;
    @BoundView(R.id.drawal_next_click)
    private LinearLayout drawal_next_click;
    private DrawalAdapter drawalAdapter;
    private ArrayList<StringData> list = new ArrayList<>();
    /**
     * Starts at 3, the id of the only entry initData builds, so index matches that entry from the
     * start.
     */
    private int index = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_drawal_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        // The data must be built before initXRecy, because the adapter is created over this list.
        initData();
        initXRecy();
    }

    private void initXRecy() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        drawal_xrecy.setLayoutManager(llm);
        drawalAdapter = new DrawalAdapter(this,list,this);
        drawalAdapter.setIndex(index);
        drawal_xrecy.setAdapter(drawalAdapter);
        // The list is built locally, and both loading more and pull refresh are turned off.
        drawal_xrecy.setLoadingMoreEnabled(false);
        drawal_xrecy.setPullRefreshEnabled(false);
    }

    private void initData() {
        // The loop runs once, with i equal to 0, and adds one entry with id 3.
        for (int i=0;i < 1;i++){
            switch (i){
                case 0:
                    StringData stringData = new StringData();
                    stringData.id = 3;
                    stringData.string = "提现到支付宝";
                    list.add(stringData);
                    break;
            }
        }
    }

    private void initTitle() {
        drawal_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        drawal_title_name.setText(getIntent().getStringExtra("title"));
        drawal_left_click.setOnClickListener(this);
        drawal_right_click.setOnClickListener(this);
        drawal_next_click.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Code.DrawalActivity:
                // Only a result code equal to Code.DrawalInfoActivity for this request makes the
                // screen forward Code.DrawalActivity to its caller and finish. Other results leave
                // it open.
                if (resultCode == Code.DrawalInfoActivity) {
                    setResult(Code.DrawalActivity);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drawal_left_click:
                finish();
                break;
            case R.id.drawal_right_click:
                ArrayList<String> list = new ArrayList<>();
                // These labels must match the strings compared in the UpImgsItem case of
                // getPositon, which opens a screen for each.
                list.add("提现记录");
                list.add("提现密码");
                UpImgsPop upImgsPop = new UpImgsPop(this,list,this);
                upImgsPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                upImgsPop.setBackgroundDrawable(new ColorDrawable());
                upImgsPop.showAsDropDown(drawal_right_click);
                break;
            case R.id.drawal_next_click:
                Intent intent = new Intent(this,DrawalInfoActivity.class);
                intent.putExtra("title",drawal_title_name.getText());
                // The chosen index is sent as a string under id, together with the current title.
                intent.putExtra("id",""+index);
                startActivityForResult(intent,Code.DrawalActivity);
                break;
        }
    }

    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type){
            case "item":
                // The list is redrawn only when a different method is picked; tapping the current
                // one does nothing.
                if(index != ((StringData)object).id){
                    index = ((StringData)object).id;
                    drawalAdapter.setIndex(index);
                    drawalAdapter.notifyDataSetChanged();
                }

                break;
            case "UpImgsItem":
                if (((String)object).equals("提现记录")){
                    Intent intent1 = new Intent(this,TakeRecordActivity.class);
                    intent1.putExtra("title",((String)object));
                    startActivity(intent1);
                }else if(((String)object).equals("提现密码")){
                    Intent intent1 = new Intent(this,TakePassWordActivity.class);
                    // The password screen gets a fixed title instead of the popup label.
                    intent1.putExtra("title","设置密码");
                    startActivity(intent1);
                }
                break;
        }
    }
}
