package com.zenlevio.ywj.common;

/**
 * Application configuration
 */
public class AppConfig {
    //config values
    public static boolean isDebug = true;
    public static boolean isTest = false;
}
