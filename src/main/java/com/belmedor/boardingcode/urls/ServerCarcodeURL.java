/*
 * Builds request targets for the boarding-code, card-application, card-type change, NFC recharge
 * and annual-inspection services. Each method returns either a URL string with its "{n}"
 * placeholders filled in, or an xUtils RequestParams carrying query, body or multipart fields.
 * Nothing here sends a request; callers hand the result to their HTTP layer. Several flows need
 * their calls in order: photo uploads before the application submits, a recharge order before its
 * write command, and an inspection command before its result report.
 */
package com.belmedor.boardingcode.urls;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;

import org.xutils.http.RequestParams;

import java.io.File;

/**
 * 乘车码、码上办、NFC 与卡种变更的请求。
 */
public class ServerCarcodeURL {

    /**
     * 乘车码业务有无未支付订单（NoPayOrderModel）。
     */
    public static String checkNoPayOrder() {
        // String.replace substitutes every "{0}" with the boarding-code business type constant, so
        // no caller input reaches this URL.
        return HttpUrl.url_get_no_pay_order_by_type.replace("{0}", Contects.carcode);
    }

    /**
     * 开通乘车码服务。
     */
    public static RequestParams getOpenDepositService() {
        // Only the URL is set here; any fields the endpoint needs are added by the caller or none
        // are sent.
        return new RequestParams(HttpUrl.url_get_qrcode_open_service);
    }

    /**
     * 关闭乘车码服务。
     */
    public static RequestParams getCloseDepositService() {
        return new RequestParams(HttpUrl.url_get_qrcode_close_service);
    }

    /**
     * 关闭刷脸乘车服务。
     */
    public static RequestParams closeFaceServices(String userId) {
        // The user id travels in the request body, not in the query string.
        RequestParams params = new RequestParams(HttpUrl.url_close_face_services);
        params.addBodyParameter("userId", userId);
        return params;
    }

    /**
     * 某项服务已缴纳的保证金（MarginDetailModel）。
     */
    public static String getDepositServiceDetail(String serviceType) {
        // A null serviceType makes String.replace throw NullPointerException before any request
        // exists.
        return HttpUrl.url_get_deposit_service_detail.replace("{0}", serviceType);
    }

    /**
     * 某项服务的保证金要求与最低余额（DepositModel）。
     */
    public static String getDepositServiceByType(String serviceType) {
        // The same "{0}" substitution as getDepositServiceDetail, but against the deposit-rule
        // endpoint.
        return HttpUrl.url_get_deposit_service_bt_type.replace("{0}", serviceType);
    }

    /**
     * 公共协议内容（PubContentBean 数组）：CashPledge 保证金说明、QrCodeRides 乘车码说明。
     */
    public static RequestParams getPubContent(String type) {
        RequestParams params = new RequestParams(HttpUrl.url_get_pubcontent);
        // The type is appended to the URL as a query parameter, so it also works for GET requests.
        params.addQueryStringParameter("type", type);
        return params;
    }

    /**
     * 在线乘车二维码（QrcodeModel 数组）。
     */
    public static RequestParams getQrcodeDataParams() {
        return new RequestParams(HttpUrl.url_get_qrcode_data);
    }

    /**
     * 离线二维码的生成参数。
     */
    public static RequestParams getOffLineQrcodeDataParams() {
        return new RequestParams(HttpUrl.url_get_off_line_qrcode_data);
    }

    /**
     * 用户最近的办卡申请（CardModel 数组）。
     */
    public static RequestParams getApplyCardList(String username) {
        RequestParams params = new RequestParams(HttpUrl.url_get_apply_card_list);
        params.addQueryStringParameter("username", username);
        return params;
    }

    /**
     * 工本费支付：按 payType（1 支付宝、2 微信、3 余额）为办卡订单下单（PayModel）。
     */
    public static RequestParams getApplyCardPayParams(String orderNo, String money, int payType) {
        RequestParams params = new RequestParams(HttpUrl.url_get_order_pay_url);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("money", money);
        // Body parameters are strings, so payType is converted here; for example 2 is sent as "2".
        params.addBodyParameter("payType", String.valueOf(payType));
        return params;
    }

    /**
     * 可更换的卡种（UserCardTypeModel 数组）。
     */
    public static RequestParams getUserCardList() {
        return new RequestParams(HttpUrl.url_get_change_card_list);
    }

    /**
     * 上传一张卡种变更照片：picType 00 一寸照片、01 证件正面、02 证件反面；返回 {code, data: 图片地址}。
     */
    public static RequestParams upChangeCardImage(String path, String picType, String userId) {
        RequestParams params = new RequestParams(HttpUrl.url_upload_change_card_img);
        // Multipart encoding sends the photo as a file part, next to the text fields picType and
        // userId.
        params.setMultipart(true);
        // new File only wraps the path and does not check that it exists, so a missing file shows
        // up only when the request is sent.
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("picType", picType);
        params.addBodyParameter("userId", userId);
        return params;
    }

    /**
     * 提交卡种变更申请。
     */
    public static RequestParams saveApplyChangeCard(String userId, String cardType, String photoUrl, String frontUrl,
                                                    String backUrl, String certNo) {
        // The three URLs are the data values returned by upChangeCardImage for picType 00, 01 and
        // 02, so all three uploads must finish before this submit.
        RequestParams params = new RequestParams(HttpUrl.url_save_change_card_msg);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("cardType", cardType);
        params.addBodyParameter("photoUrl", photoUrl);
        params.addBodyParameter("frontUrl", frontUrl);
        params.addBodyParameter("backUrl", backUrl);
        params.addBodyParameter("certNo", certNo);
        return params;
    }

    /**
     * 用户的卡种变更申请记录（第一页），返回 {list: CardTypeRecoedModel 数组}。
     */
    public static RequestParams getCardTypeRecord(String userId) {
        // The "{0}" placeholder is fixed to 1 and "{1}" to 100, so callers cannot page further.
        // userId is added as a query parameter on top of the filled path.
        RequestParams params = new RequestParams(HttpUrl.url_search_card_record.replace("{0}", "1").replace("{1}", "100"));
        params.addQueryStringParameter("userId", userId);
        return params;
    }

    /**
     * 本城市公交卡的读卡 APDU 指令：[{type, apdu}]，按顺序发送；type 为 cardNo、balance 的应答即卡号、余额（分）。
     */
    public static String getCityCardApdus() {
        // The constant is returned as is. The card's reply to the balance command later feeds
        // getNfcRechargeCommand.
        return HttpUrl.url_city_card_apdus;
    }

    /**
     * 可充值的面额（RechargeDenominationModel 数组）。
     */
    public static String getRechargeableMoney() {
        return HttpUrl.url_query_rechargable_money;
    }

    /**
     * NFC 充值下单：从账户余额为卡号 cardNo 充 money 元，返回 {orderNo}。
     */
    public static RequestParams nfcAccRecharge(String cardNo, String money) {
        // First step of an NFC recharge. The orderNo in the response is what getNfcRechargeCommand
        // needs next.
        RequestParams params = new RequestParams(HttpUrl.url_carcode_nfc_acc_recharge);
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("money", money);
        return params;
    }

    /**
     * 取 NFC 充值指令：按订单与卡上余额（分）返回写卡指令 {command}。
     */
    public static RequestParams getNfcRechargeCommand(String orderNo, String cardNo, String balance) {
        // orderNo comes from nfcAccRecharge, and balance is the card's own reply to the balance
        // APDU. It is passed through unchanged as a string in cents.
        RequestParams params = new RequestParams(HttpUrl.url_get_nfc_recharge_command);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("balance", balance);
        return params;
    }

    /**
     * 卡的年检信息：{name 持卡人, validDate 有效期}。
     */
    public static RequestParams getCardInspection(String cardNo) {
        // Inspection runs in three calls: this lookup, doCardInspection to get the write command,
        // then cardInspectionResult with the card's reply.
        RequestParams params = new RequestParams(HttpUrl.url_get_card_inspection);
        params.addQueryStringParameter("cardNo", cardNo);
        return params;
    }

    /**
     * 年检：返回写卡指令 {command}。
     */
    public static RequestParams doCardInspection(String cardNo) {
        RequestParams params = new RequestParams(HttpUrl.url_card_do_inspection);
        params.addBodyParameter("cardNo", cardNo);
        return params;
    }

    /**
     * 写卡后确认年检结果：result 为卡对指令的应答。
     */
    public static RequestParams cardInspectionResult(String cardNo, String result) {
        // result must be the card's response to the command returned by doCardInspection for the
        // same cardNo.
        RequestParams params = new RequestParams(HttpUrl.url_card_inspection_result);
        params.addBodyParameter("cardNo", cardNo);
        params.addBodyParameter("result", result);
        return params;
    }

    /**
     * 码上办可申请的卡类型（UserCardTypeModel 数组）。
     */
    public static RequestParams getCardTypeList() {
        return new RequestParams(HttpUrl.url_get_card_type_list);
    }

    /**
     * 上传一张办卡照片：picType 00 一寸照片、01 证件正面、02 证件反面；返回 {code, data: 图片地址}。
     */
    public static RequestParams upApplyCardImage(String path, String picType, String userId) {
        // The same multipart layout as upChangeCardImage, posted to the card-application upload
        // endpoint instead.
        RequestParams params = new RequestParams(HttpUrl.url_up_image);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("picType", picType);
        params.addBodyParameter("userId", userId);
        return params;
    }

    /**
     * 提交办卡申请。
     */
    public static RequestParams saveApplyCard(String userId, String cardType, String certNo, String name, String phone,
                                              String photoUrl, String frontUrl, String backUrl) {
        // photoUrl, frontUrl and backUrl are the data values from upApplyCardImage, so those
        // uploads must finish first. Every field is sent as a body parameter.
        RequestParams params = new RequestParams(HttpUrl.url_save_apply_card);
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("cardType", cardType);
        params.addBodyParameter("certNo", certNo);
        params.addBodyParameter("name", name);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("photoUrl", photoUrl);
        params.addBodyParameter("frontUrl", frontUrl);
        params.addBodyParameter("backUrl", backUrl);
        return params;
    }
}
