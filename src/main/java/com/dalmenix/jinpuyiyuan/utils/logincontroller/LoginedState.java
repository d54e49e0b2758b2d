/*
 * Signed-in login state: the controller's profile entry comes here and starts PersonInfoActivity
 * with any extras given.
 */
package com.dalmenix.jinpuyiyuan.utils.logincontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmenix.jinpuyiyuan.activity.me.PersonInfoActivity;

/**
 * Logged in: the profile entry opens the personal information screen.
 */
public class LoginedState implements LoginController.LoginState {

    @Override
    public void PersonnalInfomaton(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
