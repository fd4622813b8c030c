/*
 * Shows one product's detail screen for the code passed in the "CODE" intent extra. Each resume
 * fetches the detail through ProductService, parses it with Gson into mProductDetail, and fills
 * the header, price, comment, shop and tab sections from it. A BabyPopWindow is rebuilt after each
 * load and reports the chosen package code, spec, pice and quantity back through OnPopWindowClick,
 * which then adds to the cart, opens the order screen or only closes, depending on the MARK value
 * set by the button that opened it. Cart, favourite, chat and buy actions each check login and
 * open LoginActivity otherwise; sharing uses the Umeng share board, whose API is also called from
 * the result, save-state and destroy hooks.
 */
package com.example.guangpinhui.shpmall.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.BaseInfo;
import com.example.guangpinhui.shpmall.entity.DataList;
import com.example.guangpinhui.shpmall.entity.ListWithPackageInfo;
import com.example.guangpinhui.shpmall.entity.NumInfo;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.entity.ShopCarEntity;
import com.example.guangpinhui.shpmall.entity.ShopComment;
import com.example.guangpinhui.shpmall.entity.ShopInfo;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.example.guangpinhui.shpmall.widget.MyScrollView;
import com.example.guangpinhui.shpmall.widget.scrollcontainer.ScrollViewContainer;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own listener for the title bar, the auto-scrolling container, view clicks, the
 * scroll view and the spec pop window, so every callback below reads and writes the same fields.
 */
public class ProductDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, ScrollViewContainer.OnAutoScrollComplateListener, View.OnClickListener, MyScrollView.OnScrollListener, BabyPopWindow.OnPopWindowClickListener {

    //商品详情界面滑动容器
    private ScrollViewContainer mScrollViewContainer;

    //滚动图片
    private ImageView mScroll;
    /**
     * Only click type 0 is handled, and it finishes the screen.
     */
    private AppTitleBar mCommonTitle;
    //点
    private LinearLayout mDot;
    //名称
    private TextView mProductDetailName;
    //卖点
    private TextView mProductSellingPoint;
    //价格
    private TextView mProductPice;
    //原价
    private TextView mYuanPice;
    //配货数量
    private TextView mTotalNumber;
    //库存数量
    private TextView mInventoryNumber;
    //销量
    private TextView mXiaoLiang;
    //选择颜色
    private TextView mTvColor;
    //数量
    private TextView mTvNumber;
    /**
     * Tapping this row opens the spec window in select-only mode (MARK 2), so confirming there
     * just stores the choice.
     */
    private LinearLayout mSelectType;
    /**
     * Reports each scroll offset to onScroll, which pins or unpins the detail tab bar.
     */
    private MyScrollView myScrollView;
    //用户评论数量
    private TextView mCommontNumber;
    //用户评论信息
    private LinearLayout mLinearCommont;
    //评论人头像
    private CircleImageView mCommontHead;
    //评论人姓名
    private TextView mCommontName;
    //评论内容
    private TextView mCommontContext;
    //评论时间
    private TextView mCommontTime;
    //评论商品类型
    private TextView mCommontType;
    //全部评论
    private TextView mAllComment;
    //查看全部配置/配置明细/购买流程
    private RadioGroup mGroupDetail;
    /**
     * The three tab buttons register this activity as click listener, but onClick has no case for
     * their ids; the tab switch itself comes from the group's checked-change listener set in
     * initBottomView.
     */
    private RadioButton mVehicleDescription;
    private RadioButton mConfigurationDetails;
    private RadioButton mPurchaseFlow;
    //配置详情布局文件
    private LinearLayout mItemTable;
    //商品详情
    private ProductDetailInfo mProductDetail;
    //车辆说明
    private Fragment mVehicleDescriptionFragment;
    //配置明细
    private Fragment mConfigurationDetailsFragment;
    //购买流程
    private Fragment mCarProcessFragment;
    //商家布局
    private LinearLayout mLinearStop;
    /**
     * Tapping the store row opens StoreDetailActivity with the shop's user code and name.
     */
    private LinearLayout mLinearStore;
    /**
     * mBoutiqueMore and mLinearOne are the two parents that onScroll moves mItemTable between:
     * mBoutiqueMore is its place in the page, mLinearOne the pinned spot.
     */
    private RelativeLayout mBoutiqueMore;
private RelativeLayout mLinearOne;
    //店铺图像
    private ImageView mStoreHead;
    //店铺名称
    private TextView mStoreName;
    //店铺描述
    private TextView mStoreDescribe;
    //商家的宝贝数
    private TextView mBabyNumber;
    //店铺关注数
    private TextView mAttentionNumber;
    //店铺匹配评分
    private TextView mNumberOne;
    //店铺服务评分
    private TextView mNumberTwo;
    //店铺快递评分
    private TextView mNumberThree;
    //选择计量单位
    private LinearLayout mAllchoiceLayout = null;
    //底部聊天图标
    private ImageView mChat;
    //底部收藏图标
    private ImageView mCollect;
    //底部购物车图标
    private ImageView mShopCart;
    //加入购物车
    private Button mBuyShop;
    //立即购买
    private Button mConfirmPurchase;
    //加入购物车的总数
    private TextView mShopNumber;
    //分享
    private TextView mImageShare;
    //立即抢购
    private LinearLayout mLinearQiang;
    //抢购价格
    private TextView mQiangPice;
    private TextView mQiangPiceTwo;

    /**
     * Product code from the launching intent; it is sent as the barcode of the detail query and
     * builds the shared web link.
     */
    private String code;
    /**
     * Screen size read once in initView; only the height is used, to place the spec window near
     * the bottom of the screen.
     */
    private int mWidthPixels;
    private int mHeightPixels;
    /**
     * Last cart count parsed by getShopNumber.
     */
    private NumInfo numInfo;
    /**
     * Scroll offset at which the tab bar gets pinned; measured in onWindowFocusChanged and 0
     * before the first focus.
     */
    private int searchLayoutTop;
    /**
     * Text of the chosen spec; null means nothing chosen yet, which makes the cart and buy buttons
     * open the spec window instead of acting. onResume resets it to null.
     */
    private String mSpec;
    /**
     * Quantity to buy; 1 until the spec window reports a count.
     */
    private int mNumber = 1;
    /**
     * Pice string reported by the spec window; passed on to the order screen by doBuy.
     */
    private String mPice;
    /**
     * Package code of the chosen spec; sent as packagecode when adding to the cart and as the
     * "CODE" extra of the order screen.
     */
    private String barCode;
//加进度
private ProgressDialog mProgressDialog;

    /**
     * Which button opened the spec window: 0 add to cart, 1 buy now, 2 select only. Set in onClick
     * before showing the window and read in OnPopWindowClick when the user confirms. It is a
     * static field, held by the class rather than by each screen.
     */
    private static int MARK =0 ;
    /**
     * Replaced on every successful load by initPopupWindow, so it is null until the first detail
     * arrives; onClick blocks the buttons that use it until then.
     */
    private BabyPopWindow popWindow;

    /**
     * Views are bound before anything else so that later callbacks can write to them. The progress
     * dialog shown here stays up until a detail or cart-count callback dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        code = getIntent().getStringExtra("CODE");
        initView();
        if (mProgressDialog==null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // Resizes the window when the soft keyboard opens rather than panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * The product is reloaded on every resume, and the spec and quantity labels are cleared to
     * match mSpec being reset. The cart badge is fetched only for a logged-in user; otherwise
     * it is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getProduct();
        mSpec=null;
        mTvColor.setText(mSpec);
        mTvNumber.setText(null);
        if (isLogin()) {
            getShopNumber();
        }else {
            mShopNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the base part of the detail: cover image built from the image code,
     * title, optional selling point, price, original price and the three counters, then sets both
     * bottom buttons from the goods state.
     */
    private void initData(BaseInfo data) {
        ImageLoaderUtility.displayImage(this, "http://www.shop.example/system/general/uploadfile/loadimagemin/" + data.getCoverimagecode(), mScroll);
        mProductDetailName.setText(data.getGoodstitle());
        if (shouldHideSummary(data.getGoodssummary())) {
            mProductSellingPoint.setVisibility(View.GONE);
        } else {
            mProductSellingPoint.setVisibility(View.VISIBLE);
            mProductSellingPoint.setText(data.getGoodssummary());
        }
        // This price text can be replaced later by initPice or by the pice reported from the spec
        // window.
        mProductPice.setText(data.getGoodsprice() + "元");
        // A null original price hides the field entirely rather than showing an empty label.
        if (data.getOriginalprice() == null) {
            mYuanPice.setVisibility(View.GONE);
        } else {
            mYuanPice.setVisibility(View.VISIBLE);
            mYuanPice.setText(data.getOriginalprice());
        }
        mTotalNumber.setText(data.getTotalnum());
        mInventoryNumber.setText(data.getInventorynum());
        mXiaoLiang.setText(data.getSalenum());
        // Each branch pairs a fixed state code with an enabled flag. The first two disable both
        // buttons, relabel them as not yet on sale or sold out, and show a toast; the third
        // restores the add-to-cart and buy labels and enables the buttons. Any other pair leaves
        // the buttons as they were from the layout or the previous load.
        if (data.getGoodsstatecode().equals("U20150815082751K127000000001R20W4300")&&data.getEnabled().equals("1")) {
            mBuyShop.setText("暂未上架");
            mConfirmPurchase.setText("暂未上架");
mBuyShop.setEnabled(false);
            mConfirmPurchase.setEnabled(false);
            Toast.makeText(this,"亲，商品暂未上架哦，敬请期待！",Toast.LENGTH_SHORT).show();
        }else if(data.getGoodsstatecode().equals("U20150815082751K127000000001R24W8451")&&data.getEnabled().equals("0")){
            mBuyShop.setText("已售完");
            mConfirmPurchase.setText("已售完");
            mBuyShop.setEnabled(false);
            mConfirmPurchase.setEnabled(false);
            Toast.makeText(this,"亲，商品已卖完了哦，非常抱歉！",Toast.LENGTH_SHORT).show();
        }else if (data.getGoodsstatecode().equals("U20150815082751K127000000001R22W4879")&&data.getEnabled().equals("1")) {
            mBuyShop.setText("加入购物车");
            mConfirmPurchase.setText("立即购买");
            mBuyShop.setEnabled(true);
            mConfirmPurchase.setEnabled(true);
        }


    }

    /**
     * The selling-point row is hidden whenever CommonUtility.isEmpty accepts the summary.
     */
    private boolean shouldHideSummary(String str) {
        return (CommonUtility.isEmpty(str));
    }

    /**
     * Looks up every view, registers this activity as the listener for the clickable ones, and
     * records the screen size used to place the spec window.
     */
    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mScrollViewContainer = (ScrollViewContainer) findViewById(R.id.boutique_detail_scroll_container);
        mScrollViewContainer.setOnAutoScrollComplateListener(this);
        mScroll = (ImageView) findViewById(R.id.detail_imagescroll);
        mDot = (LinearLayout) findViewById(R.id.dot);
        mLinearQiang = (LinearLayout) findViewById(R.id.linear_qianggou);
        mQiangPice = (TextView) findViewById(R.id.qiang_pice);
        mQiangPiceTwo = (TextView) findViewById(R.id.qiang_pice_two);
        mProductDetailName = (TextView) findViewById(R.id.product_detail_name);
        mProductSellingPoint = (TextView) findViewById(R.id.product_selling_point);
        mImageShare = (TextView) findViewById(R.id.image_share);
        mImageShare.setOnClickListener(this);
        mProductPice = (TextView) findViewById(R.id.product_pice);
        mYuanPice = (TextView) findViewById(R.id.yuan_pice);
        mTotalNumber = (TextView) findViewById(R.id.total_number);
        mInventoryNumber = (TextView) findViewById(R.id.inventory_number);
        mXiaoLiang = (TextView) findViewById(R.id.xiao_liang);
        mSelectTypeLine = (LinearLayout) findViewById(R.id.select_type_line);
        mSelectType = (LinearLayout) findViewById(R.id.select_type);
        mSelectType.setOnClickListener(this);
        mTvColor = (TextView) findViewById(R.id.tv_color);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(this);
        mCommontNumber = (TextView) findViewById(R.id.commont_number);
        mLinearCommont = (LinearLayout) findViewById(R.id.linear_commont);
        mCommontHead = (CircleImageView) findViewById(R.id.commont_head);
        mCommontName = (TextView) findViewById(R.id.commont_name);
        mCommontContext = (TextView) findViewById(R.id.commont_context);
        mCommontTime = (TextView) findViewById(R.id.commont_time);
        mCommontType = (TextView) findViewById(R.id.commont_type);
        mAllComment = (TextView) findViewById(R.id.all_comment);
        mAllComment.setOnClickListener(this);
        mGroupDetail = (RadioGroup) findViewById(R.id.rg_item_details);
        mVehicleDescription = (RadioButton) findViewById(R.id.vehicle_description);
        mVehicleDescription.setOnClickListener(this);
        mConfigurationDetails = (RadioButton) findViewById(R.id.configuration_details);
        mConfigurationDetails.setOnClickListener(this);
        mPurchaseFlow = (RadioButton) findViewById(R.id.purchase_flow);
        mPurchaseFlow.setOnClickListener(this);
        mItemTable = (LinearLayout) findViewById(R.id.rg_item_table);
        mBoutiqueMore = (RelativeLayout) findViewById(R.id.boutique_dtl_more);
        mLinearOne = (RelativeLayout) findViewById(R.id.linear_one);
        mLinearStop = (LinearLayout) findViewById(R.id.linear_stop);
        mLinearStore = (LinearLayout) findViewById(R.id.linear_store);
        mLinearStore.setOnClickListener(this);
        mStoreHead = (ImageView) findViewById(R.id.store_head);
        mStoreName = (TextView) findViewById(R.id.store_name);
        mStoreDescribe = (TextView) findViewById(R.id.store_describe);
        mBabyNumber = (TextView) findViewById(R.id.baby_number);
        mAttentionNumber = (TextView) findViewById(R.id.attention_number);
        mNumberOne = (TextView) findViewById(R.id.number_one);
        mNumberTwo = (TextView) findViewById(R.id.number_two);
        mNumberThree = (TextView) findViewById(R.id.number_three);
        mChat = (ImageView) findViewById(R.id.chat);
        mChat.setOnClickListener(this);
        mCollect = (ImageView) findViewById(R.id.collection);
        mCollect.setOnClickListener(this);
        mShopNumber = (TextView) findViewById(R.id.shop_number);
        mShopCart = (ImageView) findViewById(R.id.shop_cart);
        mShopCart.setOnClickListener(this);
        mBuyShop = (Button) findViewById(R.id.buy_shop);
        mBuyShop.setOnClickListener(this);
        mConfirmPurchase = (Button) findViewById(R.id.confirm_purchase);
        mConfirmPurchase.setOnClickListener(this);
        mAllchoiceLayout = (LinearLayout) findViewById(R.id.all_choice_layout);

        // Metrics of the default display; mHeightPixels is later reduced by the window's height to
        // get its vertical offset.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
    }

    private LinearLayout mSelectTypeLine;

    /**
     * The result is handed to UMShareAPI as well, so the share SDK receives results from the
     * platform app it launched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(ProductDetailActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the share SDK store its own state in the same bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        UMShareAPI.get(ProductDetailActivity.this).onSaveInstanceState(outState);

    }

    /**
     * Releases the share SDK held for this activity once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(ProductDetailActivity.this).release();
    }

    /**
     * Opens a share board limited to four platforms; the platform the user picks is handled by
     * shareBoardlistener.
     */
    private void openShare() {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE
                };


        new ShareAction(this).setDisplayList(displaylist)
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }

    /**
     * Builds a web share for the picked platform: title from the goods title and price, thumbnail
     * from the cover image, link from the product code, description from the title. It reads
     * mProductDetail, which is set by then because onClick ignores the share button until the
     * detail has loaded.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media != null) {
                String shareContent = "【我在广品会发现了一件不错的商品: " + mProductDetail.getBase().getGoodstitle() + ",广品会价：¥" + mProductDetail.getBase().getGoodsprice() + " 感觉不错，分享一下】";
                UMImage thumb = new UMImage(ProductDetailActivity.this, "http://www.shop.example/system/general/uploadfile/loadimagemin/" + mProductDetail.getBase().getCoverimagecode());
                UMWeb web = new UMWeb("http://www.shop.example/mobile/r/" + code + ".html");
                web.setTitle(shareContent);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(mProductDetail.getBase().getGoodstitle());//描述
                new ShareAction(ProductDetailActivity.this).setPlatform(share_media).withMedia(web)
                        .setCallback(umShareListener).share();
            }
        }
    };
    /**
     * Reports the share outcome as a toast naming the platform; errors also log the throwable's
     * message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(ProductDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ProductDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    //    商品详情
    private void getProduct() {
        // Queries by product code as barcode. On success the parsed detail is stored first,
        // because initPice, initPopupWindow and the shop section read mProductDetail rather than a
        // parameter. The sections are then filled: header, promotion price, spec window, comments,
        // tabs and, only when a shop is present, shop info, ratings and goods count. On error the
        // message is shown in a dialog.
        ProductDetailInfo info = new ProductDetailInfo();
        info.setBarcode(code);
        ProductService.getInstance().getProductDetail(info, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                mProductDetail = gson.fromJson(result, ProductDetailInfo.class);
                initData(mProductDetail.getBase());
                initPice(mProductDetail.getIsact());
                initPopupWindow();
                // The count shows the server's total rows, while initCommot only displays the
                // first entry of the returned list.
                mCommontNumber.setText(String.valueOf(mProductDetail.getAllcommontlist().getTotalrows()));
                initCommot(mProductDetail.getAllcommontlist().getDatalist());
                initBottomView();
                if (mProductDetail.getShop() != null) {
                    mLinearStop.setVisibility(View.VISIBLE);
                    initShop(mProductDetail.getShop());
                    initShopComment(mProductDetail.getShopComment());
                    mBabyNumber.setText(String.valueOf(mProductDetail.getShopgoodsnum()));
                } else {
                    mLinearStop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });
    }


    /**
     * With isact "0" the plain price is shown and the promotion block hidden. With "1" the block
     * is shown and gets the first package whose actprice is non-empty; for packages with actprice
     * null, "88", "99" it shows "88元". If no package has one, mQiangPice keeps its previous text,
     * and any other isact value changes nothing.
     */
    private void initPice(String isact) {
        if (isact.equals("0")) {
            mProductPice.setText(mProductDetail.getBase().getGoodsprice() + "元");
            mLinearQiang.setVisibility(View.GONE);
        } else if (isact.equals("1")) {
            mLinearQiang.setVisibility(View.VISIBLE);
            for (ListWithPackageInfo actpice : mProductDetail.getBarcodeForListWithPackage()) {
                if (actpice.getActprice() != null && !CommonUtility.isEmpty(actpice.getActprice())){
                    mQiangPice.setText(actpice.getActprice() + "元");
                    break;
                }
            }
        }

    }

    //评论信息
    private void initShopComment(ShopComment comment) {
        // Each of the three shop ratings falls back to "5" when the server leaves it null.
        if (comment.getCommontmatch() != null) {
            mNumberOne.setText(String.valueOf(comment.getCommontmatch()));
        } else {
            mNumberOne.setText("5");
        }
        if (comment.getCommontservice() != null) {
            mNumberTwo.setText(String.valueOf(comment.getCommontservice()));
        } else {
            mNumberTwo.setText("5");
        }
        if (comment.getCommontsend() != null) {
            mNumberThree.setText(String.valueOf(comment.getCommontsend()));
        } else {
            mNumberThree.setText("5");
        }
    }

    //商家信息
    private void initShop(ShopInfo info) {
        // A null shop name is replaced by a fixed label; a null or empty collection count is shown
        // as "0".
        if (info.getShopName() == null) {
            mStoreName.setText("广品会自营");
        } else {
            mStoreName.setText(info.getShopName());
        }
        mStoreDescribe.setText(info.getMainbusiness());
        ImageLoaderUtility.displayImage(this, "http://www.shop.example/system/general/uploadfile/loadimagemin/" + info.getShopHead(), mStoreHead);
        if (info.getCollectionNum() == null || CommonUtility.isEmpty(info.getCollectionNum())) {
            mAttentionNumber.setText("0");
        } else {
            mAttentionNumber.setText(info.getCollectionNum());
        }
    }

    /**
     * Builds fresh instances of the three tab fragments on every load and maps each radio id to
     * its index for showFragment. Until this runs, checking a tab shows nothing.
     */
    private void initBottomView() {
        mVehicleDescriptionFragment = new VehicleDescriptionFragment();
        mConfigurationDetailsFragment = new ConfigurationFragment();
        mCarProcessFragment = new CarProcessFragment();
        mGroupDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.vehicle_description:
                        showFragment(0);
                        break;
                    case R.id.configuration_details:
                        showFragment(1);
                        break;
                    case R.id.purchase_flow:
                        showFragment(2);
                        break;
                }
            }
        });
    }

    /**
     * Replaces whatever is in the fl_detils_frag container with the fragment for index 0, 1 or 2;
     * any other index commits an empty transaction.
     */
    private void showFragment(int tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case 0:
                fragmentTransaction.replace(R.id.fl_detils_frag, mVehicleDescriptionFragment);
                break;
            case 1:
                fragmentTransaction.replace(R.id.fl_detils_frag, mConfigurationDetailsFragment);
                break;
            case 2:
                fragmentTransaction.replace(R.id.fl_detils_frag, mCarProcessFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Shows only the first comment. The nickname is displayed masked by hidePhone when
     * isPhoneNumberValid accepts it, otherwise an anonymous label is used. An empty list hides the
     * comment block.
     */
    private void initCommot(List<DataList> groupList) {
        if (groupList.size() > 0) {
            DataList mDatalist = groupList.get(0);
            if (!CommonUtility.isPhoneNumberValid(mDatalist.getNickname())) {
                mCommontName.setText("匿名评论");
            } else {
                mCommontName.setText(CommonUtility.hidePhone(mDatalist.getNickname()));
            }
            mCommontContext.setText(mDatalist.getCommoncontent());
            mCommontTime.setText(mDatalist.getCommontime());
            mCommontType.setText(mDatalist.getPackagename());
        } else {
            mLinearCommont.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new spec window around mAllchoiceLayout and the current detail, dropping the
     * previous one, so its choices always match the latest load.
     */
    private void initPopupWindow() {
        popWindow = new BabyPopWindow(this, mAllchoiceLayout, mProductDetail);
        popWindow.setOnPopWindowClickListener(this);
    }


    /**
     * Each report from the spec window overwrites the chosen quantity, spec, pice and package code
     * and refreshes the labels, price and stock. Only a confirm click then acts on MARK: 0 adds to
     * the cart and closes the window, 1 opens the order screen without closing it here, 2 only
     * closes.
     */
    @Override
    public void OnPopWindowClick(String mBarCode, String spec, String pice, String stock, int mGoNumber, boolean isOkClick) {
        mNumber = mGoNumber;
        mSpec = spec;
        mPice = pice;
        barCode = mBarCode;
        mTvColor.setText(getString(R.string.select) + " " + mSpec);
        // Quantity label, e.g. " X2" for two items.
        mTvNumber.setText(" X" + String.valueOf(mGoNumber));
        mProductPice.setText(pice + "元");
        mInventoryNumber.setText(stock);
        if (isOkClick) {
            if (MARK==0) {
                getShopCar();
                popWindow.dissmiss();
            }else if (MARK==1) {
                doBuy(mPice);
            }else if (MARK==2) {
                popWindow.dissmiss();
            }
        }

    }


    /**
     * Chat, favourite and cart require login; without it they open the login screen. Chat also
     * registers the shop's user as a contact after the chat screen starts. Until the product has
     * loaded, only the cart icon acts.
     */
    @Override
    public void onClick(View v) {
        if (mProductDetail == null && v.getId() != R.id.shop_cart) {
            return;
        }
        switch (v.getId()) {
            case R.id.chat:
                if (isLogin()) {
                    Intent intent = new Intent(this, ECChatActivity.class);
                    // The chat screen is opened with the shop's chat user id; that same id is then
                    // sent to getAddcontacts.
                    intent.putExtra("userId", mProductDetail.getShophx().getUserhx());
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    startActivity(intent);
                   getAddcontacts(mProductDetail.getShophx().getUserhx());
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.collection:
                if (isLogin()) {
                  getCollection();
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.shop_cart:
                if (isLogin()) {
                    // The cart icon sends a broadcast with the cart type instead of starting a
                    // screen itself.
                    sendCartBroadcast(CommonBroadcast.BROADCAST_ACTION_TYPE_CART);
                }else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.buy_shop:
                MARK=0;
                // A non-null mSpec means a spec was chosen. onResume clears it, so after
                // returning to this screen the user has to choose again.
                if (mSpec != null) {
                    getShopCar();
                } else {
                    setBackgroundBlack(mAllchoiceLayout, 0);
                    // The window is dropped below the tapped button by the screen height minus the
                    // window height; with a 1920 px screen and a 700 px window the offset is 1220
                    // px.
                    popWindow.showAsDropDown(v, 0, mHeightPixels - popWindow.getPopupWindowHeight());
                    Toast.makeText(this, "您还未选则规格，请选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.confirm_purchase:
                // Same flow as add to cart, but a chosen spec goes straight to doBuy with the pice
                // last reported by the window.
                MARK=1;
                if (mSpec != null) {
                    doBuy(mPice);
                } else {
                    setBackgroundBlack(mAllchoiceLayout, 0);
                    popWindow.showAsDropDown(v, 0, mHeightPixels - popWindow.getPopupWindowHeight());
                    Toast.makeText(this, "您还未选则规格，请选择", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_share:
                openShare();
                break;
            case R.id.select_type:
                // Always opens the window, even when a spec is already chosen, so the user can
                // change it.
                MARK = 2;
                setBackgroundBlack(mAllchoiceLayout, 0);
                popWindow.showAsDropDown(v, 0,mHeightPixels - popWindow.getPopupWindowHeight());
                break;
            case R.id.all_comment:
                Intent intent = new Intent(this, AllCommentActivity.class);
                // The whole detail is passed as a JSON string, so the comment screen works without
                // another query.
                intent.putExtra("COMMENTDETAIL", ParseJsonToObject.getJsonFromObj(mProductDetail).toString());
                startActivity(intent);
                break;
            case R.id.linear_store:
                Intent store = new Intent(this, StoreDetailActivity.class);
                store.putExtra("USERCODE", mProductDetail.getShop().getUsercode());
                store.putExtra("SHOPNAME", mProductDetail.getShop().getShopName());
                startActivity(store);
                break;

        }
    }

    //    添加联系人
    private void getAddcontacts(String code) {
        // Registers the given user as a contact; both outcomes are ignored.
        ProductService.getInstance().getAddcontacts(code, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
            }
            @Override
            public void onError(int status, String msg) {
            }
        });
    }

    /**
     * Wraps the type in an intent carrying CommonBroadcast's action and type key and sends it
     * through CommonBroadcast.
     */
    private void sendCartBroadcast(int type) {
        Intent intent = new Intent();
        intent.putExtra(CommonBroadcast.BROADCAST_ACTION_TYPE, type);
        intent.setAction(CommonBroadcast.BROADCAST_ACTION);
        CommonBroadcast.sendBroadcast(this, intent);
    }

    /**
     * 加入购物车
     */
    public void getShopCar() {
        // Builds the cart entry from the customer's barcode, the goods barcode, the package code
        // and quantity chosen in the spec window; after a successful add the badge is reloaded
        // from the server and the server's message is shown as a toast.
        if (isLogin()) {
            ShopCarEntity shopcar = new ShopCarEntity();
            shopcar.setBarcode(ApplicationData.mCustomer.getBarcode());
            shopcar.setGoodscode(mProductDetail.getBase().getBarcode());
            shopcar.setPackagecode(barCode);
            shopcar.setGoodsbuynum(String.valueOf(mNumber));
            ProductService.getInstance().getShoppingCart(shopcar, new CallBack() {
                @Override
                public void onSuccess(String result, String msg) throws JSONException {
                    // 加入后向服务器重取购物车数量
                    getShopNumber();
                    Toast.makeText(ProductDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int status, String msg) {
                    Toast.makeText(ProductDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Passes the base detail as JSON plus the chosen spec, quantity, package code and pice to the
     * order screen; without login the login screen opens instead.
     */
    private void doBuy(String pice) {
        if (isLogin()) {
            Intent intent = new Intent(this, ProductOrderActivity.class);
            intent.putExtra("MODE", ParseJsonToObject.getJsonFromObj(mProductDetail.getBase()).toString());
            intent.putExtra("CONTEXT", mSpec);
            intent.putExtra("NUMBER", mNumber);
            intent.putExtra("CODE", barCode);
            intent.putExtra("PICE", pice);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    //    点击收藏
    private void getCollection() {
        // Sends the customer's barcode with the goods barcode; success shows the server message as
        // a toast and failure shows it in a dialog. onClick only calls this after the login check.
        ProductDetailInfo info = new ProductDetailInfo();
        info.setBarcode(ApplicationData.mCustomer.getBarcode());
        info.setGoodscode(mProductDetail.getBase().getBarcode());
        ProductService.getInstance().getCollection(info, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(ProductDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int status, String msg) {
                setDialog(msg);
            }
        });

    }

    //获取购物车数量
    public void getShopNumber() {
        // Also dismisses the progress dialog, so whichever of this and the detail callback returns
        // first hides it. The badge shows "99+" from 100 up (150 gives "99+"), is hidden at 0, and
        // otherwise shows the number (7 gives "7").
        HomeService.getInstance().getShopCarNumber(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                numInfo = gson.fromJson(result, NumInfo.class);
                if (numInfo.getNum() >= 100) {
                    mShopNumber.setVisibility(View.VISIBLE);
                    mShopNumber.setText("99+");
                } else if (numInfo.getNum() == 0) {
                    mShopNumber.setVisibility(View.GONE);
                } else {
                    mShopNumber.setVisibility(View.VISIBLE);
                    mShopNumber.setText(String.valueOf(numInfo.getNum()));
                }
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Value 0 shows the view and 1 hides it; other values do nothing. Only 0 is passed here, to
     * show mAllchoiceLayout before the spec window opens.
     */
    public void setBackgroundBlack(View v, int what) {
        switch (what) {
            case 0:
                v.setVisibility(View.VISIBLE);
                break;
            case 1:
                v.setVisibility(View.GONE);
                break;
        }
    }

    //    头部标题点击事件
    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Both dialog buttons only close it; the callback is empty.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }

                })
                .show();
    }

    /**
     * When the container finishes an auto-scroll with orientation 0, the first tab is checked and
     * its fragment shown; check also notifies the group's listener once initBottomView has set it.
     */
    @Override
    public void onAutoScrollComplated(int orientation) {
        if (orientation == 0) {
            mGroupDetail.check(R.id.vehicle_description);
            showFragment(0);
        }
    }

    /**
     * Returns null until the first detail load succeeds.
     */
    public ProductDetailInfo getmProductDetail() {
        return mProductDetail;
    }

    /**
     * By the time the window gains focus the layout has been measured, so the bottom of the tab
     * bar is a real offset to compare scroll positions against.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            searchLayoutTop = mItemTable.getBottom();
        }
    }

    /**
     * Moves the tab bar into mLinearOne once the scroll reaches the threshold and back into
     * mBoutiqueMore below it. With a threshold of 600, scrolling to 650 pins it and returning to
     * 500 restores it. The parent checks keep it from being moved again on every scroll event,
     * since adding a view that still has a parent throws.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= searchLayoutTop) {
            if (mItemTable.getParent() != mLinearOne) {
                mBoutiqueMore.removeView(mItemTable);
                mLinearOne.addView(mItemTable);
            }
        } else {
            if (mItemTable.getParent() != mBoutiqueMore) {
                mLinearOne.removeView(mItemTable);
                mBoutiqueMore.addView(mItemTable);
            }
        }
    }
}
