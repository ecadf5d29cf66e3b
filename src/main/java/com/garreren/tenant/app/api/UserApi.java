/*
 * Declares the Retrofit calls for the tenant account: login, registration, verification codes,
 * profile edits, leases, smart cards, emergency contacts, feedback, repairs, notices, rent bills
 * and their payment orders, smart-lock records and passwords, viewing reservations, alarms and the
 * app version check. Each returns an rx.Observable of ResponseBody, raw where no payload is typed
 * and wrapping a PageResponseBody for paged lists. Most calls send a JSON @Body through the
 * Retrofit converter. checkPwd instead posts a form-encoded password field, and uploadHead posts a
 * multipart request with the old image id as a RequestBody part plus the file part.
 */
package com.garreren.tenant.app.api;

import com.garreren.tenant.app.entity.body.AlarmBody;
import com.garreren.tenant.app.entity.body.AnnounceBody;
import com.garreren.tenant.app.entity.body.CommonBody;
import com.garreren.tenant.app.entity.body.ContactBody;
import com.garreren.tenant.app.entity.body.ItemReserveBody;
import com.garreren.tenant.app.entity.body.LockRecordBody;
import com.garreren.tenant.app.entity.body.OpenLockBody;
import com.garreren.tenant.app.entity.body.PageBody;
import com.garreren.tenant.app.entity.body.RecordBody;
import com.garreren.tenant.app.entity.body.RentPayBody;
import com.garreren.tenant.app.entity.body.RepairBody;
import com.garreren.tenant.app.entity.body.ReservePageBody;
import com.garreren.tenant.app.entity.body.SmartBody;
import com.garreren.tenant.app.entity.body.TempPwdBody;
import com.garreren.tenant.app.entity.body.UpdateBody;
import com.garreren.tenant.app.entity.body.UserBody;
import com.garreren.tenant.app.entity.data.AlarmInfo;
import com.garreren.tenant.app.entity.data.AlarmRecord;
import com.garreren.tenant.app.entity.data.AliPayInfo;
import com.garreren.tenant.app.entity.data.Announce;
import com.garreren.tenant.app.entity.data.ContactInfo;
import com.garreren.tenant.app.entity.data.DownloadBean;
import com.garreren.tenant.app.entity.data.Lease;
import com.garreren.tenant.app.entity.data.LeaseDetail;
import com.garreren.tenant.app.entity.data.LockPwdItem;
import com.garreren.tenant.app.entity.data.LockRecord;
import com.garreren.tenant.app.entity.data.MessageInfo;
import com.garreren.tenant.app.entity.data.PayDetail;
import com.garreren.tenant.app.entity.data.Payment;
import com.garreren.tenant.app.entity.data.RepairDetail;
import com.garreren.tenant.app.entity.data.RepairRecord;
import com.garreren.tenant.app.entity.data.RepairType;
import com.garreren.tenant.app.entity.data.Reserve;
import com.garreren.tenant.app.entity.data.SmartDetail;
import com.garreren.tenant.app.entity.data.SmartLock;
import com.garreren.tenant.app.entity.data.Tenant;
import com.garreren.tenant.app.entity.data.User;
import com.garreren.tenant.app.entity.data.UserInfo;
import com.garreren.tenant.app.entity.data.Verify;
import com.garreren.tenant.app.entity.data.WechatPay;
import com.garreren.tenant.app.entity.result.PageResponseBody;
import com.garreren.tenant.app.entity.result.ResponseBody;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * String path values such as houseId and billId make Retrofit throw IllegalArgumentException when
 * null, while int ids cannot be null. LockRecordBody is shared by lock record and password
 * listing, password changes and deletion, alarm records and duress password requests. SmartBody is
 * shared by the smart card and smart lock detail calls. The payment calls each take a bill id:
 * loadCodeByBillId and loadAllInPayByBillId return a string, and alipay and wechatPay return order
 * data for those payment SDKs. loadBillState returns a raw ResponseBody, so its result is read
 * without a typed payload.
 */
public interface UserApi {
    /**
     * 密码登录
     */
    @POST("api/account/user_name/login")
    Observable<ResponseBody<UserInfo>> loginByUsername(@Body UserBody body);

    /**
     * 验证码登录
     */
    @POST("api/account/verify_code/login")
    Observable<ResponseBody<UserInfo>> loginByMobile(@Body UserBody body);

    /**
     * 注册
     */
    @POST("api/account/register")
    Observable<ResponseBody> register(@Body UserBody body);

    /**
     * 获取短信验证码
     */
    @POST("api/verify_code/send")
    Observable<ResponseBody<Verify>> getCheckNum(@Body UserBody body);

    /**
     * 修改手机号
     */
    @POST("api/account/modifyMobile")
    Observable<ResponseBody> updateMobile(@Body UserBody body);

    /**
     * 修改密码
     */
    @POST("api/account/modifyPwd")
    Observable<ResponseBody> updatePwd(@Body UserBody body);

    /**
     * 获取租客信息
     */
    @GET("api/account/getAccountInfo")
    Observable<ResponseBody<User>> loadUserInfo();

    /**
     * 头像修改
     */
    @Multipart
    @POST("api/account/modifyHeadPortrait")
    Observable<ResponseBody> uploadHead(@Part("oldImgId") RequestBody oldImgId, @Part MultipartBody.Part file);

    /**
     * 租房合同加载
     */
    @GET("api/house/selectLeaseTenantApp")
    Observable<ResponseBody<List<Lease>>> loadLeases();

    /**
     * 智能卡详情加载
     */
    @POST("api/tsdMeter/getTsdMeterByCodeType")
    Observable<ResponseBody<SmartDetail>> loadSmartDetail(@Body SmartBody body);

    /**
     * 租房合同详情加载
     */
    @GET("api/house/getLeaseDetailsTenantApp/{houseId}")
    Observable<ResponseBody<LeaseDetail>> loadLeaseDetail(@Path("houseId") String houseId);

    /**
     * 历史租房合同详情加载
     */
    @GET("api/house_rent_history/getLeaseDetailsTenantApp/{recordId}")
    Observable<ResponseBody<LeaseDetail>> loadHistoryLeaseDetail(@Path("recordId") String recordId);

    /**
     * 历史租房合同加载
     */
    @GET("api/house_rent_history/selectLeaseTenantApp")
    Observable<ResponseBody<List<Lease>>> loadHistoryLease();

    /**
     * 智能卡加载
     */
    @GET("api/house/selectByTenantId")
    Observable<ResponseBody<List<Tenant>>> loadSmarts();

    /**
     * 获取紧急联系人
     */
    @GET("api/accountEmergencyContact/getContactInfo")
    Observable<ResponseBody<ContactInfo>> loadContactInfo();

    /**
     * 紧急联系人添加
     */
    @POST("api/accountEmergencyContact/addContact")
    Observable<ResponseBody> addContact(@Body ContactBody body);

    /**
     * 紧急联系人编辑
     */
    @POST("api/accountEmergencyContact/modifyContact")
    Observable<ResponseBody> updateContact(@Body ContactBody body);

    /**
     * 用户名编辑
     */
    @POST("api/account/modifyName")
    Observable<ResponseBody> updateInfo(@Body CommonBody body);

    /**
     * 反馈意见
     */
    @POST("api/appFeeback/create")
    Observable<ResponseBody> feedback(@Body UserBody body);

    /**
     * 校验密码
     */
    @FormUrlEncoded
    @POST("api/account/validatePassword")
    Observable<ResponseBody> checkPwd(@Field("password") String password);

    /**
     * 加载维修类型
     */
    @GET("api/sys_dict/IDD_SYS_HOUSE_REPAIR/items")
    Observable<ResponseBody<List<RepairType>>> loadRepairType();

    /**
     * 提交维修
     */
    @POST("api/houseRepair/create")
    Observable<ResponseBody> submitRepair(@Body RepairBody body);

    /**
     * 维修记录加载
     */
    @POST("api/houseRepair/selectPageQuery")
    Observable<ResponseBody<PageResponseBody<RepairRecord>>> loadRepairRecord(@Body RecordBody body);

    /**
     * 公告加载
     */
    @POST("api/notice/pageQuery")
    Observable<ResponseBody<PageResponseBody<Announce>>> loadAnnounces(@Body AnnounceBody body);

    /**
     * 公告已读
     */
    @GET("api/notice/markRead/{id}")
    Observable<ResponseBody> remarkMessage(@Path("id") int id);

    /**
     * 公告删除
     */
    @GET("api/notice/delete/{id} ")
    Observable<ResponseBody> deleteAnnounce(@Path("id") int id);

    /**
     * 公告数量加载
     */
    @GET("api/notice/unreadNumber")
    Observable<ResponseBody<MessageInfo>> loadMessageNum();

    /**
     * 租金缴纳建行二维码加载
     */
    @GET("api/rent_bill/getCcbPayQrCode/{billId}")
    Observable<ResponseBody<String>> loadCodeByBillId(@Path("billId") String billId);

    /**
     * 租金缴纳下单
     */
    @GET("api/rent_bill/qr/makePayOrder/{billId}")
    Observable<ResponseBody<String>> loadAllInPayByBillId(@Path("billId") String billId);


    /**
     * 租金缴纳列表加载
     */
    @POST("api/rent_bill/pageQueryTenantApp")
    Observable<ResponseBody<PageResponseBody<Payment>>> loadPayments(@Body RentPayBody body);

    /**
     * 租金缴纳详情加载
     */
    @GET("api/rent_bill/getDetailsTenantApp/{billId}")
    Observable<ResponseBody<PayDetail>> loadPayDetail(@Path("billId") String billId);

    /**
     * 租金缴纳用支付宝获取订单内容
     */
    @GET("api/rent_bill/getAppAlipayOrderInfo/{billId}")
    Observable<ResponseBody<AliPayInfo>> alipay(@Path("billId") String billId);

    /**
     * 租金缴纳用微信获取订单内容
     */
    @GET("api/rent_bill/getAppWxpayOrderInfo/{billId}")
    Observable<ResponseBody<WechatPay>> wechatPay(@Path("billId") String billId);

    /**
     * 智能门锁详情加载
     */
    @POST("api/houseTenantSmartLock/getSmartLockInfo")
    Observable<ResponseBody<SmartLock>> loadLockInfo(@Body SmartBody body);

    /**
     * 智能门锁开锁记录加载
     */
    @POST("api/houseTenantSmartLock/openRecordList")
    Observable<ResponseBody<PageResponseBody<LockRecord>>> loadLockRecord(@Body LockRecordBody body);

    /**
     * 智能门锁远程开门
     */
    @POST("api/houseTenantSmartLock/openLock")
    Observable<ResponseBody> remoteOpenLock(@Body OpenLockBody body);

    /**
     * 智能门锁密码加载
     */
    @POST("api/houseTenantSmartLock/queryUserPwdList")
    Observable<ResponseBody<PageResponseBody<LockPwdItem>>> loadManagerPwd(@Body LockRecordBody body);

    /**
     * 智能门锁密码修改
     */
    @POST("api/houseTenantSmartLock/modifyPwd")
    Observable<ResponseBody> updateLockPwd(@Body LockRecordBody body);

    /**
     * 智能门锁密码删除
     */
    @POST("api/houseTenantSmartLock/deletePwd")
    Observable<ResponseBody> deleteLockPwd(@Body LockRecordBody body);

    /**
     * 智能门锁报警记录加载
     */
    @POST("api/houseTenantSmartLock/alarmRecordList")
    Observable<ResponseBody<PageResponseBody<AlarmRecord>>> loadAlarmRecord(@Body LockRecordBody body);

    /**
     * 胁迫密码申请
     */
    @POST("api/houseTenantSmartLock/applyKidnapPwd")
    Observable<ResponseBody> applyDuressPwd(@Body LockRecordBody body);

    /**
     * 临时密码申请
     */
    @POST("api/houseTenantSmartLock/applyTempPwd")
    Observable<ResponseBody> applyTempPwd(@Body TempPwdBody body);

    /**
     * 维修取消
     */
    @GET("api/houseRepair/cancel/{id}")
    Observable<ResponseBody> cancleRepair(@Path("id") int id);

    /**
     * 维修删除
     */
    @GET("api/houseRepair/delete/{id}")
    Observable<ResponseBody> deleteRepair(@Path("id") int id);

    /**
     * 维修详情
     */
    @GET("api/houseRepair/getDetails/{id}")
    Observable<ResponseBody<RepairDetail>> loadRepairDetail(@Path("id") int id);

    /**
     * 账单状态加载
     */
    @GET("api/rent_bill/getRentBillStatus/{billId}")
    Observable<ResponseBody> loadBillState(@Path("billId") String billId);

    /**
     * 预约 看房记录加载
     */
    @POST("api/housingBookingRoom/selectPageQuery")
    Observable<ResponseBody<PageResponseBody<Reserve>>> loadReserve(@Body ReservePageBody body);

    /**
     * 预约 取消预约
     */
    @POST("api/housingBookingRoom/cancel")
    Observable<ResponseBody> cancleReserve(@Body ItemReserveBody body);

    /**
     * 预约 删除预约
     */
    @POST("api/housingBookingRoom/delete")
    Observable<ResponseBody> deleteReserve(@Body ItemReserveBody body);

    /**
     * 报警加载
     */
    @POST("api/alarm/tenantAlarmList")
    Observable<ResponseBody<PageResponseBody<AlarmInfo>>> loadAlarm(@Body PageBody body);

    /**
     * 报警清除
     */
    @POST("api/alarm/clearAlarmInfo")
    Observable<ResponseBody> clearAlarm(@Body AlarmBody body);

    /**
     * 版本更新
     */
    @POST("api/appversion/check_version")
    Observable<ResponseBody<DownloadBean>> updateApp(@Body UpdateBody body);
}
