// Stand-in for the Lanmei video ad SDK playback listener.
package com.lam.listener;

import java.io.Serializable;

public interface OnPlayListenner extends Serializable {

    void onPlayFinish();

    void onPlayFail(String msg);

    void onVideoDetailClose();

    void onDownloadAction();
}
