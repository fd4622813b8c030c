/*
 * Shows a logistics screen for an order. onCreate reads an image code from the "ORDER" extra and
 * binds the layout's views. It then loads the product thumbnail from that code and attaches a
 * LogisticsAdapter to the logistics list. Only the title bar is wired for input, and its back
 * action closes the screen.
 */
package com.example.guangpinhui.shpmall.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.order.adapter.LogisticsAdapter;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.CircleImageView;

/**
 * 订单物流
 */
public class OrderLogisticsActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private AppTitleBar mAppTitleBar;                                       //标题
    private ImageView mLogisticsProductHead;                                //商品图片
    private TextView mLogisticsState;                                       //物流状态
    private TextView mLogisticsCarrier;                                     //承运人
    private TextView mLogisticsNumber;                                      //运单号
    private TextView mLogisticsPhone;                                       //联系电话
    private CircleImageView mLogisticsHead;                                 //承运人头像
    private TextView mLogisticsCarrierTwo;                                  //承运人姓名
    private ListView mLogisticsListview;                                    //物流信息
    private TextView mListTips;                                             //列表提示
    private LogisticsAdapter adapter;                                       //适配器
    /**
     * Image code taken from the launching intent, used only to build the thumbnail path.
     */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics);
        // This extra holds the product's image code rather than an order object, and it must be
        // read before initData, which appends it to the thumbnail path.
        imageCode = getIntent().getStringExtra("ORDER");
        initView();
        initData();
        // The adapter is built after initView because the list view must already be found; no data
        // is handed to it here, only the context.
        adapter = new LogisticsAdapter(this);
        mLogisticsListview.setAdapter(adapter);
    }

    private void initData() {
        // Uses the same fixed thumbnail path as the evaluate screen, with the image code appended
        // to it.
        ImageLoaderUtility.displayImage(this, "http://img.example/system/general/uploadfile/loadimagemin/" + imageCode, mLogisticsProductHead);

    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mLogisticsProductHead = (ImageView) findViewById(R.id.logistics_product_head);
        mLogisticsState = (TextView) findViewById(R.id.logistics_state);
        mLogisticsCarrier = (TextView) findViewById(R.id.logistics_carrier);
        mLogisticsNumber = (TextView) findViewById(R.id.logistics_number);
        mLogisticsPhone = (TextView) findViewById(R.id.logistics_phone);
        mLogisticsHead = (CircleImageView) findViewById(R.id.logistics_head);
        mLogisticsCarrierTwo = (TextView) findViewById(R.id.logistics_carrier_two);
        mLogisticsListview = (ListView) findViewById(R.id.logistics_listview);
        mListTips = (TextView) findViewById(R.id.list_tips);
    }

    /**
     * 标题栏
     */
    @Override
    public void onTitleClick(int type) {
        // Only type 0, the back action, is handled; any other title event is ignored.
        switch (type) {
            case 0:
                finish();
                break;
        }
    }
}
