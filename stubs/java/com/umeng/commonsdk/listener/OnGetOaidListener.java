// Stand-in for Umeng common (com.umeng.umsdk:common), written for this project: told the device's OAID.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
