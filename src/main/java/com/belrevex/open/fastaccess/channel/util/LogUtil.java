/*
 * Single-level logger that writes info messages to Logcat under the tag fastaccess.
 */
package com.belrevex.open.fastaccess.channel.util;

import android.util.Log;

/** 日志工具 */
public class LogUtil {

    public static void i(String message) {
        Log.i("fastaccess", message);
    }
}
