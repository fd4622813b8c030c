/*
 * Publishes job ads, job seeking, talk posts and second-hand listings through their screens as a
 * logged-in member, then reads them back from the server through MineReleaseActivity. releases()
 * builds a new MineReleaseActivity on each call, so it shows the server's state at that moment. An
 * intent without extras shows the member's own releases, and one with follower shows another
 * user's. pickPictures() answers the gallery request with zero-filled files of chosen sizes, so a
 * later download can be matched to one picked file by its length. A final test hands back a camera
 * photo to a gallery screen that was recreated while the camera was open.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.utility.CommonConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends ServerTestCase {

    @Before
    public void logIn() {
        login("zhangsan", "123456");
        // The storage write permission is granted before each test, ahead of any screen that saves
        // or picks files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The rows of my releases' tab (0 jobs, 1 second-hand, 2 talk), for the member or the followed user. */
    private List<View> releases(Intent intent, int tab) {
        MineReleaseActivity releases = Robolectric.buildActivity(MineReleaseActivity.class, intent).setup().get();
        waitForServer();
        ViewPager pager = (ViewPager) releases.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return refreshedRows(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Confirms the region picker without changing it, so the screen keeps whatever region the
     * picker had selected when it opened.
     */
    private static void pickRegion(Activity screen, int field) {
        click(screen, field);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /** Picks pictures of the given sizes on the picture grid, as the gallery would hand them back. */
    private static void pickPictures(Activity screen, GridView grid, int... sizes) throws Exception {
        // Grid item 0 starts the gallery for a result. The answer is a JSON array with one imgUrl
        // per file in the select_images extra. For sizes 3000 and 5000, two cache files of those
        // byte lengths come back in that order.
        grid.performItemClick(null, 0, 0);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        StringBuilder picked = new StringBuilder("[");
        for (int i = 0; i < sizes.length; i++) {
            File picture = File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(picture.toPath(), new byte[sizes[i]]);
            picked.append(i == 0 ? "" : ",").append("{\"imgUrl\":\"").append(picture.getPath()).append("\"}");
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("select_images", picked + "]"));
    }

    @Test
    public void jobAdAndJobSeekingArePublishedAfterTheScreensChecks() {
        ZhaoPinActivity ad = Robolectric.buildActivity(ZhaoPinActivity.class).setup().get();
        type(ad, R.id.recruit_edit, "印前设计");
        // The first submit has no salary yet and must stop at the salary toast. Choosing index 3
        // in the treatment dialog then supplies one.
        click(ad, R.id.zhaopin_ok);
        assertEquals("请输入薪资水平", ShadowToast.getTextOfLatestToast());
        click(ad, R.id.treatment);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).setSelectedIndex(3);
        confirmDialog();
        pickRegion(ad, R.id.zhaopin_adress);
        type(ad, R.id.zhaopin_phone, "13800000001");
        type(ad, R.id.zhaopin_name, "张经理");
        type(ad, R.id.zhaopin_input, "熟悉印前流程");
        click(ad, R.id.zhaopin_ok);
        waitForServer();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        QiuZhiActivity seeking = Robolectric.buildActivity(QiuZhiActivity.class).setup().get();
        // This submit is made on the empty form before any field is filled, and the test checks
        // nothing about it.
        click(seeking, R.id.qiuzhi_ok);
        type(seeking, R.id.qiuzhi_edit, "求职：机长");
        pickRegion(seeking, R.id.qiuzhi_adress);
        type(seeking, R.id.qiuzhi_phone, "13800000001");
        type(seeking, R.id.qiuzhi_name, "张三");
        type(seeking, R.id.qiuzhi_input, "八年胶印经验");
        click(seeking, R.id.qiuzhi_ok);
        waitForServer();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The jobs tab lists 3 rows. The seeking post published last is at 0, and the ad at 1.
        List<View> jobs = releases(new Intent(), 0);
        assertEquals(3, jobs.size());
        assertEquals("求职：机长", text(jobs.get(0), R.id.qiuzhi_post));
        assertEquals("印前设计", text(jobs.get(1), R.id.zhaopin_post));
    }

    @Test
    public void talkIsPostedAsTextAndWithPictures() throws Exception {
        JiaoLiuActivity text = Robolectric.buildActivity(JiaoLiuActivity.class).setup().get();
        // Pressing the title's item 1 with empty input must show the say_something toast instead
        // of publishing.
        titleClick(text, 1);
        assertEquals(text.getString(R.string.say_something), ShadowToast.getTextOfLatestToast());
        type(text, R.id.jiaoliu_input, "只有文字");
        titleClick(text, 1);
        waitForServer();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JiaoLiuActivity pictures = Robolectric.buildActivity(JiaoLiuActivity.class).setup().get();
        pickPictures(pictures, (GridView) pictures.findViewById(R.id.grid_image), 3000, 5000);
        type(pictures, R.id.jiaoliu_input, "两张新图");
        titleClick(pictures, 1);
        waitForServer();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        List<View> talk = releases(new Intent(), 2);
        assertEquals("两张新图", ((TextView) ((android.view.ViewGroup) talk.get(0).findViewById(R.id.jiaoliu_content)).getChildAt(0)).getText().toString());
        GridView grid = (GridView) talk.get(0).findViewById(R.id.jiaoliu_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Grid item 1 must be the 5000-byte picture, so the server keeps the picked order and the
        // uploaded bytes.
        try (InputStream in = new URL((String) grid.getAdapter().getItem(1)).openStream()) {
            assertEquals(5000, in.readAllBytes().length);
        }
    }

    @Test
    public void secondHandPicturesPickedTwiceAreAllPosted() throws Exception {
        ErShouActivity listing = Robolectric.buildActivity(ErShouActivity.class).setup().get();
        // The listing's photo button starts a picker for a result, and its intent is used to build
        // a JiaoLiuActivity as that picker. The title press sets the picker's result, which is
        // handed back to the listing. Two rounds of one picture each must add up to two pictures.
        for (int size : new int[]{1000, 2000}) {
            click(listing, R.id.ershou_photo);
            Intent toPicker = shadowOf(listing).getNextStartedActivityForResult().intent;
            JiaoLiuActivity picker = Robolectric.buildActivity(JiaoLiuActivity.class, toPicker).setup().get();
            pickPictures(picker, (GridView) picker.findViewById(R.id.grid_image), size);
            titleClick(picker, 1);
            shadowOf(listing).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        }
        for (int[] field : new int[][]{{R.id.ershou_input_name}, {R.id.ershou_input_degree}, {R.id.ershou_input_money},
                {R.id.ershou_input_title}, {R.id.ershou_input_content}}) {
            type(listing, field[0], "8");
        }
        type(listing, R.id.ershou_input_phone, "13800000001");
        click(listing, R.id.ershou_ok);
        waitForServer();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        releases(new Intent(), 1).get(0).findViewById(R.id.linear_ershou_view).performClick();
        ErShouDetailActivity detail = Robolectric.buildActivity(ErShouDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The detail pager counts 2 pages, so the second pick was added to the first rather than
        // replacing it.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.ershou_bg_pager)).getAdapter().getCount());
    }

    @Test
    public void ownReleasesCanBeDeletedAFollowedUsersCannot() {
        List<View> mine = releases(new Intent(), 2);
        // The member starts with exactly one talk release. After deleting it through the row
        // popup, a fresh read must list none.
        assertEquals(1, mine.size());
        mine.get(0).findViewById(R.id.jiaoliu_pop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.adapter_delect).performClick();
        waitForServer();
        assertEquals("亲，已经删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, releases(new Intent(), 2).size());

        Intent hisReleases = new Intent().putExtra("follower", "M0002").putExtra("nickname", "李四");
        List<View> his = releases(hisReleases, 2);
        assertEquals(Arrays.asList("今天新到的喷绘布，大家看看效果"), Arrays.asList(
                ((TextView) ((android.view.ViewGroup) his.get(0).findViewById(R.id.jiaoliu_content)).getChildAt(0)).getText().toString()));
        his.get(0).findViewById(R.id.jiaoliu_pop).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // On a followed user's post the popup hides its delete item. That user's jobs tab must
        // also list exactly one row.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.adapter_delect).getVisibility());
        assertTrue(releases(hisReleases, 0).size() == 1);
    }

    @Test
    public void photoTakenWhileThePictureGridWasRecreatedIsHandedBack() throws Exception {
        // External storage is pointed at the grandparent of CNADMART_IMAGES, so the photo folder
        // lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(new File(CommonConstants.CNADMART_IMAGES).getParentFile().getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<ImagesGallerytwoActivity> gallery = Robolectric.buildActivity(ImagesGallerytwoActivity.class).setup();
        GridView grid = (GridView) gallery.get().findViewById(R.id.gv);
        // The grid's adapter is not set yet right after setup, so the test polls until it is.
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 0, 0);
        Intent camera = shadowOf(gallery.get()).getNextStartedActivityForResult().intent;
        // the system recreates the screen behind the camera, a second or more later
        Thread.sleep(1100);
        // The result is delivered to the recreated instance, not to the one that started the
        // camera. The test passes only if the new instance still knows the photo's file name from
        // the EXTRA_OUTPUT URI.
        gallery.recreate();
        // The photo is written where the camera would save it: the URI's last path segment inside
        // CNADMART_IMAGES, with 20000 bytes.
        File photo = new File(CommonConstants.CNADMART_IMAGES, ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.write(photo.toPath(), new byte[20000]);
        shadowOf(gallery.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(photo.getPath(), shadowOf(gallery.get()).getResultIntent().getStringExtra("images_path"));
    }
}
