// Stand-in for the Lime engine's GameActivity (the game's renderer and host): a plain Activity,
// so the game's own activity and the SDK it starts can run.
package org.haxe.lime;

import android.app.Activity;

public class GameActivity extends Activity {
}
