/*
 * Lets the user write a text post with up to nine photos and publish it, or, when started with a
 * "type" extra, pick photos and return them to the caller as JSON. The photo list starts with an
 * add-photo tile, and the grid adapter shows that list. Tapping the tile opens the gallery screen,
 * and tapping a photo opens a single-image viewer. Both screens report back through
 * onActivityResult, which adds or removes entries and refreshes the grid. Publishing sends text
 * only through AdvertisingService, or a multipart Volley request when photos exist.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.guangpinhui.shpmall.GuangPinHuiApplication;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.example.guangpinhui.shpmall.order.ImageInfoAdapter;
import com.example.guangpinhui.shpmall.order.ImageSingleActivity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.MultipartRequest;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JiaoLiuActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, AdapterView.OnItemClickListener {
    private AppTitleBar mAppTitleBar;
    private EditText mJiaoLiuInput;
    private GridViewForScrollView mGridView;
    private ImageInfoAdapter adapter;
    /**
     * Index 0 holds the add-photo tile placed in onCreate and picked photos follow it, so the
     * photo count is size() - 1. The checks against 10 therefore allow nine photos. The same list
     * object is handed to the adapter, so every change needs notifyDataSetChanged.
     */
    private List<ImageInfo> mImageInfoList;
    private ProgressDialog mProgressDialog;
    private static final int REQUEST_CODE_IMAGES_GALLERY = 7;
    private static final int REQUEST_CODE_IMAGES = 0X4D;
    /**
     * Side length in pixels of one grid cell, sized so four cells and their spacing fill the
     * screen width.
     */
    private int gvLength;
    private String contentStr;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoliu);
        DisplayMetrics matrix = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(matrix);
        // Four 10dp gaps are taken from the width and the rest is split into four. For example, a
        // width of 1080 with dip2px returning 30 gives (1080 - 120) / 4 = 240.
        gvLength = (matrix.widthPixels - CommonUtility.dip2px(this, 10) * 4) / 4;
        // A null mTitle means publish mode. Any value puts the screen into photo-picker mode and
        // becomes the title text.
        mTitle = getIntent().getStringExtra("type");
        initView();
        mImageInfoList = new ArrayList<>();
        // The tile must go in first, before the adapter is built. Upload and onItemClick both rely
        // on it being at index 0.
        mImageInfoList.add(new ImageInfo(true));
        adapter = new ImageInfoAdapter(this, mImageInfoList, gvLength);
        mGridView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mJiaoLiuInput = (EditText) findViewById(R.id.jiaoliu_input);
        mGridView = (GridViewForScrollView) findViewById(R.id.grid_image);
        mGridView.setOnItemClickListener(this);
        // The text box is hidden in picker mode because only the photos are sent back.
        if (mTitle == null) {
            mAppTitleBar.setTitleText("我要发布");
            mJiaoLiuInput.setVisibility(View.VISIBLE);
        } else {
            mAppTitleBar.setTitleText(mTitle);
            mJiaoLiuInput .setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleClick(int type) {

        switch (type) {
            case 0:
                finish();
                break;
            case 1:
                //发送交流信息
                contentStr = mJiaoLiuInput.getText().toString();
                // In publish mode, an empty text blocks sending even when photos are attached.
                if (mTitle == null) {
                    if (CommonUtility.isEmpty(contentStr)) {
                        Toast.makeText(JiaoLiuActivity.this, JiaoLiuActivity.this.getString(R.string.say_something), Toast.LENGTH_SHORT).show();
                    } else {
                        // More than 10 entries means more than nine photos besides the tile.
                        if (mImageInfoList.size() > 10) { // 是否超过9张照片.
                            Toast.makeText(JiaoLiuActivity.this, JiaoLiuActivity.this.getString(R.string.publish_circle_images_tip9), Toast.LENGTH_SHORT).show();
                        } else {
                            publishTalk();
                        }
                    }
                } else {
                    // The whole list goes back as JSON under "select_images", the add tile
                    // included, and no network call is made.
                    Intent intent = new Intent();
                    intent.putExtra("select_images", ParseJsonToObject.getJsonFromObjList(mImageInfoList).toString());
                    setResult(Activity.RESULT_OK, intent);
                    Toast.makeText(JiaoLiuActivity.this, "图片选择成功，请完善您其他的相关信息", Toast.LENGTH_SHORT).show();
                    finish();

                }

                break;

        }
    }

    private void publishTalk() {
        // More than one entry means at least one photo follows the tile, which needs the multipart
        // upload. Otherwise only the text is sent.
        if (mImageInfoList.size() > 1) {
            doUpload();
        } else {
            getSendTalk();
        }
    }


    private void getSendTalk() {

        // Success closes the screen. On failure the screen stays open with the text intact, so the
        // user can send again.
        AdvertisingService.getInstance().getSendtalk(contentStr, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(JiaoLiuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int status, String msg) {

                Toast.makeText(JiaoLiuActivity.this, "发布失败，请稍后在发", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doUpload() {
        // The dialog is created on the first upload and reused on later attempts.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        List<File> fileList = new ArrayList<>();
        // The loop starts at 1 to skip the tile, and each later entry's image URL is used as a
        // local file path.
        for (int i = 1; i < mImageInfoList.size(); i++) {
            File f = new File(mImageInfoList.get(i).getImgUrl());
            if (f != null) {
                fileList.add(f);
            }

        }
        // The post text goes as the form field "content", and all photos go under the part name
        // "file".
        Map<String, String> params = new HashMap<>();
        params.put("content", contentStr);

        MultipartRequest multipartRequest = new MultipartRequest(ServiceAPI.WEB_API_CUSTOMER_SENDTALK, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mProgressDialog.dismiss();
                Toast.makeText(JiaoLiuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mProgressDialog.dismiss();
                Toast.makeText(JiaoLiuActivity.this, "发布失败 = " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, "file", fileList, params);

        // Volley's first argument is the initial timeout in milliseconds, so each attempt may take
        // 500 seconds before the default retry and backoff apply.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GuangPinHuiApplication.getRequestQueue().add(multipartRequest);
        // The shared application queue is started after adding, so the request is dispatched even
        // if the queue was not yet running.
        GuangPinHuiApplication.getRequestQueue().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGES_GALLERY) {
                // The gallery reports either a JSON list of chosen images or, when "isTakePhoto"
                // is set, the path of one new camera photo.
                if (!data.getBooleanExtra("isTakePhoto", false)) {
                    try {
                        List<ImageInfo> infos = ParseJsonToObject.getObjectList(ImageInfo.class, new JSONArray(data.getStringExtra("select_images")));
                        // Chosen images are appended after the existing entries, so the tile stays
                        // at index 0. Bad JSON is only logged and leaves the list unchanged.
                        mImageInfoList.addAll(infos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else { // 拍照.
                    // A camera photo is added only if the file exists at "images_path". It is
                    // marked selected like gallery picks.
                    File tmpFile = new File(data.getStringExtra("images_path"));
                    if (tmpFile != null && tmpFile.exists()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImgUrl(tmpFile.getPath());
                        imageInfo.setBunketName("Cnadmart");
                        imageInfo.setSelect(true);
                        mImageInfoList.add(imageInfo);
                    }
                }

                // Extra photos are trimmed from the end, keeping the earliest ones. For example,
                // 12 entries (11 photos) lose their last two, leaving 10 entries.
                if (mImageInfoList.size() > 10) { // 是否超过9张照片.
                    while (mImageInfoList.size() > 10) {
                        mImageInfoList.remove(mImageInfoList.size() - 1);
                    }
                    Toast.makeText(JiaoLiuActivity.this, "最多9张照片哦", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
            if (requestCode == REQUEST_CODE_IMAGES) { // 图片查看回调.
                if (data.getBooleanExtra("isImageDel", false)) { // 判断是否删除图片.
                    // The position is the grid index sent from onItemClick. It names the same list
                    // entry only while the list has not changed in between.
                    int position = data.getIntExtra("position", 0);
                    mImageInfoList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The grid position maps straight to the list index because the adapter shows
        // mImageInfoList in order.
        ImageInfo imageInfo = mImageInfoList.get(i);

        if (!imageInfo.isAddPhoto()) { // 判断是否是添加图标.

            Intent intent = new Intent(JiaoLiuActivity.this, ImageSingleActivity.class);
            intent.putExtra("imageInfo", ParseJsonToObject.getJsonFromObj(imageInfo).toString());
            intent.putExtra("position", i);
            startActivityForResult(intent, REQUEST_CODE_IMAGES); // 图片查看.

        } else {

            // The gallery opens only once storage write permission is granted.
            int hasStoragePermission = ContextCompat.checkSelfPermission(JiaoLiuActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(JiaoLiuActivity.this, ImagesGallerytwoActivity.class);
                // The current list, tile included, is passed as JSON under "imageInfoList".
                intent.putExtra("imageInfoList", ParseJsonToObject.getJsonFromObjList(mImageInfoList).toString());
                startActivityForResult(intent, REQUEST_CODE_IMAGES_GALLERY);
            } else {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When permission is missing, this call only asks for it and does not open the
                // gallery.
                ActivityCompat.requestPermissions(JiaoLiuActivity.this, perms, REQUEST_CODE_IMAGES_GALLERY);
            }
        }
    }
}
