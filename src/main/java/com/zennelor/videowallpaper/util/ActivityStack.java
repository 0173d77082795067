/*
 * Process-wide singleton list of activities. push records one, finishActivity drops and finishes
 * it, and finishActivitiesOf finishes every listed activity of one exact class.
 */
package com.zennelor.videowallpaper.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<Activity> activities = new ArrayList<>();
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * 将准备销毁的Activity压入栈。用于栈内Activity统一销毁之用
     */
    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * 从栈中移除并销毁指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 依据Activity类型,出栈并销毁Activity集合
     */
    public void finishActivitiesOf(Class clazz) {
        // Iterates over a copy because finishActivity removes from the list during the loop.
        // Classes are compared with equals, so subclasses of clazz are not finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
            }
        }
    }
}
