/*
 * Runs the real-name identity form: the user enters name, ID number, birthday, sex and phone,
 * takes front and back ID photos through a camera screen, and submits them. The launch extra
 * identify picks the mode: 1 and 2 first load the saved record through the presenter, 1 also hides
 * the submit button, and 2 edits the saved record. Tapping a photo walks a one-at-a-time
 * permission chain before opening the camera, and the photo comes back in onActivityResult.
 * Submitting uploads both photos in parallel, and whichever reply arrives second sends the form
 * with both photo ids. Presenter results return through update(), which closes the screen on
 * success.
 */
package com.dalmenix.jinpuyiyuan.activity.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dalmenix.jinpuyiyuan.R;
import com.dalmenix.jinpuyiyuan.app.MyApplication;
import com.dalmenix.jinpuyiyuan.base.BaseActivity;
import com.dalmenix.jinpuyiyuan.bean.UserInfoBean;
import com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter;
import com.dalmenix.jinpuyiyuan.utils.sputil.SPUtils;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;
import com.dalmenix.jinpuyiyuan.widget.MultipartRequest;
import com.dalmenix.jinpuyiyuan.widget.camera.CameraActivity;
import com.dalmenix.jinpuyiyuan.widget.camera.PermissionTest;
import com.dalmenix.jinpuyiyuan.widget.loadingutil.MAlert;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends BaseActivity implements Observer {

    /**
     * Request code for the camera prompt; read storage uses CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE
     * and write storage WRITE_IMAGE_ACTIVITY_REQUEST_CODE, and the three must stay distinct for
     * onRequestPermissionsResult to pick the right alert.
     */
    private static final int CAMARE_IMAGE_ACTIVITY_REQUEST_CODE = 112;
    private static int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int WRITE_IMAGE_ACTIVITY_REQUEST_CODE = 113;

    private RelativeLayout toobar;
    private ImageView leftImg;
    private TextView leftTv;
    private RelativeLayout rlLeft;
    private TextView tvTitle;
    private ImageView rightImg;
    private TextView changeNumTv;

    private EditText nameEt;        //姓名
    private EditText identifyEt;    //身份证号
    private EditText birthdayEt;    //出生日期
    private EditText sexEt;         //性别
    private EditText phoneEt;       //手机号
    private TextView real_ok;
    private ImageView real_img01;
    private ImageView real_img02;
    private PopupWindow surePop;
    private PopupWindow limitPop;
    private AlertDialog sexDialog;
    private DatePickerDialog datePickerDialog;

    private Calendar calendar;
    private Intent intent;
    /**
     * Which slot the next camera result fills: "zheng" means the front image and any other value
     * ("fan") the back; while it is null, onActivityResult stores nothing.
     */
    private String type;
    private String uid;
    /**
     * Mode from the launch intent: 0 (default) is a first verification, 1 loads the saved record
     * and hides submit, and 2 edits the saved record; the submit branch and submitIdCard branch on
     * it.
     */
    private int identify = 0;
    /**
     * Server ids of the front and back photos: loaded from the saved record, reset to 0 when an
     * upload starts and filled by each upload reply, with 0 meaning not yet known.
     */
    private int zId;
    private int fId;

    /**
     * Local paths of newly taken front and back photos; both null means no new photo was taken on
     * this screen.
     */
    private String localSelectPath01;
    private String localSelectPath02;

    private BranchAddressPresenter presenter;

    /**
     * Form values copied at the submit tap; submitIdCard reads them later, when the upload replies
     * arrive, so they hold what was on screen at the tap.
     */
    private String realName;
    private String idCard;
    private String sex;
    private String phone;
    private String birthday;
    /**
     * Pixel size of the last decoded photo, set in onActivityResult.
     */
    private int bit_width = 0;
    private int bit_height = 0;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        // The birthday picker built in initEvent opens on the date taken here.
        calendar = Calendar.getInstance();
        leftTv.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        tvTitle.setText("实名认证");

        intent = getIntent();
        identify = intent.getIntExtra("identify", 0);
        presenter = new BranchAddressPresenter(this);
        uid = (String) SPUtils.get(getApplication(), null, "uid", "");
        // Modes 1 and 2 fetch the saved record; the answer arrives in update(), which fills the
        // form and the photo ids.
        if (identify == 1 || identify == 2) {
            presenter.getPersonInfo(uid);
        }
        if (identify == 1) {
            real_ok.setVisibility(View.GONE);
        }
        initEvent();
    }

    private void initEvent() {

        // The birthday picker writes year-month-day with zero padding; the submit check only
        // requires a '-' in that text.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String mon = "";
                String day = "";
                // DatePicker months are zero-based, so one is added before padding: year 1990,
                // monthOfYear 10 and day 5 give "1990-11-05".
                monthOfYear = monthOfYear + 1;
                if (monthOfYear < 10) {
                    mon = "0" + monthOfYear;
                } else {
                    mon = monthOfYear + "";
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = dayOfMonth + "";
                }
                birthdayEt.setText(year + "-" + mon + "-" + day);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        birthdayEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        final String[] items = {"男", "女"};//创建选择框()内容
        // Single choice with nothing preselected (-1); the chosen label goes into sexEt, and
        // getSexString later turns it into "1" or "2".
        sexDialog = new AlertDialog.Builder(this).setTitle("性别").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sexEt.setText(items[which]);
                dialog.dismiss();
            }
        }).create();

        sexEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.show();
            }
        });
    }

    /**
     * Opens the camera screen only when PermissionTest.isCameraPermission() allows it; the chosen
     * photo path comes back in onActivityResult.
     */
    private void pic() {
        if (!PermissionTest.isCameraPermission()) return;
        startActivityForResult(new Intent(this, CameraActivity.class), 111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each single-permission prompt shows its own manual-grant hint when it is refused.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MAlert.alert("请手动添加读权限");
            }
        }
        if (requestCode == CAMARE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MAlert.alert("请手动相机存储权限");
            }
        }
        if (requestCode == WRITE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                MAlert.alert("请手动相机写权限");
            }
        }
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // refused or cancelled: asking again at once would only loop; the next tap on a photo asks again
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // After a grant, this asks for the next missing permission in the same order as the
            // photo tap (read, camera, write). Each reply re-enters here until all three are held
            // and pic() runs.
            ActivityCompat.requestPermissions(this, new
                            String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                            String[]{android.Manifest.permission.CAMERA},
                    CAMARE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new
                            String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_IMAGE_ACTIVITY_REQUEST_CODE);
        } else {
            pic();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    // 需要进行检测的权限数组
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA
    };


    /**
     * 判断是否获取相机权限和存储权限
     */
    public static boolean isCameraPermission(Activity activity, int permissionRequestCode) {
        // 6.0以上需要动态获取 读写内存卡和使用相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android 6.0 permissions come with the install, so the method returns true.
            // From 6.0 on it checks only write storage and camera, but on a miss it asks for all
            // three in PERMISSIONS_CAMERA_AND_STORAGE at once and returns false, so the caller
            // waits for the reply.
            int writeStoragePermission = ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermission = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA);

            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_STORAGE, permissionRequestCode);
                return false;
            }

        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are used; the extra "select_result" holds the chosen
        // image paths.
        if (resultCode == RESULT_OK && null != data) {
            List<String> imagePathList = data.getStringArrayListExtra("select_result");
            String result = "";
            // The loop logs every path but keeps only the first; an empty list leaves result at
            // its initial value.
            for (String string : imagePathList) {
                Log.i("ImagePathList", string);
                result = imagePathList.get(0);
            }

            Bitmap bitmap = BitmapFactory.decodeFile(result);
            this.bit_width = bitmap.getWidth();
            this.bit_height = bitmap.getHeight();
            // type, set by the tap on real_img01 or real_img02, routes the photo: "zheng" fills
            // the front path and view, anything else the back.
            if (type != null) {
                if (type.equals("zheng")) {
                    localSelectPath01 = result;
                    real_img01.setImageBitmap(bitmap);
                } else {
                    localSelectPath02 = result;
                    real_img02.setImageBitmap(bitmap);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftImg:
            case R.id.rlLeft:
                finish();
                break;
            case R.id.real_img01:
                // Marks the front slot, then asks for the first missing permission in the order
                // read, camera, write. onRequestPermissionsResult carries the chain on and reaches
                // pic() once all are granted; if all are already held, pic() runs at once.
                type = "zheng";
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{Manifest.permission.CAMERA},
                            CAMARE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else {
                    pic();
                }

                break;
            case R.id.real_img02:
                // Same permission chain as the front photo, for the back slot.
                type = "fan";
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                            CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{Manifest.permission.CAMERA},
                            CAMARE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new
                                    String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_IMAGE_ACTIVITY_REQUEST_CODE);
                } else {
                    pic();
                }
                break;
            case R.id.real_ok:
                // Copies the form into the fields that submitIdCard reads once the uploads reply.
                realName = nameEt.getText().toString().trim();
                idCard = identifyEt.getText().toString().trim();
                sex = getSexString(sexEt.getText().toString().trim());
                phone = phoneEt.getText().toString().trim();
                birthday = birthdayEt.getText().toString().trim();
                real_ok.setEnabled(true);
                // Checks run in order and stop at the first gap: name, ID number, birthday, a '-'
                // in the birthday, sex ("0" from getSexString means neither label), then phone.
                if (realName.equals("")) {
                    MAlert.alert("姓名不能为空");
                    return;
                } else if (idCard.equals("")) {
                    MAlert.alert("身份证号不能为空");
                    return;
                } else if (birthday.equals("")) {
                    MAlert.alert("生日不能为空");
                    return;
                } else if (!birthday.contains("-")) {
                    MAlert.alert("生日格式不对,请重新填写,格式例如 1990-11-10");
                    return;
                } else if (sex.equals("0") || sexEt.getText().toString().equals("")) {
                    MAlert.alert("性别不能为空");
                    return;
                } else if (phone.equals("")) {
                    MAlert.alert("电话号码不能为空");
                    return;
                }
                // The progress dialog opened here is closed by the failure paths below or by
                // update().
                showProgress();
                // Form fields sent with each photo upload; ori_name is set to the file's name
                // before each request is built.
                Map<String, String> map = new HashMap<>();
                map.put("uid", uid);
                map.put("type", "identity");
                map.put("md5", "");
                map.put("sha1", "");

                // Editing with no new photos skips the upload and resends the photo ids loaded
                // from the saved record.
                if (identify == 2 && (localSelectPath01 == null) && (localSelectPath02 == null)) {
                    presenter.updateUserIdCard(uid, idCard, birthday, realName, sex, phone, "dalmenix", zId, fId);
                    return;
                }
                // New photos are accepted only as a pair, and each is sent to the same upload
                // endpoint as field by_image.
                if ((localSelectPath01 != null) && (localSelectPath02 != null)) {
                    final File frontFile = new File(localSelectPath01);
                    final File backFile = new File(localSelectPath02);
                    map.put("ori_name", frontFile.getName());
                    // The two uploads answer in either order; the later reply submits both new ids.
                    zId = 0;
                    // In edit mode the ids still hold the saved record's values, so without
                    // zeroing them the first reply would see a non-zero partner id and submit
                    // before the second photo's id arrives.
                    fId = 0;


                    // Front upload: the reply's data.id becomes zId, and if fId is already set the
                    // back reply came first, so this reply submits.
                    MultipartRequest multipartRequest = new MultipartRequest("http://api.hospital.example:8087/picture/curl_upload.html?client_id=YOUR_CLIENT_ID", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            System.out.println(" onResponse    ------>>>>" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject result = jsonObject.getJSONObject("data");

                                // code 0 only decides whether the success notice shows; the id is
                                // read whatever the code, and a reply lacking data or id ends in
                                // the JSONException branch.
                                if (jsonObject.getInt("code") == 0) {
                                    MAlert.alert("正面图片上传成功");
                                }
                                zId = Integer.parseInt(result.getString("id"));
                                if (fId != 0) {
                                    submitIdCard();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed front reply closes the dialog; a later back reply
                                // then finds zId at 0 and does not submit.
                                MAlert.alert("正面图片上传失败");
                                mProgressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            MAlert.alert("正面图片上传失败");
                            mProgressDialog.dismiss();
                        }
                    }, "by_image", frontFile, map);
                    // Volley policy of a 100000 ms timeout, one retry and the default backoff
                    // multiplier.
                    multipartRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    MyApplication.addRequest(multipartRequest);

                    // ori_name now names the back file for the second request.
                    map.put("ori_name", backFile.getName());
                    // Back upload mirrors the front one, filling fId and submitting only once zId
                    // is set.
                    MultipartRequest multipartRequest2 = new MultipartRequest("http://api.hospital.example:8087/picture/curl_upload.html?client_id=YOUR_CLIENT_ID", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject result = jsonObject.getJSONObject("data");
                                if (jsonObject.getInt("code") == 0) {
                                    MAlert.alert("反面图片上传成功");
                                }
                                fId = Integer.parseInt(result.getString("id"));
                                if (zId != 0) {
                                    submitIdCard();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MAlert.alert("反面身份证照上传失败");
                                mProgressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A back failure shows two notices and closes the dialog; the front
                            // reply may still arrive, but with fId at 0 it cannot submit.
                            MAlert.alert("反面身份证照上传失败");
                            MAlert.alert("认证失败");
                            mProgressDialog.dismiss();
                        }
                    }, "by_image", backFile, map);
                    multipartRequest2.setRetryPolicy(new DefaultRetryPolicy(100000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    MyApplication.addRequest(multipartRequest2);

                } else {
                    // With only one new photo, edit mode asks for both to be changed together and
                    // other modes ask for valid images; then the dialog opened above is closed.
                    if (identify == 2) {
                        MAlert.alert("如果要修改身份证照片需要两张一起修改");
                    } else {
                        MAlert.alert("请先选择有效图片");
                    }
                    mProgressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /** Sends the form with both new ID photo ids; called by whichever upload answers second. */
    private void submitIdCard() {
        // Edit mode updates the saved record and any other mode sends a first verification; both
        // send the copied form fields and the two photo ids.
        if (identify == 2) {
            presenter.updateUserIdCard(uid, idCard, birthday, realName, sex, phone, "dalmenix", zId, fId);
        } else {
            presenter.verifyUserIdCard(uid, idCard, birthday, realName, sex, phone, "dalmenix", zId, fId);
        }
    }

    public void showProgress() {
        // Builds a new dialog on each call and keeps it in mProgressDialog, the instance that
        // every dismiss in this class targets.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在上传中，请稍后...");
        mProgressDialog.show();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Presenter results arrive here through the Observer callback; when handlerError returns
        // null, the event handling is skipped.
        ResultEntity resultEntity = handlerError(o);
        if (resultEntity != null) {
            String eventType = resultEntity.getEventType();
            if (eventType.equals(BranchAddressPresenter.By_UserIdCard_info_success)) {
                UserInfoBean userInfoBean = (UserInfoBean) resultEntity.getData();
                // The loaded record fills the form and sets zId and fId, so edit mode can resubmit
                // without new photos.
                UserInfoBean.RealName info = userInfoBean.getId_info();
                realName = info.getReal_name();
                idCard = info.getCard_no();
                nameEt.setText(info.getReal_name());
                identifyEt.setText(info.getCard_no());
                birthdayEt.setText(info.getBirthday());
                // front_img is a string id parsed to int, while back_img is already an int; both
                // ids also address the photos Glide loads below.
                zId = Integer.parseInt(info.getFront_img());
                fId = info.getBack_img();
                String sexString = "";
                // Sex "1" shows 男 and any other value 女; the raw value is also stored as an int
                // under "sex" in SPUtils.
                if ("1".equals(info.getSex())) {
                    sexString = "男";
                } else {
                    sexString = "女";
                }
                sexEt.setText(sexString);
                phoneEt.setText(info.getMobile());
                SPUtils.put(this, null, "sex", Integer.parseInt(info.getSex()));
                Glide.with(this).load("http://api.hospital.example:8087/picture/index?id=" + info.getFront_img()).into(real_img01);
                Glide.with(this).load("http://api.hospital.example:8087/picture/index?id=" + info.getBack_img()).into(real_img02);
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_info_fail)) {
                MAlert.alert("获取用户信息失败");
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_update_success)) {
                // Success marks this uid as verified in SPUtils, returns result 200 with isSuccess
                // true on the launch intent, and closes the screen.
                MAlert.alert("数据保存成功");
                real_ok.setEnabled(true);
                mProgressDialog.dismiss();
                SPUtils.put(this, uid, "isVerify", true);
                setResult(200, intent.putExtra("isSuccess", true));
                finish();
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_update_fail)) {
                // An update failure reports isSuccess false but keeps the screen open for another
                // try.
                mProgressDialog.dismiss();
                setResult(200, intent.putExtra("isSuccess", false));
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_verify_success)) {
                mProgressDialog.dismiss();
                SPUtils.put(this, uid, "isVerify", true);
                setResult(200, intent.putExtra("isSuccess", true));
                finish();
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_verify_fail)) {
                MAlert.alert(resultEntity.getMsg() + "失败");
                mProgressDialog.dismiss();
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_update_verify_success)) {
                mProgressDialog.dismiss();
                SPUtils.put(this, uid, "isVerify", true);
                setResult(200, intent.putExtra("isSuccess", true));
                finish();
            } else if (eventType.equals(BranchAddressPresenter.By_UserIdCard_update_verify_fail)) {
                MAlert.alert(resultEntity.getMsg() + "失败");
                mProgressDialog.dismiss();
            }
        }
        closeProgressDialog();
    }

    /**
     * Full-screen confirm popup showing the entered ID number and name. Confirming sends them
     * through presenter.updatePersonInfo, while cancel or a tap on the backdrop dismisses it and
     * re-enables real_ok.
     */
    public void showConfirmPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_realname, null);
        surePop = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        surePop.setAnimationStyle(R.style.popupwindow_anim_style);
        surePop.setFocusable(true);
        TextView idTv = (TextView) popupView.findViewById(R.id.idCardTv);
        TextView nameTv = (TextView) popupView.findViewById(R.id.nameTv);
        idTv.setText(identifyEt.getText().toString());
        nameTv.setText(nameEt.getText().toString());

        TextView sureTv = (TextView) popupView.findViewById(R.id.sureTv);
        TextView cancelTv = (TextView) popupView.findViewById(R.id.cancelTv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surePop.dismiss();
                presenter.updatePersonInfo(uid, identifyEt.getText().toString(), nameEt.getText().toString());
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surePop.dismiss();
                real_ok.setEnabled(true);
            }
        });
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surePop.dismiss();
                real_ok.setEnabled(true);
            }
        });
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        surePop.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }

    /**
     * Full-screen notice popup from popwind_realname_limit, closed by a tap on it.
     */
    public void showLimitPop() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwind_realname_limit, null);
        limitPop = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        limitPop.setAnimationStyle(R.style.popupwindow_anim_style);
        limitPop.setFocusable(true);
        TextView limitTv = (TextView) popupView.findViewById(R.id.limitTv);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitPop.dismiss();
            }
        });
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        limitPop.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }

    /**
     * Maps the picker label to the code sent to the server: text containing 男 gives "1", 女 gives
     * "2", and anything else gives "0", which the submit check rejects.
     */
    public String getSexString(String sex) {
        if (sex.contains("男")) {
            return "1";
        } else if (sex.contains("女")) {
            return "2";
        }
        return "0";
    }

    @Override
    public void finish() {
        super.finish();
    }
}
