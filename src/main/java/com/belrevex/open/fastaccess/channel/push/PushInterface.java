package com.belrevex.open.fastaccess.channel.push;

/** push接口 */
public interface PushInterface {
}
