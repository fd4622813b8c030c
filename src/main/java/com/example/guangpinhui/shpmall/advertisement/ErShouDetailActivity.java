/*
 * Shows one second-hand listing that arrives as a JSON string in the "data" intent extra. onCreate
 * parses it into an ErShouData, binds the views in initView, then fills them in initData. initData
 * also turns the release time into a relative age and, when the image field is non-empty, splits
 * it on commas to feed an image pager. The bottom button shows the phone after
 * CommonUtility.hidePhone. Tapping it opens a confirm dialog whose positive button calls
 * DataCleanManager.clearAllCache and then opens a tel: URI with the raw number.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ErShouData;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.DataCleanManager;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.ImagesScroll;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ErShouDetailActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    /**
     * Parsed once in onCreate and never reassigned; initData and callTip both read it without a
     * null check.
     */
    private ErShouData erShouData;
    private TextView mErshouTitle,mErshouMoney,mErshouTime,mErshouComment,mErshouDegree,mErshouPhone,mErshouContent;
    private AppTitleBar mAppTitleBar;
    private Button mErshouOk;
    private RelativeLayout mErshouDetailPager;
    private LinearLayout mErshoubgPagerPoint;
    private ImagesScroll mErshoubgPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershou_detail);

        // The extra must hold a JSON object. On JSONException only the stack trace is printed, and
        // erShouData keeps its prior value, which is null on a fresh instance.
        try {
            erShouData = ParseJsonToObject.getObject(ErShouData.class, new JSONObject(getIntent().getStringExtra("data")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initView must run first, because initData writes into the view fields that initView
        // looks up.
        initView();
        initData();
    }

    private void initData() {
        // Joins product name and title with a comma, e.g. "Phone,Almost new".
        mErshouTitle.setText(erShouData.getProductname()+","+erShouData.getTitle());
        mErshouMoney.setText(erShouData.getProductprice());
        // Returns nothing; the method writes its result straight into mErshouTime.
        getErShouTime(erShouData.getReleasetime());
        mErshouComment.setText(erShouData.getCommentnum()+" 条评论");
        mErshouDegree.setText(erShouData.getExtent());
        // Both phone views show the hidePhone result; the raw number is used only in the tel: URI
        // built in callTip.
        mErshouPhone.setText(CommonUtility.hidePhone(erShouData.getPhone()));
        mErshouContent.setText(erShouData.getContent());
        mErshouOk.setText(CommonUtility.hidePhone(erShouData.getPhone()));
        String img=erShouData.getImage();
        // The null test comes first, so CommonUtility.isEmpty only ever sees a non-null string. A
        // value such as "a.jpg,b.jpg" yields two pages; with no images, the whole pager container
        // is GONE.
        if(img!=null&&!CommonUtility.isEmpty(img)){
            String[] string = img.split(",");
            ininViewPagerData(string);
            mErshouDetailPager.setVisibility(View.VISIBLE);
        }else {
            mErshouDetailPager.setVisibility(View.GONE);
        }

    }

    private void initView() {
        mAppTitleBar=(AppTitleBar)findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mErshouDetailPager=(RelativeLayout)findViewById(R.id.ershou_detail_pager);
        mErshoubgPager=(ImagesScroll)findViewById(R.id.ershou_bg_pager);
        mErshoubgPagerPoint=(LinearLayout)findViewById(R.id.ershou_bg_pager_point);
        mErshouTitle=(TextView)findViewById(R.id.ershou_title);
        mErshouMoney=(TextView)findViewById(R.id.ershou_money);
        mErshouTime=(TextView)findViewById(R.id.ershou_time);
        mErshouComment=(TextView)findViewById(R.id.ershou_comment);
        mErshouDegree=(TextView)findViewById(R.id.ershou_degree);
        mErshouPhone=(TextView)findViewById(R.id.ershou_phone);
        mErshouContent=(TextView)findViewById(R.id.ershou_content);
        mErshouOk=(Button)findViewById(R.id.ershou_ok);
        mErshouOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callTip();
            }
        });
    }

    @Override
    public void onTitleClick(int type) {
        // Only type 0 is handled, and it closes the screen; any other type is ignored.
        switch (type){
            case 0:
                finish();
                break;
        }
    }

    /**
     * 广告轮播条初始化
     * @param imagead
     */
    private void ininViewPagerData(String[] imagead){
        // Builds one ImageView per URL in string order, each loaded through ImageLoaderUtility.
        List<View> mListImageViews = new ArrayList<>();
        for(String image:imagead){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtility.displayImage(this,image,imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mListImageViews.add(imageView);
        }
        // Passes the views, a 3000 value, the dot container, the dot item layout and id, and the
        // on/off dot drawables.
        mErshoubgPager.start(this, mListImageViews,3000,mErshoubgPagerPoint, R.layout.ad_bottom_item, R.id.ad_item_v, R.mipmap.dot_on, R.mipmap.dot_off);
        // Dots show only for two or more images. INVISIBLE, unlike GONE, keeps their space in the
        // layout.
        if(mListImageViews.size()>1){
            mErshoubgPagerPoint.setVisibility(View.VISIBLE);
        }else{
            mErshoubgPagerPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *2小时前
     * @param tm
     */
    private void getErShouTime(String tm) {
        long time;
        long day;
        long hour;
        long min;
        long s;
        // The pattern parses only CommonUtility.getCurrentTime(). tm itself must be a decimal
        // millisecond count read by Long.parseLong, and only ParseException is caught here.
        SimpleDateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date NewTime = df.parse(CommonUtility.getCurrentTime());//当前时间
            time = NewTime.getTime() - Long.parseLong(tm);//毫秒数的差值
            // Each unit subtracts the larger units already counted. E.g. time = 93,784,000 ms
            // gives day 1, hour 26-24=2, min 1563-1440-120=3, s 93784-86400-7200-180=4.
            day=time/(24*60*60*1000);//天数
            hour=(time/(60*60*1000)-day*24);//小时
            min=((time/(60*1000))-day*24*60-hour*60);//分钟
            s=(time/1000-day*24*60*60-hour*60*60-min*60);//秒
            // The largest non-zero unit wins. Thirty days or more shows the full date from
            // longDate; otherwise the text is a count, so the example above shows "1天前".
            if(day!=0&&day>=30){
                mErshouTime.setText(CommonUtility.longDate(Long.parseLong(tm)));
            }else if(day!=0&&day<30){
                mErshouTime.setText(day+"天前");
            }else if(hour!=0){
                mErshouTime.setText(hour+"小时前");
            }else if(min!=0){
                mErshouTime.setText(min+"分前");
            }else{
                mErshouTime.setText(s+"秒前");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * 联系卖家
     */
    private void callTip() {
        // onAny fires for every button, so the callback itself must filter for the positive one.
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content("确定联系"+erShouData.getNickname()+"吗？")
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Compares the enum constant's name; cancel or any other button does
                        // nothing.
                        if(which.name().equals("POSITIVE")){
                            DataCleanManager.clearAllCache(ErShouDetailActivity.this);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Uses the unhidden number from the listing, not the text shown on the
                            // button.
                            intent.setData(Uri.parse("tel:" + erShouData.getPhone()));
                            startActivity(intent);
                        }
                    }
                }).show();
    }
}
