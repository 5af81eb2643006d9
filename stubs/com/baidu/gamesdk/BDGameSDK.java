// Stand-in for the Baidu game SDK, which can't be had: no UI, every answer is given at once.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.gamesdk.impl.SDKContext;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    /**
     * These are test switches with no SDK counterpart; they fix the codes that login and pay
     * report.
     */
    public static int loginResultCode = 0;
    public static int payResultCode = -31;
    public static IResponse<Void> sessionInvalidListener;
    public static IResponse<Void> changeAccountListener;
    public static boolean floatViewShown;
    private static String loginUid;
    private static String loginAccessToken;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> listener) {
        SDKContext.getInstance().setAppContext(activity.getApplicationContext());
        boolean valid = setting.getAppID() > 0 && setting.getAppKey() != null && !setting.getAppKey().isEmpty();
        listener.onResponse(valid ? 0 : -10, valid ? "init success" : "invalid appId or appKey", null);
    }

    public static void login(Activity activity, IResponse<Void> listener) {
        if (loginResultCode == 0) {
            // Each success makes a random uid and token, unlike the SDK, which returns the
            // signed-in Baidu account's.
            loginUid = UUID.randomUUID().toString();
            loginAccessToken = UUID.randomUUID().toString();
        }
        listener.onResponse(loginResultCode, "login result " + loginResultCode, null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        loginUid = null;
        loginAccessToken = null;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        listener.onResponse(payResultCode, (payResultCode == 0 ? "paid" : "unpaid") + " for cp uid " + order.getCpUid(), order);
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
