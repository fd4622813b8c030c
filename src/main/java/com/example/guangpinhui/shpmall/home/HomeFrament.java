/*
 * Builds the shop's home tab: it inflates the layout once, wires clicks, and attaches empty lists
 * to seven grids. After short delays it fetches home content and advert banners from HomeService.
 * Home JSON is parsed with Gson into HomeInfo, whose parts are appended to the grid lists, the
 * news ticker and the main carousel; advert JSON feeds six further carousels. Each resume requests
 * the flash-sale time, and an answer that arrives while no countdown is loaded seeds a static
 * seconds counter. A Timer ticks that counter once a second through the Handler, which redraws six
 * digit views. The counter also gates the flash-sale click and is reset to -1 on destroy.
 */
package com.example.guangpinhui.shpmall.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.advertisement.AdvertisingCircleActivity;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AdvertEntity;
import com.example.guangpinhui.shpmall.entity.AppadvertInfo;
import com.example.guangpinhui.shpmall.entity.DataHotlist;
import com.example.guangpinhui.shpmall.entity.GoodslistInfo;
import com.example.guangpinhui.shpmall.entity.HomeInfo;
import com.example.guangpinhui.shpmall.entity.HotInfo;
import com.example.guangpinhui.shpmall.entity.ImagelistInfo;
import com.example.guangpinhui.shpmall.entity.NewsInfo;
import com.example.guangpinhui.shpmall.entity.ScsInfo;
import com.example.guangpinhui.shpmall.home.adapter.BrandAdapter;
import com.example.guangpinhui.shpmall.home.adapter.HomeHotAdapter;
import com.example.guangpinhui.shpmall.home.adapter.ProductHotAdapter;
import com.example.guangpinhui.shpmall.home.adapter.ProductItemAdapter;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.sourcemater.SourceMaterialTwoActivity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;
import com.example.guangpinhui.shpmall.widget.ImagesScroll;
import com.example.guangpinhui.shpmall.widget.marqueeview.UpView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Fragment for the home tab; every id in the onClick array is routed to onClick(View) below.
 */
public class HomeFrament extends BaseFragment implements View.OnClickListener {

    /**
     * Filled only by getHome; setView pairs consecutive entries (i and i+1) onto one ticker page,
     * so an item's index decides its page and slot.
     */
    private List<NewsInfo> data = new ArrayList<>();    //  展示分页的内容数据
    /**
     * setView appends one page per pair of news items here and then hands the whole list to
     * mUpView.
     */
    private List<View> views = new ArrayList<>();   //  轮播View
    private TextView mSearchView;
    /**
     * mImagesScroll is fed by the home response's adjalist and rotates every 5000 ms;
     * mImagesScroll1 to 6 are fed in order by the advert response's six lists and rotate every
     * 3000 ms.
     */
    private ImagesScroll mImagesScroll, mImagesScroll1, mImagesScroll2, mImagesScroll3, mImagesScroll4, mImagesScroll5, mImagesScroll6;
    /**
     * Dot-indicator containers, paired by suffix with the carousels above; each is shown only when
     * its carousel has more than one image.
     */
    private LinearLayout mImagesScrollPoint, mImagesScrollPoint1, mImagesScrollPoint2, mImagesScrollPoint3, mImagesScrollPoint4, mImagesScrollPoint5, mImagesScrollPoint6;
    /**
     * Cached root view; onCreateView returns it on later calls, so inflation, click wiring and
     * both fetches happen only on the first call for this fragment instance.
     */
    private View view;
    private LinearLayout mHomeProductHot;
    private GridViewForScrollView mHomeHotGridview;
    private LinearLayout mHotTime;
    private TextView mTimeTip;
    /**
     * Tens and units digits for hours, minutes and seconds, written by setTimerTextView.
     */
    private TextView mHomeHour1, mHomeHour2, mHomeMinute1, mHomeMinute2, mHomeSecond1, mHomeSecond2;

    private ImageView mHotImage, mBestSellersImage, mBrandService, mTechnicalStudy, mAdvertisingGift, mTextImage;

    private GridViewForScrollView mHomeGridView;
    private HomeHotAdapter adapter;
    private List<HotInfo> mHotInfoList;

    private GridViewForScrollView mProductGridView;
    private ProductItemAdapter mProductAdapter;
    private List<GoodslistInfo> mGoodslistInfoList;

    private GridViewForScrollView mBrandGridview, mTechnicalGridview, mAdvertisingGiftGridview,mMaterialGridview;
    /**
     * Backing lists for the brand, technical, advertising-gift and material grids; getHome fills
     * them from getBrandService, getRD, getAdgift and getMaterial, in that order.
     */
    private List<ScsInfo> scsInfoList, scsInfoListtwo, scsInfoListthree,scsInfoListfour;
    /**
     * Reassigned four times in onCreateView, so afterwards it refers only to the material grid's
     * adapter; getHome reaches each grid's adapter through the grid itself.
     */
    private BrandAdapter mBrandAdapter;

    private ProductHotAdapter mProductHotAdapter;
    private List<DataHotlist> mDataHotlist;

    /**
     * initView makes this fragment the click listener of every id here; each id must exist in
     * fragment_home, because findViewById returns null for a missing id.
     */
    private int onClick[] = {
            R.id.home_assortment, R.id.home_message, R.id.relative_title, R.id.menu_one, R.id.menu_two,
            R.id.menu_three, R.id.menu_four, R.id.menu_five, R.id.menu_six, R.id.menu_seven,
            R.id.menu_eight, R.id.menu_nine, R.id.menu_ten, R.id.home_product_hot, R.id.imageView2,
            R.id.home_see_all, R.id.home_more1, R.id.home_more2, R.id.home_more3, R.id.home_more4
    };

    private HomeInfo mHomeInfo;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining flash-sale seconds; -1 means no countdown is loaded. It is static, so all
     * instances share it, and it outlives a recreated view until onDestroy resets it. getHomeTime
     * only seeds it while it is -1.
     */
    private static long mHourOfMinuteOfSecond = -1;
    private UpView mUpView;

    /**
     * Each message from the TimerTask arrives here on the Handler's looper, where views may be
     * touched. A positive counter loses one second; otherwise the timer is cancelled and the
     * counter is set to -1. The digits are redrawn either way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 2: ticks give 1, then 0, then the next tick finds 0, stops the timer and
            // sets -1.
            if (mHourOfMinuteOfSecond > 0) {
                --mHourOfMinuteOfSecond;
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask = null;
                }
                // Back at -1, the next getHomeTime answer is allowed to start a new countdown.
                mHourOfMinuteOfSecond = -1;
            }
            // Runs in both branches, so the final tick (counter now -1) shows the time tip.
            setTimerTextView();
        }
    };
    private List<AppadvertInfo> AppadvertInfoList = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment's view can be requested again for the same instance; reusing it keeps the
        // lists and the adapters that were built on the first call.
        if (this.view != null) {
            return this.view;
        }
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against the container.
        view = inflater.inflate(R.layout.fragment_home, null);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // Closed by the advert request's answer, or by an error from getHome or getHomeTime. A
        // successful home request alone leaves it showing.
        mProgressDialog.show();
        // initView assigns the grid fields that the adapters below are set on, so it must come
        // first. getHomes and getAdvert only post delayed work, so their callbacks run after this
        // method has created the lists they append to.
        initView();
        getHomes();
        getAdvert();
        // These lists are kept for the fragment's life; getHome appends to them and then notifies
        // each grid's adapter.
        mHotInfoList = new ArrayList<>();
        adapter = new HomeHotAdapter(getActivity(), mHotInfoList);
        mHomeGridView.setAdapter(adapter);
        mGoodslistInfoList = new ArrayList<>();
        mProductAdapter = new ProductItemAdapter(getActivity(), mGoodslistInfoList);
        mProductGridView.setAdapter(mProductAdapter);
        scsInfoList = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(getContext(), scsInfoList);
        mBrandGridview.setAdapter(mBrandAdapter);
        scsInfoListtwo = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(getContext(), scsInfoListtwo);
        mTechnicalGridview.setAdapter(mBrandAdapter);
        scsInfoListthree = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(getContext(), scsInfoListthree);
        mAdvertisingGiftGridview.setAdapter(mBrandAdapter);
        scsInfoListfour = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(getContext(), scsInfoListfour);
        mMaterialGridview.setAdapter(mBrandAdapter);
        mDataHotlist = new ArrayList<>();
        mProductHotAdapter = new ProductHotAdapter(getActivity(), mDataHotlist);
        mHomeHotGridview.setAdapter(mProductHotAdapter);
        return view;
    }

    /**
     * 首页数据
     */
    private void getHomes() {
        // Runs getHome 2000 ms later on this thread's looper, after onCreateView has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getHome();
            }
        }, 2000); // 1000为1秒
    }

    /**
     * 首页广告数据
     */
    private void getAdvert() {
        // Runs the advert request 3000 ms later; its success is what dismisses the progress
        // dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getAppAdvert();
            }
        }, 3000); // 1000为1秒
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // searchView
        mSearchView = (TextView) view.findViewById(R.id.search_view);
        mImagesScroll = (ImagesScroll) view.findViewById(R.id.home_bg_pager);
        mImagesScrollPoint = (LinearLayout) view.findViewById(R.id.home_bg_pager_point);
        mHomeProductHot = (LinearLayout) view.findViewById(R.id.home_product_hot);
        mHomeHotGridview = (GridViewForScrollView) view.findViewById(R.id.home_hot_gridview);
        // The hot grid takes no clicks, presses or enabled state, so in this fragment only the
        // surrounding home_product_hot area reacts, through onClick.
        mHomeHotGridview.setClickable(false);
        mHomeHotGridview.setPressed(false);

        mHomeHotGridview.setEnabled(false);
        mHotTime = (LinearLayout) view.findViewById(R.id.hot_time);
        mHomeHour1 = (TextView) view.findViewById(R.id.home_hour1);
        mHomeHour2 = (TextView) view.findViewById(R.id.home_hour2);
        mHomeMinute1 = (TextView) view.findViewById(R.id.home_minute1);
        mHomeMinute2 = (TextView) view.findViewById(R.id.home_minute2);
        mHomeSecond1 = (TextView) view.findViewById(R.id.home_second1);
        mHomeSecond2 = (TextView) view.findViewById(R.id.home_second2);
        mTimeTip = (TextView) view.findViewById(R.id.time_tip);

        mHomeGridView = (GridViewForScrollView) view.findViewById(R.id.home_gridview);
        mProductGridView = (GridViewForScrollView) view.findViewById(R.id.home_product_gridview);
        mBrandGridview = (GridViewForScrollView) view.findViewById(R.id.brand_gridview);
        mTechnicalGridview = (GridViewForScrollView) view.findViewById(R.id.technical_gridview);
        mAdvertisingGiftGridview = (GridViewForScrollView) view.findViewById(R.id.advertising_gift_gridview);
        mMaterialGridview = (GridViewForScrollView) view.findViewById(R.id.material_gridview);
        // Registers this fragment as the listener for each id in the onClick array.
        for (int i : onClick) {
            view.findViewById(i).setOnClickListener(this);
        }

        mUpView = (UpView) view.findViewById(R.id.upview1);
        mImagesScroll1 = (ImagesScroll) view.findViewById(R.id.home_bg_pager1);
        mImagesScroll2 = (ImagesScroll) view.findViewById(R.id.home_bg_pager2);
        mImagesScroll3 = (ImagesScroll) view.findViewById(R.id.home_bg_pager3);
        mImagesScroll4 = (ImagesScroll) view.findViewById(R.id.home_bg_pager4);
        mImagesScroll5 = (ImagesScroll) view.findViewById(R.id.home_bg_pager5);
        mImagesScroll6 = (ImagesScroll) view.findViewById(R.id.home_bg_pager6);

        mImagesScrollPoint1 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point1);
        mImagesScrollPoint2 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point2);
        mImagesScrollPoint3 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point3);
        mImagesScrollPoint4 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point4);
        mImagesScrollPoint5 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point5);
        mImagesScrollPoint6 = (LinearLayout) view.findViewById(R.id.home_bg_pager_point6);

        mHotImage = (ImageView) view.findViewById(R.id.hot_image);
        mBestSellersImage = (ImageView) view.findViewById(R.id.best_sellers_image);
        mBrandService = (ImageView) view.findViewById(R.id.home_brand_service);
        mTechnicalStudy = (ImageView) view.findViewById(R.id.home_technical_study);
        mAdvertisingGift = (ImageView) view.findViewById(R.id.home_advertising_gift);
        mTextImage = (ImageView) view.findViewById(R.id.text_image);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; because getHomeTime only starts a countdown while the counter is
        // -1, a resume during a running countdown does not start a second timer.
        getHomeTime();
    }

    /**
     * Builds one ticker page per pair of news items. Example with 5 items: i takes 0, 2 and 4,
     * giving three pages; the last page hides rl2 because 5 is not greater than 5.
     */
    private void setView() {
        for (int i = 0; i < data.size(); i += 2) {
            // Copied into a final local so the click listeners can read it; the rl2 listener uses
            // position + 1, which exists whenever rl2 stays visible.
            final int position = i;
            final LinearLayout moreView = (LinearLayout) LayoutInflater.from(view.getContext()).inflate(R.layout.item_view, null);
            TextView tv1 = (TextView) moreView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) moreView.findViewById(R.id.tv2);
            moreView.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("codename", data.get(position).getBarcode());
                    intent.putExtra("title", data.get(position).getArticletitle());
                    startActivity(intent);
                }
            });
            moreView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("codename", data.get(position + 1).getBarcode());
                    intent.putExtra("title", data.get(position + 1).getArticletitle());
                    startActivity(intent);
                }
            });
            tv1.setText(data.get(i).getArticletitle());
            if (data.size() > i + 1) {
                tv2.setText(data.get(i + 1).getArticletitle());
            } else {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            views.add(moreView);
        }
        // The ticker receives the full page list in one call.
        mUpView.setViews(views);
    }

    /**
     * 获取广告数据
     */
    private void getAppAdvert() {
        // On success, dismisses the progress dialog, parses AdvertEntity, and fills carousels 1 to
        // 6 from getAppadvert through getAppadvert5, in that order.
        HomeService.getInstance()
                .getAppAdvert(new CallBack() {
                    @Override
                    public void onSuccess(String jsonVlue, String message) throws JSONException {
                        mProgressDialog.dismiss();
                        Gson gson = new Gson();
                        AdvertEntity advertEntity = gson.fromJson(jsonVlue,AdvertEntity.class);
                        ininViewPagerDataOne(advertEntity.getAppadvert());
                        ininViewPagerDataTwo(advertEntity.getAppadvert1());
                        ininViewPagerDataThree(advertEntity.getAppadvert2());
                        ininViewPagerDatafour(advertEntity.getAppadvert3());
                        ininViewPagerDatafive(advertEntity.getAppadvert4());
                        ininViewPagerDataSix(advertEntity.getAppadvert5());
                    }

                    @Override
                    public void onError(int errNo, String errorInfo) {
                        // With no activity the fragment is detached, so it returns before touching
                        // the dialog or building an error dialog that needs a context.
                        if (getActivity() == null) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        setDialog(errorInfo);
                    }
                });
    }

    /**
     * Creates one center-cropped ImageView per entry, loading its picture from a fixed server path
     * followed by getPictureurl. It then starts carousel 1 with a 3000 ms interval, and the dots
     * are drawn into mImagesScrollPoint1 with dot_on and dot_off.
     */
    private void ininViewPagerDataOne(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll1.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint1,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        // With zero or one image, the dots are hidden with INVISIBLE, which keeps their space in
        // the layout.
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint1.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as ininViewPagerDataOne, for getAppadvert1 into mImagesScroll2 and
     * mImagesScrollPoint2.
     */
    private void ininViewPagerDataTwo(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll2.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint2,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint2.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as ininViewPagerDataOne, for getAppadvert2 into mImagesScroll3 and
     * mImagesScrollPoint3.
     */
    private void ininViewPagerDataThree(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll3.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint3,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint3.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as ininViewPagerDataOne, for getAppadvert3 into mImagesScroll4 and
     * mImagesScrollPoint4.
     */
    private void ininViewPagerDatafour(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll4.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint4,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint4.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint4.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as ininViewPagerDataOne, for getAppadvert4 into mImagesScroll5 and
     * mImagesScrollPoint5.
     */
    private void ininViewPagerDatafive(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll5.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint5,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint5.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint5.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as ininViewPagerDataOne, for getAppadvert5 into mImagesScroll6 and
     * mImagesScrollPoint6.
     */
    private void ininViewPagerDataSix(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll6.start(getActivity(), mListImageViews, 3000, mImagesScrollPoint6,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint6.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint6.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取抢购时间
     */
    public void getHomeTime() {
        // Parses the response into mHomeInfo, the same field getHome writes, and may seed and
        // start the countdown.
        HomeService.getInstance()
                .getHomeTime(new CallBack() {
                    @Override
                    public void onSuccess(String jsonVlue, String message) throws JSONException {
                        Gson gson = new Gson();
                        mHomeInfo = gson.fromJson(jsonVlue, HomeInfo.class);
                        // Only while no countdown is loaded; getTime is divided by 1000 into whole
                        // seconds, so 3723500 becomes 3723, and any value under 1000 becomes 0.
                        if (mHourOfMinuteOfSecond == -1) {
                            mHourOfMinuteOfSecond = mHomeInfo.getTime() / 1000;
                            getTime();
                        }
                    }

                    @Override
                    public void onError(int errNo, String errorInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        // An error here also closes the progress dialog that onCreateView opened,
                        // then shows the message.
                        mProgressDialog.dismiss();
                        setDialog(errorInfo);
                    }
                });
    }

    /**
     * 首页信息
     */
    public void getHome() {
        // On success, parses HomeInfo and starts the main carousel. It appends hot items, goods,
        // the four service lists and the news to their lists, decides whether the flash-sale
        // section shows, builds the ticker and refreshes every grid.
        HomeService.getInstance()
                .getHome(new CallStringBack() {
                    @Override
                    public void onSuccess(String jsonVlue, String message) throws JSONException {
                        Gson gson = new Gson();
                        mHomeInfo = gson.fromJson(jsonVlue, HomeInfo.class);
                        ininViewPagerData(mHomeInfo.getAdjalist());
                        mHotInfoList.addAll(mHomeInfo.getHot());
                        mGoodslistInfoList.addAll(mHomeInfo.getGoodslist());
                        scsInfoList.addAll(mHomeInfo.getBrandService().getScs());
                        scsInfoListtwo.addAll(mHomeInfo.getRD().getScs());
                        scsInfoListthree.addAll(mHomeInfo.getAdgift().getScs());
                        scsInfoListfour.addAll(mHomeInfo.getMaterial().getScs());
                        data.addAll(mHomeInfo.getNews());
                        // A null actlist or an empty datalist hides the flash-sale section;
                        // otherwise it is shown and its items are appended to the list behind
                        // mHomeHotGridview.
                        if(mHomeInfo.getActlist() == null){
                            mHomeProductHot.setVisibility(View.GONE);
                        }else if (mHomeInfo.getActlist() != null) {
                            if(mHomeInfo.getActlist().getDatalist().size() == 0){
                                mHomeProductHot.setVisibility(View.GONE);
                            }else{
                                mHomeProductHot.setVisibility(View.VISIBLE);
                                mDataHotlist.addAll(mHomeInfo.getActlist().getDatalist());
                            }
                        }
                        // Must follow data.addAll, since setView reads the news list to build the
                        // ticker pages.
                        setView();
                        // 数据已加入各网格的列表，通知网格刷新
                        for (GridView grid : new GridView[]{mHomeGridView, mProductGridView, mBrandGridview, mTechnicalGridview,
                                mAdvertisingGiftGridview, mMaterialGridview, mHomeHotGridview}) {
                            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errNo, String errorInfo) {
                        if (getActivity() == null) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        setDialog(errorInfo);
                    }
                });
    }

    /**
     * A positive counter is drawn at once, and then a Timer posts one message per second to the
     * Handler; the Timer's own thread cannot update views, hence the Handler. A counter of 0 shows
     * the tip and starts no timer.
     */
    private void getTime() {
        if (mHourOfMinuteOfSecond > 0) {
            setTimerTextView();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Only the arrival of the message matters; handleMessage does not read what.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            };
            timer = new Timer();
            // A delay of 0 means the first decrement happens right after the immediate draw,
            // followed by one decrement every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        } else {
            mTimeTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits the counter into hours, minutes and seconds. Example 3723: h = 1, m = (3723 - 3600) /
     * 60 = 2, s = 3723 - 3600 - 120 = 3, shown as 0 1, 0 2, 0 3. A value above 9 fills its two
     * views from the first two characters of its decimal string.
     */
    private void setTimerTextView() {
        if (mHourOfMinuteOfSecond <= 0) {
            // The tip is shown, but the digit views are left with whatever they last displayed.
            mTimeTip.setVisibility(View.VISIBLE);
        } else {
            long h = mHourOfMinuteOfSecond / 3600;
            long m = (mHourOfMinuteOfSecond - h * 3600) / 60;
            long s = mHourOfMinuteOfSecond - h * 3600 - m * 60;
            String stringHour = "";
            String stringMinute = "";
            String stringSecond = "";
            if (h > 9) {
                stringHour = String.valueOf(h);
                mHomeHour1.setText(stringHour.substring(0, 1));
                mHomeHour2.setText(stringHour.substring(1, 2));
            } else {
                stringHour = String.valueOf(h);
                mHomeHour1.setText("0");
                mHomeHour2.setText(stringHour);
            }
            if (m > 9) {
                stringMinute = String.valueOf(m);
                mHomeMinute1.setText(stringMinute.substring(0, 1));
                mHomeMinute2.setText(stringMinute.substring(1, 2));
            } else {
                stringMinute = String.valueOf(m);
                mHomeMinute1.setText("0");
                mHomeMinute2.setText(stringMinute);
            }
            if (s > 9) {
                stringSecond = String.valueOf(s);
                mHomeSecond1.setText(stringSecond.substring(0, 1));
                mHomeSecond2.setText(stringSecond.substring(1, 2));
            } else {
                stringSecond = String.valueOf(s);
                mHomeSecond1.setText("0");
                mHomeSecond2.setText(stringSecond);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticking and resets the shared static counter, so the next instance's
        // getHomeTime answer seeds a fresh countdown.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        mHourOfMinuteOfSecond = -1;
        super.onDestroy();
    }

    /**
     * Same construction as the advert carousels, but for the home response's adjalist, into
     * mImagesScroll with a 5000 ms interval.
     */
    private void ininViewPagerData(List<ImagelistInfo> imagead) {
        List<View> mListImageViews = new ArrayList<>();
        // 轮播展示数据  网络地址
        for (ImagelistInfo image : imagead) {
            ImageView imageView = new ImageView(view.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(getContext(), "http://www.imagehost.example/system/general/uploadfile/loadimagemin/" + image.getPictureurl(), imageView);
            mListImageViews.add(imageView);
        }
        mImagesScroll.start(getActivity(), mListImageViews, 5000, mImagesScrollPoint,
                R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        if (mListImageViews.size() > 1) {
            mImagesScrollPoint.setVisibility(View.VISIBLE);
        } else {
            mImagesScrollPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_assortment:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            //  搜索入口
            case R.id.relative_title:
                // intent is declared in this case and reused by later cases, since all cases of a
                // switch share one scope.
                Intent intent = new Intent(getContext(), SearchNewActivity.class);
                startActivity(intent);
                break;
            case R.id.home_message:
                // The message entry opens the friends list only when isLogin() is true, otherwise
                // the login screen.
                if (isLogin()) {
                    intent = new Intent(getContext(), FriendsListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            //  首页菜单按钮点击
            case R.id.menu_one:
                intent = new Intent(getContext(), MachineActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_two:
                intent = new Intent(getContext(), PrintingActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_three:
                intent = new Intent(getContext(), AdvertisementActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_five:
                intent = new Intent(getContext(), GiftActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_four:
                intent = new Intent(getContext(), SuppliesActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_six:
                intent = new Intent(getContext(), BrandServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_nine:
                intent = new Intent(getContext(), SourceMaterialTwoActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_seven:
                intent = new Intent(getContext(), MarketingActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_eight:
                intent = new Intent(getContext(), TechnologyActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_ten:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            case R.id.imageView2:
                intent = new Intent(getContext(), AdvertisingCircleActivity.class);
                startActivity(intent);
                break;
            case R.id.home_product_hot:
                // The flash-sale screen opens only while the counter is positive; at 0 or -1 a
                // toast is shown instead.
                if (mHourOfMinuteOfSecond > 0) {
                    intent = new Intent(getContext(), PanicBuyingActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "亲！抢购已经结束！下次赶早哦！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home_more1:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            case R.id.home_more2:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            case R.id.home_more3:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            case R.id.home_more4:
                ((HomeActivity) getActivity()).checkRadiogroup(1);
                break;
            case R.id.home_see_all:
                intent = new Intent(getContext(), MoreGoodsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出信息
     */
    private void setDialog(String msg) {
        // Shows the given message with tip as the title and ok and cancel buttons; the onAny
        // callback is empty, so neither button triggers further work.
        new MaterialDialog.Builder(getContext())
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
}
