/*
 * Lists selectable items with name, price and a count, with plus and minus buttons that change the
 * count. Each click first updates the row's count text and buttons directly. It then reports the
 * item's trimmed department and item id to the IGoodsCardRA callback, with a flag for add or
 * remove, and asks the list to redraw. Because getView rebinds every row from getSelects, the
 * count shown after that redraw is whatever getSelects then returns, not the text set in the click
 * handler.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.OptionMenuBean;
import com.dalmenix.jinpuyiyuan.interfaces.IGoodsCardRA;

import java.util.ArrayList;

public class ShopCartAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<OptionMenuBean.Depts.Items> list;
    private Context context;
    private IGoodsCardRA goodsCard;
    String deptId;
    int positions;

    public ShopCartAdapter(Context context, IGoodsCardRA iGoodsCardRA, ArrayList<OptionMenuBean.Depts.Items> list) {
        this.list = list;
        this.goodsCard = iGoodsCardRA;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_shopcart, parent, false);
            myViewHolder.name = (TextView) convertView.findViewById(R.id.name);
            myViewHolder.price = (TextView) convertView.findViewById(R.id.price);
            myViewHolder.add = (ImageView) convertView.findViewById(R.id.add);
            myViewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
            myViewHolder.numTv = (TextView) convertView.findViewById(R.id.numTv);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        myViewHolder.name.setText(list.get(position).getItemname());
        myViewHolder.price.setText("¥" + list.get(position).getItemprice());

        myViewHolder.numTv.setText("" + list.get(position).getSelects());

        // A count of "0" or empty shows only the plus button. Any other count shows the count and
        // the minus button and makes plus INVISIBLE, so it keeps its space in the row.
        if (!"0".equals(myViewHolder.numTv.getText().toString()) && !"".equals(myViewHolder.numTv.getText().toString())) {
            myViewHolder.numTv.setVisibility(View.VISIBLE);
            myViewHolder.delete.setVisibility(View.VISIBLE);
            myViewHolder.add.setVisibility(View.INVISIBLE);
        }else {
            myViewHolder.numTv.setVisibility(View.GONE);
            myViewHolder.delete.setVisibility(View.GONE);
            myViewHolder.add.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind, replacing the ones a recycled row had, so each click
        // acts on the position currently bound to that row.
        myViewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myViewHolder.numTv.setVisibility(View.VISIBLE);
                myViewHolder.delete.setVisibility(View.VISIBLE);
                // The count is parsed from the row's text. From 0 it becomes 1 and the plus button
                // is hidden, which matches the bind rule above.
                int count = Integer.valueOf(myViewHolder.numTv.getText().toString());
                myViewHolder.numTv.setText("" + (count + 1));

                if (myViewHolder.numTv.getText().toString().equals("1")) {
                    myViewHolder.add.setVisibility(View.INVISIBLE);
                } else {
                    myViewHolder.add.setVisibility(View.VISIBLE);

                }
                Log.d("add===",list.get(position).getDept().trim());
                goodsCard.onGoodsChange(list.get(position).getDept().trim(), list.get(position).getItemid(), true);
                // The redraw rebinds this row from getSelects, which sets the count text and
                // button states again from the data.
                notifyDataSetChanged();
            }
        });

        myViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Worked case: from 2 the text becomes 1 and the minus button stays. From 1 the
                // count and minus are hidden first, then the text becomes 0 and the plus button
                // shows again.
                int count = Integer.valueOf(myViewHolder.numTv.getText().toString());


                if ("1".equals(myViewHolder.numTv.getText().toString())) {
                    myViewHolder.numTv.setVisibility(View.GONE);
                    myViewHolder.delete.setVisibility(View.GONE);
                }
                myViewHolder.numTv.setText("" + (count - 1));

                if (myViewHolder.numTv.getText().toString().equals("0")) {
                    myViewHolder.add.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.delete.setVisibility(View.VISIBLE);
                }
                // The same department and item id as the add path are reported, with false marking
                // a removal.
                goodsCard.onGoodsChange(list.get(position).getDept().trim(), list.get(position).getItemid(), false);
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * Replaces the held list by reference and redraws; nothing is appended.
     */
    public void addData(ArrayList<OptionMenuBean.Depts.Items> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    class MyViewHolder {
        TextView name, price;
        ImageView add, delete;
        TextView numTv;

    }
}
