/*
 * Lets the user pick up to nine local images from an album-filtered grid, or take one new photo,
 * and returns the choice to the calling activity as its result. onCreate starts two background
 * loads: ImageLoaderTask fills the grid, and BucketLoaderTask fills the album list. Choosing an
 * album row sets the static bucket id on ImageLoaderTask and reloads the grid, and each finished
 * grid load empties the selection. Taps toggle the isSelect flag on the shared ImageInfo objects
 * and mirror them in selectImageInfos, and GridAdapter reads those flags when drawing. The confirm
 * button returns the selection as JSON, while the camera cell returns one file path once the
 * camera has written it.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.BucketInfo;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.example.guangpinhui.shpmall.order.BucketLoaderTask;
import com.example.guangpinhui.shpmall.order.ImageLoaderTask;
import com.example.guangpinhui.shpmall.order.adapter.BucketAdapter;
import com.example.guangpinhui.shpmall.utility.CommonConstants;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagesGallerytwoActivity extends Activity implements View.OnClickListener {
    /**
     * Request code shared by the camera intent and the camera permission request; onActivityResult
     * only acts on this code.
     */
    private static final int REQUEST_CAMERA = 0x3ea;
    /**
     * Upper bound on selectImageInfos; the item click handler refuses a new selection once the
     * list has this many entries.
     */
    private static final int MAX_NUM = 9;

    private ListView bucketLV;
    private GridView gridView;
    private GridAdapter gridAdapter;
    private BucketAdapter bucketAdapter;
    private ImageLoaderTask loaderTask;
    private List<ImageInfo> imageInfoList;
    /**
     * Holds the same ImageInfo objects as the grid list whose isSelect flag is true, in tap order;
     * onConfigClick serializes it as the result.
     */
    private ArrayList<ImageInfo> selectImageInfos = new ArrayList<>();
    /**
     * The name is chosen once per activity instance and kept in its saved state, so an instance
     * recreated while the camera is open takes it back. startCamera and onActivityResult both
     * rebuild the path from it, so they must see the same value.
     */
    private String CAMERA_FILE_NAME = CommonUtility.getTempImageName();
    private TextView bucketTitleTV;
    private TextView configTV;
    private TextView cancleTv;
    private List<BucketInfo> bucketInfos;
    private BucketLoaderTask bucketLoaderTask;
    private int selectCount = 0;
    /**
     * Side length in pixels of each square grid cell, computed in onStart and applied to the cell,
     * photo and shadow views in getView.
     */
    private int gvLength;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity takes back the saved file name so the photo the camera wrote under
        // the old name is still found in onActivityResult.
        if (savedInstanceState != null) {
            CAMERA_FILE_NAME = savedInstanceState.getString("camera_file_name");
        }
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .writeDebugLogs()
                .build();

        // Universal Image Loader must be initialized before GridAdapter.getView calls
        // displayImage, so this runs before any grid load starts.
        ImageLoader.getInstance().init(configuration);
        setContentView(R.layout.activity_gallerytwo_layout);
        initView();
        bindListener();
        // Both loads run asynchronously; the adapters are only created in their finish callbacks,
        // so the grid and album list start empty.
        loadImages();
        loadBuckets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera leaves the gallery open, and so does a missing output file.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The path is rebuilt from the same directory and name that startCamera gave
                    // the camera, so the existence check tells whether a photo was actually
                    // written.
                    File tmpFile = new File(CommonConstants.CNADMART_IMAGES, CAMERA_FILE_NAME);
                    if(tmpFile != null && tmpFile.exists()){
                        Intent intent=new Intent();
                        // The caller tells this single-photo result apart from the JSON
                        // multi-selection of onConfigClick by the isTakePhoto flag.
                        intent.putExtra("isTakePhoto",true);
                        intent.putExtra("images_path",tmpFile.getPath());
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Key matches the one read back in onCreate.
        outState.putString("camera_file_name", CAMERA_FILE_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Three columns with four 8dp gaps (two edges and two between cells). Example: 1080 px
        // wide at density 3 gives gaps of 24 px each, so (1080 - 96) / 3 = 328 px per cell.
        gvLength = (mDisplayMetrics.widthPixels - (dip2px(8) * 4)) / 3;
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv);
        bucketLV = (ListView) findViewById(R.id.albums_lv);
        cancleTv = (TextView) findViewById(R.id.cancle_tv);
        bucketTitleTV = (TextView) findViewById(R.id.thumb_title_tv);
        configTV=(TextView)findViewById(R.id.config_tv);
    }

    private void bindListener() {
        // Keeps loading thumbnails during a slow scroll but pauses loading during a fling
        // (pauseOnScroll false, pauseOnFling true).
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        bucketTitleTV.setOnClickListener(this);
        bucketLV.setOnItemClickListener(new BucketItemClickListener());
        gridView.setOnItemClickListener(new MyImageItemClickListener());
        configTV.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    private void loadImages() {
        loaderTask = new ImageLoaderTask(this, new ImageLoaderTask.ImageLoaderListener() {
            @Override
            public void onLoadFinish(List<ImageInfo> bImageInfos) {
                // Each finished load replaces the grid contents, so selections from the previous
                // album are dropped; the new ImageInfo objects carry their own isSelect flags.
                if(selectImageInfos!=null){
                    selectImageInfos.clear();
                }else {
                    selectImageInfos=new ArrayList<>();
                }
                gridAdapter = new GridAdapter(bImageInfos);
                gridView.setAdapter(gridAdapter);
                // imageInfoList and the adapter's list are the same object, so the click handler
                // and getView see the same flags.
                imageInfoList = bImageInfos;
            }
        });
        loaderTask.execute();
    }

    private void loadBuckets() {
        bucketLoaderTask = new BucketLoaderTask(this, new BucketLoaderTask.BucketLoaderListener() {
            @Override
            public void onLoaderFinish(List<String> bunketIdList, List<BucketInfo> bucketInfoList) {
                // Kept for BucketItemClickListener, which maps album rows to entries of this list.
                bucketInfos = bucketInfoList;
                bucketAdapter = new BucketAdapter(ImagesGallerytwoActivity.this, bucketInfoList);
                bucketLV.setAdapter(bucketAdapter);
            }
        });
        bucketLoaderTask.execute();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; 8dp at density 2.75 gives 22.0 +
        // 0.5 = 22.5, cast to 22.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_tv:
                finish();
                break;
            case R.id.config_tv:
                onConfigClick();
                break;
            case R.id.thumb_title_tv:
                bucketTitleTVOnClick();
                break;
            default:break;
        }
    }

    private void onConfigClick(){
        Intent intent=new Intent();
        // The selection is passed as one JSON string under select_images; an empty selection still
        // returns RESULT_OK.
        intent.putExtra("select_images", ParseJsonToObject.getJsonFromObjList(selectImageInfos).toString());
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    private void bucketTitleTVOnClick() {
        // Toggles the album list: it slides in when hidden and slides out when shown; any other
        // visibility state is left unchanged.
        if (bucketLV.getVisibility() == View.GONE) {
            Animation bucketIn = AnimationUtils.loadAnimation(this, R.anim.bucket_in);
            // Clearing first stops a running slide so the new animation starts from its beginning.
            bucketLV.clearAnimation();
            bucketLV.setAnimation(bucketIn);
            bucketLV.setVisibility(View.VISIBLE);
        } else if (bucketLV.getVisibility() == View.VISIBLE) {
            Animation bucketOut = AnimationUtils.loadAnimation(this, R.anim.bucket_out);
            bucketLV.clearAnimation();
            bucketLV.setAnimation(bucketOut);
            bucketLV.setVisibility(View.GONE);
        }
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tmpFile = new File(CommonConstants.CNADMART_IMAGES, CAMERA_FILE_NAME);
        if (tmpFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri photoUri = FileProvider.getUriForFile(ImagesGallerytwoActivity.this, getApplicationContext().getPackageName() + ".provider", tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Uri imageUri = Uri.fromFile(tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            // Shows an error toast asking the user to try again.
            Toast.makeText(this, "打开相机异常，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    class MyImageItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The add-photo cell starts the camera instead of toggling selection; without camera
            // permission it only requests it, and the user taps again after granting.
            if (imageInfoList.get(position).isAddPhoto()) {
                //拍摄照片操作
                if ( ContextCompat.checkSelfPermission(ImagesGallerytwoActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED ){
                    requestPermissions(new String[]{Manifest.permission.CAMERA},REQUEST_CAMERA);
                }else {
                    startCamera();
                }
                return;
            }
            // Deselecting clears the flag and removes the same ImageInfo object from
            // selectImageInfos, keeping the two in step.
            if (imageInfoList.get(position).isSelect()) {
                //取消选择
                imageInfoList.get(position).setSelect(false);
                selectImageInfos.remove(imageInfoList.get(position));
                gridAdapter.notifyDataSetChanged();
            } else {
                //选择照片
                if (selectImageInfos.size() == MAX_NUM) {
                    Toast.makeText(ImagesGallerytwoActivity.this, "最多能够选择9张照片", Toast.LENGTH_LONG).show();
                    return;
                }
                imageInfoList.get(position).setSelect(true);
                selectImageInfos.add(imageInfoList.get(position));
                // The adapter redraws from the changed flags, which turns the checkbox and shadow
                // of this cell on or off.
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    class BucketItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position,
                                long id) {
            // Row 0 of the album list is the all-images entry with bucket id "0"; every other row
            // is shifted by one, so row 3 reads bucketInfos.get(2).
            if (position == 0) {
                // Item clicks already arrive on the UI thread, so runOnUiThread runs the body
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bucket id must be set before loadImages, because ImageLoaderTask
                        // reads it when filtering.
                        ImageLoaderTask.setSelectBucketId("0");
                        bucketTitleTV.setText("全部图片");
                        loadImages();
                        // The album list is visible when a row is tapped, so this call slides it
                        // out.
                        bucketTitleTVOnClick();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderTask.setSelectBucketId(bucketInfos.get(position - 1).bunketId);
                        bucketTitleTV.setText(bucketInfos.get(position - 1).bunketName);
                        loadImages();
                        bucketTitleTVOnClick();
                    }
                });
            }
        }
    }

    /**
     * Draws the image list as square cells: ordinary images get a thumbnail, a checkbox and, when
     * selected, a shadow overlay; add-photo entries get the camera icon only.
     */
    private class GridAdapter extends BaseAdapter {
        private List<ImageInfo> imageInfos;

        public GridAdapter(List<ImageInfo> iInfos) {
            imageInfos = iInfos;
        }

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return imageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Sizing is done only when a cell is inflated; recycled cells keep their gvLength size
            // and their holder in the tag.
            if (convertView == null) {
                convertView = (FrameLayout) getLayoutInflater().inflate(R.layout.gridview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.photoIV = (ImageView) convertView.findViewById(R.id.grid_item_photo_iv);
                viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.grid_item_checkbox_iv);
                viewHolder.shadowIV = (ImageView) convertView
                        .findViewById(R.id.shadowImage);

                AbsListView.LayoutParams absListViewLayoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if (absListViewLayoutParams != null) {
                    absListViewLayoutParams.height = gvLength;
                    absListViewLayoutParams.width = gvLength;
                    convertView.setLayoutParams(absListViewLayoutParams);
                }

                FrameLayout.LayoutParams photoLayoutParams = (FrameLayout.LayoutParams) viewHolder.photoIV.getLayoutParams();
                photoLayoutParams.height = gvLength;
                photoLayoutParams.width = gvLength;
                viewHolder.photoIV.setLayoutParams(photoLayoutParams);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled views may have served either kind of entry, so each branch sets the
            // visibility of both the checkbox and the shadow explicitly.
            if (!imageInfos.get(position).isAddPhoto()) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if (!imageInfos.get(position).isSelect()) {
                    viewHolder.shadowIV.setVisibility(View.GONE);
                    viewHolder.checkBox.setImageResource(R.mipmap.publisher_checkbox_default_select);
                } else {
                    // The shadow is sized to the cell only when it is about to be shown, so it
                    // covers the whole thumbnail.
                    FrameLayout.LayoutParams shadowLayoutParams = (FrameLayout.LayoutParams) viewHolder.shadowIV.getLayoutParams();
                    if (shadowLayoutParams != null) {
                        shadowLayoutParams.height = gvLength;
                        shadowLayoutParams.width = gvLength;
                        viewHolder.shadowIV.setLayoutParams(shadowLayoutParams);
                    }
                    viewHolder.shadowIV.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setImageResource(R.mipmap.publisher_checkbox_select);
                }
                // Local paths are wrapped in the file scheme so the image loader reads them from
                // disk; RGB_565 halves bitmap memory compared with ARGB_8888.
                String tempUrl = ImageDownloader.Scheme.FILE.wrap(imageInfos.get(position).getImgUrl());
                DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.imageloader_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(tempUrl, viewHolder.photoIV, displayImageOptions, null);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.shadowIV.setVisibility(View.GONE);
                // Cancelling any pending load on this recycled ImageView keeps an earlier
                // thumbnail from replacing the camera icon once it finishes.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.photoIV);
                viewHolder.photoIV.setImageResource(R.mipmap.tackphoto);
            }
            return convertView;
        }
    }

    /**
     * Cached in the cell's tag so recycled cells skip the findViewById lookups.
     */
    private class ViewHolder {
        ImageView photoIV;
        ImageView checkBox;
        ImageView shadowIV;
    }
}
