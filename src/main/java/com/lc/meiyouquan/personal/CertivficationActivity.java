/*
 * Shows a two-row list of certification kinds, personal and business. Depending on the review
 * status passed in the launching intent, a tap on a row either shows a toast, does nothing, or
 * opens the matching editor screen for a result. The layout is inflated asynchronously, and
 * onAsyLayoutInit then sets up the title, creates the adapter from the intent extras, builds the
 * row data and only then hands it to the adapter. When an editor reports success, this screen
 * closes too.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.certivfiaction.BusEditorActivity;
import com.lc.meiyouquan.certivfiaction.CerEditorActivity;
import com.lc.meiyouquan.model.StringData;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class CertivficationActivity extends BaseActivity{
   @BoundView(R.id.cer_xrecy)
    private XRecyclerView cer_xrecy;
    private CertivficationAdapter certivficationAdapter;
    /**
     * Review status read from the "type" extra: 1 passed, 2 under review, 3 rejected, while 0 also
     * lets rows open the editors.
     */
    int cerType;
    private ArrayList<StringData> stringDatas=new ArrayList<>();
    @BoundView(R.id.activity_cer_see_click)
    private LinearLayout activity_cer_see_click;
    /**
     * Kind of certification the user holds, read from the "cerType" extra, where 1 means personal
     * and any other value means business.
     */
    int userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_cer_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // Order matters here: initXrecy creates the adapter and initClass fills stringDatas, and
        // setCerAdapter needs both to have run first.
        initTitle();
        initXrecy();
        initClass();
        setCerAdapter();
        setClick();
    }

    private void setClick() {
        activity_cer_see_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent=new Intent();
                    // The link button opens a fixed web page in WebViewShowActivity, passing its
                    // address under the "url" extra.
                    intent.putExtra("url","http://app.example/modelapp/public/index.php/index/danye/index?id=7");
                    startVerifyActivity(WebViewShowActivity.class,intent);
            }
        });
    }

    private void setCerAdapter() {
        // Clearing first means the adapter holds only the two rows built in initClass, with no
        // duplicates.
        certivficationAdapter.clear();
        certivficationAdapter.notifyDataSetChanged();
        certivficationAdapter.addList((List) stringDatas);
    }

    private void initClass() {
        // Builds the rows in a fixed order, id 0 for personal certification and id 1 for business,
        // and both the adapter and the click handler branch on these ids.
        for (int i=0;i<2;i++){
            switch (i){
                case 0:StringData stringData=new StringData();
                    stringData.id=0;
                    stringData.string="个人认证";
                    stringDatas.add(stringData);
                    break;
                case 1:StringData stringData1=new StringData();
                    stringData1.id=1;
                    stringData1.string="商务认证";
                    stringDatas.add(stringData1);
                    break;
            }
        }
    }

    private void initXrecy() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        cer_xrecy.setLayoutManager(linearLayoutManager);
        certivficationAdapter=new CertivficationAdapter(this,new OnClickForCer());
        // Both extras must be numeric strings, because parseInt throws if either one is missing or
        // not a number.
        cerType=Integer.parseInt(getIntent().getStringExtra("type"));
        // Maps the status to the badge text, so 3 gives the rejected label, while any other value
        // gives null, which hides every badge.
        certivficationAdapter.setType(cerType==2?"审核中":cerType==3?"驳回":cerType==1?"通过":null);
        userType=Integer.parseInt(getIntent().getStringExtra("cerType"));
        // The label chosen here has to equal one row's string exactly, since that match decides
        // which row the adapter puts the badge on.
        certivficationAdapter.setCerType(userType==1?"个人认证":"商务认证");
        cer_xrecy.setAdapter(certivficationAdapter);
        // The list never changes size, so paging and pull-to-refresh are both turned off.
        cer_xrecy.setLoadingMoreEnabled(false);
        cer_xrecy.setPullRefreshEnabled(false);
    }

    private void initTitle() {
        setStautBarColor(R.color.main_color);
        setTitleNameColor(ContextCompat.getColor(this,R.color.main_color));
        setTitleName("认证");
        setLeftImg(R.mipmap.top_return);
        setLineGone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from either editor, both of which are launched with this request code, also
        // closes this screen so the user returns past it.
        if(requestCode==Code.CertivficationActivity&&resultCode==Code.CerSuccess){
            finish();
        }
    }
    /**
     * Receives row taps forwarded by the adapter, where object is the tapped row's StringData.
     */
    private class OnClickForCer implements OnTriggerListenInView{
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type){
                case "item":
                    // A passed status only shows a toast, under review does nothing, and rejected
                    // or never submitted (0) lets the user open an editor.
                    if (cerType==1){
                        UtilToast.show("通过");
                    }else if (cerType==2){

                    }else if (cerType==3||cerType==0){
                        // Row id 0 opens the personal editor and any other id the business one,
                        // and each gets the id as a string under "type" and the row label as
                        // "title".
                        if (((StringData)object).id==0){
                            Intent intent=new Intent(CertivficationActivity.this, CerEditorActivity.class);
                            intent.putExtra("type",""+((StringData)object).id);
                            intent.putExtra("title",((StringData)object).string);
                            startActivityForResult(intent,Code.CertivficationActivity);
                        }else {
                            Intent intent1=new Intent(CertivficationActivity.this, BusEditorActivity.class);
                            intent1.putExtra("type",""+((StringData)object).id);
                            intent1.putExtra("title",((StringData)object).string);
                            startActivityForResult(intent1,Code.CertivficationActivity);
                        }

                    }
                    break;
            }
        }
    }
}
