// Stand-in for the Qiniu Android upload SDK (com.qiniu:qiniu-android-sdk), which is not served here:
// told once an upload ends, with the stored key, the outcome and the server's JSON answer.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;
import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
