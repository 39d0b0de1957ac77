// Stand-in for the Lanmei video ad SDK readiness listener.
package com.lam.listener;

public interface OnReadyListenner {

    void onIsReady();

    void onNotReady(String msg);
}
