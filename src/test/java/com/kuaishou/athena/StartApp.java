package com.kuaishou.athena;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.galvivo.uget.server.UgetServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the app as Android starts it, under Robolectric, against the back-end
 * stand-in. KwaiApp comes from the manifest, the launcher SplashActivity runs its timer, and each
 * activity that comes up is started in turn and saved as a PNG in start.out (default
 * target/screens). start.open names one more screen to open after the splash: an activity class
 * (com.kuaishou.athena.business.settings.SettingsActivity) or a link (uget://...).
 * <pre>mvn -B test -Dtest=StartApp [-Dstart.open=...] [-Dstart.out=...]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File out = new File(System.getProperty("start.out", "target/screens"));
    private int shots;

    /** Before KwaiApp is created, so that its first requests already go to the stand-in. */
    @BeforeClass
    public static void startServer() throws IOException {
        // The host has no native libraries; Fresco's loader then loads none (its test mode).
        SoLoader.setInTestMode();
        UgetServer.start();
    }

    @AfterClass
    public static void stopServer() {
        UgetServer.stop();
    }

    @Test
    public void start() throws Exception {
        out.mkdirs();
        // A user who allows what the app asks for: its runtime permissions are granted.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = show(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        // The splash waits on its timer, then starts the next screen (at most a few hops).
        for (int hop = 0; hop < 3; hop++) {
            Intent next = awaitNextActivity(activity);
            if (next == null) {
                break;
            }
            activity = open(next);
        }
        String target = System.getProperty("start.open", "");
        if (!target.isEmpty()) {
            Intent intent = target.contains(":")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(target)).setPackage(activity.getPackageName())
                    : new Intent().setComponent(new ComponentName(activity, target));
            open(intent);
        }
    }

    /**
     * The activity that this one starts within 10 s; the main looper's clock runs on meanwhile, and
     * replies of the back end (on OkHttp's threads) have time to come in.
     */
    private static Intent awaitNextActivity(Activity activity) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** Starts the activity that the intent resolves to, as the system would, and saves it. */
    private Activity open(Intent intent) throws IOException, InterruptedException {
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no activity for " + intent, component);
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            return show(Robolectric.buildActivity(type, intent.setComponent(component)).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /**
     * Lets the screen settle for a second, in real time too, drawing its window into a bitmap every
     * 100 ms as a screen draws frames (what arrives meanwhile, pictures from Fresco's threads
     * included, is laid out, and Fresco's fade-in runs from the first frame that draws it); the
     * last frame is written as NN-Name.png.
     */
    private Activity show(Activity activity) throws IOException, InterruptedException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = null;
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
        }
        File file = new File(out, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartApp: " + activity.getClass().getName() + " -> " + file);
        return activity;
    }
}
