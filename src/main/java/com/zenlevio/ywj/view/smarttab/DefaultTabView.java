package com.zenlevio.ywj.view.smarttab;

import com.zenlevio.ywj.R;

/** The Q&A tab (interlocution_tab_view, text in interlocution_tab_name). */
public class DefaultTabView extends TabViewCreator {
    public DefaultTabView() {
        super(R.layout.interlocution_tab_view, R.id.interlocution_tab_name);
    }
}
