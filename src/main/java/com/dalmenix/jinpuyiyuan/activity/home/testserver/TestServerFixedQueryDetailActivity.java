/*
 * Shows one physical-exam package passed in through the "item" extra: its name, a gender picture,
 * the price, and the joined names of its items. Tapping the pay view opens a date-only picker. The
 * chosen day comes back through getBeginTime, which works out the fee and asks
 * BranchAddressPresenter to place an order. The presenter reports back through update, which opens
 * PayActivity on success. The bean, uid and menuId set in onCreate are shared with these later
 * callbacks.
 */
package com.dalmenix.jinpuyiyuan.activity.home.testserver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.AppointPhysicalBean;
import com.dalmenix.jinpuyiyuan.bean.PhysicalListBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.YuYueChooseTimePopwindow;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class TestServerFixedQueryDetailActivity extends BaseActivity implements YuYueChooseTimePopwindow.onFinishedLisenter, Observer {

    private TextView confirmPayTv;
    private ImageView topImg;
    private TextView name, oldPrice, newPrice;
    private TextView contents, departments;
    private PhysicalListBean.PhysicalBean bean;
    private String uid;
    private BranchAddressPresenter presenter;
    private StringBuilder department_contents = new StringBuilder();
    private String department_names = "";
    private ImageView rightImg, leftImg;
    private TextView tvTitle, leftTv;
    private RelativeLayout rlLeft, toobar;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testserver_fixeddetail);
        // The package must arrive as a Serializable under "item"; every later step reads from this
        // bean.
        bean = (PhysicalListBean.PhysicalBean) getIntent().getSerializableExtra("item");
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("产品详情");
        uid = SPUtils.get(this, null, "uid", "") + "";
        presenter = new BranchAddressPresenter(this);
        menuId = bean.getPACKAGEID();
        name.setText(bean.getName());
        // Only "0", "1" and "2" (after trimming) pick a picture. Any other value leaves the
        // layout's default image in place.
        if (bean.getSex().trim().equals("0")) {
            topImg.setImageResource(R.drawable.big_nn);
        } else if (bean.getSex().trim().equals("1")) {
            topImg.setImageResource(R.drawable.big_man);
        } else if (bean.getSex().trim().equals("2")) {
            topImg.setImageResource(R.drawable.big_woman);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.CHINA);
        // An empty begin date means there is no discount, so the list price is shown. Otherwise
        // the discount price is shown only while the current time falls between the parsed begin
        // and end instants, both inclusive. The list price is then also shown with a
        // strike-through.
        if (!"".equals(bean.getDiscountBeginDate())) {
            try {
                Date startDate = simpleDateFormat.parse(bean.getDiscountBeginDate());
                Date endDate = simpleDateFormat.parse(bean.getDiscountEndDate());
                if (System.currentTimeMillis() >= startDate.getTime() && System.currentTimeMillis() <= endDate.getTime()) {
                    newPrice.setText("¥" + bean.getDiscountPrice());
                    oldPrice.setText("原价¥" + bean.getPrice());
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //设置中划线 并加清晰
                } else {
                    newPrice.setText("¥" + bean.getPrice());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            newPrice.setText("¥" + bean.getPrice());
        }
        // Joins the item names with "、" between them and none after the last. For names A, B and C
        // the result is "A、B、C"; an empty list gives an empty string.
        for (int i = 0; i < bean.getItem_list().size(); i++) {
            if (i == bean.getItem_list().size() - 1) {
                department_contents.append(bean.getItem_list().get(i).getItemname());
                if (i < bean.getItem_list().size() - 1) {
                    department_contents.append("、");
                }
            } else {
                department_contents.append(bean.getItem_list().get(i).getItemname());
                if (i < bean.getItem_list().size() - 1) {
                    department_contents.append("、");
                }
            }
        }
        contents.setText(department_contents.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirmPayTv:
                showTimePop(v);
                break;
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
        }
    }

    /**
     * The popup reports back to this activity through getBeginTime and getEndTime. The time and
     * minute columns are hidden, so only a date is picked.
     */
    public void showTimePop(View view) {
        YuYueChooseTimePopwindow picker = new YuYueChooseTimePopwindow(this, this, true);
        picker.getContentView().findViewById(R.id.time).setVisibility(View.GONE);
        picker.getContentView().findViewById(R.id.min).setVisibility(View.GONE);
        picker.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * fee is written only by getBeginTime; menuId is set once in onCreate from the package id.
     */
    private String fee, menuId;

    @Override
    public void getBeginTime(String year, String month, String day, String hour, String minute) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String start = bean.getDiscountBeginDate();
        String end = bean.getDiscountEndDate();
        try {
            Date now = sdf.parse(year + "-" + month + "-" + day);
            if (!"".equals(start)) {
                Date startDate = sdf.parse(start);
                Date endDate = sdf.parse(end);
                Log.d("date===", "now=" + now.getTime() + "start=" + startDate.getTime() + "end=" + endDate.getTime());
                if (now.getTime() >= startDate.getTime() && now.getTime() <= endDate.getTime()) {
                    // The fee is the price times 100, rounded. For example, a price of "12.5"
                    // gives "1250".
                    fee = Math.round(Double.parseDouble(bean.getDiscountPrice()) * 100) + "";
                } else {
                    fee = Math.round(Double.parseDouble(bean.getPrice()) * 100) + "";
                }
            } else {
                fee = Math.round(Double.parseDouble(bean.getPrice()) * 100) + "";
            }
            // The appointment time is sent as whole seconds since the epoch for the chosen day at
            // midnight. If any date fails to parse, the catch skips this call and no order is
            // placed.
            presenter.physicalOrder(uid, "1", menuId, "", fee, now.getTime() / 1000 + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getEndTime(String year, String month, String day, String hour, String minute) {
        // Only shows the picked values in an alert; no order is made from this path.
        MAlert.alert("end" + year + "-" + month + "-" + day + " " + hour + ":" + minute);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a non-null result from handlerError is acted on.
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_appointment_success)) {
                // On success the order code and note go to PayActivity, and this screen closes so
                // that back does not return to it.
                AppointPhysicalBean bean = (AppointPhysicalBean) resultEntity.getData();
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("order_id", bean.getOrder_code());
                intent.putExtra("remark", bean.getNote());
                startActivity(intent);
                finish();
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Hospitalization_appointment_fail)) {
                MAlert.alert(resultEntity.getMsg());
            }
        }
    }
}
