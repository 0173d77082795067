// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): the "not interested" dialog's callback.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
