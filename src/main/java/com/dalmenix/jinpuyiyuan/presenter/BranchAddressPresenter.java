/*
 * Turns each request of the ISelectBranch interface into a call on a new BranchAddressResponsitory
 * and passes the outcome on to observers as a labelled ResultEntity. Each method with a body
 * builds an ICompleteListener first and starts the repository call last. The listener's success
 * and failure callbacks stamp the entity with an event tag, "success" or "error", and an event
 * type. They then call setChanged and notifyObservers. Most event types are the static String
 * pairs declared at the top, each made of the class's full name plus a suffix. Observers tell one
 * operation's result from another only by those strings. The presenter keeps no request data
 * between calls; the only shared state is the observable changed flag that each callback sets
 * before notifying.
 */
package com.dalmenix.jinpuyiyuan.presenter;

import com.dalmenix.jinpuyiyuan.bean.BranchBean;
import com.dalmenix.jinpuyiyuan.interfaces.ISelectBranch;
import com.dalmenix.jinpuyiyuan.responsitory.BranchAddressResponsitory;
import com.dalmenix.jinpuyiyuan.utils.volley.BasePresenter;
import com.dalmenix.jinpuyiyuan.utils.volley.ICompleteListener;
import com.dalmenix.jinpuyiyuan.utils.volley.ResultEntity;

import java.util.Observer;

/**
 * One observable hub, typed on BranchBean, serves the whole ISelectBranch surface. A single
 * observer therefore receives results of branch, account, order, doctor, hospitalization and
 * article requests alike, and must dispatch on the ResultEntity's event type.
 */
public class BranchAddressPresenter extends BasePresenter implements ISelectBranch<BranchBean> {
    /**
     * Takes the Observer that is handed to BasePresenter. The presenter declares no instance
     * fields of its own beyond this, so results reach the outside only through setChanged and
     * notifyObservers.
     */
    public BranchAddressPresenter(Observer observer) {
        super(observer);
    }

    /**
     * Each event constant is built at class initialization from
     * BranchAddressPresenter.class.getName(), so this one is
     * com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter_By_Weixin_loginApp_success.
     * Because the value comes from a method call, it is not a compile-time constant and cannot
     * serve as a switch case label, so observers compare it with equals. This pair is reported by
     * loginByWX.
     */
    public static final String By_Weixin_loginApp_success = BranchAddressPresenter.class.getName() + "_By_Weixin_loginApp_success";
    public static final String By_Weixin_loginApp_fail = BranchAddressPresenter.class.getName() + "_By_Weixin_loginApp_fail";


    /**
     * Reported by updateRemark. The add, delete and query pairs that follow serve addRemark,
     * removeRemark and queryRemark.
     */
    public static final String By_UserTags_edit_success = BranchAddressPresenter.class.getName() + "_By_UserTags_edit_success";
    public static final String By_UserTags_edit_fail = BranchAddressPresenter.class.getName() + "_By_UserTags_edit_fail";

    public static final String By_UserTags_add_success = BranchAddressPresenter.class.getName() + "_By_UserTags_add_success";
    public static final String By_UserTags_add_fail = BranchAddressPresenter.class.getName() + "_By_UserTags_add_fail";

    public static final String By_UserTags_delete_success = BranchAddressPresenter.class.getName() + "_By_UserTags_delete_success";
    public static final String By_UserTags_delete_fail = BranchAddressPresenter.class.getName() + "_By_UserTags_delete_fail";


    public static final String By_UserTags_query_success = BranchAddressPresenter.class.getName() + "_By_UserTags_query_success";
    public static final String By_UserTags_query_fail = BranchAddressPresenter.class.getName() + "_By_UserTags_query_fail";

    /**
     * Reported by synPersonInfo.
     */
    public static final String By_Alibaichuan_sync_success = BranchAddressPresenter.class.getName() + "_By_Alibaichuan_sync_success";
    public static final String By_Alibaichuan_sync_fail = BranchAddressPresenter.class.getName() + "_By_Alibaichuan_sync_fail";


    /**
     * Reported by queryOnlineStatus.
     */
    public static final String By_UserProfile_getOnlineStatus_success = BranchAddressPresenter.class.getName() + "_By_UserProfile_getOnlineStatus_success";
    public static final String By_UserProfile_getOnlineStatus_fail = BranchAddressPresenter.class.getName() + "_By_UserProfile_getOnlineStatus_fail";


    /**
     * Reported by queryPersonInfo, not by getPersonInfo, which uses the By_UserIdCard_info pair
     * instead.
     */
    public static final String By_Alibaichuan_info_success = BranchAddressPresenter.class.getName() + "_By_Alibaichuan_info_success";
    public static final String By_Alibaichuan_info_fail = BranchAddressPresenter.class.getName() + "_By_Alibaichuan_info_fail";

    /**
     * Reported by memberGrade.
     */
    public static final String By_UserGrade_info_success = BranchAddressPresenter.class.getName() + "_By_UserGrade_info_success";
    public static final String By_UserGrade_info_fail = BranchAddressPresenter.class.getName() + "_By_UserGrade_info_fail";

    /**
     * Reported by queryBanner for every position value, so the position is not part of the event
     * type.
     */
    public static final String By_Banners_query_success = BranchAddressPresenter.class.getName() + "_By_Banners_query_success";
    public static final String By_Banners_query_fail = BranchAddressPresenter.class.getName() + "_By_Banners_query_fail";

    /**
     * Reported by getConfig. These suffixes carry no By_ segment, giving
     * com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter_config_success.
     */
    public static final String config_success = BranchAddressPresenter.class.getName() + "_config_success";
    public static final String config_fail = BranchAddressPresenter.class.getName() + "_config_fail";


    /**
     * Reported by getVerifyCode.
     */
    public static final String By_SecurityCode_create_success = BranchAddressPresenter.class.getName() + "_By_SecurityCode_create_success";
    public static final String By_SecurityCode_create_fail = BranchAddressPresenter.class.getName() + "_By_SecurityCode_create_fail";

    /**
     * Reported by sendVerifyCode.
     */
    public static final String By_SecurityCode_send_success = BranchAddressPresenter.class.getName() + "_By_SecurityCode_send_success";
    public static final String By_SecurityCode_send_fail = BranchAddressPresenter.class.getName() + "_By_SecurityCode_send_fail";

    /**
     * Reported by verifyCode, while verificationVerifyCode uses the check pair just below. The two
     * pairs must stay distinct for an observer to know which of the two checks finished.
     */
    public static final String By_SecurityCode_verify_success = BranchAddressPresenter.class.getName() + "_By_SecurityCode_verify_fail_success";
    public static final String By_SecurityCode_verify_fail = BranchAddressPresenter.class.getName() + "_By_SecurityCode_verify_fail_fail";

    public static final String By_SecurityCode_check_success = BranchAddressPresenter.class.getName() + "_By_SecurityCode_check_success";
    public static final String By_SecurityCode_check_fail = BranchAddressPresenter.class.getName() + "_By_SecurityCode_check_fail";


    /**
     * Reported by forgetPassword only.
     */
    public static final String By_UserAccount_updatePwdByMobile_success = BranchAddressPresenter.class.getName() + "_By_UserAccount_updatePwdByMobile_success";
    public static final String By_UserAccount_updatePwdByMobile_fail = BranchAddressPresenter.class.getName() + "_By_UserAccount_updatePwdByMobile_fail";


    /**
     * Shared by updatePass and resetPassword, so a notification with one of these types does not
     * say which of the two calls produced it.
     */
    public static final String By_UserAccount_updatePwdByOldPwd_success = BranchAddressPresenter.class.getName() + "_By_UserAccount_updatePwdByOldPwd_success";
    public static final String By_UserAccount_updatePwdByOldPwd_fail = BranchAddressPresenter.class.getName() + "_By_UserAccount_updatePwdByOldPwd_fail";

    /**
     * Reported by register.
     */
    public static final String By_UserAccount_register_success = BranchAddressPresenter.class.getName() + "_By_UserAccount_register_success";
    public static final String By_UserAccount_register_fail = BranchAddressPresenter.class.getName() + "_By_UserAccount_register_fail";

    /**
     * Reported by login for every combination of its arguments, whether the caller fills the
     * mobile, code and password fields or the wx_open_id and wx_union_id fields.
     */
    public static final String By_UserAccount_loginByMobile_success = BranchAddressPresenter.class.getName() + "_By_UserAccount_loginByMobile_success";
    public static final String By_UserAccount_loginByMobile_fail = BranchAddressPresenter.class.getName() + "_By_UserAccount_loginByMobile_fail";

    /**
     * Reported by outLogin.
     */
    public static final String By_UserAccount_logout_success = BranchAddressPresenter.class.getName() + "_By_UserAccount_logout_success";
    public static final String By_UserAccount_logout_fail = BranchAddressPresenter.class.getName() + "_By_UserAccount_logout_fail";

    /**
     * Reported by queryMessage, one notification per requested page.
     */
    public static final String By_Message_query_success = BranchAddressPresenter.class.getName() + "_By_Message_query_success";
    public static final String By_Message_query_fail = BranchAddressPresenter.class.getName() + "_By_Message_query_fail";


    /**
     * Reported by addPrivateMessage, the only method that uses this pair.
     */
    public static final String By_Message_queryCallDetail_success = BranchAddressPresenter.class.getName() + "_By_Message_queryCallDetail_success";
    public static final String By_Message_queryCallDetail_fail = BranchAddressPresenter.class.getName() + "_By_Message_queryCallDetail_fail";


    /**
     * Reported by postLike for both values of its cancel argument.
     */
    public static final String By_Post_like_success = BranchAddressPresenter.class.getName() + "_By_Post_like_success";
    public static final String By_Post_like_fail = BranchAddressPresenter.class.getName() + "_By_Post_like_fail";

    /**
     * Reported by queryArticle.
     */
    public static final String By_Post_queryByCateOrTag_success = BranchAddressPresenter.class.getName() + "_By_Post_queryByCateOrTag_success";
    public static final String By_Post_queryByCateOrTag_fail = BranchAddressPresenter.class.getName() + "_By_Post_queryByCateOrTag_fail";

    /**
     * Reported by articleDetail.
     */
    public static final String By_Post_info_success = BranchAddressPresenter.class.getName() + "_By_Post_info_success";
    public static final String By_Post_info_fail = BranchAddressPresenter.class.getName() + "_By_Post_info_fail";


    /**
     * Reported by suggestContent.
     */
    public static final String By_Suggest_add_success = BranchAddressPresenter.class.getName() + "_By_Suggest_add_success";
    public static final String By_Suggest_add_fail = BranchAddressPresenter.class.getName() + "_By_Suggest_add_fail";

    /**
     * Reported by queryBranch. Like the config pair it has no By_ segment, giving
     * com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenter_queryAddress_success.
     */
    public static final String queryAddress_success = BranchAddressPresenter.class.getName() + "_queryAddress_success";
    public static final String queryAddress_fail = BranchAddressPresenter.class.getName() + "_queryAddress_fail";


    /**
     * Reported by queryDepartment.
     */
    public static final String By_HospSect_query_success = BranchAddressPresenter.class.getName() + "_By_HospSect_query_success";
    public static final String By_HospSect_query_fail = BranchAddressPresenter.class.getName() + "_By_HospSect_query_fail";

    /**
     * Reported by queryDoctor for every filter and page combination.
     */
    public static final String By_HospDoct_query_success = BranchAddressPresenter.class.getName() + "_By_HospDoct_query_success";
    public static final String By_HospDoct_query_fail = BranchAddressPresenter.class.getName() + "_By_HospDoct_query_fail";


    /**
     * Reported by queryFamousDoctor.
     */
    public static final String By_HospFamousDoct_query_success = BranchAddressPresenter.class.getName() + "_By_HospFamousDoct_query_success";
    public static final String By_HospFamousDoct_query_fail = BranchAddressPresenter.class.getName() + "_By_HospFamousDoct_query_fail";

    /**
     * Reported by queryForaDoctor.
     */
    public static final String By_ForaDoct_query_success = BranchAddressPresenter.class.getName() + "_By_ForaDoct_query_success";
    public static final String By_ForaDoct_query_fail = BranchAddressPresenter.class.getName() + "_By_ForaDoct_query_fail";


    /**
     * Reported by queryDoctorDetail.
     */
    public static final String By_HospDoct_detail_success = BranchAddressPresenter.class.getName() + "_By_HospDoct_detail_success";
    public static final String By_HospDoct_detail_fail = BranchAddressPresenter.class.getName() + "_By_HospDoct_detail_fail";

    /**
     * Reported by queryFamousDoctorDetail.
     */
    public static final String By_HospFamousDoct_detail_success = BranchAddressPresenter.class.getName() + "_By_HospFamousDoct_detail_success";
    public static final String By_HospFamousDoct_detail_fail = BranchAddressPresenter.class.getName() + "_By_HospFamousDoct_detail_fail";


    /**
     * Reported by getPersonInfo.
     */
    public static final String By_UserIdCard_info_success = BranchAddressPresenter.class.getName() + "_By_UserIdCard_info_success";
    public static final String By_UserIdCard_info_fail = BranchAddressPresenter.class.getName() + "_By_UserIdCard_info_fail";

    /**
     * Reported by updatePersonInfo. It is distinct from the By_UserIdCard_update_verify pair that
     * updateUserIdCard reports.
     */
    public static final String By_UserIdCard_update_success = BranchAddressPresenter.class.getName() + "_By_UserIdCard_update_success";
    public static final String By_UserIdCard_update_fail = BranchAddressPresenter.class.getName() + "_By_UserIdCard_update_fail";


    /**
     * Reported by updateLocation.
     */
    public static final String By_UserProfile_updateGeoHash_success = BranchAddressPresenter.class.getName() + "_By_UserProfile_updateGeoHash_success";
    public static final String By_UserProfile_updateGeoHash_fail = BranchAddressPresenter.class.getName() + "_By_UserProfile_updateGeoHash_fail";

    /**
     * Reported by updateUserProfile.
     */
    public static final String By_UserProfile_update_success = BranchAddressPresenter.class.getName() + "_By_UserProfile_update_success";
    public static final String By_UserProfile_update_fail = BranchAddressPresenter.class.getName() + "_By_UserProfile_update_fail";


    /**
     * Reported by doctorRegInfo. The failure value ends in _faile, matching the field name, and so
     * do the orderReg and prePay failure constants below.
     */
    public static final String By_HospDoct_regInfo_success = BranchAddressPresenter.class.getName() + "_By_HospDoct_regInfo_success";
    public static final String By_HospDoct_regInfo_faile = BranchAddressPresenter.class.getName() + "_By_HospDoct_regInfo_faile";


    /**
     * Reported by preRegistration.
     */
    public static final String By_Order_orderReg_success = BranchAddressPresenter.class.getName() + "_By_Order_orderReg_success";
    public static final String By_Order_orderReg_faile = BranchAddressPresenter.class.getName() + "_By_Order_orderReg_faile";


    /**
     * Reported by getPayInfo.
     */
    public static final String By_Order_prePay_success = BranchAddressPresenter.class.getName() + "_By_Order_prePay_success";
    public static final String By_Order_prePay_faile = BranchAddressPresenter.class.getName() + "_By_Order_prePay_faile";

    /**
     * Reported by verifyUserIdCard.
     */
    public static final String By_UserIdCard_verify_success = BranchAddressPresenter.class.getName() + "_By_UserIdCard_verify_success";
    public static final String By_UserIdCard_verify_fail = BranchAddressPresenter.class.getName() + "_By_UserIdCard_verify_fail";

    /**
     * Reported by updateUserIdCard.
     */
    public static final String By_UserIdCard_update_verify_success = BranchAddressPresenter.class.getName() + "_By_UserIdCard_update_verify_success";
    public static final String By_UserIdCard_update_verify_fail = BranchAddressPresenter.class.getName() + "_By_UserIdCard_update_verify_fail";

    /**
     * Reported by getOrderList.
     */
    public static final String By_Order_orderList_success = BranchAddressPresenter.class.getName() + "_By_Order_orderList_success";
    public static final String By_Order_orderList_fail = BranchAddressPresenter.class.getName() + "_By_Order_orderList_fail";


    /**
     * Reported by getOrderDetail.
     */
    public static final String By_Order_orderDetail_success = BranchAddressPresenter.class.getName() + "_By_Order_orderDetail_success";
    public static final String By_Order_orderDetail_fail = BranchAddressPresenter.class.getName() + "_By_Order_orderDetail_fail";


    /**
     * Reported by cancelOrderRefund, while rebackMoney uses the OrderRefund pair below. The two
     * suffixes differ only in the letters after By_Order_, and equals is case-sensitive, so
     * observers must match them exactly.
     */
    public static final String By_Order_refund_success = BranchAddressPresenter.class.getName() + "_By_Order_refund_success";
    public static final String By_Order_refund_fail = BranchAddressPresenter.class.getName() + "_By_Order_refund_fail";


    public static final String By_Order_OrderRefund_success = BranchAddressPresenter.class.getName() + "_By_Order_OrderRefund_success";
    public static final String By_Order_OrderRefund_fail = BranchAddressPresenter.class.getName() + "_By_Order_OrderRefund_fail";


    /**
     * Reported by HospitalInfo.
     */
    public static final String By_Hospitalization_advanceGold_success = BranchAddressPresenter.class.getName() + "_BBy_Hospitalization_advanceGold_success";
    public static final String By_Hospitalization_advanceGold_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_advanceGold_fail";


    /**
     * Reported by dailyList. The detail pair just below is reported by dailyInfo.
     */
    public static final String By_Hospitalization_dailyList_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_dailyList_success";
    public static final String By_Hospitalization_dailyList_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_dailyList_fail";

    public static final String By_Hospitalization_dailyDetail_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_dailyDetail_success";
    public static final String By_Hospitalization_dailyDetail_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_dailyDetail_fail";


    /**
     * Reported by physicalList.
     */
    public static final String By_Hospitalization_staticMenu_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_staticMenu_success";
    public static final String By_Hospitalization_staticMenu_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_staticMenu_fail";

    /**
     * Reported by getSelfList.
     */
    public static final String By_Hospitalization_deptList_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_deptList_success";
    public static final String By_Hospitalization_deptList_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_deptList_fail";

    /**
     * Reported by getPhysicals.
     */
    public static final String By_Hospitalization_optionalMenu_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_optionalMenu_success";
    public static final String By_Hospitalization_optionalMenu_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_optionalMenu_fail";

    /**
     * Reported by physicalOrder.
     */
    public static final String By_Hospitalization_appointment_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_appointment_success";
    public static final String By_Hospitalization_appointment_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_appointment_fail";


    /**
     * Reported by recipeRecord. The value embeds _By_Hospitalization_prescriptionRecord_ although
     * the field name omits Hospitalization, so code matching on strings must use the field rather
     * than a string built from its name.
     */
    public static final String By_prescriptionRecord_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionRecord_success";
    public static final String By_prescriptionRecord_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionRecord_fail";


    /**
     * Reported by recipeOrder.
     */
    public static final String By_Hospitalization_prescriptionOrder_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionOrder_success";
    public static final String By_Hospitalization_prescriptionOrder_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionOrder_fail";


    /**
     * Reported by recipeRecordInfo. As with the record pair, the value includes Hospitalization
     * while the field name does not.
     */
    public static final String By_prescriptionDetail_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionDetail_success";
    public static final String By_prescriptionDetail_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prescriptionDetail_fail";

    /**
     * Reported by getPhyAppoint. This is not the By_Get_CheckList pair, which
     * getCheckUpCheckedList reports.
     */
    public static final String By_Hospitalization_getCheckList_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_getCheckList_success";
    public static final String By_Hospitalization_getCheckList_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_getCheckList_fail";

    /**
     * Reported by getReporter.
     */
    public static final String By_Hospitalization_getReport_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_getReport_success";
    public static final String By_Hospitalization_getReport_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_getReport_fail";


    /**
     * The laboratory pair is reported by getLaborRecord, and the visiting pair on the following
     * lines by getHospRecord.
     */
    public static final String By_Hospitalization_laboratoryRecord_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_laboratoryRecord_success";
    public static final String By_Hospitalization_laboratoryRecord_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_laboratoryRecord_fail";
    public static final String By_Hospitalization_visitingRecord_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_visitingRecord_success";
    public static final String By_Hospitalization_visitingRecord_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_visitingRecord_fail";


    /**
     * Reported by getLaborInfo.
     */
    public static final String By_Hospitalization_laboratoryDetail_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_laboratoryDetail_success";
    public static final String By_Hospitalization_laboratoryDetail_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_laboratoryDetail_fail";


    /**
     * Reported by getInHosRecord.
     */
    public static final String By_Hospitalization_inHospital_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_inHospital_success";
    public static final String By_Hospitalization_inHospital_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_inHospital_fail";


    /**
     * Reported by getYJJPay.
     */
    public static final String By_Hospitalization_inHosPrePay_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_inHosPrePay_success";
    public static final String By_Hospitalization_inHosPrePay_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_inHosPrePay_fail";


    /**
     * Reported by getYjjRecord.
     */
    public static final String By_Hospitalization_prepayList_success = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prepayList_success";
    public static final String By_Hospitalization_prepayList_fail = BranchAddressPresenter.class.getName() + "_By_Hospitalization_prepayList_fail";


    /**
     * Reported by getDoctorImg.
     */
    public static final String By_Lookingforadoctor_head_success = BranchAddressPresenter.class.getName() + "_By_Lookingforadoctor_head_success";
    public static final String By_Lookingforadoctor_head_fail = BranchAddressPresenter.class.getName() + "_By_Lookingforadoctor_head_fail";


    /**
     * Reported by searchArticle.
     */
    public static final String By_Post_searchtitle_success = BranchAddressPresenter.class.getName() + "_By_Post_searchtitle_success";
    public static final String By_Post_searchtitle_fail = BranchAddressPresenter.class.getName() + "_By_Post_searchtitle_fail";


    /**
     * From here on the suffix is appended without a leading underscore, giving
     * com.dalmenix.jinpuyiyuan.presenter.BranchAddressPresenterBy_Lookingforadoctor_alipay_notify_success.
     * Observers should compare against the constant, not rebuild the string. This pair is reported
     * by uploadAliPayInfo.
     */
    public static final String By_Lookingforadoctor_alipay_notify_success = BranchAddressPresenter.class.getName() + "By_Lookingforadoctor_alipay_notify_success";
    public static final String By_Lookingforadoctor_alipay_notify_fail = BranchAddressPresenter.class.getName() + "By_Lookingforadoctor_alipay_notify_fail";

    /**
     * Reported by getRegisterNotice.
     */
    public static final String By_Post_registerNotice_success = BranchAddressPresenter.class.getName() + "By_Post_registerNotice_success";
    public static final String By_Post_registerNotice_fail = BranchAddressPresenter.class.getName() + "By_Post_registerNotice_fail";


    /**
     * Reported by helpCenter.
     */
    public static final String By_Help_Center_success = BranchAddressPresenter.class.getName() + "By_Help_Center_success";
    public static final String By_Help_Center_fail = BranchAddressPresenter.class.getName() + "By_Help_Center_fail";

    /**
     * Reported by queryAgreement.
     */
    public static final String By_Query_Agreement_success = BranchAddressPresenter.class.getName() + "By_Query_Agreement_success";
    public static final String By_Query_Agreement_fail = BranchAddressPresenter.class.getName() + "By_Query_Agreement_fail";

    /**
     * Reported by queryBaike. The Article and Catalogs pairs that follow serve queryBaikeArticle
     * and queryBaikeCatalogs.
     */
    public static final String By_Query_Baike_success = BranchAddressPresenter.class.getName() + "By_Query_Baike_success";
    public static final String By_Query_Baike_fail = BranchAddressPresenter.class.getName() + "By_Query_Baike_fail";

    public static final String By_Query_Baike_Article_success = BranchAddressPresenter.class.getName() + "By_Query_Baike_Article_success";
    public static final String By_Query_Baike_Article_fail = BranchAddressPresenter.class.getName() + "By_Query_Baike_Article_fail";

    public static final String By_Query_Baike_Catalogs_success = BranchAddressPresenter.class.getName() + "By_Query_Baike_Catalogs_success";
    public static final String By_Query_Baike_Catalogs_fail = BranchAddressPresenter.class.getName() + "By_Query_Baike_Catalogs_fail";

    /**
     * Reported by getCheckUpCheckedList.
     */
    public static final String By_Get_CheckList_success = BranchAddressPresenter.class.getName() + "By_Get_CheckList_success";
    public static final String By_Get_CheckList_fail = BranchAddressPresenter.class.getName() + "By_Get_CheckList_fail";

    /**
     * Reported by getUpdateInfo.
     */
    public static final String By_GetUpdateInfo_success = BranchAddressPresenter.class.getName() + "By_GetUpdateInfo_success";
    public static final String By_GetUpdateInfo_fail = BranchAddressPresenter.class.getName() + "By_GetUpdateInfo_fail";

    /**
     * Looks up branches near the given longitude and latitude. The outcome is reported
     * as queryAddress_success or queryAddress_fail.
     */
    @Override
    public void queryBranch( String lng,String lat) {
        // A new repository and listener are built on each call, so each request carries its own
        // callback and nothing from an earlier lookup is reused. The anonymous listener reaches
        // setChanged and notifyObservers on this presenter through its implicit outer-instance
        // reference.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                // The tag is a coarse success-or-error flag, while the event type names the
                // operation. Both are written into the entity the repository passed in, and that
                // same object becomes the notification argument.
                entity.setEventTag("success");
                entity.setEventType(queryAddress_success);
                // setChanged must come before notifyObservers. Under java.util.Observable's
                // contract, notifyObservers does nothing unless the changed flag is set, and it
                // clears the flag after observers have been called.
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                // Failures travel in the same entity type with the tag "error", so an observer can
                // check the tag first and the operation type second.
                entity.setEventTag("error");
                entity.setEventType(queryAddress_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        // The request starts only after the listener is wired. lng and lat go through in that
        // order exactly as received, with no parsing or range checks here.
        responsitory.queryBranch(lng,lat);
    }

    /**
     * Queries departments for h_id under parent_id and reports under the By_HospSect_query pair.
     * Both ids are strings forwarded untouched, so an empty or null parent_id is passed on as it
     * is.
     */
    @Override
    public void queryDepartment(String h_id,String parent_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospSect_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospSect_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryDepartment(h_id,parent_id);
    }

    @Override
    public void addArticle(String title, String html, String app_announcement, String pc_announcement, String image, String ext, String links, String type, String position, String mid, String tags, int cid, String author, int uid) {

    }

    @Override
    public void updateArticle(String title, String html, String app_announcement, String pc_announcement, String image, String ext, String links, String type, String position, String mid, String tags, int cid, String author, int uid) {

    }

    @Override
    public void deleteArticle(String id) {

    }

    /**
     * Requests a verification code for the mobile number. The code length, creation way and expiry
     * time are passed through unchanged to the repository. The result is reported under the
     * By_SecurityCode_create event types.
     */
    @Override
    public void getVerifyCode(String mobile, int type, int code_length, int code_create_way, int expire_time) {
        // Nothing here checks the mobile number or the int settings. The repository receives them
        // in declaration order, and the caller's only feedback is one of the two notifications
        // below.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_SecurityCode_create_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_SecurityCode_create_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getVerifyCode(mobile,type,code_length,code_create_way,expire_time);
    }

    /**
     * Sends a code message to the mobile number with the given code and send types. The result is
     * reported under the By_SecurityCode_send event types.
     */
    @Override
    public void sendVerifyCode(String mobile, String code_type, String send_type) {
        // code_type and send_type are free strings passed through unchanged. Any value the
        // repository rejects shows up only as a By_SecurityCode_send_fail notification.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_SecurityCode_send_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_SecurityCode_send_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.sendVerifyCode(mobile,code_type,send_type);
    }

    /**
     * Checks a code for a mobile number with a string code_type and reports under the
     * By_SecurityCode_verify pair. verificationVerifyCode, by contrast, takes an int type and
     * reports under the check pair.
     */
    @Override
    public void verifyCode(String mobile, String code, String code_type) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_SecurityCode_verify_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_SecurityCode_verify_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.verifyCode(mobile,code,code_type);
    }

    /**
     * Takes the same inputs as verifyCode, except that type is an int. The two methods reach
     * different repository methods and different event pairs, so a screen must call the one whose
     * event type its observer waits for.
     */
    @Override
    public void verificationVerifyCode(String mobile, String code, int type) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_SecurityCode_check_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_SecurityCode_check_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.verificationVerifyCode(mobile,code,type);
    }

    @Override
    public void queryRegion(String parentId) {

    }

    /**
     * Sends user_id with the old and new passwords and reports under the
     * By_UserAccount_updatePwdByOldPwd pair, which resetPassword shares.
     */
    @Override
    public void updatePass(String user_id, String old_pass, String new_pass) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_updatePwdByOldPwd_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_updatePwdByOldPwd_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updatePass(user_id,old_pass,new_pass);
    }

    @Override
    public void deleteCacheConfig(String key) {

    }

    @Override
    public void deleteUser(String uid) {

    }

    /**
     * Takes no arguments and reports under config_success or config_fail. Two calls made before
     * either completes yield two notifications of the same type.
     */
    @Override
    public void getConfig() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(config_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(config_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getConfig();
    }

    /**
     * Registers an account with username, mobile, code and password. The result is reported under
     * the By_UserAccount_register event types.
     */
    @Override
    public void register(String username, String mobile, String code, String password) {
        // Nothing here checks that code or password is non-empty. The arguments reach the
        // repository in the order username, mobile, code, password.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_register_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_register_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.register(username,mobile,code,password);
    }


    /**
     * Forwards all eight values in their declared order, both the mobile, code and password fields
     * and the nickname, head and wx ids. Whichever combination the caller fills, the result is
     * reported under the By_UserAccount_loginByMobile pair.
     */
    @Override
    public void login(String nickname, String head, String wx_open_id, String wx_union_id, String mobile, String code, String password ,String role) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_loginByMobile_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_loginByMobile_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.login(nickname,head,wx_open_id,wx_union_id,mobile,code,password,role);
    }

    /**
     * Sends user_id and token and reports under the By_UserAccount_logout pair. The presenter
     * keeps no session of its own, so any local login state must be cleared by whoever observes
     * the result.
     */
    @Override
    public void outLogin(String user_id, String token) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_logout_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_logout_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.outLogin(user_id,token);
    }

    /**
     * Resets a password from the mobile number and code, and reports under the
     * By_UserAccount_updatePwdByMobile pair. resetPassword and updatePass use the
     * updatePwdByOldPwd pair instead.
     */
    @Override
    public void forgetPassword(String mobile, String code, String new_password) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_updatePwdByMobile_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_updatePwdByMobile_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.forgetPassword(mobile,code,new_password);
    }

    /**
     * Takes uid, the current password and new_pass and calls the repository's resetPassword rather
     * than updatePass. It still reports under the same updatePwdByOldPwd pair as updatePass.
     */
    @Override
    public void resetPassword(String uid, String password, String new_pass) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserAccount_updatePwdByOldPwd_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserAccount_updatePwdByOldPwd_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.resetPassword(uid,password,new_pass);
    }

    @Override
    public void addMessage(String text, String user_id, String object_id, String object_type, int v, String access_token, String ios_access_token,String token) {

    }

    /**
     * Pages through messages for a user. pageNO and row are forwarded unchanged, so paging
     * rules are whatever the repository and server apply.
     */
    @Override
    public void queryMessage(String uid, String msg_type, int pageNO, int row) {
        // Each page request produces its own notification. For example, asking for pageNO 1 and
        // then pageNO 2 with row 20 yields two By_Message_query_success events, delivered in
        // whatever order the repository calls back.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Message_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Message_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryMessage(uid,msg_type,pageNO,row);
    }
    /**
     * Forwards dtreeType, content, timestamp, from_uid and to_uid in that order. The timestamp is
     * a string, so its format is whatever the caller supplies. The result comes back under the
     * By_Message_queryCallDetail pair.
     */
    @Override
    public void addPrivateMessage(String dtreeType, String content, String timestamp, String from_uid, String to_uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Message_queryCallDetail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Message_queryCallDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.addPrivateMessage(dtreeType,content,timestamp,from_uid,to_uid);
    }

    /**
     * Queries articles by category, tags and post status, with paging. The result is reported
     * under the By_Post_queryByCateOrTag event types.
     */
    @Override
    public void queryArticle(String category, String tags, String post_status, int pageNo, int row) {
        // tags and post_status are single strings passed through unchanged. pageNo and row are
        // ints with no bounds check here, so zero or negative values reach the repository as
        // given.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Post_queryByCateOrTag_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Post_queryByCateOrTag_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryArticle(category,tags,post_status,pageNo,row);
    }

    /**
     * Likes a post. The cancel value is forwarded unchanged. The result is reported under the
     * By_Post_like event types.
     */
    @Override
    public void postLike(String id, String uid, int cancel) {
        // Liking and cancelling both report under the same By_Post_like pair. An observer that
        // needs to know which one completed must remember the cancel value it sent.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Post_like_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Post_like_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.postLike(id,uid,cancel);
    }

    /**
     * Fetches one article by id, with uid forwarded alongside it unchanged, and reports under the
     * By_Post_info pair.
     */
    @Override
    public void articleDetail(String id, String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Post_info_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Post_info_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.articleDetail(id,uid);
    }

    /**
     * Forwards seven strings in the order uid, name, suggest_content, tel, email, img_ids, extra,
     * and reports under the By_Suggest_add pair. img_ids is a single string, so several ids have
     * to arrive already combined in it.
     */
    @Override
    public void suggestContent(String uid, String name, String suggest_content, String tel, String email, String img_ids, String extra) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Suggest_add_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Suggest_add_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.suggestContent(uid,name,suggest_content,tel,email,img_ids,extra);
    }

    /**
     * Calls the repository's getPersonInfo and reports under the By_UserIdCard_info pair. The
     * similarly named queryPersonInfo reports under By_Alibaichuan_info instead.
     */
    @Override
    public void getPersonInfo(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserIdCard_info_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserIdCard_info_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getPersonInfo(uid);
    }

    /**
     * Sends cardNo and realName for uid and reports under By_UserIdCard_update. updateUserIdCard
     * is a separate path with more fields and its own By_UserIdCard_update_verify pair.
     */
    @Override
    public void updatePersonInfo(String uid, String cardNo, String realName) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserIdCard_update_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserIdCard_update_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updatePersonInfo(uid,cardNo,realName);
    }

    /**
     * Sends the user's location. lat, lng and coordinateType are strings forwarded as given,
     * with no consistency check between them here.
     */
    @Override
    public void updateLocation(String uid, String lat, String lng, String coordinateType) {
        // The result type is the By_UserProfile_updateGeoHash pair, although the presenter sends
        // the raw lat and lng strings and computes nothing from them.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserProfile_updateGeoHash_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserProfile_updateGeoHash_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updateLocation(uid,lat,lng,coordinateType);
    }

    /**
     * Updates profile fields. sex and onlineStatus are ints forwarded as given. The result
     * is reported under the By_UserProfile_update event types.
     */
    @Override
    public void updateUserProfile(String uid, String nickname, String sign, int sex, String realname, String idnumber, int onlineStatus) {
        // All seven values go out on each call. The presenter keeps no previous profile to merge
        // with, so whatever the caller passes for each field is exactly what the repository
        // receives.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserProfile_update_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserProfile_update_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updateUserProfile(uid,nickname,sign,sex,realname,idnumber,onlineStatus);
    }

    /**
     * Looks up the doctors' registration slots from start to end. Its failure event constant is
     * spelled "faile", and observers must use that constant.
     */
    @Override
    public void doctorRegInfo(String dept_id,String doctor_id, String start, String end, String uid) {
        // start and end are strings passed through unchanged, so neither their format nor whether
        // start precedes end is checked here. The parameters go in the order dept_id, doctor_id,
        // start, end, uid.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospDoct_regInfo_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospDoct_regInfo_faile);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.doctorRegInfo(dept_id,doctor_id,start,end,uid);
    }

    /**
     * Places a registration order. Fees and the date are strings forwarded unchanged, so any
     * formatting is up to the caller. The result is reported under the By_Order_orderReg event
     * types.
     */
    @Override
    public void preRegistration(String uid, String reg_id, String reg_level, String dept_id, String doctor_id, String reg_date, String time_flag, String reg_fee, String treat_fee) {
        // Nine strings reach the repository in declaration order. Because reg_fee and treat_fee
        // share a type, swapping them at a call site would still compile.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_orderReg_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_orderReg_faile);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.preRegistration(uid,reg_id,reg_level,dept_id,doctor_id,reg_date,time_flag,reg_fee,treat_fee);
    }

    @Override
    public void cancelOrderReg(String cell_phone, String uuid,String order_id) {

    }

    /**
     * Forwards uid, order_id, channel and note unchanged and reports under the By_Order_prePay
     * pair. Its failure constant ends in faile.
     */
    @Override
    public void getPayInfo(String uid,String order_id,String channel, String note) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_prePay_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_prePay_faile);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getPayInfo(uid,order_id,channel,note);
    }

    /**
     * Forwards refund_remark and refund_fee along with the order. The fee is a string, so its
     * formatting is the caller's choice. Results go under By_Order_refund, which differs from
     * rebackMoney's By_Order_OrderRefund pair.
     */
    @Override
    public void cancelOrderRefund(String uid, String order_id, String refund_remark, String refund_fee) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_refund_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_refund_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.cancelOrderRefund(uid,order_id,refund_remark,refund_fee);
    }

    /**
     * Takes only uid and order_id, with no amount or remark, and reports under the
     * By_Order_OrderRefund pair.
     */
    @Override
    public void rebackMoney(String uid, String order_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_OrderRefund_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_OrderRefund_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.rebackMoney(uid,order_id);
    }
    /**
     * Submits identity verification with birthday, mobile, code and card images. The result is
     * reported under the By_UserIdCard_verify event types.
     */
    @Override
    public void verifyUserIdCard(String uid, String card_no, String birthday,String real_name,String sex,String mobile, String verify_code, int front_img, int back_img) {
        // front_img and back_img are ints, so this call carries no image data, only int values.
        // sex and birthday are strings passed as given.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserIdCard_verify_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserIdCard_verify_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.verifyUserIdCard(uid,card_no,birthday,real_name,sex,mobile,verify_code,front_img,back_img);
    }

    /**
     * Takes the same nine parameters as verifyUserIdCard in the same order. It calls the
     * repository's updateUserIdCard and reports under the By_UserIdCard_update_verify pair, so its
     * observer must listen for a different type than verification.
     */
    public void updateUserIdCard(String uid, String card_no, String birthday,String real_name,String sex,String mobile, String verify_code, int front_img, int back_img) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserIdCard_update_verify_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserIdCard_update_verify_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updateUserIdCard(uid,card_no,birthday,real_name,sex,mobile,verify_code,front_img,back_img);
    }
    /**
     * Lists a page of orders filtered by order type and payment status. The result is reported under
     * the By_Order_orderList event types.
     */
    @Override
    public void getOrderList(String uid,String order_type,String payment_status, String page, String size) {
        // page and size are strings here, unlike queryMessage's ints. A caller holding int paging
        // must convert, so page 1 and size 10 are passed as "1" and "10".
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_orderList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_orderList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getOrderList(uid,order_type,payment_status,page,size);
    }

    /**
     * Forwards uid and order_id and reports under the By_Order_orderDetail pair.
     */
    @Override
    public void getOrderDetail(String uid, String order_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Order_orderDetail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Order_orderDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getOrderDetail(uid,order_id);
    }
    /**
     * Searches doctors. The page index and size are strings here, unlike the int paging used by other
     * methods.
     */
    @Override
    public void queryDoctor(String h_id, String cid, String dept_id, String page_index, String page_size, String kword) {
        // h_id, cid and dept_id are passed in that order, with kword last. An empty filter string
        // is sent as it is rather than dropped.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospDoct_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospDoct_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryDoctor(h_id,cid,dept_id,page_index,page_size,kword);
    }
    /**
     * Takes no filter or paging arguments, so each call makes the same repository request. It
     * reports under By_HospFamousDoct_query.
     */
    @Override
    public void queryFamousDoctor() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospFamousDoct_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospFamousDoct_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryFamousDoctor();
    }
    /**
     * Like queryFamousDoctor it takes no arguments, but it calls queryForaDoctor on the repository
     * and reports under the By_ForaDoct_query pair.
     */
    @Override
    public void queryForaDoctor() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_ForaDoct_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_ForaDoct_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryForaDoctor();
    }

    /**
     * uid comes before doctor_id here, the reverse of doctorRegInfo, where doctor_id precedes uid.
     * Both are strings, so a swapped call would still compile.
     */
    @Override
    public void queryDoctorDetail(String uid, String doctor_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospDoct_detail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospDoct_detail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryDoctorDetail(uid,doctor_id);
    }
    /**
     * Fetches famous-doctor detail. The result is reported under the
     * By_HospFamousDoct_detail event types.
     */
    @Override
    public void queryFamousDoctorDetail(String id, String uid, String doctor_id) {
        // Passes three ids in the order id, uid, doctor_id. Unlike queryDoctorDetail, it takes the
        // extra leading id and reports under its own pair.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_HospFamousDoct_detail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_HospFamousDoct_detail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryFamousDoctorDetail(id,uid,doctor_id);
    }

    /**
     * Fetches banners for a position. The result is reported under the By_Banners_query event
     * types.
     */
    @Override
    public void queryBanner(String position) {
        // Banners for different positions share one event type. An observer loading two positions
        // at once cannot tell the two results apart by type alone.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Banners_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Banners_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryBanner(position);
    }

    /**
     * Forwards user_id and reports under the By_UserGrade_info pair.
     */
    @Override
    public void memberGrade(String user_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserGrade_info_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserGrade_info_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.memberGrade(user_id);
    }

    /**
     * Looks up by a single id and reports under the By_Alibaichuan_info pair, not the
     * By_UserIdCard_info pair used by getPersonInfo.
     */
    @Override
    public void queryPersonInfo(String id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Alibaichuan_info_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Alibaichuan_info_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryPersonInfo(id);
    }

    /**
     * Forwards user_id to the repository's synPersonInfo and reports under the By_Alibaichuan_sync
     * pair.
     */
    @Override
    public void synPersonInfo(String user_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Alibaichuan_sync_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Alibaichuan_sync_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.synPersonInfo(user_id);
    }

    /**
     * Adds a remark tag. The result is reported under the By_UserTags_add event types.
     */
    @Override
    public void addRemark(String uid, String tagName, String who_tag_uid) {
        // who_tag_uid is passed last, after tagName. uid and who_tag_uid are both strings, so the
        // compiler does not catch a swap between them.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserTags_add_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserTags_add_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.addRemark(uid,tagName,who_tag_uid);
    }


    /**
     * Identifies the remark by id, also sends uid and tagName, and reports under the
     * By_UserTags_edit pair.
     */
    @Override
    public void updateRemark(String id, String uid, String tagName) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserTags_edit_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserTags_edit_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.updateRemark(id,uid,tagName);
    }


    /**
     * Unlike the other remark calls, this one takes an int id. It is forwarded as is, and the
     * outcome is reported under By_UserTags_delete.
     */
    @Override
    public void removeRemark(int id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserTags_delete_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserTags_delete_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.removeRemark(id);
    }

    /**
     * Takes uid as an int, while addRemark and updateRemark take string uids, so a caller holding
     * a string uid must parse it first.
     */
    @Override
    public void queryRemark(int uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserTags_query_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserTags_query_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryRemark(uid);
    }

    /**
     * Forwards user_id and reports under the By_UserProfile_getOnlineStatus pair.
     */
    @Override
    public void queryOnlineStatus(String user_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_UserProfile_getOnlineStatus_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_UserProfile_getOnlineStatus_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryOnlineStatus(user_id);
    }

    /**
     * Forwards role, device_token and auth_code unchanged. The presenter stores nothing, so any
     * login data must be read from the ResultEntity by the observer that receives
     * By_Weixin_loginApp_success.
     */
    @Override
    public void loginByWX(String role, String device_token,String auth_code) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Weixin_loginApp_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Weixin_loginApp_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.loginByWX(role,device_token,auth_code);
    }




    /**
     * Forwards uid to the repository's HospitalInfo and reports under the
     * By_Hospitalization_advanceGold pair.
     */
    @Override
    public void HospitalInfo(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_advanceGold_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_advanceGold_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.HospitalInfo(uid);
    }

    /**
     * Forwards uid and reports under the By_Hospitalization_dailyList pair.
     */
    @Override
    public void dailyList(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_dailyList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_dailyList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.dailyList(uid);
    }

    /**
     * date is a string passed as given. Because dailyList and dailyInfo report under separate
     * pairs, an observer can have both requests outstanding and still tell the results apart.
     */
    @Override
    public void dailyInfo(String uid, String date) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_dailyDetail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_dailyDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.dailyInfo(uid,date);
    }

    /**
     * Lists physical-exam packages. page and pageSize are forwarded unchanged. The result is
     * reported under the By_Hospitalization_staticMenu event types.
     */
    @Override
    public void physicalList(String uid, String packageID, int page, int pageSize) {
        // packageID goes with uid, ahead of the paging ints. For example, page 1 with pageSize 10
        // is forwarded exactly as those two ints.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_staticMenu_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_staticMenu_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.physicalList(uid,packageID,page,pageSize);
    }

    /**
     * Fetches a list for the user. The result is reported under the
     * By_Hospitalization_deptList event types.
     */
    @Override
    public void getSelfList(String uid) {
        // Only uid is sent. The By_Hospitalization_deptList event type is the only link between
        // this call and its result.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_deptList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_deptList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getSelfList(uid);
    }

    /**
     * Forwards uid and deptId and reports under By_Hospitalization_optionalMenu, which is separate
     * from physicalList's staticMenu pair.
     */
    @Override
    public void getPhysicals(String uid, String deptId) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_optionalMenu_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_optionalMenu_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getPhysicals(uid,deptId);
    }

    /**
     * Books a physical-exam package. Fee and date are strings forwarded as given. The result is
     * reported under the By_Hospitalization_appointment event types.
     */
    @Override
    public void physicalOrder(String uid, String isMenu,String menuId, String itemData, String fee, String checkDate) {
        // isMenu is a string, not a boolean, and itemData is a single string. Whatever encoding
        // they need must be produced before this call, since nothing here converts them.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_appointment_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_appointment_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.physicalOrder(uid,isMenu,menuId,itemData,fee,checkDate);
    }

    /**
     * Forwards uid and queryType and reports under the By_prescriptionRecord pair.
     */
    @Override
    public void recipeRecord(String uid, String queryType) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_prescriptionRecord_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_prescriptionRecord_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.recipeRecord(uid,queryType);
    }

    /**
     * Takes uid and hosp_sequence, as recipeOrder does, but reports under the
     * By_prescriptionDetail pair, so the two calls remain distinguishable.
     */
    @Override
    public void recipeRecordInfo(String uid, String hosp_sequence) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_prescriptionDetail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_prescriptionDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.recipeRecordInfo(uid,hosp_sequence);
    }

    /**
     * Takes the same uid and hosp_sequence as recipeRecordInfo and reports under
     * By_Hospitalization_prescriptionOrder.
     */
    @Override
    public void recipeOrder(String uid, String hosp_sequence) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_prescriptionOrder_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_prescriptionOrder_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.recipeOrder(uid,hosp_sequence);
    }

    /**
     * Forwards uid and reports under the By_Hospitalization_getCheckList pair.
     */
    @Override
    public void getPhyAppoint(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_getCheckList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_getCheckList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getPhyAppoint(uid);
    }

    /**
     * Fetches a check-up report. The result is reported under the
     * By_Hospitalization_getReport event types.
     */
    @Override
    public void getReporter(String uid, String checkUpId) {
        // checkUpId comes after uid. Every report request uses the same event type, whichever
        // checkUpId was asked for.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_getReport_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_getReport_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getReporter(uid,checkUpId);
    }

    /**
     * Calls the repository's getHospRecord but reports under the By_Hospitalization_visitingRecord
     * pair.
     */
    @Override
    public void getHospRecord(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_visitingRecord_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_visitingRecord_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getHospRecord(uid);
    }

    /**
     * Forwards uid and reports under the By_Hospitalization_laboratoryRecord pair.
     */
    @Override
    public void getLaborRecord(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_laboratoryRecord_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_laboratoryRecord_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getLaborRecord(uid);
    }

    /**
     * report_type and report_id are strings passed in that order after uid.
     */
    @Override
    public void getLaborInfo(String uid, String report_type, String report_id) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_laboratoryDetail_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_laboratoryDetail_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getLaborInfo(uid,report_type,report_id);
    }

    /**
     * Forwards uid and reports under the By_Hospitalization_inHospital pair.
     */
    @Override
    public void getInHosRecord(String uid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_inHospital_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_inHospital_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getInHosRecord(uid);
    }

    /**
     * Forwards the uid and fee. The result is reported under the
     * By_Hospitalization_inHosPrePay event types.
     */
    @Override
    public void getYJJPay(String uid, String fee) {
        // fee is a string, so nothing here checks or rounds it. For example, "100.00" and "100"
        // reach the repository as different strings.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_inHosPrePay_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_inHosPrePay_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getYJJPay(uid,fee);
    }

    /**
     * Forwards the uid, patientId and inDate. The result is reported under the
     * By_Hospitalization_prepayList event types.
     */
    @Override
    public void getYjjRecord(String uid, String patientId, String inDate) {
        // inDate is a string passed as given, with no date parsing in this method.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Hospitalization_prepayList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Hospitalization_prepayList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getYjjRecord(uid,patientId,inDate);
    }
    /**
     * Forwards doctorid and reports under the By_Lookingforadoctor_head pair.
     */
    @Override
    public void getDoctorImg(String doctorid) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Lookingforadoctor_head_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Lookingforadoctor_head_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getDoctorImg(doctorid);
    }
    /**
     * Forwards title with the int page and row, and reports under By_Post_searchtitle rather than
     * queryArticle's pair.
     */
    @Override
    public void searchArticle(String title, int page, int row) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Post_searchtitle_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Post_searchtitle_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.searchArticle(title,page,row);
    }

    /**
     * Forwards the Alipay trade numbers and paid amount unchanged to the repository. The result is
     * reported under the By_Lookingforadoctor_alipay_notify event types.
     */
    @Override
    public void uploadAliPayInfo(String out_trade_no, String trade_no, String buyer_pay_amount) {
        // buyer_pay_amount is a string, so the amount goes out exactly as the caller formatted it.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Lookingforadoctor_alipay_notify_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Lookingforadoctor_alipay_notify_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.uploadAliPayInfo(out_trade_no,trade_no,buyer_pay_amount);

    }

    /**
     * Takes no arguments and reports under the By_Post_registerNotice pair.
     */
    @Override
    public void getRegisterNotice() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Post_registerNotice_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Post_registerNotice_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getRegisterNotice();
    }

    /**
     * Takes no arguments and reports under the By_Help_Center pair.
     */
    @Override
    public void helpCenter() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Help_Center_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Help_Center_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.helpCenter();

    }

    /**
     * Takes no arguments and reports under the By_Query_Agreement pair.
     */
    @Override
    public void queryAgreement() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Query_Agreement_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Query_Agreement_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryAgreement();

    }

    /**
     * Forwards the int page and row unchanged and reports under the By_Query_Baike pair.
     */
    @Override
    public void queryBaike(int page, int row) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Query_Baike_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Query_Baike_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryBaike(page,row);

    }

    /**
     * Pages through Baike articles under a category. The result is reported under the
     * By_Query_Baike_Article event types.
     */
    @Override
    public void queryBaikeArticle(String category, int page, int row) {
        // category is a string passed ahead of the paging ints.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Query_Baike_Article_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Query_Baike_Article_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryBaikeArticle(category,page,row);

    }

    /**
     * Pages through Baike catalogs filtered by parent id and code. The result is reported under the
     * By_Query_Baike_Catalogs event types.
     */
    @Override
    public void queryBaikeCatalogs(int parentId,String code, int page, int row) {
        // parentId is an int while code is a string, and both come before the paging ints.
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Query_Baike_Catalogs_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Query_Baike_Catalogs_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.queryBaikeCatalogs(parentId,code,page,row);

    }

    /**
     * Records a statistic for an article, tagged with where it came from.
     */
    @Override
    public void actionStatistic(String uid, String articleId, int from) {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                // The event types here are the bare literals "action_success" and "action_fail",
                // not class-name-prefixed constants, so observers must compare against these exact
                // strings.
                entity.setEventType("action_success");
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType("action_fail");
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.actionStatistic(uid,articleId,from);

    }

    /**
     * Takes no arguments and reports under the By_Get_CheckList pair, not the
     * By_Hospitalization_getCheckList pair used by getPhyAppoint.
     */
    @Override
    public void getCheckUpCheckedList() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_Get_CheckList_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_Get_CheckList_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getCheckUpCheckedList();

    }

    /**
     * Takes no arguments and reports under the By_GetUpdateInfo pair.
     */
    @Override
    public void getUpdateInfo() {
        BranchAddressResponsitory responsitory = new BranchAddressResponsitory(new ICompleteListener() {
            @Override
            public void success(ResultEntity entity) {
                entity.setEventTag("success");
                entity.setEventType(By_GetUpdateInfo_success);
                setChanged();
                notifyObservers(entity);

            }

            @Override
            public void failure(ResultEntity entity) {
                entity.setEventTag("error");
                entity.setEventType(By_GetUpdateInfo_fail);
                setChanged();
                notifyObservers(entity);
            }
        });

        responsitory.getUpdateInfo();

    }
}
