/*
 * Hosts the YWIMKit conversation list as the Q&A screen and hooks the kit's callbacks into app
 * behaviour. onCreate reads the stored uid, then initIMkitData sets mIMKit and
 * mConversationService, which initListeners and the fragment commit both need, so that order must
 * hold. The listeners keep the app badge matched to the unread count, copy each outgoing message
 * to the server through the presenter, let sends to blacklisted contacts go through, and on
 * disconnect code -3 send the user back to login. Presenter results reach update, which ignores
 * them.
 */
package com.dalmenix.jinpuyiyuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;

import java.util.Observable;
import java.util.Observer;

public class WenDaActivity extends BaseActivity implements Observer {
    private IYWConversationService mConversationService;
    private YWIMKit mIMKit;
    /**
     * Bound to the main looper so the badge update from the unread callback runs on the UI thread
     * whatever thread the callback arrives on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView leftImg;
    private TextView tvTitle;
    /**
     * Registers this activity as observer at field init; here it is used only to post outgoing
     * messages, and its results land in the empty update().
     */
    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wen_da);
        tvTitle.setText("问答");
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Read from shared preferences, or the empty string if never stored; used as the sender id
        // when outgoing messages are copied to the server.
        uid = (String) SPUtils.get(this,null,"uid","");
        initIMkitData();
        initListeners();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mIMKit.getConversationFragment()).commit();
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    /**
     * Gets the kit for the stored alibaichuan_id and gives LoginSampleHelper a kit for the same
     * id; the unread listener later reads the kit back from LoginSampleHelper, not from mIMKit.
     */
    public void initIMkitData() {
        String userid = (String) SPUtils.get(this, null, "alibaichuan_id", "");
        Log.d("userid==",""+userid);
        mIMKit = YWAPI.getIMKitInstance(userid, "YOUR_APP_KEY");
        LoginSampleHelper.getInstance().initIMKit(userid,"YOUR_APP_KEY");
        Log.d("====mIMKit",""+mIMKit.toString()+mIMKit.getAppName());
        mConversationService = mIMKit.getConversationService();
    }

    private void initListeners() {
        initConversationServiceAndListener();
        setMessageLifeCycleListener();
        setSendMessageToContactInBlackListListener();
        addConnectionListener();
    }

    private void initConversationServiceAndListener() {
        IYWConversationUnreadChangeListener listener = new IYWConversationUnreadChangeListener() {

            @Override
            public void onUnreadChange() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces mConversationService with the service of LoginSampleHelper's
                        // kit, counts all unread messages there, and sets the launcher badge
                        // through mIMKit with that count.
                        YWIMKit imKit =LoginSampleHelper.getInstance().getIMKit();
                        if (imKit==null) {
                            Log.d("===imkit","shide");
                        }else{
                            Log.d("===imkit","meiyou");
                        }
                        mConversationService = imKit.getConversationService();
                        final int unreadCount = mConversationService
                                .getAllUnreadCount();
                        mIMKit.setShortcutBadger(unreadCount);
                    }
                });
            }
        };
        // Registered on the total unread count, so the badge is recomputed whenever any
        // conversation's unread number changes.
        mConversationService.addTotalUnreadChangeListener(listener);
    }

    private void setMessageLifeCycleListener() {
        IYWMessageLifeCycleListener listener = new IYWMessageLifeCycleListener() {

            @Override
            public void onMessageLifeFinishSend(final YWMessage ywMessage,
                                                YWMessageType.SendState sendState) {
            }

            // Runs before each send; returning the same message lets it go unchanged, while a copy
            // is posted with the fixed code "00P006003", its content, the current time in
            // milliseconds as text, uid as sender and MyApplication.toUid as receiver.
            @Override
            public YWMessage onMessageLifeBeforeSend(
                    final YWConversation conversation, final YWMessage message) {
                Log.d("Message==", "" + message.toString());
                presenter.addPrivateMessage("00P006003",message.getContent(),System.currentTimeMillis()+"",uid, MyApplication.toUid);
                return message;
            }
        };

        mConversationService.setMessageLifeCycleListener(listener);
    }

    private void setSendMessageToContactInBlackListListener() {
        IYWSendMessageToContactInBlackListListener listener = new IYWSendMessageToContactInBlackListListener() {
            @Override
            public boolean sendMessageToContactInBlackList(
                    YWConversation conversation, YWMessage message) {
                //return false 本地禁止发送并进行提示 true是去发送消息
                return true;
            }
        };
        mConversationService
                .setSendMessageToContactInBlackListListener(listener);
    }

    private void addConnectionListener() {
        IYWConnectionListener connectionListener = new IYWConnectionListener() {

            @Override
            public void onReConnecting() {

            }

            @Override
            public void onReConnected() {
            }

            @Override
            public void onDisconnect(int code, String info) {

                // Only code -3 is acted on; any other disconnect code does nothing here.
                if (code == -3) {
                    // 被踢下线：提示并回到登录界面
                    Toast.makeText(MyApplication.instatnce, "被踢下线", Toast.LENGTH_LONG).show();
                    YWLog.i("LoginSampleHelper", "被踢下线");
                    // 取消自动重连
                    LoginSampleHelper.getInstance().setAutoLoginState(
                            YWLoginState.idle);
                    // finish() only marks this activity to close, so the startActivity call below
                    // still runs and opens the login screen.
                    finish();
                    Intent intent = new Intent(MyApplication.instatnce,
                            LoginOrRegisterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    WenDaActivity.this.startActivity(intent);
                    return;
                }

            }
        };
        // Added to the kit's IM core, so this listener hears the connection events of the whole
        // kit.
        mIMKit.getIMCore().addConnectionListener(connectionListener);
    }

}
