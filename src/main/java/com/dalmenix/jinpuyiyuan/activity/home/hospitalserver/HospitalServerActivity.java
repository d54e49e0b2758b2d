/*
 * Inpatient service screen with two tabs, prepaying a deposit and the hospital-stay daily list.
 * onCreate sends three presenter requests: patient info, daily list and stay record. Their results
 * all come back through update and are told apart by event type. The stay record sets status, and
 * the pay button checks status before it requests a prepay order. A successful order opens
 * PayActivity. Tapping a daily-list row calls onRvItemClick, which opens DailyListDetailActivity
 * for that day.
 */
package com.dalmenix.jinpuyiyuan.activity.home.hospitalserver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.me.HospitalActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.adapter.InHospitalAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.DayOrderBean;
import com.dalmenix.jinpuyiyuan.bean.HospitalInfoBean;
import com.dalmenix.jinpuyiyuan.bean.InHosBean;
import com.dalmenix.jinpuyiyuan.bean.YJJBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 住院服务
 */
public class HospitalServerActivity extends BaseActivity implements Observer, InHospitalAdapter.OnItemClickListenner{
    private Button prepayTv, dayListTv;
    private LinearLayout prepayLl,dayOrderInfo;
    private TextView name,identityNum,hospitalNum;
    private BranchAddressPresenter presenter;
    /**
     * status stays null until the stay-record response arrives; "1" is treated as discharged.
     */
    private String uid,status;
    InHospitalAdapter adapter;
    List<DayOrderBean.InList> lists;
    TextView inHospitalTime,inHospitalTv,patientName,
    natureTv,departmentTv,bedNum,hospitalNumber,fee,prepaySum;
    private LinearLayout bottomLl;
    private ImageView leftImg, rightImg;
    TextView firstPay, twoPay, threePay, fourPay, payTv;
    private TextView leftTv, tvTitle, totalTv, payRecordTv, tvConfirm;
    private RelativeLayout rlLeft, toobar, rlInfo;
    private LinearLayout llInfo, llTotal;
    RecyclerView hospitalRv;
    EditText editPay;
    /**
     * Holds the amount in hundredths of the yuan figure typed by the user, kept as a string. The
     * default "250000" matches an entry of 2500.
     */
    String payAmount="250000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalserver);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("住院服务");
        bottomLl.setVisibility(View.VISIBLE);
        uid=SPUtils.get(this,null,"uid","")+"";
        lists=new ArrayList<>();
        presenter=new BranchAddressPresenter(this);
        this.showProgressDialog("数据加载中,请稍后...",true);
        presenter.HospitalInfo(uid);
        // All three requests are sent together, and one shared progress dialog covers them.
        presenter.dailyList(uid);
        presenter.getInHosRecord(uid);
        adapter=new InHospitalAdapter(this,lists,this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        hospitalRv.setLayoutManager(layoutManager);
        hospitalRv.setAdapter(adapter);
        editPay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text updates the amount. After the field is cleared, payAmount
                // keeps its last value and the label is not changed.
                if(s.length()>0){
                    // The text is parsed as a whole number of yuan and multiplied by 100. For
                    // example, "1000" becomes "100000".
                    payAmount=Integer.parseInt(s.toString().trim())*100+"";
                    payTv.setText("需支付: "+s.toString().trim()+"元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //判断是否来住院消息
        if(getIntent().getIntExtra("index",0)==1){
            cancleTableState();
            dayOrderInfo.setVisibility(View.VISIBLE);
            bottomLl.setVisibility(View.GONE);
            dayListTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_corner_bluesolid_btn));
            dayListTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.totalTv:
                // A deposit is requested only when the stay record has arrived and status is not
                // "1".
                if(status==null){
                    MAlert.alert("仍未获取到是否住院");
                }else if("1".equals(status)){
                    MAlert.alert("您已经出院，无法预支付住院费用");
                }else {
                    // payAmount is either the default or the last non-empty value typed, already
                    // scaled by 100.
                    presenter.getYJJPay(uid,payAmount+"");
                }

                break;
            case R.id.payRecordTv://住院缴费记录
                startActivity(new Intent(HospitalServerActivity.this, HospitalActivity.class));
                break;
            case R.id.rlLeft: //左边返回
            case R.id.leftImg:
                finish();
                break;
            // Each tab case first resets both tabs, then shows its own panel and highlights its
            // own button. The pay bar is visible only on the prepay tab.
            case R.id.prepayTv: //预交金预支付
                cancleTableState();
                prepayLl.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.VISIBLE);
                prepayTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_corner_bluesolid_btn));
                prepayTv.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.dayListTv://住院服务日清单
                cancleTableState();
                dayOrderInfo.setVisibility(View.VISIBLE);
                bottomLl.setVisibility(View.GONE);
                dayListTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_corner_bluesolid_btn));
                dayListTv.setTextColor(getResources().getColor(R.color.white));
                break;
            // Preset buttons only set the field text; the TextWatcher then updates payAmount and
            // the label. For example, "1000" gives payAmount "100000" and "需支付: 1000元".
            case R.id.firstPay:
                editPay.setText("1000");
                break;
            case R.id.twoPay:
                editPay.setText("3000");
                break;
            case R.id.threePay:
                editPay.setText("5000");
                break;
            case R.id.fourPay:
                editPay.setText("7000");
                break;
        }
    }

    /**
     * Hides both tab panels and puts both tab buttons back to the outlined blue style. Callers
     * must then show one panel and highlight one button.
     */
    public void cancleTableState(){
        dayOrderInfo.setVisibility(View.GONE);
        prepayLl.setVisibility(View.GONE);
        prepayTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_corner_blueedge));
        prepayTv.setTextColor(getResources().getColor(R.color.title_blue));
        dayListTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_corner_blueedge));
        dayListTv.setTextColor(getResources().getColor(R.color.title_blue));
    }

    @Override
    public void update(Observable observable, Object data) {
        ResultEntity entity = handlerError(data);
        // Nothing is done when handlerError returns null.
        if (entity != null) {
            try {
                // Every response passes through here, so the first one to arrive closes the
                // dialog. Any exception from closing it is ignored so the result is still handled.
                closeProgressDialog();
            } catch (Exception e) {

            }
            if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_advanceGold_success) { //预交金住院服务
                HospitalInfoBean bean=(HospitalInfoBean)entity.getData();
                name.setText("姓名:  "+bean.getName());
                identityNum.setText("证件号码:  "+bean.getId_no());
                hospitalNum.setText("住院流水号:  "+bean.getPatient_no());
            } else if (entity.getEventType() == BranchAddressPresenter.By_Hospitalization_advanceGold_fail) {
                MAlert.alert(entity.getMsg());
            } else if(entity.getEventType()==BranchAddressPresenter.By_Hospitalization_dailyList_success){
                DayOrderBean bean=(DayOrderBean)entity.getData();
                inHospitalTime.setText(bean.getIn_date());
                patientName.setText(bean.getName());
                natureTv.setText(bean.getPatientnature());
                departmentTv.setText(bean.getDeptname());
                bedNum.setText(bean.getBednumber());
                hospitalNumber.setText(bean.getPatientno());
                fee.setText(bean.getFee());
                prepaySum.setText(bean.getPrepay());
                // The stay length is the number of in_list entries. Three entries show "已住院3天",
                // and an empty list hides the label.
                if(bean.getIn_list().size()>0){
                    inHospitalTv.setVisibility(View.VISIBLE);
                    inHospitalTv.setText("已住院"+bean.getIn_list().size()+"天");
                }else {
                    inHospitalTv.setVisibility(View.GONE);
                }
                adapter.addData(bean.getIn_list());
            }else if (entity.getEventType()==BranchAddressPresenter.By_Hospitalization_dailyList_fail){
                MAlert.alert(entity.getMsg());
            }else if(entity.getEventType()==BranchAddressPresenter.By_Hospitalization_inHosPrePay_success){
                YJJBean bean=(YJJBean)entity.getData();
                // The order code and note from the response are handed to PayActivity as
                // "order_id" and "remark".
                Intent intent = new Intent(HospitalServerActivity.this, PayActivity.class);
                intent.putExtra("order_id", bean.getOrder_code());
                intent.putExtra("remark", bean.getNote());
                startActivity(intent);
            }else if (entity.getEventType()==BranchAddressPresenter.By_Hospitalization_inHosPrePay_fail){
                MAlert.alert(entity.getMsg());
            }else if(entity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_inHospital_success)){
                InHosBean bean = (InHosBean) entity.getData();
                // Only the first patient record decides the status; an empty list (no stay) leaves
                // it unknown.
                if(!bean.getPat_list().isEmpty()){
                    status=bean.getPat_list().get(0).getStatus();
                }
                // For a discharged patient, the deposit info and confirm views are hidden. onClick
                // also refuses payment while status is "1".
                if("1".equals(status)){
                    llInfo.setVisibility(View.GONE);
                    rlInfo.setVisibility(View.GONE);
                    llTotal.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                    identityNum.setVisibility(View.GONE);
                    hospitalNum.setVisibility(View.GONE);
                }
            }else if(entity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_inHospital_fail)){
                MAlert.alert("获取住院状态失败");
            }
        }
    }

    @Override
    public void onRvItemClick(String money,String date) {
        // The row's amount and date are passed as "money" and "date", the extras
        // DailyListDetailActivity reads.
        Intent intent=new Intent(HospitalServerActivity.this,DailyListDetailActivity.class);
        intent.putExtra("money",money);
        intent.putExtra("date",date);
        startActivity(intent);
    }

}
