/*
 * Reports login outcomes after the session check, and onLogout with the logout param, or with null
 * when the SDK starts the logout.
 */
package com.belrevex.open.fastaccess.channel;

/** 登录回调 */
public interface LoginCallback2 {

    void onLoginSuccess(UserLoginResponse userLoginResponse);

    void onLoginFailed(String message);

    void onLogout(Object customParam);
}
