package com.zenlevio.ywj;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds itself for the code that needs a Context outside an activity
 * (preferences, resources, broadcasts).
 */
public class MedicalApplication extends Application {
    private static MedicalApplication instance;

    public static MedicalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
