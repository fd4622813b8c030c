/*
 * Runs the refund request screen for one order: it takes an amount and a barcode from the
 * launching intent, collects a reason and up to three photos, and sends them to the order service.
 * The photo grid and this activity share one list whose index 0 is always an add-photo
 * placeholder. Tapping the placeholder opens the gallery picker, and tapping a photo opens a
 * single-image viewer. Both replies return through onActivityResult, which edits the list and
 * redraws the grid. Submitting scales and Base64-encodes every photo after the placeholder and
 * posts them with the reason and barcode.
 */
package com.example.guangpinhui.shpmall.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ImageInfo;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *退款退货页面
 */
public class OrderRefundActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View
        .OnClickListener, AdapterView.OnItemClickListener {

    /**
     * REQUEST_CODE_IMAGES tags the single-image viewer, whose reply may delete a photo;
     * REQUEST_CODE_IMAGES_GALLERY tags both the picker and the storage permission request.
     */
    private static final int REQUEST_CODE_IMAGES = 77;
    private static final int REQUEST_CODE_IMAGES_GALLERY = 7;

    /**
     * Side length in pixels of one grid cell, computed once in onCreate and handed to the adapter.
     */
    private int gvLength;
    /**
     * Refund amount text from the "PICE" extra, shown in both amount views with the 元 suffix.
     */
    private String pice;
    private String content;
    private String BarCode;
    /**
     * Shared with mImageInfoAdapter, so every change here must be followed by
     * notifyDataSetChanged; entry 0 is the placeholder and real photos follow it.
     */
    private List<ImageInfo> mImageInfoList;

    private AppTitleBar mAppTitleBar;
    private EditText mRefundContent;
    private GridView mGridImage;
    private TextView mRefundPice, mRefundPiceTwo;
    private Button mSubmintRefund;
    private ImageInfoAdapter mImageInfoAdapter;

    private ProgressDialog mProgressDialog;
    private static final int REQUEST_CODE_LOCAL = 777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        DisplayMetrics matrix = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(matrix);
        // Four columns with four 10dp gaps, e.g. a 1080px screen at density 3 gives dip2px(10)=30
        // and (1080-120)/4=240px per cell.
        gvLength = (matrix.widthPixels - dip2px(10) * 4) / 4;
        pice = getIntent().getStringExtra("PICE");
        BarCode = getIntent().getStringExtra("BARCODE");
        initView();
        mImageInfoList = new ArrayList<ImageInfo>();
        // The placeholder goes in first so picked photos are always appended after it.
        mImageInfoList.add(new ImageInfo(true));
        mImageInfoAdapter = new ImageInfoAdapter(this, mImageInfoList, gvLength);
        mGridImage.setAdapter(mImageInfoAdapter);

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10dp at density 2.75 gives
     * 27.5+0.5, truncated to 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar)findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mRefundContent = (EditText)findViewById(R.id.refund_content);
        mGridImage = (GridView)findViewById(R.id.grid_image);
        mGridImage.setOnItemClickListener(this);
        mRefundPice = (TextView)findViewById(R.id.refund_pice);
        mRefundPiceTwo = (TextView)findViewById(R.id.refund_pice_two);
        mSubmintRefund = (Button)findViewById(R.id.submint_refund);
        mSubmintRefund.setOnClickListener(this);
        mRefundPice.setText(pice + "元");
        mRefundPiceTwo.setText(pice + "元");
    }

    @Override
    public void onTitleClick(int type) {
        // Only type 0 is handled, and it closes the screen; other title events are ignored.
        switch (type) {
        case 0:
            finish();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submint_refund://提交
            content = mRefundContent.getText().toString().trim();
            // The size includes the placeholder, so more than 4 entries means more than three
            // photos.
            if (mImageInfoList.size() > 4) {
                Toast.makeText(this, getString(R.string.publish_circle_images_tip), Toast.LENGTH_SHORT).show();
            } else {
               submitRefund(1);
            }
            break;
        }
    }

    /**
     * Callers pass 1 so the placeholder at index 0 is not encoded; the progress dialog is created
     * once and reused on later submits.
     */
    private void submitRefund(int index){
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        // Every entry from index on is scaled and encoded, and the encodings go with the request
        // joined by commas. A path whose file no longer exists is skipped, and the request is
        // still sent.
        String pics = "";
        for (int i = index; i < mImageInfoList.size(); i++){
            File tmpFile = new File(mImageInfoList.get(i).getImgUrl());
            if (tmpFile != null && tmpFile.exists()) {
                Uri outputFileUri = Uri.fromFile(tmpFile);
                Bitmap mBitmap = CommonUtility.getScalingBitmap(outputFileUri, this);
                pics += CommonUtility.encodeTobase64(mBitmap) + ",";

            }
        }

        // pics is empty when there are no usable photos, and otherwise every encoding ends with a
        // comma; the reason is the trimmed text read at tap time.
        ShopCarService.getInstance().getOrderBackPay(BarCode, content, pics, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Toast.makeText(OrderRefundActivity.this, "退款成功,请等候商家处理", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(OrderRefundActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed replies change nothing.
        if(resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_IMAGES_GALLERY){
                // The picker replies either with a JSON list of chosen images under
                // "select_images" or, when isTakePhoto is set, with one camera file path under
                // "images_path".
                if (!data.getBooleanExtra("isTakePhoto",false)) {
                    try {
                        List<ImageInfo> infos = ParseJsonToObject.getObjectList(ImageInfo.class,
                                new JSONArray(data.getStringExtra("select_images")));
                        mImageInfoList.addAll(infos);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    File tmpFile = new File(data.getStringExtra("images_path"));

                    if (tmpFile != null && tmpFile.exists()) {
                        // A camera shot is only added if its file exists on disk.
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImgUrl(tmpFile.getPath());
                        imageInfo.setBunketName("Cnadmart");
                        imageInfo.setSelect(true);
                        mImageInfoList.add(imageInfo);
                    }
                }

                if (mImageInfoList.size() > 4) {
                    // Entries are dropped from the end, so the placeholder survives; e.g.
                    // [placeholder, a, b] plus picked [c, d, e] is six entries, and d and e are
                    // removed to leave four.
                    while (mImageInfoList.size() > 4) {
                        mImageInfoList.remove(mImageInfoList.size() - 1);
                    }
                    Toast.makeText(this, "最多3张照片哦", Toast.LENGTH_SHORT).show();
                }
                mImageInfoAdapter.notifyDataSetChanged();

            }
            if (requestCode == REQUEST_CODE_IMAGES) {
                // The viewer marks a deletion with isImageDel and returns the grid position it was
                // opened with.
                if (data.getBooleanExtra("isImageDel", false)) {
                    int position = data.getIntExtra("position", 0);
                    mImageInfoList.remove(position);
                    mImageInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ImageInfo imageInfo = mImageInfoList.get(position);
        // A real photo opens the viewer, and the placeholder opens the picker.
        if (!imageInfo.isAddPhoto()) {
            Intent intent = new Intent(this, ImageSingleActivity.class);
            // The position is sent along so a delete reply can name the entry to remove.
            intent.putExtra("imageInfo", ParseJsonToObject.getJsonFromObj(imageInfo).toString());
            intent.putExtra("position", position);
            startActivityForResult(intent, REQUEST_CODE_IMAGES);
        } else {
                     /* 校验权限 */
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this,
                        ImagesGalleryActivity.class);
                // The current list is passed so the picker sees what is already chosen.
                intent.putExtra("imageInfoList", ParseJsonToObject.getJsonFromObjList(mImageInfoList).toString());
                startActivityForResult(intent, REQUEST_CODE_IMAGES_GALLERY);
            } else {
                // The picker is not opened on this tap; only the storage permission is requested.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_IMAGES_GALLERY);
            }
        }
    }
}
