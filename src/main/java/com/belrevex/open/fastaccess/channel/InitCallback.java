/*
 * Init result from the channel; the Baidu test gets onInitSuccess("成功") when the settings are
 * valid.
 */
package com.belrevex.open.fastaccess.channel;

/** 初始化回调 */
public interface InitCallback {

    void onInitSuccess(String message);

    void onInitFail(String message);
}
