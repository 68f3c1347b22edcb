package com.zenlevio.ywj.view.smarttab;

import com.zenlevio.ywj.R;

/** The news channel tab (smarttab_tab_view, text in tab_name). */
public class TextTabViewCreator extends TabViewCreator {
    public TextTabViewCreator() {
        super(R.layout.smarttab_tab_view, R.id.tab_name);
    }
}
