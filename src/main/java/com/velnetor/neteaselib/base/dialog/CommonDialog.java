package com.velnetor.neteaselib.base.dialog;

/** The same dialog under the name the red-packet screens use. */
public class CommonDialog extends com.velnetor.neteaselib.base.fragment.CommonDialog {
}
