/*
 * Hands the application context to the shared QaDbManager when the app process starts.
 */
package com.dranera.web;

import android.app.Application;

import com.dranera.cn.dranera.qadb.QaDbManager;

public class QaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        QaDbManager.getInstance().init(this);
    }
}
