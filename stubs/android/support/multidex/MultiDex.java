// Stand-in for android.support.multidex.MultiDex (not served): every class of this build sits in
// one dex, so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
