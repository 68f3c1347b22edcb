/*
 * An empty public class that declares no fields or methods.
 */
package com.zenlevio.ywj.list;

public class ListHolder {

}
