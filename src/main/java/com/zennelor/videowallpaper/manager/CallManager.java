/*
 * Wraps actions on a telecom Call held in a static field, so every CallManager instance acts on
 * the same call. Answering accepts audio only and routes sound to the speakerphone.
 */
package com.zennelor.videowallpaper.manager;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.telecom.VideoProfile;

public class CallManager {
    public static Call activeCall;
    private Context context;
    private AudioManager audioManager;

    public CallManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void answer() {

        if (activeCall != null) {
            activeCall.answer(VideoProfile.STATE_AUDIO_ONLY);
            enableSpeakerphone();
        }
    }

    /**
     * Clears the shared static call for every instance; after this, enableSpeakerphone does
     * nothing because audioManager is null.
     */
    public void release(){
        activeCall = null;
        this.context = null;
        this.audioManager = null;
    }

    public void hangUp() {
        if (activeCall != null) {
            activeCall.disconnect();
        }
    }
    public void enableSpeakerphone() {

        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
