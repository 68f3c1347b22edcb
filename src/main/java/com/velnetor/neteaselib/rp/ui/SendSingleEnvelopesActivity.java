package com.velnetor.neteaselib.rp.ui;

/** Sends a red packet once the pay screen reports it paid. */
public class SendSingleEnvelopesActivity extends PlainActivity {
    public String paidEnvelopeId;

    @Override
    String title() {
        return "发红包";
    }

    public void onEnvelopePaid(String envelopeId) {
        paidEnvelopeId = envelopeId;
        textView.setText("红包已发出");
        finish();
    }
}
