package com.belrevex.open.fastaccess.channel;

/** 充值回调 */
public interface ServerPayCallback {
}
