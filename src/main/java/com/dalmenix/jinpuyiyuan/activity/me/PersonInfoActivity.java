/*
 * Lets the signed-in user edit nickname, sex and signature and replace the avatar. onCreate reads
 * the saved profile values from SPUtils, fills the fields, and shows the avatar either by decoding
 * a local file path or by loading the stored head id through Glide. Tapping the avatar opens a
 * CameraPopupWindow: the camera choice walks a read-storage, camera, write-storage permission
 * chain before saveFullImage, and the gallery choice goes straight to RxImagePicker. Both end in
 * toUpImg, whose progress dialog is closed by uploadSuccess or uploadFail. Saving sends the edited
 * text to the presenter, and its answer arrives in update through the Observer interface.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.UploadImageBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.UriUtil;
import com.dalmenix.jinpuyiyuan.utils.sputil.Const;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.uploadmultipleimage.UploadImageUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.CameraPopupWindow;
import com.dalmenix.jinpuyiyuan.widget.CircleImageView;
import com.dalmenix.jinpuyiyuan.widget.ImageCompress;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;
import com.qingmei2.rximagepicker.core.RxImagePicker;
import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PersonInfoActivity extends BaseActivity implements Observer, UploadImageUtils.UploadResult {

    private ImageView rightImg, leftImg;

    private LinearLayout sexSelectLl;

    private RelativeLayout rlLeft, toobar;

    private TextView tvTitle;

    private TextView leftTv, saveTv;

    private CircleImageView imgHead;

    private EditText nicknameEt, produceEt;

    private TextView sexEt;

    private RelativeLayout user_image_layout;

    /**
     * Nickname loaded in onCreate; onClick compares the field against it to detect an unchanged
     * profile.
     */
    private String nick;

    /**
     * Stored avatar image id, used to build the Glide request when no local logo path is saved.
     * uploadSuccess writes a new id to the same preference key but leaves this field as it was.
     */
    private String head;

    /**
     * Read from preferences and passed unchanged with every profile update.
     */
    private int online_status;

    /**
     * Set only in onActivityResult, from the "path" extra.
     */
    private String logoPath;

    /**
     * Matched in onActivityResult together with a result code of 2.
     */
    public static final int PHOTO_REQUEST_GALLERY = 2;

    /**
     * Id of the latest uploaded avatar, also saved under the "head" key.
     */
    private String imgId;

    /**
     * Stored sex code; getSex shows 2 as the female label and any other value as the male label.
     */
    private int sex;

    /**
     * Saved signature, read under Const.SIGN.
     */
    private String produce;

    private BranchAddressPresenter presenter;

    private BranchAddressPresenter presenter1;

    /**
     * Rebuilt on each showSexPop call.
     */
    private PopupWindow sexPop;
    /**
     * Created when the avatar is tapped and dismissed once a picked or captured image has been
     * handed to toUpImg.
     */
    private CameraPopupWindow cameraPopupWindow;

    /**
     * For this request code onActivityResult only dismisses the camera popup.
     */
    public static final int IMAGE_COMPLETE = 6;

    private Bitmap headBitmap;

    private String fileName;

    private String picture_name;
    private String localSelectPath;

    Uri mOutPutFileUri;

    /**
     * Local file path read from "personLogo"; when non-empty, the avatar is decoded from disk
     * instead of being loaded by id.
     */
    private String logoUrl;
    /**
     * A new dialog is created on each upload and kept here so the upload callbacks can dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private String uid;
    public PersonInfoActivity() {
    }

    /**
     * One request code per permission in the camera chain, so onRequestPermissionsResult can tell
     * which alert to show.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 110;
    private static final int CAMARE_IMAGE_ACTIVITY_REQUEST_CODE = 112;
    private static final int WRITE_IMAGE_ACTIVITY_REQUEST_CODE = 113;

    private OnClickListener cameraPopupListener = new OnClickListener() {
        @SuppressLint("CheckResult")
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.open_camera:
                {
                    // Permissions are checked one at a time in a fixed order and only the first
                    // missing one is requested; onRequestPermissionsResult continues the chain
                    // after each grant, and the camera opens only when all three are held.
                    if (ActivityCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                        return;
                    }else if (ActivityCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.CAMERA}, CAMARE_IMAGE_ACTIVITY_REQUEST_CODE);
                    }else if(ActivityCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(PersonInfoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_IMAGE_ACTIVITY_REQUEST_CODE);
                    }else {

                        saveFullImage();
                    }
                }
                break;
                case R.id.pick_image:
                    // The gallery choice makes no permission check here; the chosen content Uri is
                    // resolved to a file path through UriUtil before upload.
                    RxImagePicker.INSTANCE.create().openGallery(PersonInfoActivity.this)
                            .subscribe(new Consumer<Result>() {
                                @Override
                                public void accept(Result result) {
                                    Uri uri = result.getUri();

                                    File file=new File(UriUtil.getRealPathFromUri(PersonInfoActivity.this,uri));
                                    toUpImg(file);
                                    cameraPopupWindow.dismiss();

                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Opens the camera through RxImagePicker and uploads the photo once its resolved file exists;
     * if the file is missing, nothing is uploaded and the popup stays open.
     */
    @SuppressLint("CheckResult")
    private void saveFullImage() {
        RxImagePicker.INSTANCE.create().openCamera(PersonInfoActivity.this)
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) {
                        Uri uri = result.getUri();

                        // This local variable shadows the field of the same name, so the field is
                        // not set here.
                        String localSelectPath = UriUtil.getRealPathFromUri(PersonInfoActivity.this, uri);
                        File file = new File(localSelectPath);

                        if(file.exists()){
                            toUpImg(file);
                            cameraPopupWindow.dismiss();

                        }

                    }

                });
    }

    /**
     * Each request code alerts on denial (or a cancelled request, which has no results) and logs
     * on grant. After a grant the permission chain is checked again, so it moves on to the next
     * one, or to the camera once all three are held. A denial ends the chain until the user taps
     * the camera again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These three checks only pick the log or alert message; the chain below acts on the first
        // result whichever code arrived.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "已经赋予权限");
            } else {
                MAlert.alert("请手动添加读权限");
            }
        }if (requestCode == CAMARE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "已经赋予权限");
            } else {
                MAlert.alert("请手动相机存储权限");
            }
        }if (requestCode == WRITE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG", "已经赋予权限");
            } else {
                MAlert.alert("请手动相机写权限");
            }
        }

        // Only the first result is read because each request asks for a single permission.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // refused or cancelled: asking again at once would only loop
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

        }else if(ActivityCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(PersonInfoActivity.this, new String[]{Manifest.permission.CAMERA}, CAMARE_IMAGE_ACTIVITY_REQUEST_CODE);
        }else if(ActivityCompat.checkSelfPermission(PersonInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(PersonInfoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_IMAGE_ACTIVITY_REQUEST_CODE);
        }else {
            saveFullImage();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        rightImg.setVisibility(View.GONE);
        leftTv.setVisibility(View.GONE);
        tvTitle.setText("个人资料修改");

        presenter = new BranchAddressPresenter(this);
        presenter1 = new BranchAddressPresenter(this);

        // The casts that follow depend on each stored value having the same type as its default:
        // int for online_status and sex, String for the rest.
        this.logoUrl=((String)SPUtils.get(getApplication(),null,"personLogo",""));
        online_status = (int) SPUtils.get(getApplication(), null, "online_status", 0);
        uid = (String) SPUtils.get(getApplication(), null, "uid", "");
        head = (String) SPUtils.get(getApplication(), null, "head", "");
        nick = (String) SPUtils.get(getApplication(), null, "nickname", "");
        sex = (int) SPUtils.get(getApplication(), null, "sex", 0);
        produce = (String) SPUtils.get(getApplication(), null, Const.SIGN, "");

        // An unset sex (default 0) is shown as the male label.
        sexEt.setText(getSex(sex));

        // The cursor is moved to the end so typing adds to the saved text.
        if (nick != null && !nick.equals("")) {
            nicknameEt.setText(nick);
            nicknameEt.setSelection(nick.length());
        }

        if (!produce.equals("")) {
            produceEt.setText(produce);
            produceEt.setSelection(produce.length());
        }
        // isEditor decides on each tap whether the keyboard is shown or hidden.
        nicknameEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isEditor(nicknameEt)){
                    InputMethodManager imm = (InputMethodManager) nicknameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(nicknameEt, 0);
                }else {
                    InputMethodManager imm = (InputMethodManager)nicknameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nicknameEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }

            }
        });


        if(logoUrl!=null&&!logoUrl.equals("")) {
            Bitmap bm = BitmapFactory.decodeFile(logoUrl);
            imgHead.setImageBitmap(bm);
        }else
        {

            // Falls back to the server image addressed by the stored head id.
            Glide.with(this).load("http://api.hospital.example:8087/picture/index?id="+head).asBitmap().into(imgHead);
        }
    }
     /**
      * Returns false only when the field has text and the cursor sits at position 0; an empty
      * field or a cursor past the start gives true. Example: with text "abc", a cursor at 0 gives
      * false and the tap hides the keyboard, while a cursor at 2 gives true and shows it.
      */
     public boolean isEditor(EditText editText){
         if(editText.getText().length()>0){
             int selectionStart = editText.getSelectionStart();
             if(selectionStart==0){
                 return false;
             }else {
                 return true;
             }
         }
         return true;

     }
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
           case R.id.user_image_layout:
            case R.id.imgHead:
                // A new popup is built on each tap, all sharing cameraPopupListener.
                cameraPopupWindow = new CameraPopupWindow(this, cameraPopupListener);
                cameraPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.saveTv:
                // The drawing cache is turned on only long enough to copy the shown avatar, then
                // turned off again below.
                imgHead.setDrawingCacheEnabled(true);
                Bitmap shownHead = Bitmap.createBitmap(imgHead.getDrawingCache());
                // All three fields must be non-empty before any comparison or request.
                if (!"".equals(nicknameEt.getText().toString()) && !"".equals(sexEt.getText().toString()) && !produceEt.getText().toString().equals("")) {
                    // The sex comparison goes through getSex so the saved code is matched as the
                    // label the field shows.
                    if ((nick.equals(this.nicknameEt.getText().toString())) && (getSex(sex).equals(sexEt.getText().toString())) &&
                            (produce.equals(this.produceEt.getText().toString())) && (headBitmap == shownHead)) {
                        MAlert.alert("请修改后再提交");
                    } else {
                        //保存提交
                        presenter.updateUserProfile(uid, nicknameEt.getText().toString(), produceEt.getText().toString(),
                                getStringSex(sexEt.getText().toString()), "", "", online_status);
                    }
                } else {
                    MAlert.alert("信息未填写完整，请填写完整");
                }
                imgHead.setDrawingCacheEnabled(false);
                break;
            case R.id.sexSelectLl:
            case R.id.sexEt:
                // A stored identity_validate of 1 locks the sex field; any other value, including
                // the default 0, opens the picker.
                int certify = (int) SPUtils.get(this, null, "identity_validate", 0);
                if (certify == 1) {
                    MAlert.alert("已经通过实名认证，无法修改性别信息！");
                } else {
                    showSexPop();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned "path" is shown from a compressed copy while the uncompressed file is the
        // one uploaded.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == 2) {
            logoPath = data.getStringExtra("path");
            Bitmap bm = BitmapFactory.decodeFile(ImageCompress.compress(logoPath));
            imgHead.setImageBitmap(bm);
            toUpImg(new File(logoPath));
            cameraPopupWindow.dismiss();
        } else if (requestCode == IMAGE_COMPLETE) {

            cameraPopupWindow.dismiss();
            return;
        }
    }
    /**
     * Called by toUpImg right after the upload starts.
     */
    public void showProgress(){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在上传中，请稍后...");
        mProgressDialog.show();
    }
    /**
     * Inverse of getSex: the female label gives 2, the male label gives 1, any other text gives 0.
     * Example: an unset sex 0 is shown by getSex as the male label, so this returns 1 and the
     * profile is sent as male.
     */
    public int getStringSex(String s) {
        if (s.equals("女")) {
            return 2;
        } else if (s.equals("男")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null from handlerError means nothing more is done for this notification.
        ResultEntity resultEntity = handlerError(arg);
        if (null != resultEntity) {

            if (resultEntity.getEventType().equals(BranchAddressPresenter.By_UserProfile_update_success)) {
                MAlert.alert("个人资料更新成功");
                // The activity closes only on success; a failure keeps the user's edits on screen.
                finish();
            } else if (resultEntity.getEventType().equals(BranchAddressPresenter.By_UserProfile_update_fail)) {
                MAlert.alert("用户更新失败：" + resultEntity.getMsg());
            }
        }
    }


    //--性别弹窗--
    @SuppressLint("InflateParams")
    public void showSexPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popwind_select_sex, null);
        // Both dimensions are MATCH_PARENT so the inflated root covers the screen and catches taps
        // outside the options.
        sexPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        sexPop.setAnimationStyle(R.style.popupwindow_anim_style);
        sexPop.setFocusable(true);
        TextView manTv = (TextView) view.findViewById(R.id.manTv);
        TextView womanTv = (TextView) view.findViewById(R.id.womanTv);
        TextView callNumberTv = (TextView) view.findViewById(R.id.callNumberTv);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexPop.dismiss();
            }
        });
        womanTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text itself is stored in the field; getStringSex turns it back into a
                // code when saving.
                sexEt.setText(womanTv.getText().toString());
                sexPop.dismiss();
            }
        });
        manTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sexEt.setText(manTv.getText().toString());
                sexPop.dismiss();
            }
        });

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        sexPop.showAtLocation(view, Gravity.TOP, 0, 0);
    }


    /**
     * Builds the upload parameters (uid, type "avatar", empty md5 and sha1, and the file's own
     * name) and starts the upload with this activity as the callback.
     */
    public void toUpImg(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", "avatar");
        params.put("md5", "");
        params.put("sha1", "");
        params.put("ori_name", file.getName());

        new UploadImageUtils().beginUpload(params, "by_image", file, this);
        showProgress();
    }

    /**
     * The new id is saved under "head", so a later onCreate loads it through Glide unless
     * "personLogo" holds a path.
     */
    @Override
    public void uploadSuccess(UploadImageBean uploadImageBean) {


        MAlert.alert("上传成功");

        imgId = uploadImageBean.getData().getId() + "";
        SPUtils.put(MyApplication.instatnce, null, "head", imgId);
        // replaceFirst takes a regex, so "." drops the first character whatever it is, then the
        // first "/" is removed. Example: "./picture/a.jpg" becomes "/picture/a.jpg", then
        // "picture/a.jpg", which is appended to the base address.
        String avatarUrl ="http://api.hospital.example:8087/"+uploadImageBean.getData().getPrimary_file_uri().replaceFirst(".", "").replaceFirst("/", "");

        Glide.with(this).load(avatarUrl).asBitmap().into(imgHead);

        mProgressDialog.dismiss();
    }

    @Override
    public void uploadFail(VolleyError volleyError) {
        mProgressDialog.dismiss();


    }

    public String getSex(int s) {
        if (s == 2) {
            return "女";
        } else {
            return "男";
        }
    }

}
