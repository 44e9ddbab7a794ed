/*
 * Application subclass that stores itself in a static field, so getInstance returns null until
 * onCreate runs. It then initialises xUtils and starts InitService.
 */
package com.belmedor.tmbus;

import android.app.Application;

import com.belmedor.tmbus.service.InitService;

import org.xutils.x;

/**
 * 应用入口：保存全局实例，初始化 xUtils（网络请求），启动令牌校验服务 InitService。
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        InitService.start(this);
    }
}
