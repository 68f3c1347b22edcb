/*
 * Empty class with no fields, no methods and no declared supertype.
 */
package com.zenlevio.ywj.entity;

public class BaseWikiEntity {
}
