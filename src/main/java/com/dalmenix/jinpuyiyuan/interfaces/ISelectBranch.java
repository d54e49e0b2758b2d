package com.dalmenix.jinpuyiyuan.interfaces;

/**
 * Every method returns void, so any result reaches the caller outside the return value. The type
 * parameter is not used by any method declared here.
 */
public interface ISelectBranch<BranchBean> {
    public void HospitalInfo(String hospitalId);
    public void cancelOrderReg(String userId,String orderId,String refundReason);
    public void preRegistration(String userId, String hospitalId, String doctorId, String linkName, String linkPhone, String linkEmail, String remark, String regDate, String regTime);
    public void getPersonInfo(String regId);
    public void rebackMoney(String userId,String orderId);
    public void register(String userId,String loginName,String pw,String organizationId);
    public void getOrderDetail(String userId,String orderId);
    public void getPhysicals(String userId,String orgId);
    public void verifyCode(String verifyType,String mobile,String code);
    public void getRegisterNotice();
    public void helpCenter();
    public void getYJJPay(String userId, String yjjOrderId);
    public void getCheckUpCheckedList();
    public void getUpdateInfo();
    /**
     * Takes eight strings in a fixed order; callers must keep username, password, deviceToken,
     * deviceType, role, openId, unionId and code in this sequence, because a swap still compiles.
     */
    public void login(String username, String password, String deviceToken, String deviceType, String role, String openId, String unionId, String code);
    public void outLogin(String userId,String token);
    /**
     * Sex and age are ints while birthday stays a string, so no date parsing happens at this
     * boundary.
     */
    public void updateUserProfile(String userId, String nickname, String headImage, int sex, String birthday, String email,int userAge);

    public void verificationVerifyCode(String phone, String sendText, int limitTime);

    public void actionStatistic(String type,String businessId,int voucherId);

    public void cancelOrderRefund(String orderId,String userId,String refundReason,String refundImagePath);

    public void queryOnlineStatus(String doctorId);

    public void queryPersonInfo(String userId);

    public void loginByWX(String openId,String accessToken,String nickName);

    public void verifyUserIdCard(String userId, String token, String realName, String idCard,String address, String ocrMsg, String validityTime,int sex,int authStatus);

    public void addRemark(String userId, String doctorId, String remarkName);

    public void uploadAliPayInfo(String userId, String aliPayAccount, String aliPayName);

    /**
     * Takes userId as an int, while most other methods take userId as a String; callers must
     * convert.
     */
    public void queryRemark(int userId);

    public void queryBaike(int pageSize, int current) ;

    public void queryFamousDoctor();

    public void queryForaDoctor();

    public void deleteCacheConfig(String key);

    public void getConfig();

    public void getInHosRecord(String userId);

    public void getLaborInfo(String userId, String billNum, String hospitalId);

    public void getLaborRecord(String userId);

    public void getPayInfo(String userId, String projectId, String payType, String amount);

    public void updatePersonInfo(String userId, String key, String value);

    public void getHospRecord(String userId);

    public void getDoctorImg(String userId);

    public void updatePass(String oldPass, String newPass, String userId);

    /**
     * The doctor id is an int here but a String in addRemark and updateRemark.
     */
    public void removeRemark(int doctorId);

    public void resetPassword(String verifyCode, String mobile, String newPass);

    public void updateRemark(String doctorId, String username, String remarkId);

    public void synPersonInfo(String userId);

    public void suggestContent(String userId, String type, String contact, String subject, String mobile, String phoneModel, String body);

    public void queryMessage(String userId,String userType, int pageSize, int current);

    public void sendVerifyCode(String mobile,String sendText, String dept);

    public void forgetPassword(String verifyCode,String mobile,String newPass);

    public void updateLocation(String province, String city,String district, String userId);

    public void queryBranch(String hospitalId,String buWei);

    public void doctorRegInfo(String userName, String userTitle, String professionalArea,String introduction, String userImg);

    public void getPhyAppoint(String userId);

    public void recipeRecord(String userId, String cardId);

    public void recipeOrder(String compId, String recipeId);

    public void recipeRecordInfo(String userId, String recipeId);

    public void physicalOrder(String hospitalId,String collectPerson,  String setId, String collectPhone,String reservationTime,String acceptTime);

    public void physicalList(String hospitalId, String userId, int pageSize, int current);

    /**
     * The paging values are Strings here, unlike the int pageSize and current used by the other
     * list queries.
     */
    public void getOrderList(String userId, String payStatus, String pageSize, String current, String recordType);

    /**
     * Argument order is current, then pageNo, the reverse of the pageSize, current order used
     * elsewhere.
     */
    public void queryBaikeCatalogs(int parentId, String name, int current, int pageNo);

    public void queryBaikeArticle(String catalogId, int pageSize, int current);

    public void queryArticle(String userId, String keyWord, String startMonth, int pageSize, int current);

    /**
     * The third argument is status, not a page number, despite sitting where the other queries put
     * paging.
     */
    public void searchArticle(String contents, int pageSize, int status );

    public void queryDoctorDetail(String doctorCode, String patientCode);

    public void queryFamousDoctorDetail(String doctorUserName, String patientCode, String platform);

    public void queryDepartment(String hospitalId, String deptProperty);

    public void queryDoctor(String name, String deptType, String deptCode, String registrationType, String isSelfSchedule,String idCard);

    public void queryRegion(String deptType);

    public void addMessage(String groupCode, String frisCode, String doctorCode, String patientCode,int messageType, String groupType, String code,String patientGroupType);

    public void addPrivateMessage(String fromUserId, String toUserId, String content, String messageType, String groupCode);

    /**
     * Its parameter list is the same as updateArticle's, so one call site can feed both if
     * argument order is kept.
     */
    public void addArticle(String userId, String title,String content,  String text, String status, String collect,String collection, String id, String nouse, String coverImage, String summary, int type, String tags, int sort);

    public void postLike(String text,String bizType, int likeTag);

    public void dailyInfo(String doctorCode, String listComm);

    public void dailyList(String messageCode);

    public void deleteArticle(String articleId);

    public void articleDetail(String userId, String articleId);

    /**
     * Its parameters mirror addArticle exactly; changing one signature without the other breaks
     * that symmetry.
     */
    public void updateArticle(String userId, String title,String content,  String text, String status, String collect,String collection, String id, String nouse, String coverImage, String summary, int type, String tags, int sort);

    public void deleteUser(String userId);

    public void getSelfList(String patientCode);

    public void getReporter(String userId, String reportId);

    public void getYjjRecord(String registDate, String patientName,String patientCode);

    public void queryAgreement();

    public void queryBanner (String isEnable);

    public void memberGrade (String userId);

    /**
     * Differs from sendVerifyCode and verificationVerifyCode because it passes type, time limit,
     * count limit and code length as ints.
     */
    public void getVerifyCode (String mobile,int type,int limitTime,int limitCount,int codeLength);

}
