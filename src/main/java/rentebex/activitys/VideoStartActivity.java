/*
 * Plays a bundled startup video full screen and then moves on to the activity named by the
 * KENG_ACTIVITY meta-data. The skip control appears after three seconds; skipping and natural
 * completion both store "showed" under "k_show_startvideo" and, after half a second, finish this
 * screen and start the next one.
 */
package rentebex.activitys;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class VideoStartActivity extends KengBaseActivity {
	private VideoView videoview;
	private TextView skipBtu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_startvideo);
		ZLog.log("进入启动视频播放");
		this.videoview = (VideoView) findViewById(R.id.keng_startvideo);
		ZLog.log("输出当前videoview对象："+videoview);
		// The resource URI is built from the package of Utils.getContext(), which must be an
		// Activity for the cast to hold.
		videoview.setVideoURI(Uri.parse("android.resource://" + ((Activity) Utils.getContext()).getPackageName() + "/" + R.raw.keng_startvideo));
		videoview.start();
		skipBtu = (TextView) findViewById(R.id.keng_videoskip);
		// Brought in front of the VideoView so it stays visible and clickable above the video
		// surface.
		skipBtu.bringToFront();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				skipBtu.setVisibility(View.VISIBLE);
			}
		}, 3000);
		
		
		skipBtu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Playback is stopped before leaving so the completion listener below does not run
				// as well and start the next screen a second time.
				videoview.stopPlayback();
				SharedObject.updateKey("k_show_startvideo","showed");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						IntroductoryPagesActivity.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
					}
				}, 500);
			}
		});
		
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				SharedObject.updateKey("k_show_startvideo","showed");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						IntroductoryPagesActivity.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
					}
				}, 500);
			}
		});
	}
}
