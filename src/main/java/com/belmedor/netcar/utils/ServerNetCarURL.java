/*
 * Builds every request for the carpool and fast-line features. GET endpoints come back as URL
 * strings, made either with Uri.Builder, which percent-encodes each value, or by replacing a {0}
 * placeholder with an id. Body endpoints come back as xUtils RequestParams from jsonParams. Shared
 * helpers build the repeated bodies: fastLineOrder for fast-line pricing, precheck and ordering,
 * refundBody for refunds, joinBody for joining a carpool, and dateArray for date lists. All
 * methods are static, send nothing themselves and keep no state.
 */
package com.belmedor.netcar.utils;

import android.net.Uri;

import com.belmedor.base.model.DateModel;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.netcar.model.RequestLaunchCarpoolModel;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * 拼车、快车（大站快车）的请求。GET 请求返回带查询串的地址，POST/PUT 请求的参数为 JSON 请求体。
 * 日期列表以 yyyy-MM-dd 字符串数组 dates 发送；金额均为分。
 */
public class ServerNetCarURL {

    /*---------------- 快车 ----------------*/

    /**
     * 城市内的全部快车线路（LineBusModel 数组）。
     */
    public static String getFastlineList(String cityCode, double lat, double lng) {
        return nearParams(HttpUrl.url_get_fastlines_list, cityCode, lat, lng);
    }

    /**
     * 当前位置附近推荐的快车线路（LineBusModel 数组）。
     */
    public static String getFastlineRecommend(String cityCode, double lat, double lng) {
        return nearParams(HttpUrl.url_get_fastlines_recommend, cityCode, lat, lng);
    }

    /**
     * Appends cityCode, lat and lng in that order, with doubles going through String.valueOf; for
     * example lat 31.5 and lng 120.25 give ?cityCode=c&lat=31.5&lng=120.25. The recommended
     * carpool lines reuse it.
     */
    private static String nearParams(String url, String cityCode, double lat, double lng) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("cityCode", cityCode)
                .appendQueryParameter("lat", String.valueOf(lat))
                .appendQueryParameter("lng", String.valueOf(lng))
                .build().toString();
    }

    /**
     * 起点到终点的快车线路（LineBusSearchModel）。
     */
    public static String getFastlineSearch(String cityCode, SearchResultModel start, SearchResultModel end) {
        // getCenter() is called with no null check, so both search results need a center; each
        // coordinate becomes its own parameter, four in all, plus cityCode.
        return Uri.parse(HttpUrl.url_get_fastlines_search).buildUpon()
                .appendQueryParameter("cityCode", cityCode)
                .appendQueryParameter("startLat", String.valueOf(start.getCenter().getLat()))
                .appendQueryParameter("startLng", String.valueOf(start.getCenter().getLng()))
                .appendQueryParameter("endLat", String.valueOf(end.getCenter().getLat()))
                .appendQueryParameter("endLng", String.valueOf(end.getCenter().getLng()))
                .build().toString();
    }

    /**
     * 快车线路详情：班次与站点（LineBusDetailModel）。
     */
    public static String getlineDetail(String cityCode, String id) {
        return Uri.parse(HttpUrl.url_get_lines_detail).buildUpon()
                .appendQueryParameter("cityCode", cityCode)
                .appendQueryParameter("id", id)
                .build().toString();
    }

    /**
     * 所选班次、上下车站的购票信息（LineBusBuyingDetailModel）。
     */
    public static String getLineBusBuyingDetail(String fastLineId, String upId, String downId, String flight, String cityCode) {
        // Unlike getlineDetail, the ids come first and cityCode last; all five values are strings
        // and are appended as given.
        return Uri.parse(HttpUrl.url_get_line_bus_detail).buildUpon()
                .appendQueryParameter("fastLineId", fastLineId)
                .appendQueryParameter("upId", upId)
                .appendQueryParameter("downId", downId)
                .appendQueryParameter("flight", flight)
                .appendQueryParameter("cityCode", cityCode)
                .build().toString();
    }

    /**
     * 计算所选日期、张数的票价（POST）：返回 {coupon, payAmount}。
     */
    public static RequestParams getLineBusBuyingCalculatePrice(String fastLineId, String flight, String upId, String downId,
                                                               List<DateModel> dates, String count, String couponId, boolean useCoupon) {
        // Passing null as cityCode leaves that key out of the price body. The signature takes
        // count before couponId, while fastLineOrder takes it last, so this call reorders the
        // arguments.
        JsonObject body = fastLineOrder(null, fastLineId, flight, upId, downId, dates, couponId, useCoupon, count);
        return jsonParams(HttpUrl.url_get_line_bus_total_price, body);
    }

    /**
     * 快车下单前的检查（POST）。
     */
    public static RequestParams getPrecheckOrdered(String cityCode, String fastLineId, String flight, String upId, String downId,
                                                   List<DateModel> dates, String couponId, boolean useCoupon, String count) {
        // Same body as getLineBusBuyingOrdered, cityCode included; only the URL differs.
        return jsonParams(HttpUrl.url_precheck_ordered, fastLineOrder(cityCode, fastLineId, flight, upId, downId, dates, couponId, useCoupon, count));
    }

    /**
     * 快车下单（POST）：返回订单 {id, lineId}。
     */
    public static RequestParams getLineBusBuyingOrdered(String cityCode, String fastLineId, String flight, String upId, String downId,
                                                        List<DateModel> dates, String couponId, boolean useCoupon, String count) {
        return jsonParams(HttpUrl.url_get_line_bus_ordered, fastLineOrder(cityCode, fastLineId, flight, upId, downId, dates, couponId, useCoupon, count));
    }

    private static JsonObject fastLineOrder(String cityCode, String fastLineId, String flight, String upId, String downId,
                                            List<DateModel> dates, String couponId, boolean useCoupon, String count) {
        JsonObject body = new JsonObject();
        // A null cityCode omits the key rather than sending it as empty.
        if (cityCode != null) {
            body.addProperty("cityCode", cityCode);
        }
        body.addProperty("fastLineId", fastLineId);
        body.addProperty("flight", flight);
        body.addProperty("upId", upId);
        body.addProperty("downId", downId);
        body.add("dates", dateArray(dates));
        // count arrives as a String, so it is written as a JSON string such as "2", whereas the
        // carpool bodies send count as a JSON number.
        body.addProperty("count", count);
        body.addProperty("couponId", couponId);
        body.addProperty("useCoupon", useCoupon);
        return body;
    }

    /**
     * 大站快车的乘车票（{lineNo, flight, command, date, people}）。
     */
    public static String getDaZhanTicketsParams(String orderId) {
        // String.replace swaps every literal {0} in the template, and a null orderId throws
        // NullPointerException; the order lookups below work the same way.
        return HttpUrl.url_get_dazhan_tickets_info.replace("{0}", orderId);
    }

    /**
     * 交易详情（TradeDetailsModel）。
     */
    public static String getTradeDetailsParams(String orderId) {
        return HttpUrl.url_get_trade_details_info.replace("{0}", orderId);
    }

    /**
     * 快车订单可退票的日期（RefundDaysModel）。
     */
    public static String getRefunDaysParams(String orderId) {
        return HttpUrl.url_get_validticket.replace("{0}", orderId);
    }

    /**
     * 快车退票预览（PUT）：每天退 count 张，返回 {refundAmount, realAmount, serviceFee}。
     */
    public static RequestParams getPreRefundParams(String orderId, int count, List<DateModel> dates) {
        // The fast-line preview body has no lineId, while the fast-line getRefundParams adds one;
        // both send the dates array.
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        body.addProperty("count", count);
        body.add("dates", dateArray(dates));
        return jsonParams(HttpUrl.url_prerefund_info, body);
    }

    /**
     * 快车退票（PUT）。
     */
    public static RequestParams getRefundParams(String lineId, String orderId, int count, List<DateModel> dates) {
        // Starts from the carpool refund body and adds dates, so a fast-line refund sends lineId,
        // orderId, count and dates.
        JsonObject body = refundBody(lineId, orderId, count);
        body.add("dates", dateArray(dates));
        return jsonParams(HttpUrl.url_refund_info, body);
    }

    /*---------------- 拼车 ----------------*/

    /**
     * 拼车退票预览（PUT）：返回 {ticketCount, refundAmount, serviceFee, realAmount}。
     */
    public static RequestParams getPreRefundParams(String lineId, String orderId, int count) {
        // This overload shares its URL with the fast-line preview; the bodies differ, this one
        // carrying lineId and the other carrying dates.
        return jsonParams(HttpUrl.url_prerefund_info, refundBody(lineId, orderId, count));
    }

    /**
     * 拼车退票（PUT）。
     */
    public static RequestParams getRefundParams(String lineId, String orderId, int count) {
        return jsonParams(HttpUrl.url_refund_info, refundBody(lineId, orderId, count));
    }

    private static JsonObject refundBody(String lineId, String orderId, int count) {
        JsonObject body = new JsonObject();
        body.addProperty("lineId", lineId);
        body.addProperty("orderId", orderId);
        body.addProperty("count", count);
        return body;
    }

    /**
     * 退出拼车（PUT）。
     */
    public static RequestParams getQuitCarPoolParams(String lineId, String orderId) {
        JsonObject body = new JsonObject();
        body.addProperty("lineId", lineId);
        body.addProperty("orderId", orderId);
        return jsonParams(HttpUrl.url_quit_carpool_info, body);
    }

    /**
     * 拼车的乘车票（{plateNo, people, command}）。
     */
    public static String getTicketsParams(String orderId) {
        return HttpUrl.url_get_tickets_info.replace("{0}", orderId);
    }

    /**
     * 订单详情（MyOrderModel）。
     */
    public static String getOrderDetailsParams(String orderId) {
        return HttpUrl.url_get_order_details_info.replace("{0}", orderId);
    }

    /**
     * 拼车线路详情（ResponseLineDetailsModel）：加入拼车页按线路 id 取线路的地址（我的订单列表另有 ServerAppURL 的同名请求）。
     */
    public static String getMyOrderListParams(String lineId) {
        // The placeholder is filled with a line id, not an order id.
        return HttpUrl.url_get_line_details.replace("{0}", lineId);
    }

    /**
     * 可选的发车时间（NetTimePicker.DateItem 数组）。
     */
    public static String getSelectDateParams(String companyId) {
        return Uri.parse(HttpUrl.url_get_select_date_info).buildUpon()
                .appendQueryParameter("companyId", companyId)
                .build().toString();
    }

    /**
     * 发起拼车的预处理（POST）：返回 ResponseLaunchCarpoolModel。
     */
    public static RequestParams LaunchCarPoolParams(RequestLaunchCarpoolModel model) {
        // Gson serializes every field set through the setters, including the inner order and
        // stations; fields left unset stay null, and default Gson leaves them out.
        return jsonParams(HttpUrl.url_launch_carpool_params, new Gson().toJsonTree(model).getAsJsonObject());
    }

    /**
     * 换站、改人数、换券后重新预处理（POST）。
     */
    public static RequestParams updateCarPoolParams(ResponseLaunchCarpoolModel model) {
        // Sends back the whole response model, as edited by the caller, as the request body; this
        // method and the next two differ only in URL.
        return jsonParams(HttpUrl.url_update_carpool_params, new Gson().toJsonTree(model).getAsJsonObject());
    }

    /**
     * 发起拼车下单前的检查（POST）。
     */
    public static RequestParams preCheckCarPoolParams(ResponseLaunchCarpoolModel model) {
        return jsonParams(HttpUrl.url_precheck_carpool_params, new Gson().toJsonTree(model).getAsJsonObject());
    }

    /**
     * 发起拼车并下单（POST）：返回 ResponseRealLaunchCarpoolModel。
     */
    public static RequestParams realLaunchCarPoolParams(ResponseLaunchCarpoolModel model) {
        return jsonParams(HttpUrl.url_real_launch_carpool_params, new Gson().toJsonTree(model).getAsJsonObject());
    }

    /**
     * 加入拼车的价格（POST）：返回 {lineId, coupon, payAmount}。
     */
    public static RequestParams getUpdatePriceInfoParams(String lineId, int count, String couponId, boolean useCoupon) {
        JsonObject body = joinBody(lineId, count, couponId);
        // Only the price request carries useCoupon; the precheck and order bodies stop at lineId,
        // count and couponId.
        body.addProperty("useCoupon", useCoupon);
        return jsonParams(HttpUrl.url_update_price_info, body);
    }

    /**
     * 加入拼车前的检查（POST）。
     */
    public static RequestParams getPrecheckInfoParams(String lineId, int count, String couponId) {
        return jsonParams(HttpUrl.url_precheck_price_info, joinBody(lineId, count, couponId));
    }

    /**
     * 加入拼车并下单（POST）：返回 ResponseRealJoinCarpoolModel。
     */
    public static RequestParams getRealJoinCarPoolParams(String lineId, int count, String couponId) {
        return jsonParams(HttpUrl.url_real_join_carpool_info, joinBody(lineId, count, couponId));
    }

    private static JsonObject joinBody(String lineId, int count, String couponId) {
        JsonObject body = new JsonObject();
        body.addProperty("lineId", lineId);
        body.addProperty("count", count);
        body.addProperty("couponId", couponId);
        return body;
    }

    /**
     * 推荐的拼车线路（RecommendedLineModel 数组）。
     */
    public static String getRecommendedLineListParams(String cityCode, double lat, double lng) {
        return nearParams(HttpUrl.url_get_recommended_line_list, cityCode, lat, lng);
    }

    /**
     * 站点附近可上下车的站点（ResponseLaunchCarpoolModel.StationBean.StationIdBean 数组）。
     */
    public static String getSearchPoiAroundStationParams(double lat, double lng) {
        // Unlike nearParams, no cityCode is sent; only the two coordinates go in the query.
        return Uri.parse(HttpUrl.url_search_poi_around_station_params).buildUpon()
                .appendQueryParameter("lat", String.valueOf(lat))
                .appendQueryParameter("lng", String.valueOf(lng))
                .build().toString();
    }

    /*---------------- 通用 ----------------*/

    /**
     * 我的行程（MyItineraryModel）：type 线路类型（2 拼车、3 快车），valid 只要未完成的行程；page、size 为 null 时不分页。
     */
    public static String getMyItineraryListParams(int type, boolean valid, Integer page, Integer size) {
        // type and valid are always sent; for example type 2, valid true, page 1 and size null
        // give ?type=2&valid=true&page=1.
        Uri.Builder builder = Uri.parse(HttpUrl.url_get_my_itinerary_list).buildUpon()
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("valid", String.valueOf(valid));
        // The boxed Integer lets null mean the key is left out; 0 would still be sent as page=0.
        if (page != null) {
            builder.appendQueryParameter("page", String.valueOf(page));
        }
        if (size != null) {
            builder.appendQueryParameter("size", String.valueOf(size));
        }
        return builder.build().toString();
    }

    /**
     * 分享信息（POST）：type 2 拼车、3 快车，objectId 分享对象，toChannel 1 微信好友、2 朋友圈；返回 {objectId, appUrl}。
     */
    public static RequestParams getShareDetailsParams(int type, String objectId, int toChannel) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("objectId", objectId);
        body.addProperty("toChannel", toChannel);
        return jsonParams(HttpUrl.url_get_share_details_info, body);
    }

    /**
     * 订单支付（POST）：payType 1 支付宝、2 微信、3 余额；返回 PayModel。
     */
    public static RequestParams getPayUrlParams(String lineId, String orderId, int payType) {
        JsonObject body = new JsonObject();
        body.addProperty("lineId", lineId);
        body.addProperty("orderId", orderId);
        body.addProperty("payType", payType);
        return jsonParams(HttpUrl.url_get_pay_url_params, body);
    }

    /**
     * 是否有未支付的订单（NoPayOrderModel）。
     */
    public static String checkNoPayOrder() {
        // Returns the configured URL unchanged with no query parameters; getCouponListParams does
        // the same.
        return HttpUrl.url_check_no_order_pay;
    }

    /**
     * 我的优惠券（CouponModel 数组）。
     */
    public static String getCouponListParams() {
        return HttpUrl.url_get_coupon_list;
    }

    /**
     * 本单可用的优惠券（CouponModel 数组）：price 单价（分），count 张数。
     */
    public static String getSelectCouponListParams(int price, int count) {
        // For example, price 1500 and count 2 give ?price=1500&count=2; both are ints, so no
        // decimals appear.
        return Uri.parse(HttpUrl.url_get_select_coupon_list).buildUpon()
                .appendQueryParameter("price", String.valueOf(price))
                .appendQueryParameter("count", String.valueOf(count))
                .build().toString();
    }

    /**
     * A null list yields an empty array, so every body that calls this always has a dates key;
     * each element adds its getValidDate() string, and a null element would throw.
     */
    private static JsonArray dateArray(List<DateModel> dates) {
        JsonArray array = new JsonArray();
        if (dates != null) {
            for (DateModel date : dates) {
                array.add(date.getValidDate());
            }
        }
        return array;
    }

    /**
     * The body is the JsonObject's toString output, and setAsJsonContent marks it as JSON. No HTTP
     * method is set here, so the same params serve POST and PUT, with the verb chosen when the
     * request is sent.
     */
    private static RequestParams jsonParams(String url, JsonObject body) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        return params;
    }
}
