package com.example.guangpinhui.shpmall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.Contant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh mall server stand-in, reached through the server_uri setting
 * that the application reads when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected MallServer server;

    @Before
    public void startServer() throws IOException {
        server = MallServer.start();
        writeSetting(server.uri());
        // the application's own start reads the setting
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void stopServer() {
        GuangPinHuiApplication.getRequestQueue().stop();
        server.stop();
        Contant.cookie = null;
        ApplicationData.mCustomer = null;
    }

    /** Writes the setting file that ServiceAPI.loadGlobalData reads. */
    protected static void writeSetting(String uri) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "shop_mall_data.tmp");
        Files.write(file.toPath(), ("// stand-in\nserver_uri=" + uri + ";\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds: Volley answers on the main thread. */
    protected static void waitUntil(BooleanSupplier condition) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            looper.poll(50);
            looper.idle();
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest MaterialDialog, or null. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView().getText().toString() : null;
    }
}
