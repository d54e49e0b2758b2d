package com.dalmenix.jinpuyiyuan.utils.logincontroller;

import android.content.Context;
import android.os.Bundle;

/**
 * Holds the current login state; the state decides where the profile entry leads.
 */
public class LoginController {

    public interface LoginState {
        void PersonnalInfomaton(Context context, Bundle bundle);
    }

    /**
     * Starts logged out until setLoginState is called.
     */
    private static LoginState loginState = new UnLoginState();

    public static void setLoginState(LoginState state) {
        loginState = state;
    }

    /**
     * The behaviour follows whichever state was set last.
     */
    public static void PersonnalInfomaton(Context context, Bundle bundle) {
        loginState.PersonnalInfomaton(context, bundle);
    }
}
