/*
 * Splash step that fetches a list of encrypted picture URLs. It picks one, at random when there
 * are several, decrypts it, downloads it on a worker thread, saves it as a PNG in the cache
 * directory and stores that path. Every outcome then opens WelcomActivity and finishes: a failed
 * request, an empty list, a non-200 reply, an exception or a saved picture. The one exception is
 * code "600", which exits to LoginActivity instead. finish interrupts the worker if it is still
 * running.
 */
package com.lc.meiyouquan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.WelcomeAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.WelcomeModel;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.http.AsyCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class StartActivity extends BaseActivity {
/**
 * URL list from the last response, read by the worker thread.
 */
private ArrayList<String>  strings;
    private WelcomeAsyPost welcomeAsyPost=new WelcomeAsyPost(new AsyCallBack<WelcomeModel>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {

        }

        @Override
        public void onSuccess(String toast, int type, Object position, final WelcomeModel m) throws Exception {
           if(m.getCode().equals("600")){
               AppManager.getAppManager().AppExit(getBaseContext());
               startVerifyActivity( LoginActivity.class);
           }else {
               strings=m.pic;
               // With an empty list no thread starts, and WelcomActivity opens as after a failed
               // request.
               if(strings.size()>0) {
                   // The download runs off the main thread, because Android throws
                   // NetworkOnMainThreadException for network calls on the main thread.
                   thread=new Thread() {
                       public void run ()  {
                           try {
                               String encryptedUrl="";
                               // One entry is taken directly. With three entries nextInt(3)
                               // returns 0, 1 or 2, and m.pic is the same list as strings.
                               if(strings.size()==1)
                               {
                                   encryptedUrl=strings.get(0);
                               }else {
                                   encryptedUrl=strings.get(new Random().nextInt(m.pic.size()));
                               }

                               String picUrl= Util.getInstense().decrypt(encryptedUrl);
                               Log.e("u",picUrl);
                               // A null or empty result becomes "", and new URL("") throws
                               // MalformedURLException, so control lands in the catch and still
                               // reaches WelcomActivity.
                               if(picUrl==null||picUrl.equals(""))
                               {
                                   picUrl="";
                               }
                               URL url=new URL(""+picUrl);
                               connection = (HttpURLConnection) url.openConnection();
                               connection.setRequestMethod("GET");
                               //设置连接网络超时的时长
                               connection.setConnectTimeout(3000);
                               //判断请求是否成功连接
                               int responseCode = connection.getResponseCode();
                               // Only HTTP 200 saves a picture. A 404, say, goes straight to
                               // WelcomActivity and leaves any earlier stored path unchanged.
                               if (responseCode == HttpURLConnection.HTTP_OK)
                               {
                                   //将InputStream转换为bitmap

                                   InputStream inputStream = connection.getInputStream();
                                   Bitmap picture = BitmapFactory.decodeStream(inputStream);
                                   File tempFile = new File(getCacheDir() + "/image7.png");
                                   // The path is stored under one fixed name, so each start
                                   // overwrites the previous picture. WelcomActivity shows the
                                   // file only if it exists there.
                                   App.prAccess.saveImgPath(getCacheDir() + "/image7.png");
                                   // The old file is deleted and recreated so the new PNG replaces
                                   // it completely.
                                   if(tempFile.exists())
                                       tempFile.delete();

                                   tempFile.createNewFile();
                                   FileOutputStream fos = new FileOutputStream(tempFile);
                                   // PNG is lossless, so the quality value 100 has no effect on
                                   // the output.
                                   picture.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                   startVerifyActivity( WelcomActivity.class);
                                   finish();
                                   fos.flush();
                                   fos.close();
                                   inputStream.close();
                               }
                               else

                               {
                                   startVerifyActivity( WelcomActivity.class);
                               finish();
                               }


                           } catch (Exception e) {
                               // A failure here is logged and still continues to WelcomActivity.
                               e.printStackTrace();
                               startVerifyActivity( WelcomActivity.class);
                               finish();
                           }

                       }
                   };
                   thread.start();
               }else {
                   startVerifyActivity( WelcomActivity.class);
                   finish();
               }

           }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            startVerifyActivity( WelcomActivity.class);
            finish();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(  R.layout.activity_start_layout);
    }
    public static Bitmap bitmap;
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The request starts only once the async layout is ready, and its callbacks drive all
        // navigation from this screen.
        welcomeAsyPost.execute(  false);
    }

    /**
     * Connection opened by the worker thread and held on the activity.
     */
    private HttpURLConnection connection;
    private Thread  thread;
    @Override
    public void finish() {
        if(thread!=null&&thread.isAlive()){
            thread.interrupt();
        }
        super.finish();
    }
}
