package com.belrevex.open.fastaccess.channel.bi;

/** bi接口 */
public interface BiInterface {
}
