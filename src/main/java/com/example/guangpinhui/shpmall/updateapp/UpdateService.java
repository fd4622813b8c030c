/*
 * A started service that fetches an APK over HTTP on a background thread and then hands the saved
 * file to the system package installer. onStartCommand reads the name and URL extras and starts a
 * worker thread that runs download. The worker then posts either install or a failure toast back
 * to the main thread through mHandler. Each run ends with stopSelf for its own start id, whether
 * the download finished or threw. getAPKVersion is a separate static helper that reads the
 * installed version name.
 */
package com.example.guangpinhui.shpmall.updateapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本的安装包（Key_Down_Url），存为 GuangPinHui/download/<Key_App_Name>.apk，下载完成后打开安装
 */
public class UpdateService extends Service {

    /**
     * Bound to the main looper so the worker thread can post the toast and the installer launch
     * onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /** 当前安装的版本名 */
    public static String getAPKVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Both extras come straight from the caller; appName becomes the file name, so a second
        // download with the same name overwrites the first.
        final String appName = intent.getStringExtra("Key_App_Name");
        final String url = intent.getStringExtra("Key_Down_Url");
        Toast.makeText(this, "正在下载" + appName, Toast.LENGTH_SHORT).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, the name "shop" gives GuangPinHui/download/shop.apk under the
                // external storage root.
                final File apk = new File(Environment.getExternalStorageDirectory(), "GuangPinHui/download/" + appName + ".apk");
                try {
                    download(url, apk);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only after download returned without throwing, so every byte of
                            // the response has been written and the stream closed.
                            install(apk);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from connecting, reading or writing ends here, and only a
                    // toast is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateService.this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    // With this start id, the service stops only if no later start request has
                    // arrived, so a download started meanwhile keeps the service alive.
                    stopSelf(startId);
                }
            }
        }).start();
        // After the process is killed the system does not restart the service, so an interrupted
        // download is not resumed.
        return START_NOT_STICKY;
    }

    private static void download(String url, File apk) throws Exception {
        // Creates GuangPinHui/download and any missing parents before the file stream opens.
        apk.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // This performs the request; for an HTTP error status getInputStream throws, and the
        // caller reports a failed download.
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            in.close();
            connection.disconnect();
        }
    }

    /** 打开系统的安装界面 */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider" and has to match the provider the
            // app declares.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", apk);
            // Lets the installer read the content Uri without needing storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
