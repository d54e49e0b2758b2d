/*
 * Declares a broad set of requests a caller can make, covering login and registration, orders,
 * payments, and doctor and article queries. Every method returns void, so no result comes back
 * through the call itself. Most inputs pass as Strings, including fees, dates and coordinates.
 * Only some ids, paging values and flags are ints, so any parsing or checking of these values is
 * left to the implementer.
 */
package com.dalmenix.jinpuyiyuan.interfaces;

public interface ISelectBranch<T> {
    public void HospitalInfo(String userId);
    /**
     * The reason is passed as free text, and the refund variant cancelOrderRefund adds a fee after
     * its remark.
     */
    public void cancelOrderReg(String userId,String orderId,String refundReason);
    /**
     * Takes nine positional Strings with both fees last, after timeFlag, and swapping any two of
     * them still compiles.
     */
    public void preRegistration(String userId, String regId, String regLevel, String deptId, String doctorId, String regDate, String timeFlag, String regFee, String treatFee);
    public void getPersonInfo(String userId);
    public void rebackMoney(String userId,String orderId);
    /**
     * The order is username, mobile, code, password, while forgetPassword puts mobile first and
     * takes no username.
     */
    public void register(String username,String mobile,String code,String password);
    public void getOrderDetail(String userId,String orderId);
    public void getPhysicals(String userId,String deptId);
    /**
     * codeType is a String here but an int in verificationVerifyCode.
     */
    public void verifyCode(String mobile,String code,String codeType);
    public void getRegisterNotice();
    public void helpCenter();
    /**
     * The fee arrives as a String, so parsing the amount is left to the implementation.
     */
    public void getYJJPay(String userId, String fee);
    public void getCheckUpCheckedList();
    public void getUpdateInfo();
    /**
     * Takes eight strings in a fixed order; callers must keep nickname, head, wxOpenId, wxUnionId,
     * mobile, code, password and role in this sequence, because a swap still compiles.
     */
    public void login(String nickname, String head, String wxOpenId, String wxUnionId, String mobile, String code, String password, String role);
    public void outLogin(String userId,String token);
    /**
     * Sex and online status are ints while the other fields stay strings, so no parsing happens at
     * this boundary.
     */
    public void updateUserProfile(String userId, String nickname, String sign, int sex, String realname, String idnumber,int onlineStatus);

    public void verificationVerifyCode(String phone, String code, int codeType);

    public void actionStatistic(String userId,String articleId,int from);

    public void cancelOrderRefund(String userId,String orderId,String refundRemark,String refundFee);

    public void queryOnlineStatus(String doctorId);

    public void queryPersonInfo(String userId);

    /**
     * Role comes first here, whereas login takes role as its last argument.
     */
    public void loginByWX(String role,String deviceToken,String authCode);

    /**
     * Sex is a String here, unlike the int sex in updateUserProfile, and the two images are given
     * as ints.
     */
    public void verifyUserIdCard(String userId, String cardNo, String birthday, String realName,String sex, String mobile, String verifyCode,int frontImg,int backImg);

    public void addRemark(String userId, String tagName, String whoTagUid);

    public void uploadAliPayInfo(String outTradeNo, String tradeNo, String buyerPayAmount);

    /**
     * Takes the user id as an int, while every other method with a userId uses a String.
     */
    public void queryRemark(int userId);

    public void queryBaike(int page, int size) ;

    public void queryFamousDoctor();

    public void queryForaDoctor();

    public void deleteCacheConfig(String key);

    public void getConfig();

    public void getInHosRecord(String userId);

    public void getLaborInfo(String userId, String reportType, String reportId);

    public void getLaborRecord(String userId);

    public void getPayInfo(String userId, String orderId, String channel, String note);

    public void updatePersonInfo(String userId, String cardNo, String realName);

    public void getHospRecord(String userId);

    public void getDoctorImg(String doctorId);

    /**
     * Has the same three-argument shape as resetPassword: userId, then the old value, then the new
     * value.
     */
    public void updatePass(String userId, String oldPass, String newPass);

    /**
     * The id is an int here but a String in updateRemark.
     */
    public void removeRemark(int id);

    public void resetPassword(String userId, String password, String newPass);

    public void updateRemark(String id, String userId, String tagName);

    public void synPersonInfo(String userId);

    public void suggestContent(String userId, String name, String suggestContent, String tel, String email, String imgIds, String extra);

    public void queryMessage(String userId,String msgType, int pageIndex, int pageSize);

    public void sendVerifyCode(String mobile,String codeType, String sendType);

    public void forgetPassword(String mobile,String code,String newPass);

    /**
     * Latitude comes before longitude here, but queryBranch takes lng then lat, so the two orders
     * differ.
     */
    public void updateLocation(String userId, String lat,String lng, String coordinateType);

    /**
     * Longitude comes first, and passing values in updateLocation's order swaps them silently
     * because both are Strings.
     */
    public void queryBranch(String lng,String lat);

    public void doctorRegInfo(String deptId, String doctorId, String start,String end, String userId);

    public void getPhyAppoint(String userId);

    public void recipeRecord(String userId, String queryType);

    public void recipeOrder(String userId, String hospSequence);

    public void recipeRecordInfo(String userId, String hospSequence);

    /**
     * Fee, date and item data all pass as Strings, and isMenu is a String rather than a boolean.
     */
    public void physicalOrder(String userId,String isMenu,  String menuId, String itemData,String fee,String checkDate);

    public void physicalList(String userId, String packageId, int page, int pageSize);

    /**
     * The paging values are Strings here, unlike the int page and pageSize used by the other
     * list queries.
     */
    public void getOrderList(String userId, String orderType, String payStatus, String page, String size);

    public void queryBaikeCatalogs(int parentId, String code, int page, int size);

    public void queryBaikeArticle(String category, int page, int size);

    public void queryArticle(String category, String tags, String postStatus, int pageIndex, int pageSize);

    public void searchArticle(String title, int page, int pageSize );

    public void queryDoctorDetail(String userId, String doctorId);

    public void queryFamousDoctorDetail(String id, String userId, String doctorId);

    public void queryDepartment(String hospitalId, String parentId);

    /**
     * The paging values are Strings here, unlike queryArticle and physicalList, which use ints.
     */
    public void queryDoctor(String hospitalId, String cid, String deptId, String pageIndex, String pageSize,String keyword);

    public void queryRegion(String deptType);

    /**
     * Takes eight arguments: seven Strings, plus messageType as an int in the fifth position.
     */
    public void addMessage(String groupCode, String frisCode, String doctorCode, String patientCode,int messageType, String groupType, String code,String patientGroupType);

    public void addPrivateMessage(String dtreeType, String content, String timestamp, String fromUserId, String toUserId);

    /**
     * Shares its fourteen-parameter list exactly with updateArticle, so calls to the two differ
     * only in the method name, and type and sort are the only ints.
     */
    public void addArticle(String userId, String title,String content,  String text, String status, String collect,String collection, String id, String nouse, String coverImage, String summary, int type, String tags, int sort);

    /**
     * cancel is an int flag rather than a boolean.
     */
    public void postLike(String id,String userId, int cancel);

    public void dailyInfo(String userId, String date);

    public void dailyList(String userId);

    public void deleteArticle(String articleId);

    public void articleDetail(String articleId, String userId);

    public void updateArticle(String userId, String title,String content,  String text, String status, String collect,String collection, String id, String nouse, String coverImage, String summary, int type, String tags, int sort);

    public void deleteUser(String userId);

    public void getSelfList(String userId);

    public void getReporter(String userId, String reportId);

    /**
     * inDate is a String, so its date format is set by the implementer.
     */
    public void getYjjRecord(String userId, String patientId,String inDate);

    public void queryAgreement();

    public void queryBanner (String position);

    public void memberGrade (String userId);

    /**
     * Differs from sendVerifyCode and verificationVerifyCode because it passes type, code length,
     * creation way and expiry time as ints.
     */
    public void getVerifyCode (String mobile,int type,int codeLength,int codeCreateWay,int expireTime);

}
