/*
 * Runs the app under Robolectric against a MallServer and prints the texts its launcher screen
 * shows. The server starts first, and its URI goes into a settings file on external storage before
 * the application's onCreate runs again. The launcher activity is looked up through the package
 * manager rather than named. The paused main looper is then pumped for five seconds of wall time
 * before a depth-first walk prints every visible non-empty TextView. The server is stopped at the
 * end.
 */
package com.example.guangpinhui.shpmall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import mallserver.MallServer;

/**
 * Starts the app in Robolectric against the mall server stand-in and prints what the screen
 * shows: `mvn test -Dtest=StartApp` (its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MallServer server = MallServer.start();
        System.out.println("mall server stand-in: " + server.uri());
        File setting = new File(Environment.getExternalStorageDirectory(), "shop_mall_data.tmp");
        // Files.write with no options creates or truncates the file, so one line of the form
        // server_uri=<uri>; replaces anything left from an earlier run.
        Files.write(setting.toPath(), ("server_uri=" + server.uri() + ";\n").getBytes(StandardCharsets.UTF_8));
        // Robolectric has already created the application before the test method runs, so onCreate
        // is called a second time here, now with the settings file in place.
        RuntimeEnvironment.getApplication().onCreate();
        System.out.println("application started: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved launcher is used, and get(0) throws if the package declares
        // none.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // let the screen's delayed loads run and the first answers of the stand-in arrive
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        // Each pass waits up to 100 ms for messages posted from other threads, then moves the
        // paused looper's clock 100 ms so that delayed posts come due.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            looper.poll(100);
            looper.idleFor(java.time.Duration.ofMillis(100));
        }
        System.out.println("screen " + launcher.getName() + " shows:");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    /**
     * An INVISIBLE or GONE view ends the walk for its whole subtree. TextView subclasses such as
     * buttons and edit fields are printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
