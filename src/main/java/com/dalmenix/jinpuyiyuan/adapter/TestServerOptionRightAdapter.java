/*
 * Shows one department's orderable items as rows, each with a name, a price prefixed with ¥, a
 * selected count, and add and delete buttons. getView binds each row from the list and wires its
 * buttons. A click changes the count held in the row's TextView, then passes deptId, the row
 * position and the direction (true for add, false for delete) to the IRecordGoodsCart given to the
 * constructor. The handlers never write to the item beans, so a later rebind shows getSelects()
 * again. addData swaps in another department's items and redraws.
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
import com.dalmenix.jinpuyiyuan.interfaces.IRecordGoodsCart;

import java.util.ArrayList;

public class TestServerOptionRightAdapter extends BaseAdapter {
    private int clickPosition;
    private ArrayList<OptionMenuBean.Depts.Items> list;
    private Context context;
    private LayoutInflater inflater;
    private String deptId;
    /**
     * Caches a row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class MyViewHolder{
        public TextView name,price;
        public ImageView add,delete;
        public TextView numTv;
    }
    private IRecordGoodsCart cart;
    /**
     * deptId is sent back unchanged in every cart callback, so it must name the department whose
     * items are in list.
     */
    public TestServerOptionRightAdapter(Context context, IRecordGoodsCart cart, ArrayList<OptionMenuBean.Depts.Items> list, String deptId){
        this.list = list;
        this.context = context;
        this.deptId = deptId;
        this.cart = cart;
        this.inflater = LayoutInflater.from(context);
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

        final MyViewHolder holder;
        if(convertView == null){
            holder = new MyViewHolder();
            convertView = inflater.inflate(R.layout.item_testserver_optionrightlist, parent, false);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.add = (ImageView)convertView.findViewById(R.id.add);
            holder.delete = (ImageView)convertView.findViewById(R.id.delete);
            holder.numTv = (TextView)convertView.findViewById(R.id.numTv);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getItemname());
        holder.price.setText("¥"+list.get(position).getItemprice());
        // Adding an empty string turns the count into a String, so setText shows it as text.
        holder.numTv.setText(list.get(position).getSelects()+"");
        // A count of "0" or empty text hides the count and the delete button and shows only add.
        // Any other count shows both, and add becomes INVISIBLE, which keeps its space in the
        // layout.
        if("0".equals(holder.numTv.getText().toString())||"".equals(holder.numTv.getText().toString())){
            holder.numTv.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        }else{
            holder.numTv.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.INVISIBLE);
        }

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.numTv.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                Log.d("add===",holder.numTv.getText().toString());
                // The count is read back from the screen, not from the bean. Integer.valueOf needs
                // the text to be a whole number, for example "0" becomes 0 and is shown as "1".
                int num = Integer.valueOf(holder.numTv.getText().toString());
                holder.numTv.setText((num+1)+"");
                // Add is visible only at a zero count, so a click normally goes from 0 to 1 and
                // hides add. Any other result leaves add visible.
                if(holder.numTv.getText().toString().equals("1")){
                    holder.add.setVisibility(View.INVISIBLE);
                }else{
                    holder.add.setVisibility(View.VISIBLE);
                }
                cart.onChange(deptId,position,true);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(holder.numTv.getText().toString());
                // At "1", the count and delete button are hidden before decrementing. Then "0"
                // brings add back, so 1 goes to 0 and shows add, while 3 goes to 2 and keeps
                // delete.
                if("1".equals(holder.numTv.getText().toString())){
                    holder.numTv.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                }
                holder.numTv.setText((num-1)+"");
                if(holder.numTv.getText().toString().equals("0")){
                    holder.add.setVisibility(View.VISIBLE);
                }else{
                    holder.delete.setVisibility(View.VISIBLE);
                }
                cart.onChange(deptId,position,false);
            }
        });
        return convertView;
    }
    /**
     * Keeps the given list itself, not a copy, and notifyDataSetChanged makes the list view call
     * getView again for the visible rows.
     */
    public void addData(ArrayList<OptionMenuBean.Depts.Items> list,String deptId){
        this.list = list;
        this.deptId = deptId;
        notifyDataSetChanged();
    }

}
