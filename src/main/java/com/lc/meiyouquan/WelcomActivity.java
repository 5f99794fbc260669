/*
 * Shows the saved splash picture, or a bundled image when none exists, with a zoom animation and a
 * three-second countdown. When the countdown ends or the logo is tapped, a worker thread sends one
 * message per step to logoHand. Each message lifts welcome_layout by one pixel until the last step
 * runs initViews. initViews then routes to GuideActivity, LoginActivity, or NavigationActivity
 * with RecommendDailyActivity above it. isClick keeps the timer from starting a second slide, and
 * finish and onDestroy stop the timer, the thread and the animation.
 */
package com.lc.meiyouquan;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.bound.BoundView;

import java.io.File;

public class WelcomActivity extends BaseActivity {
    @BoundView(value = R.id.welcome_img)
    private ImageView welcome_img;
    @BoundView(value = R.id.welcome_logo)
    private ImageView welcome_logo;
    @BoundView(value = R.id.welcome_tex)
    private TextView welcome_tex;
    @BoundView(value = R.id.welcome_layout)
    private LinearLayout welcome_layout;
    private static final String TAG = "WelcomeActivity:";
    /**
     * Runs for 3000 ms and ticks every 1000 ms.
     */
    private CountDownTimer timer;
    private Animation welcome_amt_img;
    /**
     * Set once the slide has started, by a tap, by the timer or by finish.
     */
    private boolean isClick;
    private Thread logoThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(  R.layout.welcome_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
         // Path stored by the splash download. If the file is missing, the bundled image is used.
         File file=new File(App.prAccess.readImgPath());
         welcome_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
             public void onGlobalLayout() {
                 // Only the first layout pass records the height, which the slide distance depends
                 // on.
                 if(isFirst){
                     layoutHeight = welcome_layout.getHeight();
                     isFirst=false;
                 }
             }
         });
         if(file.exists()) {
             welcome_img.setImageURI(Uri.fromFile(file));
         }else {
             welcome_img.setImageResource(  R.mipmap.fengjing);
         }
         doImgAmt();
         timer=  new CountDownTimer(3000,1000) {
             @Override
             public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2400 ms left shows 2 seconds. The text tells the
                // user to tap the icon to skip.
                welcome_tex.setText("点击图标跳过"+millisUntilFinished/1000+"秒");
             }

             @Override
             public void onFinish() {
                 if(!isClick)
                     setLogoAmt();
             }
         }.start();
        welcome_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLogoAmt();
                isClick=true;
                // Disabling the logo stops a second tap from starting another slide thread.
                welcome_logo.setEnabled(false);
                timer.cancel();
            }
        });
        Resources resources=getResources();
        DisplayMetrics dm=resources.getDisplayMetrics();
        // Screen height in pixels, used for the slide distance.
        height=dm.heightPixels;
        width=dm.widthPixels;
    }

    private void setLogoAmt() {
        welcome_tex.setVisibility(View.INVISIBLE);
        logoThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps run height/2 - layoutHeight/2 times. For height 1920 and layoutHeight 400
                // that gives 760 messages, i from 0 to 759, each after a 1 ms sleep. If the height
                // was never measured (0), the count is height/2.
                for (int i = 0; i <height/2-layoutHeight/2 ; i++) {
                    try {
                        if (logoHand != null) {
                            Thread.sleep(  1);
                            Message message=new Message();
                            message.obj=i;
                            logoHand.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Interrupted by finish or onDestroy: no more steps, so no navigation.
                        return;
                    }

                }
            }
        });
        logoThread.start();
        isClick=true;
    }

    private void doImgAmt() {
        welcome_amt_img = AnimationUtils.loadAnimation(this, R.anim.anim_welcome_big);
        welcome_amt_img.setFillAfter(true);
        welcome_img.setAnimation(welcome_amt_img);
        welcome_amt_img.start();

    }

    private void doLogoAnimatim() {
        Log.e(TAG, "doLogoAnimatim: "+logoThread.isAlive() );
    }

    /**
     * Created during field initialization on the main thread, so the handler runs there and may
     * move views.
     */
    private Handler logoHand=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(logoHand!=null){

                // The last index, 759 in the example, triggers navigation instead of a move. The
                // layout therefore rises 759 pixels in total.
                if((int)message.obj==(height/2)-(layoutHeight/2)-1){
                    initViews();
                }else {
                    welcome_layout.setY(welcome_layout.getY()-1);
                }
            }
            return false;
        }
    });
    private boolean isFirst=true;
    private int layoutHeight;
    //屏幕的高度
    int width=0;
    int height=0;
    private void initViews() {
        // In onSuccess, an unseen guide goes to GuideActivity and an empty user id goes to
        // LoginActivity. Otherwise NavigationActivity starts first and RecommendDailyActivity
        // opens above it, and the welcome screen finishes in every branch.
        App.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("from", "welcom");
                if (!App.prAccess.readIsGuide()) {
                    startVerifyActivity( GuideActivity.class);
                }else {
                    if(App.prAccess.readUserId().equals("")){
                        startVerifyActivity( LoginActivity.class);
                    }else {
                        Intent intent1=   new Intent(WelcomActivity.this, NavigationActivity.class);
                        startActivity(intent1);
                        WelcomActivity.this.startVerifyActivity( RecommendDailyActivity.class, intent1);
                        // No transition animation between the welcome screen and the next screen.
                        overridePendingTransition(0,0);
                    }
                    
                }

                finish();
            }
        }, 100);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish to suppress the exit animation.
        overridePendingTransition(0,0);
        if(timer!=null){
            // isClick is set first, so onFinish here does not start the slide after the user left.
            isClick=true;
            timer.onFinish();
            timer.cancel();
        }
        if(logoThread!=null){
            logoThread.interrupt();
            // Steps already sent are dropped too, so the last one does not navigate.
            logoHand.removeCallbacksAndMessages(null);
        }
        if(welcome_img!=null)
        {
            welcome_img.clearAnimation();

        }


    }

    @Override
    protected void onDestroy() {
        // The activity can be destroyed without passing through finish, so the timer, the thread
        // and the animation are stopped here as well.
        if(timer!=null)
        {
            timer.cancel();
        }
        if(logoThread!=null){
            logoThread.interrupt();
        }
        if(welcome_img!=null)
        {
            welcome_img.clearAnimation();

        }
        welcome_amt_img.cancel();
        super.onDestroy();
    }
}
