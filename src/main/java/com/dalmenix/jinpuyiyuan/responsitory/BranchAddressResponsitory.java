/*
 * Turns each implemented call into one asynchronous JSON request to the backend. Every such method
 * builds a Gson type for the expected reply and picks a version string from api, api1 or api3. It
 * then fills a HashMap of parameters and hands request name, version, parameters and reply type to
 * a ByJsonRequest.Builder, which dispatches with desEncodeThenBuildAndSend. Methods return
 * nothing, so success and failure reach the caller only through BaseSuccessReqListener and
 * BaseErrorListener, both built around getListener(). The class keeps no per-call state beyond its
 * constant name and version fields and imposes no call order of its own.
 */
package com.dalmenix.jinpuyiyuan.responsitory;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalmenix.jinpuyiyuan.bean.ALIInfoBean;
import com.dalmenix.jinpuyiyuan.bean.AppointPhysicalBean;
import com.dalmenix.jinpuyiyuan.bean.ArticleDetailBean;
import com.dalmenix.jinpuyiyuan.bean.ArticleList;
import com.dalmenix.jinpuyiyuan.bean.ArticleListBean;
import com.dalmenix.jinpuyiyuan.bean.BaikeArticle;
import com.dalmenix.jinpuyiyuan.bean.BaikeCatalog;
import com.dalmenix.jinpuyiyuan.bean.BaikeCatalogs;
import com.dalmenix.jinpuyiyuan.bean.BannerBean;
import com.dalmenix.jinpuyiyuan.bean.BranchDepartmentBeanNew;
import com.dalmenix.jinpuyiyuan.bean.CheckInfo;
import com.dalmenix.jinpuyiyuan.bean.ConfigBean;
import com.dalmenix.jinpuyiyuan.bean.DailyInfoBean;
import com.dalmenix.jinpuyiyuan.bean.DayOrderBean;
import com.dalmenix.jinpuyiyuan.bean.DoctorRegInfoBean;
import com.dalmenix.jinpuyiyuan.bean.HeaderBean;
import com.dalmenix.jinpuyiyuan.bean.HospRecord;
import com.dalmenix.jinpuyiyuan.bean.HospitalInfoBean;
import com.dalmenix.jinpuyiyuan.bean.IllTagBean;
import com.dalmenix.jinpuyiyuan.bean.InHosBean;
import com.dalmenix.jinpuyiyuan.bean.LaborInfoBean;
import com.dalmenix.jinpuyiyuan.bean.LaborRecordBean;
import com.dalmenix.jinpuyiyuan.bean.LookingForaDoctor;
import com.dalmenix.jinpuyiyuan.bean.NoticeBean;
import com.dalmenix.jinpuyiyuan.bean.OnlineBean;
import com.dalmenix.jinpuyiyuan.bean.OptionMenuBean;
import com.dalmenix.jinpuyiyuan.bean.OrderDetailBean;
import com.dalmenix.jinpuyiyuan.bean.OrderList;
import com.dalmenix.jinpuyiyuan.bean.PayInfo;
import com.dalmenix.jinpuyiyuan.bean.PersonBean;
import com.dalmenix.jinpuyiyuan.bean.PhyAppointBean;
import com.dalmenix.jinpuyiyuan.bean.PhysicalListBean;
import com.dalmenix.jinpuyiyuan.bean.QueryDoctorListBeanNew;
import com.dalmenix.jinpuyiyuan.bean.RecipeOrderBean;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordBean;
import com.dalmenix.jinpuyiyuan.bean.RecipeRecordInfo;
import com.dalmenix.jinpuyiyuan.bean.RegisterDoctorDetail;
import com.dalmenix.jinpuyiyuan.bean.RegisterNotice;
import com.dalmenix.jinpuyiyuan.bean.SelfPhysicalsBean;
import com.dalmenix.jinpuyiyuan.bean.UpdateInfoBean;
import com.dalmenix.jinpuyiyuan.bean.UserInfoBean;
import com.dalmenix.jinpuyiyuan.bean.VipBean;
import com.dalmenix.jinpuyiyuan.bean.YJJBean;
import com.dalmenix.jinpuyiyuan.bean.preRegistrationBean;
import com.dalmenix.jinpuyiyuan.interfaces.ISelectBranch;
import com.dalmenix.jinpuyiyuan.utils.volley.BaseErrorListener;
import com.dalmenix.jinpuyiyuan.utils.volley.BaseNetRepository;
import com.dalmenix.jinpuyiyuan.utils.volley.BaseSuccessReqListener;
import com.dalmenix.jinpuyiyuan.utils.volley.ByJsonRequest;
import com.dalmenix.jinpuyiyuan.utils.volley.ICompleteListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type argument BranchBean ties this class to ISelectBranch and is also the type queryBranch
 * parses its reply into. Listener handling comes from BaseNetRepository, whose getListener() every
 * request here reads when it is built.
 */
public class BranchAddressResponsitory extends BaseNetRepository implements ISelectBranch<com.dalmenix.jinpuyiyuan.bean.BranchBean> {

    /**
     * Version strings passed as the second argument of setTypeVerParamsAndReturnClass. Most
     * methods send api. Twelve methods send api1: sendVerifyCode, updatePass, outLogin,
     * forgetPassword, resetPassword, getPersonInfo, updatePersonInfo, updateLocation,
     * updateUserProfile, postLike, queryArticle and queryOnlineStatus. Only login sends api3.
     * Methods with no local api variable read the field api directly, so they use the same version
     * as those that copy this.api.
     */
    private String api = "100", api1 = "101", api3 = "103";
    /**
     * The String fields from here down hold request names passed as the first builder argument. A
     * field's name does not always match the method that sends it, so search for the field rather
     * than the method when renaming either.
     */
    private String config = "By_Config_app";
    /**
     * Sent by loginByWX, which logs in with an auth code rather than the mobile and WeChat id
     * fields that login() carries.
     */
    private String loginByWX = "By_Weixin_loginApp";
    /**
     * The four UserTags names serve addRemark, updateRemark, removeRemark and queryRemark in that
     * order.
     */
    private String addRemark = "By_UserTags_add";
    private String editRemark = "By_UserTags_edit";
    private String removeRemark = "By_UserTags_delete";
    private String queryRemark = "By_UserTags_query";
    /**
     * Sent by queryOnlineStatus, one of the few calls that use api1.
     */
    private String queryOnline = "By_UserProfile_getOnlineStatus";
    /**
     * Sent by synPersonInfo, while aliInfo on the next line is sent by queryPersonInfo; both are
     * keyed differently, by uid and by open_id.
     */
    private String synInfo = "By_Alibaichuan_sync";
    private String aliInfo = "By_Alibaichuan_info";
    /**
     * Sent by memberGrade, whose reply is parsed as a list of VipBean.
     */
    private String vip = "By_UserGrade_info";
    private String banner = "By_Banners_query";
    /**
     * Used by the method of the same name; inside getVerifyCode the bare identifier resolves to
     * this String field, since Java keeps field and method names in separate namespaces.
     */
    private String getVerifyCode = "By_SecurityCode_create";
    private String sendVerifyCode = "By_SecurityCode_send";
    private String verifyCode = "By_SecurityCode_verify";
    private String verificationVerifyCode = "By_SecurityCode_check";
    /**
     * Sent by both updatePass and resetPassword, which build identical parameter maps, so the two
     * methods produce the same request.
     */
    private String updatePass = "By_UserAccount_updatePwdByOldPwd";
    /**
     * Sent by forgetPassword, which identifies the account by mobile and SMS code instead of uid
     * and old password.
     */
    private String updatePassword = "By_UserAccount_updatePwdByMobileCode";
    private String register = "By_UserAccount_register";
    private String loginBySign = "By_UserAccount_loginByUsername";
    private String outLogin = "By_UserAccount_logout";
    /**
     * Sent by login(), the only request that uses api3 and one of two that add an explicit
     * Content-Type header.
     */
    private String login = "By_UserAccount_loginByMobile";
    private String suggest = "By_Suggest_add";
    private String articleDetail = "By_Post_info";
    private String queryArticle = "By_Post_queryByCateOrTag";
    private String queryMessage = "By_Message_query";
    private String addPrivateMessage = "By_Message_add";
    private String postLike = "By_Post_like";
    private String getUserInfo = "By_UserIdCard_info";
    private String updateUserInfo = "By_UserIdCard_update";
    private String updateLocation = "By_UserProfile_updateGeoHash";
    private String updateUserPrefile = "By_UserProfile_update";

    /**
     * Request names for the branch, department and doctor list lookups made by queryBranch,
     * queryDepartment and queryDoctor.
     */
    private String branch = "By_Hosp_query";
    private String department = "By_HospSect_query";
    private String queryDoctor = "By_HospDoct_query";

    /**
     * Holds the same text that getRegisterNotice passes as a literal; editing this field does not
     * change what that method sends.
     */
    private final String registerNotice = "By_Post_registerNotice";

    /**
     * Holds the same text that helpCenter passes as a literal, so the two copies must be edited
     * together.
     */
    private final String helpCenter = "By_Post_helpCenter";

    private String queryForaDoctor = "By_Lookingforadoctor_index";

    private String queryDoctorDetail = "By_HospDoct_detail";

    /**
     * Request names for the registration and order flow: doctorRegInfo, preRegistration,
     * getPayInfo, getOrderList, getOrderDetail and the two ID card calls.
     */
    private String doctorRegInfo = "By_HospDoct_regInfo";
    private String preRegister = "By_Order_orderReg";
    private String aliPay = "By_Order_alipay";
    private String payInfo = "By_Order_prePay";
    private String orderList = "By_Order_orderList";
    private String orderDetail = "By_Order_orderDetail";
    private String userIdCard = "By_UserIdCard_verify";
    private String updateUserIdCard = "By_UserIdCard_updateIdCard";
    private String MessageAdd = "By_Message_add";

    /**
     * Sent by cancelOrderRefund, which carries a remark and fee; rebackMoney on the next line
     * sends only uid and order_id under a different name.
     */
    private String cancleOrderRefund = "By_Order_refund";
    private String rebackMoney = "By_Order_OrderRefund";


    /**
     * Sent by the method HospitalInfo, whose reply is a HospitalInfoBean.
     */
    private String hospitalInfo = "By_Hospitalization_advanceGold";
    private String dailyList = "By_Hospitalization_dailyList";
    private String dailyInfo = "By_Hospitalization_dailyDetail";

    /**
     * Sent by physicalList, not by a method named after this field.
     */
    private String hospitalTest = "By_Hospitalization_staticMenu";

    private String getSelfList = "By_Hospitalization_deptList";

    private String getPhysicals = "By_Hospitalization_optionalMenu";

    private String physicalAppoint = "By_Hospitalization_appointment";

    private String recipeRecord = "By_Hospitalization_prescriptionRecord";

    private String recipeRecordDetail = "By_Hospitalization_prescriptionDetail";

    private String recipeOrder = "By_Hospitalization_prescriptionOrder";

    private String getPhyAppoint = "By_Hospitalization_getCheckList";

    private String hosRecord = "By_Hospitalization_visitingRecord";

    private String getLaborRecord = "By_Hospitalization_laboratoryRecord";

    private String getLaborInfo = "By_Hospitalization_laboratoryDetail";

    private String getPhyReporter = "By_Hospitalization_getReport";

    /**
     * Sent by getInHosRecord.
     */
    private String inHostRecord = "By_Hospitalization_inHospital";

    /**
     * Sent by getYJJPay; the yjjRecord name below is sent by getYjjRecord, whose reply reuses the
     * OrderList type.
     */
    private String yjjPay = "By_Hospitalization_inHosPrePay";

    private String yjjRecord = "By_Hospitalization_prepayList";

    /**
     * Sent by getDoctorImg, whose reply is a HeaderBean.
     */
    private String ystx = "By_Lookingforadoctor_head";
    private String searchArticle = "By_Post_searchtitle";
    private String uploadAliPayInfo = "By_Lookingforadoctor_alipay_notify";

    /**
     * Hands the listener to BaseNetRepository. Every request built later obtains its callback
     * target through getListener(), so all calls on one instance report through the same
     * mechanism.
     */
    public BranchAddressResponsitory(ICompleteListener listener) {
        super(listener);
    }

    /**
     * Requests the app configuration, tagging the call with app_type android, and expects one
     * ConfigBean in reply.
     */
    @Override
    public void getConfig() {
        // An anonymous TypeToken subclass is Gson's way to capture a full generic type at run
        // time. Each method uses it to tell the builder which class to parse the reply into.
        Type type = new TypeToken<ConfigBean>() {
        }.getType();
        // This local shadows the field, so the builder call below reads it. Changing this.api to
        // this.api1 on such a line is what moves a request to another version.
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("app_type", "android");
        // The builder chain repeated by every method sets name, version, parameters and reply type
        // together and wraps one listener for both success and error. It then sends; no value
        // comes back to the caller.
        new ByJsonRequest.Builder<ConfigBean>().setTypeVerParamsAndReturnClass(config, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Longitude arrives as the first argument and latitude as the second. They are sent under the
     * keys long and lati as the same strings, with no parsing or range check.
     */
    @Override
    public void queryBranch(String lng, String lat) {
        Type type = new TypeToken<com.dalmenix.jinpuyiyuan.bean.BranchBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("long", lng);
        params.put("lati", lat);
        // The reply is parsed as a single BranchBean, the type this class declares through
        // ISelectBranch.
        new ByJsonRequest.Builder<com.dalmenix.jinpuyiyuan.bean.BranchBean>().setTypeVerParamsAndReturnClass(branch, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Lists departments of hospital hid below parent_id. Both values are forwarded as strings, and
     * a null argument is put into the map as a null value.
     */
    @Override
    public void queryDepartment(String hid, String parent_id) {
        // The element type must be spelled out here; a bare List would lose
        // BranchDepartmentBeanNew through erasure, and Gson would then build generic maps instead
        // of beans.
        Type type = new TypeToken<List<BranchDepartmentBeanNew>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("hid", hid);
        params.put("parent_id", parent_id);
        new ByJsonRequest.Builder<List<BranchDepartmentBeanNew>>().setTypeVerParamsAndReturnClass(department, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Asks the server to create a code for accepter. The four int arguments are boxed to Integer
     * and sent unchanged, and the reply is read as a plain String.
     */
    @Override
    public void getVerifyCode(String accepter, int code_type, int code_length, int code_create_way, int expire_time) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("accepter", accepter);
        params.put("code_type", code_type);
        params.put("code_length", code_length);
        params.put("code_create_way", code_create_way);
        params.put("expire_time", expire_time);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(getVerifyCode, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Sends an SMS code on api1. The country prefix is fixed at +86 under the key country, unlike
     * register, login and forgetPassword, which use country_no.
     */
    @Override
    public void sendVerifyCode(String mobile, String code_type, String send_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("country", "+86");
        params.put("mobile", mobile);
        params.put("code_type", code_type);
        params.put("send_type", send_type);
        // The expiry is a fixed string here, whereas getVerifyCode forwards the caller's int
        // expire_time.
        params.put("expire_time", "120");
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(sendVerifyCode, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Checks a code against mobile. It uses the key country like sendVerifyCode and takes
     * code_type as a String, while verificationVerifyCode takes it as an int.
     */
    @Override
    public void verifyCode(String mobile, String code, String code_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("country", "+86");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("code_type", code_type);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(verifyCode, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Checks a code for accepter, with no country prefix, and sends code_type as a boxed Integer.
     */
    @Override
    public void verificationVerifyCode(String accepter, String code, int code_type) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("accepter", accepter);
        params.put("code", code);
        params.put("code_type", code_type);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(verificationVerifyCode, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Changes the password of uid given the old and new values on api1. resetPassword builds the
     * same map and sends it to the same request name.
     */
    @Override
    public void updatePass(String uid, String password, String new_password) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("password", password);
        params.put("new_password", new_password);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updatePass, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Creates an account on api. The prefix goes under country_no, and the SMS code is sent
     * alongside the chosen password in the same call.
     */
    @Override
    public void register(String username, String mobile, String code, String password) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("country_no", "+86");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(register, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * All eight arguments are forwarded unchanged, so a caller logging in by mobile may pass empty
     * WeChat fields and the reverse. The reply is a PersonBean, the same type loginByWX returns.
     */
    @Override
    public void login(String nickname, String head, String wx_open_id, String wx_union_id,
                      String mobile, String code, String password, String role) {
        Type type = new TypeToken<PersonBean>() {
        }.getType();
        // api3 appears in no other method, so this request alone uses that version.
        String api = this.api3;
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("head", head);
        params.put("wx_open_id", wx_open_id);
        params.put("wx_union_id", wx_union_id);
        params.put("country_no", "+86");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("role", role);
        params.put("device_token", "device_token");
        params.put("device_type", "android");
        // Only this method and updateUserProfile add an explicit form-urlencoded Content-Type
        // header. Every other request leaves the header to the builder.
        new ByJsonRequest.Builder<PersonBean>().setTypeVerParamsAndReturnClass(login, api, params, type).
                addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                .requestListener(new BaseSuccessReqListener<>(getListener())).
                        errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Ends the session session_id for uid on api1; the reply is read as a String.
     */
    @Override
    public void outLogin(String uid, String session_id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("session_id", session_id);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(outLogin, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Resets a forgotten password using mobile plus SMS code and needs no old password. It is sent
     * to the updatePassword name on api1.
     */
    @Override
    public void forgetPassword(String mobile, String code, String new_password) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("country_no", "+86");
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("new_password", new_password);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updatePassword, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Sends exactly the same keys and request name as updatePass, so the two methods are
     * interchangeable on the wire.
     */
    @Override
    public void resetPassword(String uid, String password, String new_password) {
        Type type = new TypeToken<String>() {
        }.getType();
        // The unqualified api1 here is the field, equivalent to this.api1. The local named api
        // then shadows the field api for the rest of the method.
        String api = api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("password", password);
        params.put("new_password", new_password);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updatePass, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Forwards all seven feedback values as strings. img_ids is a single string, so any joining of
     * several ids is the caller's job.
     */
    @Override
    public void suggestContent(String uid, String name, String suggest_content, String tel, String email, String img_ids, String extra) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("suggest_content", suggest_content);
        params.put("tel", tel);
        params.put("email", email);
        params.put("img_ids", img_ids);
        params.put("extra", extra);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(suggest, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Reads the identity record of uid on api1 and parses it into a UserInfoBean.
     */
    @Override
    public void getPersonInfo(String uid) {
        Type type = new TypeToken<UserInfoBean>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<UserInfoBean>().setTypeVerParamsAndReturnClass(getUserInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Maps the camel-case parameters onto the snake-case keys card_no and real_name before sending
     * on api1.
     */
    @Override
    public void updatePersonInfo(String uid, String cardNo, String realName) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("card_no", cardNo);
        params.put("real_name", realName);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updateUserInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Reports a position for uid on api1. lat and lng are sent as the given strings, with no
     * parsing or range check.
     */
    @Override
    public void updateLocation(String uid, String lat, String lng, String coordinateType) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("coordinate_type", "bd09");
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updateLocation, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Sends the caller's nickname, sign, sex, real name, id number and online status. sex and
     * onlineStatus are boxed to Integer.
     */
    @Override
    public void updateUserProfile(String uid, String nickname, String sign, int sex, String realname, String idnumber,int onlineStatus) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("nickname", nickname);
        params.put("sign", sign);
        params.put("sex", sex);
        params.put("realname", realname);
        params.put("idnumber", idnumber);
        // The keys from login_device_cnt to working_years are not parameters of this method; every
        // call sends these same constant values alongside the caller's fields.
        params.put("login_device_cnt", 3);
        params.put("birthday", 0);
        params.put("hometown", "");
        params.put("nation", "");
        params.put("profession", "");
        params.put("works_cate", "");
        params.put("working_years", 10);
        params.put("online_status", onlineStatus);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updateUserPrefile, api, params, type)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener())).desEncodeThenBuildAndSend();
    }

    /**
     * Pages through doctors of hospital hid, filtered by cid, dept_id and kword. The reply is a
     * QueryDoctorListBeanNew, the same type queryFamousDoctor returns.
     */
    @Override
    public void queryDoctor(String hid, String cid, String dept_id, String page_index, String page_size, String kword) {
        Type type = new TypeToken<QueryDoctorListBeanNew>() {
        }.getType();
        String api = this.api;
        // Declared as a raw Map, unlike the Map<String, Object> used elsewhere; it still holds a
        // HashMap and goes to the same builder call unchecked.
        Map params = new HashMap<>();
        params.put("hid", hid);
        params.put("cid", cid);
        params.put("dept_id", dept_id);
        // page_index and page_size are already Strings, so prefixing "" changes nothing except
        // that a null argument becomes the four-character text null.
        params.put("page_index", ""+page_index);
        params.put("page_size", ""+page_size);
        params.put("kword", kword);

        new ByJsonRequest.Builder<QueryDoctorListBeanNew>().setTypeVerParamsAndReturnClass(queryDoctor, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Takes no arguments and sends an empty map. The request name is an inline literal rather than
     * a field, and the reply shares the doctor-list type with queryDoctor.
     */
    @Override
    public void queryFamousDoctor( ) {
        Type type = new TypeToken<QueryDoctorListBeanNew>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<QueryDoctorListBeanNew>().setTypeVerParamsAndReturnClass("By_HospDoct_famous_doctor", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty map under the queryForaDoctor name and parses the reply as LookingForaDoctor.
     */
    @Override
    public void queryForaDoctor() {
        Type type = new TypeToken<LookingForaDoctor>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<LookingForaDoctor>().setTypeVerParamsAndReturnClass(queryForaDoctor, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches one doctor by doctor_id for uid. The reply type RegisterDoctorDetail is shared with
     * queryFamousDoctorDetail, so screens can render either result the same way.
     */
    @Override
    public void queryDoctorDetail(String uid, String doctor_id) {
        Type type = new TypeToken<RegisterDoctorDetail>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("doctor_id", doctor_id);
        new ByJsonRequest.Builder<RegisterDoctorDetail>().setTypeVerParamsAndReturnClass(queryDoctorDetail, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends to an inline famous-doctor request name and parses the same RegisterDoctorDetail as
     * queryDoctorDetail. Exactly one of the two key sets below is ever present in the map.
     */
    @Override
    public void queryFamousDoctorDetail(String id, String uid, String doctor_id) {
        Type type = new TypeToken<RegisterDoctorDetail>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        // look up by doctor_id when given, otherwise by record id
        if (!TextUtils.isEmpty(doctor_id)) {
            // Taken when doctor_id has at least one character; for example doctor_id "7" sends uid
            // and doctor_id, and id is left out entirely.
            params.put("uid", uid);
            params.put("doctor_id", doctor_id);
        } else {
            // Reached for a null or empty doctor_id, since TextUtils.isEmpty treats both as empty.
            // Only id is sent here, so uid is dropped in this case.
            params.put("id", id);
        }
        new ByJsonRequest.Builder<RegisterDoctorDetail>().setTypeVerParamsAndReturnClass("By_HospDoct_famous_doctor_info", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends id, uid and the cancel flag on api1, with cancel boxed to Integer. The method does not
     * check cancel's value, so any int is passed through.
     */
    @Override
    public void postLike(String id, String uid, int cancel ) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("cancel", cancel);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(postLike, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches one article by id, sending uid with it, and parses the reply as ArticleDetailBean.
     */
    @Override
    public void articleDetail(String id, String uid) {
        Type type = new TypeToken<ArticleDetailBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        new ByJsonRequest.Builder<ArticleDetailBean>().setTypeVerParamsAndReturnClass(articleDetail, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists articles by category and tags on api1. page_index and page_size are sent unchecked, so
     * zero or negative values reach the server as given.
     */
    @Override
    public void queryArticle(String category, String tags, String post_status, int page_index, int page_size) {
        // The list element type must be named in the token for Gson to build ArticleListBean
        // objects rather than maps.
        Type type = new TypeToken<List<ArticleListBean>>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("tags", tags);
        params.put("post_status", post_status);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        new ByJsonRequest.Builder<List<ArticleListBean>>().setTypeVerParamsAndReturnClass(queryArticle, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Pages through messages of msg_type for uid and parses a List<NoticeBean>. The paging ints
     * are boxed and sent unchanged.
     */
    @Override
    public void queryMessage(String uid, String msg_type, int page_index, int page_size) {
        Type type = new TypeToken<List<NoticeBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("msg_type", msg_type);
        params.put("page_index", page_index);
        params.put("page_size", page_size);
        new ByJsonRequest.Builder<List<NoticeBean>>().setTypeVerParamsAndReturnClass(queryMessage, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Posts a message from from_uid to to_uid on api. dtreeType travels under the key dtree_type,
     * and the reply is read as a String.
     */
    @Override
    public void addPrivateMessage(String dtreeType, String content, String timestamp, String from_uid, String to_uid) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("dtree_type", dtreeType);
        params.put("content", content);
        params.put("from_uid", from_uid);
        params.put("to_uid", to_uid);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(addPrivateMessage, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void addMessage(String msg_type, String content, String from_uid, String to_uid, int type, String title, String extra, String status) {

    }

    /**
     * Fetches banners for a position and expects a list of BannerBean, so the token names the
     * element type.
     */
    @Override
    public void queryBanner(String position) {
        Type type = new TypeToken<List<BannerBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("position", position);
        params.put("---- ", "");
        new ByJsonRequest.Builder<List<BannerBean>>().setTypeVerParamsAndReturnClass(banner, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Looks up the grade of uid via the vip request name; the reply is a list, not a single
     * VipBean.
     */
    @Override
    public void memberGrade(String uid) {
        Type type = new TypeToken<List<VipBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<List<VipBean>>().setTypeVerParamsAndReturnClass(vip, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Looks up an account by open_id through the aliInfo request name and parses an ALIInfoBean.
     */
    @Override
    public void queryPersonInfo(String open_id) {
        Type type = new TypeToken<ALIInfoBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("open_id", open_id);
        new ByJsonRequest.Builder<ALIInfoBean>().setTypeVerParamsAndReturnClass(aliInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Triggers the synInfo request for uid; the reply is only read as a String.
     */
    @Override
    public void synPersonInfo(String uid) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(synInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Creates a tag named tagName that uid places on who_tag_uid. Both ids are sent as strings.
     */
    @Override
    public void addRemark(String uid, String tagName, String who_tag_uid) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("tag_name", tagName);
        params.put("who_tag_uid", who_tag_uid);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(addRemark, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Renames an existing tag addressed by id for uid. The new text goes under the same tag_name
     * key that addRemark uses.
     */
    @Override
    public void updateRemark(String id, String uid, String tagName) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", uid);
        params.put("tag_name", tagName);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(editRemark, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Deletes a tag by id. Here id is an int, boxed to Integer, whereas updateRemark sends its id
     * as a String.
     */
    @Override
    public void removeRemark(int id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(removeRemark, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists the tags of uid as List<IllTagBean>. uid is an int here, unlike the String uid of
     * addRemark.
     */
    @Override
    public void queryRemark(int uid) {
        Type type = new TypeToken<List<IllTagBean>>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<List<IllTagBean>>().setTypeVerParamsAndReturnClass(queryRemark, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Asks the online status for bc_open_id on api1 and parses an OnlineBean.
     */
    @Override
    public void queryOnlineStatus(String bc_open_id) {
        Type type = new TypeToken<OnlineBean>() {
        }.getType();
        String api = this.api1;
        Map<String, Object> params = new HashMap<>();
        params.put("bc_open_id", bc_open_id);
        new ByJsonRequest.Builder<OnlineBean>().setTypeVerParamsAndReturnClass(queryOnline, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Logs in with an auth code on api, not api3, and without the Content-Type header login adds.
     * Here device_token comes from the caller, and the reply is a PersonBean like login's.
     */
    @Override
    public void loginByWX(String role, String device_token, String auth_code) {
        Type type = new TypeToken<PersonBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("role", role);
        params.put("device_token", device_token);
        params.put("device_type", "android");
        params.put("auth_code", auth_code);
        new ByJsonRequest.Builder<PersonBean>().setTypeVerParamsAndReturnClass(loginByWX, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches registration slots of doctor_id in dept_id between start and end. The bounds are
     * forwarded as strings with no check that start precedes end.
     */
    @Override
    public void doctorRegInfo(String dept_id, String doctor_id, String start, String end, String uid) {
        Type type = new TypeToken<DoctorRegInfoBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("dept_id", dept_id);
        params.put("doctor_id", doctor_id);
        params.put("start", start);
        params.put("end", end);
        params.put("uid", uid);
        new ByJsonRequest.Builder<DoctorRegInfoBean>().setTypeVerParamsAndReturnClass(doctorRegInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Places a registration with all nine values forwarded as strings. Fees are not parsed or
     * formatted here, so their text reaches the server exactly as given.
     */
    @Override
    public void preRegistration(String uid, String reg_id, String reg_level, String dept_id,
                                String doctor_id, String reg_date, String time_flag, String reg_fee, String treat_fee) {
        // The reply class name starts with a lower-case letter; it is used as written.
        Type type = new TypeToken<preRegistrationBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("reg_id", reg_id);
        params.put("reg_level", reg_level);
        params.put("dept_id", dept_id);
        params.put("doctor_id", doctor_id);
        params.put("reg_date", reg_date);
        params.put("time_flag", time_flag);
        params.put("reg_fee", reg_fee);
        params.put("treat_fee", treat_fee);
        new ByJsonRequest.Builder<preRegistrationBean>().setTypeVerParamsAndReturnClass(preRegister, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Requests payment data for order_id on the given channel and parses a PayInfo. note is sent
     * even when empty or null.
     */
    @Override
    public void getPayInfo(String uid, String order_id, String channel, String note) {
        Type type = new TypeToken<PayInfo>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("note", note);
        params.put("order_id", order_id);
        params.put("channel", channel);
        new ByJsonRequest.Builder<PayInfo>().setTypeVerParamsAndReturnClass(payInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Requests a refund for order_id with a remark and a fee, both as strings, through the
     * cancleOrderRefund name; the reply is read as a String.
     */
    @Override
    public void cancelOrderRefund(String uid, String order_id, String refund_remark, String refund_fee) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", order_id);
        params.put("refund_remark", refund_remark);
        params.put("refund_fee", refund_fee);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(cancleOrderRefund, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends only uid and order_id to the rebackMoney request name, with no fee or remark unlike
     * cancelOrderRefund.
     */
    @Override
    public void rebackMoney(String uid, String order_id) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", order_id);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(rebackMoney, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Pages through orders of uid filtered by order_type and pay_status. page and size are strings
     * and go unchanged, and the reply type OrderList is shared with getYjjRecord.
     */
    @Override
    public void getOrderList(String uid, String order_type, String pay_status, String page, String size) {
        Type type = new TypeToken<OrderList>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_type", order_type);
        params.put("pay_status", pay_status);
        params.put("page", page);
        params.put("size", size);
        new ByJsonRequest.Builder<OrderList>().setTypeVerParamsAndReturnClass(orderList, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches one order of uid by order_id and parses an OrderDetailBean.
     */
    @Override
    public void getOrderDetail(String uid, String order_id) {
        Type type = new TypeToken<OrderDetailBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_id", order_id);
        new ByJsonRequest.Builder<OrderDetailBean>().setTypeVerParamsAndReturnClass(orderDetail, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void cancelOrderReg(String uid, String ord, String orderId) {

    }

    /**
     * Submits the nine identity values, with the two image values as ints boxed to Integer,
     * through the userIdCard request name.
     */
    @Override
    public void verifyUserIdCard(String uid, String card_no, String birthday, String real_name, String sex, String mobile,
                                 String verify_code, int front_img, int back_img) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("card_no", card_no);
        params.put("birthday", birthday);
        params.put("real_name", real_name);
        params.put("sex", sex);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("front_img", front_img);
        params.put("back_img", back_img);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(userIdCard, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Builds exactly the same parameter map as verifyUserIdCard and differs only in the request
     * name, so a change to one map's keys leaves the other as it was.
     */
    public void updateUserIdCard(String uid, String card_no, String birthday, String real_name, String sex, String mobile,
                                 String verify_code, int front_img, int back_img) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("card_no", card_no);
        params.put("birthday", birthday);
        params.put("real_name", real_name);
        params.put("sex", sex);
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("front_img", front_img);
        params.put("back_img", back_img);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(updateUserIdCard, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches a HospitalInfoBean for uid through the hospitalInfo request name.
     */
    @Override
    public void HospitalInfo(String uid) {
        Type type = new TypeToken<HospitalInfoBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<HospitalInfoBean>().setTypeVerParamsAndReturnClass(hospitalInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the daily list of uid as a DayOrderBean; dailyInfo then takes one date string to
     * fetch a single day.
     */
    @Override
    public void dailyList(String uid) {
        Type type = new TypeToken<DayOrderBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<DayOrderBean>().setTypeVerParamsAndReturnClass(dailyList, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * date is sent as given, with no format check, alongside uid.
     */
    @Override
    public void dailyInfo(String uid, String date) {
        Type type = new TypeToken<DailyInfoBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("date", date);
        new ByJsonRequest.Builder<DailyInfoBean>().setTypeVerParamsAndReturnClass(dailyInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Pages through items through the hospitalTest request name. The keys packageID and pageSize
     * are camel case, unlike the page_size used by the article calls, so the keys must be kept as
     * written.
     */
    @Override
    public void physicalList(String uid, String packageID, int page, int pageSize) {
        Type type = new TypeToken<PhysicalListBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("packageID", packageID);
        params.put("page", page);
        params.put("pageSize", pageSize);
        new ByJsonRequest.Builder<PhysicalListBean>().setTypeVerParamsAndReturnClass(hospitalTest, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the list for uid through the getSelfList request name and parses a
     * SelfPhysicalsBean.
     */
    @Override
    public void getSelfList(String uid) {
        Type type = new TypeToken<SelfPhysicalsBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<SelfPhysicalsBean>().setTypeVerParamsAndReturnClass(getSelfList, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void queryRegion(String code) {

    }

    /**
     * Fetches options for deptId, sent under the camel-case key deptId, and parses an
     * OptionMenuBean.
     */
    @Override
    public void getPhysicals(String uid, String deptId) {
        Type type = new TypeToken<OptionMenuBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("deptId", deptId);
        new ByJsonRequest.Builder<OptionMenuBean>().setTypeVerParamsAndReturnClass(getPhysicals, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Books an appointment with six string values. itemData and fee are forwarded as given, so
     * building and formatting them is the caller's job.
     */
    @Override
    public void physicalOrder(String uid, String isMenu, String menuId, String itemData, String fee, String checkDate) {
        Type type = new TypeToken<AppointPhysicalBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("isMenu", isMenu);
        params.put("menuId", menuId);
        params.put("itemData", itemData);
        params.put("fee", fee);
        params.put("checkDate", checkDate);
        new ByJsonRequest.Builder<AppointPhysicalBean>().setTypeVerParamsAndReturnClass(physicalAppoint, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists records of uid, with queryType renamed to the key query_type.
     */
    @Override
    public void recipeRecord(String uid, String queryType) {
        Type type = new TypeToken<RecipeRecordBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("query_type", queryType);
        new ByJsonRequest.Builder<RecipeRecordBean>().setTypeVerParamsAndReturnClass(recipeRecord, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the detail for hosp_sequence. recipeOrder below sends the same two keys to a
     * different request name and parses a different type.
     */
    @Override
    public void recipeRecordInfo(String uid, String hosp_sequence) {
        Type type = new TypeToken<RecipeRecordInfo>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("hosp_sequence", hosp_sequence);
        new ByJsonRequest.Builder<RecipeRecordInfo>().setTypeVerParamsAndReturnClass(recipeRecordDetail, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Same parameters as recipeRecordInfo but a different request name, with the reply parsed as
     * RecipeOrderBean.
     */
    @Override
    public void recipeOrder(String uid, String hosp_sequence) {
        Type type = new TypeToken<RecipeOrderBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("hosp_sequence", hosp_sequence);
        new ByJsonRequest.Builder<RecipeOrderBean>().setTypeVerParamsAndReturnClass(recipeOrder, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the appointment list of uid and parses a PhyAppointBean.
     */
    @Override
    public void getPhyAppoint(String uid) {
        Type type = new TypeToken<PhyAppointBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<PhyAppointBean>().setTypeVerParamsAndReturnClass(getPhyAppoint, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Asks for the report of checkUpId; the reply is read as a raw String rather than a bean.
     */
    @Override
    public void getReporter(String uid, String checkUpId) {
        Type type = new TypeToken<String>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("checkUpId", checkUpId);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(getPhyReporter, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the visiting record of uid through the hosRecord request name, parsed as HospRecord.
     */
    @Override
    public void getHospRecord(String uid) {
        Type type = new TypeToken<HospRecord>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<HospRecord>().setTypeVerParamsAndReturnClass(hosRecord, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists reports for uid as a LaborRecordBean; getLaborInfo then fetches one report by
     * report_type and report_id.
     */
    @Override
    public void getLaborRecord(String uid) {
        Type type = new TypeToken<LaborRecordBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<LaborRecordBean>().setTypeVerParamsAndReturnClass(getLaborRecord, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void getLaborInfo(String uid, String report_type, String report_id) {
        Type type = new TypeToken<LaborInfoBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("report_type", report_type);
        params.put("report_id", report_id);
        new ByJsonRequest.Builder<LaborInfoBean>().setTypeVerParamsAndReturnClass(getLaborInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the in-hospital record of uid through the inHostRecord request name, parsed as
     * InHosBean.
     */
    @Override
    public void getInHosRecord(String uid) {
        Type type = new TypeToken<InHosBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        new ByJsonRequest.Builder<InHosBean>().setTypeVerParamsAndReturnClass(inHostRecord, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Requests payment data for fee, sent as the given string, and parses a YJJBean.
     */
    @Override
    public void getYJJPay(String uid, String fee) {
        Type type = new TypeToken<YJJBean>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("fee", fee);
        new ByJsonRequest.Builder<YJJBean>().setTypeVerParamsAndReturnClass(yjjPay, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Lists records for patientId from inDate and parses them with OrderList, the same type
     * getOrderList uses, so both rely on one reply class.
     */
    @Override
    public void getYjjRecord(String uid, String patientId, String inDate) {
        Type type = new TypeToken<OrderList>() {
        }.getType();
        String api = this.api;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("patientId", patientId);
        params.put("inDate", inDate);
        new ByJsonRequest.Builder<OrderList>().setTypeVerParamsAndReturnClass(yjjRecord, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Fetches the HeaderBean of doctorid through the ystx request name.
     */
    @Override
    public void getDoctorImg(String doctorid) {
        Type type = new TypeToken<HeaderBean>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("doctorid", doctorid);
        // No local api exists in this method, so api is the field, giving the same version as
        // methods that copy this.api.
        new ByJsonRequest.Builder<HeaderBean>().setTypeVerParamsAndReturnClass(ystx, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Searches by title and parses an ArticleList object, not the List<ArticleListBean> that
     * queryArticle expects. The keys here are page and page_size.
     */
    @Override
    public void searchArticle(String title, int page, int page_size) {
        Type type = new TypeToken<ArticleList>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("page", page);
        params.put("page_size", page_size);
        new ByJsonRequest.Builder<ArticleList>().setTypeVerParamsAndReturnClass(searchArticle, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Forwards the three trade values as strings, so buyer_pay_amount keeps whatever decimal text
     * the caller holds. The reply is read as a String.
     */
    @Override
    public void uploadAliPayInfo(String out_trade_no, String trade_no, String buyer_pay_amount) {
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("out_trade_no", out_trade_no);
        params.put("trade_no", trade_no);
        params.put("buyer_pay_amount", buyer_pay_amount);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass(uploadAliPayInfo, api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void addArticle(String title, String subtitle, String author, String source, String summary, String content,
                           String covers, String category, String tags, String keywords, String links, int views, String extra, int istop) {

    }

    @Override
    public void updateArticle(String id, String title, String subtitle, String author, String source, String summary, String content,
                              String covers, String category, String tags, String keywords, int views, String extra, int istop) {

    }

    /**
     * Sends an empty map with the request name as a literal and parses a RegisterNotice. The map
     * is declared as HashMap here, but the builder receives it like the others.
     */
    @Override
    public void getRegisterNotice() {
        Type type = new TypeToken<RegisterNotice>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<RegisterNotice>().setTypeVerParamsAndReturnClass("By_Post_registerNotice", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty map and reads the reply as a raw String, leaving any parsing to the listener.
     */
    @Override
    public void helpCenter() {
        Type type = new TypeToken<String>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass("By_Post_helpCenter", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty map to an inline service-agreement request name and reads the reply as a
     * String.
     */
    @Override
    public void queryAgreement() {
        Type type = new TypeToken<String>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass("By_Post_serviceAgreement", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Pages catalog entries and parses an ArrayList<BaikeCatalog>. The token names ArrayList, so
     * Gson builds that concrete class.
     */
    @Override
    public void queryBaike(int page, int size) {
        Type type = new TypeToken<ArrayList<BaikeCatalog>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // queryBaikeArticle sends the same request name and fills this same key with its category
        // instead.
        params.put("key_word", "");
        params.put("page", page);
        params.put("size", size);
        new ByJsonRequest.Builder<ArrayList<BaikeCatalog>>().setTypeVerParamsAndReturnClass("By_Post_encyclopediasCategory", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void queryBaikeArticle(String category, int page, int size) {
        Type type = new TypeToken<ArrayList<BaikeArticle>>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        // Both Baike list methods share one request name; this one sends category as key_word and
        // parses the reply as ArrayList<BaikeArticle>.
        params.put("key_word", category);
        params.put("page", page);
        params.put("size", size);
        new ByJsonRequest.Builder<ArrayList<BaikeArticle>>().setTypeVerParamsAndReturnClass("By_Post_encyclopediasCategory", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Pages the catalog tree below parentId, boxed to Integer, filtered by code, and parses a
     * BaikeCatalogs object.
     */
    @Override
    public void queryBaikeCatalogs(int parentId, String code, int page, int size) {
        Type type = new TypeToken<BaikeCatalogs>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        params.put("code", code);
        params.put("page", page);
        params.put("size", size);
        new ByJsonRequest.Builder<BaikeCatalogs>().setTypeVerParamsAndReturnClass("By_Post_CategoryList", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Records one action of uid on articleId. from is boxed to Integer, and the reply is read as a
     * String.
     */
    @Override
    public void actionStatistic(String uid, String articleId, int from) {
        Type type = new TypeToken<String>() {
        }.getType();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("article_id", articleId);
        params.put("from", from);
        new ByJsonRequest.Builder<String>().setTypeVerParamsAndReturnClass("By_ActionStatistic_user_action", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Sends an empty map with no uid, so the reply CheckInfo depends only on whatever context the
     * request carries beyond these parameters.
     */
    @Override
    public void getCheckUpCheckedList() {
        Type type = new TypeToken<CheckInfo>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<CheckInfo>().setTypeVerParamsAndReturnClass("By_Hospitalization_getCheckUpCheckedList", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    /**
     * Requests version data with an empty map and parses an UpdateInfoBean.
     */
    @Override
    public void getUpdateInfo() {
        Type type = new TypeToken<UpdateInfoBean>() {
        }.getType();
        HashMap<String, Object> params = new HashMap<>();
        new ByJsonRequest.Builder<UpdateInfoBean>().setTypeVerParamsAndReturnClass("By_Config_version", api, params, type)
                .requestListener(new BaseSuccessReqListener<>(getListener()))
                .errorListener(new BaseErrorListener(getListener()))
                .desEncodeThenBuildAndSend();
    }

    @Override
    public void deleteCacheConfig(String key) {

    }

    @Override
    public void deleteArticle(String id) {

    }

    @Override
    public void deleteUser(String uid) {

    }
}
