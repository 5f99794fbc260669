/*
 * Previews the images picked for upload in a ViewPager and lets the user delete them. The intent
 * supplies the image list as JSON, a parallel file list as JSON, and a start index as a string. A
 * counter such as "3/5" follows the pager. The right control removes the current entry from both
 * lists. The left control and the first back press return the remaining lists as JSON under result
 * code Code.ShowImgActivity. The left control and deletion of the last image return the marker
 * "noData" when nothing is left.
 */
package com.lc.meiyouquan.upimg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.model.UpImgListFile;
import com.lc.meiyouquan.model.UpPicData;
import com.fenrilio.helper.bound.BoundView;

import java.io.File;
import java.util.ArrayList;

public class ShowImgActivity extends BaseActivity implements OnTriggerListenInView {
    @BoundView(R.id.showimg_vp)
    private ViewPager showimg_vp;
    private ShowImgAdapter showImgAdapter;
    @BoundView(R.id.simg_vp_left_click)
    private LinearLayout simg_vp_left_click;
    @BoundView(R.id.simg_vp_right_click)
    private LinearLayout simg_vp_right_click;
    @BoundView(R.id.simg_vp_tex)
    private TextView simg_vp_tex;

    /**
     * The index of the current page, and the index the right control deletes.
     */
    private int intex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; all view setup happens in onAsyLayoutInit.
        setContentViewAsy(R.layout.activity_showimg_layout);
    }

    /**
     * data and files are parallel lists: the entry at index i in each describes the same image,
     * and every removal is applied to both.
     */
    private ArrayList<UpPicData> data = new ArrayList<>();
    private ArrayList<File> files = new ArrayList<>();
    private UpImgListData listData;
    private UpImgListFile fileData;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        try {
            String json = getIntent().getStringExtra("data");
            listData = new Gson().fromJson(json, UpImgListData.class);
            Log.e("onAsyLayoutInit: ", "" + listData.getData().size());
            data = listData.getData();
            Log.e("onAsyLayoutInit: ", "" + data.size());
            String fJson = getIntent().getStringExtra("files");
            fileData = new Gson().fromJson(fJson, UpImgListFile.class);
            files = fileData.getData();
            // The index arrives as a string, so "2" opens the third page and the counter shows
            // "3/" followed by the list size.
            intex = Integer.parseInt(getIntent().getStringExtra("index"));
            simg_vp_tex.setText(intex + 1 + "/" + data.size());
            showImgAdapter = new ShowImgAdapter(this, data, this);
            showimg_vp.setAdapter(showImgAdapter);
            // Keeps one page on each side of the current one alive.
            showimg_vp.setOffscreenPageLimit(1);
            showimg_vp.setCurrentItem(intex);
            showimg_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Updated on every scroll callback rather than in onPageSelected, so intex and
                    // the counter follow the position reported while dragging.
                    intex = position;
                    simg_vp_tex.setText(intex + 1 + "/" + data.size());
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            simg_vp_left_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When images remain, both lists are serialized as their wrapper objects;
                    // otherwise only the "noData" marker is sent, with no files entry.
                    Intent intent = new Intent();
                    if (data.size() > 0) {
                        UpImgListData resultData = new UpImgListData();
                        resultData.setData(data);
                        UpImgListFile resultFiles = new UpImgListFile();
                        resultFiles.setData(files);
                        intent.putExtra("data", new Gson().toJson(resultData));
                        intent.putExtra("files", new Gson().toJson(resultFiles));
                    } else {
                        intent.putExtra("data", "noData");
                    }
                    setResult(Code.ShowImgActivity, intent);
                    finish();
                }
            });

            simg_vp_right_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the same index from both lists to keep them aligned; removing the
                    // last image ends the screen with "noData".
                    data.remove(intex);
                    files.remove(intex);
                    if (data.size() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "noData");
                        setResult(Code.ShowImgActivity, intent);
                        finish();
                    } else {
                        // With images still left, the pager adapter is told to redraw.
                        showImgAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callbacks from ShowImgAdapter are accepted but ignored.
     */
    @Override
    public void getPositon(int position, String type, Object object) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back key event, not on repeats. Unlike the left control, it sends
        // both lists even when they are empty.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            UpImgListData resultData = new UpImgListData();
            resultData.setData(data);
            UpImgListFile resultFiles = new UpImgListFile();
            resultFiles.setData(files);
            intent.putExtra("data", new Gson().toJson(resultData));
            intent.putExtra("files", new Gson().toJson(resultFiles));
            setResult(Code.ShowImgActivity, intent);
        }
        // The result is set first, and the normal back handling then runs.
        return super.onKeyDown(keyCode, event);
    }
}
