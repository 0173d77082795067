/*
 * Installs a Toolbar as the activity's support action bar, sets its title and makes the navigation
 * icon call onBackPressed. The title comes from a string resource, a plain string or the
 * activity's own title. Only initToolbar lets the caller hide the back arrow. Each method calls
 * setSupportActionBar before getSupportActionBar, because getSupportActionBar then acts on the
 * toolbar just installed.
 */
package com.norbelia.total.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {

    public static void setupToolbar(int resTitle, Toolbar toolbar, final AppCompatActivity activity) {
        toolbar.setTitle(resTitle);
        activity.setSupportActionBar(toolbar);
        // Shows the up arrow. Clicks on it are sent by the listener below rather than through the
        // options menu.
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setupToolbarTitle(String restTitle, Toolbar toolbar, final AppCompatActivity activity) {
        toolbar.setTitle(restTitle);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    /** Same as setupToolbarTitle, in the argument order the SDK's newer screens use. */
    public static void setupToolbar(AppCompatActivity activity, String title, Toolbar toolbar) {
        // Only the argument order changes; the behaviour is the same as setupToolbarTitle.
        setupToolbarTitle(title, toolbar, activity);
    }

    /** The activity's own title on the toolbar; the back arrow only when showBack. */
    public static void initToolbar(final AppCompatActivity activity, Toolbar toolbar, boolean showBack) {
        toolbar.setTitle(activity.getTitle());
        activity.setSupportActionBar(toolbar);
        // The same flag both shows the arrow and decides whether the back listener is attached.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        if (showBack) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }
}
