/*
 * Shows one doctor's profile and lets a logged-in user open an IM chat with that doctor. onCreate
 * reads the doctor ids from the launching intent and loads the avatar with Glide. It prepares the
 * IM kit when an IM user id is saved, then asks BranchAddressPresenter for the detail. The
 * presenter answers through update, which fills the views and stores the online status and chat
 * id. onClick relies on those stored values, so the consult button opens a chat only after a
 * detail result has arrived and marked the doctor online.
 */
package com.dalmenix.jinpuyiyuan.activity.home.finddoctor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener;
import com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.RegisterDoctorDetail;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.IMKit.LoginSampleHelper;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.CircleImageView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;

/**
 * 医生详情
 */
public class DoctorDetailActivity extends BaseActivity implements Observer {
    private RelativeLayout toobar;
    private TextView tvTitle;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView consultationTv;
    private CircleImageView doctorImg;
    private TextView doctorName;
    private TextView doctorEvaluate;
    private TextView introduce;
    private TextView workStrength;
    private TextView doctorProvince;
    private TextView doctorCity;
    private TextView workAddress;
    private BranchAddressPresenter presenter;
    /**
     * Taken from YWAPI in onCreate; onClick replaces it with the kit held by LoginSampleHelper
     * before building the chat intent.
     */
    private YWIMKit mIMKit;
    private IYWSendMessageToContactInBlackListListener mSendMessageToContactInBlackListListener;
    // mConversationService 用于创建会话
    private IYWConversationService mConversationService;

    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private IYWTribeChangeListener mTribeChangedListener;
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    // 连接状态发生变化
    private IYWConnectionListener mConnectionListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = "DoctorDetailActivity";
    //聊天对象的会话ID
    private String tagUid;

    // 系统会话
    public static final String SYSTEM_TRIBE_CONVERSATION = "sysTribe"; // 系统群会话
    public static final String SYSTEM_FRIEND_REQ_CONVERSATION = "sysfrdreq"; // 系统添加好友会话
    // IM相关的附加extra
    public static final String RELATED_ACCOUNT = "relatedAccount";
    /**
     * Copied from the detail result in update and null until then; only the value "1" lets the
     * consult button open a chat.
     */
    private String online;
    private String password;
    /**
     * IM account id read from SPUtils in onCreate, defaulting to an empty string; onClick treats
     * empty or null as not logged in.
     */
    private String userid;
    String uid;
    String doctorId;
    private int isFromChat;
    private boolean isRegisted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any view field is touched below; the fields are used
        // without a findViewById here, so they must be bound elsewhere before they are used below.
        this.setContentView(R.layout.activity_doctordetail);
        Intent intent = getIntent();
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText(intent.getStringExtra("doctorName"));

        isFromChat = intent.getIntExtra("docId", 0);

        doctorId = intent.getStringExtra("doctorId");

        uid = intent.getStringExtra("uid");
        String id = getIntent().getStringExtra("id");
        boolean isFamous = getIntent().getBooleanExtra("isFamous", false);
        // The avatar URL is the picture endpoint with the "head" extra appended; for example, head
        // "42" gives an address ending in id=42.
        String imgUrl = "http://api.hospital.example:8087/picture/index?id=" + intent.getExtras().getString("head");
        Glide.with(DoctorDetailActivity.this).load(imgUrl).asBitmap().into(doctorImg);
        userid = (String) SPUtils.get(getApplication(), null, "alibaichuan_id", "");
        // The conversation service is created only for a non-empty userid, and onClick reaches the
        // chat branch only in that case, so mConversationService is always set when the chat
        // branch uses it.
        if (!TextUtils.isEmpty(userid)) {
            mIMKit = YWAPI.getIMKitInstance(userid, "YOUR_APP_KEY");
            mConversationService = mIMKit.getConversationService();
            password = (String) SPUtils.get(getApplication(), null, "password", "");
        }
        presenter = new BranchAddressPresenter(this);
        // Famous-doctor entries also pass their record id and use a separate query. In both cases
        // the result arrives later in update, not here.
        if (isFamous) {
            presenter.queryFamousDoctorDetail(id, uid, doctorId);
        } else {
            presenter.queryDoctorDetail(uid, doctorId);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.consultationTv:
                // With no saved IM user id, the consult button opens the login screen instead of a
                // chat.
                if (userid == null || userid.equals("")) {
                    Intent intent = new Intent(this, LoginOrRegisterActivity.class);
                    startActivity(intent);
                }
                else if ("1".equals(online)) {
                    // Records the chat target app-wide. It then creates the conversation with the
                    // IM id that update stored, if it does not exist yet, before starting the
                    // chatting screen.
                    MyApplication.toUid = doctorId;
                    mIMKit = LoginSampleHelper.getInstance().getIMKit();

                    mConversationService.getConversationCreater().createConversationIfNotExist(tagUid);
                    startActivity(mIMKit.getChattingActivityIntent(tagUid, "YOUR_APP_KEY"));
                } else {
                    MAlert.alert("该医生不在线");
                }
                break;

        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // handlerError turns the presenter's argument into a ResultEntity; a null return leaves
        // the screen unchanged.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            // Results from the ordinary query and the famous-doctor query both carry a
            // RegisterDoctorDetail and are handled the same way.
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_HospDoct_detail_success) || resultEntity.getEventType().equals(BranchAddressPresenter.By_HospFamousDoct_detail_success)) {
                RegisterDoctorDetail registerDoctorDetail = (RegisterDoctorDetail) resultEntity.getData();
                doctorName.setText(registerDoctorDetail.getNickname());
                doctorEvaluate.setText(registerDoctorDetail.getJob_title());
                introduce.setText(registerDoctorDetail.getDesc());
                workStrength.setText(registerDoctorDetail.getSpecial());
                // onClick depends on these two values to decide whether to open a chat and with
                // whom.
                online = registerDoctorDetail.getOnline_status();
                tagUid = registerDoctorDetail.getAlibaichuan_id();
                // Only the first section's department name is shown; a null or empty list leaves
                // the work address as it was.
                if (registerDoctorDetail.getSect_list() != null && !registerDoctorDetail.getSect_list().isEmpty()) {
                    workAddress.setText(registerDoctorDetail.getSect_list().get(0).getDept_name());
                }
            }
        }
    }
}
