package com.kwai.opensdk;

import android.os.Message;

final class TaskHandler extends MessageHandler {
    TaskHandler(SdkUtils owner, String name, int mode) {
        super(name, 0);
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                DelayedTask task = (DelayedTask) msg.obj;

                // Runs the task unless its interval has already elapsed since it was scheduled.
                if (task.getInterval() <= 0 || Math.abs(System.currentTimeMillis() - task.getStartTime()) < task.getInterval()) {
                    task.execute();
                }

                break;
        }
    }
}
