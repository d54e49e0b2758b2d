/*
 * Customizes the IM kit's new-message notifications. Static flags loaded by init decide sound,
 * vibration and quiet mode. For a one-to-one conversation, getNotificationTips starts an
 * online-status query. update chains a successful result into a profile lookup by uid and keeps
 * the sender's nickname, so later tickers for that author show it. getTicker stores the
 * conversation, message and count that update reuses, so a profile result must not arrive before
 * getTicker has run.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.OnlineBean;
import com.dalmenix.jinpuyiyuan.bean.UserInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

import java.util.Observable;
import java.util.Observer;

public class NotificationInitSampleHelper extends IMNotification implements Observer {
    /**
     * 这个类可以获取到新消息通知提示。可以当作一个小demo来使用。
     *
     */
    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }
    /**
     * Built with this helper, whose update handles the results of the queries started here.
     */
    private BranchAddressPresenter presenter = new BranchAddressPresenter(this);

    /**
     * Static, so every instance shares these flags; by default sound and vibration are on and
     * quiet mode is off.
     */
    private static boolean mNeedSound = true;
    private static boolean mNeedVibrator = true;
    private static boolean mNeedQuiet = false;
    /**
     * Turns off the kit's own notification and reloads sound and vibration from stored settings,
     * where 1 means on and any other value off. Has no effect until LoginSampleHelper holds a kit,
     * so the earlier flag values stay.
     */
    public static void init(){
        YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if(mIMKit != null ){
            mIMKit.setEnableNotification(false);
            mNeedSound = (DemoSimpleKVStore.getNeedSound() == 1) ? true : false;
            mNeedVibrator = (DemoSimpleKVStore.getNeedVibration() == 1) ? true : false;
        }
    }
    /**
     * These setters write the static flags, so a change made through one instance applies to all
     * of them.
     */
    public void setNeedQuiet(boolean needQuiet){
        mNeedQuiet = needQuiet;
    }
    public void setNeedVibrator(boolean needVibrator){
        mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound){
        mNeedSound = needSound;
    }


    /**
     * 是否需要消息提醒静音
     *
     */
    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }


    /**
     * 是否需要消息提醒震动
     *
     */
    @Override
    public boolean needVibrator(YWConversation conversation,
                                YWMessage message) {
        return mNeedVibrator;
    }
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    /**
     * 消息模糊聚合后的详细信息提示
     *
     */
    @Override
    public CharSequence getNotificationTips(YWConversation conversation,
                                            YWMessage message, int count, IMSmilyCache imSmilyCache) {
        // Only a one-to-one conversation has a contact to look up.
        if (!(conversation.getConversationBody() instanceof YWP2PConversationBody)) {
            return null;
        }
        String userId = ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
        // 查询发送者在线状态，结果在 update 中处理
        presenter.queryOnlineStatus(userId);
        // The tips are always null; the query only supplies the nickname used by later tickers.
        return null;
    }

    /**
     * 状态栏的提醒，通常为新消息的通知
     *
     */
    @Override
    public String getTicker(YWConversation conversation,
                            YWMessage message, int count) {
        // Kept so that update can name the message's author once the profile lookup answers.
        this.conversation = conversation;
        this.message = message;
        this.totalUnReadCount = count;
        // The profile lookup started for this message answers only later, so the sender is named by
        // the nickname found last when that was for the same author, else by the author name.
        return (message.getAuthorUserName().equals(authorUserName) ? name : message.getAuthorUserName())
                + ":" + message.getContent();
    }
    /**
     * Nickname from the last profile result; it is meaningful only together with authorUserName.
     */
    private String name;
    private YWMessage message;
    private YWConversation conversation;
    private int totalUnReadCount;
    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int count) {
        return null;
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.aliwx_notification_bg;
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }


    /**
     * Null until the first profile result, so until then every ticker uses the author name.
     */
    String authorUserName;
    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = (ResultEntity) arg;
        if(entity != null){
            // A successful status result yields a uid, which starts the profile request whose
            // success branch stores the nickname.
            if(entity.getEventType() == BranchAddressPresenter.By_UserProfile_getOnlineStatus_success){

                OnlineBean onlineBean = (OnlineBean) entity.getData();
                presenter.getPersonInfo(onlineBean.getUid());

            }else if(entity.getEventType() == BranchAddressPresenter.By_UserProfile_getOnlineStatus_fail){

            }else if(entity.getEventType() == BranchAddressPresenter.By_UserIdCard_info_success){
                UserInfoBean personInfo = (UserInfoBean) entity.getData();
                // Pairs the nickname with the author of the message that getTicker stored last,
                // which may be newer than the one that started this lookup.
                authorUserName = message.getAuthorUserName();
                // The sender's nickname, for the tickers of this author's next messages.
                name = personInfo.getNickname();
                getTicker(conversation,message,totalUnReadCount);
            }else if(entity.getEventType() == BranchAddressPresenter.By_UserIdCard_info_fail){

            }
        }
    }
}
