/*
 * Builds request descriptions for the main app screens from base addresses held in HttpUrl.
 * Methods returning String give a finished address for a plain fetch, and methods returning
 * RequestParams carry form, query, multipart or JSON content for xUtils. Neither kind records the
 * HTTP method, so the POST, PUT or DELETE named for a method must be chosen by the caller when
 * sending. Placeholders {0} and {1} are filled with String.replace, which inserts values exactly
 * as given, while Uri.Builder percent-encodes the values it appends.
 */
package com.belmedor.tmbus.utils;

import android.net.Uri;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.tmbus.model.SaveBusinessCarTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;

import java.io.File;

/**
 * 主程序（首页、我的）的请求地址，建在 HttpUrl 中同名的地址上。
 */
public class ServerAppURL {

    // ---- account: 登录、令牌、个人资料、设置 ----

    /**
     * 刷新令牌（POST）：用旧的 accessToken 和 refreshToken 换一对新的。
     */
    public static RequestParams getRefreshTokenParams(String accessToken, String refreshToken) {
        // A new RequestParams for each call, so every request gets its own parameter set.
        RequestParams params = new RequestParams(HttpUrl.url_refresh_token);
        // Body parameters are form fields, so on a POST both tokens travel in the body, not in the
        // address.
        params.addBodyParameter("accessToken", accessToken);
        params.addBodyParameter("refreshToken", refreshToken);
        return params;
    }

    /**
     * 城市的企业参数（ComponyPropertyModel 数组）。
     */
    public static RequestParams getPropertiesParams(String cityCode) {
        RequestParams params = new RequestParams(HttpUrl.url_get_properties_params);
        // A query string parameter goes into the address, so cityCode "abc" is sent as
        // cityCode=abc.
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 系统参数（JSON 对象）。
     */
    public static String getPropertiesSystemParams() {
        // Returns the bare address; the caller fetches it with no parameters.
        return HttpUrl.url_get_properties_system_params;
    }

    /**
     * 当前用户资料（UserModel）。
     */
    public static String getUserInfo() {
        return HttpUrl.url_user_info;
    }

    /**
     * 发送验证码：{0} 手机号，{1} 用途（login 登录）。
     */
    public static String getCodeParams(String phone, String type) {
        // {0} is replaced before {1}, and String.replace changes every occurrence; a null phone or
        // type throws NullPointerException, and characters such as & or / are inserted without
        // encoding.
        return HttpUrl.url_get_code.replace("{0}", phone).replace("{1}", type);
    }

    /**
     * 手机号加验证码登录（POST），返回 AssessTokenAndRefreshTokenModel。
     */
    public static RequestParams getLoginParams(String phone, String code) {
        RequestParams params = new RequestParams(HttpUrl.url_login);
        // The phone number is sent under the key username.
        params.addBodyParameter("username", phone);
        params.addBodyParameter("code", code);
        return params;
    }

    /**
     * 修改密码（PUT）。
     */
    public static RequestParams getUpdatePassParams(String oldPassword, String newPassword) {
        RequestParams params = new RequestParams(HttpUrl.url_update_pass);
        params.addBodyParameter("oldPassword", oldPassword);
        params.addBodyParameter("newPassword", newPassword);
        return params;
    }

    /**
     * 上传头像（POST，multipart 的 file）。
     */
    public static RequestParams getUpUserImgParams(File file) {
        RequestParams params = new RequestParams(HttpUrl.url_up_user_img);
        // setMultipart(true) makes the body multipart/form-data, the encoding that carries the
        // File under the key file.
        params.setMultipart(true);
        params.addBodyParameter("file", file);
        return params;
    }

    /**
     * 修改昵称（PUT）。
     */
    public static RequestParams getChangeNicknameParams(String nickname) {
        RequestParams params = new RequestParams(HttpUrl.url_change_user_nickname);
        params.addBodyParameter("nickname", nickname);
        return params;
    }

    /**
     * 实名认证（POST）：姓名和身份证号。
     */
    public static RequestParams getUserVerifiedParams(String name, String idCard) {
        // Name and ID card number are sent as two separate form fields.
        RequestParams params = new RequestParams(HttpUrl.url_user_verified);
        params.addBodyParameter("name", name);
        params.addBodyParameter("idCard", idCard);
        return params;
    }

    /**
     * 注销账号（DELETE）。
     */
    public static RequestParams getUserLogOffParams() {
        // No parameters are added; only the address is sent.
        return new RequestParams(HttpUrl.url_user_log_off);
    }

    // ---- wallet: 钱包、保证金、订单 ----

    /**
     * 我的拼车 / 快车订单（MyOrderModel 数组），type 为订单类型，number 页码，pageSize 每页条数。
     */
    public static RequestParams getMyOrderListParams(int type, int number, int pageSize) {
        RequestParams params = new RequestParams(HttpUrl.url_get_my_order_list_params);
        // The integers become strings through String.valueOf, so type 1, page 2 and size 20 add
        // type=1, number=2 and pageSize=20.
        params.addQueryStringParameter("type", String.valueOf(type));
        params.addQueryStringParameter("number", String.valueOf(number));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * 我的商务包车订单（BusinessCharterOrderModel 数组），分页。
     */
    public static RequestParams getMyBusinessCharterOrderListParams(int number, int pageSize) {
        RequestParams params = new RequestParams(HttpUrl.url_get_my_business_charter_order_list_params);
        // Paged like getMyOrderListParams, but with no type filter.
        params.addQueryStringParameter("number", String.valueOf(number));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * 商务包车订单详情（BusinessCharterOrderModel）。
     */
    public static String getMyBusinessCharterOrderDetailParams(String id) {
        // The id goes into the path in place of {0}; a null id throws NullPointerException.
        return HttpUrl.url_get_my_business_charter_order_detail_params.replace("{0}", id);
    }

    /**
     * 支付商务包车订单（PayModel）：payType 1 支付宝、2 微信、3 余额。
     */
    public static RequestParams getBusinessOrderPayParams(String id, int payType) {
        RequestParams params = new RequestParams(HttpUrl.url_get_business_order_pay_url);
        params.addBodyParameter("id", id);
        // payType is sent as text, so 3 (balance) becomes "3".
        params.addBodyParameter("payType", String.valueOf(payType));
        return params;
    }

    /**
     * 开通（或更新照片）刷脸服务：上传人脸照片。
     */
    public static RequestParams openServices(File file, String userId) {
        RequestParams params = new RequestParams(HttpUrl.url_open_services);
        params.setMultipart(true);
        // userId and file travel as two parts of the same multipart body.
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("file", file);
        return params;
    }

    /**
     * 关闭刷脸服务。
     */
    public static RequestParams closeServices(String userId) {
        RequestParams params = new RequestParams(HttpUrl.url_close_services);
        params.addBodyParameter("userId", userId);
        return params;
    }

    /**
     * 某项服务已缴纳的保证金（MarginDetailModel）。
     */
    public static String getDepositServiceDetail(String serviceId) {
        return HttpUrl.url_get_deposit_service_detail.replace("{0}", serviceId);
    }

    /**
     * 解冻（退还）某类服务的保证金（{success,message}）。
     */
    public static String getReturnMargin(String type) {
        // type fills {0} without encoding, so it must be a plain token with no / or ?.
        return HttpUrl.url_get_return_margin.replace("{0}", type);
    }

    /**
     * 生成保证金订单（{orderNo}）。
     */
    public static RequestParams getMarginOrderId(String type) {
        RequestParams params = new RequestParams(HttpUrl.url_get_margin_orderid);
        params.addBodyParameter("type", type);
        return params;
    }

    /**
     * 生成充值订单（{orderNo}），price 为充值金额（分）。
     */
    public static RequestParams getRechargeOrderId(long price) {
        RequestParams params = new RequestParams(HttpUrl.url_get_recharge_orderid);
        // price is whole cents sent as text: 5000 becomes "5000", a 50.00 yuan recharge.
        params.addBodyParameter("price", String.valueOf(price));
        return params;
    }

    /**
     * 充值规则（RuleBean 数组）。
     */
    public static String getRechargeRule() {
        return HttpUrl.url_recharge_rule;
    }

    /**
     * 账户订单的支付参数（PayModel）：payType 1 支付宝、2 微信、3 余额；orderType 为订单种类（4 保证金）。
     */
    public static RequestParams getAccountPayParams(String orderNo, String serviceType, int payType, int orderType) {
        RequestParams params = new RequestParams(HttpUrl.url_account_pay);
        params.addBodyParameter("orderNo", orderNo);
        // A null serviceType is left out entirely, so the server receives no serviceType field at
        // all instead of the text null.
        if (serviceType != null) {
            params.addBodyParameter("serviceType", serviceType);
        }
        params.addBodyParameter("payType", String.valueOf(payType));
        params.addBodyParameter("orderType", String.valueOf(orderType));
        return params;
    }

    /**
     * 我的充电订单（ChargeOrderNewBean 数组），分页。
     */
    public static RequestParams getChargeOrderList(int number, int pageSize) {
        // Paging as in getMyBusinessCharterOrderListParams: number is the page and pageSize the
        // count per page.
        RequestParams params = new RequestParams(HttpUrl.url_change_order_list_new);
        params.addQueryStringParameter("number", String.valueOf(number));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        return params;
    }

    /**
     * 我的定制公交订单（DzgjOrderBean 数组）。
     */
    public static RequestParams getDzgjOrderList(String userId) {
        RequestParams params = new RequestParams(HttpUrl.url_get_dzgj_order_list);
        // This list is selected by an explicit userId query instead of by paging.
        params.addQueryStringParameter("userId", userId);
        return params;
    }

    /**
     * 我的乘车码乘车与扣费记录（CarcodeOrderBean 数组）。
     */
    public static String getCarcodeOrderList() {
        // No paging or user parameter; the address alone identifies the list.
        return HttpUrl.url_get_carcode_order_list;
    }

    // ---- messages: 消息、意见反馈 ----

    /**
     * 我的消息，第 number 页（MessageModel 数组）。
     */
    public static String getMessageList(int number) {
        // The page number is written into the path, so page 3 replaces {0} with 3.
        return HttpUrl.url_get_message_list.replace("{0}", String.valueOf(number));
    }

    /**
     * 我的反馈列表（FeedBackModel 数组）。
     */
    public static String getFeedBackList() {
        return HttpUrl.url_feedback_list;
    }

    /**
     * 一条反馈的内容与全部回复（FeedBackModel）。
     */
    public static String getFeedBackDetail(String id) {
        // The id replaces {0} in the path without encoding.
        return HttpUrl.url_feedback_detail.replace("{0}", id);
    }

    /**
     * 回复一条反馈（POST）。
     */
    public static RequestParams getFeedBackReplyParams(String id, String content) {
        // Built as a JsonObject, so the body is a JSON object with id and content keys rather than
        // form fields.
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        body.addProperty("content", content);
        return messagesJsonParams(HttpUrl.url_feedback_reply, body);
    }

    /**
     * 提交意见反馈（POST）：所选类型与内容。
     */
    public static RequestParams getSendFeedBackParams(String type, String content) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("content", content);
        return messagesJsonParams(HttpUrl.url_get_send_feedback_info, body);
    }

    /**
     * Shared by both feedback requests: setAsJsonContent marks the body as JSON, and
     * setBodyContent sends the object's text as the raw body.
     */
    private static RequestParams messagesJsonParams(String url, JsonObject body) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        return params;
    }

    // ---- pages: 公告、资讯、定制线路 ----

    /**
     * 活动公告（ActivityAnnouncementModel）：第 page 页，每页 size 条。
     */
    public static String getNoticeList(int page, int size) {
        // buildUpon keeps the base address and appendQueryParameter adds each pair in order, so
        // page 1 and size 10 end in page=1&size=10, joined to any query already there with &.
        return Uri.parse(HttpUrl.url_notice_list).buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("size", String.valueOf(size))
                .build().toString();
    }

    /**
     * 一条公告的详情（BusNoticeListModel，content 为 HTML）。
     */
    public static String getNoticeDetail(String id) {
        return HttpUrl.url_notice_detail.replace("{0}", id);
    }

    /**
     * 某类资讯（HomeNewsListModel）：第 page 页，每页 size 条，type 为资讯类别（如 GJXW 公交新闻）。
     */
    public static String getHomeNewListByType(int page, int size, String type) {
        // The type value is percent-encoded, so a category such as GJXW is sent unchanged, while
        // spaces or & would be escaped.
        return Uri.parse(HttpUrl.url_home_news_list_by_type).buildUpon()
                .appendQueryParameter("page", String.valueOf(page))
                .appendQueryParameter("size", String.valueOf(size))
                .appendQueryParameter("type", type)
                .build().toString();
    }

    /**
     * 定制线路，按类别分组（AllBusLinesBean 数组）：全部线路的地址，type 为线路类别（如 special）。
     */
    public static String getCustomHomeLines(String type) {
        // type "special" gives the base address followed by type=special.
        return Uri.parse(HttpUrl.url_bus_line_all_bus_lines_list).buildUpon()
                .appendQueryParameter("type", type)
                .build().toString();
    }

    // ---- pages: 智能客服 ----

    /**
     * 常见问题（QuestionModel 数组）。
     */
    public static String getQuestionList() {
        return HttpUrl.url_question_list;
    }

    /**
     * 客服电话（PhoneModel 数组）。
     */
    public static String getPhoneList() {
        return HttpUrl.url_phone_list;
    }

    /**
     * 一个问题的答案（QuestionModel 数组，content 为答案）。
     */
    public static String getAnswerList(String questionId) {
        // questionId is percent-encoded by Uri.Builder, unlike the ids this class fills in with
        // replace.
        return Uri.parse(HttpUrl.url_answer_list).buildUpon()
                .appendQueryParameter("questionId", questionId)
                .build().toString();
    }

    // ---- pages: 文明乘车、洗车 ----

    /**
     * 文明乘车的介绍（BusNoticeListModel，content 为 HTML）。
     */
    public static String getCivilization() {
        return HttpUrl.url_civilization;
    }

    /**
     * 文明乘车公告（BusNoticeListModel 数组）。
     */
    public static String getCivilizedData() {
        return HttpUrl.url_civilied_data;
    }

    /**
     * 洗车服务（WashCarModel）。
     */
    public static String getWashCarData() {
        return HttpUrl.url_wash_car_data;
    }

    // ---- start: 主页面的城市配置、分享链接的行程状态 ----

    /**
     * 城市开通的服务配置（原样缓存在 Contects.CITY_MODEL_KEY）。
     */
    public static String getCitiesConfig() {
        return HttpUrl.url_cities_config;
    }

    /**
     * 分享链接打开的行程状态（LineStatusModel）：{0} 行程 id，{1} 类型（2 拼车，3 快车）。
     */
    public static String getLineStatusParams(String objectId, String type) {
        // {0} is replaced first, so an objectId that contains {1} would also be overwritten by
        // type.
        return HttpUrl.url_get_line_status_info.replace("{0}", objectId).replace("{1}", type);
    }

    // ---- charter: 商务包车 ----

    /**
     * 商务包车车型（BusinessCarTypeModel 数组）。
     */
    public static String getBusinessCarTypeList() {
        // No parameters; the returned BusinessCarTypeModel items are the type that
        // CheckCarTypeDialog.setData takes.
        return HttpUrl.url_get_business_car_type;
    }

    /**
     * 商务包车预估价格（POST JSON），返回 BusinessCarEstimateMoneyModel。
     */
    public static RequestParams getBudgetMoney(SaveBusinessCarTypeModel model) {
        // Gson writes every non-null field of the model under its field name; null Strings and a
        // null detailList are left out, while primitive fields are always written.
        RequestParams params = new RequestParams(HttpUrl.url_get_budget_money);
        params.setAsJsonContent(true);
        // A new Gson with default settings on each call, so no custom naming or null handling
        // applies.
        params.setBodyContent(new Gson().toJson(model));
        return params;
    }

    /**
     * 提交商务包车订单（POST JSON），返回 BusinessCharterOrderModel。
     */
    public static RequestParams saveBusinessOrder(SaveBusinessCarTypeModel model) {
        RequestParams params = new RequestParams(HttpUrl.url_save_business_car_type);
        params.setAsJsonContent(true);
        // Same body as getBudgetMoney, so one filled model can be sent for the estimate and then
        // for the order; only the address differs.
        params.setBodyContent(new Gson().toJson(model));
        return params;
    }

    /**
     * 商务包车分公司（CompanyListModel 数组）。
     */
    public static RequestParams getCompanyList(String companyId) {
        RequestParams params = new RequestParams(HttpUrl.url_get_business_company_list);
        // Takes the same companyId query as getTicketSelectDateParams.
        params.addQueryStringParameter("companyId", companyId);
        return params;
    }

    /**
     * 商务包车可选的起租时间（NetTimePicker.DateItem 数组）。
     */
    public static RequestParams getTicketSelectDateParams(String companyId) {
        RequestParams params = new RequestParams(HttpUrl.url_get_business_select_time);
        params.addQueryStringParameter("companyId", companyId);
        return params;
    }

    /**
     * 意见反馈的类型（原样交给 FeedBackActivity 的 "FeedBackType"）。
     */
    public static String getFeedBackTypeListParams() {
        return HttpUrl.url_get_feedback_type_list;
    }
}
