/*
 * Provides the shared base that every channel implementation extends. It stores the callbacks and
 * GL runner the game hands in, tracks the Activity last resumed, and gives each optional feature a
 * "not supported" default. Pay passthrough text comes from getCallBackInfo, which wraps the game's
 * callbackInfo with the product and channel ids. Login goes through validateSid, which a subclass
 * calls after filling sessionId and channelUid: it queries the login-check server on a new thread
 * and hands the result to an ILoginResponse, on the GL runner if one is set and otherwise on the
 * main looper. The async server overloads answer at once by calling their synchronous twins.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.channel.util.LogUtil;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

/** 渠道实现的基类：回调、登录校验和可选功能的默认实现 */
public abstract class AbstractChannelInterfaceImpl implements ChannelInterface {
    /**
     * Read on every pay passthrough and login check and dereferenced through getChannelInfo, so it
     * and its ChannelInfo must be filled before those calls.
     */
    private final BuildPackageInfo buildPackageInfo;
    /**
     * Read when a check result is ready, not when the check starts, so setting it while a check is
     * running still affects that result.
     */
    private HandlerThreadRunner glRunner;
    private ServerPayCallback serverPayCallback;
    private BindPhoneCallback bindPhoneCallback;
    /**
     * Set by onResume and cleared by onDestroy of the same object or by applicationDestroy; null
     * before the first resume.
     */
    private Context currentContext;

    protected InitCallback initCallback;
    protected LoginCallback2 loginCallback2;
    protected PayCallback payCallback;
    /**
     * Last successful login check, written on the delivery thread just before success is called;
     * cleared by applicationDestroy.
     */
    protected UserLoginResponse userLoginResponse;
    /**
     * Both go to the login-check server in validateSid, so a subclass must set them before calling
     * it.
     */
    protected String sessionId;
    protected String channelUid;
    /**
     * Appended to the check URL as is, with no encoding or separator, so any extra parameters must
     * bring their own leading & and be encoded already; the empty default adds nothing.
     */
    protected String extendInfo = "";

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        this.buildPackageInfo = buildPackageInfo;
    }

    @Override
    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void setLoginCallback(LoginCallback2 loginCallback2) {
        this.loginCallback2 = loginCallback2;
    }

    /** 渠道自身的初始化步骤完成，结果由渠道SDK的初始化回调通知 */
    protected void initSuccess() {
        // Only logs, with the runtime class name, e.g. "BAIDUChannelInterfaceImpl applicationInit
        // done"; initCallback is not called here.
        LogUtil.i(getClass().getSimpleName() + " applicationInit done");
    }

    @Override
    public void switchAccount(Context context) {
        // Logout runs first so the old session ends before the new login starts; both receive a
        // null customParam.
        logout(context, null);
        login(context, null);
    }

    @Override
    public void onResume(Context context) {
        currentContext = context;
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onDestroy(Context context) {
        // Identity check: if a newer Activity was resumed before an older one is destroyed, the
        // newer one stays current.
        if (context == currentContext) {
            currentContext = null;
        }
    }

    /** 支付透传参数：productId、channelId和游戏的callbackInfo */
    protected String getCallBackInfo(String callbackInfo) {
        // With productId "game", channelId "baidu" and callbackInfo "order" this gives a JSON
        // object with those three keys, e.g.
        // {"productId":"game","channelId":"baidu","callbackInfo":"order"}; key order follows
        // fastjson's map and is not fixed.
        JSONObject info = new JSONObject();
        info.put("productId", buildPackageInfo.getProductId());
        info.put("channelId", buildPackageInfo.getChannelInfo().getChannelId());
        info.put("callbackInfo", callbackInfo);
        return info.toJSONString();
    }

    /** 到平台服务器校验渠道的session，结果通过GL线程(未设置时主线程)返回 */
    protected void validateSid(Context context, final ILoginResponse loginResponse) {
        final String url = buildPackageInfo.getLoginCheckUrl()
                + "?productId=" + Uri.encode(buildPackageInfo.getProductId())
                + "&channelId=" + Uri.encode(buildPackageInfo.getChannelInfo().getChannelId())
                + "&sid=" + Uri.encode(sessionId) + "&channelUid=" + Uri.encode(channelUid) + extendInfo;
        // The request runs on its own thread because Android forbids network calls on the main
        // thread; each call starts a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserLoginResponse checked = null;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Sends the request; a refused connection or a timeout throws here and ends in
                    // the catch with "login check failed: ...".
                    int code = connection.getResponseCode();
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body. A 4xx or 5xx body comes from the error stream, and a null or
                    // empty stream makes Scanner throw, which also ends in the catch, even for
                    // status 200.
                    String body = new Scanner(code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")
                            .useDelimiter("\\A").next();
                    if (code == HttpURLConnection.HTTP_OK) {
                        // Only a 200 is parsed; a body such as {"channelUid":"u"} fills
                        // channelUid, and malformed JSON throws into the catch.
                        checked = JSON.parseObject(body, UserLoginResponse.class);
                    }
                    // Used only on the failure path, e.g. "login check 400: sid and channelUid are
                    // required".
                    message = "login check " + code + ": " + body;
                } catch (Exception e) {
                    message = "login check failed: " + e;
                }
                // Final copies, since the anonymous Runnable can capture only final locals.
                final UserLoginResponse response = checked;
                final String reason = message;
                Runnable result = new Runnable() {
                    @Override
                    public void run() {
                        // Non-null only when the status was 200 and parsing gave an object; every
                        // other outcome reports fail with the logged reason.
                        if (response != null) {
                            userLoginResponse = response;
                            loginResponse.success(response);
                        } else {
                            LogUtil.i(reason);
                            loginResponse.fail(reason);
                        }
                    }
                };
                // The result leaves the worker thread unless the GL runner runs commands inline,
                // as the test example's runner does.
                if (glRunner != null) {
                    glRunner.execute(result);
                } else {
                    new Handler(Looper.getMainLooper()).post(result);
                }
            }
        }).start();
    }

    @Override
    public void setGLRunner(HandlerThreadRunner executor) {
        this.glRunner = executor;
    }

    @Override
    public void setServerPayCallback(ServerPayCallback serverPayCallback) {
        this.serverPayCallback = serverPayCallback;
    }

    @Override
    public ServerPayCallback getServerPayCallback() {
        return serverPayCallback;
    }

    @Override
    public Context getCurrentContext() {
        return currentContext;
    }

    @Override
    public boolean selectServer(Context context, String forceSelect) {
        return false;
    }

    @Override
    public void selectServer(Context context, String forceSelect, SelectServerCallback selectServerCallback) {
        // Answers synchronously on the caller's thread with the synchronous overload's value,
        // which is false unless a subclass overrides selectServer(Context, String).
        selectServerCallback.onResult(selectServer(context, forceSelect));
    }

    @Override
    public ServerInfos getServerList(Context context, String getAll) {
        return null;
    }

    @Override
    public void getServerList(Context context, String getAll, GetServerListCallback getServerListCallback) {
        // Same pattern: the callback gets the synchronous getServerList result at once, null by
        // default.
        getServerListCallback.onResult(getServerList(context, getAll));
    }

    @Override
    public void customerService(Context context) {
    }

    @Override
    public void community(Context context, Object customParam) {
    }

    @Override
    public void accountManage(Context context, Object customParam) {
    }

    @Override
    public void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    @Override
    public boolean hasAccountManage() {
        // The has... flags default to false, matching the empty accountManage, customerService and
        // community bodies; a subclass that supports one of these should override both the flag
        // and the action.
        return false;
    }

    @Override
    public boolean hasCustomerService() {
        return false;
    }

    @Override
    public boolean hasCommunity() {
        return false;
    }

    @Override
    public ChannelInfo getChannelInfo() {
        return buildPackageInfo.getChannelInfo();
    }

    @Override
    public String getSdkVersion() {
        return "1.0.0";
    }

    @Override
    public String getMetaDataConfig(Context context, String key) {
        try {
            // Reads the application's <meta-data> entries from the manifest; null comes back when
            // there are none, when the key is absent, or when the package is not found.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString gives null for a value stored under another type, so a numeric
            // manifest value such as 123 reads as null here.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public int getBalance() {
        return 0;
    }

    @Override
    public void applicationDestroy(Context context) {
        // Forgets the Activity and the last login result; the callbacks and the runner stay set.
        currentContext = null;
        userLoginResponse = null;
    }

    @Override
    public Map<Integer, String> getSpecialFunctionCodes() {
        // Empty, so hasFunctionCode is false for every code and invokeSpecialFunction only logs.
        return Collections.emptyMap();
    }

    @Override
    public void invokeSpecialFunction(int functionCode, Object... params) {
        // Even a listed code does nothing in this base; a subclass must override this method to
        // act on it.
        if (!hasFunctionCode(functionCode)) {
            LogUtil.i("no special function " + functionCode);
        }
    }

    @Override
    public boolean hasFunctionCode(int functionCode) {
        return getSpecialFunctionCodes().containsKey(functionCode);
    }

    @Override
    public Object executeMethod(String methodName, Object context1, Object context2, Object param, Object context4) {
        return null;
    }

    @Override
    public BiInterface getBiInterface(Context context) {
        // null means the channel has no BI or push support, so callers must check the result
        // before use.
        return null;
    }

    @Override
    public PushInterface getPushInterface(Context context) {
        return null;
    }
}
