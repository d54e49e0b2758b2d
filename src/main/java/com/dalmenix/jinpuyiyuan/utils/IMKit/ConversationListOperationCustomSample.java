/*
 * Customizes the IM conversation list: it picks head images by conversation type and handles item
 * clicks. Clicking a one-to-one conversation records the contact id and asks the presenter to
 * query that contact's online status. The presenter reports back through update, which records the
 * status and the contact's uid, then opens the chat screen or shows an alert. onItemClick must run
 * before update, because update reads the context and BCid fields that the click sets.
 */
package com.dalmenix.jinpuyiyuan.utils.IMKit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.bean.OnlineBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ConversationListOperationCustomSample extends IMConversationListOperation implements Observer {

  /**
   * Online status per contact id, as parsed from the query result; only the value 1 counts as
   * online.
   */
  private Map<String, Integer> map = new HashMap<>();
  /**
   * Contact id from the latest click. update uses it as the map key, the preference key and the
   * chat target.
   */
  private String BCid;
  private int online;
  private Handler handler;
  private Context context;
  private YWIMKit mIMKit;

  public ConversationListOperationCustomSample(Pointcut pointcut) {
    super(pointcut);
  }

  @Override
  public String getConversationHeadPath(Fragment fragment, YWConversation ywConversation) {
    // Group (Tribe) conversations share one fixed image, and every other type shares another.
    if (ywConversation.getConversationType() == YWConversationType.Tribe) {
      return "http://7xlpp2.com1.z0.glb.clouddn.com/%40/res/ugc/12D76150-4D07-4A78-9F0C-A18FDE7B7047.png";
    }
    return "http://tp2.sinaimg.cn/1721410501/50/40033657718/0";
  }

  @Override
  public String getConversationName(Fragment fragment, YWConversation ywConversation) {
    if (ywConversation.getConversationBody() instanceof YWCustomConversationBody) {
      return null;
    } else {
      return null;
    }
  }

  @Override
  public int getConversationDefaultHead(Fragment fragment, YWConversation conversation) {
    return 0;
  }

  @Override
  public boolean onItemClick(Fragment fragment, YWConversation ywConversation) {
    // Saved for update, which runs later and needs it to read preferences and start the chat;
    // there it is cast to Activity.
    this.context = fragment.getActivity();
    if (ywConversation.getConversationType() == YWConversationType.P2P) {


      // The P2P check above is what makes this cast valid.
      YWP2PConversationBody ywBody = (YWP2PConversationBody) ywConversation.getConversationBody();
      String userFullId = ywBody.getContact().getUserId();
      BCid = userFullId;
      // The presenter takes this object as its observer, so the status arrives in update instead
      // of as a return value.
      BranchAddressPresenter branchAddressPresenter = new BranchAddressPresenter(this);
      branchAddressPresenter.queryOnlineStatus(userFullId);

    }
    // Returns true for every conversation type, but only P2P clicks start a query.
    return true;
  }

  @Override
  public boolean onConversationItemLongClick(Fragment fragment, YWConversation conversation) {
    return false;
  }

  @Override
  public void update(Observable o, Object arg) {
    ResultEntity resultEntity = (ResultEntity) arg;
    if (resultEntity != null) {
      // Results with any other event type are ignored.
      if (resultEntity.getEventType() == BranchAddressPresenter.By_UserProfile_getOnlineStatus_success) {
        OnlineBean onlineBean = (OnlineBean) resultEntity.getData();
        // For example, a status of "1" opens the chat for any role, while "0" shows the offline
        // alert unless the role is 8; a non-numeric status throws NumberFormatException.
        online = Integer.parseInt(onlineBean.getOnline_status());
        // The uid is stored under the contact id and also set as the app-wide target uid before
        // any chat is opened.
        SPUtils.put(context, null, BCid, onlineBean.getUid());
        MyApplication.toUid = onlineBean.getUid();
        map.put(BCid, online);
        int role_id = (int) SPUtils.get(context, null, "roles_doctor", 0);
        // Role 8 may open the chat regardless of the contact's online status
        if (role_id == 8) {
          mIMKit = YWAPI.getIMKitInstance((String) SPUtils
              .get(context.getApplicationContext(), null, "alibaichuan_id", ""), "24734772");
          Intent intent = mIMKit.getChattingActivityIntent(BCid, "24734772");
          context.startActivity(intent);
          ((Activity) context).overridePendingTransition(R.anim.activity_slide_show,
              R.anim.activity_slide_hidden);
        } else {
          if (map.get(BCid) != null) {
            if (map.get(BCid) != 1) {
              MAlert.alert("该医生不在线,目前不能聊天");
            } else {
              mIMKit = YWAPI.getIMKitInstance((String) SPUtils
                  .get(context.getApplicationContext(), null, "alibaichuan_id", ""), "24734772");

              Intent intent = mIMKit.getChattingActivityIntent(BCid, "24734772");
              context.startActivity(intent);
              ((Activity) context).overridePendingTransition(R.anim.activity_slide_show,
                  R.anim.activity_slide_hidden);
            }
          }
        }
      }
    }
  }
}
