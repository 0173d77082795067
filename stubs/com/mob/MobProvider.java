// Stand-in for MobSDK's MobProvider (Mob's own repository, not served here): the content provider
// the real SDK declares so that MobSDK has its context when the app starts (before any
// MobSDK.getContext()). It serves no data. Manifest:
// <provider android:name="com.mob.MobProvider" android:authorities="${applicationId}.com.mob.MobProvider" android:exported="false"/>
package com.mob;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class MobProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        MobSDK.init(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
