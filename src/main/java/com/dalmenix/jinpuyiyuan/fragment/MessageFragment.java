/*
 * Shows the notification tab. It titles the page, starts a person-info sync for the stored uid
 * through BranchAddressPresenter, and hosts a single ServerFragment in the R.id.content container,
 * to which refresh is forwarded.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.message.ServerFragment;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.CustomConversationHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

import java.util.Observable;
import java.util.Observer;

public class MessageFragment extends BaseFragment implements Observer {
    private ServerFragment serverFragment;
    private TextView tvTitle;
    private ImageView leftImg;
    /**
     * Conversation id that initCustomConversation passes to
     * CustomConversationHelper.addCustomConversation.
     */
    public static final String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq";
    @Override
    public void onMyActivityCreated() {
        leftImg.setVisibility(View.GONE);
        tvTitle.setText("通知");
        String uid = (String) SPUtils.get(getActivity().getApplication(), null, "uid", "");
        // The presenter is local, so this sync is the only request made from here; its result
        // reaches update.
        BranchAddressPresenter presenter = new BranchAddressPresenter(this);
        presenter.synPersonInfo(uid);
        // The ServerFragment is created once per MessageFragment instance and then reused; replace
        // puts it into R.id.content in place of any fragment already there.
        if (serverFragment == null) {
            serverFragment = new ServerFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content, serverFragment).commit();

    }

    private void initCustomConversation() {
        //添加自定义系统消息会话
        CustomConversationHelper.addCustomConversation(SYSTEM_FRIEND_REQ_CONVERSATION,null);
    }

    @Override
    public int initView() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View v) {

    }

    public void refresh() {
        // Does nothing until onMyActivityCreated has created the ServerFragment.
        if (serverFragment != null) {
            serverFragment.refresh();
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity entity = handlerError(arg);

        if (entity != null) {
            if (entity.getEventType() == BranchAddressPresenter.By_Alibaichuan_sync_success
                    || entity.getEventType() == BranchAddressPresenter.By_Alibaichuan_sync_fail
                    || entity.getEventType() == BranchAddressPresenter.By_Message_queryCallDetail_success
                    || entity.getEventType() == BranchAddressPresenter.By_Message_queryCallDetail_fail

                    ) {


            }

        }
    }

}
