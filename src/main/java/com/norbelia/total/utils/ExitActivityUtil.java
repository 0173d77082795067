/*
 * Base activity that takes two back presses within two seconds to exit. The first press shows a
 * toast and records the time; a second press within two seconds finishes the activity and ends the
 * process.
 */
package com.norbelia.total.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 在有需要捕获 KEYCODE_BACK 按键的Activity中继承此类
 */
public class ExitActivityUtil extends Activity {
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always falls outside the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
