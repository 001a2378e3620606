package com.velbeno.utility.callback;

import android.content.Intent;

/**
 * Receives the result of an activity started for a result.
 */
public interface ActivityResultListener {
    void onActivityResult(int resultCode, Intent data);
}
