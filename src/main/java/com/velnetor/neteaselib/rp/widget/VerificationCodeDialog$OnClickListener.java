package com.velnetor.neteaselib.rp.widget;
