/*
 * A runtime-visible annotation on fields that describes key and value FieldType and a list of
 * names; each defaults to STRING or empty.
 */
package com.netease.nrtc.utility.fieldtype;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldInfo
{
    FieldType keyType() default FieldType.STRING;
    FieldType valueType() default FieldType.STRING;
    String[] names() default {};
}
