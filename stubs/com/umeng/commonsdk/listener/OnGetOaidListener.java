// Stand-in for Umeng's OAID callback (com.umeng.umsdk:common).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
