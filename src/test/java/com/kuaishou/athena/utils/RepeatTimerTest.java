/*
 * Drives RepeatTimer on Robolectric's paused main looper, where idleFor advances the clock and
 * runs whatever falls due, so ticks can be counted at exact times.
 */
package com.kuaishou.athena.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatTimerTest {

    @Test
    public void ticksEveryIntervalUntilStopped() {
        AtomicInteger ticks = new AtomicInteger();
        RepeatTimer timer = new RepeatTimer(ticks::incrementAndGet);
        // The interval is given in seconds: 0.2f means 200 ms, so nothing at 199 ms, the first
        // tick at 200 ms and the second at 400 ms.
        timer.start(0.2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(199));
        assertEquals(0, ticks.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ticks.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, ticks.get());
        // After stop, 5 more seconds bring no further tick.
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ticks.get());
    }

    @Test
    public void stopInsideTheListenerEndsTheTimer() {
        AtomicInteger ticks = new AtomicInteger();
        // A one-element array lets the listener refer to the timer before it is assigned.
        RepeatTimer[] timer = new RepeatTimer[1];
        timer[0] = new RepeatTimer(() -> {
            ticks.incrementAndGet();
            timer[0].stop();
        });
        // The first tick lands at 1 s; stopping inside the listener keeps it from rescheduling, so
        // 10 s give exactly one tick.
        timer[0].start(1.0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, ticks.get());
    }
}
