/*
 * Builds xUtils RequestParams for shared server endpoints. Both advert queries go through
 * advertParams, which adds only the non-null parameters. The click count substitutes an id into a
 * URL template, and the account call returns just a URL string.
 */
package com.belmedor.base.util;

import com.belmedor.base.url.HttpUrl;

import org.xutils.http.RequestParams;

/**
 * 公共接口的请求：广告图、账户余额、字典配置。
 */
public class ServerBaseURL {

    /**
     * 首页 / 启动页广告：type 1 启动页、2 轮播图；position 所在页面；subPosition 页面内位置；
     * count 已展示次数（服务器据此轮换）。为 null 的参数不发送。
     */
    public static RequestParams getBannerListParams(String type, String position, String subPosition, String count) {
        return advertParams(HttpUrl.url_get_home_banner_list, type, position, subPosition, count);
    }

    /**
     * 出行业务（拼车、专车等）页面的广告，参数同 getBannerListParams。
     */
    public static RequestParams getBusListParams(String type, String position, String subPosition, String count) {
        return advertParams(HttpUrl.url_get_bus_banner_list, type, position, subPosition, count);
    }

    /**
     * Parameters are added in a fixed order, and a null value omits the key entirely. For example,
     * type "2" and position "1" with null subPosition and count sends only type=2 and position=1.
     */
    private static RequestParams advertParams(String url, String type, String position, String subPosition, String count) {
        RequestParams params = new RequestParams(url);
        addIfPresent(params, "type", type);
        addIfPresent(params, "position", position);
        addIfPresent(params, "subPosition", subPosition);
        addIfPresent(params, "count", count);
        return params;
    }

    private static void addIfPresent(RequestParams params, String name, String value) {
        if (value != null) {
            params.addQueryStringParameter(name, value);
        }
    }

    /**
     * 记录一次广告点击（PUT）：url 为带 {0} 的点击统计地址（如 HttpUrl.url_save_banner_onclick_num），{0} 填广告 id。
     */
    public static RequestParams getSaveBannerOnClickParams(String id, String url) {
        // Every "{0}" in the template is replaced; a null id makes String.replace throw
        // NullPointerException.
        return new RequestParams(url.replace("{0}", id));
    }

    /**
     * 当前用户的账户余额及已开通保证金的服务（AccountAmountModel）。
     */
    public static String getUserAccountAmount() {
        // Unlike the other methods, this returns only the endpoint URL and leaves building the
        // request to the caller.
        return HttpUrl.url_accounto_amount;
    }

    /**
     * type 类字典配置（ConfigModel 数组）。
     */
    public static RequestParams getConFigList(String type) {
        RequestParams params = new RequestParams(HttpUrl.url_config_list_bytype);
        // Unlike the advert queries, type is added without a null check.
        params.addQueryStringParameter("type", type);
        return params;
    }
}
