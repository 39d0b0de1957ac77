/*
 * Plays a bundled start video full screen over the current Activity, then opens the activity named
 * by the "KENG_ACTIVITY" metadata key. The work is posted to the UI thread, so the method returns
 * before playback begins. On completion it stores "showed" under "k_show_startvideo" in
 * SharedObject and removes the video views. After a 500 ms delay it starts that activity through
 * IntroductoryPagesActivity.runActivity.
 */
package rentebex.handler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import rentebex.activitys.IntroductoryPagesActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class VideoStartHandler {
    public static VideoView videoView = null;

    public static Boolean showVideoStart() {

        ((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZLog.log("000");
                ((Activity) Utils.getContext()).setRequestedOrientation(Utils.getIsLandScape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 横竖屏

                final RelativeLayout mContainer = new RelativeLayout(Utils.getContext());
                ((Activity) Utils.getContext()).addContentView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                ((Activity) Utils.getContext()).getLayoutInflater().inflate(R.layout.rentebex_startvideo, mContainer);

                VideoView view = (VideoView) mContainer.findViewById(R.id.keng_startvideo);
                // Builds an android.resource URI from the app package name and the raw resource id
                // of the bundled video.
                view.setVideoURI(Uri.parse("android.resource://" + ((Activity) Utils.getContext())
                        .getPackageName() + "/" + R.raw.keng_startvideo));
                view.start();
                ZLog.log("111");
                view.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ZLog.log("222");
                        SharedObject.updateKey("k_show_startvideo", "showed");
                        // Removing the views clears the video from the overlay, and the empty
                        // container stays in the layout.
                        mContainer.removeAllViews();
                        videoView = null;
                        // Waits 500 ms after clearing the views before starting the next activity.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                IntroductoryPagesActivity.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
                            }
                        }, 500);

                    }
                });
            }
        });

        // Always returns true, whatever happens during playback.
        return true;
    }

}
