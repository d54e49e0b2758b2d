/*
 * Lets the user pick between two roles by tapping one of two images. goToMain saves the chosen
 * role id in preferences under "roles_doctor", calls FilterUtil.sendLoginSucceed, opens
 * MainActivity and closes this screen.
 */
package com.dalmenix.jinpuyiyuan.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalmenix.jinpuyiyuan.MainActivity;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;

public class ChooseRoleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden when the theme provides one; getSupportActionBar returns null
        // otherwise.
        if (actionBar != null) actionBar.hide();

        findViewById(R.id.ivDoctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping ivDoctor stores the value 8.
                goToMain(8);
            }
        });

        findViewById(R.id.ivIll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping ivIll stores the value 15.
                goToMain(15);
            }
        });

    }

    private void goToMain(int roleId) {
        // The id is saved before the login notice and before MainActivity opens, so both can read
        // it.
        SPUtils.put(this, null, "roles_doctor", roleId);
        FilterUtil.sendLoginSucceed(ChooseRoleActivity.this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseRoleActivity.class));
    }
}
