// Stand-in for the Alibaba IM SDK's session of one account (YWIMKit.getIMCore()): login, logout, connection
// listeners. There is no chat server, so login accepts any password of a non-empty account.
package com.alibaba.mobileim;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final String userId;
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();
    private YWLoginState loginState = YWLoginState.idle;

    YWIMCore(String userId) {
        this.userId = userId;
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Starts the session and answers through callback (onError for an empty account). */
    public void login(String password, IWxCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            callback.onError(-1, "IM账号为空");
            return;
        }
        loginState = YWLoginState.success;
        callback.onSuccess();
    }

    /** Ends the session. */
    public void logout() {
        loginState = YWLoginState.idle;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    /** The connection is lost (code -3: the account logged in elsewhere): ends the session, tells the listeners. */
    public void disconnect(int code, String info) {
        loginState = YWLoginState.idle;
        for (IYWConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onDisconnect(code, info);
        }
    }
}
