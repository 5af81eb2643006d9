/*
 * Payment request: the amount in cents as a nullable Integer, and the game's callbackInfo, which
 * getCallBackInfo wraps with the product and channel ids.
 */
package com.belrevex.open.fastaccess.channel;

/** 支付参数，金额单位分 */
public class PayParams {
    private Integer amount;
    private String callbackInfo;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }
}
