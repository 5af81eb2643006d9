/*
 * Receives getServerList's result; the base channel passes null immediately.
 */
package com.belrevex.open.fastaccess.channel;

/** 服务器列表回调 */
public interface GetServerListCallback {

    void onResult(ServerInfos serverInfos);
}
