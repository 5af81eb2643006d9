/*
 * Bean for the Baidu settings kept as JSON in ChannelInfo.extendInfo, e.g.
 * {"appId":"12345","productKey":"key","exchangeRatio":"10","coinName":"gold"}. appId and
 * exchangeRatio are held as strings, not numbers. The tests show that a missing productKey is
 * refused with a toast, and that appId "0" ends in init failure.
 */
package com.belrevex.open.fastaccess.channel.impl.baidu;

/** 百度渠道配置，来自ChannelInfo的extendInfo */
public class BAIDUAppChannelInfo {
    private String appId;
    private String productKey;
    private String exchangeRatio;
    private String coinName;
    /**
     * A primitive boolean, so when the key is absent from the JSON it stays false.
     */
    private boolean landscape;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }

    public void setExchangeRatio(String exchangeRatio) {
        this.exchangeRatio = exchangeRatio;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
