package com.netease.nrtc.utility.config.core;

import com.netease.nrtc.utility.fieldtype.FieldType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Registers a config key: its value type, element type for lists, and allowed values. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigEntry {
    FieldType type() default FieldType.STRING;

    FieldType elementType() default FieldType.STRING;

    String[] allowed() default {};
}
