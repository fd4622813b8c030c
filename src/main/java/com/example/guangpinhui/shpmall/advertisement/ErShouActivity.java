/*
 * Lets the user publish a second-hand item through six text fields, a photo picker and a submit
 * button. Images from the picker or the camera accumulate in mImageInfoList through
 * onActivityResult. On submit, getContent checks the fields in a fixed order. Only if all checks
 * pass does doUpload send the text and images as one multipart Volley request. A progress dialog
 * covers the request and is dismissed either way. Success also closes the screen, while an error
 * leaves the form filled in so it can be sent again.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.MultipartRequest;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 发布二手页面
 */
public class ErShouActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    // 声明onActivityResult的RequestCode
    private static final int REQUEST_CODE_IMAGES_GALLERY = 7;
    // 标题栏变量
    private AppTitleBar mAppTitleBar;
    // 用户输入的框
    private EditText mErShouName, mErShouDegree, mErShouMoney, mErShouPhone, mErShouTitle, mErShouContent;
    // 按钮
    private Button mSendOk;
    // 选中的图片集合
    private List<ImageInfo> mImageInfoList;
    /**
     * The dialog is created on the first upload and reused for later attempts. Both response
     * callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershou);
        // 实例化图片集合
        mImageInfoList = new ArrayList<>();
        // 调用初始化方法
        initView();
    }

    /**
     * 实例化控件
     */
    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mErShouName = (EditText) findViewById(R.id.ershou_input_name);
        mErShouDegree = (EditText) findViewById(R.id.ershou_input_degree);
        mErShouMoney = (EditText) findViewById(R.id.ershou_input_money);
        mErShouPhone = (EditText) findViewById(R.id.ershou_input_phone);
        mErShouTitle = (EditText) findViewById(R.id.ershou_input_title);
        mErShouContent = (EditText) findViewById(R.id.ershou_input_content);
        findViewById(R.id.ershou_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is JiaoLiuActivity, started with type "二手图片". Its result comes back
                // under REQUEST_CODE_IMAGES_GALLERY.
                Intent intent = new Intent(ErShouActivity.this, JiaoLiuActivity.class);
                intent.putExtra("type", "二手图片");
                startActivityForResult(intent, REQUEST_CODE_IMAGES_GALLERY);
            }
        });
        mSendOk = (Button) findViewById(R.id.ershou_ok);
        mSendOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContent();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code is handled, so cancelling the picker changes
        // nothing. isTakePhoto separates a gallery pick, sent as a JSON array in select_images,
        // from a single camera shot, sent as a file path in images_path.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGES_GALLERY) {
                boolean isTakePhoto = data.getBooleanExtra("isTakePhoto", false);
                if (!isTakePhoto) {
                    // 解析选中图片的json数组
                    try {
                        List<ImageInfo> list = ParseJsonToObject.getObjectList(ImageInfo.class, new JSONArray(data.getStringExtra("select_images")));
                        // Appends to the list, so repeated picks accumulate and are not
                        // de-duplicated. A JSON parse failure is only logged and leaves the list
                        // as it was. Each pick starts with the picker's add tile; only the first
                        // one is kept, at index 0, which the upload skips.
                        if (!mImageInfoList.isEmpty()) {
                            list.remove(0);
                        }
                        mImageInfoList.addAll(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A camera photo is kept only if its file exists. It is stored by its path
                    // with the bucket name Cnadmart, marked selected and appended after any
                    // earlier picks, with no add tile removed.
                    File tmpFile = new File(data.getStringExtra("images_path"));
                    if (tmpFile != null && tmpFile.exists()) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setImgUrl(tmpFile.getPath());
                        imageInfo.setBunketName("Cnadmart");
                        imageInfo.setSelect(true);
                        mImageInfoList.add(imageInfo);
                    }
                }
            }
        }
    }

    /**
     * 判断用户输入内容是否为空并提示用户
     */

    private void getContent() {
        String ershouName = mErShouName.getText().toString();
        String ershouDegree = mErShouDegree.getText().toString();
        String ershouMoney = mErShouMoney.getText().toString();
        String ershouPhone = mErShouPhone.getText().toString();
        String ershouTitle = mErShouTitle.getText().toString();
        String ershouContent = mErShouContent.getText().toString();
        // The checks run in this order and stop at the first failure, which shows one toast and
        // skips the upload. For example, a filled name with an empty degree shows only the degree
        // prompt. The phone is checked for emptiness before its format, so an empty phone gets the
        // contact prompt rather than the format prompt.
        if (CommonUtility.isEmpty(ershouName)) {
            Toast.makeText(this, "请输入产品名称", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(ershouDegree)) {
            Toast.makeText(this, "请输入新旧程度", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(ershouMoney)) {
            Toast.makeText(this, "请输入转让价格", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(ershouPhone)) {
            Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtility.isPhoneNumberValid(ershouPhone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(ershouTitle)) {
            Toast.makeText(this, "请输入产品标题", Toast.LENGTH_SHORT).show();
        } else if (CommonUtility.isEmpty(ershouContent)) {
            Toast.makeText(this, "请输入产品详情", Toast.LENGTH_SHORT).show();
        } else {
            // The arguments follow doUpload's parameter order, with price first and degree last.
            // They do not follow the order of the fields on the form.
            doUpload(ershouMoney, ershouName, ershouPhone, ershouTitle, ershouContent, ershouDegree);
        }

    }


    private void doUpload(String ershouMoney, String ershouName, String ershouPhone, String ershouTitle, String ershouContent, String ershouDegree) {
        // The dialog is shown before the request is queued and stays up until one of the two
        // callbacks dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        List<File> mFileList = new ArrayList<File>();
        // The loop starts at 1. For example, with three entries (tile, a.jpg, b.jpg) only a.jpg
        // and b.jpg are sent, and with one or zero entries the request carries no files.
        for (int i = 1; i < mImageInfoList.size(); i++) {
            File f = new File(mImageInfoList.get(i).getImgUrl());
            if (f != null) {
                mFileList.add(f);
            }
        }
        // The text fields go out under the keys productprice, productname, phone, title, content
        // and extent, with extent holding the degree.
        Map<String, String> map = new HashMap<String, String>();
        map.put("productprice", ershouMoney);
        map.put("productname", ershouName);
        map.put("phone", ershouPhone);
        map.put("title", ershouTitle);
        map.put("content", ershouContent);
        map.put("extent", ershouDegree);
        // The files are sent under the part name "file" along with the map. Volley delivers both
        // listeners on the main thread, so they can show toasts and finish directly.
        MultipartRequest request = new MultipartRequest(ServiceAPI.WEB_API_CUSTOMER_SENDHAND, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressDialog.dismiss();
                Toast.makeText(ErShouActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
                Toast.makeText(ErShouActivity.this, "发布失败 = " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, "file", mFileList, map);
        // The initial timeout is 500000 ms, which is 500 seconds, with Volley's default retry
        // count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        GuangPinHuiApplication.getRequestQueue().add(request);
        // The request goes onto the shared queue held by GuangPinHuiApplication, and start() is
        // called on that queue after the add.
        GuangPinHuiApplication.getRequestQueue().start();
    }

    /**
     * 标题栏回调方法
     *
     * @param type 点击位置类型
     */
    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the screen. Type 1 is accepted and does nothing, and any other value is
        // ignored as well.
        switch (type) {
            case 0:
                finish();
                break;
            case 1:
                break;
        }
    }
}
