/*
 * Shows one of four kinds of personal records in the same card layout: visit orders (type 1),
 * prescription payments (type 2), lab reports (type 3) and inpatient stays (type 4). Whichever
 * constructor or addData overload is called sets both the list and the type. getItemCount and
 * onBindViewHolder then read only the list that matches the current type. Each card fills four
 * label and value pairs, a title and a time. Cards of types 2 to 4 also show a details link, and
 * taps on those cards reach the OnItemClick set through setOnItemClick, with the row position.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.HospRecord;
import com.dalmenix.jinpuyiyuan.bean.InHosBean;
import com.dalmenix.jinpuyiyuan.bean.LaborRecordBean;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordBean;

import java.util.List;

public class MeHosAdapter extends RecyclerView.Adapter<MeHosAdapter.MyViewHolder>{
    private Context context;
    /**
     * Only the list for the current type is read, so the other three may stay null.
     */
    private List<HospRecord.Orders> orderList;
    private List<RecipeRecordBean.PayListBean> payList;
    private List<LaborRecordBean.Reports.ReportInfo> reportList;
    private List<InHosBean.Pat> patientList;
    /**
     * Selects which list is read and how its fields map onto the card. Any value other than 1 to 4
     * makes the adapter show no rows.
     */
    private int type;
    /**
     * Must be set before a type 2, 3 or 4 card is tapped, because the click handlers call it
     * without a null check.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The trailing String only tells this overload apart from the others. All four take a List,
     * and lists of different element types erase to the same type, so they cannot differ by the
     * list alone.
     */
    public MeHosAdapter(Context context, List<HospRecord.Orders> list, int type,String str) {
        this.context = context;
        this.orderList = list;
        this.type = type;
    }

    /**
     * Chosen by passing a float as the last argument. Sets the prescription payment list used by
     * type 2.
     */
    public MeHosAdapter(Context context, List<RecipeRecordBean.PayListBean> list, int type, float flaot) {
        this.context = context;
        this.payList = list;
        this.type = type;
    }

    /**
     * Chosen by passing an int as the last argument. Sets the lab report list used by type 3.
     */
    public MeHosAdapter(Context context, List<LaborRecordBean.Reports.ReportInfo> list, int type, int flaot) {
        this.context = context;
        this.reportList = list;
        this.type = type;
    }

    /**
     * The form with no extra argument, which sets the inpatient list used by type 4.
     */
    public MeHosAdapter(Context context, List<InHosBean.Pat> list, int type) {
        this.context = context;
        this.patientList = list;
        this.type = type;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mehos, null, false);
        return new MyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Each case rewrites the labels, values, title, time and the visibility of the link and
        // the status image. A recycled holder may have shown a different row, so nothing can be
        // left as it was.
        switch (type) {
            case 1:
                // The spacer under the last row is hidden and shown again under any other row, as
                // holders are recycled.
                holder.space.setVisibility(position == orderList.size()-1 ? View.GONE : View.VISIBLE);
                HospRecord.Orders order = orderList.get(position);
                holder.firstName.setText("姓名");
                holder.firstValue.setText(order.getPat_name());
                holder.twoName.setText("就诊序号");
                holder.twoValue.setText(order.getClinicid());
                holder.threeName.setText("就诊科室");
                holder.threeValue.setText(order.getDept_id());
                holder.fourName.setText("就诊医生");
                holder.fourValue.setText(order.getDoctor_id());
                // Visit orders have no details link and no payment status, so both are hidden and
                // this type sets no click handlers.
                holder.queryDetail.setVisibility(View.GONE);
                holder.payStatus.setVisibility(View.GONE);
                holder.titleName.setText("个人信息");
                holder.repTime.setText(order.getDate());
                break;
            case 2:
                holder.space.setVisibility(position == payList.size()-1 ? View.GONE : View.VISIBLE);
                RecipeRecordBean.PayListBean bean = payList.get(position);
                holder.firstName.setText("医生姓名");
                holder.firstValue.setText(bean.getDoctor_name());
                holder.twoName.setText("就诊科室");
                holder.twoValue.setText(bean.getDept_name());
                holder.threeName.setText("收据号");
                holder.threeValue.setText(bean.getReceipt_id());
                holder.fourName.setText("总金额");
                // The amount is stored as a whole number of cents, so "12345" becomes 123.45 and
                // the float's text is shown. A non-numeric string throws.
                holder.fourValue.setText(Float.parseFloat(bean.getPay_amout())/100.0f+"");
                holder.titleName.setText("处方信息");
                holder.repTime.setText(bean.getReceipt_date());
                holder.queryDetail.setVisibility(View.VISIBLE);
                holder.payStatus.setVisibility(View.VISIBLE);
                // Status "1" shows the paid image and "2" the refunded image; anything else shows
                // the to-pay image. A null status throws.
                if (payList.get(position).getOrder_status().equals("1")){

                        holder.payStatus.setImageResource(R.drawable.payed);

                }else if(payList.get(position).getOrder_status().equals("2")){
                    holder.payStatus.setImageResource(R.drawable.refunded);
                }
                else{
                    holder.payStatus.setImageResource(R.drawable.topay);
                }
                holder.queryDetail.setText("查看详情");

                // The details link and the whole card report the same position, which is captured
                // when the row is bound.
                holder.queryDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });
                break;
            case 3:
                holder.space.setVisibility(position == reportList.size()-1 ? View.GONE : View.VISIBLE);
                LaborRecordBean.Reports.ReportInfo report = reportList.get(position);
                holder.firstName.setText("检查项目");
                holder.firstValue.setText(report.getItem_name());
                holder.twoName.setText("诊断");
                holder.twoValue.setText(report.getDiagnosis());
                holder.threeName.setText("科室名称");
                holder.threeValue.setText(report.getDept_name());
                holder.fourName.setText("报告类型");
                // Codes 0, 1 and 2 name the report type; any other code shows none.
                if ("0".equals(report.getReport_type().trim()))
                    holder.fourValue.setText("普通检验报告");
                else if ("1".equals(report.getReport_type().trim()))
                    holder.fourValue.setText("药敏检验报告");
                else if ("2".equals(report.getReport_type().trim()))
                    holder.fourValue.setText("检查报告");
                else
                    holder.fourValue.setText("");
                holder.titleName.setText("化验信息");
                holder.repTime.setText(report.getReport_time());
                holder.queryDetail.setVisibility(View.VISIBLE);
                // Lab reports carry no payment status, so the status image is hidden while the
                // details link stays.
                holder.payStatus.setVisibility(View.GONE);
                holder.queryDetail.setText("查看详情");

                holder.queryDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });
                break;
            case 4:
                holder.space.setVisibility(position == patientList.size()-1 ? View.GONE : View.VISIBLE);

                InHosBean.Pat patient = patientList.get(position);
                holder.firstName.setText("姓名");
                holder.firstValue.setText(patient.getPatientname());
                holder.twoName.setText("科室名称");
                holder.twoValue.setText(patient.getDeptname());
                holder.threeName.setText("住院号码");
                holder.threeValue.setText(patient.getPatientno());
                holder.fourName.setText("病人费别名称");
                holder.fourValue.setText(patient.getPatientnature());
                holder.queryDetail.setVisibility(View.VISIBLE);
                holder.payStatus.setVisibility(View.GONE);
                holder.titleName.setText("住院信息");
                holder.repTime.setText(patient.getIndate());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });

                // For inpatient stays the link text points to the inpatient payment records. The
                // link and the card pass the position to the same callback, which leaves the
                // caller to decide what to open.
                holder.queryDetail.setText("查看住院缴费记录");

                holder.queryDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick.setOnItemClic(position);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list of the current type, so that list must not be null. Any
        // other type gives an empty list.
        if (type == 1) {
            return orderList.size();
        } else if (type == 2) {
            return payList.size();
        } else if (type == 3) {
            return reportList.size();
        } else if (type == 4) {
            return patientList.size();
        } else {
            return 0;
        }
    }


    //添加数据的方法

    public void addData(List<HospRecord.Orders> list, int type,String str) {
        // Each addData overload replaces one list and may switch the type, then binds every row
        // again. As with the constructors, the extra parameter only selects the overload.
        this.orderList = list;
        this.type = type;
        notifyDataSetChanged();
    }

    //添加数据的方法
    public void addData(List<RecipeRecordBean.PayListBean> list, int type,float flaot) {
        // Replaces the payment list and switches to its type before the redraw.
        this.payList = list;
        this.type = type;
        notifyDataSetChanged();
    }


    //添加数据的方法

    public void addData(List<LaborRecordBean.Reports.ReportInfo> list, int type,int flaot) {
        // Replaces the report list and switches to its type before the redraw.
        this.reportList = list;
        this.type = type;
        notifyDataSetChanged();
    }

    //添加数据的方法

    public void addData(List<InHosBean.Pat> list, int type) {
        // Replaces the inpatient list and switches to its type before the redraw.
        this.patientList = list;
        this.type = type;
        notifyDataSetChanged();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The same views serve all four types: the Name views hold the labels and the Value views
         * hold the data.
         */
        private TextView firstName, twoName, threeName, fourName, firstValue, twoValue, threeValue, fourValue, titleName, repTime, queryDetail;
        private ImageView payStatus;
        private View itemView;
        private View space;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            firstName = (TextView) itemView.findViewById(R.id.firstName);
            twoName = (TextView) itemView.findViewById(R.id.twoName);
            threeName = (TextView) itemView.findViewById(R.id.threeName);
            fourName = (TextView) itemView.findViewById(R.id.fourName);

            firstValue = (TextView) itemView.findViewById(R.id.firstValue);
            twoValue = (TextView) itemView.findViewById(R.id.twoValue);
            threeValue = (TextView) itemView.findViewById(R.id.threeValue);
            fourValue = (TextView) itemView.findViewById(R.id.fourValue);

            titleName = (TextView) itemView.findViewById(R.id.titleName);
            repTime = (TextView) itemView.findViewById(R.id.repTime);
            queryDetail = (TextView) itemView.findViewById(R.id.queryDetail);
            payStatus = (ImageView) itemView.findViewById(R.id.payStatus);

            // A plain view under the card, which the bind hides for the last row only.
            space = itemView.findViewById(R.id.space);

        }



    }


    public interface OnItemClick {
        /**
         * Called with the position of the tapped card or details link, as it was captured at bind
         * time.
         */
        public void setOnItemClic(int position);
    }
}
