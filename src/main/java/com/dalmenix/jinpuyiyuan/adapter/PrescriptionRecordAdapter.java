/*
 * Binds prescription payment records into rows of a multi-layout common adapter. Each row shows
 * the department, receipt date, doctor and total amount, with a status label styled by
 * order_status. There is one view type, and rows are read from the adapter's own list by position.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordBean;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.MutiplyCommonAdapter;
import com.dalmenix.jinpuyiyuan.utils.commonadapter.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class PrescriptionRecordAdapter extends MutiplyCommonAdapter<RecipeRecordBean.PayListBean> {
    /**
     * Replaced by addData; getCount and convert read rows from this field rather than from
     * convert's payListBean argument.
     */
    List<RecipeRecordBean.PayListBean> datas;

    public PrescriptionRecordAdapter(Context context, List<RecipeRecordBean.PayListBean> datas, int... layoutIds) {
        super(context,  datas, layoutIds);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Swaps in a new list instead of appending to it, then redraws.
     */
    public void addData(List<RecipeRecordBean.PayListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0.
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, RecipeRecordBean.PayListBean payListBean, int layoutId, int position) {
        holder.setVisible(R.id.payStatusTv, true);
        holder.setText(R.id.medica_content, "就诊科室:" + datas.get(position).getDept_name());
        // The receipt date is shown exactly as received.
        holder.setText(R.id.medica_time, datas.get(position).getReceipt_date());
        holder.setText(R.id.medica_department, "就诊医生: " + datas.get(position).getDoctor_name());
        // pay_amout is divided by 100 and shown with two decimals: "3580" gives 35.80.
        holder.setText(R.id.medica_money, "总费用:  " + new DecimalFormat("#0.00").format(Double.parseDouble(datas.get(position).getPay_amout()) / 100.f));
        // "0" gives a red, enabled label; "1" and "2" use a gray background with their own text
        // colours. Any other value leaves the label unchanged, and no click handler is attached
        // here.
        if (datas.get(position).getOrder_status().equals("0")) {
            holder.setText(R.id.payStatusTv, "未付款");
            holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.red));
            holder.getView(R.id.payStatusTv).setEnabled(true);
            holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemredbg));
        } else if (datas.get(position).getOrder_status().equals("1")) {
            holder.setText(R.id.payStatusTv, "已付款");
            holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.black));
            holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
        } else if (datas.get(position).getOrder_status().equals("2")) {
            holder.setText(R.id.payStatusTv, "已退款");
            holder.setTextColor(R.id.payStatusTv, mContext.getResources().getColor(R.color.work_address));
            holder.getView(R.id.payStatusTv).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_payorder_itemgraybg));
        }
    }

    @Override
    public void getItemPosition(int position) {

    }
}
