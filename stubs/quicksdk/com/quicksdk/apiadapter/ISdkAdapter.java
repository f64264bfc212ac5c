/*
 * Stand-in for the game host framework (com.quicksdk), whose jar cannot be had here.
 * Only the members that the channel adapter and the example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);
}
