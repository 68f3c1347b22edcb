/*
 * Serializable base that the small id and name models and the label and value models extend.
 */
package com.zenlevio.ywj.entity;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
