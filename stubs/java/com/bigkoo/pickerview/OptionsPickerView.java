// Stands in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView, served by no registry), one level of
// options: a dialog at the bottom of the screen over a coloured mask, with a bar (取消 / title / 确定) above the list of
// options; a tap picks an option (drawn in the centre colour), 确定 calls the select listener with its index.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPickerView {
    private static final int OUTER_TEXT_COLOR = 0xffa8a8a8;
    private final Builder b;
    private final Dialog dialog;
    private final ListView list;
    private final ArrayList<String> options = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    private OptionsPickerView(final Builder builder) {
        b = builder;
        Context context = b.context;
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(b.backgroundId);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(b.bgColor);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(b.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", b.cancelColor, b.subCalSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView submit = text(context, "确定", b.submitColor, b.subCalSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A list may have no checked row here, for example when setSelectOptions named an
                // index outside the items, and then 确定 only closes the dialog. The library's wheel
                // always has a current item to report.
                int picked = list.getCheckedItemPosition();
                dialog.dismiss();
                if (picked >= 0 && b.listener != null) b.listener.onOptionsSelect(picked, 0, 0, v);
            }
        });
        bar.addView(cancel);
        bar.addView(text(context, b.titleText, b.titleColor, b.titleSize), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                boolean picked = position == list.getCheckedItemPosition();
                String label = b.label1 != null && (picked || !b.centerLabel) ? b.label1 : "";
                item.setText(options.get(position) + label);
                item.setTextColor(picked ? b.textColorCenter : OUTER_TEXT_COLOR);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize);
                int padding = (int) (item.getTextSize() * (b.lineSpacingMultiplier - 1) / 2);
                item.setPadding(item.getPaddingLeft(), padding, item.getPaddingRight(), padding);
                return item;
            }
        };
        // Options are listed in a scrolling list and picked by a tap in this stub, unlike
        // Android-PickerView, where the user turns a wheel until the option sits in its centre
        // band.
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(b.dividerColor));
        list.setDividerHeight(1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });
        panel.addView(bar);
        panel.addView(list);
        mask.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(mask);
    }

    private static TextView text(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    public void setPicker(ArrayList<String> items) {
        options.clear();
        options.addAll(items);
        adapter.notifyDataSetChanged();
        list.clearChoices();
        if (b.option1 >= 0 && b.option1 < options.size()) list.setItemChecked(b.option1, true);
    }

    public void show() {
        dialog.show();
    }

    public interface OnOptionsSelectListener {
        /** options1: the picked index; option2 and options3 are 0, as this picker has one level. */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int contentTextSize = 18, titleSize = 18, subCalSize = 17;
        private int option1;
        private float lineSpacingMultiplier = 1.6f;
        private int dividerColor = 0xffd5d5d5, bgColor = 0xffffffff, titleBgColor = 0xfff5f5f5, titleColor = 0xff000000;
        private int cancelColor = 0xff057dff, submitColor = 0xff057dff, textColorCenter = 0xff2a2a2a;
        private boolean centerLabel = true;
        private String label1;
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            contentTextSize = sizeSp;
            return this;
        }

        public Builder setTitleSize(int sizeSp) {
            titleSize = sizeSp;
            return this;
        }

        /** Text size of 取消 and 确定. */
        public Builder setSubCalSize(int sizeSp) {
            subCalSize = sizeSp;
            return this;
        }

        /** The option picked at first; option2 belongs to a second level, which this picker has not. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        /** Colour of the picked option. */
        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** true: the label follows the picked option only; false: every option. */
        public Builder isCenterLabel(boolean center) {
            centerLabel = center;
            return this;
        }

        /** Text after each option; the second and third belong to levels this picker has not. */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            return this;
        }

        /** Colour of the mask over the screen behind the picker. */
        public Builder setBackgroundId(int color) {
            backgroundId = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
