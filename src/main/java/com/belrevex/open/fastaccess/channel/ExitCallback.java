/*
 * Receives the channel's exit result; the Baidu channel passes an empty message.
 */
package com.belrevex.open.fastaccess.channel;

/** 退出回调 */
public interface ExitCallback {

    void onExitSuccess(String message);
}
