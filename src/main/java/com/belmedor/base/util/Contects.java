/*
 * App-wide constants and shared state: cache keys, broadcast actions, extra flags, request and
 * result codes, and service type names. It also holds mutable static operating parameters whose
 * defaults apply until the server values are written over them. The lookup helpers re-read and
 * re-parse the serve list cached under CITY_MODEL_KEY on every call. getServeByType and
 * getCurrentCityCode both go through getServeList, so a changed cache is seen at once. Two text
 * helpers turn carpool order and line states, and Alipay result codes, into display text or
 * toasts.
 */
package com.belmedor.base.util;

import com.belmedor.base.model.CityConfigModel;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量：缓存键、广播 action、页面请求码/返回码、传参标记、服务类型，
 * 以及由服务器参数（InitService）改写的运营参数。
 */
public class Contects {

    /******************************** 缓存键 ********************************/
    // 是否首次启动（"false" 表示已进入过首页）
    public static final String ISFIRSTLOAD = "isFirstLoad";
    // 城市服务配置（/user/public/serve/list 的返回体，CityConfigModel 数组）
    public static final String CITY_MODEL_KEY = "cityServeList";
    // 已同意用户协议
    public static final String IS_AGREEMENT = "isAgreement";

    /******************************** 广播 action ********************************/
    // 微信支付成功
    public static final String WECHATPAYTYPE = "com.belmedor.tmbus.action.WECHAT_PAY_SUCCESS";
    // 上下车提醒状态刷新
    public static final String REFRESHUPDOWNTYPE = "com.belmedor.tmbus.action.REFRESH_UP_DOWN_TYPE";
    // 快线首页清除起点
    public static final String CLEARSTARTPOSITION = "com.belmedor.tmbus.action.CLEAR_START_POSITION";
    // 通知主页面切换页签
    public static final String MAINACTIVITY = "com.belmedor.tmbus.action.MAIN_ACTIVITY";

    /******************************** 服务（模块）类型 ********************************/
    public static final String carcode = "carcode";
    /**
     * These names are matched against CityConfigModel.getType in getServeByType.
     */
    public static final String specialcar = "specialcar";
    public static final String carpooling = "carpooling";
    public static final String fastline = "fastline";
    public static final String charge = "charge";
    public static final String account = "account";
    // 充电抵扣配置的字典类型
    public static final String CHARGOTYPE = "chargeDeduction";

    /******************************** 换乘查询 ********************************/
    // 返回的换乘方案数
    public static final int LESS_COUNT = 5;
    // 时间短
    public static final String LESS_TIME = "LESS_TIME";
    // 换乘少
    public static final String LESS_TRANSFER = "LESS_TRANSFER";
    // 步行少
    public static final String LESS_WALK = "LESS_WALK";
    // 路程短
    public static final String MIN_DISTANCE = "MIN_DISTANCE";

    /******************************** 选点标记（extra "flag"） ********************************/
    public static final String CHOOSE_TRANSFER_START_STATION_FLAG = "CHOOSE_TRANSFER_START_STATION";
    public static final String CHOOSE_TRANSFER_END_STATION_FLAG = "CHOOSE_TRANSFER_END_STATION";
    public static final String CHOOSE_CARPOOL_START_STATION_FLAG = "CHOOSE_CARPOOL_START_STATION";
    public static final String CHOOSE_CARPOOL_END_STATION_FLAG = "CHOOSE_CARPOOL_END_STATION";
    public static final String CHOOSE_EXPRESSBUS_START_STATION_FLAG = "CHOOSE_EXPRESSBUS_START_STATION";
    public static final String CHOOSE_EXPRESSBUS_END_STATION_FLAG = "CHOOSE_EXPRESSBUS_END_STATION";
    public static final String CHOOSE_BUSINESS_START_STATION_FLAG = "CHOOSE_BUSINESS_START_STATION";
    public static final String CHOOSE_BUSINESS_END_STATION_FLAG = "CHOOSE_BUSINESS_END_STATION";
    // 设置家 / 公司地址（extra "type"）
    public static final String SET_HOME_ADDRESS_FLAG = "SET_HOME_ADDRESS";
    public static final String SET_COMPANY_ADDRESS_FLAG = "SET_COMPANY_ADDRESS";
    // 选择上车 / 下车站点（extra "type"）
    public static final int CHOOSE_ON_STATION_FLAG = 1;
    public static final int CHOOSE_OFF_STATION_FLAG = 2;
    // 导航到上车 / 下车站点（extra "type"）
    public static final int NAVIGATION_ON_STATION_FLAG = 1;
    public static final int NAVIGATION_OFF_STATION_FLAG = 2;

    /******************************** 请求码 ********************************/
    public static final int REQUEST_CHOOSE_START_STATION = 1001;
    public static final int REQUEST_CHOOSE_END_STATION = 1002;
    public static final int REQUEST_SET_HOME_ADDRESS = 1003;
    public static final int REQUEST_SET_COMPANY_ADDRESS = 1004;
    public static final int REQUEST_UPDATE_START_STATION = 1005;
    public static final int REQUEST_UPDATE_END_STATION = 1006;
    public static final int REQUEST_SELECT_COUPON_FROM_CONFIRM_FLAG = 1007;
    public static final int REQUEST_SELECT_COUPON_FROM_JOIN_FLAG = 1008;
    public static final int REQUEST_SELECT_COUPON_FROM_DAZHANKUAICHE_FLAG = 1009;
    public static final int REQUEST_CARPOOL_CONFIRM_TO_LOGIN = 1010;
    public static final int REQUEST_CARPOOL_JOIN_TO_LOGIN = 1011;
    public static final int REQUEST_EXPRESSBUS_TO_LOGIN = 1012;
    public static final int REQUEST_PERSONAL_CENTER_TO_LOGIN = 1013;
    // 去缴纳保证金（乘车码 / 刷脸）
    public static final int REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA = 1014;

    /******************************** 返回码 ********************************/
    public static final int RESULT_CHOOSE_START_AND_END_STATION = 2001;
    public static final int RESULT_SET_HOMEA_AND_COMPANY = 2002;
    public static final int RESULT_UPDATE_START_AND_END_STATION = 2003;
    public static final int RESULT_SELECT_COUPON_FLAG = 2004;
    public static final int RESULT_LOGIN_TO_OTHER_PAGE = 2005;

    /******************************** 乘车码 ********************************/
    // 每个乘车二维码的有效时长（秒）
    public static final int QRCODELAPSETIME = 30;

    /******************************** 运营参数（InitService 用服务器的值改写） ********************************/
    // 微信支付发起方：各页面发起前写入，收到支付成功广播时据此判断是否由自己处理
    public static int weChatPayType = -1;
    // 最少成团人数
    public static int LINE_COUNT_MIN = 4;
    // 单次最多购票数（拼车）
    public static int ORDER_TICKET_MAX_ONCE = 4;
    // 可预约的最大天数
    public static int ORDER_TIME_DAY_MAX = 7;
    // 出发时间可选间隔（分钟）
    public static int LINE_TIME_SELECT_INTERVAL = 30;
    // 出发前多久停止预约（分钟）
    public static int LINE_TIME_BEFORE_START = 60;
    // 派车所需时间（分钟）
    public static int LINE_TIME_DISPATCH = 30;
    // 出发前多久截止拼车（分钟）
    public static int LINE_TIME_TOSTART = 30;
    // 不派车前的最大人数
    public static int LINE_COUNT_MAX_NOTDISPATCH = 7;
    // 单次最多购票数（快线）
    public static int FAST_ORDER_TICKET_MAX_ONCE = 4;
    // 首页推荐线路：差几人成团时推荐
    public static int LINE_COUNT_INDEX_RECOMMEND_THRESHOLD = 2;
    // 客服电话
    public static String OTHER_PHONE = "";
    // 企业 ID
    public static String COMPANY_ID = "";

    // 服务配置里没有城市编码时使用的城市编码
    public static final String DEFAULT_CITY_CODE = "430200";

    /**
     * 当前城市的服务列表：首页启动时缓存的 /user/public/serve/list 返回体。没有缓存时为空列表。
     */
    public static List<CityConfigModel> getServeList() {
        // Read from the cache and parsed with Gson on each call, with no in-memory copy.
        String json = CacheUtils.get(AppContext.getInstance()).getAsString(CITY_MODEL_KEY);
        List<CityConfigModel> list = null;
        if (!StringUtils.isEmpty(json)) {
            // A TypeToken is needed because a plain class literal cannot carry the element type,
            // and without it Gson would not build CityConfigModel items.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<CityConfigModel>>() {
            }.getType());
        }
        // Callers never get null, so they can iterate directly. A missing or empty cache, or a
        // parse that gives null, yields an empty list.
        return list == null ? new ArrayList<CityConfigModel>() : list;
    }

    /**
     * 当前城市开通的 type 服务，未开通时为 null。
     */
    public static CityConfigModel getServeByType(String type) {
        for (CityConfigModel model : getServeList()) {
            // A null type never matches, so the method returns null for it.
            if (type != null && type.equals(model.getType())) {
                return model;
            }
        }
        return null;
    }

    /**
     * 当前城市编码：服务配置中的城市编码，没有时为 DEFAULT_CITY_CODE。
     */
    public static String getCurrentCityCode() {
        // The first entry with a non-empty city code wins. Entries without one are skipped until a
        // later entry has one.
        for (CityConfigModel model : getServeList()) {
            if (!StringUtils.isEmpty(model.getCityCode())) {
                return model.getCityCode();
            }
        }
        return DEFAULT_CITY_CODE;
    }

    /**
     * 分享文案中的应用名。
     */
    public static String getShareName() {
        return AppContext.getInstance().getString(R.string.app_name);
    }

    /**
     * 拼车订单在列表中的状态文字：订单状态 5 已退票、10 已退出优先，其次按线路状态。
     */
    public static String getOrderStatusInfo(int lineStatus, int orderStatus) {
        // The order status is checked first. With lineStatus 50 and orderStatus 5 the result is
        // "已退票", not "行程中".
        if (orderStatus == 5) {
            return "已退票";
        }
        if (orderStatus == 10) {
            return "已退出";
        }
        switch (lineStatus) {
            case 0:
            case 1:
                return "拼车中";
            case 10:
                return "待派车";
            case 20:
            case 30:
            case 40:
                return "待验票";
            case 50:
                return "行程中";
            case 94:
                return "未拼成";
            case 93:
            case 95:
            case 96:
            case 97:
            case 98:
                return "已取消";
            case 99:
                return "已完成";
            // Line states not listed here, for example 2, give an empty string.
            default:
                return "";
        }
    }

    /**
     * 支付宝支付未成功（resultStatus 不是 9000）时的提示。
     */
    public static void alipayResultTips(String resultStatus) {
        String tips;
        // For example, "6001" shows "支付已取消". A null status matches no case, because
        // "x".equals(null) is false, and so falls to "支付失败".
        if ("8000".equals(resultStatus)) {
            tips = "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            tips = "支付已取消";
        } else if ("6002".equals(resultStatus)) {
            tips = "网络连接出错，请稍后再试";
        } else if ("5000".equals(resultStatus)) {
            tips = "请勿重复支付";
        } else if ("6004".equals(resultStatus)) {
            tips = "支付结果未知，请查询订单状态";
        } else {
            tips = "支付失败";
        }
        // A toast is shown on every path, including unknown codes.
        ToastUtils.showCSToast(tips);
    }
}
