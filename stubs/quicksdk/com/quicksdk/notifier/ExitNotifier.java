/*
 * Stand-in for the game host framework (com.quicksdk), whose jar cannot be had here.
 * Only the members that the channel adapter and the example call.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onFailed(String message, String trace);

    void onSuccess();
}
