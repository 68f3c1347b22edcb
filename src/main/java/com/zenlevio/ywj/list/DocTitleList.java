/*
 * Holds a DocTitleEntity list in a public field set by the constructor.
 */
package com.zenlevio.ywj.list;

import com.zenlevio.ywj.entity.DocTitleEntity;

import java.util.List;

public class DocTitleList {
    public List<DocTitleEntity> items;

    public DocTitleList(List<DocTitleEntity> items) {
        this.items = items;
    }
}
