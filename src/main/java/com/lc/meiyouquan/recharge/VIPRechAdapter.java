/*
 * Drives a recharge screen's list by registering five item classes, each with the holder that
 * draws it: a subtitle row, recharge tiers, a state row, payment methods and a points-amount form.
 * The adapter holds the chosen tier and payment method, and holders read them while binding to
 * mark the selected row. Taps are not handled here; each is passed to the listener given to the
 * constructor, tagged "rechType", "payType", "state" or "money" with a position and a payload. The
 * selection fields change only through the setters, so a marker moves only after a setter runs and
 * the row is bound again.
 */
package com.lc.meiyouquan.recharge;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PayTypeData;
import com.lc.meiyouquan.model.RechTypeData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

public class VIPRechAdapter extends AppRecyclerAdapter {
    /**
     * Starts at 1, so before any setter runs, the tier row whose id is 1 shows as selected.
     */
    public int rechIndex = 1;//充值档位
    public int radio;//比例
    /**
     * Compared with each payment row's type code, not with its position; the start value 1 marks
     * the row whose type equals 1.
     */
    public int payIndex=1;//支付方式
    /**
     * Receives every tap from all holders, which reach it by casting their adapter to this class,
     * so it must not be null when a row is tapped.
     */
    public OnTriggerListenInView onTriggerListenInView;


    public void setPayIndex(int payIndex) {
        this.payIndex = payIndex;
    }
    public void setRechIndex(int rechIndex) {
        this.rechIndex = rechIndex;
    }
    public void setRadio(int radio) {
        this.radio=radio;
    }

    /**
     * The listener is stored first; each addItemHolder call then pairs one item class with the
     * holder class that renders it.
     */
    public VIPRechAdapter(Object object,OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView=onTriggerListenInView;
        addItemHolder(VIPSubtitleItem.class, VIPSubtitleView.class);
        addItemHolder(RechTypeData.class, RechTypeView.class);
        addItemHolder(RechStateItem.class, RechStateView.class);
        addItemHolder(PayTypeData.class,PayTypeView.class);
        addItemHolder(PointRechItem.class,PointRechView.class);
    }

    //设置VIP及副标题
    public static class VIPSubtitleItem extends Item {
        public String subtitle;//副标题

    }

    /**
     * Shows the subtitle text of its item; nothing in this row is clickable.
     */
    public static class VIPSubtitleView extends ViewHolder<VIPSubtitleItem> {


        public VIPSubtitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.viprech_subtitle_item;
        }

        @BoundView(R.id.viprech_subtitle)
        private TextView viprech_subtitle;

        @Override
        public void load(int position, VIPSubtitleItem item) {
            viprech_subtitle.setText(item.subtitle);

        }
    }

    public static class RechTypeView extends ViewHolder<RechTypeData> {


        public RechTypeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.viprech_rechtype_item;
        }

        @BoundView(R.id.viprech_vipprice)
        private TextView viprech_vipprice;
        @BoundView(R.id.viprech_rechtype)
        private TextView viprech_rechtype;
        @BoundView(R.id.viprech_rechtype_select)
        private ImageView viprech_rechtype_select;
        @BoundView(R.id.viprech_rechtype_click)
        private LinearLayout viprech_rechtype_click;

        @Override
        public void load(final int position, final RechTypeData item) {
            viprech_rechtype.setText(item.name);
            viprech_vipprice.setText("￥"+item.amount);
            // A row is marked selected when its id equals the adapter's rechIndex; with rechIndex
            // 1, the row with id 1 gets the selected shape and every other row gets the unselected
            // one.
            if (((VIPRechAdapter) adapter).rechIndex == item.id) {
                viprech_rechtype_select.setImageResource(R.drawable.shape_rechtype_select);
            } else {
                viprech_rechtype_select.setImageResource(R.drawable.shape_rechtype_unselect);
            }
            // The click only reports the position, the tag "rechType" and the item; it leaves
            // rechIndex unchanged, so the marker stays put until setRechIndex is called and the
            // row is bound again.
            viprech_rechtype_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VIPRechAdapter) adapter).onTriggerListenInView.getPositon(position,"rechType",item);
                }
            });
        }
    }

    public static class RechStateItem extends Item {

    }

    public static class RechStateView extends ViewHolder<RechStateItem> {
        @BoundView(R.id.viprech_state_click)
        private TextView viprech_state_click;

        public RechStateView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.viprech_state_item;
        }

        @Override
        public void load(int position, RechStateItem item) {
            // Reports a fixed position of 1 and an empty string under "state", whatever this row's
            // real position is.
            viprech_state_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VIPRechAdapter) adapter).onTriggerListenInView.getPositon(1, "state", "");
                }
            });
        }
    }

    public static class PayTypeView extends ViewHolder<PayTypeData> {
        @BoundView(R.id.viprech_paytype_img)
        private ImageView viprech_paytype_img;
        @BoundView(R.id.viprech_paytype)
        private  TextView viprech_paytype;
        @BoundView(R.id.viprech_paytype_select)
        private  ImageView viprech_paytype_select;
        @BoundView(R.id.viprech_paytype_click)
        private LinearLayout viprech_paytype_click;


        public PayTypeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.viprech_paytype_item;
        }

        @Override
        public void load(final int position,final PayTypeData item) {
            boolean isWinXin=false;
            boolean isZhiFuBao=false;
            // A type matching neither constant falls through both checks, which gives the launcher
            // icon and the label "其他".
            if(item.type==R.integer.WEIXIN_PAY){
                isWinXin=true;
            }if(item.type==R.integer.ZHIFUBAO_PAY){
                isZhiFuBao=true;
            }
            viprech_paytype_img.setImageResource(isWinXin?R.mipmap.weixinpay : isZhiFuBao ? R.mipmap.zhifubaopay: R.mipmap.ic_launcher);
            viprech_paytype.setText(isWinXin ? "微信" : isZhiFuBao ?"支付宝" : "其他");
            // Selection compares payIndex with the item's type code, so if payIndex holds a type
            // that no row has, no row is marked.
            if (((VIPRechAdapter) adapter).payIndex == item.type) {
                viprech_paytype_select.setImageResource(R.mipmap.select_fen);
            } else {
                viprech_paytype_select.setImageResource(R.mipmap.normal_fen);
            }
            viprech_paytype_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VIPRechAdapter) adapter).onTriggerListenInView.getPositon(position,"payType",item);
                }
            });
        }
    }

    public static class PointRechItem extends Item{
        public String itemType;
        public ArrayList<String> moneyType;

    }
    /**
     * Binds a form that turns a typed money amount into a coin count, with a three-column grid of
     * preset amounts that fill in the money field; money and point keep the last parsed text and
     * the last count reported.
     */
    public static class PointRechView extends ViewHolder<PointRechItem>{
        private PointRechAdapter pointRechAdapter;
        private String money;
        private int point;
        @BoundView(R.id.point_item_recy)
        private GridView point_item_recy;
        @BoundView(R.id.point_coin_type)
        private TextView point_coin_type;
        @BoundView(R.id.point_money_tex)
        private TextView point_money_tex;
        @BoundView(R.id.point_money_edit)
        private EditText point_money_edit;
        @BoundView(R.id.point_coin_edit)
        private EditText point_coin_edit;



        public PointRechView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }
        @Override
        public int resourceId() {
            return R.layout.viprech_point_item;
        }

        @Override
        public void load(int position, PointRechItem item) {
            // itemType must not be null, since equals is called on it; "points" picks the 美钻
            // labels and any other value picks the 美尤币 ones.
            point_coin_type.setText(item.itemType.equals("points")?"美钻":"美尤币");
            point_money_tex.setText(item.itemType.equals("points")?"金额":"金　额");
            point_money_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including text set by a preset tap, so typed and
                    // picked amounts go through the same conversion.
                    money = point_money_edit.getText().toString().trim();
                    if(money.equals("")||money==null) {
                        point_coin_edit.setText("");
                        point = 0;
                    } else {
                        // With ratio 10, "5" gives 50. Text that is not a whole number, or whose
                        // points leave int range, counts as no amount, as an empty field does.
                        try {
                            point = Math.multiplyExact(Integer.parseInt(money), VIPRechActivity.ratio);
                            point_coin_edit.setText(String.valueOf(point));
                        } catch (NumberFormatException | ArithmeticException e) {
                            point_coin_edit.setText("");
                            point = 0;
                        }
                    }
                    ((VIPRechAdapter)adapter).onTriggerListenInView.getPositon(1, "money", "" + point);
                }
            });
            SpannableString ss=new SpannableString(item.itemType.equals("points")?"美钻数量":"美尤币数量");
            point_coin_edit.setHint(ss);
            // The coin field is disabled, so its value comes only from the conversion in the
            // watcher.
            point_coin_edit.setEnabled(false);
            point_item_recy.setNumColumns(3);
            // Each preset tap is meant to reach OnClickInPointItem, whose callback copies the
            // tapped object's text into the money field.
            pointRechAdapter = new PointRechAdapter(context,item.moneyType,new OnClickInPointItem());
            point_item_recy.setAdapter(pointRechAdapter);
        }

        /**
         * Routes a tap from the preset grid into the money field; setText there fires the watcher,
         * which recomputes the coins and notifies the adapter's listener, so position and type are
         * ignored.
         */
        private class OnClickInPointItem implements OnTriggerListenInView{

            @Override
            public void getPositon(int position, String type, Object object) {
                point_money_edit.setText(object.toString());
            }
        }
    }

}
