/*
 * Shows one order and lets the user ask for a refund. onCreate takes order_id from the intent and
 * the stored uid and requests the detail; update fills the fields on success, and after either
 * refund reply fetches the detail again so the shown status follows the server. Tapping
 * payStatusTv disables it, opens a progress dialog and requests a refund by order code, which
 * relies on data having been loaded first.
 */
package com.dalmenix.jinpuyiyuan.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.OrderDetailBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import butterknife.BindView;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements Observer{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.orderNumTv)
    TextView orderNumTv;
    @BindView(R.id.orderTimeTv)
    TextView orderTimeTv;
    @BindView(R.id.orderDetailName)
    TextView orderDetailName;
    @BindView(R.id.payStatusTv)
    TextView payStatusTv;
    @BindView(R.id.payManeyTv)
    TextView payManeyTv;

    @BindView(R.id.payTypeTv)
    TextView payTypeTv;

    private String order_id,uid;
    private BranchAddressPresenter presenter;
    private OrderDetailBean data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);

        tvTitle.setText("订单详情");
        order_id = getIntent().getStringExtra("order_id");
        // Concatenation turns the stored preference into a String whatever type it was saved as;
        // empty if never set.
        uid = "" + SPUtils.get(this, null, "uid", "");
        presenter = new BranchAddressPresenter(this);
        presenter.getOrderDetail(uid,order_id);

    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity == null) {
            return;
        }
        // Any exception from closing the dialog is only printed, so the result below is still
        // handled.
        try {
            closeProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderDetail_success)) {
            data = (OrderDetailBean) resultEntity.getData();
            orderNumTv.setText(data.getOrder_code());
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // create_time is in seconds and Date takes milliseconds, hence ×1000, e.g. 86400
            // becomes 86,400,000 ms, one day after the epoch; non-numeric text makes Long.valueOf
            // throw.
            long createTime = Long.valueOf(data.getCreate_time());
            orderTimeTv.setText(sdr.format(new Date(createTime*1000)));
            orderDetailName.setText(data.getDetail());
            String pay_status = data.getPay_status();
            // Status "1" offers the refund button; "2" and any unlisted value hide it.
            if ("1".equals(pay_status)) {
                payStatusTv.setVisibility(View.VISIBLE);
                payStatusTv.setText("申请退款");
            }else if ("2".equals(pay_status)){
                payStatusTv.setVisibility(View.GONE);
            }else if ("3".equals(pay_status)){
                // Status 3 shows the button, disabled, even after a refund request hid it.
                payStatusTv.setVisibility(View.VISIBLE);
                payStatusTv.setText("退款中...");
                payStatusTv.setEnabled(false);
                payStatusTv.setClickable(false);
            }else{
                payStatusTv.setVisibility(View.GONE);
            }

            DecimalFormat df = new DecimalFormat("#0.00");
            // The stored amount is in hundredths, so it is divided by 100 and shown with two
            // decimals, e.g. "1250" becomes "12.50".
            payManeyTv.setText(df.format(Double.parseDouble(data.getPay_money()) / 100));
            // The type is trimmed before matching; values other than "1" and "2" leave the field's
            // previous text.
            if (data.getPay_type().trim().equals("1")) {
                payTypeTv.setText("微信支付");
            } else if(data.getPay_type().trim().equals("2")) {
                payTypeTv.setText("支付宝支付");
            }
        }else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderDetail_fail)) {
            MAlert.alert(resultEntity.getMsg());
        }else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_OrderRefund_success)) {
            MAlert.alert("申请退款成功！");
            payStatusTv.setEnabled(true);
            // Hidden at once, then the re-fetch lets the status branch above decide the button
            // again.
            payStatusTv.setVisibility(View.GONE);
            presenter.getOrderDetail(uid,order_id);
        }else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_OrderRefund_fail)) {
            MAlert.alert(resultEntity.getMsg());
            // Re-enabled so the user can retry, and the detail is fetched again to show the
            // current status.
            payStatusTv.setEnabled(true);
            presenter.getOrderDetail(uid,order_id);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.payStatusTv:
                // Disabled before sending so repeat taps cannot send duplicate refund requests;
                // only the refund replies in update enable it again.
                payStatusTv.setEnabled(false);
                showProgressDialog("退款申请中...",false);
                presenter.rebackMoney(uid,data.getOrder_code());
                break;
        }
    }
}
