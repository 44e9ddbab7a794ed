/*
 * Builds request URLs by taking a base address from HttpUrl and adding query parameters. Methods
 * with many arguments go through Uri.Builder, which percent-encodes each name and value and keeps
 * parameters in call order. The short methods concatenate strings and encode values with
 * Uri.encode, except where the value is a type code or an int. Methods with no arguments just
 * return the base address. No method sends a request or checks its arguments.
 */
package com.belmedor.custom.util;

import android.net.Uri;

import com.belmedor.base.url.HttpUrl;

/**
 * 定制公交、出行调查和包车的请求地址（GET），参数拼在查询串里。
 */
public class ServerCustomURL {

    /**
     * 提交出行调查
     */
    public static String getSubmitInfo(String startAddress, String endAddress, String startTime, String endTime, String travelType,
                                       String peopleNumber, String userName, String userPhone, String remark) {
        // Parameters appear in argument order, and a value with spaces such as "Main St" is sent
        // as "Main%20St".
        return Uri.parse(HttpUrl.url_submit_travel_surey).buildUpon()
                .appendQueryParameter("startAddress", startAddress)
                .appendQueryParameter("endAddress", endAddress)
                .appendQueryParameter("startTime", startTime)
                .appendQueryParameter("endTime", endTime)
                .appendQueryParameter("travelType", travelType)
                .appendQueryParameter("peopleNumber", peopleNumber)
                .appendQueryParameter("userName", userName)
                .appendQueryParameter("userPhone", userPhone)
                .appendQueryParameter("remark", remark)
                .build().toString();
    }

    /**
     * 沿街站点列表（StreetStationModel 数组）
     */
    public static String getStreetList() {
        return HttpUrl.url_get_street_station_list;
    }

    /**
     * 商务包车车辆列表（CharteredCarModel 数组）
     */
    public static String getCharteredCarList() {
        return HttpUrl.url_chartered_car_list;
    }

    /**
     * 车辆图片（图片地址数组）
     */
    public static String getCharteredCarPic(String id) {
        // Uri.encode escapes reserved characters, so id "a&b" becomes "a%26b" and cannot start a
        // second parameter.
        return HttpUrl.url_chartered_car_detail_pic + "?id=" + Uri.encode(id);
    }

    /**
     * 提交包车订单
     */
    public static String getCharteredCarSubmit(String carId, String userId, String linkman, String phone,
                                               String useTime, String startAddress, String endAddress) {
        return Uri.parse(HttpUrl.url_chartered_car_detail_submit).buildUpon()
                .appendQueryParameter("carId", carId)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("linkman", linkman)
                .appendQueryParameter("phone", phone)
                .appendQueryParameter("useTime", useTime)
                .appendQueryParameter("startAddress", startAddress)
                .appendQueryParameter("endAddress", endAddress)
                .build().toString();
    }

    /**
     * 我的包车订单（CharteredCarOrderModel 数组）
     */
    public static String getCharteredCarOrderList(String userId) {
        // "?" is appended directly, so the base address must not already carry a query string.
        return HttpUrl.url_chartered_car_order_list + "?userId=" + Uri.encode(userId);
    }

    /**
     * 通勤班车已开线路：type "0" 上班，"1" 下班（OpenLineModel 数组）
     */
    public static String getOpenLineList(String type) {
        // type is appended without encoding; the documented codes "0" and "1" need none.
        return HttpUrl.url_open_line + "?type=" + type;
    }

    /**
     * 线路详情（LineDetailsModel 数组，线路的各站点）
     */
    public static String getLineDetails(String lineId, String status) {
        // Both values are encoded, so lineId "12" and status "1" give "?lineId=12&status=1".
        return HttpUrl.url_details_line + "?lineId=" + Uri.encode(lineId) + "&status=" + Uri.encode(status);
    }

    /**
     * 已开通线路（YKTLineModel 数组）
     */
    public static String getYKTLineList() {
        return HttpUrl.url_ykt_line;
    }

    /**
     * 招募中线路（ZMZLineModel 数组）
     */
    public static String getZMZLineList() {
        return HttpUrl.url_zmz_line;
    }

    /**
     * 定制公交公告（NoticeModel 数组）
     */
    public static String getCustomNotice(int position) {
        // An int needs no encoding, so position 3 appends "?position=3".
        return HttpUrl.url_get_notice + "?position=" + position;
    }
}
