/*
 * Renders a recycler list in which ModelHomeData items bind to a header view, ModelItemData items
 * to post rows and NoDataItem to an empty view. Both row holders read shared settings back from
 * the adapter, isJin and from, and report taps and the header image height through the single
 * OnTriggerListenInView, passing a position, a string tag and a payload. from must be set before
 * any post row binds, because it is compared with equals. Each load wraps its work in one try
 * block, so an exception stops that row's binding partway and only prints the stack trace.
 */
package com.lc.meiyouquan.modelhome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.ModelHomeData;
import com.lc.meiyouquan.model.ModelItemData;
import com.lc.meiyouquan.newest.NewestGridViewAdapter;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.CostomGridview;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class ModelHomeAdapter extends AppRecyclerAdapter {

    /**
     * Shared by both holders, which reach it through the adapter reference either directly or
     * through the getter; it is set only in the constructor.
     */
    private OnTriggerListenInView onTriggerListenInView;
    /**
     * Defaults to 0, which falls into the else branches: rows show nickname and load the avatar as
     * given instead of decrypted.
     */
    public int isJin;//1 审核通过中（客户展示）,2 审核后台（个人中心展示）
    /**
     * godness and business hide the collect and share areas; godness also allows the edit button
     * on rejected items.
     */
    public String from;
    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public void setJin(int isJin) {
        this.isJin = isJin;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * Stores the listener first, since both holders call it through the adapter while binding or
     * on tap.
     */
    public ModelHomeAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView=onTriggerListenInView;
        addItemHolder(ModelHomeData.class, ModelHomeTopView.class);
        addItemHolder(ModelItemData.class, ModelHomeItemView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }

    /**
     * Header row: shows name, height, measurements, type, back image and avatar, reports back
     * image taps with tag backimg, and after binding passes the back image's current height with
     * tag getY, which is 0 if the view has not been laid out yet.
     */
    public static class ModelHomeTopView extends AppRecyclerAdapter.ViewHolder<ModelHomeData>{
        @BoundView(R.id.modelhome_back_img)
        private ImageView modelhome_back_img;
        @BoundView(R.id.modelhome_top_mname_tex)
        private TextView modelhome_top_mname_tex;
        @BoundView(R.id.modelhome_top_name)
        private TextView modelhome_top_name;
        @BoundView(R.id.modelhome_top_shengao)
        private TextView modelhome_top_shengao;
        @BoundView(R.id.modelhome_top_sanwei)
        private TextView modelhome_top_sanwei;
        @BoundView(R.id.modelhome_top_type)
        private TextView modelhome_top_type;
        @BoundView(R.id.modelhome_top_head)
        private RoundImageView modelhome_top_head;
        public ModelHomeTopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.modelhome_top_item;
        }

        /**
         * Ignores position: both listener calls made here pass 0.
         */
        @Override
        public void load(final int position,final ModelHomeData modelHomeData) {
            try {
                // A null or empty modelName hides the label with INVISIBLE, so it still takes up
                // its space.
                if(modelHomeData.modelName!=null&&!modelHomeData.modelName.equals("")) {
                    modelhome_top_mname_tex.setVisibility(View.VISIBLE);
                    modelhome_top_mname_tex.setText(modelHomeData.modelName);
                }else{
                    modelhome_top_mname_tex.setVisibility(View.INVISIBLE);
                }
                // facePic goes through decrypt before loading, while avatar below is handed to
                // loadImage as given.
                GlideLoader.getInstance().get(Util.getInstense().decrypt(modelHomeData.facePic),modelhome_back_img);
                modelhome_back_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ModelHomeAdapter)adapter).onTriggerListenInView.getPositon(0,"backimg",view);
                    }
                });
                modelhome_top_name.setText(modelHomeData.nickname);
                modelhome_top_shengao.setText("身高:" + modelHomeData.height);
                // One zero among xiong, yao and tun hides all three: 86, 0 and 90 show the
                // not-public text rather than 86/0/90.
                if (modelHomeData.xiong == 0 || modelHomeData.yao == 0 || modelHomeData.tun == 0) {
                    modelhome_top_sanwei.setText("该模特暂未公开三围信息");
                } else {
                    modelhome_top_sanwei.setText("三围:" + modelHomeData.xiong + "/" + modelHomeData.yao + "/" + modelHomeData.tun);
                }
                modelhome_top_type.setText(modelHomeData.type);
                Util.getInstense().loadImage(context,modelHomeData.avatar,modelhome_top_head);

                ((ModelHomeAdapter)adapter).onTriggerListenInView.getPositon(0,"getY",modelhome_back_img.getHeight());

            }catch(Exception e){
                // Views set before the failing step keep their new values; later ones keep
                // whatever they held before.
                e.printStackTrace();
            }
        }
    }

    /**
     * Post row: author, review status, type, description, image or grid, time and counts; taps
     * report the row position, a tag and the item itself.
     */
    public static class ModelHomeItemView extends AppRecyclerAdapter.ViewHolder<ModelItemData>{

        @BoundView(R.id.newest_activity_item_head)
        private RoundImageView newest_activity_item_head;
        @BoundView(R.id.newest_activity_item_name)
        private TextView newest_activity_item_name;
        @BoundView(R.id.newest_activity_item_pictype)
        private TextView newest_activity_item_pictype;
        @BoundView(R.id.newest_activity_item_type)
        private TextView newest_activity_item_type;
        @BoundView(R.id.newest_activity_item_content)
        private TextView newest_activity_item_content;
        @BoundView(R.id.newest_activity_item_gv)
        private CostomGridview newest_activity_item_gv;
        @BoundView(R.id.newest_activity_item_img)
        private ImageView newest_activity_item_img;
        @BoundView(R.id.newest_activity_item_time)
        private TextView newest_activity_item_time;
        @BoundView(R.id.newest_activity_item_sc)
        private TextView newest_activity_item_sc;
        @BoundView(R.id.newest_activity_item_fx)
        private TextView newest_activity_item_fx;
        @BoundView(R.id.newest_activity_item_sc_click)
        private LinearLayout newest_activity_item_sc_click;
        @BoundView(R.id.newest_activity_item_fx_click)
        private LinearLayout newest_activity_item_fx_click;
        @BoundView(R.id.newest_activity_item_set_click)
        private LinearLayout newest_activity_item_set_click;
        /**
         * Replaced with a new instance on each bind that shows the grid; earlier instances are not
         * reused.
         */
        private NewestGridViewAdapter gridViewAdapter;

        public ModelHomeItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.newest_activity_item;
        }

        @Override
        public void load(final int position,final ModelItemData item) {
            try {
                // isJin 1 or 2 shows name and decrypts avatar; any other value shows nickname and
                // loads avatar as given.
                if(((ModelHomeAdapter) adapter).isJin==1||((ModelHomeAdapter) adapter).isJin==2){
                    Util.getInstense().loadImage(context,Util.getInstense().decrypt(item.avatar),newest_activity_item_head);
                    newest_activity_item_name.setText(item.name);
                }else{
                    newest_activity_item_name.setText(item.nickname);
                    Util.getInstense().loadImage(context,item.avatar,newest_activity_item_head);
                }
                // Only isJin 2 sets the status label and edit button visibility; for other values
                // this method leaves both as they were.
                if(((ModelHomeAdapter) adapter).isJin==2){
                    newest_activity_item_pictype.setVisibility(View.VISIBLE);
                    // 0, 1 and 2 read pending review, approved and rejected (see reason); any
                    // other value leaves the label empty.
                    newest_activity_item_pictype.setText(item.is_check==0?"待审核":item.is_check==1?"审核通过":item.is_check==2?"驳回(查看原因)":"");
                    // The edit button shows only for a rejected item when from is godness; a null
                    // from throws here.
                    if(item.is_check==2&&((ModelHomeAdapter) adapter).from.equals("godness")) {
                        newest_activity_item_set_click.setVisibility(View.VISIBLE);
                    }else{
                        newest_activity_item_set_click.setVisibility(View.GONE);
                    }
                }
                // The rejection reason is reached through the fail tag, which is attached only
                // when is_check is 2; any other item takes it off a recycled row.
                if(item.is_check==2){
                    newest_activity_item_pictype.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ModelHomeAdapter)adapter).getOnTriggerListenInView().getPositon(position,"fail",item);
                        }
                    });
                }else{
                    newest_activity_item_pictype.setOnClickListener(null);
                }
                // Only type 1 reads as album; every other value reads as video, and a null type
                // throws.
                newest_activity_item_type.setText(item.type.equals("1")?"专辑":"视频");
                newest_activity_item_content.setText(item.descript);
                // Zero or one thumbnail shows the single image from picurl; two or more switch to
                // a three-column grid; a null list throws.
                if(item.thumb_picarr.size()<=1){
                    newest_activity_item_img.setVisibility(View.VISIBLE);
                    newest_activity_item_gv.setVisibility(View.GONE);
                    GlideLoader.getInstance().get(item.picurl,newest_activity_item_img);
                    // A single-image row sends tag video whatever the item's type.
                    newest_activity_item_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ModelHomeAdapter)adapter).getOnTriggerListenInView().getPositon(position,"video",item);
                        }
                    });
                }else{
                    // Mutates the item: with thumbnails a, b and c and an empty picurl, picurl
                    // becomes a for later binds and handlers.
                    if(item.picurl==null||item.picurl.equals("")){
                        item.picurl=item.thumb_picarr.get(0);
                    }
                    newest_activity_item_img.setVisibility(View.GONE);
                    newest_activity_item_gv.setVisibility(View.VISIBLE);
                    newest_activity_item_gv.setNumColumns(3);
                    // The grid adapter is handed the shared listener, the thumbnail list and the
                    // item.
                    gridViewAdapter = new NewestGridViewAdapter(context, ((ModelHomeAdapter)adapter).getOnTriggerListenInView(),item.thumb_picarr,item);
                    newest_activity_item_gv.setAdapter(gridViewAdapter);
                }
                newest_activity_item_time.setText(item.timer);
                newest_activity_item_sc.setText(item.shoucang);
                newest_activity_item_fx.setText(item.fenxiang);
                // godness and business hide the collect and share areas; the other branch only
                // sets their listeners and never changes visibility.
                if(((ModelHomeAdapter) adapter).from.equals("godness")||((ModelHomeAdapter) adapter).from.equals("business")){
                    newest_activity_item_sc_click.setVisibility(View.GONE);
                    newest_activity_item_fx_click.setVisibility(View.GONE);
                }else {
                    newest_activity_item_sc_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ModelHomeAdapter) adapter).getOnTriggerListenInView().getPositon(position, "sc", item);
                        }
                    });

                    newest_activity_item_fx_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ModelHomeAdapter) adapter).getOnTriggerListenInView().getPositon(position, "fx", item);
                        }
                    });
                }

                // Set on every row, although the button is made visible only for rejected items
                // from godness under isJin 2.
                newest_activity_item_set_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ModelHomeAdapter) adapter).onTriggerListenInView.getPositon(position, "setItem", item);
                    }
                });
            }catch(Exception e){
                // An exception, for example a null from or thumb_picarr, stops binding at that
                // step; nothing is rethrown.
                e.printStackTrace();
            }
        }
    }
}
