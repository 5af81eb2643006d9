/*
 * Bean with the channel id sent in login checks and pay passthrough, and extendInfo, which the
 * example fills with the Baidu settings JSON.
 */
package com.belrevex.open.fastaccess.channel;

/** 渠道信息，extendInfo为渠道自己的配置(JSON) */
public class ChannelInfo {
    private String channelId;
    private String extendInfo;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
