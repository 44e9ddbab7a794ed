/*
 * Static factories that turn bus-query arguments into xUtils RequestParams, one per backend
 * address taken from HttpUrl. Nothing is sent here, so callers choose the HTTP method and parse
 * the reply. Reads pass their arguments as query-string parameters. Writes that carry a body build
 * a Gson JsonObject and mark the params as JSON content. The private helper lineStationParams
 * supplies the shared lineNo, isUpDown and labelNo trio to the runtime, last-three-car and check
 * requests, and deleteStationType extends checkStationType, so all four send that trio in the same
 * order.
 */
package com.belmedor.bus.util;

import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.bus.model.SearchLineAndStationModel;
import com.google.gson.JsonObject;

import org.xutils.http.RequestParams;

/**
 * 公交查询的请求：附近线路、线路静态与实时信息、站点提醒与收藏、换乘方案、家和公司地址。
 * 站点提醒与收藏以设备号 imei 区分用户；type 0 上车提醒，1 下车提醒，2 收藏。
 */
public class ServerBusURL {

    /**
     * 当前位置附近的线路（返回体为 DES 加密的 PeripheralLineBean 数组）。
     */
    public static RequestParams getLineNear(double lat, double lng, String cityCode) {
        // Coordinates are sent as two separate strings from String.valueOf, so 39.9 becomes
        // "39.9"; getTransferTypeParams instead joins a point into one value.
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_near);
        params.addQueryStringParameter("lat", String.valueOf(lat));
        params.addQueryStringParameter("lng", String.valueOf(lng));
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 线路的静态信息：每个方向一个 LineInfoModel。
     */
    public static RequestParams getLineInfo(String lineNo) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_static_info);
        params.addQueryStringParameter("lineNo", lineNo);
        return params;
    }

    /**
     * 线路某方向相对 labelNo 站点的实时信息（DES 加密的 LineRunTimeInfoModel）。
     */
    public static RequestParams getBusRunTimeInfo(String lineNo, int isUpDown, int labelNo) {
        // Delegates to lineStationParams, so the query carries lineNo, isUpDown and labelNo, with
        // both ints written as decimal text.
        return lineStationParams(HttpUrl.url_bus_line_runtime_info, lineNo, isUpDown, labelNo);
    }

    /**
     * 驶向 labelNo 站点的最近三辆车（DES 加密的 LineFlightModel 数组）。
     */
    public static RequestParams getLastThreeCar(String lineNo, int isUpDown, int labelNo) {
        // Takes the same three parameters as getBusRunTimeInfo; only the address differs.
        return lineStationParams(HttpUrl.url_bus_line_get_last_three_car, lineNo, isUpDown, labelNo);
    }

    /**
     * 站点的提醒与收藏状态（StationTypeModel）。
     */
    public static RequestParams checkStationType(String lineNo, int isUpDown, int stationId, int labelNo, String imei) {
        // Starts from the shared trio and appends stationId and imei, giving five query
        // parameters. deleteStationType reuses this set, so a parameter added here also reaches
        // the delete request.
        RequestParams params = lineStationParams(HttpUrl.url_bus_line_favor_list, lineNo, isUpDown, labelNo);
        params.addQueryStringParameter("stationId", String.valueOf(stationId));
        params.addQueryStringParameter("imei", imei);
        return params;
    }

    /**
     * 添加站点的上车提醒或收藏（POST，JSON 请求体）。
     */
    public static RequestParams addStationType(String lineNo, int isUpDown, int stationId, int labelNo, String imei, int type) {
        // Unlike checkStationType, every field goes into a JSON body rather than the query string.
        // Gson writes the ints as JSON numbers, so type 0 is sent as 0, not "0".
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_favor_insert);
        JsonObject body = new JsonObject();
        body.addProperty("lineNo", lineNo);
        body.addProperty("isUpDown", isUpDown);
        body.addProperty("stationId", stationId);
        body.addProperty("labelNo", labelNo);
        body.addProperty("imei", imei);
        body.addProperty("type", type);
        // Flags the body string as JSON content; setBodyContent alone would not mark it so.
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        return params;
    }

    /**
     * 删除站点的上车提醒或收藏（DELETE）。
     */
    public static RequestParams deleteStationType(String lineNo, int isUpDown, int stationId, int labelNo, String imei, int type) {
        // Builds the check request first and then swaps its address. The query therefore keeps
        // lineNo, isUpDown, labelNo, stationId and imei, with type added last.
        RequestParams params = checkStationType(lineNo, isUpDown, stationId, labelNo, imei);
        params.setUri(HttpUrl.url_bus_line_favor_delete);
        params.addQueryStringParameter("type", String.valueOf(type));
        return params;
    }

    /**
     * 换乘方案（TransferModel）：time 出发时间 "H:mm"，count 方案数，type 排序方式
     * （Contects.LESS_TIME 等），preference 出行偏好（"NO_SUBWAY"/"NONE"）。
     */
    public static RequestParams getTransferTypeParams(CenterBean start, CenterBean end, String time, int count, String type, String preference) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_solutions);
        // Longitude comes before latitude: a CenterBean with lng 116.4 and lat 39.9 yields
        // "116.4,39.9", and swapping the order would place the point elsewhere. start and end must
        // not be null.
        params.addQueryStringParameter("origin", start.getLng() + "," + start.getLat());
        params.addQueryStringParameter("destination", end.getLng() + "," + end.getLat());
        params.addQueryStringParameter("time", time);
        params.addQueryStringParameter("count", String.valueOf(count));
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("preference", preference);
        return params;
    }

    /**
     * 我的家和公司地址（MyHomeAndCompanyModel 数组，type 1 家，2 公司）。
     */
    public static RequestParams getHomeAndCompanyAddressParams(String keyWords, String imei) {
        RequestParams params = new RequestParams(HttpUrl.url_get_home_and_company_list);
        params.addQueryStringParameter("keyWords", keyWords);
        params.addQueryStringParameter("imei", imei);
        return params;
    }

    /**
     * 设置家（type 1）或公司（type 2）的地址（PUT），返回保存后的 MyHomeAndCompanyModel。
     */
    public static RequestParams setHomeAndCompanyAddressParams(int type, SearchResultModel model, String imei) {
        RequestParams params = new RequestParams(HttpUrl.url_set_home_and_company_list);
        // The coordinates go into a nested center object, giving a body of the form
        // {"type":1,"name":...,"address":...,"center":{"lat":...,"lng":...},"imei":...}.
        // model.getCenter() must be non-null.
        JsonObject center = new JsonObject();
        center.addProperty("lat", model.getCenter().getLat());
        center.addProperty("lng", model.getCenter().getLng());
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("name", model.getName());
        body.addProperty("address", model.getAddress());
        body.add("center", center);
        body.addProperty("imei", imei);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        return params;
    }

    /**
     * Shared by getBusRunTimeInfo, getLastThreeCar and checkStationType. The names and order set
     * here therefore reach every line-station request, including deleteStationType through
     * checkStationType.
     */
    private static RequestParams lineStationParams(String url, String lineNo, int isUpDown, int labelNo) {
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("lineNo", lineNo);
        params.addQueryStringParameter("isUpDown", String.valueOf(isUpDown));
        params.addQueryStringParameter("labelNo", String.valueOf(labelNo));
        return params;
    }

    /**
     * 城市的全部线路，按类别分组（AllBusLinesBean 数组）。
     */
    public static RequestParams getAllBusLines(String cityCode) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_all_bus_lines_list);
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 按关键字搜索线路和站点（SearchLineAndStationModel 数组）。
     */
    public static RequestParams searchLineAndStation(String keyWords, String cityCode) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_search);
        params.addQueryStringParameter("keyWords", keyWords);
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }

    /**
     * 提交一条搜索记录（POST）：搜索的关键字和选中的线路或站点。
     */
    public static RequestParams saveSearchLog(String keyWords, SearchLineAndStationModel model, String imei) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_search_log);
        JsonObject body = new JsonObject();
        body.addProperty("keyWords", keyWords);
        body.addProperty("type", model.getType());
        body.addProperty("lineNo", model.getLineNo());
        body.addProperty("stationId", model.getStationId());
        // name follows type: TYPE_LINE sends the line name and any other type sends the station
        // name. lineNo and stationId are both sent whatever the type, and model must not be null.
        body.addProperty("name", model.getType() == SearchLineAndStationModel.TYPE_LINE ? model.getLineName() : model.getStationName());
        body.addProperty("imei", imei);
        params.setAsJsonContent(true);
        params.setBodyContent(body.toString());
        return params;
    }

    /**
     * 用户关注（收藏）的站点（AttentionStationModel 数组）。
     */
    public static RequestParams getAttentionStationList(String imei) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_line_station_list);
        params.addQueryStringParameter("imei", imei);
        return params;
    }

    /**
     * 删除一个关注的站点（DELETE），id 为该关注的 id。
     */
    public static RequestParams deleteAttentionStation(String id) {
        // The id goes into the path by replacing every "{0}" in the address template, not into the
        // query string. String.replace throws NullPointerException when id is null.
        return new RequestParams(HttpUrl.url_bus_line_delete_station.replace("{0}", id));
    }


    /**
     * 站点信息：站名和经过该站的线路（StationLineInfoModel）。
     */
    public static RequestParams getStationLineList(String stationId) {
        RequestParams params = new RequestParams(HttpUrl.url_bus_station_info);
        params.addQueryStringParameter("stationId", stationId);
        return params;
    }

    /**
     * 车辆 busNo 在线路某方向上的运行时刻表（BusScheduleModel 数组），stationId 为所看的站点。
     */
    public static RequestParams getBusSchedule(String lineNo, int isUpDown, String stationId, String busNo) {
        // stationId arrives as a String and is passed unchanged, unlike checkStationType, which
        // takes it as an int.
        RequestParams params = new RequestParams(HttpUrl.url_bus_schedule_info);
        params.addQueryStringParameter("lineNo", lineNo);
        params.addQueryStringParameter("isUpDown", String.valueOf(isUpDown));
        params.addQueryStringParameter("stationId", stationId);
        params.addQueryStringParameter("busNo", busNo);
        return params;
    }


    /**
     * 按关键字搜索地点（SearchResultModel 数组），cityCode 为当前城市。
     */
    public static RequestParams getPoiListParams(String keyWords, String cityCode) {
        RequestParams params = new RequestParams(HttpUrl.url_get_poi_list);
        params.addQueryStringParameter("keyWords", keyWords);
        params.addQueryStringParameter("cityCode", cityCode);
        return params;
    }
}
