package com.velnetor.neteaselib.rp.ui;

/** A send screen: sends a red packet once the pay screen reports it paid. */
abstract class EnvelopeSendActivity extends PlainActivity {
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
