package com.example.guangpinhui.shpmall;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.Contant;
import com.example.guangpinhui.shpmall.session.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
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
        // this test's own count: a late answer to an earlier test's queue does not touch it
        AtomicInteger counter = pending = new AtomicInteger();
        GuangPinHuiApplication.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                counter.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                counter.decrementAndGet();
            }
        });
    }

    private static AtomicInteger pending;

    /** Runs the main looper until every request sent so far has been answered and handled. */
    public static void waitForServer() {
        waitUntil(() -> pending.get() == 0);
    }

    @After
    public void stopServer() {
        GuangPinHuiApplication.getRequestQueue().stop();
        server.stop();
        Contant.cookie = null;
        ApplicationData.mCustomer = null;
    }

    /**
     * The chat stand-in keeps its sign-in and conversations in a singleton, and FileProvider its
     * folders (under each test's own storage) in a static cache: each test starts without them.
     */
    @After
    public void forgetStatics() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = com.hyphenate.chat.EMClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Brings the server back, as after a network failure: a new one, reached by the same setting. */
    protected void restartServer() throws IOException {
        server = MallServer.start();
        writeSetting(server.uri());
        com.example.guangpinhui.shpmall.service.ServiceAPI.loadGlobalData();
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

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen; returns the screen, finished when the login was taken. */
    protected static LoginActivity login(String name, String password) {
        ApplicationData.mCustomer = null;
        ShadowDialog.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, name);
        type(login, R.id.et_word, password);
        click(login, R.id.profile_login);
        waitUntil(() -> login.isFinishing() || dialogText() != null);
        return login;
    }

    /** The first pull-to-refresh list in the view. */
    protected static com.handmark.pulltorefresh.library.PullToRefreshListView findList(android.view.View view) {
        if (view instanceof com.handmark.pulltorefresh.library.PullToRefreshListView) {
            return (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.handmark.pulltorefresh.library.PullToRefreshListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the view's list down to refresh it; returns its rows once loaded. */
    protected java.util.List<android.view.View> refreshedRows(android.view.View view) {
        com.handmark.pulltorefresh.library.PullToRefreshListView refresh = findList(view);
        pull(refresh, 400);
        waitForServer();
        android.widget.ListView list = (android.widget.ListView) refresh.getChildAt(0);
        java.util.List<android.view.View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Scrolls a pull-to-refresh view's list to its end, as a user would, and pulls it up. */
    protected static void pullUp(android.view.View view) {
        android.widget.AbsListView list = (android.widget.AbsListView) ((ViewGroup) view).getChildAt(0);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollListBy(10000);
        shadowOf(Looper.getMainLooper()).idle();
        pull(view, -400);
    }

    /** Drags a pull-to-refresh view by dy pixels (down > 0, up < 0) and lets go. */
    protected static void pull(android.view.View view, int dy) {
        long time = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the title bar's back (0) or right (1) button. */
    protected static void titleClick(Activity activity, int type) {
        ((ViewGroup) activity.findViewById(R.id.common_title)).getChildAt(type == 0 ? 0 : 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the latest MaterialDialog. */
    protected static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest MaterialDialog, or null. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof MaterialDialog ? ((MaterialDialog) dialog).getContentView().getText().toString() : null;
    }
}
