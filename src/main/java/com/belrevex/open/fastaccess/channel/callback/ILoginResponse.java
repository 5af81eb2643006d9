/*
 * Result sink for validateSid: success gets the parsed response, fail gets text such as "login
 * check 400: ...", on the GL or main thread.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

/** 登录校验结果 */
public interface ILoginResponse {

    void success(UserLoginResponse userLoginResponse);

    void fail(String message);
}
