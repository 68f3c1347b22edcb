/*
 * Keeps one process-wide list of open activities. BaseFrameActvity adds each activity in onCreate,
 * and on back press asks removeActivity to drop it and finish it.
 */
package com.zenlevio.ywj.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理
 */
public class AppManager {
    /** Activity集合 */
    private List<Activity> activities = new ArrayList<Activity>();
    /** AppManager实例 */
    public static AppManager instance = new AppManager();
    /**
     * AppManager构造函数
     */
    private AppManager() {
    }
    /**
     * 获取AppManager实例
     */
    public static synchronized AppManager getInstance() {
        return instance;
    }
    /**
     * 添加activity
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }
    /**
     * 移除并结束activity
     * @param activity
     */
    public void removeActivity(Activity activity){
        if (activity != null) {
            // Only an activity still in the list is finished; an unknown one is left running.
            if (activities.contains(activity)){
                activities.remove(activity);
                activity.finish();
            }
        }
    }

}
