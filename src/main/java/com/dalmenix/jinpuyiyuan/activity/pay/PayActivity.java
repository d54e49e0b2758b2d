/*
 * Shows an order and pays it through three requests. onCreate reads the order id and remark,
 * selects WeChat pay and asks for the order detail. That answer fills in the text and the amount
 * and enables the pay button. Pressing pay disables the button and asks for payment parameters for
 * the chosen type, which PaymentService.pay uses. A trade number from it is reported to the server
 * with the amount, and that answer closes the screen. All results arrive in update; a failure
 * enables paying again once the amount is known.
 */
package com.dalmenix.jinpuyiyuan.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.OrderDetailBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import billing.PaymentService;

/**
 * 订单支付：显示订单，选择微信支付(1)或支付宝支付(2)，向服务器取支付参数后交给支付服务，
 * 支付成功后通知服务器
 */
public class PayActivity extends BaseActivity implements Observer {

    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView tvTitle;
    private TextView orderCodeTv, orderDetailTv, payMoneyTv;
    private TextView wxPayTv, aliPayTv, payTv;

    /**
     * order_id and remark come from the intent extras; uid is read from SPUtils with "" as the
     * default.
     */
    private String uid, order_id, remark;
    /**
     * 1 微信支付, 2 支付宝支付
     */
    private String payType = "1";
    /**
     * 应付金额（元），订单详情到达后才有
     */
    private String amount;
    private BranchAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        tvTitle.setText("订单支付");
        order_id = getIntent().getStringExtra("order_id");
        remark = getIntent().getStringExtra("remark");
        uid = "" + SPUtils.get(this, null, "uid", "");
        orderCodeTv.setText("订单号：" + order_id);
        // Marks WeChat as chosen before any click, matching the initial value of payType.
        choosePayType("1");
        // Paying waits for the order detail, which gives the amount.
        payTv.setEnabled(false);
        // The presenter reports to update; the detail request starts the chain.
        presenter = new BranchAddressPresenter(this);
        presenter.getOrderDetail(uid, order_id);
    }

    private void choosePayType(String type) {
        payType = type;
        // Each call marks one pay button and unmarks the other.
        markChoice(wxPayTv, "1".equals(type));
        markChoice(aliPayTv, "2".equals(type));
    }

    private void markChoice(TextView view, boolean chosen) {
        view.setBackgroundColor(getResources().getColor(chosen ? R.color.title_blue : R.color.white));
        view.setTextColor(getResources().getColor(chosen ? R.color.white : R.color.black));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.wxPayTv:
                choosePayType("1");
                break;
            case R.id.aliPayTv:
                choosePayType("2");
                break;
            case R.id.payTv:
                // Stays disabled until an answer arrives, so a second press cannot ask for pay
                // info twice.
                payTv.setEnabled(false);
                presenter.getPayInfo(uid, order_id, payType, remark);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        ResultEntity resultEntity = handlerError(arg);
        if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderDetail_success)) {
            OrderDetailBean data = (OrderDetailBean) resultEntity.getData();
            orderDetailTv.setText(data.getDetail());
            // pay_money is in fen; 1234 is 12.34 yuan, sent to the server with a '.' whatever the locale.
            amount = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(data.getPay_money()) / 100);
            // A non-numeric pay_money makes parseDouble throw NumberFormatException; "#0.00" keeps
            // the leading zero, so 5 fen shows as 0.05.
            payMoneyTv.setText("￥" + amount);
            payTv.setEnabled(true);
        } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_prePay_success)) {
            // The result of PaymentService.pay decides the next step: null ends here, and any
            // other value is reported as the trade number.
            String tradeNo = PaymentService.pay(payType, resultEntity.getData());
            if (tradeNo == null) {
                // Nothing is reported: the order stays unpaid and can be paid later.
                MAlert.alert("支付未完成");
                payTv.setEnabled(true);
            } else {
                // amount is the string formatted from the order detail, so it is sent in yuan with
                // two decimals.
                presenter.uploadAliPayInfo(order_id, tradeNo, amount);
            }
        } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Lookingforadoctor_alipay_notify_success)) {
            MAlert.alert("支付成功");
            // Closing here ends the chain; the pay button stays disabled until then.
            finish();
        } else {
            // A failed request (handlerError has shown why): paying can be tried again.
            payTv.setEnabled(amount != null);
        }
    }
}
