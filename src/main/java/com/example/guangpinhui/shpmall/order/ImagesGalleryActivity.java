/*
 * Lets the user pick up to three images from the device gallery, or take a new photo, and returns
 * the choice to the calling activity. onCreate starts two background loads: ImageLoaderTask fills
 * the grid, and BucketLoaderTask fills a slide-in album list whose rows reload the grid through
 * the static album filter on ImageLoaderTask. Grid clicks toggle the select flag on the shared
 * ImageInfo objects and keep selectImageInfos in step, while the add-photo entry opens the camera.
 * The result is either a JSON array under select_images or, after a photo, isTakePhoto with
 * images_path.
 */
package com.example.guangpinhui.shpmall.order;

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

public class ImagesGalleryActivity extends Activity implements View.OnClickListener {

    private GridView gridView;
    private GridAdapter gridAdapter;
    private ListView bucketLV;
    private BucketAdapter bucketAdapter;
    private TextView cancleTv;
    private TextView configTV;
    private TextView bucketTitleTV;

    private ImageLoaderTask loaderTask;
    private BucketLoaderTask bucketLoaderTask;
    /**
     * Holds the same ImageInfo objects from imageInfoList that are flagged selected; it is emptied
     * on every grid reload, so a selection does not survive switching albums.
     */
    private ArrayList<ImageInfo> selectImageInfos = new ArrayList<>();
    // AlbumInfos
    private List<BucketInfo> bucketInfos;

    /**
     * Upper bound on selectImageInfos; the click handler refuses a new pick once the size reaches
     * it.
     */
    private static final int MAX_NUM = 3;
    private int selectCount = 0;
    /**
     * The name is fixed once per instance and kept in the saved state, so startCamera and
     * onActivityResult refer to the same file even when the activity is recreated in between.
     */
    private String CAMERA_FILE_NAME = CommonUtility.getTempImageName();
    /**
     * Side length in pixels of one grid cell, set in onStart and read by getView to size cells,
     * photos and selection shadows.
     */
    private int gvLength;
    private static final int REQUEST_CAMERA = 1002;
    /**
     * The list last delivered by ImageLoaderTask and shown by gridAdapter; click positions index
     * into it, and it stays null until the first load finishes.
     */
    private List<ImageInfo> imageInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the name chosen before recreation, falling back to the freshly generated
            // one when none was saved.
            CAMERA_FILE_NAME = savedInstanceState.getString("CAMERA_FILE_NAME", CAMERA_FILE_NAME);
        }
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).writeDebugLogs().build();
        // Configured here before loadImages, since the grid adapter calls
        // ImageLoader.getInstance().displayImage once the image task delivers.
        ImageLoader.getInstance().init(configuration);
        setContentView(R.layout.activity_gallery_layout);
        initView();
        bindListener();
        // Both tasks run in the background and may finish in either order; the grid and the album
        // list are filled independently.
        loadImages();
        loadBuckets();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("CAMERA_FILE_NAME", CAMERA_FILE_NAME);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only camera results are handled; a cancelled capture or any other request leaves the
        // gallery open.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CAMERA){
            File file = new File(CommonConstants.CNADMART_IMAGES,CAMERA_FILE_NAME);
            // The existence check guards against a success result with no file written; otherwise
            // the photo path is returned and the gallery closes, dropping any grid selection.
            if(file != null && file.exists()){
                Intent intent = new Intent();
                intent.putExtra("isTakePhoto",true);
                intent.putExtra("images_path",file.getPath());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * 计算网格项的边长
     */
    protected void onStart() {
        super.onStart();
        DisplayMetrics matrix = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(matrix);
        // Three columns with four 8 dp gaps: at 1080 px wide and density 3, dip2px(8) is 24, so
        // (1080 - 96) / 3 = 328 px per cell.
        gvLength = (matrix.widthPixels - dip2px(8)*4)/3;
    }

    private void initView(){
        gridView = (GridView) findViewById(R.id.gv);
        bucketLV = (ListView) findViewById(R.id.albums_lv);
        cancleTv = (TextView) findViewById(R.id.cancle_tv);
        bucketTitleTV = (TextView) findViewById(R.id.thumb_title_tv);
        configTV = (TextView) findViewById(R.id.config_tv);
    }

    /**
     * 绑定监听事件
     */
    private void bindListener(){
        // With false, true the loader keeps loading during a slow scroll and pauses only while the
        // grid flings.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
        bucketTitleTV.setOnClickListener(this);
        bucketLV.setOnItemClickListener(new BucketItemClickListener());
        gridView.setOnItemClickListener(new MyImageItemClickListener());
        configTV.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
    }

    /**
     * 加载当前相册的图片
     */
    private void loadImages(){
        loaderTask = new ImageLoaderTask(this, new ImageLoaderTask.ImageLoaderListener() {
            @Override
            public void onLoadFinish(List<ImageInfo> imageInfos) {
                // A reload delivers new ImageInfo objects, so old picks are dropped rather than
                // carried into the new list.
                if(selectImageInfos != null){
                    selectImageInfos.clear();
                }else{
                    selectImageInfos = new ArrayList<>();
                }
                // A new adapter is built per load instead of updating the old one, because each
                // task delivers its own list.
                gridAdapter = new GridAdapter(imageInfos);
                gridView.setAdapter(gridAdapter);
                imageInfoList = imageInfos;
            }
        });
        loaderTask.execute();
    }

    /**
     * 加载各个相册
     */
    private void loadBuckets(){
        bucketLoaderTask = new BucketLoaderTask(this, new BucketLoaderTask.BucketLoaderListener() {
            @Override
            public void onLoaderFinish(List<String> bucketIds, List<BucketInfo> bucketInfoList) {
                // Kept for the album click handler, which maps list rows to these entries.
                bucketInfos = bucketInfoList;
                bucketAdapter = new BucketAdapter(ImagesGalleryActivity.this,bucketInfoList);
                bucketLV.setAdapter(bucketAdapter);
            }
        });
        bucketLoaderTask.execute();
    }
    private class GridAdapter extends BaseAdapter{
        private List<ImageInfo> imageInfos;

        public GridAdapter(List<ImageInfo> imageInfos){
            this.imageInfos = imageInfos;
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
        public View getView(int position, View convertView, ViewGroup parent){
            ViewHolder viewHolder;
            if(convertView == null){
                convertView = (FrameLayout) getLayoutInflater().inflate(R.layout.gridview_item,null);
                viewHolder = new ViewHolder();
                viewHolder.photoIV = (ImageView) convertView.findViewById(R.id.grid_item_photo_iv);
                viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.grid_item_checkbox_iv);
                viewHolder.shadowIV = (ImageView) convertView.findViewById(R.id.shadowImage);
                // The item is inflated without a parent, so these params can be null; the cell is
                // resized only when they exist, while the photo view inside is always set to
                // gvLength square.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.height = gvLength;
                    layoutParams.width = gvLength;
                    convertView.setLayoutParams(layoutParams);
                }
                FrameLayout.LayoutParams layoutp = (FrameLayout.LayoutParams) viewHolder.photoIV.getLayoutParams();
                layoutp.height = gvLength;
                layoutp.width =gvLength;
                viewHolder.photoIV.setLayoutParams(layoutp);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Regular images show a checkbox and, when selected, a full-cell shadow; the add-photo
            // entry shows the camera icon with neither.
            if(!imageInfos.get(position).isAddPhoto()){
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if(!imageInfos.get(position).isSelect()){
                    viewHolder.shadowIV.setVisibility(View.GONE);
                    viewHolder.checkBox.setImageResource(R.mipmap.publisher_checkbox_default_select);
                }else{
                    FrameLayout.LayoutParams layoutp = (FrameLayout.LayoutParams) viewHolder.shadowIV.getLayoutParams();
                    if(layoutp != null){
                        layoutp.height = gvLength;
                        layoutp.width = gvLength;
                        viewHolder.shadowIV.setLayoutParams(layoutp);
                    }
                    viewHolder.shadowIV.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setImageResource(R.mipmap.publisher_checkbox_select);
                }
                String tempUrl =ImageDownloader.Scheme.FILE.wrap(imageInfos.get(position).getImgUrl());
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.mipmap.imageloader_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage(tempUrl,viewHolder.photoIV,options,null);
            }else{
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.shadowIV.setVisibility(View.GONE);
                // A recycled view may still have a pending load for an earlier photo; cancelling
                // it keeps that image from replacing the camera icon.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.photoIV);
                viewHolder.photoIV.setImageResource(R.mipmap.tackphoto);
            }
            return convertView;
        }

    }
    private class ViewHolder{
        ImageView photoIV;
        ImageView checkBox;
        ImageView shadowIV;
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 8 dp at density 1.33 gives
        // 10.64, plus 0.5 is 11.14, so 11 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle_tv:
                finish();
                break;
            case R.id.config_tv:
                onConfigClick();
                break;
            case R.id.thumb_title_tv:
                bucketTitleTVOnClick();
                break;
        }
    }

    private void onConfigClick(){
        Intent intent = new Intent();
        // Serialises the selected items as JSON; the caller gets RESULT_OK even when nothing is
        // selected.
        intent.putExtra("select_images",ParseJsonToObject.getJsonFromObjList(selectImageInfos).toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void bucketTitleTVOnClick(){
        // Toggles the album list with slide animations; a list in any other state, such as
        // INVISIBLE, is left as it is.
        if(bucketLV.getVisibility() == View.GONE){
            Animation translateAnimation = AnimationUtils.loadAnimation(this,R.anim.bucket_in);
            bucketLV.clearAnimation();
            bucketLV.setAnimation(translateAnimation);
            bucketLV.setVisibility(View.VISIBLE);
        }else if(bucketLV.getVisibility() == View.VISIBLE){
            Animation translateAnimation = AnimationUtils.loadAnimation(this,R.anim.bucket_out);
            bucketLV.clearAnimation();
            bucketLV.setAnimation(translateAnimation);
            bucketLV.setVisibility(View.GONE);
        }
    }
    class MyImageItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Grid positions index imageInfoList directly because it is the same list the adapter
            // shows, seed entry included.
            if(!imageInfoList.get(position).isAddPhoto()){
                // Deselecting is always allowed; List.remove finds the object by equals.
                if(imageInfoList.get(position).isSelect()){
                    imageInfoList.get(position).setSelect(false);
                    selectImageInfos.remove(imageInfoList.get(position));
                    gridAdapter.notifyDataSetChanged();
                }else{
                    // Checked only on new picks: with three selected, a fourth tap shows the toast
                    // and changes nothing.
                    if(selectImageInfos.size() == MAX_NUM){
                        Toast.makeText(ImagesGalleryActivity.this,"最多能够选择3张照片",Toast.LENGTH_LONG).show();
                    }else{
                        imageInfoList.get(position).setSelect(true);
                        selectImageInfos.add(imageInfoList.get(position));
                        if(gridAdapter != null){
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }else{
                if (ContextCompat.checkSelfPermission(ImagesGalleryActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // This only asks for the permission; the camera opens on a later tap on the
                    // entry once it is granted.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    //已授予权限--打开相机
                }else{
                    startCamera();
                }
            }
        }
    }
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same name is used for every capture in this instance, so onActivityResult finds the
        // photo under it.
        File mImgeFile = new File(CommonConstants.CNADMART_IMAGES, CAMERA_FILE_NAME);
        if(mImgeFile != null){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(ImagesGalleryActivity.this, this.getApplicationContext().getPackageName()
                        + ".provider", mImgeFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }else {
                Uri uri = Uri.fromFile(mImgeFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }

        }else{
            Toast.makeText(this, "打开相机异常，请重试！", Toast.LENGTH_SHORT).show();
        }

    }
    class BucketItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            // Row 0 is the all-images entry, so album rows are shifted by one against bucketInfos:
            // row 3 selects bucketInfos.get(2).
            if(position == 0){
              // The click arrives on the UI thread, so runOnUiThread runs the block at once.
              runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      // "0" is the value ImageLoaderTask treats as no album filter.
                      ImageLoaderTask.setSelectBucketId("0");
                      bucketTitleTV.setText("全部图片");
                      loadImages();
                      // The list is visible when a row is tapped, so this toggle hides it again.
                      bucketTitleTVOnClick();
                  }
              });
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The static filter is set before loadImages, whose new task reads it when
                        // it runs.
                        ImageLoaderTask.setSelectBucketId(bucketInfos.get(position-1).bunketId);
                        bucketTitleTV.setText(bucketInfos.get(position-1).bunketName);
                        loadImages();
                        bucketTitleTVOnClick();
                    }
                });
            }
        }
    }
}
