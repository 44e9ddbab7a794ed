/*
 * Runs startup work when created. If the carpooling, fast-line or special-car module is enabled,
 * it loads company and system parameters from the server into static Contects fields. It then
 * checks the cached login token: an expired token clears push and the cached login, and a valid
 * one is refreshed unless the cached token date equals today. The static isStart flag, set in
 * onStart and cleared in onDestroy, keeps start and stop from sending duplicate commands. Network
 * results arrive through HttpUtils callbacks.
 */
package com.belmedor.tmbus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.netcar.model.ComponyPropertyModel;
import com.belmedor.tmbus.AppContext;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class InitService extends Service {
    
    /**
     * Static, so every caller of start and stop within the process sees the same running state.
     */
    private static boolean isStart = false;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    /**
     * Parsed in onCreate from the cached token; refreshToken reads its access and refresh tokens
     * from it, so it must be set before that call.
     */
    AssessTokenAndRefreshTokenModel model;
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("【初始化全局变量和accesstoken校验跟新的服务启动】");
        if (ViewUtil.getModuleType(Contects.carpooling) || ViewUtil.getModuleType(Contects.fastline) || ViewUtil.getModuleType(Contects.specialcar)){
            getPropertiesParams();
            getPropertiesSystemParams();
        }
        String token=AppCacheUtil.getLoginTokan();
        if (!StringUtils.isEmpty(token)){
            model=new Gson().fromJson(token,AssessTokenAndRefreshTokenModel.class);
            // compareDate returning 1 for the current time against the stored expiry is taken as
            // expiry; any other result goes to the refresh branch.
            if (DateTimeUitl.compareDate(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"),model.getExpiresTime(),"yyyy-MM-dd HH:mm:ss")==1){
                //token已过期，清除登录信息
                JPushInterface.stopPush(this);
                // A blank token and phone, together with the removed cached user, leave no login
                // state behind; refreshToken's error path makes the same three writes.
                AppCacheUtil.saveLoginToken("");
                AppCacheUtil.saveUserPhone("");
                CacheUtils.get(this).remove("user");
            }else {
                // When the cached token date equals today's yyyy-MM-dd string, no refresh is made;
                // an empty or different date triggers one.
                if(!StringUtils.isEmpty(AppCacheUtil.getTokenData())&&AppCacheUtil.getTokenData().equals(DateTimeUitl.getCurrentDate("yyyy-MM-dd"))){
                }else {
                    refreshToken();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isStart = false;
        System.out.println("【初始化全局变量和accesstoken校验跟新的服务关闭】");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        isStart = true;
    }
    /**
     * Starts the service only while the flag is false, so repeated calls during a run send no
     * further start command; stop likewise acts only when the flag is true.
     */
    public static void start(Context context){
        if(!isStart){
            context.startService(new Intent(context,InitService.class));
        }
    }
    public static void stop(Context context){
        if(isStart){
            context.stopService(new Intent(context,InitService.class));
        }
    }

    private void refreshToken(){
        HttpUtils.getSington().post(ServerAppURL.getRefreshTokenParams(model.getAccessToken(),model.getRefreshToken()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AssessTokenAndRefreshTokenModel mTokenModel=new Gson().fromJson(result,AssessTokenAndRefreshTokenModel.class);
                // getExpires is added to currentTimeMillis as is, so it is treated as
                // milliseconds. For example, an expires value of 7200000 gives an expiry two hours
                // from now, formatted in the pattern onCreate compares against.
                mTokenModel.setExpiresTime(DateTimeUitl.long2String((System.currentTimeMillis()+mTokenModel.getExpires()),"yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(mTokenModel));
            }

            @Override
            public void onCommonError(ErrorResultModel errorMsg) {
                // Status 70001 leaves the login in place; any other common error clears it as an
                // expired token does.
                if(errorMsg.getStatus()==70001){

                }else {
                    JPushInterface.stopPush(AppContext.getInstance());
                    AppCacheUtil.saveLoginToken("");
                    AppCacheUtil.saveUserPhone("");
                    CacheUtils.get(InitService.this).remove("user");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void getPropertiesParams() {
        HttpUtils.getSington().get(ServerAppURL.getPropertiesParams(Contects.getCurrentCityCode()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is a JSON array of property objects; only the first element is
                // used.
                List<ComponyPropertyModel>  componyPropertyModels=new Gson().fromJson(result,new TypeToken<ArrayList<ComponyPropertyModel>>(){}.getType());
                // A null or empty list leaves every Contects value at what it held before.
                if(null!=componyPropertyModels&&componyPropertyModels.size()>0){
                    ComponyPropertyModel componyPropertyModel=componyPropertyModels.get(0);
                    // Each numeric setting arrives as a string and goes through parseInt in this
                    // order, so a non-integer value throws and stops the fields after it from
                    // being set while earlier ones stay updated.
                    Contects.LINE_COUNT_MIN=Integer.parseInt(componyPropertyModel.getLINE_COUNT_MIN());
                    Contects.ORDER_TICKET_MAX_ONCE=Integer.parseInt(componyPropertyModel.getORDER_TICKET_MAX_ONCE());
                    Contects.ORDER_TIME_DAY_MAX=Integer.parseInt(componyPropertyModel.getORDER_TIME_DAY_MAX());
                    Contects.LINE_TIME_SELECT_INTERVAL=Integer.parseInt(componyPropertyModel.getLINE_TIME_SELECT_INTERVAL());
                    Contects.LINE_TIME_BEFORE_START=Integer.parseInt(componyPropertyModel.getLINE_TIME_BEFORE_START());
                    Contects.LINE_TIME_DISPATCH=Integer.parseInt(componyPropertyModel.getLINE_TIME_DISPATCH());
                    Contects.LINE_TIME_TOSTART=Integer.parseInt(componyPropertyModel.getLINE_TIME_TOSTART());
                    Contects.LINE_COUNT_MAX_NOTDISPATCH=Integer.parseInt(componyPropertyModel.getLINE_COUNT_MAX_NOTDISPATCH());
                    Contects.FAST_ORDER_TICKET_MAX_ONCE=Integer.parseInt(componyPropertyModel.getFAST_ORDER_TICKET_MAX_ONCE());
                    Contects.OTHER_PHONE=componyPropertyModel.getOTHER_PHONE();
                    Contects.COMPANY_ID=componyPropertyModel.getCompanyId();//企业ID
                }
            }

            @Override
            public void onCommonError(ErrorResultModel errorMsg) {
                if(errorMsg.getStatus()==70001){

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void getPropertiesSystemParams() {
        HttpUtils.getSington().get(ServerAppURL.getPropertiesSystemParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // The threshold is written only when the key is present, so an absent key
                    // keeps the prior value.
                    if (jsonObject.has("LINE_COUNT_INDEX_RECOMMEND_THRESHOLD")){
                        Contects.LINE_COUNT_INDEX_RECOMMEND_THRESHOLD=jsonObject.getInt("LINE_COUNT_INDEX_RECOMMEND_THRESHOLD");
                    }
                }catch (Exception e){
                    // Malformed JSON or a non-integer threshold is caught and printed, leaving the
                    // threshold unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorMsg) {
                if(errorMsg.getStatus()==70001){

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
