/*
 * Binds order records into rows for a multi-layout common adapter, whose convert call fills each
 * row's ViewHolder. orderType picks one of three row formats. "1" shows a registration with its
 * half-day and department, "3" shows a health-check package, and any other value shows an
 * inpatient deposit with its payment channel. For the first two, pay_status sets the status
 * label's text, colour and background. Tapping the label opens PayActivity for unpaid orders and
 * OrderDetailActivity otherwise.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.OrderDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.bean.OrderBean;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.ViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentRecordAdapter extends MutiplyCommonAdapter<OrderBean> {
    /**
     * getCount and convert read rows from this field by position, not from convert's orderBean
     * argument.
     */
    List<OrderBean> datas;
    /**
     * Compared with equals in convert, so it must not be null.
     */
    String orderType;


    public PaymentRecordAdapter(Context context, String type, List<OrderBean> datas, int... layoutIds) {
        super(context, datas, layoutIds);
        this.datas = datas;
        this.orderType = type;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Swaps the list and the order type together so rows are never drawn with a mismatched format.
     */
    public void addData(List<OrderBean> list, String orderType) {
        this.datas = list;
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0.
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, final OrderBean orderBean, int layoutId, final int position) {
        // Date-only format shared by the registration and health-check branches and used to
        // reformat deposit times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //这种支付类型
        if (orderType.equals("1")) {

            holder.setVisible(R.id.payStatusTv, true);
            // is_am "1" picks the morning text, "2" the afternoon text and any other value the
            // evening text; trim tolerates surrounding spaces.
            if (datas.get(position).getIs_am().trim().equals("1")) {
                holder.setText(R.id.medica_content, "挂号:  " + datas.get(position).getReg_date() + "  上午");
            } else if (datas.get(position).getIs_am().trim().equals("2")) {
                holder.setText(R.id.medica_content, "挂号:  " + datas.get(position).getReg_date() + "  下午");
            } else {
                holder.setText(R.id.medica_content, "挂号:  " + datas.get(position).getReg_date() + "  夜晚");
            }

            // create_time is taken as seconds and multiplied by 1000 for Date's milliseconds, e.g.
            // "1500000000" becomes 1500000000000.
            holder.setText(R.id.medica_time, sdf.format(new Date(Long.parseLong(datas.get(position).getCreate_time()) * 1000L)));
            holder.setText(R.id.medica_department, "科室:  " + datas.get(position).getDept_name());
            // The price string is divided by 100 and shown with two decimals: "1250" gives 12.50
            // and "5" gives 0.05.
            holder.setText(R.id.medica_money, "费用:  " + new DecimalFormat("#0.00").format(Double.parseDouble(datas.get(position).getPrice()) / 100.f));
            // "0" gives a red label on a red background and is the only case that enables the
            // view. "1" and "2" use a gray background with their own text colours. "3" sets only
            // text and background. Any other value leaves the label as it was.
            if (datas.get(position).getPay_status().equals("0")) {
                holder.setText(R.id.payStatusTv, "未付款");
                holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.red));
                holder.getView(R.id.payStatusTv).setEnabled(true);
                holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemredbg));
            } else if (datas.get(position).getPay_status().equals("1")) {
                holder.setText(R.id.payStatusTv, "已付款");
                holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.black));
                holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
            } else if (datas.get(position).getPay_status().equals("2")) {
                holder.setText(R.id.payStatusTv, "已退款");
                holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.work_address));
                holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
            } else if (datas.get(position).getPay_status().equals("3")) {
                holder.setText(R.id.payStatusTv, "退款中");
                holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
            }

        } else if (orderType.equals("3")) {
            holder.setVisible(R.id.payStatusTv, true);
            holder.setText(R.id.medica_content, "体检:" + datas.get(position).getDept_name());
            holder.setText(R.id.medica_time, sdf.format(new Date(Long.parseLong(datas.get(position).getCreate_time()) * 1000L)));
            // is_menu "1" means a self-chosen package; every other value is shown as a fixed
            // package.
            if (datas.get(position).getIs_menu().equals("1")) {
                holder.setText(R.id.medica_department, "体检套餐类型:  自选体检套餐");
            } else {
                holder.setText(R.id.medica_department, "体检套餐类型:  固定体检套餐");
            }
            holder.setText(R.id.medica_money, "费用:  " + new DecimalFormat("#0.00").format(Double.parseDouble(datas.get(position).getPrice()) / 100.f));

            // Same status mapping as the registration branch, written as a string switch, so a
            // null status throws.
            switch (datas.get(position).getPay_status()) {
                case "0":
                    holder.setText(R.id.payStatusTv, "未付款");
                    holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.red));
                    holder.getView(R.id.payStatusTv).setEnabled(true);
                    holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemredbg));
                    break;
                case "1":
                    holder.setText(R.id.payStatusTv, "已付款");
                    holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.black));
                    holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
                    break;

                case "2":
                    holder.setText(R.id.payStatusTv, "已退款");
                    holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.work_address));
                    holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
                    break;
                case "3":
                    holder.setText(R.id.payStatusTv, "退款中");
                    holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
                    break;

                default:
                    break;
            }

        } else {
            // trade_time is parsed as a full timestamp and shown date-only; if parsing fails, the
            // time view keeps whatever text it had.
            SimpleDateFormat tradeTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                holder.setText(R.id.medica_time, sdf.format(tradeTimeFormat.parse(datas.get(position).getTrade_time())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The content line shows the raw trade_time string, not a formatted one.
            holder.setText(R.id.medica_content, "住院预交金:  " + datas.get(position).getTrade_time());

            // Deposit rows hide the status label.
            holder.setVisible(R.id.payStatusTv, false);
            // pay_type "6" is shown as payment at the hospital window; every other value as in-app
            // payment.
            if (datas.get(position).getPay_type().equals("6")) {
                holder.setText(R.id.medica_department, "支付方式:  " + "医院窗口支付");

            } else {
                holder.setText(R.id.medica_department, "支付方式:  " + "app支付");
            }
            // Unlike price above, pay_fee is not divided by 100: "12.5" shows as 12.50.
            holder.setText(R.id.medica_money, "费用:  " + new DecimalFormat("#0.00").format(Double.parseDouble(datas.get(position).getPay_fee())));
        }

        // Attached on every bind for all order types. The status is read when the tap happens, so
        // the target screen follows the current data at that position. Both screens receive
        // order_code as "order_id".
        holder.getView(R.id.payStatusTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas.get(position).getPay_status().equals("0")) {
                    Intent intent = new Intent(mContext, PayActivity.class);
                    intent.putExtra("order_id", datas.get(position).getOrder_code());
                    intent.putExtra("remark", "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("order_id", datas.get(position).getOrder_code());
                    mContext.startActivity(intent);
                }

            }
        });
    }

    @Override
    public void getItemPosition(int position) {

    }
}
