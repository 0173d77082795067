/*
 * Turns phone-state changes into the call screen while the app is not the default dialer. A
 * ringing state starts PhoneCallActivity as an incoming call, and the idle state finishes any open
 * PhoneCallActivity through ActivityStack. Registration happens in listen(), which onCreate and
 * every onStartCommand call. A start that comes after the permission is granted therefore still
 * registers, and the listening flag stops a second registration.
 */
package com.zennelor.videowallpaper.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norbelia.total.app.AppHelper;
import com.zennelor.videowallpaper.activity.PhoneCallActivity;
import com.zennelor.videowallpaper.util.ActivityStack;
import com.zennelor.videowallpaper.util.SystemUtils;

/**
 * Runs while call show is switched on (SystemUtils.setCallShowEnabled starts and stops it): listens
 * for the phone's call state and brings up PhoneCallActivity for an incoming call, closing it when
 * the phone is idle again. As the default dialer, PhoneCallService brings up the screen instead.
 */
public class CallListenerService extends Service {

    private final PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // The dialer check runs on each ring rather than once, because the default dialer can
            // change while the service runs.
            if (state == TelephonyManager.CALL_STATE_RINGING && !SystemUtils.isDefaultDialer(CallListenerService.this)) {
                PhoneCallActivity.start(CallListenerService.this, phoneNumber, PhoneCallService.CallType.CALL_IN);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // The idle state also follows an answered call that ends, so the screen closes
                // whether the call was missed, rejected or finished.
                ActivityStack.getInstance().finishActivitiesOf(PhoneCallActivity.class);
            }
        }
    };

    /** The contact name stored for a number, or the "no contact" text. */
    public static String findName(String number) {
        // Static and tied to the application context, so it can be called without a running
        // service.
        return SystemUtils.findContactName(AppHelper.getApplication(), number);
    }

    /**
     * Set once the listener is registered and never reset in this class, so one instance registers
     * at most once.
     */
    private boolean listening;

    @Override
    public void onCreate() {
        super.onCreate();
        listen();
    }

    /** Listening for the call state needs READ_PHONE_STATE, which may be granted after the service started. */
    private void listen() {
        if (!listening && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephony().listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            listening = true;
        }
    }

    @Override
    public void onDestroy() {
        // LISTEN_NONE unregisters the listener, so no call-state callback reaches the service
        // after it is destroyed.
        telephony().listen(listener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        listen();
        // With START_STICKY the system recreates the service after its process is killed, and the
        // next onStartCommand runs listen() again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
