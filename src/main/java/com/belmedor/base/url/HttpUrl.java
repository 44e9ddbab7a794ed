/*
 * Builds and holds, as public static strings, the request addresses that the rest of the program
 * reads. Most are made by joining base and service-segment fields of UrlApi with a fixed path, and
 * one joins a fixed external address with a device value from AppUtil. Class initialization calls
 * setUrls once, so the first outside read of any field already sees a full address. A later call
 * to setUrls rebuilds every field it assigns from the UrlApi values current at that moment. Many
 * addresses carry numbered placeholders such as {0}, or end in an open query parameter, and both
 * are left for the caller to fill. setUrls also writes UrlApi.photo_base, so it changes state
 * outside this class.
 */
package com.belmedor.base.url;

import com.belmedor.library.util.utils.AppUtil;

/**
 * Every field is non-final and has no initializer, so setUrls is the only place its value is set
 * here. Any code can also overwrite a field directly, and the next setUrls call replaces that
 * value again.
 */
public class HttpUrl {

    static {
        // Runs while the JVM initializes the class, before an outside read of a field can finish.
        // The block sits above the field declarations. That is harmless only because none of them
        // has an initializer: static initializers run in textual order, so a field later given
        // one, such as = null, would wipe the value setUrls had just stored.
        setUrls();
    }

    //刷新token
    public static String url_refresh_token;
    //获取城市列表
    public static String url_get_cities_list;
    //获取POI列表
    public static String url_get_poi_list;
    // 设置公司 家的地址
    public static String url_set_home_and_company_list;
    // 获取公司 家的地址
    public static String url_get_home_and_company_list;
    // 获取home页图片
    public static String url_get_home_banner_list;
    // 更新home图片点击状态
    public static String url_click_home_banner;
    // 获取公交页图片
    public static String url_get_bus_banner_list;
    // 更新home图片点击状态
    public static String url_save_banner_onclick_num;
    /**
     * Built from UrlApi.mobile_url_base and UrlApi.mobile, while url_save_banner_onclick_num above
     * uses UrlApi.user_base and UrlApi.user. Both end in /public/advert/{0}, so the two differ
     * only in host and service segment, and each still needs its {0} filled by the caller.
     */
    public static String url_save_bus_banner_onclick_num;
    /**
     * setUrls assigns this field and every one after it through url_get_travelsurvey from
     * UrlApi.mobile_url_base plus UrlApi.mobile. Changing either UrlApi value moves the whole
     * group at the next setUrls call.
     */
    public static String url_get_recommended_line_list;
    public static String url_get_my_itinerary_list;
    public static String url_get_properties_params;
    public static String url_get_properties_system_params;
    public static String url_get_lines_params;
    public static String url_search_poi_around_station_params;
    /**
     * Gets the same path, /public/lines/preprocess, as url_update_carpool_params. They are
     * separate assignments, so editing one in setUrls leaves the other on the old path.
     */
    public static String url_launch_carpool_params;
    public static String url_precheck_carpool_params;
    public static String url_update_carpool_params;
    /**
     * Unlike the precheck and preprocess addresses beside it, its path /lines has no /public
     * prefix. The same split between /public and non-public paths runs through the orders
     * addresses below.
     */
    public static String url_real_launch_carpool_params;
    public static String url_get_pay_url_params;
    public static String url_get_my_order_list_params;
    public static String url_get_my_business_charter_order_list_params;
    /**
     * Ends in /bizcars/order/{0}, while the list address above it ends in /bizcars/order/page. A
     * value substituted for {0} therefore must not be the literal text page, or the two addresses
     * become the same.
     */
    public static String url_get_my_business_charter_order_detail_params;
    public static String url_get_line_details;
    public static String url_update_price_info;
    public static String url_precheck_price_info;
    public static String url_real_join_carpool_info;
    public static String url_quit_carpool_info;
    public static String url_prerefund_info;
    public static String url_refund_info;
    public static String url_get_tickets_info;
    /**
     * Same /{0}/tickets shape as url_get_tickets_info, with /fastlines inserted after /orders.
     * Both take one value in {0}.
     */
    public static String url_get_dazhan_tickets_info;
    public static String url_get_order_details_info;
    /**
     * Carries two placeholders, /public/lines/status/{0}/{1}. A caller that puts 12 in {0} and 3
     * in {1} gets a path ending /public/lines/status/12/3, so values must be matched to the index
     * numbers, not to the order in which they become known.
     */
    public static String url_get_line_status_info;
    public static String url_get_trade_details_info;
    public static String url_get_coupon_list;
    public static String url_get_select_coupon_list;
    public static String url_get_select_date_info;
    /**
     * The fastlines group shares /public/fastlines. Its booking steps, the preorder and precheck
     * addresses, sit under /public/orders/fastline instead, and the final order address has no
     * /public prefix.
     */
    public static String url_get_fastlines_recommend;
    public static String url_get_fastlines_list;
    public static String url_get_fastlines_search;
    public static String url_get_lines_detail;
    public static String url_get_line_bus_detail;
    public static String url_get_line_bus_total_price;
    public static String url_precheck_ordered;
    public static String url_get_line_bus_ordered;
    /**
     * The value for {0} goes between /validticket/ and the end of the string, so it must be the
     * last path segment when substituted.
     */
    public static String url_get_validticket;
    public static String url_ticketing_instructions;
    public static String url_get_travelsurvey;


    //用户协议
    public static String url_agree_index;
    //服务帮助
    public static String url_help_service;
    //公交资源
    public static String url_bus_ziyuan;
    //隐私
    public static String url_privacy_policy_service;
    //支付协议
    public static String url_pay_service;
    //免密协议
    public static String url_deduction_service;
    //退款说明
    public static String url_refund_des;


    //APP车站搜索
    public static String url_bus_search;
    /**
     * setUrls builds this field and every one down to url_bus_line_common_lines from
     * UrlApi.bus_url_base plus UrlApi.waitbus, each path starting with /public.
     */
    public static String url_bus_search_log;
    public static String url_bus_station_name_list;
    public static String url_bus_station_info;
    public static String url_bus_line_near;
    public static String url_bus_line_static_info;
    /**
     * setUrls gives url_bus_line_favor_list, url_bus_line_favor_insert and
     * url_bus_line_favor_delete the same path, /public/favor. Nothing in this class tells the
     * three apart.
     */
    public static String url_bus_line_favor_list;
    public static String url_bus_line_favor_insert;
    public static String url_bus_line_favor_delete;
    public static String url_bus_line_runtime_info;
    public static String url_bus_line_get_last_three_car;
    public static String url_bus_schedule_info;
    public static String url_bus_line_solutions;
    public static String url_bus_line_path;
    public static String url_bus_line_station_list;
    /**
     * The delete address is /public/favor/{0}, directly under the shared favor path above. The
     * up-down remind address is /public/favor/updown/{0}, so a substituted value of updown on the
     * delete address would overlap with it.
     */
    public static String url_bus_line_delete_station;
    public static String url_bus_line_all_bus_lines_list;
    public static String url_bus_line_up_down_remind;
    public static String url_bus_line_common_lines;
    
    //按类型获取配置
    public static String url_config_list_bytype;
    //城市配置
    public static String url_cities_config;
    //登录
    public static String url_login;
    //注册
    public static String url_registered;
    //忘记密码
    public static String url_forgetpass;
    //修改密码
    public static String url_update_pass;
    //验证码
    public static String url_get_code;
    //公告列表
    public static String url_notice_list;
    //公告详情
    public static String url_notice_detail;
    //反馈列表
    public static String url_feedback_list;
    //反馈详情
    public static String url_feedback_detail;
    //反馈提交
    public static String url_feedback_reply;
    //用户信息
    public static String url_user_info;
    //用户头像
    public static String url_up_user_img;
    //用户昵称
    public static String url_change_user_nickname;
    //用户生日
    public static String url_change_user_birthday;
    //用户手机号
    public static String url_change_user_phone;
    //获取城市
    public static String url_get_city;
    //修改地区
    public static String url_change_user_area;
    //实名认证
    public static String url_user_verified;
    //获取消息列表
    public static String url_get_message_list;
    // 获取消息详情
    public static String url_get_charge_news_detail;
    //获取反馈列表
    public static String url_get_feedback_type_list;
    // 提交意见反馈
    public static String url_get_send_feedback_info;
    // 版本更新信息
    public static String url_get_version_info;
    // 获取分享人信息
    public static String url_get_share_details_info;
    // 设置人脸识别开启
    public static String url_open_services;
    // 设置人脸识别关闭
    public static String url_close_services;
    // 获取注销详情
    public static String url_log_off_info;
    // 用户注销
    public static String url_user_log_off;

    // 检查未支付订单
    public static String url_check_no_order_pay;
    // 按类型获取未支付订单详情
    public static String url_get_no_pay_order_by_type;
    // 文明乘车
    public static String url_civilization;
    // 文明乘车公告
    public static String url_civilied_data;
    // 洗车
    public static String url_wash_car_data;

    // 账户
    public static String url_accounto_amount;
    // 充值规则
    public static String url_recharge_rule;
    // 可提现费用
    public static String url_get_enableddis_money;
    // 账户提现
    public static String url_account_cashout;
    // 获取充值订单id
    public static String url_get_recharge_orderid;
    // 获取保证金订单id
    public static String url_get_margin_orderid;

    // 获取类型列表
    public static String url_get_record_type_list;
    // 获取充值或消费递增统计信息
    public static String url_get_record_amount_info;
    // 获取充值或消费列表
    public static String url_get_record_list;
    // 获取充值或押金，保险类型
    public static String url_get_deposit_service_bt_type;
    // 获取押金，保险，退款列表
    public static String url_get_deposit_service_detail;
    // 保证金详情
    public static String url_get_deposit_service_amount;
    // 退还保证金
    public static String url_get_return_margin;

    // 获取沿街站点列表
    public static String url_get_street_station_list;
    // 提交出行调查
    public static String url_submit_travel_surey;
    // 定制公交招募中路线
    public static String url_line_recruitment;
    // 获取开通中路线
    public static String url_open_line;
    // 获取定制公交路线详情
    public static String url_details_line;
    // 获取临时路线
    public static String url_temp_line;
    // 获取临时路线详情
    public static String url_temp_line_details;
    //定制巴士 线路购买
    public static String url_line_buy;
    //获取通知列表
    public static String url_notice;
    /**
     * Both are built from UrlApi.url_base_dingzhi plus UrlApi.dingzhi and end in
     * /interface/shuttleBus! paths with a .php suffix. Like the rest of that group, they have no
     * placeholders.
     */
    public static String url_ykt_line;
    public static String url_zmz_line;
    //包车
    public static String url_chartered_car_list;
    /**
     * The chartered-car addresses share the charteredBus! prefix under the same dingzhi base and
     * segment as the shuttle addresses, and none takes a placeholder.
     */
    public static String url_chartered_car_detail_pic;
    public static String url_chartered_car_detail_submit;
    public static String url_chartered_car_order_list;
    public static String url_chartered_car_order_details;

    //定制公交订单
    public static String url_get_dzgj_order_list;
    //定制公交订单详情
    public static String url_get_dzgj_order_detail;
    //定制公交订单退款
    public static String url_get_dzgj_order_refund;
    //定制公交订单有无不能支付的定制公交订单
    public static String url_get_dzgj_order_check_no_pay;
    //定制公交电子票
    public static String url_get_dzgj_eticket;
    /**
     * Assigned from UrlApi.url_base_dingzhi and a literal /dzgj_back segment, skipping
     * UrlApi.dingzhi. It ends in ?out_trade_no=, so the caller appends the value; for trade number
     * 5001 the string ends out_trade_no=5001.
     */
    public static String url_order_pay;
    //定制公交公告
    public static String url_get_notice;
    // 获取用户消费行为数据
    public static String url_get_user_behavior;
    // 人脸匹配算法
    public static String url_face_match;

    // 人脸识别线上开启
    public static String url_open_face_services;
    // 人脸识别线上关闭
    public static String url_close_face_services;

    // 商务车车型列表
    public static String url_get_business_car_type;
    // 获取商务车支付链接
    public static String url_get_business_order_pay_url;

    // 分公司列表
    public static String url_get_business_company_list;
    // 获取起租时间
    public static String url_get_business_select_time;
    // 提交商务车订单
    public static String url_save_business_car_type;
    // 预估价格
    public static String url_get_budget_money;

    // 支付
    public static String url_account_pay;
    /**
     * The three pay addresses take two placeholders each, /pay/<kind>/{0}/{1}, on
     * UrlApi.bus_url_base without the waitbus segment. url_account_pay above has no placeholder at
     * all.
     */
    public static String url_get_alipay;
    public static String url_get_wechatpay;
    public static String url_get_accountpay;

    // 充电
    public static String url_my_reservation_detail;
    /**
     * Charge addresses in this first block are built on UrlApi.charge_url_base plus UrlApi.appApi.
     * The help-center address is the exception, with no service segment.
     */
    public static String url_cancle_reservation;
    public static String url_my_reservation_list;
    public static String url_charge_shation_list;
    public static String url_favorites_shation_list;
    public static String url_chargestation_detail;
    public static String url_charge_terminal_list;
    public static String url_favorites_evaluate;
    public static String url_favorites_favorites;
    public static String url_reservation_status;
    public static String url_add_reservation;
    public static String url_check_charge_type;
    public static String url_scan_code_charge;
    public static String url_check_host_type;
    public static String url_get_charge_detail;
    public static String url_charge_help_center;
    /**
     * From here the new-style charge addresses mix three shapes: plain /public/appapi paths, paths
     * after UrlApi.appApiNew, and /marketing paths with no service segment. Check setUrls for
     * which one a field uses before changing a base.
     */
    public static String url_charge_shation_list_new;
    public static String url_charge_city_list_new;
    public static String url_add_reservation_new;
    public static String url_get_search_condition;
    public static String url_chargestation_detail_new;
    public static String url_favorites_favorites_new;
    public static String url_add_car;
    public static String url_favorites_list;
    public static String url_branchList_list;
    public static String url_check_charge_type_new;
    public static String url_my_reservation_detail_new;
    public static String url_my_reservation_list_new;
    public static String url_scan_code_charge_new;
    public static String url_start_charge_new;
    public static String url_get_branch_detail;
    public static String url_get_branch_reservation;
    /**
     * These two, and the coupon addresses after them, are built on UrlApi.charge_url_base with a
     * /marketing path and no appApi segment. url_get_check_select_charge_coupon_list takes a value
     * in {0} after page2 and one in {1} after size.
     */
    public static String url_get_promotion_list;
    public static String url_get_activity_list;
    public static String url_get_check_select_charge_coupon_list;
    public static String url_get_charge_coupon_list;
    public static String url_get_car_list;
    public static String url_cancle_reservation_new;
    public static String url_delete_car_by_id;
    public static String url_get_charge_detail_new;
    public static String url_stop_charge_new;
    public static String url_check_host_type_new;
    public static String url_order_detail_new;
    public static String url_order_detail1_new;
    public static String url_change_order_list_new;
    public static String url_bill_by_month;
    public static String url_get_pay_detail_new;
    public static String url_terminal_type;
    /**
     * Takes three placeholders, /sweepcharging/{0}/{1}/{2}, one more than url_get_charge_detail,
     * which shares the /sweepcharging prefix. A caller filling only two would leave {2} in the
     * address.
     */
    public static String url_stop_charge;
    public static String url_change_order_list;
    public static String url_order_detail;
    public static String url_get_pay_detail;

    /**
     * setUrls gives it exactly the same string as url_charge_help_center, /charge/help.html on
     * UrlApi.charge_url_base.
     */
    public static String url_charge_help_center_new;
    /**
     * The two integral addresses use UrlApi.url_base plus UrlApi.user. url_get_user_hengtong_con
     * instead joins UrlApi.url_base with UrlApi.appApiNew and takes two placeholders.
     */
    public static String url_get_integral_list;
    public static String url_get_integral_config;
    public static String url_get_user_hengtong_con;

    // 获取广告列表
    public static String url_get_zifama_home_banner_list;
    /**
     * Open, close and both qrcode data addresses are built on UrlApi.carcode_url_base with a
     * /fusions path and no service segment.
     */
    public static String url_get_qrcode_open_service;
    public static String url_get_qrcode_close_service;
    // 获取二维码信息
    public static String url_get_qrcode_data;
    public static String url_get_off_line_qrcode_data;

    /**
     * The only address not built from UrlApi: a fixed external host and query with the
     * AppUtil.getImei() result appended after userId=. That result is read once, inside setUrls.
     */
    public static String url_bus_chelaile_h5;

    // 资讯分类
    public static String url_get_zifama_home_zixun_list;
    // 优惠券
    public static String url_get_my_coupon_list;
    // 卡充值记录
    public static String url_get_card_record;
    // 资讯分类
    public static String url_home_news_list_by_type;
    // 资讯详情
    public static String url_home_news_detail;
    // 问题列表
    public static String url_question_list;
    /**
     * Built, like url_question_list, from UrlApi.url_base plus UrlApi.user under /public, with no
     * placeholders.
     */
    public static String url_phone_list;
    public static String url_answer_list;


    // 获取开关状态（开户或未开户）
    public static String url_get_open_type;
    // 获取用户开户H5链接
    public static String url_get_user_open_url;

    //码上办 卡类型列表
    public static String url_get_card_type_list;
    //码上办 上传身份证
    public static String url_up_image;
    //码上办 申请
    public static String url_save_apply_card;
    //码上办 最近一次申请卡的状态
    public static String url_get_apply_card_list;

    // 认证校验
    public static String url_cert_validate;
    // 可充值的金额列表
    public static String url_query_rechargable_money;
    // 充值下单
    public static String url_carcode_recharge;
    // NFC账户充值
    public static String url_carcode_nfc_acc_recharge;
    // 获取用户信息
    public static String url_get_carcode_order_list;
    // 获取NFC充值指令
    public static String url_get_nfc_recharge_command;
    // 滚动公告
    public static String url_get_pubcontent;
    // nfc充值说明
    public static String url_nfc_recharge_illustration;
    // 获取支付链接
    public static String url_get_order_pay_url;
    // 卡充值
    public static String url_card_recharge;
    // 获取卡年检信息
    public static String url_get_card_inspection;
    // 码上办卡年检
    public static String url_card_do_inspection;
    // 码上办卡年检结果
    public static String url_card_inspection_result;
    // 获取城市卡APDU指令
    public static String url_city_card_apdus;

    /********************************卡种变更*****************************************/

    // 查询可更换卡种
    public static String url_get_change_card_list;
    // 发送完整的卡种变更申请信息
    public static String url_save_change_card_msg;
    // 上传卡种变更照片
    public static String url_upload_change_card_img;
    // 查询用户的卡种变更申请记录
    public static String url_search_card_record;
    // 获取用户卡类型信息
    public static String url_get_user_card_type;



    /**
     * Assigns every address from the UrlApi values as they stand at the call. It is called once by
     * the static block and can be called again to rebuild all fields. Besides its own fields, it
     * sets UrlApi.photo_base to UrlApi.user_base joined with UrlApi.user. No part is URL-encoded,
     * so each base and segment must already be in its final form.
     */
    public static void setUrls(){

        // Uses UrlApi.url_base, while the login and user-info addresses further down use
        // UrlApi.user_base. Both are joined with UrlApi.user, so the two hosts can differ for the
        // same service segment.
        url_refresh_token = UrlApi.url_base+ UrlApi.user+"/refreshToken";
        url_get_cities_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/cities";
        // Mixes UrlApi.mobile_url_base with the UrlApi.user segment, unlike the cities address
        // above, which pairs that base with UrlApi.mobile.
        url_get_poi_list = UrlApi.mobile_url_base + UrlApi.user + "/public/lines/poi";

        // The set and get home/company addresses receive the identical string /public/lines/mypoi,
        // so this class offers no way to tell them apart.
        url_set_home_and_company_list = UrlApi.mobile_url_base + UrlApi.user + "/public/lines/mypoi";
        url_get_home_and_company_list = UrlApi.mobile_url_base + UrlApi.user + "/public/lines/mypoi";
        url_get_home_banner_list = UrlApi.url_base + UrlApi.user + "/public/advert/list";
        url_click_home_banner = UrlApi.url_base + UrlApi.user + "/public/advert/init";
        url_get_bus_banner_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/advert/list";
        // Built on UrlApi.user_base, the next line on UrlApi.mobile_url_base, while the home
        // banner list and init addresses above use UrlApi.url_base. The three advert addresses
        // therefore sit on three different base fields.
        url_save_banner_onclick_num = UrlApi.user_base + UrlApi.user + "/public/advert/{0}";
        url_save_bus_banner_onclick_num = UrlApi.mobile_url_base + UrlApi.mobile + "/public/advert/{0}";

        url_get_recommended_line_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/recommend";
        url_get_my_itinerary_list = UrlApi.mobile_url_base + UrlApi.mobile + "/lines/mylines";
        url_get_properties_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/properties";
        url_get_properties_system_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/properties/system";
        url_get_lines_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines";
        url_launch_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/preprocess";
        url_search_poi_around_station_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/stations";
        url_precheck_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/precheck";
        url_update_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/preprocess";
        // The real launch step drops /public, ending at /lines on the mobile base, while the
        // preprocess and precheck steps before it stay under /public/lines.
        url_real_launch_carpool_params = UrlApi.mobile_url_base + UrlApi.mobile + "/lines";
        url_get_pay_url_params = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/pay";
        url_get_my_order_list_params = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/list";
        url_get_my_business_charter_order_list_params = UrlApi.mobile_url_base + UrlApi.mobile + "/bizcars/order/page";
        url_get_my_business_charter_order_detail_params = UrlApi.mobile_url_base + UrlApi.mobile + "/bizcars/order/{0}";
        url_get_line_details = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/{0}";
        url_update_price_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/preorder";
        url_precheck_price_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/precheck";
        url_real_join_carpool_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders";
        url_quit_carpool_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/quit";
        url_prerefund_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/prerefund";
        url_refund_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/refund";
        url_get_tickets_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/{0}/tickets";
        url_get_dazhan_tickets_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/fastlines/{0}/tickets";
        url_get_order_details_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/{0}";
        // With the mobile base and segment in front, filling {0} and {1} yields the full status
        // address. No check here confirms that both were replaced.
        url_get_line_status_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/status/{0}/{1}";
        url_get_trade_details_info = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/trade/detail/{0}";
        url_get_coupon_list = UrlApi.mobile_url_base + UrlApi.mobile + "/coupons";
        url_get_select_coupon_list = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/coupons";
        url_get_select_date_info = UrlApi.mobile_url_base + UrlApi.mobile + "/public/lines/starttimes";

        url_get_fastlines_recommend = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/recommend";
        url_get_fastlines_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/list";
        url_get_fastlines_search = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/search";
        url_get_lines_detail = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/detail";
        url_get_line_bus_detail = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/ticketInfo";
        // The preorder and precheck steps stay under /public/orders/fastline, and the following
        // ordered address drops /public. This matches the non-fastline orders addresses above.
        url_get_line_bus_total_price = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/fastline/preorder";
        url_precheck_ordered = UrlApi.mobile_url_base + UrlApi.mobile + "/public/orders/fastline/precheck";
        url_get_line_bus_ordered = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/fastline";
        url_get_validticket = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/tradedetail/validticket/{0}";
        url_ticketing_instructions = UrlApi.mobile_url_base + UrlApi.mobile + "/public/fastlines/ticketnotice";
        url_get_travelsurvey = UrlApi.mobile_url_base + UrlApi.mobile + "/public/travels";



        // These static pages join UrlApi.url_base straight to a /public path with no service
        // segment, so they do not follow changes to UrlApi.user or UrlApi.mobile.
        url_agree_index = UrlApi.url_base + "/public/bustrip-agreement-c/userAgreementNew.html";
        url_help_service = UrlApi.url_base + "/public/bustrip-service-c/index.html";
        url_bus_ziyuan = UrlApi.url_base + "/public/gongjiaoziyuan/index.html";
        url_privacy_policy_service = UrlApi.url_base + "/public/bustrip-agreement-c/privacyPolicy.html";
        url_pay_service = UrlApi.url_base + "/public/bustrip-agreement-c/busPayAgreement.html";
        url_deduction_service = UrlApi.url_base + "/public/bustrip-agreement-c/passwordFreeAgreement.html";
        url_refund_des = UrlApi.url_base + "/public/bustrip-agreement-c/serviceBulletin.html";

        // app参数搜索
        url_bus_search = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/search";
        // 提交搜索记录
        url_bus_search_log = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/search-log";

        // 查询站名列表
        url_bus_station_name_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/station/name/list";
        // 查询站点信息
        url_bus_station_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/station/info";
        // 查询附近公交
        url_bus_line_near = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/near";
        // 查询公交静态信息
        url_bus_line_static_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/static/info";
        // 查询公交线路实时信息
        url_bus_line_runtime_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/runtime/info";
        // 查询最近三辆公交信息
        url_bus_line_get_last_three_car = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/flights";
        // 查询公交运行时刻表
        url_bus_schedule_info = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/bus/info";
        // 规划方案查询
        url_bus_line_solutions = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/solutions";
        // 单条线路查询
        url_bus_line_path = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/path";

        // 获取公交线路收藏列表
        url_bus_line_favor_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";
        // 增加公交线路收藏
        url_bus_line_favor_insert = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";
        // 删除公交线路收藏
        url_bus_line_favor_delete = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor";

        // 获取收藏站点列表
        url_bus_line_station_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/station/list";
        // 删除收藏站点
        url_bus_line_delete_station = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/{0}";

        // 获取所有公交线路列表
        url_bus_line_all_bus_lines_list = UrlApi.bus_url_base + UrlApi.waitbus + "/public/line/list";
        // 上下车提醒
        url_bus_line_up_down_remind = UrlApi.bus_url_base + UrlApi.waitbus + "/public/favor/updown/{0}";
        // 获取常用公交路线
        url_bus_line_common_lines = UrlApi.bus_url_base + UrlApi.waitbus + "/public/common/lines";


/*******************************************************************************************************************/

        UrlApi.photo_base = UrlApi.user_base + UrlApi.user;

        // Uses UrlApi.user_base without UrlApi.user, unlike every address after it through
        // url_wash_car_data, which also includes that segment. photo_base, set just above, carries
        // that same base-plus-user prefix.
        url_config_list_bytype = UrlApi.user_base + "/public/appapi/dictinfo";
        url_cities_config = UrlApi.user_base + UrlApi.user + "/public/serve/list";
        url_login = UrlApi.user_base + UrlApi.user + "/login";
        url_registered = UrlApi.user_base + UrlApi.user + "/public/user/register";
        url_forgetpass = UrlApi.user_base + UrlApi.user + "/public/user/password";
        url_update_pass = UrlApi.user_base + UrlApi.user + "/public/user/updatePassword";
        // Two placeholders sit in the middle of the path, /public/user/{0}/{1}/safecode, so both
        // must be replaced before the fixed safecode tail becomes a usable address.
        url_get_code = UrlApi.user_base + UrlApi.user + "/public/user/{0}/{1}/safecode";
        url_notice_list = UrlApi.user_base + UrlApi.user + "/public/notice/list";
        url_notice_detail = UrlApi.user_base + UrlApi.user + "/public/notice/{0}";
        // List and reply share the path /feedbacks, and the detail address adds /detail/{0} below
        // it.
        url_feedback_list = UrlApi.user_base + UrlApi.user + "/feedbacks";
        url_feedback_detail = UrlApi.user_base + UrlApi.user + "/feedbacks/detail/{0}";
        url_feedback_reply = UrlApi.user_base + UrlApi.user + "/feedbacks";
        url_user_info = UrlApi.user_base + UrlApi.user + "/user/info";
        url_up_user_img = UrlApi.user_base + UrlApi.user + "/user/img/head";
        url_change_user_nickname = UrlApi.user_base + UrlApi.user + "/user/nickname";
        url_change_user_birthday = UrlApi.user_base + UrlApi.user + "/user/birthday";
        url_change_user_phone = UrlApi.user_base + UrlApi.user + "/user/mobile";
        url_get_city = UrlApi.user_base + UrlApi.user + "/city/list";
        url_change_user_area = UrlApi.user_base + UrlApi.user + "/user/area";
        url_user_verified = UrlApi.user_base + UrlApi.user + "/user/card";
        url_get_message_list = UrlApi.user_base + UrlApi.user + "/message/list/{0}";
        url_get_charge_news_detail = UrlApi.user_base + UrlApi.user + "/message/{0}";
        url_get_feedback_type_list = UrlApi.user_base + UrlApi.user + "/public/config/list/feedback";
        url_get_send_feedback_info = UrlApi.user_base + UrlApi.user + "/public/feedback";
        url_get_version_info = UrlApi.user_base + UrlApi.user + "/public/versions/latest";
        url_get_share_details_info = UrlApi.user_base + UrlApi.user + "/shares";
        url_open_services = UrlApi.user_base + UrlApi.user + "/user/face/open";
        url_close_services = UrlApi.user_base + UrlApi.user + "/user/face/close";
        url_log_off_info = UrlApi.user_base + UrlApi.user + "/user/off/flag";
        url_user_log_off = UrlApi.user_base + UrlApi.user + "/user/off";
        url_check_no_order_pay = UrlApi.user_base + UrlApi.user + "/notpayorders";
        url_get_no_pay_order_by_type = UrlApi.user_base + UrlApi.user + "/notpayorders/{0}";
        url_civilization = UrlApi.user_base + UrlApi.user + "/public/civilization";
        url_civilied_data = UrlApi.user_base + UrlApi.user + "/public/civilizationNotice";
        url_wash_car_data = UrlApi.user_base + UrlApi.user + "/public/carwash";

        // Every account address through url_get_return_margin is built on UrlApi.account_base plus
        // UrlApi.account. The four deposit ones each take one value in {0}.
        url_accounto_amount = UrlApi.account_base + UrlApi.account + "/amount";
        url_recharge_rule = UrlApi.account_base + UrlApi.account + "/pay/rule";
        url_get_enableddis_money = UrlApi.account_base + UrlApi.account + "/pay/getRolePrice/{0}";
        url_account_cashout = UrlApi.account_base + UrlApi.account + "/cashout";
        url_get_recharge_orderid = UrlApi.account_base + UrlApi.account + "/order/pay";
        url_get_margin_orderid = UrlApi.account_base + UrlApi.account + "/order/deposit";
        url_get_record_type_list = UrlApi.account_base + UrlApi.account + "/record/type/list";
        url_get_record_amount_info = UrlApi.account_base + UrlApi.account + "/record/amount/info";
        url_get_record_list = UrlApi.account_base + UrlApi.account + "/record/list";
        // Detail and amount put {0} in the middle, /deposit/{0}/detail and /deposit/{0}/amount,
        // while service and back put it last.
        url_get_deposit_service_detail = UrlApi.account_base + UrlApi.account + "/deposit/{0}/detail";
        url_get_deposit_service_amount = UrlApi.account_base + UrlApi.account + "/deposit/{0}/amount";
        url_get_deposit_service_bt_type = UrlApi.account_base + UrlApi.account + "/deposit/service/{0}";
        url_get_return_margin = UrlApi.account_base + UrlApi.account + "/deposit/back/{0}";
        
        // Everything through url_get_dzgj_order_check_no_pay, except the two webmobile ones,
        // follows /interface/ on UrlApi.url_base_dingzhi plus UrlApi.dingzhi. The exclamation
        // marks are literal parts of the path.
        url_get_street_station_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!streetList.php";
        url_submit_travel_surey = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!merge.php";
        url_line_recruitment = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!queryZMZopenLine.php";
        url_open_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!queryYKTopenLine.php";
        url_details_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!lxDetailList.php";
        url_temp_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!lineTempQuery.php";
        url_temp_line_details = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!queryLineTempById.php";
        url_line_buy = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/linePay!toMobileNew.php";
        url_notice = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/notices!query.php";
        url_ykt_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!queryYkOpenLine.php";
        url_zmz_line = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/shuttleBus!queryZMOpenLine.php";

        url_chartered_car_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/charteredBus!getCharteredBus.php";
        url_chartered_car_detail_pic = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/charteredBus!getImgPathById.php";
        url_chartered_car_detail_submit = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/charteredBus!addGrouporder.php";
        url_chartered_car_order_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/charteredBus!getGrouporderOrder.php";
        url_chartered_car_order_details = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/charteredBus!getGrouporderOrderInfo.php";

        url_get_dzgj_order_list = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/personalCenter!getOrderList.php";
        // Detail and refund sit under /webmobile rather than /interface on the same base and
        // segment.
        url_get_dzgj_order_detail = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/webmobile/shuttleBus!mobileDetail.php";
        // Ends in an open payId= parameter with no placeholder, so the caller appends the value
        // itself; for id 77 the string ends payId=77.
        url_get_dzgj_order_refund = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/webmobile/personalCenter!toBackOrderNew.php?payId=";
        url_get_dzgj_order_check_no_pay = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/personalCenter!checkNonPayState.php";
        // Has a fixed code parameter followed by an open corderNo= parameter. The order number is
        // appended directly, so for 889 the string ends corderNo=889, and nothing here escapes it.
        url_get_dzgj_eticket = UrlApi.url_base_dingzhi + UrlApi.dingzhi+ "/interface/ticket!getTicket.php?code=YOUR_APP_CODE&corderNo=";
        url_order_pay = UrlApi.url_base_dingzhi+ "/dzgj_back/interface/alipay!wapPay.php?out_trade_no=";
        // Uses the literal /dzgj segment on UrlApi.url_base_dingzhi instead of UrlApi.dingzhi. It
        // does not move if that UrlApi field changes.
        url_get_notice = UrlApi.url_base_dingzhi+ "/dzgj/interface/notices!list.php";
        // Whatever AppUtil.getImei() returns is concatenated when this runs. A null result would
        // appear as the text null, by Java string concatenation, and a later change is only seen
        // after setUrls runs again.
        url_bus_chelaile_h5 = "https://web.chelaile.net.cn/wwd/index?src=app_hushigongjiao&userId=" + AppUtil.getImei();

        // UrlApi.bus_url_base is used here without UrlApi.waitbus, unlike the bus search group
        // above that shares the same base.
        url_account_pay = UrlApi.bus_url_base + "/account/pay";
        url_get_alipay = UrlApi.bus_url_base + "/pay/alipay/{0}/{1}";
        url_get_wechatpay = UrlApi.bus_url_base + "/pay/wechat/{0}/{1}";
        url_get_accountpay = UrlApi.bus_url_base + "/pay/account/{0}/{1}";

        // Detail and add reservation get the same string, /reservation, and the cancel address
        // adds /{0} to it.
        url_my_reservation_detail = UrlApi.charge_url_base + UrlApi.appApi + "/reservation";
        url_cancle_reservation = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/{0}";
        url_my_reservation_list = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/list";
        // 获取站点列表
        url_charge_shation_list = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/list/{0}";
        url_favorites_shation_list = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/list";
        // 获取站点详情
        url_chargestation_detail = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/listdetails/{0}";
        // 充电站终端列表
        url_charge_terminal_list = UrlApi.charge_url_base + UrlApi.appApi + "/public/station/branch/{0}";
        url_favorites_evaluate = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/evaluate/{0}/{1}";
        url_favorites_favorites = UrlApi.charge_url_base + UrlApi.appApi + "/favorites/favorites/{0}/{1}";
        url_reservation_status = UrlApi.charge_url_base + UrlApi.appApi + "/reservation/status";
        url_add_reservation = UrlApi.charge_url_base + UrlApi.appApi + "/reservation";
        url_check_charge_type = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/userStatue";
        url_scan_code_charge = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging";
        url_check_host_type = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/statue/{0}";
        url_get_charge_detail = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/{0}/{1}";
        // Joins UrlApi.charge_url_base straight to /charge/help.html with no appApi segment.
        url_charge_help_center = UrlApi.charge_url_base + "/charge/help.html";

        // The station list, city list, search condition, station info and branch detail addresses
        // use a literal /public/appapi path. The user-specific ones use UrlApi.appApiNew.
        url_charge_shation_list_new = UrlApi.charge_url_base + "/public/appapi/station/list";
        url_charge_city_list_new = UrlApi.charge_url_base + "/public/appapi/station/queryCityLocals";
        url_add_reservation_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation";
        url_get_search_condition = UrlApi.charge_url_base + "/public/appapi/station/queryCondition";
        url_chargestation_detail_new = UrlApi.charge_url_base + "/public/appapi/station/getStationInfo/{0}";
        url_favorites_favorites_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/favorites/{0}/{1}/{2}";
        url_add_car = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar";
        url_favorites_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/list";
        url_branchList_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/favorites/branchList";
        url_check_charge_type_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/statue/user";
        url_my_reservation_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation";
        url_my_reservation_list_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation/list";
        url_scan_code_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging";
        url_start_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/otherway";
        url_get_branch_detail = UrlApi.charge_url_base + "/public/appapi/station/getBranchDetailById/{0}";
        // Uses the literal path /appapi/reservation/{0}, not UrlApi.appApiNew, so it does not
        // follow that field. url_add_reservation_new uses the field.
        url_get_branch_reservation = UrlApi.charge_url_base + "/appapi/reservation/{0}";
        url_get_promotion_list = UrlApi.charge_url_base + "/marketing/ticket/listTicketByUseType";
        url_get_activity_list = UrlApi.charge_url_base + "/marketing/config/activity/listByTicketUseType/{0}";
        url_get_check_select_charge_coupon_list = UrlApi.charge_url_base + "/marketing/ticket/page2/{0}/size/{1}";
        url_get_charge_coupon_list = UrlApi.charge_url_base + "/marketing/ticket/user/group";
        // url_get_car_list and url_add_car get the identical /usercar string, and
        // url_delete_car_by_id adds /{0} to it.
        url_get_car_list = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar";
        url_cancle_reservation_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/reservation/{0}";
        url_delete_car_by_id = UrlApi.charge_url_base + UrlApi.appApiNew + "/usercar/{0}";
        url_get_charge_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/{0}";
        url_stop_charge_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/stop/{0}";
        url_check_host_type_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/statue/charger/{0}";

        // The two order detail addresses take one value each, /order/{0} and /order/info/{0}. The
        // list and month addresses take none.
        url_order_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/{0}";
        url_order_detail1_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/info/{0}";
        url_change_order_list_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/list";
        url_bill_by_month = UrlApi.charge_url_base + UrlApi.appApiNew + "/order/month";
        url_get_pay_detail_new = UrlApi.charge_url_base + UrlApi.appApiNew + "/pay";
        url_terminal_type = UrlApi.charge_url_base + UrlApi.appApiNew + "/sweepcharging/branch/status";
        url_charge_help_center_new = UrlApi.charge_url_base + "/charge/help.html";
        // These two switch back to UrlApi.url_base plus UrlApi.user. The next line pairs
        // UrlApi.url_base with UrlApi.appApiNew instead of the charge base.
        url_get_integral_list = UrlApi.url_base + UrlApi.user + "/integral/record";
        url_get_integral_config = UrlApi.url_base + UrlApi.user + "/integral/config";
        url_get_user_hengtong_con = UrlApi.url_base + UrlApi.appApiNew + "/user/expensesRecord/{0}/{1}";
/****************************************************************************************************************/
        url_get_zifama_home_banner_list = UrlApi.carcode_url_base + "/public/fusions/getAdvertisements";
        url_get_zifama_home_zixun_list = UrlApi.carcode_url_base + "/public/fusions/getAdvertisements/{0}/{1}";

        url_get_qrcode_open_service = UrlApi.carcode_url_base + "/fusions/openService";
        url_get_qrcode_close_service = UrlApi.carcode_url_base + "/fusions/closeService";
        url_get_qrcode_data = UrlApi.carcode_url_base + "/fusions/getQrcodeData";
        url_get_off_line_qrcode_data = UrlApi.carcode_url_base + "/fusions/offLineQrCode";

/****************************************************************************************************************/
        url_stop_charge = UrlApi.charge_url_base + UrlApi.appApi + "/sweepcharging/{0}/{1}/{2}";

        url_change_order_list = UrlApi.charge_url_base + UrlApi.appApi + "/order/list";
        url_order_detail = UrlApi.charge_url_base + UrlApi.appApi + "/order/{0}";
        url_get_pay_detail = UrlApi.charge_url_base + UrlApi.appApi + "/pay";
/****************************************************************************************************************/

        url_cert_validate = UrlApi.carcode_url_base + "/fusions/certValidate";
        url_query_rechargable_money = UrlApi.carcode_url_base + "/fusions/queryRechargableMoney";
        url_carcode_recharge = UrlApi.carcode_url_base + "/fusions/recharge";
        url_carcode_nfc_acc_recharge = UrlApi.carcode_url_base + "/fusions/nfcAccRecharge";
        url_get_carcode_order_list = UrlApi.carcode_url_base + "/fusions/getCustomerInfo";
        url_get_nfc_recharge_command = UrlApi.carcode_url_base + "/fusions/nfcRecharge";

        url_get_pubcontent = UrlApi.carcode_url_base + "/public/fusions/getPubContent";
        url_nfc_recharge_illustration = UrlApi.carcode_url_base + "/public/bustrip-service-c/nfc.html";
        url_get_order_pay_url = UrlApi.carcode_url_base + "/fusions/pay";
        url_card_recharge = UrlApi.carcode_url_base + "/fusions/allRecharge";

        // The inspection, APDU and card application addresses share /cardOf on
        // UrlApi.carcode_url_base, and none takes a placeholder.
        url_get_card_inspection = UrlApi.carcode_url_base + "/cardOf/getAnnualCPUCard";
        url_card_do_inspection = UrlApi.carcode_url_base + "/cardOf/annualInspection";
        url_card_inspection_result = UrlApi.carcode_url_base + "/cardOf/annualsurveyFinshConfirm";
        url_city_card_apdus = UrlApi.carcode_url_base + "/cardOf/getCityApdu";


        url_get_card_type_list = UrlApi.carcode_url_base + "/cardOf/getCardType";
        url_up_image = UrlApi.carcode_url_base + "/cardOf/upLoadIdCard";
        // The apply address is the bare /cardOf prefix that the other card addresses extend.
        url_save_apply_card = UrlApi.carcode_url_base + "/cardOf";
        url_get_apply_card_list = UrlApi.carcode_url_base + "/cardOf/getApplyCardStatus";
/****************************************************************************************************************/

        url_get_open_type = UrlApi.url_base + UrlApi.account + UrlApi.changShaBankAccount + "/open_status";
        url_get_user_open_url = UrlApi.url_base + UrlApi.account +  UrlApi.changShaBankAccount + "/getChangShaBankH5Url";



        // The biz-car addresses use the mobile base and segment, with /public/bizcars for lookups
        // and pricing.
        url_get_business_car_type = UrlApi.mobile_url_base + UrlApi.mobile + "/public/bizcars/model/list";
        url_get_business_order_pay_url = UrlApi.mobile_url_base + UrlApi.mobile + "/orders/bizPay";

        url_get_business_company_list = UrlApi.mobile_url_base + UrlApi.mobile + "/public/bizcars/branchCompany/list";
        url_get_business_select_time = UrlApi.mobile_url_base + UrlApi.mobile + "/public/bizcars/starttimes";
        // Ends in a trailing slash, /bizcars/order/, unlike
        // url_get_my_business_charter_order_detail_params, which has /{0} after the same prefix.
        url_save_business_car_type = UrlApi.mobile_url_base + UrlApi.mobile + "/bizcars/order/";
        url_get_budget_money = UrlApi.mobile_url_base + UrlApi.mobile + "/public/bizcars/model/prePrice";


        // The news detail takes {0} after /public/news/. The question, phone and answer list
        // addresses share the same url_base and user prefix.
        url_home_news_list_by_type = UrlApi.url_base + UrlApi.user+ "/public/news/list";
        url_home_news_detail = UrlApi.url_base + UrlApi.user + "/public/news/{0}";

        // Takes {0} after /page/ and {1} after /size/. It has the same shape as the charge coupon
        // page address, but without the 2 and on UrlApi.carcode_url_base instead of the charge
        // base.
        url_get_my_coupon_list = UrlApi.carcode_url_base +"/marketing/ticket/page/{0}/size/{1}";

        url_get_card_record =  UrlApi.carcode_url_base + "/cardOf/charge_list_cardNo";
        url_question_list = UrlApi.url_base + UrlApi.user+ "/public/question/list";
        url_phone_list = UrlApi.url_base + UrlApi.user+ "/public/phone/list";
        url_answer_list = UrlApi.url_base + UrlApi.user+ "/public/answer/list";

        // The behavior, face match and face service addresses use UrlApi.carcode_url_base with no
        // service segment.
        url_get_user_behavior = UrlApi.carcode_url_base +"/marketing/public/behavior";
        url_face_match = UrlApi.carcode_url_base +"/face/match";

        url_open_face_services = UrlApi.carcode_url_base +"/fusions/openFaceService";
        url_close_face_services = UrlApi.carcode_url_base +"/fusions/closeFaceService";
        /********************************卡种变更*****************************************/

        url_get_change_card_list = UrlApi.carcode_url_base +"/ykt/cardtype/xytCarcodeCardType/list";
        url_save_change_card_msg = UrlApi.carcode_url_base +"/ykt/cardtype/xytCardApplyRecord";
        url_upload_change_card_img = UrlApi.carcode_url_base +"/ykt/cardtype/xytCardApplyRecord/upLoadImage";
        // The record address takes two values after /page/, and the user card type address takes
        // one after /search/. Each must be filled in index order, as in the other placeholder
        // addresses.
        url_search_card_record =  UrlApi.carcode_url_base + "/ykt/cardtype/xytCardApplyRecord/page/{0}/{1}";
        url_get_user_card_type =  UrlApi.carcode_url_base + "/ykt/cardtype/xytCarcodeUserInfo/search/{0}";

/*************************************************************************/

    }

}
