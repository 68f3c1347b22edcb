package com.zenlevio.ywj.util;

/**
 *  分配
 */

public interface Dispatcher {
}
