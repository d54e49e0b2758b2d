/*
 * Sets up process-wide services when the app starts: a static self reference, a Volley request
 * queue, the OkHttpUtils client, Umeng push, the Alibaba IM SDK and the WeChat API. MultiDex is
 * installed in attachBaseContext, and then onCreate runs the setup in a fixed order. Static
 * getters such as getInstance and getQueue return null if used before onCreate. The class also
 * keeps weak references to activities so they can all be finished at once, and it opens the
 * activity named in a push message when its notification is clicked.
 */
package com.dalmenix.jinpuyiyuan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.common.Logger;
import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.activity.home.hospitalserver.HospitalServerActivity;
import com.dalmenix.jinpuyiyuan.activity.message.NotificationInfoActivity;
import com.dalmenix.jinpuyiyuan.utils.IMKit.CustomSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
    public PushAgent mPushAgent;
    /**
     * Assigned at the start of onCreate, before any SDK setup, so the push callbacks and the
     * helpers called from onCreate can reach it.
     */
    public static MyApplication instatnce;
    public static MyApplication getInstance(){
        return instatnce;
    }

    public PushAgent getmPushAgent() {
        return mPushAgent;
    }

    public IWXAPI api;
    /**
     * Uses the same app id for createWXAPI and registerApp. The true argument asks the SDK to
     * check the app signature.
     */
    private void regToWx(){
        api =  WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    //baichuan
    private List<WeakReference<Activity>> activityList = new LinkedList<>();
    private YWIMKit mIMKit;
    private static RequestQueue queue;
    public static String toUid;
    //环境变量
    public static YWEnvType sEnvType = YWEnvType.TEST;//测试

    /**
     * Calls SysUtil.setApplication before the process checks. It does nothing in the TCMS service
     * process, and YWAPI.init runs only in the main process.
     */
    public void initWXSDK(){
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) {
            return;
        }
        if(SysUtil.isMainProcess()){
            YWAPI.init(instatnce, "YOUR_YW_APP_KEY");
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instatnce = this;

        // The queue is static and made once per process here, and addRequest depends on it.
        queue = Volley.newRequestQueue(this);
        // These common params start empty, so addCommonParams adds nothing to requests until
        // entries are put into them.
        HttpParams params = new HttpParams();
        OkHttpUtils.init(this);
        // All three timeouts are 10000 ms, that is 10 seconds. PersistentCookieStore keeps cookies
        // stored on the device, not only in memory.
        OkHttpUtils.getInstance().debug("OkHttpUtils")
                .setConnectTimeout(10000)               //全局的连接超时时间
                .setReadTimeOut(10000)                  //全局的读取超时时间
                .setWriteTimeOut(10000)                 //全局的写入超时时间
                .setCookieStore(new PersistentCookieStore())
                .addCommonParams(params);                                          //所有的post提交都自带这些参数
        // Push registration runs first, then the IM SDK setup, and the WeChat registration comes
        // last.
        initUMengPush();
        initWXSDK();
        //baichuan
        initYWSDK();

        regToWx();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initYWSDK() {
        SysUtil.setApplication(this);
        //isMainProcess方法内部会处理多进程/单进程的情况，如果单进程，方法直接返回true；
        if (SysUtil.isMainProcess()) {
            //初始化SDK自定义样式
            CustomSampleHelper.initCustom();
            LoginSampleHelper.getInstance().initSDK_Sample(this);
            //打开调试log开关，方便输出日志，在发布时请关闭调试开关
            YWAPI.enableSDKLogOutput(true);
        }
    }

    /**
     * Weak references let the garbage collector reclaim activities that have ended, even while
     * they are still in this list.
     */
    public void addActivity(Activity activity){
        activityList.add(new WeakReference<Activity>(activity));
    }
    /**
     * Finishes only activities still reachable and skips cleared references. The entries
     * themselves stay in the list.
     */
    public void removeAllActivity(){
        for(WeakReference<Activity> ref : activityList){
            Activity activity = ref.get();
            if(activity != null)
                activity.finish();
        }
    }
    public static RequestQueue getQueue(){
        return queue;
    }
    /**
     * The marker tags the request for Volley's debug log. getQueue is null until onCreate has run.
     */
    public static <T> void addRequest(Request<T> request){
        request.addMarker("dalmenix");
        getQueue().add(request);
    }

    private void initUMengPush(){
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // new Handler() binds to the calling thread's looper, so the tracking call and the
                // toast run later on that thread.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        //自定义消息的埋点
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage message) {
                super.dealWithNotificationMessage(context, message);
                Log.d("umessage==",""+message);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler(){
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // A message without an activity name opens nothing.
                if(!TextUtils.isEmpty(uMessage.activity)){
                    Intent intent = new Intent();
                    intent.setClassName(context,uMessage.activity);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
                    // that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extras depend on the target: HospitalServerActivity gets index 1,
                    // MainActivity gets position 1, and NotificationInfoActivity gets the
                    // message's "id" extra as articleId. Any other activity gets no extra.
                    if(HospitalServerActivity.class.getCanonicalName().equals(uMessage.activity)){
                        intent.putExtra("index",1);
                    }else if(MainActivity.class.getCanonicalName().equals(uMessage.activity)){
                        intent.putExtra("position",1);
                    }else if(NotificationInfoActivity.class.getCanonicalName().equals(uMessage.activity)){
                        intent.putExtra("articleId",uMessage.extra.get("id"));
                    }
                    context.startActivity(intent);
                }

            }
            // Custom click actions are received and ignored.
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {

            }
        };
        mPushAgent.setNotificationClickHandler(clickHandler);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.logE("CYTAG","deviceToken --->>> " + deviceToken);
                // Stores the token under the key "device_token", passing null as SPUtils' second
                // argument.
                SPUtils.put(instatnce,null,"device_token",deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                System.out.println(">>>deviceToken--onFailure"+errorCode+"s1"+errorMessage);
            }
        });
    }

}
