/*
 * Receives calls from Telecom while the app is the default dialer. onCallAdded stores the call in
 * CallManager.activeCall before it starts PhoneCallActivity, and onCallRemoved finishes every open
 * PhoneCallActivity.
 */
package com.zennelor.videowallpaper.services;

import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallService;

import com.zennelor.videowallpaper.activity.PhoneCallActivity;
import com.zennelor.videowallpaper.manager.CallManager;
import com.zennelor.videowallpaper.util.ActivityStack;

/**
 * Telecom binds this while the app is the default dialer: each call becomes CallManager's active
 * call and brings up PhoneCallActivity; a removed call closes the call screen.
 */
public class PhoneCallService extends InCallService {

    public enum CallType {CALL_IN, CALL_OUT}

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        CallManager.activeCall = call;
        // The handle is the call's address URI, and its scheme-specific part is the bare number. A
        // null handle passes a null number on to the screen.
        Uri handle = call.getDetails().getHandle();
        // A call that is ringing when added is treated as incoming, and a call in any other state
        // as outgoing.
        PhoneCallActivity.start(this, handle == null ? null : handle.getSchemeSpecificPart(),
                call.getState() == Call.STATE_RINGING ? CallType.CALL_IN : CallType.CALL_OUT);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        ActivityStack.getInstance().finishActivitiesOf(PhoneCallActivity.class);
    }
}
