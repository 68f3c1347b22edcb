/*
 * Stand-in for the WeChat-pay plugin's payment request: e = token id, b = service type,
 * f = WeChat app id.
 */
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;
    private String appId;

    public void e(String tokenId) {
        this.tokenId = tokenId;
    }

    public void b(String tradeType) {
        this.tradeType = tradeType;
    }

    public void f(String appId) {
        this.appId = appId;
    }

    public String getTokenId() {
        return tokenId;
    }
}
