// Stand-in for the Tencent QQ open SDK's callback (com.tencent.tauth:qqopensdk, not served here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
