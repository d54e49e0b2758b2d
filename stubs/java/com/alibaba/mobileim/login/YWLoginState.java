// Stand-in for the Alibaba IM SDK's login state: idle (no session) or success (logged in).
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle, success
}
