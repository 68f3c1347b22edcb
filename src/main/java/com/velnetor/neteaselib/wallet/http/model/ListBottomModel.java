package com.velnetor.neteaselib.wallet.http.model;

/** The list's last row: loading more, or the end. */
public class ListBottomModel {
    public boolean isLoading;
}
