/*
 * Opens the user's mail app with a SENDTO mailto intent aimed at the feedback mailbox, with the
 * subject 意见反馈 already filled in.
 */
package com.kuaishou.athena.business.settings;

import android.content.Intent;
import android.net.Uri;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.Callback;

final class FeedbackMailListener implements Callback {
    private final AboutSettingsActivity activity;

    FeedbackMailListener(AboutSettingsActivity aboutSettingsActivity) {
        this.activity = aboutSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        AboutSettingsActivity aboutSettingsActivity = this.activity;
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@feedback.example"));
        intent.putExtra("android.intent.extra.SUBJECT", "意见反馈");
        // The launch goes through IntentLauncher rather than a direct startActivity, because a
        // device may have no app that handles mailto intents.
        IntentLauncher.startActivitySafely(aboutSettingsActivity, intent);
    }
}
