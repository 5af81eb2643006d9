/*
 * Contract the game calls through. In the example, callbacks are set before applicationInit, and
 * then login, pay, logout and exit follow. The lifecycle methods mirror the host Activity, and the
 * optional features come from ChannelInterfaceOptional.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

/** 渠道SDK接口，游戏通过它调用渠道 */
public interface ChannelInterface extends ChannelInterfaceOptional {

    void applicationInit(Context context);

    void setInitCallback(InitCallback initCallback);

    void setLoginCallback(LoginCallback2 loginCallback2);

    void login(Context context, Object customParam);

    void logout(Context context, Object customParam);

    void switchAccount(Context context);

    void pay(Context context, PayParams payParams, PayCallback payCallback);

    void exit(Context context, Object customParam, ExitCallback exitCallback);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    /**
     * In the Baidu test, "2048" gives true and "20a8" gives false.
     */
    boolean isNumeric(String str);
}
