// Stand-in for the Baidu platform SDK's pay order: keeps only the cp uid that the pay stand-in reports.
package com.baidu.platformsdk;

public class PayOrderInfo {
    private String cpUid;

    /**
     * The value is dropped here; the SDK order keeps it.
     */
    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
    }

    public void setProductName(String productName) {
    }

    public void setTotalPriceCent(long totalPriceCent) {
    }

    public void setRatio(int ratio) {
    }

    public void setExtInfo(String extInfo) {
    }

    public String getCpUid() {
        return cpUid;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }
}
