package com.velnetor.neteaselib.wallet.http.model;

/** The trade list's last row: loading more, or the end. */
public class LoadingFooter {
    public boolean loading;
}
