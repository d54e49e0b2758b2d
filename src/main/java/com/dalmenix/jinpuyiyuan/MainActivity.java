/*
 * Hosts three tab fragments in one container and switches between them. onCreate binds the layout
 * and gathers the three tab labels. It then reuses any fragments the manager restored under the
 * tags tab0 to tab2, creates the missing ones, and shows the tab named by the "position" extra.
 * showTab adds the chosen fragment on first use, under the same tag that onCreate looks up, hides
 * the others and colours the labels. onClick maps each label to its index.
 */
package com.dalmenix.jinpuyiyuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.fragment.HomeFragment;
import com.dalmenix.jinpuyiyuan.fragment.MeFragment;
import com.dalmenix.jinpuyiyuan.fragment.MessageFragment;

/**
 * 主界面：首页(0)、通知(1)、我的(2) 三个标签，int extra "position" 选择打开的标签
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled by BaseActivity.setContentView from the views whose id names match these field names;
     * null before that call.
     */
    private TextView homeTab, messageTab, meTab;
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView: built earlier, the array would hold null fields and showTab
        // would fail on setTextColor.
        tabs = new TextView[]{homeTab, messageTab, meTab};
        // After a restart the fragment manager brings the tabs back; reuse them by tag.
        FragmentManager manager = getSupportFragmentManager();
        // Index i means tab i everywhere: the tag "tab"+i, the label in tabs and the onClick
        // cases.
        fragments = new Fragment[]{manager.findFragmentByTag("tab0"), manager.findFragmentByTag("tab1"), manager.findFragmentByTag("tab2")};
        if (fragments[0] == null) fragments[0] = new HomeFragment();
        if (fragments[1] == null) fragments[1] = new MessageFragment();
        if (fragments[2] == null) fragments[2] = new MeFragment();
        // Without the extra the home tab (0) opens; a value outside 0 to 2 shows no fragment and
        // colours every label black.
        showTab(getIntent().getIntExtra("position", 0));
    }

    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                if (!fragments[i].isAdded()) {
                    // "tab"+i is the tag onCreate searches for after a restart; if the two
                    // differed, a restored fragment would not be found and a second one would be
                    // added beside it.
                    transaction.add(R.id.mainContent, fragments[i], "tab" + i);
                }
                transaction.show(fragments[i]);
                tabs[i].setTextColor(getResources().getColor(R.color.title_blue));
            } else {
                if (fragments[i].isAdded()) {
                    transaction.hide(fragments[i]);
                }
                tabs[i].setTextColor(getResources().getColor(R.color.black));
            }
        }
        // commitNow applies the changes before returning, so isAdded is already current for the
        // next showTab call.
        transaction.commitNow();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.homeTab:
                showTab(0);
                break;
            case R.id.messageTab:
                // Coming back to the notices reloads them.
                ((MessageFragment) fragments[1]).refresh();
                showTab(1);
                break;
            case R.id.meTab:
                showTab(2);
                break;
        }
    }
}
