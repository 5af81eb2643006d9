/*
 * Mutable bean holding the product id, login-check URL and channel info that the channel base
 * reads on every pay passthrough and login check; all fields start null.
 */
package com.belrevex.open.fastaccess.channel;

/** 游戏包信息 */
public class BuildPackageInfo {
    private String productId;
    /**
     * Base URL only: validateSid appends "?" and the query, so this value must carry no query of
     * its own.
     */
    private String loginCheckUrl;
    private ChannelInfo channelInfo;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLoginCheckUrl() {
        return loginCheckUrl;
    }

    public void setLoginCheckUrl(String loginCheckUrl) {
        this.loginCheckUrl = loginCheckUrl;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }
}
