package com.belmedor.netcar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.CenterBean;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.ExpressBus.SearchLineBusActivity;
import com.belmedor.netcar.model.LineBusSearchModel;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 订单追踪
 */
public class OrderStatusActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener {
    private MyOrderModel dataModel;

    /*退出拼车*/
    private void quitCarPool(String lineId, final String orderNo) {
        showLoadingProgressBar("退出中...");
        HttpUtils.getSington().put(ServerNetCarURL.getQuitCarPoolParams(lineId, orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退出拼车成功");
                //重新获取订单信息
                getOrderDetails(orderNo);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading bar opened above
                // is closed on every path.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                // Concatenating with "" passes a String even when the message is null, which then
                // shows as the text "null".
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*退票预览*/
    private void preRefund(final TextView total_pay_view, final TextView total_refund_view, final TextView refund_counts_view, final String orderNo, String lineId, final int counts) {
        // The calculating bar is shown with a second argument of false, which the other requests
        // here do not pass.
        showLoadingProgressBar("计算中...", false);
        HttpUtils.getSington().put(ServerNetCarURL.getPreRefundParams(orderNo, lineId, counts), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getInt throws when a key is absent or not numeric. The catch below then
                    // skips all display, and onFinished still closes the progress bar.
                    int ticketCount = json.getInt("ticketCount");
                    int refundAmount = json.getInt("refundAmount");
                    int serviceFee = json.getInt("serviceFee");
                    int realAmount = json.getInt("realAmount");
                    // A null refund view means no preview popup is open yet, so a new one is shown
                    // with the server's figures. Otherwise the open popup's labels are refreshed
                    // in place. Only total_refund_view is tested, so the other two views must be
                    // non-null whenever it is.
                    if (total_refund_view == null) {
                        showRefundPopWindow(ticketCount, refundAmount, realAmount);
                    } else {
                        // The server's integer amounts are divided by 100 and shown with two
                        // decimals. For example, refundAmount 1250 shows as ¥12.50 and realAmount
                        // 1200 shows as ¥12.00. serviceFee is read but not displayed.
                        total_pay_view.setText("¥" + StringUtils.getFomartNumber((double) refundAmount / 100.0, "0.00"));
                        total_refund_view.setText("¥" + StringUtils.getFomartNumber((double) realAmount / 100.0, "0.00"));
                        refund_counts_view.setText(counts + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*退票*/
    private void refund(String lineId, final String orderNo, int counts) {
        showLoadingProgressBar("退票中...");
        HttpUtils.getSington().put(ServerNetCarURL.getRefundParams(lineId, orderNo, counts), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("退票成功");
                //重新获取订单信息
                getOrderDetails(orderNo);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    /*凭证*/
    private void tickets(String orderId) {
        showLoadingProgressBar("获取乘车凭证中...");
        // The voucher is fetched with GET by order id, while the express-line voucher below is
        // fetched by order number.
        HttpUtils.getSington().get(ServerNetCarURL.getTicketsParams(orderId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Each field is optional and falls back to an empty string or 0, so the
                    // voucher popup still opens when the server omits a field.
                    String plateNo = "";
                    if (json.has("plateNo")) {
                        plateNo = json.getString("plateNo");
                    }
                    int people = 0;
                    if (json.has("people")) {
                        people = json.getInt("people");
                    }
                    String command = "";
                    if (json.has("command")) {
                        command = json.getString("command");
                    }
                    showTravelVoucherPopWindow(plateNo, people, command);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    /*大站快车获取凭证*/
    private void dazhanTickets(String orderNo) {
        showLoadingProgressBar("获取乘车凭证中...");
        HttpUtils.getSington().get(ServerNetCarURL.getDaZhanTicketsParams(orderNo), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String lineNo = "";
                    if (json.has("lineNo")) {
                        lineNo = json.getString("lineNo");
                    }
                    String flight = "";
                    if (json.has("flight")) {
                        flight = json.getString("flight");
                    }
                    String command = "";
                    if (json.has("command")) {
                        command = json.getString("command");
                    }
                    String date = "";
                    if (json.has("date")) {
                        date = json.getString("date");
                    }
                    // Here people is read as a string and passed through as text, unlike
                    // tickets(), which reads it as an int.
                    String people = "";
                    if (json.has("people")) {
                        people = json.getString("people");
                    }

                    showFastLinsPopWindow(lineNo, flight, date, people, command);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    /*获取分享地址*/
    private void getShareDetails(int shareType, String orderId, final int toChannel) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerNetCarURL.getShareDetailsParams(shareType, orderId, toChannel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String objectId = "";
                    if ((json.has("objectId")))
                        objectId = json.getString("objectId");

                    String appUrl = "";
                    if ((json.has("appUrl")))
                        appUrl = json.getString("appUrl");

                    UMImage image = new UMImage(OrderStatusActivity.this, R.mipmap.share_gjx_logo_big);//分享icon
                    UMWeb mShareWechatWeb = null;//微信分享
                    UMWeb mShareCircleWeb = null;//朋友圈分享

                    // Type 1 builds its text from getStations(), while every other type uses
                    // getSections(). The list used must be non-empty, because its first and last
                    // entries name the trip ends. A NullPointerException or
                    // IndexOutOfBoundsException here falls into the catch below, and nothing is
                    // shared.
                    if (dataModel.getLine().getType() == 1) {
                        mShareWechatWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareWechatWeb.setTitle("好友邀请您加入拼车");//标题
                        mShareWechatWeb.setThumb(image);  //缩略图
                        // The friend share puts the trip in the description, while the Moments
                        // share below repeats it in the title as well.
                        mShareWechatWeb.setDescription("加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//描述

                        mShareCircleWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareCircleWeb.setTitle("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//标题
                        mShareCircleWeb.setThumb(image);  //缩略图
                        mShareCircleWeb.setDescription("好友邀请您加入" + dataModel.getLine().getStartTime() + "从" + dataModel.getLine().getStations().get(0).getStation().getName() + "到" + dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName() + "的行程,快来和我一起用" + Contects.getShareName() + "拼车吧!");//描述
                    } else {
                        //大站快车
                        mShareWechatWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareWechatWeb.setTitle("好友邀请您加入大站快车");//标题
                        mShareWechatWeb.setThumb(image);  //缩略图
                        mShareWechatWeb.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");//描述

                        mShareCircleWeb = new UMWeb(UrlApi.url_base + appUrl);
                        mShareCircleWeb.setTitle("好友邀请您加入大站快车");//标题
                        mShareCircleWeb.setThumb(image);  //缩略图
                        mShareCircleWeb.setDescription("加入从" + dataModel.getLine().getSections().get(0).getStation().getName() + "到" + dataModel.getLine().getSections().get(dataModel.getLine().getSections().size() - 1).getStation().getName() + "的行程,快来和我一起加入大站快车吧!");//描述
                    }

                    // toChannel is the same value sent to the server for the share link. 1 shares
                    // to a WeChat friend and 2 to WeChat Moments. Any other value fetches the link
                    // but shares nothing.
                    switch (toChannel) {
                        case 1: //微信好友
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(mShareWechatWeb)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                        case 2: //微信朋友圈
                            new ShareAction(OrderStatusActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withMedia(mShareCircleWeb)
                                    .setCallback(new ShareCallBackListener()).share();
                            break;
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());
            }
        });
    }

    //友盟分享监听
    private class ShareCallBackListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            TMLogUtil.i("UMLog_Social", "====onStart====");
            ToastUtils.showCSToast("分享操作正在后台操作...");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onResult====");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            TMLogUtil.i("UMLog_Social", "====onError====");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            TMLogUtil.i("UMLog_Social", "====onCancel====");
        }
    }

    /**
     * Builds start and end search points from the order's first and last stations, searches
     * express lines in the current city, and opens the results.
     */
    private void getExpressBusLines(final int isReverse) {
        SearchResultModel mStartSearchResultModel = new SearchResultModel();
        CenterBean mStartCenterBean = new CenterBean();
        mStartSearchResultModel.setName(dataModel.getLine().getStations().get(0).getStation().getName());//获取起点站
        mStartCenterBean.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        mStartCenterBean.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());
        mStartSearchResultModel.setCenter(mStartCenterBean);


        SearchResultModel mEndSearchResultModel = new SearchResultModel();
        CenterBean mEndCenterBean = new CenterBean();
        mEndSearchResultModel.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());//获取终点站
        mEndCenterBean.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        mEndCenterBean.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        mEndSearchResultModel.setCenter(mEndCenterBean);
        showLoadingProgressBar("搜索中...");
        new ArrayList<>();
        // isReverse 0 searches the return trip, from the order's last station back to its first.
        // Any other value searches the same direction as the order. For example, with stations
        // A..D, isReverse 0 searches D to A and 1 searches A to D.
        HttpUtils.getSington().get(ServerNetCarURL.getFastlineSearch(Contects.getCurrentCityCode(), isReverse == 0 ? mEndSearchResultModel : mStartSearchResultModel, isReverse == 0 ? mStartSearchResultModel : mEndSearchResultModel), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LineBusSearchModel resultModel = new Gson().fromJson(result, new TypeToken<LineBusSearchModel>() {
                }.getType());
                // An empty list shows a toast instead of opening a result screen with no lines.
                if (resultModel.getFastLineList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(OrderStatusActivity.this, SearchLineBusActivity.class);
                    intent.putExtra("bean", resultModel);
                    // The start and end extras use the same isReverse choice as the search above,
                    // so the result screen labels match the direction that was actually searched.
                    intent.putExtra("start", isReverse == 0 ? mEndSearchResultModel : mStartSearchResultModel);
                    intent.putExtra("end", isReverse == 0 ? mStartSearchResultModel : mEndSearchResultModel);
                    OrderStatusActivity.this.startActivity(intent);
                } else {
                    ToastUtils.showCSToast("暂无搜索出的线路信息");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
            }
        });
    }

    @Override
    public void onBusRouteSearched(BusRouteResult mBusRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /*设置地图上行程起点终点视角范围*/
    private LatLngBounds getOrderStatusBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Until the order has loaded, this returns bounds built from no points.
        if (dataModel == null)
            return builder.build();

        // Only the first and last stations bound the map, and the list must be non-empty. With a
        // single station both corners are the same point.
        MyOrderModel.Line.Stations firstStation = dataModel.getLine().getStations().get(0);
        MyOrderModel.Line.Stations lastStation = dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1);
        LatLng firstStationLatLng = new LatLng(firstStation.getStation().getLocation().getLat(), firstStation.getStation().getLocation().getLng());
        LatLng lastStationLatLng = new LatLng(lastStation.getStation().getLocation().getLat(), lastStation.getStation().getLocation().getLng());
        LatLng endLatlng = new LatLng((firstStationLatLng.latitude + lastStationLatLng.latitude) / 2.0,
                (firstStationLatLng.longitude + lastStationLatLng.longitude) / 2.0);
        builder.include(firstStationLatLng);
        builder.include(lastStationLatLng);
        return builder.build();
    }

    /**
     * The order's own status is checked before the line status, so order status 5 or 10 wins
     * whatever the line is doing. For example, order 5 with line 50 gives 8, not 3. Line 93 and
     * lines 95 to 98 share flag 6. Any unlisted value gives -1.
     */
    private int getStatusFlag(MyOrderModel mData) {
        int statusFlag = -1;
        if (dataModel.getStatus() == 5) {
            statusFlag = 8;
        } else if (dataModel.getStatus() == 10) {
            statusFlag = 7;
        } else if (dataModel.getLine().getStatus() == 0
                || dataModel.getLine().getStatus() == 1) {
            statusFlag = 0;
        } else if (dataModel.getLine().getStatus() == 10) {
            statusFlag = 1;
        } else if (dataModel.getLine().getStatus() == 20
                || dataModel.getLine().getStatus() == 30
                || dataModel.getLine().getStatus() == 40) {
            statusFlag = 2;
        } else if (dataModel.getLine().getStatus() == 50) {
            statusFlag = 3;
        } else if (dataModel.getLine().getStatus() == 93) {
            statusFlag = 6;
        } else if (dataModel.getLine().getStatus() == 94) {
            statusFlag = 4;
        } else if (dataModel.getLine().getStatus() == 95 ||
                dataModel.getLine().getStatus() == 96 ||
                dataModel.getLine().getStatus() == 97 ||
                dataModel.getLine().getStatus() == 98) {
            statusFlag = 6;
        } else if (dataModel.getLine().getStatus() == 99) {
            statusFlag = 5;
        }

        return statusFlag;
    }


    /**
     * The express-line flags are a separate scale from getStatusFlag. Order status 5 wins and
     * gives 1. Then line 40 gives 2, line 50 gives 3 and line 99 gives 4. Everything else,
     * including line statuses 0 to 30, gives -1.
     */
    private int getDaZhanStatusFlag(MyOrderModel mData) {
        int statusFlag = -1;
        if (dataModel.getStatus() == 5) {
            statusFlag = 1;
        } else if (dataModel.getLine().getStatus() == 40) {
            statusFlag = 2;
        } else if (dataModel.getLine().getStatus() == 50) {
            statusFlag = 3;
        } else if (dataModel.getLine().getStatus() == 99) {
            statusFlag = 4;
        }

        return statusFlag;
    }

    /*拼车*/
    private void jumpToCarPool() {
        SearchResultModel mStartSearchResultModel = new SearchResultModel();
        CenterBean mCenterBean = new CenterBean();
        mStartSearchResultModel.setName(dataModel.getLine().getStations().get(0).getStation().getName());//获取起点站
        mStartSearchResultModel.setAddress("");
        mCenterBean.setLat(dataModel.getLine().getStations().get(0).getStation().getLocation().getLat());
        mCenterBean.setLng(dataModel.getLine().getStations().get(0).getStation().getLocation().getLng());

        mStartSearchResultModel.setCenter(mCenterBean);

        SearchResultModel mEndSearchResultModel = new SearchResultModel();
        CenterBean mEndCenterBean = new CenterBean();
        mEndSearchResultModel.setName(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getName());//获取终点站
        mEndSearchResultModel.setAddress("");
        mEndCenterBean.setLat(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLat());
        mEndCenterBean.setLng(dataModel.getLine().getStations().get(dataModel.getLine().getStations().size() - 1).getStation().getLocation().getLng());
        mEndSearchResultModel.setCenter(mEndCenterBean);
        Intent mIntent = new Intent();
        mIntent.setClass(this, CarPoolActivity.class);
        mIntent.putExtra("start", mStartSearchResultModel);
        mIntent.putExtra("end", mEndSearchResultModel);
        OrderStatusActivity.this.startActivity(mIntent);

    }
}
