/*
 * Builds one home-page pager card from a ColumnModel: it inflates a fixed layout, shows the column
 * title, and picks an image arrangement from the number of recommended items in the column. One
 * item fills a single large image, two fill a side-by-side pair, and three or more fill up to six
 * grid slots in a set order. Each thumb string is decrypted through Util and handed, with its
 * target view, to GlideLoader. All of this runs once in the constructor, and the card starts
 * shrunk to MIN_SCALE.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.ColumnModel;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ViewPagerItemView extends LinearLayout implements
        RequestListener<String, GlideDrawable> {
    public Context context;
    private static final String TAG = "ViewPagerItemView:";

    private ImageView home_viewpager_item_justone;
    private ImageView home_viewpager_item_double1;
    private ImageView home_viewpager_item_double2;
    private LinearLayout first_layout;
    private LinearLayout sercet_layout;
    private LinearLayout thrid_layout;

    private TextView home_viewpager_item_title;
    private ImageView home_viewpager_item_one;
    private ImageView home_viewpager_item_two;
    private ImageView home_viewpager_item_three;
    private ImageView home_viewpager_item_four;
    private ImageView home_viewpager_item_five;
    private ImageView home_viewpager_item_six;

    /**
     * Starting scale on both axes: 0.8 draws the card at 80% of its laid-out size, shrunk about
     * its pivot, which defaults to the view centre.
     */
    public final static float MIN_SCALE = 0.8f;

    /**
     * Constructor for use from code: it passes null attributes, so no XML attributes apply to the
     * card.
     */
    public ViewPagerItemView(Context context, ColumnModel columnModel) {
        this(context, null, columnModel);
    }

    public ViewPagerItemView(Context context, AttributeSet attrs, ColumnModel columnModel) {
        super(context, attrs);
        // Scaling changes only how the card is drawn, not its measured size, so layout still gives
        // it full space.
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);

        // Inflating into this view with attachment returns this same view, so the cast holds and
        // every findViewById below searches the freshly inflated children.
        LinearLayout LinearLayout_root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_viewpager_item_fragment, this);
        //将子view加入到缩放控制器
        ScaleScreenHelperFactory.getInstance().loadViewGroup(LinearLayout_root);

        // These are the large single image and the pair, used when the column has exactly one or
        // two items.
        home_viewpager_item_justone = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_justone);
        home_viewpager_item_double1 = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_double1);
        home_viewpager_item_double2 = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_double2);

        // These three rows hold the six grid slots. They are hidden only in the one-item and
        // two-item cases and otherwise keep the visibility the layout gives them.
        first_layout = (LinearLayout) LinearLayout_root.findViewById(R.id.first_layout);
        sercet_layout = (LinearLayout) LinearLayout_root.findViewById(R.id.sercet_layout);
        thrid_layout = (LinearLayout) LinearLayout_root.findViewById(R.id.thrid_layout);


        home_viewpager_item_title = (TextView) LinearLayout_root.findViewById(R.id.home_viewpager_item_title);
        home_viewpager_item_one = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_one);
        home_viewpager_item_two = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_two);
        home_viewpager_item_three = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_three);
        home_viewpager_item_four = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_four);
        home_viewpager_item_five = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_five);
        home_viewpager_item_six = (ImageView) LinearLayout_root.findViewById(R.id.home_viewpager_item_six);

        // A null model leaves the inflated layout untouched, with no title and no images.
        if (columnModel != null) {
            // The title gets a trailing marker, so a title "News" shows as "News>>".
            home_viewpager_item_title.setText(columnModel.title + ">>");
            // Any exception here, such as one from a null item list, is printed and swallowed. The
            // title already set stays, and the views keep whatever state they had reached.
            try {
                // Exactly one item: only the large image shows, and the pair and all grid rows are
                // hidden. An empty list matches no branch, so only the title changes.
                if (columnModel.tuijian.size() == 1) {
                    home_viewpager_item_justone.setVisibility(VISIBLE);
                    GlideLoader.getInstance().get(Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_justone);
                    home_viewpager_item_double1.setVisibility(GONE);
                    home_viewpager_item_double2.setVisibility(GONE);
                    first_layout.setVisibility(GONE);
                    sercet_layout.setVisibility(GONE);
                    thrid_layout.setVisibility(GONE);

                } else if (columnModel.tuijian.size() == 2) {
                    // Exactly two items: item 0 goes to the left image and item 1 to the right,
                    // and then the single image and the grid rows are hidden.
                    GlideLoader.getInstance().get(Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_double1);
                    GlideLoader.getInstance().get(Util.getInstense().decrypt(columnModel.tuijian.get(1).thumb), home_viewpager_item_double2);

                    home_viewpager_item_double1.setVisibility(VISIBLE);
                    home_viewpager_item_double2.setVisibility(VISIBLE);
                    home_viewpager_item_justone.setVisibility(GONE);
                    first_layout.setVisibility(GONE);
                    sercet_layout.setVisibility(GONE);
                    thrid_layout.setVisibility(GONE);
                } else if (columnModel.tuijian.size() > 2) {
                    // Three or more items use the grid. Slots one, three and five are never
                    // toggled here and rely on the layout, while slots two, four and six are shown
                    // only by the cases that fill them.
                    home_viewpager_item_justone.setVisibility(GONE);
                    home_viewpager_item_double1.setVisibility(GONE);
                    home_viewpager_item_double2.setVisibility(GONE);
                    switch (columnModel.tuijian.size()) {
                        // Item 0 goes to slot one, item 1 to slot three and item 2 to slot five,
                        // leaving slots two, four and six untouched.
                        case 3://设置1,3,5
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_one);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(1).thumb), home_viewpager_item_three);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(2).thumb), home_viewpager_item_five);
                            break;

                        // Items 0 to 3 go to slots one, two, three and five, and slot two is made
                        // visible.
                        case 4://设置1,2,3,5
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_one);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(1).thumb), home_viewpager_item_two);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(2).thumb), home_viewpager_item_three);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(3).thumb), home_viewpager_item_five);
                            home_viewpager_item_two.setVisibility(VISIBLE);
                            break;

                        // Items 0 to 4 fill slots one to five in order, and slots two and four are
                        // made visible. Slot six keeps the state the layout gives it.
                        case 5://设置1,2,3,4,5
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_one);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(1).thumb), home_viewpager_item_two);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(2).thumb), home_viewpager_item_three);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(3).thumb), home_viewpager_item_four);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(4).thumb), home_viewpager_item_five);
                            home_viewpager_item_four.setVisibility(VISIBLE);
                            home_viewpager_item_two.setVisibility(VISIBLE);
                            break;

                        // Six or more items: the first six fill every slot in order and any
                        // further items are ignored. For example, eight items still show only
                        // items 0 to 5.
                        default://全显示
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(0).thumb), home_viewpager_item_one);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(1).thumb), home_viewpager_item_two);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(2).thumb), home_viewpager_item_three);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(3).thumb), home_viewpager_item_four);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(4).thumb), home_viewpager_item_five);
                            GlideLoader.getInstance().get("" + Util.getInstense().decrypt(columnModel.tuijian.get(5).thumb), home_viewpager_item_six);
                            home_viewpager_item_four.setVisibility(VISIBLE);
                            home_viewpager_item_two.setVisibility(VISIBLE);
                            home_viewpager_item_six.setVisibility(VISIBLE);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Both Glide callbacks return false, which leaves Glide's default handling of the failure or
     * the loaded image in place. Neither callback records anything.
     */
    @Override
    public boolean onException(Exception e, String model,
                               Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model,
                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                   boolean isFirstResource) {
        return false;
    }
}
