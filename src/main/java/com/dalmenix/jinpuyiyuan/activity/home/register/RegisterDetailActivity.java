/*
 * Shows the doctors of one department who can be booked on a chosen day, and lets the user book a
 * time slot and go on to payment. A horizontal strip offers a month of days starting today. Each
 * day tap and each onResume asks BranchAddressPresenter for that day's schedule, and every answer
 * comes back through update as a ResultEntity keyed by event type. update refills the doctor list
 * and a parallel list of time-flag strings, then requests doctor head images and, until one has
 * been shown, a registration notice. A doctor's book button turns that doctor's flags into picker
 * labels, and the picked slot is sent as a pre-registration whose success opens the payment
 * screen.
 */
package com.dalmenix.jinpuyiyuan.activity.home.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.activity.home.finddoctor.DoctorDetailActivity;
import com.dalmenix.jinpuyiyuan.activity.pay.PayActivity;
import com.dalmenix.jinpuyiyuan.adapter.DateRecylerAdapter;
import com.dalmenix.jinpuyiyuan.adapter.NewRegisterDoctorDetailAdapter;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.DateBean;
import com.dalmenix.jinpuyiyuan.bean.DoctorRegInfoBean;
import com.dalmenix.jinpuyiyuan.bean.HeaderBean;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;
import com.dalmenix.jinpuyiyuan.bean.RegisterNotice;
import com.dalmenix.jinpuyiyuan.bean.preRegistrationBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.dialog.RxDialogDate;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

/**
 * 挂号医生详情
 */

public class RegisterDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, Observer, DateRecylerAdapter.OnItemClickListener {


    private RelativeLayout toobar;
    private RelativeLayout rlLeft;
    private ImageView leftImg;
    private TextView leftTv;
    private TextView tvTitle;
    private ImageView rightImg;
    private ListView registerDoctorList;
    private RecyclerView recyclerView;
    private List<QueryDoctorListBeanNew.DoctorItem> arraylist = new ArrayList<>();
    private DateRecylerAdapter dateRecylerAdapter;
    private RxDialogDate dialogDate;
    private NewRegisterDoctorDetailAdapter registerDoctorDetailAdapter;
    /**
     * Days offered in the date strip, in display order; its indexes are the positions of
     * dateRecylerAdapter and the values its select id takes.
     */
    private ArrayList<DateBean> dateList;
    private OptionsPickerView pvOptionsUse;
    /**
     * One entry per doctor in list, in the same order: that doctor's time_flag values joined by
     * commas, such as "1,2".
     */
    private ArrayList<String> times;
    /**
     * Labels for the time picker of the doctor being booked; setOptionsList rebuilds it on every
     * book tap.
     */
    private ArrayList<String> options;
    private String hid, uid, dept_id;
    private BranchAddressPresenter presenter;
    private int day;//点击的号
    /**
     * Must be set before the picker is shown, because the picker's select callback reads it to
     * find the doctor to book.
     */
    private int regPosition;//点击挂号的医生行
    private ArrayList<DoctorRegInfoBean.Doctor> list = new ArrayList<>();
    /**
     * Holds the first register entry's value as text, or an empty string when none is sent; only
     * "1" opens DoctorDetailActivity with isRegisted true.
     */
    private String registerInfo;//是否挂过号
    /**
     * Set once a notice dialog has been shown; after that, schedule reloads no longer request the
     * notice.
     */
    private boolean isShowedNotice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerdetail);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        // Falls back to an empty string when nothing is stored; the value is sent with every
        // schedule and booking request.
        uid = (String) SPUtils.get(RegisterDetailActivity.this, null, "uid", "");
        tvTitle.setText(getIntent().getStringExtra("title"));
        hid = getIntent().getStringExtra("hid");
        dept_id = getIntent().getStringExtra("dept_id");
        // Results of this presenter's calls reach update, tagged with BranchAddressPresenter event
        // constants.
        presenter = new BranchAddressPresenter(this);
        // Has to run here, before onResume, because getRegisterData reads dateRecylerAdapter and
        // dateList.
        initData();
    }

    private void initData() {
        dateList = new ArrayList<DateBean>();
        times = new ArrayList<String>();
        options = new ArrayList<String>();
        // Fills dateList before the adapter is built and before index 0 is read just below.
        getDateList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecylerAdapter = new DateRecylerAdapter(this, dateList);
        recyclerView.setAdapter(dateRecylerAdapter);
        dateRecylerAdapter.setOnItemClickListener(this);
        // Index 0 is the first day built by getDateList, which is today.
        day = Integer.parseInt(dateList.get(0).getDay());
        registerDoctorDetailAdapter = new NewRegisterDoctorDetailAdapter(this, this.list);
        registerDoctorDetailAdapter.setClickListener(new NewRegisterDoctorDetailAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, DoctorRegInfoBean.Doctor doctor) {
                Intent doctorDetail = new Intent(RegisterDetailActivity.this, DoctorDetailActivity.class);
                doctorDetail.putExtra("doctorId", doctor.getDoctor_id());
                // The uid field is passed as the "head" extra; update overwrites it with the head
                // value from the image response.
                doctorDetail.putExtra("head", doctor.getUid());
                doctorDetail.putExtra("doctorName", doctor.getName());
                doctorDetail.putExtra("isRegisted", "1".equals(RegisterDetailActivity.this.registerInfo) ? true : false);
                startActivity(doctorDetail);
            }

            @Override
            public void onRegistClick(int position, DoctorRegInfoBean.Doctor doctor, boolean canRegister) {
                if (!canRegister) {
                    MAlert.alert("挂号已经结束");
                    return;
                }
                // The position indexes times, which was filled in the same order as the doctor
                // list; the booking is made for the same row.
                regPosition = position;
                setOptionsList(times.get(position));
                // A new picker is built on every tap, so its labels always match the doctor just
                // tapped.
                initOptionPicker(options);
                pvOptionsUse.show();
            }
        });
        registerDoctorList.setAdapter(registerDoctorDetailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from payment or doctor detail shows fresh slots
        // for the selected day.
        getRegisterData();
    }

    private void getRegisterData() {
        showProgressDialog("请稍等", true);
        int selectId = dateRecylerAdapter.getSelectId();
        // Start and end are the same day, unpadded, so month 3 and day 5 give "<year>-3-5"; the
        // reply arrives in update.
        presenter.doctorRegInfo(dept_id, "-1", dateList.get(selectId).getYear() + "-" + dateList.get(selectId).getMonth() + "-" + dateList.get(selectId).getDay().trim(), dateList.get(selectId).getYear() + "-" + dateList.get(selectId).getMonth() + "-" + dateList.get(selectId).getDay().trim(), uid);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        view.findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                // Both the left image and its surrounding layout close the screen.
                finish();
                break;
            default:
                break;
        }
    }

    /*
     *获取每月的日期
     */
    public void getDateList() {
        Calendar c = Calendar.getInstance();
        // Year, month and weekdays come from this calendar set to GMT+8.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.CHINA);
        // monthDay is today's day number, formatted from the current time.
        int monthDay = Integer.valueOf(sdf.format(new Date()));
        // Moving the calendar to the last day of the month gives maxDay, the number of days in the
        // current month.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        int maxDay = Integer.valueOf(sdf.format(c.getTime()));
        // First run covers today through the month's last day, inclusive, and uses the year and
        // month read above.
        for (int i = monthDay; i < maxDay + 1; i++) {
            DateBean dateBean = new DateBean();
            c.set(Calendar.DAY_OF_MONTH, i);
            dateBean.setYear(year);
            dateBean.setDay(i + "");
            dateBean.setMonth(month);
            dateBean.setWeek("星期" + getWeekday(String.valueOf(c.get(Calendar.DAY_OF_WEEK))));
            dateList.add(dateBean);
        }
        // 先回到月初，避免月末日期在下个月溢出
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar is lenient, so adding one month past December rolls into January and updates
        // YEAR, which the loop below reads again.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) + 1);
        // Fills the remaining days of next month up to the day before today's number: in a 30-day
        // month with today the 10th, 21 days plus 9 days give 30 entries.
        for (int i = 1; i < monthDay; i++) {
            c.set(Calendar.DAY_OF_MONTH, i);
            DateBean dateBean = new DateBean();
            dateBean.setYear(String.valueOf(c.get(Calendar.YEAR)));
            dateBean.setDay(i + "");
            dateBean.setMonth(String.valueOf(c.get(Calendar.MONTH) + 1));
            dateBean.setWeek("星期" + getWeekday(String.valueOf(c.get(Calendar.DAY_OF_WEEK))));
            dateList.add(dateBean);
        }
    }

    /*
    * 获取当前日期是星期几<br>
    * @param dt
    * @return 当前日期是星期几
    */
    public String getWeekday(String dt) {
        // Follows Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday.
        if ("1".equals(dt)) {
            return "日";
        } else if ("2".equals(dt)) {
            return "一";
        } else if ("3".equals(dt)) {
            return "二";
        } else if ("4".equals(dt)) {
            return "三";
        } else if ("5".equals(dt)) {
            return "四";
        } else if ("6".equals(dt)) {
            return "五";
        } else if ("7".equals(dt)) {
            return "六";
        }
        // Any other input yields an empty suffix, leaving just "星期".
        return "";
    }


    @Override
    public void update(Observable observable, Object data) {
        // Only a non-null result reaches the branches and the closeProgressDialog call at the end.
        ResultEntity resultEntity = handlerError(data);
        if (resultEntity != null) {
            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_HospDoct_regInfo_success)) {
                // Both lists are cleared together so the indexes of times keep matching those of
                // list after the refill.
                if (list.size() > 0)
                    list.clear();
                if (times.size() > 0)
                    times.clear();

                DoctorRegInfoBean doctorRegInfoBean = (DoctorRegInfoBean) resultEntity.getData();
                List<DoctorRegInfoBean.Doctor> doctors = doctorRegInfoBean.getDoctor();
                list.addAll(doctors);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < doctors.size(); i++) {
                    DoctorRegInfoBean.Doctor doctor = doctors.get(i);
                    StringBuilder time = new StringBuilder();
                    // Only the first reg_list entry of each doctor is read, so every doctor must
                    // carry at least one, or get(0) throws.
                    for (int j = 0; j < doctor.getReg_list().get(0).getReg_time_list().size(); j++) {

                        // The last flag is appended without a comma, so flags 1, 2 and 3 give
                        // "1,2,3".
                        if (j == doctor.getReg_list().get(0).getReg_time_list().size() - 1) {
                            DoctorRegInfoBean.Doctor.RegTime.ItemRegTime itemRegTime = doctor.getReg_list().get(0).getReg_time_list().get(j);
                            time.append(itemRegTime.getTime_flag());
                        } else {
                            DoctorRegInfoBean.Doctor.RegTime.ItemRegTime itemRegTime = doctor.getReg_list().get(0).getReg_time_list().get(j);
                            time.append(itemRegTime.getTime_flag()).append(",");
                        }
                    }
                    times.add(time.toString());
                    // The ids are joined with a trailing comma, as in "12,15,", and sent in one
                    // head-image request.
                    sb.append(doctor.getDoctor_id()).append(",");
                }
                presenter.getDoctorImg(sb.toString());

                List<DoctorRegInfoBean.Register> register = doctorRegInfoBean.getRegister();
                // The notice is requested when no register entry arrives or when the first entry's
                // value is not 1, and only while no notice has been shown yet.
                if (!isShowedNotice) {
                    //提醒
                    if (register != null && !register.isEmpty()) {
                        if (!(register.get(0).getRegister() == 1)) {
                            presenter.getRegisterNotice();
                        }
                    } else {
                        presenter.getRegisterNotice();
                    }
                }
                // Recomputed on every schedule load, so it follows the latest reply rather than
                // the first one.
                registerInfo = register != null && !register.isEmpty() ? "" + register.get(0).getRegister() : "";
                registerDoctorDetailAdapter.setRegisters(register);
                // The adapter gets the refilled list right away; head images are merged into these
                // same objects when their reply arrives.
                registerDoctorDetailAdapter.addData(list);
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_HospDoct_regInfo_faile)) {
                MAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderReg_success)) {
                preRegistrationBean preRegistrationBean = (preRegistrationBean) resultEntity.getData();
                Intent pay = new Intent(RegisterDetailActivity.this, PayActivity.class);
                pay.putExtra("order_id", preRegistrationBean.getHospOrderId());
                pay.putExtra("remark", preRegistrationBean.getHospRemark());
                startActivity(pay);
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Order_orderReg_faile)) {
                MAlert.alert(resultEntity.getMsg());
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Lookingforadoctor_head_success)) {
                HeaderBean headerBean = (HeaderBean) resultEntity.getData();
                List<HeaderBean.ListBean> headerList = headerBean.getList();
                // For each doctor, the first header entry with the same doctor_id and a non-empty
                // head wins; doctors with no match keep their current uid.
                for (DoctorRegInfoBean.Doctor doctor : list) {
                    for (HeaderBean.ListBean listBean : headerList) {
                        if (doctor.getDoctor_id().equals(listBean.getHead().getDoctor_id()) && !TextUtils.isEmpty(listBean.getHead().getHead())) {
                            doctor.setUid(listBean.getHead().getHead());
                            break;
                        }
                    }
                }
                // Refreshes the rows so the merged head values are shown.
                registerDoctorDetailAdapter.addData(list);
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_Post_registerNotice_success)) {
                RegisterNotice registerNotice = (RegisterNotice) resultEntity.getData();
                new AlertDialog.Builder(RegisterDetailActivity.this)
                        .setTitle(registerNotice.getTitle())
                        .setMessage(Html.fromHtml(registerNotice.getContent()))
                        .setNegativeButton("我知道了", null)
                        .show();
                // Set only after a notice has actually arrived, so a failed notice request is
                // retried on the next schedule load.
                isShowedNotice = true;
            }
            // Closes the dialog opened by getRegisterData or the date tap, and also runs for
            // booking and image replies.
            closeProgressDialog();
        }
    }

    private void setOptionsList(String timeType) {
        if (options.size() > 0)
            options.clear();
        // "1,3" becomes the labels "08:00-11:30" and "17:00-次日08:00"; a flag other than 1, 2 or 3
        // adds no label.
        if (timeType.contains(",")) {
            String[] regTime = timeType.split(",");
            for (int i = 0; i < regTime.length; i++) {
                if (regTime[i].equals("1")) {
                    options.add("08:00-11:30");
                } else if (regTime[i].equals("2")) {
                    options.add("13:00-17:00");
                } else if (regTime[i].equals("3")) {
                    options.add("17:00-次日08:00");
                }
            }
        } else {
            if (timeType.equals("1")) {
                options.add("08:00-11:30");
            } else if (timeType.equals("2")) {
                options.add("13:00-17:00");
            } else if (timeType.equals("3")) {
                options.add("17:00-次日08:00");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        showProgressDialog("请稍等", true);
        // Storing the selection lets getRegisterData on a later resume reload this same day.
        dateRecylerAdapter.setSelectId(position);
        day = Integer.parseInt(dateList.get(position).getDay());
        // Sends the same request as getRegisterData, but for the tapped index and without trimming
        // the day.
        presenter.doctorRegInfo(dept_id, "-1", dateList.get(position).getYear() + "-" + dateList.get(position).getMonth() + "-" + dateList.get(position).getDay(), dateList.get(position).getYear() + "-" + dateList.get(position).getMonth() + "-" + dateList.get(position).getDay(), uid);
    }


    private void initOptionPicker(ArrayList<String> options) {//条件选择器初始化
        // The select callback fires when the user confirms a slot; options1 is the picked row.
        pvOptionsUse = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is used directly as an index into the reg_time_list of the tapped
                // doctor's first reg_list entry.
                DoctorRegInfoBean.Doctor doctor = list.get(regPosition);
                DoctorRegInfoBean.Doctor.RegTime.ItemRegTime itemRegTime = doctor.getReg_list().get(0).getReg_time_list().get(options1);
                // Books the chosen slot with its ids and fees; success or failure comes back to
                // update as an orderReg event.
                presenter.preRegistration(uid, itemRegTime.getReg_id(), itemRegTime.getReg_level(), dept_id, doctor.getDoctor_id(), doctor.getReg_list().get(0).getReg_date(), itemRegTime.getTime_flag(), itemRegTime.getReg_fee(), itemRegTime.getTreat_fee());
            }
        })
                .setTitleText("选择挂号时间")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setSelectOptions(0, 1)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(0xFFCCCCCC)
                .setBgColor(0xFFFFFFFF)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xff000000)
                .setCancelColor(0xff000000)
                .setSubmitColor(0xff000000)
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // A single-column list is set, so only options1 carries a choice.
        pvOptionsUse.setPicker(options);
    }
}
