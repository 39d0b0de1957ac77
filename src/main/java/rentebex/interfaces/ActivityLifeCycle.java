package rentebex.interfaces;

import android.content.Intent;

/**
 * Lifecycle, activity-result and permission-result callbacks named after Activity's, so a host
 * activity can forward them to an implementing object.
 */
public interface ActivityLifeCycle {
    void onResume();
    void onPause();
    void onDestroy();
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onStart();
    void onStop();
    void onRestart();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
