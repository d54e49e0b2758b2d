/*
 * Shows fixed check-up packages: name, a sex icon, the price and the joined names of the items in
 * each package. The price shown depends on a discount window. When the item has a begin date and
 * now falls between the parsed begin and end dates, the discount price is shown with the
 * struck-through normal price; otherwise only the normal price is shown. The list is held by
 * reference and replaced whole by addData, and rows reuse a holder kept in the view tag.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.PhysicalListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TestServerFixedAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<PhysicalListBean.PhysicalBean> list;
    private Context context;

    public TestServerFixedAdapter(Context context, ArrayList<PhysicalListBean.PhysicalBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_testserver_fixedlist, parent, false);
            myViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            myViewHolder.strength = (TextView) convertView.findViewById(R.id.strength);
            myViewHolder.newPrice = (TextView) convertView.findViewById(R.id.newPrice);
            myViewHolder.oldPrice = (TextView) convertView.findViewById(R.id.oldPrice);
            myViewHolder.logoImg = (ImageView) convertView.findViewById(R.id.logoImg);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        myViewHolder.title.setText(list.get(position).getName());

        // The trimmed sex code picks the icon: "0", "1" and "2" each map to their own drawable,
        // and other values set no image here.
        if (list.get(position).getSex().trim().equals("0")) {
            myViewHolder.logoImg.setImageResource(R.drawable.nn);
        } else if (list.get(position).getSex().trim().equals("1")) {
            myViewHolder.logoImg.setImageResource(R.drawable.man);
        } else if (list.get(position).getSex().trim().equals("2")) {
            myViewHolder.logoImg.setImageResource(R.drawable.woman);
        }

        StringBuilder sb = new StringBuilder();


        //获取优惠价格
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.CHINA);

        // The old price shows only inside a discount window; a recycled row loses the one it had.
        myViewHolder.oldPrice.setText("");
        // Both dates are parsed with the pattern yyyy-M-dd HH:mm:ss, which accepts a month of one
        // or two digits. An empty begin date skips parsing and goes straight to the normal price.
        if (!"".equals(list.get(position).getDiscountBeginDate())) {


            try {
                Date beginTime = sdf.parse(list.get(position).getDiscountBeginDate());
                Date endTime = sdf.parse(list.get(position).getDiscountEndDate());
                long currentTime = System.currentTimeMillis();


                // Both ends are inclusive, so a current time exactly equal to the begin or end
                // time still gets the discount price.
                if (currentTime >= beginTime.getTime() && currentTime <= endTime.getTime()) {

                    myViewHolder.newPrice.setText("¥" + list.get(position).getDiscountPrice());
                    myViewHolder.oldPrice.setText("原价¥" + list.get(position).getPrice());
                    // The strike-through flags are set on the TextView's paint. They are never
                    // cleared, so they stay on when the view is recycled, over an empty old price.
                    myViewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    myViewHolder.newPrice.setText("¥" + list.get(position).getPrice());
                }


            } catch (ParseException e) {


                // When a date cannot be parsed, there is no discount: the normal price is shown.
                e.printStackTrace();
                myViewHolder.newPrice.setText("¥" + list.get(position).getPrice());
            }


        } else {
            myViewHolder.newPrice.setText("¥" + list.get(position).getPrice());
        }


        // Item names are joined with the 、 separator, with none after the last. Items A, B and C
        // give "A、B、C", and an empty item list gives empty text.
        for (int i = 0; i < list.get(position).getItem_list().size(); i++) {
            if (i == list.get(position).getItem_list().size() - 1) {
                sb.append(list.get(position).getItem_list().get(i).getItemname());
            } else {
                sb.append(list.get(position).getItem_list().get(i).getItemname());
                sb.append("、");
            }
        }
        myViewHolder.strength.setText(sb);

        return convertView;
    }

    /**
     * Replaces the held list by reference and redraws; nothing is appended.
     */
    public void addData(ArrayList<PhysicalListBean.PhysicalBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    class MyViewHolder {
        TextView title, strength, newPrice, oldPrice;
        ImageView logoImg;
    }
}
