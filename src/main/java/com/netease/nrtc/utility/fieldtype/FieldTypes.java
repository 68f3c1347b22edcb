/*
 * Defines a final class with no members.
 */
package com.netease.nrtc.utility.fieldtype;

public final class FieldTypes
{
}
