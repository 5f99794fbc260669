/*
 * Shows a paged list of recommended model entries that the user steps through one at a time by
 * swiping. On start, a gray loading GIF plays and the up and down arrow views bob. One of two
 * network posts is sent, chosen by whether a "userid" extra was passed. On success the response
 * list replaces models, the list and its adapter are built, and the loading cover is removed. A
 * touch listener on the list sorts each finished gesture into a tap, a vertical swipe or a
 * horizontal swipe. It moves the shared index through models, toggles the close button, or opens
 * the model home page. A response code of "600" exits the app and opens login instead.
 */
package com.lc.meiyouquan.recommend;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.BusRecomendAsyPost;
import com.lc.meiyouquan.conn.FollowModelAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.BusRecomendModel;
import com.lc.meiyouquan.model.FollowModel;
import com.lc.meiyouquan.model.ModelHomeData;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.ScrollSpeedLinearLayoutManger;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class RecommendDailyActivity extends BaseActivity {

    private static final String TAG = RecommendDailyActivity.class.getCanonicalName();
    @BoundView(R.id.recommend_back_white)
    private LinearLayout recommend_back_white;
    @BoundView(R.id.recommenddaily_recy)
    private RecyclerView recommenddaily_recy;
    /**
     * Gesture state shared across touch events: begin values are set on press, end values and the
     * Xmove/Ymove deltas on each move, and all are read on release.
     */
    public float beginX = 0;
    public float endX = 0;
    public float beginY = 0;
    public float endY = 0;
    public float Xmove = 0;
    public float Ymove = 0;
    /**
     * Position of the item currently shown, kept between 0 and models.size() - 1 by the swipe
     * handling; the arrows' visibility follows it.
     */
    public int index = 0;
    // 滑动方向：0 点击，1 竖向，2 横向，-1 未定
    int moveD = -1;
    /**
     * Replaced by the response list on each successful load; every index bound and the left-swipe
     * lookup use its size.
     */
    private ArrayList<ModelHomeData> models = new ArrayList<>();

    /**
     * Used when no "userid" extra is present. Code "600" exits the app and starts login; any other
     * code fills the list.
     */
    private FollowModelAsyPost followModelAsyPost = new FollowModelAsyPost(new AsyCallBack<FollowModel>() {
        @Override
        public void onSuccess(String toast, int type, FollowModel followModel) throws Exception {
            if (followModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                // The adapter is built on the new list before the GIF is cleared and the white
                // cover hidden, so the cover stays until the list has content.
                models = followModel.model;
                initRecyContent();
                Glide.clear(recommend_img);
                recommend_back_white.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Used when a "userid" extra is present, with the same result handling as the follow post but
     * starting login through startVerifyActivity.
     */
    private BusRecomendAsyPost busRecomendAsyPost = new BusRecomendAsyPost(new AsyCallBack<BusRecomendModel>() {
        @Override
        public void onSuccess(String toast, int type, BusRecomendModel busRecomendModel) throws Exception {
            if (busRecomendModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                models = busRecomendModel.data;
                initRecyContent();
                Glide.clear(recommend_img);
                recommend_back_white.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @BoundView(R.id.recommend_finist_click)
    private LinearLayout recommend_finist_click;
    @BoundView(R.id.top_img)
    private LinearLayout top_img;
    @BoundView(R.id.recommend_img)
    private ImageView recommend_img;
    @BoundView(R.id.bottom_img)
    private LinearLayout bottom_img;

    private ScrollSpeedLinearLayoutManger linearLayoutManager;
    private RecommendAdapter recommendAdapter;
    private String from;
    /**
     * Whether the close button is showing; it starts false and each tap flips it.
     */
    private boolean isVis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.recommenddaily_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        try {
            initRightClick();
            initAnimation(top_img);
            initAnimation(bottom_img);
            Glide.with(this)
                    .load(R.drawable.load_gray)
                    .asGif()
                    .into(recommend_img);
            // With a "userid" extra, the business post is sent with that id plus the stored user
            // id and token; otherwise the follow post is sent with the token only.
            if (getIntent().getStringExtra("userid") != null) {
                busRecomendAsyPost.id = getIntent().getStringExtra("userid");
                busRecomendAsyPost.userid = App.prAccess.readUserId();
                busRecomendAsyPost.token = App.prAccess.readToken();
                busRecomendAsyPost.execute();
            } else {
                followModelAsyPost.token = App.prAccess.readToken();
                followModelAsyPost.execute(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    private void initAnimation(View view) {
        // Moves the view from -10 to 10 and back to -10 pixels every 700 ms, repeating without
        // end.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY",
                -10, 10, -10);
        translationYAnim.setDuration(700);
        translationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        translationYAnim.setRepeatMode(-1);
        translationYAnim.start();
        new AnimatorSet().start();
    }

    /**
     * Runs on each successful load, creating a fresh layout manager, adapter and touch listener
     * each time.
     */
    private void initRecyContent() {
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(this);
        recommenddaily_recy.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendAdapter(this, new OnClickInRecommend(), models);

        // The "type" extra "business" selects adapter type 2; a missing or different value selects
        // 1.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("business")) {
            recommendAdapter.setType(2);
        } else {
            recommendAdapter.setType(1);
        }
        recommenddaily_recy.setAdapter(recommendAdapter);

        recommenddaily_recy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release is consumed; press and move return false so the list still
                // receives them.
                boolean consumed = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    beginX = event.getX();
                    beginY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    endX = event.getX();
                    endY = event.getY();
                    Xmove = endX - beginX;
                    Ymove = endY - beginY;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // One axis must exceed 1.5 times the other to count as a swipe. Example: Xmove
                    // 30 and Ymove -100 gives 100 > 45, a vertical swipe; Xmove 20 and Ymove 25
                    // matches neither and counts as a tap. A release with no move in between keeps
                    // both deltas at 0 and is a tap.
                    if (Math.abs(Ymove) > Math.abs(Xmove) * 1.5) {
                        moveD = 1;
                    } else if (Math.abs(Xmove) > Math.abs(Ymove) * 1.5) {
                        moveD = 2;
                    } else {
                        moveD = 0;
                    }
                    switch (moveD) {
                        case 0:
                            isVis = !isVis;
                            recommend_finist_click.setVisibility(isVis ? View.VISIBLE : View.GONE);
                            resetInt();
                            break;
                        case 1:
                            // Dragging down steps back one item, never below 0. The up arrow hides
                            // at the first item, and the down arrow shows unless the new index is
                            // the last one.
                            if (Ymove > 0) {
                                index = index > 0 ? index - 1 : 0;
                                recommenddaily_recy.smoothScrollToPosition(index);
                                if (index == 0)
                                    top_img.setVisibility(View.GONE);
                                if (index < models.size() - 1)
                                    bottom_img.setVisibility(View.VISIBLE);
                                resetInt();
                            }
                            if (Ymove < 0) {
                                // Clamped at the last item, so swiping up at the end stays there,
                                // and at 0 when there are no items.
                                index = index < models.size() - 1 ? index + 1 : Math.max(models.size() - 1, 0);
                                recommenddaily_recy.smoothScrollToPosition(index);
                                if (index > 0)
                                    top_img.setVisibility(View.VISIBLE);
                                if (index == models.size() - 1)
                                    bottom_img.setVisibility(View.GONE);
                                resetInt();
                            }
                            break;
                        case 2:
                            // A rightward swipe still steps by the sign of Ymove. Example: Xmove
                            // 100 and Ymove -20 moves to the next item; Ymove 0 moves nowhere.
                            if (Xmove > 0) {
                                if (Ymove > 0) {
                                    index = index > 0 ? index - 1 : 0;
                                    recommenddaily_recy.smoothScrollToPosition(index);
                                    if (index == 0)
                                        top_img.setVisibility(View.GONE);
                                    if (index < models.size() - 1)
                                        bottom_img.setVisibility(View.VISIBLE);
                                    resetInt();
                                }
                                if (Ymove < 0) {
                                    index = index < models.size() - 1 ? index + 1 : Math.max(models.size() - 1, 0);
                                    recommenddaily_recy.smoothScrollToPosition(index);
                                    if (index > 0)
                                        top_img.setVisibility(View.VISIBLE);
                                    if (index == models.size() - 1)
                                        bottom_img.setVisibility(View.GONE);
                                    resetInt();
                                }
                                resetInt();
                            }
                            // A leftward swipe opens the model home page for the item at index and
                            // closes this screen; with no items it does nothing. The "from" extra is
                            // "bsns" when this screen was started with a "userid" extra, otherwise
                            // "daily".
                            if (Xmove < 0 && !models.isEmpty()) {
                                // 进入左滑页面
                                Intent intent = new Intent();
                                if (getIntent().getStringExtra("userid") != null)
                                    intent.putExtra("from", "bsns");
                                else
                                    intent.putExtra("from", "daily");
                                // The "modelId" extra carries the item's userid field and the
                                // "userid" extra carries its modelId field; the receiving page
                                // reads these keys.
                                intent.putExtra("sessionId", "" + models.get(index).sessionId);
                                intent.putExtra("modelId", "" + models.get(index).userid);
                                intent.putExtra("userid", "" + models.get(index).modelId);
                                startVerifyActivity(ModelHomeActivity.class, intent);
                                // This screen closes once the model home page is started, so going
                                // back does not return here.
                                finish();
                                resetInt();
                            }
                            // Every horizontal release clears the deltas, whether or not it moved
                            // the index or opened a page.
                            resetInt();
                            break;
                    }
                    // Returning true on release keeps the list from acting on the tap or fling
                    // itself; paging is driven only by smoothScrollToPosition calls.
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    private void initRightClick() {
        // The up arrow starts hidden because index starts at 0. A missing "from" extra defaults to
        // "first".
        top_img.setVisibility(View.GONE);
        from = getIntent().getStringExtra("from");
        if (from == null)
            from = "first";
        recommend_finist_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clears the direction and the deltas, but not index or the begin values, so a later release
     * with no move in between counts as a tap.
     */
    public void resetInt() {
        moveD = -1;
        Xmove = 0;
        Ymove = 0;
    }

    /**
     * Passed to the adapter as its item callback; its method body is empty, so navigation comes
     * only from the touch listener.
     */
    private class OnClickInRecommend implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
        }
    }

    /**
     * Defers to the default key handling, so back simply closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
