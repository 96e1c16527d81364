// Stand-in for MobSDK (ShareSDK core): nothing to set up without network; written from this app's calls.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
