package com.zenlevio.ywj.view.smarttab;

/** The title tab of {@link TabViewCreator}, under the name these screens use. */
public class TextTabViewCreator extends TabViewCreator {
}
