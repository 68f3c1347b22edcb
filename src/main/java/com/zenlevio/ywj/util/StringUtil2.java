package com.zenlevio.ywj.util;

import android.util.Log;

public class StringUtil2 {

    public static String objectToString(Object obj){
        // String.valueOf never returns null for a non-null object, so nullToEmpty only guards a
        // toString that returns null.
        return obj==null ? "" : nullToEmpty(String.valueOf(obj));
    }

    public static String nullToEmpty(String str){
        return str==null ? "" : str;
    }

    public static String objectToTrimmedString(Object obj)
    {   
        return trim2(objectToString(obj));
    }
    
    public static String trim2(String str)
    {   
        return nullToEmpty(str).trim();
    }   
    
    public static String removeSpaces(String str)
    {   
        // The pattern is a single space, so tabs and newlines stay.
        return nullToEmpty(str).replaceAll(" ", "");
    }
    
    public static boolean isNotEmpty(Object obj, boolean canTrim)
    {   
        // A null object becomes "" first and counts as empty.
        return isNotEmpty(objectToString(obj), canTrim);
    }   
    
    public static boolean isNotEmpty(String str, boolean canTrim)
    {   
        boolean isOk = false;
        if(str!=null){
            if(canTrim){
                str = str.trim();
            }   
            if(str.length() > 0){
                lastUrl = str;
                isOk = true;
            }           
        }   
        return isOk;
    }

    private static String lastUrl = "";
    public static boolean isHttpUrl(String url)
    {   
        boolean isOk = false;
        // Requires non-blank input, then a lowercase scheme prefix.
        if(isNotEmpty(url, true)){
            if(url.startsWith("http://") || url.startsWith("https://")){
                lastUrl = url;
                isOk = true;
            }   
        }   
        return isOk;
    }   
    
    public static String getCorrectUrl(String url)
    {
        Log.i("StringUtil", "getCorrectUrl : \n"+url);
        url = trim2(url);
        if(!isNotEmpty(url, true))
            url = "";
        else if(!isHttpUrl(url))
            url = "http://" + url;  

        return url;
    }

    public static final String[] CURRENCY_UNITS =
            new String[] { "", "￥", "元", "￥ ", " 元" };

}
