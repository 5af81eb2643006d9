/*
 * Result of the login check, parsed by fastjson from the server's JSON; only channelUid is mapped,
 * and other keys are ignored.
 */
package com.belrevex.open.fastaccess.channel;

/** 登录校验返回的用户信息 */
public class UserLoginResponse {
    private String channelUid;

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }
}
