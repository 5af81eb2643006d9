package com.belrevex.open.fastaccess.channel;

/** 绑定手机号回调 */
public interface BindPhoneCallback {
}
