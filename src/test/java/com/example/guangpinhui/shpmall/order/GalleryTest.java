/*
 * Tests the picture picker screens against an in-memory media store. MediaProvider is registered
 * under the media authority and answers the picker's queries from a single SQLite table, and
 * picture() writes a file of a given size to the cache and inserts its row, so each test sets up
 * exactly the pictures it needs. open() waits until both the picture grid and the album list have
 * adapters before a test touches them. Outcomes are read from the result intent the activity sets.
 */
package com.example.guangpinhui.shpmall.order;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.advertisement.ImagesGallerytwoActivity;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.example.guangpinhui.shpmall.utility.CommonConstants;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends ServerTestCase {

    /** The device's media store, as far as the picker asks it: one SQLite table of images. */
    public static class MediaProvider extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database, so the table lasts only as
            // long as this provider instance.
            db = SQLiteDatabase.create(null);
            // The columns use MediaStore's image column names.
            db.execSQL("create table images (_id integer primary key, _data text, datetaken integer, bucket_id text,"
                    + " _display_name text, bucket_display_name text, height integer, _size integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds the SQL from the projection, selection and sort order the caller passes, with
            // the selection arguments bound as parameters.
            return db.rawQuery("select " + String.join(",", projection) + " from images where (" + selection + ")"
                    + (sortOrder == null ? "" : " order by " + sortOrder), args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the content URI with the new row id appended.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups, deletes and updates return null or zero, since these tests never
            // change a row after inserting it.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a file of size zero bytes and records it: bucket "1" is named as the camera album and
     * any other bucket as downloads, the height is fixed at 100, and the size equals the file
     * length.
     */
    private static void picture(String name, String bucket, int size, long taken) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[size]);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("datetaken", taken);
        values.put("bucket_id", bucket);
        values.put("_display_name", name);
        values.put("bucket_display_name", bucket.equals("1") ? "相机" : "下载");
        values.put("height", 100);
        values.put("_size", size);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static ImagesGalleryActivity open() {
        return open(Robolectric.buildActivity(ImagesGalleryActivity.class).setup().get());
    }

    private static <T extends Activity> T open(T gallery) {
        // Polls until both adapters are set, then returns the same activity so calls can be
        // chained.
        waitUntil(() -> ((GridView) gallery.findViewById(R.id.gv)).getAdapter() != null
                && ((ListView) gallery.findViewById(R.id.albums_lv)).getAdapter() != null);
        return gallery;
    }

    @Test
    public void picksUpToThreePicturesOfTheAlbumsAndReturnsThem() throws Exception {
        // Registers the provider under the media authority, which MediaStore's image URI uses,
        // before any picture is inserted.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        picture("a.jpg", "1", 20000, 3);
        picture("b.jpg", "1", 20000, 2);
        picture("c.jpg", "2", 20000, 1);
        // small.jpg is 500 bytes and the newest (taken 4), yet the grid shows 4 cells, the camera
        // plus a, b and c, so the picker leaves it out by size.
        picture("small.jpg", "2", 500, 4);
        ImagesGalleryActivity gallery = open();
        GridView grid = (GridView) gallery.findViewById(R.id.gv);
        assertEquals(4, grid.getAdapter().getCount());
        // The album list has three entries for two buckets.
        assertEquals(3, ((ListView) gallery.findViewById(R.id.albums_lv)).getAdapter().getCount());
        // Positions 1 and 3 select a.jpg and c.jpg: the camera sits at 0 and the pictures follow
        // newest first, a (3), b (2), c (1), as the result order below confirms.
        for (int position : new int[]{1, 3}) {
            grid.performItemClick(null, position, position);
        }
        // The confirm button returns the picks as a JSON array under select_images.
        gallery.findViewById(R.id.config_tv).performClick();
        Intent result = shadowOf(gallery).getResultIntent();
        List<ImageInfo> picked = ParseJsonToObject.getObjectList(ImageInfo.class, new JSONArray(result.getStringExtra("select_images")));
        assertEquals(2, picked.size());
        assertTrue(picked.get(0).getImgUrl().endsWith("a.jpg"));
        assertTrue(picked.get(1).getImgUrl().endsWith("c.jpg"));
    }

    @Test
    public void aCellOfASelectedPictureReusedForTheCameraShowsNoShadow() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        picture("a.jpg", "1", 20000, 3);
        for (Activity gallery : new Activity[]{open(), open(Robolectric.buildActivity(ImagesGallerytwoActivity.class).setup().get())}) {
            GridView grid = (GridView) gallery.findViewById(R.id.gv);
            // Position 1 is the only picture, and selecting it makes its cell show the selection
            // shadow.
            grid.performItemClick(null, 1, 1);
            View cell = grid.getAdapter().getView(1, null, grid);
            assertEquals(View.VISIBLE, cell.findViewById(R.id.shadowImage).getVisibility());
            // Binding that same view again for position 0, the camera cell, must hide the shadow,
            // otherwise the camera would look selected; both picker activities are checked this
            // way.
            assertEquals(View.GONE, grid.getAdapter().getView(0, cell, grid).findViewById(R.id.shadowImage).getVisibility());
        }
    }

    @Test
    public void noPicturesLeaveOnlyTheCameraWhichTakesAPhoto() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ImagesGalleryActivity gallery = open();
        GridView grid = (GridView) gallery.findViewById(R.id.gv);
        // With an empty store only the camera cell is left and no album is listed.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, ((ListView) gallery.findViewById(R.id.albums_lv)).getAdapter().getCount());

        // the images folder is fixed when the app first runs: keep the device's storage there
        ShadowEnvironment.setExternalStorageDirectory(new File(CommonConstants.CNADMART_IMAGES).getParentFile().getParentFile().toPath());
        // The camera permission is granted so tapping the camera cell starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI goes through the app's FileProvider authority, and its last segment is
        // the file name inside the images folder.
        assertEquals("com.example.guangpinhui.shpmall.provider", output.getAuthority());
        File photo = new File(CommonConstants.CNADMART_IMAGES, output.getLastPathSegment());
        photo.getParentFile().mkdirs();
        // The test writes the 20000-byte photo itself at the path the URI names, then answers
        // RESULT_OK with an empty intent.
        Files.write(photo.toPath(), new byte[20000]);
        shadowOf(gallery).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The result carries the photo's file path under images_path.
        assertEquals(photo.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("images_path"));

        // the screen is recreated, a second or more later, while the camera takes the photo
        ActivityController<ImagesGalleryActivity> again = Robolectric.buildActivity(ImagesGalleryActivity.class).setup();
        grid = (GridView) open(again.get()).findViewById(R.id.gv);
        grid.performItemClick(null, 0, 0);
        output = shadowOf(again.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Sleeping just over a second means the recreated screen runs at a later second than the
        // one that started the camera, yet its result must still name the file from that first
        // request.
        Thread.sleep(1100);
        ImagesGalleryActivity recreated = open(again.recreate().get());
        photo = new File(CommonConstants.CNADMART_IMAGES, output.getLastPathSegment());
        Files.write(photo.toPath(), new byte[20000]);
        // onActivityResult is called directly on the recreated instance, with request code 1002
        // and an empty intent.
        recreated.onActivityResult(1002, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getPath(), shadowOf(recreated).getResultIntent().getStringExtra("images_path"));
    }

    @Test
    public void singlePictureCanBeDeleted() {
        // The single-picture screen receives the picture as JSON together with its position in the
        // list.
        Intent intent = new Intent().putExtra("imageInfo", "{\"imgUrl\":\"/sdcard/a.jpg\"}").putExtra("position", 2);
        ImageSingleActivity single = Robolectric.buildActivity(ImageSingleActivity.class, intent).setup().get();
        ((android.view.ViewGroup) single.findViewById(R.id.common_title)).getChildAt(2).performClick();
        // Tapping the title's child 2 must report the deletion and send back the same position, so
        // 2 is expected rather than the default 0.
        assertEquals(true, shadowOf(single).getResultIntent().getBooleanExtra("isImageDel", false));
        assertEquals(2, shadowOf(single).getResultIntent().getIntExtra("position", 0));
    }
}
