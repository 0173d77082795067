// Stand-in for XPopup's OnCancelListener (com.github.li-xiaojun:XPopup).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
