/*
 * Receives selectServer's result; the base channel always answers false, synchronously.
 */
package com.belrevex.open.fastaccess.channel;

/** 选择服务器回调 */
public interface SelectServerCallback {

    void onResult(boolean result);
}
