// Stand-in for the Alibaba IM SDK's connection listener, called by YWIMCore.disconnect (code -3: logged in elsewhere).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
