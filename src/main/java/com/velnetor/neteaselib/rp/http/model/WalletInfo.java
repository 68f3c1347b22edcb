package com.velnetor.neteaselib.rp.http.model;

import java.io.Serializable;
import java.util.List;

/** The payer's wallet for one red packet, handed to the pay screen as extra "temp". */
public class WalletInfo implements Serializable {
    public String balance;
    public String realName;
    public String envelopeId;
    public String isSupportAliPay;
    public String isSupportWeChatPay;
    public String bSetPwd;
    public int isAuthentication;
    public int isComplete;
    public int hasPwd;
    public List<Card> myBankcards;

    public static class Card implements Serializable {
        public String mobileNo;
        public String bankCardNo;
        public String bankName;
        public String bankCardNoDesc;
        public String logo_url;
    }
}
