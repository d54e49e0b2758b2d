/*
 * Shows one user's nickname and circular avatar, plus their remark tags as a three-column grid of
 * chips in a FlowLayout. onCreate reads the userId extra and the id stored in SPUtils under that
 * userId. It then starts three requests on two BranchAddressPresenter instances, both created with
 * this activity as observer. update dispatches on event type: profile events fill the name and
 * avatar, and tag-query events rebuild list and tagList and call initViewData. Tapping a chip
 * opens ModifyRemarkActivity, and the trailing add icon or creatRemarkTv opens AddRemarkActivity;
 * a success code coming back from either triggers a fresh tag query.
 */
package com.dalmenix.jinpuyiyuan.activity.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.ALIInfoBean;
import com.dalmenix.jinpuyiyuan.bean.IllTagBean;
import com.dalmenix.jinpuyiyuan.bean.UserInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.FlowLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class IllessInfoActivity extends BaseActivity implements Observer {
    private RelativeLayout toobar ;
    private TextView  leftTv ,tvTitle;
    private LinearLayout parentWidth;
    /**
     * Pixel width of one tag chip, set by calculateTagWidth just before the chips are built.
     */
    private int width;
    private ImageView personIcon;
    private FlowLayout addRemarkTag;
    private TextView name, creatRemarkTv;
    private String userid,uid;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult together with the
     * child's result code.
     */
    private static int ADDREMARK=15,UPDATEREMARK=16;
    private BranchAddressPresenter presenter,remarkPresenter;
    private int illUid;
    private RelativeLayout rlLeft;
    private ImageView leftImg ,rightImg;
    /**
     * Tag names shown on the chips; filled in the same loop as tagList, so index i names the same
     * tag in both.
     */
    private ArrayList<String> list;
    /**
     * Tag beans behind the chips; initViewData reads the id at the same index as the name in list,
     * so the two lists must stay the same size and order.
     */
    private List<IllTagBean> tagList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illessinfo);
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("患者详情");
        userid=getIntent().getStringExtra("userId");
        uid= (String) SPUtils.get(getApplication(),null,"uid","");
        // The value stored under the userId key is parsed as an int, so it must be a decimal
        // string.
        illUid= Integer.parseInt((String) SPUtils.get(getApplication(),null,userid,""));
        presenter=new BranchAddressPresenter(this);
        // A second presenter carries the tag queries; both presenters report to the same update,
        // which tells their results apart only by event type.
        remarkPresenter=new BranchAddressPresenter(this);
        presenter.queryPersonInfo(userid);
        remarkPresenter.queryRemark(illUid);
        presenter.getPersonInfo(""+illUid);
        list=new ArrayList<>();
        tagList=new ArrayList<>();
        Log.d("121212","oncreate");
    }
    public void initViewData(ArrayList<String> list){
        // With no tags the grid is hidden and creatRemarkTv is shown in its place.
        if(list.size()>0){
             /* 获取屏幕宽度，减去 20dp外间距的总长度，减去子间距总长度之后 除以3，就是每一个标签的宽 */
            addRemarkTag.setVisibility(View.VISIBLE);
            creatRemarkTv.setVisibility(View.GONE);
            calculateTagWidth();
            for (int i = 0; i < list.size(); i++) {
                TextView textView = new TextView(this);
                // Each chip is width pixels wide and a fixed 100 pixels high, in raw pixels rather
                // than dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 100);
                // Every third chip (i = 2, 5, 8, …) ends a row and gets no right margin, so a row
                // holds two 15-pixel gaps, the 30 pixels that calculateTagWidth subtracts.
                if((i+1) % 3 == 0) {// 换行
                    lp.bottomMargin = 15;
                } else {
                    lp.rightMargin = 15;
                    lp.bottomMargin = 15;
                }
                textView.setPadding(16, 16, 16, 16);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(2);
                textView.setTag(i);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.illessinfo_corner_blue));
                textView.setText(list.get(i));
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                final String content=list.get(i);
                // Name and id are captured per chip, so each click listener opens the editor for
                // its own tag.
                final int id=tagList.get(i).getId();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(IllessInfoActivity.this,ModifyRemarkActivity.class);
                        intent.putExtra("content",content);
                        intent.putExtra("tag_id",id);
                        // The full name list goes along with the tag being edited.
                        intent.putExtra("list",list);
                        intent.putExtra("illId",illUid);
                        startActivityForResult(intent,UPDATEREMARK);

                    }
                });
                addRemarkTag.addView(textView);
            }
            Log.d("width", "" + width);
            // The add icon is appended after the loop, so it is always the last child and sits
            // after the final chip.
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(IllessInfoActivity.this,AddRemarkActivity.class);
                    // Passing the current names lets AddRemarkActivity refuse a tag that already
                    // exists.
                    intent.putExtra("list",list);
                    intent.putExtra("illId",illUid);

                    startActivityForResult(intent,ADDREMARK);
                }
            });
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.tianjia_small_ill));
            addRemarkTag.addView(imageView);
        }else{
            creatRemarkTv.setVisibility(View.VISIBLE);
            addRemarkTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lifecycle logging only; no state changes here or in onResume.
        Log.d("121212","onstart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("121212","onresume");
    }

    /**
     * 计算备注标签的宽度
     */
    public void calculateTagWidth() {
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;          //屏幕宽度
        int screenHeight = dm.heightPixels;        //屏幕高度
        float density = dm.density;             //屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi;         //屏幕密度DPI（120 / 160 / 240）
        // 屏幕宽度（像素）-（20*屏幕密度）- 子间距，再三等分

        width = (int) ((screenWidth - (20 * density)-30) / 3);    //每个网格的宽度
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.creatRemarkTv:
                Intent intent=new Intent(IllessInfoActivity.this,AddRemarkActivity.class);
                // Same launch as the add icon in initViewData, used when no tags exist and the
                // grid is hidden.
                intent.putExtra("list",list);
                intent.putExtra("illId",illUid);
                startActivityForResult(intent,ADDREMARK);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The argument is cast directly, without going through handlerError.
        ResultEntity entity= (ResultEntity) arg;
        if(entity!=null){
            if (entity.getEventType()== BranchAddressPresenter.By_Alibaichuan_info_success){
                ALIInfoBean bean= (ALIInfoBean) entity.getData();
                name.setText(bean.getNick());
                // Glide loads the image as a bitmap and center-crops it; overriding setResource
                // replaces the default bitmap assignment with a circular RoundedBitmapDrawable, so
                // the avatar shows round.
                Glide.with(this).load(bean.getIcon_url()).asBitmap()
                        .centerCrop().into(new BitmapImageViewTarget(personIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        personIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });

            }else if(entity.getEventType()==BranchAddressPresenter.By_Alibaichuan_info_fail){

            }else if(entity.getEventType()==BranchAddressPresenter.By_UserTags_query_success){
                List<IllTagBean> tags=(List<IllTagBean>) entity.getData();
                // Both lists and all chip views are cleared before refilling, so a reload after an
                // add, edit or delete replaces the grid instead of appending to it.
                list.clear();
                tagList.clear();
                addRemarkTag.removeAllViews();
                tagList.addAll(tags);
                for(int i=0;i<tagList.size();i++){
                    list.add(tagList.get(i).getTag_name());
                }
                initViewData(list);
            }else if(entity.getEventType()==BranchAddressPresenter.By_UserTags_query_fail){
                // On a failed query the chips are rebuilt from the existing list, and that list is
                // empty unless an earlier query succeeded; the old chips go first.
                addRemarkTag.removeAllViews();
                initViewData(list);
            }else if(entity.getEventType()==BranchAddressPresenter.By_UserIdCard_info_success){
                UserInfoBean bean=(UserInfoBean)entity.getData();
                name.setText(bean.getNickname());
                // The avatar address is built from the returned uid, and the same circular crop as
                // above is applied.
                Glide.with(this).load("http://avatar.hospital.example:8087?uid="+bean.getUid()).asBitmap()
                                .centerCrop().into(new BitmapImageViewTarget(personIcon) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        personIcon.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }else if(entity.getEventType()==BranchAddressPresenter.By_UserIdCard_info_fail){

            }

        }
    }
    //根据地址来获得一个bitmap对象
    private Bitmap returnBitmap(String url) {
        // Opens an HTTP connection and decodes the body with BitmapFactory, returning null when an
        // IOException is thrown or the data is not a decodable image; as blocking network I/O it
        // cannot run on Android's main thread.
        URL fileUrl = null;
        Bitmap bitmap = null;
        try {
            fileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) fileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel yields a different result code, so tags are reloaded only after a
        // confirmed add, edit or delete.
        if(requestCode==ADDREMARK&&resultCode== AddRemarkActivity.ADDSUCCES){
        //刷新备注的flowlayout范围

           remarkPresenter.queryRemark(illUid);
        }else if(requestCode==UPDATEREMARK &&resultCode==ModifyRemarkActivity.MOVEREMARK ){
               // ModifyRemarkActivity returns MOVEREMARK for both edit and delete, so either one
               // reloads the grid.
               remarkPresenter.queryRemark(illUid);
        }
    }
}
