/*
 * Static builders that turn each charging feature into an xUtils RequestParams ready to send. None
 * of them sends the request, so the caller chooses the HTTP method and parses the reply.
 * Query-style calls carry their inputs as query parameters or by replacing {0} and {1}
 * placeholders in the HttpUrl address. Body calls go through jsonParams, which sends a JSON
 * string. Every call builds a new object, so no state is shared between requests.
 */
package com.belmedor.charge.urls;

import com.belmedor.base.url.HttpUrl;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.ParametersBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 充电业务的请求：充电站与筛选条件、城市、预付费充电与充电状态、订单与支付、优惠券、积分、爱车、预约。
 * 金额单位均为分。
 */
public class ServerChargeNewURL {

    /**
     * 用户的爱车（CarBean 数组）。
     */
    public static RequestParams getCarList() {
        return new RequestParams(HttpUrl.url_get_car_list);
    }

    /**
     * 爱车的请求体：新增时 POST，修改时（带 id）PUT 到同一地址。
     */
    public static RequestParams addCar(CarBean car) {
        // Gson writes every non-null CarBean field under its field name, so a car with no id
        // produces a body with no id key.
        return jsonParams(HttpUrl.url_add_car, new Gson().toJson(car));
    }

    /**
     * 我的优惠券，按 ticketState 分组（0 未使用，1 已使用），page 为页码。
     */
    public static RequestParams getMyCouponListParams(int page, int ticketState) {
        RequestParams params = new RequestParams(HttpUrl.url_get_charge_coupon_list);
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("ticketState", String.valueOf(ticketState));
        return params;
    }

    /**
     * 下单时可选的优惠券（CouponBean）：第 page 页，每页 size 条，userId 的 ticketState 状态、useType 用途的券。
     */
    public static RequestParams getMyCouponListParamsBySelect(int page, int size, String userId, int ticketState, int useType) {
        // page and size go into the address by plain String.replace, so every {0} becomes "2" and
        // every {1} becomes "10" for page 2 and size 10. If the address lacks a placeholder, that
        // value is simply not sent.
        RequestParams params = new RequestParams(HttpUrl.url_get_check_select_charge_coupon_list
                .replace("{0}", String.valueOf(page)).replace("{1}", String.valueOf(size)));
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("ticketState", String.valueOf(ticketState));
        params.addQueryStringParameter("useType", String.valueOf(useType));
        return params;
    }

    /**
     * 充电订单详情（ChargeOrderDetailBean）。
     */
    public static RequestParams getOrderDetail1(String orderNo) {
        // orderNo is spliced into the path as is, without URL encoding, and String.replace throws
        // NullPointerException when orderNo is null.
        return new RequestParams(HttpUrl.url_order_detail1_new.replace("{0}", orderNo));
    }

    /**
     * 支付订单（POST）：payType 1 支付宝，2 微信，3 余额；ticketCode 为空串表示不用券，integral 为抵扣的积分。
     */
    public static RequestParams getPayParams(String orderId, int payType, String ticketCode, int integral) {
        // The keys are written one by one. A null ticketCode is written as JSON null, which
        // differs from the empty string that means no coupon.
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        body.addProperty("payType", payType);
        body.addProperty("ticketCode", ticketCode);
        body.addProperty("integral", integral);
        return jsonParams(HttpUrl.url_get_pay_detail_new, body.toString());
    }

    /**
     * 预付费启动充电（POST）：车牌号、充电枪编号、充电方式与抵扣（HostDataNewModel）。
     */
    public static RequestParams startCharge(String carNo, String branchSno, ChargeTypeBean chargeType, ParametersBean parameters) {
        // toJsonTree turns chargeType and parameters into nested objects, so their field names
        // (index, data, couponsNo, codeValue) become the nested keys. A null argument becomes JSON
        // null.
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("carNo", carNo);
        body.addProperty("branchSno", branchSno);
        body.add("chargeType", gson.toJsonTree(chargeType));
        body.add("parameters", gson.toJsonTree(parameters));
        return jsonParams(HttpUrl.url_start_charge_new, body.toString());
    }

    /**
     * 订单对应充电桩的启动状态（HostTypeNewModel）。
     */
    public static RequestParams checkHostType(String orderNo) {
        // Uses the same placeholder rule as getOrderDetail1. No body is built, so the caller
        // chooses the method it polls with.
        return new RequestParams(HttpUrl.url_check_host_type_new.replace("{0}", orderNo));
    }

    /**
     * 正在进行的充电（ChargeDetailNewModel）。
     */
    public static RequestParams getChargeDetail(String orderNo) {
        return new RequestParams(HttpUrl.url_get_charge_detail_new.replace("{0}", orderNo));
    }

    /**
     * 结束充电（POST）。
     */
    public static RequestParams stopCharge(String orderNo) {
        // Carries no JSON content; the order goes in the path, and the POST named above is left
        // for the caller to apply.
        return new RequestParams(HttpUrl.url_stop_charge_new.replace("{0}", orderNo));
    }

    /**
     * 充电站的筛选条件（SearchConditionBean）。
     */
    public static RequestParams getSearchCondition() {
        return new RequestParams(HttpUrl.url_get_search_condition);
    }

    /**
     * 充电站列表（POST，ChargeStationNewBean 数组）：locaIds 为区或城市的编号，没有时按城市名 locaName；
     * stationName 为关键字，tags 为选中的筛选条件。
     */
    public static RequestParams getChargeStationList(List<String> locaIds, String locaName, String stationName, List<String> tags) {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        // A null list becomes JSON null rather than an empty array, while an empty list is sent as
        // []. A null locaName or stationName is also written as JSON null.
        body.add("locaIds", gson.toJsonTree(locaIds));
        body.addProperty("locaName", locaName);
        body.addProperty("stationName", stationName);
        body.add("tags", gson.toJsonTree(tags));
        return jsonParams(HttpUrl.url_charge_shation_list_new, body.toString());
    }

    /**
     * 有充电站的城市（CityBean 数组）。
     */
    public static RequestParams getCityList() {
        return new RequestParams(HttpUrl.url_charge_city_list_new);
    }

    /**
     * 历史预约（ReservationNewModel 数组）。
     */
    public static RequestParams getReservationList() {
        return new RequestParams(HttpUrl.url_my_reservation_list_new);
    }

    /**
     * 积分兑换规则（IntegralBean）。
     */
    public static RequestParams getIntegralConfig() {
        return new RequestParams(HttpUrl.url_get_integral_config);
    }

    /**
     * 积分记录（IntegralBean 数组）。
     */
    public static RequestParams getIntegral() {
        return new RequestParams(HttpUrl.url_get_integral_list);
    }

    /**
     * Every body-sending builder here goes through this. setAsJsonContent marks the body as JSON
     * and setBodyContent stores the string unchanged, so callers must pass JSON that is already
     * serialized.
     */
    private static RequestParams jsonParams(String url, String json) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        return params;
    }
}
