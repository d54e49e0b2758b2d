/*
 * Shows a dialog listing one-hour time slots between two hours, wrapping past midnight when the
 * start hour is later than the end hour. Every constructor inflates the layout through initView.
 * The five-argument one then builds the slot strings, hands them with the ListView to DateAdapter,
 * forwards each scroll position to the adapter, sizes the window and closes the dialog on the
 * confirm button.
 */
package com.dalmenix.jinpuyiyuan.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.adapter.DateAdapter;

import java.util.ArrayList;

public class RxDialogDate extends RxDialog {
    private ArrayList<String> list;
    private ListView dateList;
    private Button sureBtn;
    private TextView titleTv;

    public RxDialogDate(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RxDialogDate(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RxDialogDate(Context context) {
        super(context);
        initView();
    }

    public RxDialogDate(Context context, float alpha, int gravity) {
        super(context, alpha, gravity);
        initView();
    }

    public RxDialogDate(Context context, int startTime, int endTime, String titleStr, String sureStr) {
        super(context);
        // initView must run first, because it assigns titleTv, sureBtn and dateList, which are
        // null until then.
        initView();
        list = new ArrayList<>();
        titleTv.setText(titleStr);
        sureBtn.setText(sureStr);
        // A start hour later than the end hour means the range crosses midnight; e.g. 22 to 2
        // yields 22:00-23:00, 23:00-24:00, 0:00-1:00 and 1:00-2:00.
        if (startTime > endTime) {
            for (int i = startTime; i < 24; i++) {
                list.add(i + ":00-" + (i + 1) + ":00");
            }
            for (int i = 0; i < endTime; i++) {
                list.add(i + ":00-" + (i + 1) + ":00");
            }
        } else {
            // Equal start and end hours leave the list empty; e.g. 9 to 11 gives 9:00-10:00 and
            // 10:00-11:00.
            for (int i = startTime; i < endTime; i++) {
                list.add(i + ":00-" + (i + 1) + ":00");
            }
        }
        final DateAdapter mDateAdapter = new DateAdapter(context, list, dateList);
        dateList.setAdapter(mDateAdapter);
        setListDialogWidth();
        dateList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Called on every scroll so the row below the top of the visible range is the one
                // highlighted.
                mDateAdapter.setFirstVisibleItem(firstVisibleItem);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // start near the middle of the adapter's range so the list can scroll both ways
        dateList.setSelection(Integer.MAX_VALUE / 2 + 8);
        // Touching outside the dialog doesn't dismiss it, so the confirm button's cancel() is the
        // in-dialog way to close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the window width to 60% of the display width, truncated to an int, e.g. 648 px on a
     * 1080 px wide display; the height is left as the window attributes already had it.
     */
    public void setListDialogWidth() {
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.6);
        this.getWindow().setAttributes(p);
    }

    private void initView() {
        // Inflated without a parent and then installed with setContentView; the window width is
        // set separately by setListDialogWidth.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_date, null);
        dateList = (ListView) v.findViewById(R.id.dateList);
        titleTv = (TextView) v.findViewById(R.id.titleTv);
        sureBtn = (Button) v.findViewById(R.id.sureBtn);
        setContentView(v);
    }
}
