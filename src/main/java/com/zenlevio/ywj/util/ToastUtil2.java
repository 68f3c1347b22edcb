/*
 * Reuses one Toast, built on the application context the first time. A new message replaces the
 * one already on screen instead of queuing behind it.
 */
package com.zenlevio.ywj.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil2 {

    private static Toast toast = null;
    private static Context context   = null;

    public static void showToast(Context context, String msg){

        if(toast == null){
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        toast.show();
    }
    
    
    
}
