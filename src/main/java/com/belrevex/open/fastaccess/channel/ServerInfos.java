package com.belrevex.open.fastaccess.channel;

/** 服务器列表 */
public class ServerInfos {
}
