package com.velnetor.neteaselib.rp.ui;

/** The single red-packet send screen. */
public class SendSingleEnvelopesActivity extends EnvelopeSendActivity {
}
