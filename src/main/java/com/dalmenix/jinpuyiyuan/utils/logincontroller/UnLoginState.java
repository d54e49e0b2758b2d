/*
 * Signed-out login state: the controller's profile entry comes here and starts
 * LoginOrRegisterActivity with any extras given.
 */
package com.dalmenix.jinpuyiyuan.utils.logincontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;

/**
 * Logged out: the profile entry opens the login screen.
 */
public class UnLoginState implements LoginController.LoginState {

    @Override
    public void PersonnalInfomaton(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        // A null bundle starts the login screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
