// Stand-in for the Alibaba IM SDK's conversation store of one account: conversations and messages live in memory
// only (there is no chat server); listeners and the IMNotification customisation are called as messages come and go.
package com.alibaba.mobileim.conversation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.utility.IMSmilyCache;

import java.util.ArrayList;
import java.util.List;

public class YWConversationManager implements IYWConversationService, YWConversationCreater {
    private static final String CHANNEL = "im_message";
    private final Context context;
    private final YWIMKit kit;
    private final List<YWConversation> conversations = new ArrayList<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private IYWMessageLifeCycleListener lifeCycleListener;
    private IYWSendMessageToContactInBlackListListener blackListListener;

    public YWConversationManager(Context context, YWIMKit kit) {
        this.context = context;
        this.kit = kit;
    }

    @Override
    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation conversation : conversations) {
            count += conversation.unreadCount;
        }
        return count;
    }

    @Override
    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.add(listener);
    }

    @Override
    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    @Override
    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
        lifeCycleListener = listener;
    }

    @Override
    public void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener) {
        blackListListener = listener;
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return this;
    }

    @Override
    public List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    @Override
    public YWConversation createConversationIfNotExist(String userId) {
        return find(userId, YWConversationType.P2P, new YWP2PConversationBody(userId));
    }

    @Override
    public YWConversation createCustomConversationIfNotExist(String id, String extraData) {
        return find(id, YWConversationType.Custom, new YWCustomConversationBody(extraData));
    }

    private YWConversation find(String id, YWConversationType type, Object body) {
        for (YWConversation conversation : conversations) {
            if (conversation.getConversationType() == type && TextUtils.equals(conversation.getConversationId(), id)) {
                return conversation;
            }
        }
        YWConversation conversation = new YWConversation(id, type, body);
        conversations.add(0, conversation);
        return conversation;
    }

    /** Adds the message and moves the conversation to the top of the list. */
    private void add(YWConversation conversation, YWMessage message) {
        conversation.messages.add(message);
        conversations.remove(conversation);
        conversations.add(0, conversation);
    }

    @Override
    public YWMessage sendMessage(String userId, String content) {
        YWConversation conversation = createConversationIfNotExist(userId);
        YWMessage message = new YWMessage(kit.getUserId(), content);
        if (lifeCycleListener != null) {
            message = lifeCycleListener.onMessageLifeBeforeSend(conversation, message);
        }
        if (message != null) {
            add(conversation, message);
            if (lifeCycleListener != null) {
                // Every send succeeds at once here, with no network step, so the listener always
                // gets success. In the SDK the send goes to the server and its result can be a
                // failure.
                lifeCycleListener.onMessageLifeFinishSend(message, YWMessageType.SendState.success);
            }
        }
        return message;
    }

    @Override
    public YWMessage receiveMessage(String userId, String content) {
        YWConversation conversation = createConversationIfNotExist(userId);
        YWMessage message = new YWMessage(userId, content);
        add(conversation, message);
        conversation.unreadCount++;
        fireUnreadChange();
        notifyArrival(conversation, message);
        return message;
    }

    @Override
    public void markRead(YWConversation conversation) {
        if (conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            fireUnreadChange();
        }
    }

    private void fireUnreadChange() {
        for (IYWConversationUnreadChangeListener listener : new ArrayList<>(unreadListeners)) {
            listener.onUnreadChange();
        }
    }

    /** Asks the bound IMNotification for the notification, then posts it unless notifications are off or quiet. */
    private void notifyArrival(YWConversation conversation, YWMessage message) {
        IMNotification advice = (IMNotification) Pointcut.NOTIFICATION.getAdvice();
        int count = getAllUnreadCount();
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setContentTitle(kit.getAppName()).setContentText(message.getContent()).setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setDefaults(Notification.DEFAULT_ALL);
        Intent intent = kit.getChattingActivityIntent(conversation.getConversationId(), null);
        boolean quiet = false;
        if (advice != null) {
            CharSequence tips = advice.getNotificationTips(conversation, message, count, new IMSmilyCache());
            if (tips != null) {
                builder.setContentText(tips);
            }
            builder.setTicker(advice.getTicker(conversation, message, count));
            if (advice.getAppName() != null) {
                builder.setContentTitle(advice.getAppName());
            }
            Intent custom = advice.getCustomNotificationIntent(conversation, message, count);
            if (custom != null) {
                intent = custom;
            }
            if (advice.getNotificationIconResID() != 0) {
                builder.setSmallIcon(advice.getNotificationIconResID());
            }
            boolean sound = advice.needSound(conversation, message);
            int soundRes = advice.getNotificationSoundResId();
            builder.setDefaults((sound && soundRes == 0 ? Notification.DEFAULT_SOUND : 0)
                    | (advice.needVibrator(conversation, message) ? Notification.DEFAULT_VIBRATE : 0));
            if (sound && soundRes != 0) {
                builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRes));
            }
            quiet = advice.needQuiet(conversation, message);
        }
        if (!kit.isEnableNotification() || quiet) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, kit.getAppName(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(conversation.getConversationId().hashCode(), builder.build());
    }
}
