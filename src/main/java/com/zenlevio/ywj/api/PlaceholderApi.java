/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenlevio.ywj.api;

public class PlaceholderApi {
}
