package com.velnetor.neteaselib.rp.ui;

/** The group red-packet send screen. */
public class SendGroupEnvelopesActivity extends EnvelopeSendActivity {
}
