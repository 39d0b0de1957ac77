package com.dorletor.pitDadGame;

import android.content.Intent;
import android.os.Bundle;

import org.haxe.lime.GameActivity;

import rentebex.core.KengSDK;

/**
 * Each lifecycle hook calls super first, then forwards the same event to KengSDK.
 */
public class MainActivity extends GameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run here, before any getInstance call, because every later hook uses the
		// instance it creates.
		KengSDK.init(this).initCore();
	}

	@Override
	protected void onStart() {
		super.onStart();
		KengSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		KengSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		KengSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		KengSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		KengSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KengSDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		KengSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KengSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		KengSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
