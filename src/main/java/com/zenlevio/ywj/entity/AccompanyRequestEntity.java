/*
 * Empty class: it declares no fields, no methods and no supertype beyond Object.
 */
package com.zenlevio.ywj.entity;

public class AccompanyRequestEntity {
}
