/*
 * Builds a full-width popup whose wheels start at the current date and time. The constructor fills
 * every wheel, sets their positions, and only then attaches listeners, so later year or month
 * changes rebuild the day wheel through updateDays. Wheel indices map directly to values: the year
 * index into years, the month and day as index plus one, and the hour and minute as the index
 * itself. Confirm formats these values and calls one of the two listener methods. Both buttons
 * dismiss the popup.
 */
package com.dalmenix.jinpuyiyuan.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.utils.wheelview.OnWheelChangedListener;
import com.dalmenix.jinpuyiyuan.utils.wheelview.WheelView;
import com.dalmenix.jinpuyiyuan.utils.wheelview.adapter.ArrayWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * 预约时间选择：年、月、日、时、分滚轮，可选今年和明年的每个月，初始停在当前时间；确定后按开始或结束时间回调
 */
public class YuYueChooseTimePopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the picked time as strings: the year as digits, the other parts zero-padded to two
     * digits, for example "2025", "03", "07", "09", "05".
     */
    public interface onFinishedLisenter {
        void getBeginTime(String year, String month, String day, String hour, String minute);

        void getEndTime(String year, String month, String day, String hour, String minute);
    }

    private Context context;
    private onFinishedLisenter lisenter;
    /**
     * true: 选的是开始时间 (getBeginTime)，false: 结束时间 (getEndTime)
     */
    private boolean isBegin;
    /**
     * time is the hour wheel and min the minute wheel.
     */
    private WheelView year, month, day, time, min;
    /**
     * Kept so that a year-wheel index can be turned back into its year value in updateDays and
     * onClick.
     */
    private Integer[] years;

    public YuYueChooseTimePopwindow(Context context, onFinishedLisenter lisenter, boolean isBegin) {
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_choose_time, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.lisenter = lisenter;
        this.isBegin = isBegin;
        // Focusable, so the popup takes key events such as back.
        setFocusable(true);
        // A background lets a touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setAnimationStyle(R.style.popupwindow_anim_style);
        View view = getContentView();
        year = (WheelView) view.findViewById(R.id.year);
        month = (WheelView) view.findViewById(R.id.month);
        day = (WheelView) view.findViewById(R.id.day);
        time = (WheelView) view.findViewById(R.id.time);
        min = (WheelView) view.findViewById(R.id.min);
        view.findViewById(R.id.cancelTv).setOnClickListener(this);
        view.findViewById(R.id.sureTv).setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        // This year and next year.
        years = range(now.get(Calendar.YEAR), now.get(Calendar.YEAR) + 1);
        year.setViewAdapter(new ArrayWheelAdapter<>(context, years));
        // Months 1 to 12 sit at indices 0 to 11, the same numbering as Calendar.MONTH.
        month.setViewAdapter(new ArrayWheelAdapter<>(context, range(1, 12)));
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            // Zero-pads each hour, for example 7 becomes "07".
            hours[i] = String.format(Locale.CHINA, "%02d", i);
        }
        // String items are shown with the hour suffix.
        time.setViewAdapter(new ArrayWheelAdapter<>(context, hours));
        min.setViewAdapter(new ArrayWheelAdapter<>(context, range(0, 59)));
        // Calendar.MONTH is zero-based, matching the month index. The year wheel stays at index 0,
        // the current year.
        month.setCurrentItem(now.get(Calendar.MONTH));
        // Must run before the day is set, so that the day wheel already has the current month's
        // length.
        updateDays();
        // The day of month counts from 1 and the index from 0, so the 15th sits at index 14.
        day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        time.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        min.setCurrentItem(now.get(Calendar.MINUTE));
        // Attached to both the year and month wheels, because February's length depends on the
        // year.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        year.addChangingListener(monthChanged);
        month.addChangingListener(monthChanged);
    }

    /**
     * Both ends are included; for example, range(1, 12) gives 12 items, 1 through 12.
     */
    private static Integer[] range(int from, int to) {
        Integer[] items = new Integer[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = from + i;
        }
        return items;
    }

    /**
     * The day wheel holds the days of the chosen month; a day past its end moves to the last one.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // The day is fixed to 1 so that a lenient Calendar cannot roll into the next month, as
        // today's date would when it is the 31st and February is chosen.
        calendar.set(years[year.getCurrentItem()], month.getCurrentItem(), 1);
        // For example, February of a leap year gives 29 and April gives 30.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the chosen day within the month; index 30 (the 31st) becomes 29 (the 30th) when
        // April is chosen.
        int current = Math.min(day.getCurrentItem(), days - 1);
        // A new adapter is installed on every change, and the clamped position is set after it.
        day.setViewAdapter(new ArrayWheelAdapter<>(context, range(1, days)));
        day.setCurrentItem(current);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sureTv) {
            String y = String.valueOf(years[year.getCurrentItem()]);
            // Month index 0 becomes "01".
            String mo = twoDigits(month.getCurrentItem() + 1);
            String d = twoDigits(day.getCurrentItem() + 1);
            String h = twoDigits(time.getCurrentItem());
            String m = twoDigits(min.getCurrentItem());
            if (isBegin) {
                lisenter.getBeginTime(y, mo, d, h, m);
            } else {
                lisenter.getEndTime(y, mo, d, h, m);
            }
        }
        // Runs for every click, so cancel closes the popup without calling the listener.
        dismiss();
    }
}
