/*
 * Lists the supported field kinds, and each one carries the Java class that represents it in
 * `type`.
 */
package com.netease.nrtc.utility.fieldtype;

public enum FieldType
{
    INT(Integer.class),
    LONG(Long .class),
    DOUBLE(Double.class),
    BOOL(Boolean.class),
    STRING(String.class),
    IMA(IntMapArray.class),
    MA(MapArray.class),
    ;

    public final Class<?> type;

    FieldType(Class<?> type)
    {
        this.type = type;
    }
}
