/*
 * Declares the app's Retrofit endpoints, and each abstract method becomes one HTTP request against
 * the base URL given where the service is built. Nearly every endpoint takes one requestParam
 * query string. Callers such as H5LogUploadAsyncTask fill it with JSON encrypted by XXTEA under
 * Constants.KEY. Answers come back as an HttpResult envelope, and when its retCode is 0000000,
 * ProgressObserver decrypts retResult with the same key. Observable methods are meant for
 * subscribing with ProgressObserver; the caller runs Call methods directly. Several paths are
 * declared more than once under different names, and for the same arguments those methods build
 * identical requests.
 */
package net.welrelia.tongxinbang.model.http;

import io.reactivex.Observable;

import net.welrelia.tongxinbang.model.bean.HttpResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation at runtime. The paths have no leading slash, so each one
 * resolves against the full base URL, including any path segment it has.
 */
public interface ApiService {

    /**
     * description 获取验证码
     * <p>
     *
     */

    @POST("userRegister/sendCode")
    Observable<HttpResult> sendVerifyCode(@Query("requestParam") String requestParam);

    /**
     * Like sendVerifyCode, this is a POST whose only data is the requestParam query string. No
     * request body is declared.
     */
    @POST("userRegister/validateCode")
    Observable<HttpResult> validateRegisterCode(@Query("requestParam") String requestParam);

    /**
     * Sends store details as the encrypted requestParam. It belongs to the userRegister group with
     * sendVerifyCode, validateRegisterCode, register and queryShopStatus.
     */
    @POST("userRegister/storeInfo")
    Observable<HttpResult> addStoreInfo(@Query("requestParam") String requestParam);

    /**
     * The response is the raw HttpResult envelope. Through ProgressObserver, only the decrypted
     * retResult string reaches the caller.
     */
    @POST("userRegister/require")
    Observable<HttpResult> register(@Query("requestParam") String requestParam);

    /**
     * The interface declares only the HttpResult envelope, so the caller interprets the decrypted
     * retResult of userRegister/isNext.
     */
    @POST("userRegister/isNext")
    Observable<HttpResult> queryShopStatus(@Query("requestParam") String requestParam);

    /**
     * 私享惠  ,直播,抽奖,广告接口
     */
    @POST("home/getAdvertise")
    Observable<HttpResult> getBanner(@Query("requestParam") String requestParam);

    /**
     * Same POST to home/getAdvertise as getBanner. With equal requestParam values the two produce
     * the same request, so only the encrypted parameters decide what the server returns.
     */
    @POST("home/getAdvertise")
    Observable<HttpResult> queryHomeConfig(@Query("requestParam") String requestParam);

    /**
     * A third name for home/getAdvertise. Changing the path on one of the three methods leaves the
     * other two on the old endpoint.
     */
    @POST("home/getAdvertise")
    Observable<HttpResult> queryHomePopup(@Query("requestParam") String requestParam);

    /**
     * 获取七牛云token
     */
    @GET("realName/getQiNiuToken")
    Observable<HttpResult> getImageUploadToken(@Query("requestParam") String requestParam);

    /**
     * 获取七牛云日志token
     */
    @GET("realName/getQiNiuLogToken")
    Observable<HttpResult> getLogUploadToken(@Query("requestParam") String requestParam);

    /**
     * Returns Call, so the caller runs it with execute() or enqueue() and reads the HttpResult
     * itself, without ProgressObserver's decryption step.
     */
    @GET("operatorTime/insert")
    Call<HttpResult> uploadOperatorLog(@Query("requestParam") String requestParam);

    /**
     * Unlike the log uploads around it, this returns Observable. When subscribed through
     * ProgressObserver, it shows the loading dialog and toasts retInfo for any retCode that has no
     * branch of its own.
     */
    @GET("user/appLoginLog")
    Observable<HttpResult> uploadPhoneInfo(@Query("requestParam") String requestParam);

    /**
     * Call form, as with uploadOperatorLog. Loading dialogs and retCode handling do not apply.
     */
    @GET("errorLog/insert")
    Call<HttpResult> uploadCrashLog(@Query("requestParam") String requestParam);

    /**
     * GET with the encrypted payload in the query string. Retrofit URL-encodes the requestParam
     * value before sending it.
     */
    @GET("chat/list")
    Observable<HttpResult> getChatHistory(@Query("requestParam") String requestParam);

    /**
     * GET on realName/getRY. With ProgressObserver, the caller receives the decrypted retResult
     * through onDataReceived.
     */
    @GET("realName/getRY")
    Observable<HttpResult> getRongAccount(@Query("requestParam") String requestParam);

    /**
     * Call form, so the caller can execute() it synchronously from a background thread and use the
     * result in its next step. Android rejects network work done on the main thread.
     */
    @GET("appOrder/getNowDateTime")
    Call<HttpResult> getServerTime(@Query("requestParam") String requestParam);

    /**
     * No query parameters are declared apart from requestParam, so any paging or filter fields
     * must go inside the encrypted string.
     */
    @GET("broadbandOrders/list")
    Observable<HttpResult> getSaleRecordList(@Query("requestParam") String requestParam);

    /**
     * Detail counterpart of getSaleRecordList on broadbandOrders. Any order key travels inside
     * requestParam.
     */
    @GET("broadbandOrders/detail")
    Observable<HttpResult> getBBSaleRecordDetail(@Query("requestParam") String requestParam);

    /**
     * Reads from escalation/get. Writes to the same escalation group go through submitStoreAuth,
     * uploadImage and submitApply.
     */
    @GET("escalation/get")
    Observable<HttpResult> getStoreAuthInfo(@Query("requestParam") String requestParam);
    /**
     * description 获取白卡库存
     * <p>
     * @
     */

    @POST("whiteCard/getCardRepertory")
    Observable<HttpResult> getBlankCardCount(@Query("requestParam") String requestParam);

    /**
     * description / 申请白卡
     * <p>
     * @
     */
    @POST("whiteCard/applyWhiteCards")
    Observable<HttpResult> applyBlankCard(@Query("requestParam") String requestParam);

    /**
     * description 获取推荐详情
     * <p>
     * @
     */

    @POST("appOrder/pushActivity")
    Observable<HttpResult> pushAppOrderActivity(@Query("requestParam") String requestParam);

    /**
     * description 获取回收列表
     * <p>
     * @
     */
    @GET("recovery/list")
    Observable<HttpResult> getRecyclePhoneList(@Query("requestParam") String requestParam);

    /**
     * Duplicate of getRecyclePhoneList on recovery/list. Both build the same GET for the same
     * requestParam.
     */
    @GET("recovery/list")
    Observable<HttpResult> queryRecyclePhones(@Query("requestParam") String requestParam);

    /**
     * description 回收
     * <p>
     * @
     */
    @POST("recovery/insert")
    Call<HttpResult> insertRecovery(@Query("requestParam") String requestParam);

    /**
     * description 获取云时卡列表
     * <p>
     * @
     */
    @GET("ysmNumber/list")
    Observable<HttpResult> getNumberYSM(@Query("requestParam") String requestParam);

    /**
     * description 获取具体号码的详情
     * <p>
     * @
     */
    @GET("ysmNumber/detail")
    Observable<HttpResult> getYsmNumberDetail(@Query("requestParam") String requestParam);

    /**
     * description 保存云时卡订单,返回档期千分比和宫格图片
     * <p>
     * @
     */
    @GET("ysmOrder/save")
    Observable<HttpResult> saveYsmOrder(@Query("requestParam") String requestParam);

    /**
     * description 退款
     * <p>
     * @
     */
    @GET("pay/refundOrder")
    Observable<HttpResult> refundOrder(@Query("requestParam") String requestParam);


    /**
     * Unlike the requestParam endpoints, this posts a raw String body and is declared to return
     * String, so no HttpResult envelope or XXTEA step applies. How the body is written depends on
     * the converters registered when the service is built.
     */
    @POST("rnmsol//front/rn/ol!saveNfcInfoResult")
    Call<String> saveNfcInfoResult(@Body String info);

    /**
     * Same raw String body and String response shape as saveNfcInfoResult, under the rnmsol path
     * prefix.
     */
    @POST("rnmsol//front/rn/ol!getUploadInfo")
    Call<String> getUploadInfo(@Body String info);

    /**
     * A Retrofit Call can run only once. Sending it again needs call.clone().
     */
    @POST("rnmsol//front/rn/ol!submitToCheck")
    Call<String> submitToCheck(@Body String info);


    @POST("rnmsol//ftpUploadServlet2")
        //上传文件
    Call<String> uploadFtpFile(@Body RequestBody body,@Header("Content-Type") String intFc,@Header("Accept") String acc,@Header("User-Agent") String agent);

    /**
     * 获取首页订单状态
     */
    @POST("home/list")
    Observable<HttpResult> getHomeList(@Query("requestParam") String requestParam);

    /**
     * 插入推送设备信息
     */
    @POST("push/insert")
    Observable<HttpResult> bindClientId(@Query("requestParam") String requestParam);

    /**
     * 获取有赞token
     */
    @POST("mall/getYZMallAccessToken")
    Observable<HttpResult> getYouzanToken(@Query("requestParam") String requestParam);
    /**
     * Multipart upload plus requestParam. The files travel in the MultipartBody, while the
     * encrypted parameters stay in the URL query.
     */
    @POST("realName/baiduValidate")
    Observable<HttpResult> validateHuoti(@Body MultipartBody body, @Query("requestParam") String requestParam);


    /**
     * description 提交申请信息
     * <p>
     *
     */
    @POST("escalation/insert")
    Observable<HttpResult> submitStoreAuth(@Body MultipartBody body, @Query("requestParam") String requestParam);
    /**
     * description ocr身份证识别（正面）
     * <p>
     *
     */
    @POST("idCard/idCardFrontReader")
    Observable<HttpResult> uploadIdentityFront(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * description ocr身份证识别（背面）
     * <p>
     *
     */
    @POST("idCard/idCardBackReader")
    Observable<HttpResult> uploadIdentityBack(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * description 上传手机信息
     */
    @FormUrlEncoded
    @POST("realname/mobiledata")
    Call<String> uploadMobileData(
            @Field("action") String action,
            @Field("key") String key,
            @Field("data") String data);


    /**
     * Multipart only, with no requestParam query, so any identifying data would have to be a part
     * of the body itself.
     */
    @POST("realName/signature")
    Observable<HttpResult> uploadFile(@Body MultipartBody body);
    /**
     * 4A和服务密码实名
     */
    @POST("realName/insert")
    Observable<HttpResult> insertRealName(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Same POST to realName/insert as insertRealName and insertRealNameForCall. The three differ
     * only in name and return type.
     */
    @POST("realName/insert")
    Observable<HttpResult> realNameInsert(@Body MultipartBody body, @Query("requestParam") String requestParam);
    /**
     * 云时卡实名 1
     */
    @POST("ysmRealName/realNameInsert")
    Observable<HttpResult> insertRealNameY(@Body MultipartBody body, @Query("requestParam") String requestParam);
    /**
     * 云时卡实名 插入
     * */
    @POST("ysmRealName/insert")
    Observable<HttpResult> submitRealName(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * description  上传门头照
     * <p>
     *
     */
    @POST("escalation/uploadStorePicture")
    Observable<HttpResult> uploadImage(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Posts to sdRealName/insert. realNameInsertShandong below declares the same path again.
     */
    @POST("sdRealName/insert")
    Observable<HttpResult> insertRealNameShandong(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Duplicate of insertRealNameShandong; it builds an identical request.
     */
    @POST("sdRealName/insert")
    Observable<HttpResult> realNameInsertShandong(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Posts to nxRealName/insert, which realNameInsertNingxia below also declares.
     */
    @POST("nxRealName/insert")
    Observable<HttpResult> insertRealNameNingxia(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Duplicate of insertRealNameNingxia; it builds an identical request.
     */
    @POST("nxRealName/insert")
    Observable<HttpResult> realNameInsertNingxia(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Posts to otherRealName/insert. The caller assembles every photo part in the MultipartBody,
     * because no individual parts are declared here.
     */
    @POST("otherRealName/insert")
    Observable<HttpResult> realNameInsertMultiPhoto(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Call version of realName/insert, for callers that execute synchronously or handle the
     * HttpResult without ProgressObserver.
     */
    @POST("realName/insert")
    Call<HttpResult> insertRealNameForCall(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * description 300元网络优惠活动资格判断
     * <p>
     *
     */
    @GET("escalation/getAuthorizeStatus")
    Observable<HttpResult> getAuthStatus();
    /**
     * description 判断当前客户门店是否开启OCR(扫描身份证)功能
     * <p>
     *
     */
    @GET("goods/isOcr")
    Observable<HttpResult> getIsOrc();

    /**
     * description 获取认证失败理由
     * <p>
     *
     */
    @POST("escalation/pictureList")
    Observable<HttpResult> getUploadImageList();

    /**
     * Commission list on broadbandOrders. getNSaleCommissionList is the appOrder counterpart.
     */
    @GET("broadbandOrders/brokerageList")
    Observable<HttpResult> getBBSaleCommissionList(@Query("requestParam") String requestParam);

    /**
     * Detail endpoint paired with getBBSaleCommissionList. The entry's key goes inside
     * requestParam.
     */
    @GET("broadbandOrders/brokerageDetail")
    Observable<HttpResult> getBBSaleCommissionDetail(@Query("requestParam") String requestParam);

    /**
     * Lists pending app orders from appOrder/orderPending. getUnRealNameDetail fetches a single
     * entry.
     */
    @GET("appOrder/orderPending")
    Observable<HttpResult> getUnRealNameList(@Query("requestParam") String requestParam);

    @GET("appOrder/orderPendingDetail")
    Observable<HttpResult> getUnRealNameDetail(@Query("requestParam") String requestParam);

    /**
     * description 修改应用密码
     * <p>
     * @
     */
    @GET("user/appUpdatePassword")
    Observable<HttpResult> updateAppPassword(@Query("requestParam") String requestParam);

    /**
     * description 获取验证码
     * <p>
     * @
     */

    @GET("user/getMobileCode")
    Observable<HttpResult> sendForgetPwdCode(@Query("requestParam") String requestParam);

    /**
     * Pairs with sendForgetPwdCode under the user path. The interface enforces no order between
     * the two calls.
     */
    @GET("user/forgetPassword")
    Observable<HttpResult> resetForgottenPassword(@Query("requestParam") String requestParam);

    /**
     * GET on goods/inBeautifulList. This path is separate from goods/beautifulList, which
     * getSpeciallyNumberList uses.
     */
    @GET("goods/inBeautifulList")
    Observable<HttpResult> getInBeautifulGoodsList(@Query("requestParam") String requestParam);

    /**
     * Follows the same requestParam convention as the other goods endpoints.
     */
    @GET("goods/cardPackageList")
    Observable<HttpResult> getPackageCardList(@Query("requestParam") String requestParam);

    /**
     * description 商品库内品牌列表
     * <p>
     * @
     */
    @GET("brand/brandList")
    Observable<HttpResult> getBrandList(@Query("requestParam") String requestParam);

    /**
     * List on goods/inOrderList. getStockOrderDetail fetches one entry from it.
     */
    @GET("goods/inOrderList")
    Observable<HttpResult> getStockOrderList(@Query("requestParam") String requestParam);

    /**
     * description 通过订单产品id获取商品详情
     * <p>
     * @
     */
    @GET("goods/inOrderDetail")
    Observable<HttpResult> getStockOrderDetail(@Query("requestParam") String requestParam);

    /**
     * description 添加购物车
     * <p>
     * @
     */
    @GET("shoppingCart/insert")
    Observable<HttpResult> addShoppingCart(@Query("requestParam") String requestParam);

    /**
     * description 获取购物车列表
     * <p>
     * @
     */
    @GET("shoppingCart/list")
    Observable<HttpResult> getShoppingCart(@Query("requestParam") String requestParam);

    /**
     * description 购物车删除
     * <p>
     * @
     */
    @GET("shoppingCart/delete")
    Observable<HttpResult> deleteShoppingCart(@Query("requestParam") String requestParam);

    /**
     * description 保存app订单（提交订单）
     * <p>
     * @
     */
    @GET("appOrder/save")
    Observable<HttpResult> submitOrder(@Query("requestParam") String requestParam);
    /**
     * 根据订单id返回微信signStr
     */
    @GET("pay/payOrders")
    Observable<HttpResult> createPayCharge(@Query("requestParam") String requestParam);

    /**
     * Same GET as createPayCharge on pay/payOrders.
     */
    @GET("pay/payOrders")
    Observable<HttpResult> requestCharge(@Query("requestParam") String requestParam);
    /**
     * description 根据订单id查询支付结果
     * <p>
     * @
     */
    @GET("pay/retrieve")
    Observable<HttpResult> getCharge(@Query("requestParam") String requestParam);

    /**
     * Same GET as getCharge on pay/retrieve.
     */
    @GET("pay/retrieve")
    Observable<HttpResult> getPayCharge(@Query("requestParam") String requestParam);
    /**
     * description 获取购物车个数
     * <p>
     * @
     */
    @GET("shoppingCart/getCartCount")
    Observable<HttpResult> getShoppingCartCount(@Query("requestParam") String requestParam);

    /**
     * Duplicate of getShoppingCartCount on shoppingCart/getCartCount.
     */
    @GET("shoppingCart/getCartCount")
    Observable<HttpResult> getCartCount(@Query("requestParam") String requestParam);

    @GET("address/getDefault")
    Observable<HttpResult> getDefaultAddress(@Query("requestParam") String requestParam);

    /**
     * Same GET as getDefaultAddress on address/getDefault.
     */
    @GET("address/getDefault")
    Observable<HttpResult> getMailingAddress(@Query("requestParam") String requestParam);

    /**
     * Call form, so the caller chooses the thread and whether execution is synchronous.
     */
    @GET("realName/getSessionId")
    Call<HttpResult> getRealNameSessionId(@Query("requestParam") String requestParam);

    /**
     * Returns Observable, unlike getRealNameSessionId just above, so it can flow through
     * ProgressObserver.
     */
    @POST("realName/randomSign")
    Observable<HttpResult> getRealNameRandomSign(@Query("requestParam") String requestParam);

    /**
     * recharge/defaultShow, declared again as queryDefaultRecharge below.
     */
    @POST("recharge/defaultShow")
    Observable<HttpResult> queryRechargeDefault(@Query("requestParam") String requestParam);

    /**
     * Duplicate of queryRechargeDefault; it builds an identical request.
     */
    @POST("recharge/defaultShow")
    Observable<HttpResult> queryDefaultRecharge(@Query("requestParam") String requestParam);

    /**
     * Every recharge endpoint is a POST that carries only the encrypted requestParam query.
     */
    @POST("recharge/rechargeQuery")
    Observable<HttpResult> queryRechargeInfo(@Query("requestParam") String requestParam);

    @POST("recharge/rechargeRecord")
    Observable<HttpResult> getRechargeRecords(@Query("requestParam") String requestParam);

    @POST("recharge/saveOrders")
    Observable<HttpResult> createRechargeOrder(@Query("requestParam") String requestParam);

    /**
     * description 登录
     * <p>
     * @
     */
    @GET("user/appLogin")
    Observable<HttpResult> login(@Query("requestParam") String requestParam);
    /**
     * description 地址列表
     * <p>
     * @
     */
    @GET("address/list")
    Observable<HttpResult> getAddressList(@Query("requestParam") String requestParam);

    /**
     * description 删除地址
     * <p>
     * @
     */
    @GET("address/delete")
    Observable<HttpResult> deleteAddress(@Query("requestParam") String requestParam);

    /**
     * description 新增地址
     * <p>
     * @
     */
    @GET("address/insert")
    Observable<HttpResult> addAddress(@Query("requestParam") String requestParam);

    /**
     * description 修改地址
     * <p>
     * @
     */
    @GET("address/update")
    Observable<HttpResult> editAddress(@Query("requestParam") String requestParam);
    /**
     * description 地址
     * <p>
     * @
     */
    @GET("region/getRegion")
    Observable<HttpResult> getRegion(@Query("requestParam") String requestParam);
    /**
     * description 商品
     * <p>
     * @
     */
    @GET("goods/list")
    Observable<HttpResult> getSelectNumbers(@Query("requestParam") String requestParam);
    /**
     * description 商品
     * <p>
     * @
     */
    @GET("goods/select")
    Observable<HttpResult> getOrderDetail(@Query("requestParam") String requestParam);
    /**
     * description 验证手机号
     * <p>
     * @
     */
    @GET("goods/mobileValidate")
    Observable<HttpResult> validateGoodsMobile(@Query("requestParam") String requestParam);
    /**
     * description 获取商品库存
     * <p>
     * @
     */
    @GET("goods/repertoryList")
    Observable<HttpResult> getGoodsRepertoryList(@Query("requestParam") String requestParam);

    /**
     * Uses goods/beautifulList, not goods/inBeautifulList.
     */
    @GET("goods/beautifulList")
    Observable<HttpResult> getSpeciallyNumberList(@Query("requestParam") String requestParam);
    /**
     * description app订单列表
     * <p>
     * @
     */
    @GET("appOrder/list")
    Observable<HttpResult> querySaleRecords(@Query("requestParam") String requestParam);

    /**
     * description app订单详情
     * <p>
     * @
     */
    @GET("appOrder/detail")
    Observable<HttpResult> getSaleRecordDetail(@Query("requestParam") String requestParam);

    /**
     * App order commission list; getBBSaleCommissionList is the broadband counterpart.
     */
    @GET("appOrder/brokerageList")
    Observable<HttpResult> getNSaleCommissionList(@Query("requestParam") String requestParam);

    /**
     * Detail endpoint paired with getNSaleCommissionList.
     */
    @GET("appOrder/brokerageDetail")
    Observable<HttpResult> getNSaleCommissionDetail(@Query("requestParam") String requestParam);

    /**
     * description 实名认证
     * <p>
     *
     */
    @POST("realName/realNameInsert")
    Observable<HttpResult> uploadRealNameInfo(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * description 设置记录
     */
    @POST("userclick/saveuserclickandquery")
    Observable<HttpResult> uploadButtonClick(@Query("requestParam") String requestParam);

    /**
     * GET on realName/freeInstallInfo, with the standard requestParam.
     */
    @GET("realName/freeInstallInfo")
    Observable<HttpResult> getFreeInstallInfo(@Query("requestParam") String requestParam);

    /**
     * Sends only requestParam, unlike submitSign below, which also carries a MultipartBody.
     */
    @POST("realName/nfcSignature")
    Observable<HttpResult> uploadNfcSignature(@Query("requestParam") String requestParam);

    /**
     * Signature data goes in the MultipartBody, and the encrypted parameters go in the query.
     */
    @POST("realName/submitSign")
    Observable<HttpResult> submitSign(@Body MultipartBody body, @Query("requestParam") String requestParam);

    /**
     * Reads real-name data with a GET. Results reach the caller only after decryption in
     * ProgressObserver.
     */
    @GET("realName/query")
    Observable<HttpResult> queryRealNameInfo(@Query("requestParam") String requestParam);

    /**
     * Sends no files, unlike submitStoreAuth, which posts a MultipartBody under the same
     * escalation group.
     */
    @POST("escalation/apply")
    Observable<HttpResult> submitApply(@Query("requestParam") String requestParam);

    /**
     * GET on goods/selectMenu, with the standard requestParam.
     */
    @GET("goods/selectMenu")
    Observable<HttpResult> getSelectNumMenu(@Query("requestParam") String requestParam);

    /**
     * POST carrying the feedback inside the encrypted requestParam.
     */
    @POST("feedback/insert")
    Observable<HttpResult> submitFeedback(@Query("requestParam") String requestParam);
}
