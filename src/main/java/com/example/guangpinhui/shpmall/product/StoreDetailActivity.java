/*
 * Shows one shop's page: a header, a fan count, an image carousel and three product grids, all
 * filled from a single store-detail request keyed by the USERCODE extra. onCreate binds the views,
 * starts the request behind a progress dialog, then attaches each grid to an adapter that shares
 * its list with this activity. The success callback parses the reply into info, feeds the carousel
 * and header, appends to the three shared lists and notifies the adapters. The chat title action
 * and the follow button both read info, so they do nothing until that callback has run.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.EntityInfo;
import com.example.guangpinhui.shpmall.entity.ListSaleDatalist;
import com.example.guangpinhui.shpmall.entity.StoreInfo;
import com.example.guangpinhui.shpmall.entity.listAlldatalist;
import com.example.guangpinhui.shpmall.entity.listComDatalist;
import com.example.guangpinhui.shpmall.product.adapter.StoreAllAdapter;
import com.example.guangpinhui.shpmall.product.adapter.StoreComAdapter;
import com.example.guangpinhui.shpmall.product.adapter.StoreSaleAdapter;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;
import com.example.guangpinhui.shpmall.widget.ImagesScroll;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 店铺详情
 */

public class StoreDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, View.OnClickListener {

    private AppTitleBar mAppTitleBar;

    private ImageView mStoreDetailHead;
    private TextView mStoreDetailname;
    private TextView mStoreDetailNumber;
    private TextView mStoreFansNumber;
    private TextView mStoreFollow;
    private GridViewForScrollView mStoreGood;
    private GridViewForScrollView mStoreNewest;
    private GridViewForScrollView mStoreAll;


    private ImagesScroll mStorePager;
    private LinearLayout mStorePagerPoint;

    private StoreSaleAdapter adapter;
    private StoreAllAdapter AllAdapter;
    private StoreComAdapter mComAdapter;
    private ProgressDialog mProgressDialog;

    /**
     * Each list is the same object its adapter holds, so appending here and then calling
     * notifyDataSetChanged is how the grids refresh.
     */
    private List<listAlldatalist> mAllList;
    private List<ListSaleDatalist> mList;
    private List<listComDatalist> mListCom;

    private String userCode;
    private String shopName;
    /**
     * Parsed store detail. It stays null until the request succeeds, and for good if it fails; the
     * null checks in onTitleClick and getCollectionShop test exactly this.
     */
    private StoreInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        userCode = getIntent().getStringExtra("USERCODE");
        shopName = getIntent().getStringExtra("SHOPNAME");
        // The dialog is created once and reused; either callback of the detail request dismisses
        // it.
        if (null == mProgressDialog) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // Views must be bound before the request starts, because its callbacks write to them.
        initView();
        getStoreDetail();

        // These lists and adapters are created after the request has been sent, and the success
        // callback appends to them, so they must exist by the time that callback is delivered.
        mList = new ArrayList<>();
        adapter = new StoreSaleAdapter(StoreDetailActivity.this, mList);
        mStoreGood.setAdapter(adapter);

        mAllList = new ArrayList<>();
        AllAdapter = new StoreAllAdapter(StoreDetailActivity.this, mAllList);
        mStoreAll.setAdapter(AllAdapter);

        mListCom = new ArrayList<>();
        mComAdapter = new StoreComAdapter(StoreDetailActivity.this, mListCom);
        mStoreNewest.setAdapter(mComAdapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);


        mStoreDetailHead = (ImageView) findViewById(R.id.store_detail_head);
        mStoreDetailname = (TextView) findViewById(R.id.store_detail_name);
        mStoreDetailNumber = (TextView) findViewById(R.id.store_detail_number);
        mStoreFansNumber = (TextView) findViewById(R.id.store_fans_number);
        mStoreFollow = (TextView) findViewById(R.id.store_follow);
        mStoreFollow.setOnClickListener(this);

        mStoreGood = (GridViewForScrollView) findViewById(R.id.store_good);

        mStoreNewest = (GridViewForScrollView) findViewById(R.id.store_newest);

        mStoreAll = (GridViewForScrollView) findViewById(R.id.store_all);
        mStorePager = (ImagesScroll) findViewById(R.id.store_pager);
        mStorePagerPoint = (LinearLayout) findViewById(R.id.store_pager_point);


    }

    private void initData(EntityInfo entity) {
        ImageLoaderUtility.displayImage(this, "http://www.mall.example/system/general/uploadfile/loadimagemin/" + entity.getShopHead(), mStoreDetailHead);

        mStoreDetailname.setText(entity.getShopName());
        mStoreDetailNumber.setText(entity.getName());
        // A missing or empty count shows as 0 instead of a blank field.
        if (null == entity.getCollectionNum() || CommonUtility.isEmpty(entity.getCollectionNum())) {
            mStoreFansNumber.setText("0");
        } else {
            mStoreFansNumber.setText(entity.getCollectionNum());
        }
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the screen. Type 1 opens a one-to-one chat with the shop's user code,
        // which is set only once the detail request has succeeded; until then it does nothing.
        switch (type) {
            case 0:
                finish();
                break;

            case 1:
                if (info == null) {
                    break;
                }
                Intent intent = new Intent(StoreDetailActivity.this, ECChatActivity.class);
                intent.putExtra("userId", info.getShopusercode());
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                this.startActivity(intent);
                break;
        }
    }

    private void getStoreDetail() {
        ProductService.getInstance().getStoreDetail(userCode, new CallBack() {
            @Override
            public void onSuccess(String result, String message) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                info = gson.fromJson(result, StoreInfo.class);
                // The slide field is a comma-separated list of image names; for example "a,b,c"
                // gives three carousel pages.
                String[] sourceStrArray = info.getSlideImage().split(",");//轮播图
                ininViewPagerData(sourceStrArray);
                initData(info.getEntity());
                // Sale items go to the store_good grid, the full list to store_all and list_com to
                // store_newest. addAll appends, so the lists start empty and are filled once.
                mList.addAll(info.getList_sale().getDatalist());
                mAllList.addAll(info.getList().getDatalist());
                mListCom.addAll(info.getList_com().getDatalist());
                adapter.notifyDataSetChanged();
                AllAdapter.notifyDataSetChanged();
                mComAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // On failure info stays null, so chat and follow stay inert, and the server
                // message is shown as a toast.
                mProgressDialog.dismiss();
                Toast.makeText(StoreDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one center-cropped ImageView per image name, loading each from the upload image path.
     * It then hands them to the carousel together with the dot layout and the on and off dot
     * drawables.
     */
    private void ininViewPagerData(String[] imagead) {
        List<View> mListImageViews = new ArrayList<View>();
        for (String image : imagead) {
            // 设置 ImageView
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(this, "http://www.mall.example/system/general/uploadfile/loadimagemin/" + image, imageView);
            mListImageViews.add(imageView);
        }
        // 启动轮播
        mStorePager.start(this, mListImageViews, 3000, mStorePagerPoint, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        // Dots are shown only when there is more than one page. With a single page they are
        // hidden, but INVISIBLE still keeps their space in the layout.
        if (mListImageViews.size() > 1) {
            mStorePagerPoint.setVisibility(View.VISIBLE);
        } else {
            mStorePagerPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_follow:
                // Following needs a signed-in user. Otherwise the login screen opens, and the
                // follow is not retried when it closes, so the user must tap again.
                if (isLogin()) {
                    getCollectionShop();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 添加店铺关注，店铺详情取到之前不发送
     */
    private void getCollectionShop() {
        if (info == null) {
            return;
        }
        ProductService.getInstance().getCollectionShop(info.getShopusercode(), new SpecialBack() {
            @Override
            public void onSuccess(String message) {
                // The new count comes from the value loaded with the detail, not from the
                // displayed text: "12" becomes 13, and a null or empty value becomes 1. A
                // non-numeric value makes Integer.parseInt throw.
                String collectionNum = info.getEntity().getCollectionNum();
                int num = (null == collectionNum || CommonUtility.isEmpty(collectionNum)) ? 0 : Integer.parseInt(collectionNum);
                num++;
                mStoreFansNumber.setText("" + num);
                Toast.makeText(StoreDetailActivity.this, "添加关注成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String msg) {
                // Only a toast is shown; the displayed count is left unchanged.
                Toast.makeText(StoreDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
