/*
 * Shows a list of doctors. Each row has a name, a job title, a description, a photo loaded with
 * Glide, and a register button. The button's label depends on whether the first reg_list entry has
 * a time slot with a positive remaining count. Clicks on the row or on the button go to an
 * optional OnClickListener with the row's current position and doctor. The registers list from
 * setRegisters can hide the button for a position. addData swaps in a new doctor list and redraws.
 */
package com.dalmenix.jinpuyiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.bean.DoctorRegInfoBean;

import java.util.ArrayList;
import java.util.List;

public class NewRegisterDoctorDetailAdapter extends BaseAdapter {
    /**
     * Optional flags matched to the doctor list by position. When null or empty, every button
     * stays visible; otherwise an entry whose register is 1 hides the button at that position.
     */
    private List<DoctorRegInfoBean.Register> registers;
    private ArrayList<DoctorRegInfoBean.Doctor> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null, in which case both click handlers do nothing.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onItemClick(int position, DoctorRegInfoBean.Doctor doctor);

        /**
         * isRegistrable is true unless the button currently shows the closed text.
         */
        void onRegistClick(int position, DoctorRegInfoBean.Doctor doctor, boolean isRegistrable);
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself; getCount and getView read it directly, so it must not be null.
     */
    public NewRegisterDoctorDetailAdapter(Context context, ArrayList<DoctorRegInfoBean.Doctor> list) {
        this.list = list;
        this.context = context;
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows get a holder, their views looked up and their two click listeners attached
        // once; recycled rows reuse the holder stored in the view's tag.
        RegisterDoctorDetailHolder registerDoctorDetailHolder = null;
        //优化2：判空
        if (convertView == null) {
            registerDoctorDetailHolder = new RegisterDoctorDetailHolder();
            convertView = inflater.inflate(R.layout.item_registerdoctorlist, parent, false);
            registerDoctorDetailHolder.doctorName = (TextView) convertView.findViewById(R.id.doctorName);
            registerDoctorDetailHolder.doctorEvaluate = (TextView) convertView.findViewById(R.id.doctorEvaluate);
            registerDoctorDetailHolder.tvRegister = (TextView) convertView.findViewById(R.id.tvRegister);
            // The same visibility rule runs again at bind time, so recycled rows are updated too.
            if (registers == null || registers.isEmpty()) {
                registerDoctorDetailHolder.tvRegister.setVisibility(View.VISIBLE);
            } else {
                registerDoctorDetailHolder.tvRegister.setVisibility(registers.get(position).getRegister() == 1 ? View.GONE : View.VISIBLE);
            }
            final RegisterDoctorDetailHolder holder = registerDoctorDetailHolder;
            // These listeners read the position of the row's latest binding, so a recycled row
            // reports the doctor it now shows.
            registerDoctorDetailHolder.tvRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null) {
                        // The open/closed state is read back from the button's trimmed label
                        // rather than from the data.
                        listener.onRegistClick(holder.position, list.get(holder.position),!("挂号结束").equals(holder.tvRegister.getText().toString().trim()));
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   if(listener!=null){
                        listener.onItemClick(holder.position, list.get(holder.position));
                   }
                }
            });
            registerDoctorDetailHolder.doctorImg = (ImageView) convertView.findViewById(R.id.doctorImg);
            registerDoctorDetailHolder.jobName = (TextView) convertView.findViewById(R.id.jobName);
            convertView.setTag(registerDoctorDetailHolder);
        } else {
            registerDoctorDetailHolder = (RegisterDoctorDetailHolder) convertView.getTag();
        }
        // Written on every bind so the listeners attached at inflation use the row's present
        // position.
        registerDoctorDetailHolder.position = position;
     if(list.size()>0) {
         // A null name or job title shows as an empty string; the description is passed as it is.
         registerDoctorDetailHolder.doctorName.setText(list.get(position).getName()==null?"":list.get(position).getName());
         registerDoctorDetailHolder.doctorEvaluate.setText(list.get(position).getJob_title()!=null?list.get(position).getJob_title():"");
         registerDoctorDetailHolder.jobName.setText(list.get(position).getDesc());
         if(list.get(position).getReg_list()!=null&&!list.get(position).getReg_list().isEmpty()){
            // Only the first entry of reg_list is checked; an empty reg_list counts as no slots.
            if(list.get(position).getReg_list().get(0).getReg_time_list().size()>0) {
                // The button shows the open text if any slot has a remaining count above zero; a
                // later unparseable count overrides it with the closed text. If no count is
                // positive and none fails, it shows the closed text.
                registerDoctorDetailHolder.tvRegister.setText("挂号结束");
                // Example: counts "0" and " 2 " give the open text, since trim makes the second
                // parse to 2; counts "2" and "x" end on the closed text.
                for (int i=0;i<list.get(position).getReg_list().get(0).getReg_time_list().size();i++){
                    DoctorRegInfoBean.Doctor.RegTime.ItemRegTime itemRegTime=list.get(position).getReg_list().get(0).getReg_time_list().get(i);
                    try {
                        if (Integer.parseInt(itemRegTime.getOver_count().trim())>0){
                            registerDoctorDetailHolder.tvRegister.setText("挂号");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        registerDoctorDetailHolder.tvRegister.setText("挂号结束");
                    }
                }
            }else {
               registerDoctorDetailHolder.tvRegister.setText("挂号结束");
            }
         }else {
             registerDoctorDetailHolder.tvRegister.setText("挂号结束");
         }

            // The doctor's uid is appended as the id query parameter. The image is reloaded on
            // every bind so a recycled row does not keep the previous photo.
            Glide.with(context).load("http://api.clinic.example:8087/picture/index?id="+list.get(position).getUid()).into(registerDoctorDetailHolder.doctorImg);

         //看是否可以挂号
            if(registers==null||registers.isEmpty()){
                registerDoctorDetailHolder.tvRegister.setVisibility(View.VISIBLE);
            } else{
                registerDoctorDetailHolder.tvRegister.setVisibility(registers.get(position).getRegister()==1?View.GONE:View.VISIBLE);
            }
     }
        return convertView;
    }

    class RegisterDoctorDetailHolder{
        ImageView doctorImg;
        TextView doctorName,doctorEvaluate, tvRegister;
        TextView jobName;
        int position;
    }
    /**
     * Replaces the whole list rather than appending to it, then asks the list to redraw.
     */
    public void addData(ArrayList<DoctorRegInfoBean.Doctor>list){
        this.list=list;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the flags apply from the next getView.
     */
    public void setRegisters(List<DoctorRegInfoBean.Register> registers) {
        this.registers = registers;
    }

}
