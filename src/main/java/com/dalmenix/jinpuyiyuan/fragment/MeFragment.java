/*
 * Shows the signed-in user's profile page: avatar, nickname and a real-name verification label,
 * plus entries that open record, settings, help and report screens. Profile values live in
 * SPUtils. init reads them into fields and paints the header, refreshNick loads the avatar and
 * nickname, and a BroadcastReceiver reruns init on login or logout broadcasts. Fresh data comes
 * from BranchAddressPresenter.getPersonInfo, called on resume, after real-name verification
 * returns and from refreshLogo. Its result lands in update, which writes the values back to
 * SPUtils and repaints. Most entries first check IsStringSPUtils.IsUid() and send users without a
 * uid to LoginOrRegisterActivity instead.
 */
package com.dalmenix.jinpuyiyuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.WenDaActivity;
import com.dalmenix.jinpuyiyuan.activity.home.testserver.ReportActivity;
import com.dalmenix.jinpuyiyuan.activity.login.AgreementActivity;
import com.dalmenix.jinpuyiyuan.activity.login.LoginOrRegisterActivity;
import com.dalmenix.jinpuyiyuan.activity.me.BaikeActivity;
import com.dalmenix.jinpuyiyuan.activity.me.FeedBackActivity;
import com.dalmenix.jinpuyiyuan.activity.me.HospitalActivity;
import com.dalmenix.jinpuyiyuan.activity.me.MedicaRecordsActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PaymentRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.me.PrescriptionRecordActivity;
import com.dalmenix.jinpuyiyuan.activity.me.RealNameActivity;
import com.dalmenix.jinpuyiyuan.activity.me.SetUpActivity;
import com.dalmenix.jinpuyiyuan.activity.me.TestRecordActivity;
import com.dalmenix.jinpuyiyuan.base.BaseFragment;
import com.dalmenix.jinpuyiyuan.bean.UserInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginController;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.LoginedState;
import com.dalmenix.jinpuyiyuan.utils.logincontroller.UnLoginState;
import com.dalmenix.jinpuyiyuan.utils.sputil.Const;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.CircleImageView;
import com.dalmenix.jinpuyiyuan.widget.FilterUtil;
import com.dalmenix.jinpuyiyuan.widget.IsStringSPUtils;
import com.dalmenix.jinpuyiyuan.widget.LoweLinearLayout;
import com.dalmenix.jinpuyiyuan.widget.TranslucentScrollView;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.Observable;
import java.util.Observer;

/**
 * 我
 */
public class MeFragment extends BaseFragment implements Observer {
    private TextView tvTitle, tvTitle1, leftTv, leftTv1;
    private ImageView leftImg, rightImg, leftImg1, rightImg1;
    private CircleImageView logoImg;
    private TextView tvNikeNmae;
    private TextView doctorVertifyTv, helpCenter;
    private BroadcastReceiver receiver;
    private TextView baike;
    private RelativeLayout topBar;
    private BranchAddressPresenter presenter;
    /**
     * Stored user id, reloaded by init and refreshLogo; onResume and onActivityResult request
     * profile data for whatever value it holds at that moment.
     */
    private String uid;
    private Bitmap logoBit;
    private String logoUrl;
    private LinearLayout doctorSort;
    private TranslucentScrollView meSV;
    private boolean isMeasured = false;
    /**
     * Copied from the "identity_validate" preference in init; onClick passes it to
     * RealNameActivity and treats 3 as under review.
     */
    private int identify;//身份认证状态
    private float distance;
    private ImageView testImg, medicalHistoryRecord, doctorRegisterImg, opinionImg, drugImg, hospitalImg, doctorRecord, contactImg, payRecord;
    private boolean isDownload = false;
    private PopupWindow callPop;
    LoweLinearLayout me_real_name, prescriptionRl, testRecordRl, hospitalRl, me_payment_records, me_feed_back, me_ill_records, me_medica_records, contactUsRL;
    /**
     * Avatar picture id and nickname from the "head" and "nickname" preferences; refreshNick shows
     * these fields, so init must fill them first.
     */
    private String head;
    private String nick;

    @Override
    public void onMyActivityCreated() {
        // Hides the left image, left text and title of the secondary header views.
        leftImg1.setVisibility(View.GONE);
        leftTv1.setVisibility(View.GONE);
        tvTitle1.setVisibility(View.GONE);
        // Created with this fragment as its observer, so person-info results arrive in update.
        presenter = new BranchAddressPresenter(this);
        init();
        initBroadcast();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in initBroadcast leaves with the fragment.
        getActivity().unregisterReceiver(receiver);
    }

    //刷新头像
    public void refreshLogo() {
        // Rereads uid from SPUtils before requesting, so the field also picks up a uid stored
        // after the last init; the answer is handled in update.
        uid = (String) SPUtils.get(getActivity().getApplication(), null, "uid", "");
        presenter.getPersonInfo(uid);
    }

    //刷新昵称、头像
    private void refreshNick() {
        // Loads the avatar as a bitmap by appending the head id to the picture query, then shows
        // the nickname; both values come from the fields set in init.
        Glide.with(this).load("http://api.hospital.example:8087/picture/index?id=" + head).asBitmap()
                .into(logoImg);
        tvNikeNmae.setText(nick);
    }

    public void init() {
        // Each read falls back to its default when the key is absent, and identity_validate
        // defaults to 0, which shows the unverified label.
        logoUrl = (String) SPUtils.get(getActivity().getApplication(), null, "personLogo", "");
        identify = (int) SPUtils.get(getActivity().getApplication(), null, "identity_validate", 0);
        uid = (String) SPUtils.get(getActivity().getApplication(), null, "uid", "");
        head = (String) SPUtils.get(getActivity(), null, "head", "");
        nick = (String) SPUtils.get(getActivity().getApplication(), null, "nickname", "");

        //0未认证 1已认证 2已驳回 其余为审核中
        if (identify == 0) {
            doctorVertifyTv.setText("实名制认证");
            doctorVertifyTv.setTextColor(getActivity().getResources().getColor(R.color.main_orange));
        } else if (identify == 1) {
            doctorVertifyTv.setText("已认证");
            doctorVertifyTv.setTextColor(getActivity().getResources().getColor(R.color.title_blue));
        } else if (identify == 2) {
            doctorVertifyTv.setText("已驳回");
            doctorVertifyTv.setTextColor(getActivity().getResources().getColor(R.color.main_orange));
        } else {
            doctorVertifyTv.setText("审核中");
            doctorVertifyTv.setTextColor(getActivity().getResources().getColor(R.color.main_orange));
        }
        // A non-empty uid counts as signed in and shows the stored avatar and nickname. Otherwise
        // the login_logo placeholder and a login prompt replace whatever was shown, which is how a
        // logout broadcast clears the header.
        if (uid != null && !uid.equals("")) {
            refreshNick();
        } else {
            logoImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.login_logo));
            tvNikeNmae.setText("请先登录");
        }
    }

    public void initBroadcast() {
        // One receiver serves both the EXITLOGIN and LOGIN actions; either way it reruns init,
        // which rereads the preferences and switches between the signed-in and placeholder header.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("=======", nick);
                MeFragment.this.init();
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(FilterUtil.EXITLOGIN));
        getActivity().registerReceiver(receiver, new IntentFilter(FilterUtil.LOGIN));
    }

    @Override
    public void onClick(View v) {
        // Every branch except baike, helpCenter, me_ill_records and the contact entries requires a
        // non-empty IsStringSPUtils.IsUid(); without one it sets UnLoginState on LoginController
        // and opens LoginOrRegisterActivity, while logoImg instead sets the matching state and
        // hands off to LoginController.
        switch (v.getId()) {
            case R.id.me_real_name:
            case R.id.doctorVertifyTv:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    // Only identify 3 blocks with the under-review alert. Any other value,
                    // including 0, 1, 2 and the other values init labels as under review, opens
                    // RealNameActivity with the value as the "identify" extra and request code
                    // 100, which onActivityResult matches.
                    if (identify == 3) {
                        MAlert.alert("审核中");
                    } else {
                        Intent intent = new Intent(getActivity(), RealNameActivity.class);
                        intent.putExtra("identify", identify);
                        startActivityForResult(intent, 100);
                    }
                }
                break;
            case R.id.rightImg:
            case R.id.rightImg1:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SetUpActivity.class));
                }
                break;
            case R.id.hospitalRl:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), HospitalActivity.class));
                }
                break;
            case R.id.logoImg:
                // Unlike the other entries, the avatar never opens the login screen here: it sets
                // LoginedState or UnLoginState from the uid check and lets
                // LoginController.PersonnalInfomaton act on that state.
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                } else {
                    LoginController.setLoginState(new LoginedState());

                }
                LoginController.PersonnalInfomaton(getActivity(), null);
                break;
            case R.id.prescriptionRl:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PrescriptionRecordActivity.class));
                }
                break;
            case R.id.testRecordRl:
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TestRecordActivity.class));
                }
                break;
            // Baike, helpCenter and me_ill_records open without checking for a uid.
            case R.id.baike:
                //百科
                BaikeActivity.start(getActivity());
                break;
            case R.id.helpCenter:
                //帮助中心
                AgreementActivity.start(getActivity(), AgreementActivity.TYPE_HELP);

                break;
            case R.id.me_feed_back://意见反馈
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                }
                break;
            case R.id.me_ill_records://问答
                startActivity(new Intent(getActivity(), WenDaActivity.class));
                break;
            case R.id.me_medica_records://诊疗记录
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MedicaRecordsActivity.class));
                }
                break;
            case R.id.me_payment_records://缴费记录
                if (IsStringSPUtils.IsUid() == null || IsStringSPUtils.IsUid().equals("")) {
                    LoginController.setLoginState(new UnLoginState());
                    startActivity(new Intent(getActivity(), LoginOrRegisterActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PaymentRecordActivity.class));
                }
                break;
            // Both contact entries go through showCallPhonePop.
            case R.id.contactUsRL:
            case R.id.contactImg:
                showCallPhonePop();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for request code 100, the RealNameActivity launch in onClick, combined
        // with result code 200; a cancel or any other code leaves the page as it is. The refreshed
        // status arrives in update.
        if (requestCode == 100 && resultCode == 200) {
            presenter.getPersonInfo(uid);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the uid held since the last init or refreshLogo rather than rereading it; a null or
        // empty uid skips the request.
        if (uid != null && !uid.isEmpty()) {
            presenter.getPersonInfo(uid);
        }
    }

    @Override
    public int initView() {
        return R.layout.fragment_me;
    }

    public void showCallPhonePop() {
        // Starts ReportActivity; no popup is shown.
        startActivity(new Intent(getActivity(), ReportActivity.class));
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null result from handlerError ends the update with no change.
        ResultEntity entity = handlerError(arg);

        if (entity != null) {
            if (entity.getEventType().equals(BranchAddressPresenter.By_UserIdCard_info_success)) {
                UserInfoBean userInfoBean = (UserInfoBean) entity.getData();
                // Integer.parseInt throws NumberFormatException if identity_validate is not a
                // decimal integer, before any value is stored. All four writes must come before
                // init, which reads them back.
                SPUtils.put(getActivity(), null, "identity_validate", Integer.parseInt(userInfoBean.getIdentity_validate()));
                SPUtils.put(getActivity(), null, "nickname", userInfoBean.getNickname());
                SPUtils.put(getActivity(), null, Const.SIGN, userInfoBean.getSign());
                SPUtils.put(getActivity(), null, "head", userInfoBean.getHead());
                // init and then refreshNick repaint the label, avatar and nickname from the
                // freshly stored values.
                init();
                refreshNick();
            } else if (entity.getEventType().equals(BranchAddressPresenter.By_UserIdCard_info_fail)) {
                // On the fail event only an alert is shown; the stored values and the header stay
                // unchanged.
                MAlert.alert("用户信息获取失败");
            }
        }
    }

}
