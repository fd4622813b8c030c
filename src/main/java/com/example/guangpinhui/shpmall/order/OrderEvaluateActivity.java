/*
 * Collects a buyer's review of one order and posts it. The order arrives as a JSON string extra,
 * and one row per goods item is inflated into a linear layout. Three rating bars and an anonymity
 * checkbox feed shared fields. Each row's radio group keeps its chosen code in the group's tag.
 * The title bar's submit action reads every row's text and tag, checks them, joins the package
 * codes and sends everything through ShopCarService. The title's back action and the hardware back
 * key both open a confirm dialog whose positive button clears the cache and closes the screen.
 * initView must run before initData, since initData fills the layout that initView finds.
 */
package com.example.guangpinhui.shpmall.order;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.GoodsList;
import com.example.guangpinhui.shpmall.entity.OrderDataList;
import com.example.guangpinhui.shpmall.order.adapter.EvaluateAdapter;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.DataCleanManager;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.example.guangpinhui.shpmall.widget.ListViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单评价
 */
public class OrderEvaluateActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener, RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    private AppTitleBar mAppTitleBar;                              //标题
    private RatingBar mRatingBar1;                                 //评分框1
    private RatingBar mRatingBar2;                                 //评分框2
    private RatingBar mRatingBar3;                                 //评分框3
    /**
     * Whole stars from the matching rating bar; these stay 0 until that bar changes, and submint
     * treats 0 as not yet rated.
     */
    private int progressOne;                                       //评分1
    private int progressTwo;                                       //评分2
    private int progressThree;                                     //评分3
    private EvaluateAdapter adapter;                               //适配器
    private ListViewForScrollView mOrderListView;                  //订单列表
    private OrderDataList orderdata;                               //订单Bean
    private String content;                                        //评论内容
    /**
     * Scratch value shared by every row's radio listener and reset by submint; the lasting per-row
     * answer is the radio group's tag, not this field.
     */
    private String comment;                                        //商品评论
    private CheckBox mCheckBox;                                    //匿名复选框
    /**
     * Sent as-is with the comment; it starts at "1" and is only rewritten by clicks on the
     * checkbox, "1" when checked and "0" when not.
     */
    private String anonymous = "1";                                //匿名状态码
    private ProgressDialog mProgressDialog;                        //dialog
    private LinearLayout mLinearListView;                          //listview载体
    /**
     * Rebuilt from empty on every submit, so repeated taps on submit do not pile up codes.
     */
    private String mCode = "";                                     //商品包装码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);

        try {
            // Expects the "ORDERDATA" extra to hold the order as JSON; a parse error is only
            // printed, and initData then reads orderdata's goods list.
            orderdata = ParseJsonToObject.getObject(OrderDataList.class, new JSONObject(getIntent().getStringExtra("ORDERDATA")));//反序列化订单Bean
        } catch (JSONException e) {
            e.printStackTrace();
        }

        initView();
        initData();
    }

    /**
     * 动态添加数据
     */
    private void initData() {
        // Rows are added in goods-list order, so the comma-joined texts built in submint follow
        // the same order as the package codes it joins from that list.
        mLinearListView.removeAllViews();
        for (GoodsList goodsList : orderdata.getGoodsList()) {
            //加载数据适配器
            View view = LayoutInflater.from(this).inflate(R.layout.adapter_evaluate, null);
            ImageView mEvaluateHead = (ImageView) view.findViewById(R.id.evaluate_head);
            // The row thumbnail is loaded by appending the item's cover image code to a fixed
            // image path.
            ImageLoaderUtility.displayImage(this, "http://img.example/system/general/uploadfile/loadimagemin/" + goodsList.getCoverimagecode(), mEvaluateHead);
            RadioGroup mRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            mLinearListView.addView(view);

            //评价商品方法
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // Each of the three buttons maps to a fixed code string, which submint later
                    // sends as this row's rating choice.
                    switch (checkedId) {
                        case R.id.order_praise:
                          comment = "U20150912101552K192168001241R11W1899";
                            break;
                        case R.id.order_evaluation:
                           comment = "U20150912101552K192168001241R13W6716";
                            break;
                        case R.id.order_bad:
                            comment = "U20150912101552K192168001241R15W4315";
                            break;
                    }
                    // Each row keeps its own choice; submint joins them in row order.
                    group.setTag(comment);
                }
            });
        }
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mLinearListView = (LinearLayout) findViewById(R.id.linear_list);

        mRatingBar1 = (RatingBar) findViewById(R.id.rating_bar1);
        mRatingBar2 = (RatingBar) findViewById(R.id.rating_bar2);
        mRatingBar3 = (RatingBar) findViewById(R.id.rating_bar3);
        mRatingBar1.setOnRatingBarChangeListener(this);
        mRatingBar2.setOnRatingBarChangeListener(this);
        mRatingBar3.setOnRatingBarChangeListener(this);

        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        mCheckBox.setOnClickListener(this);
    }

    /**
     * 评分
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        switch (ratingBar.getId()) {
            case R.id.rating_bar1:
                // Casting truncates to whole stars: a 2.5 rating is stored as 2, and a 0.5 rating
                // as 0, which submint rejects as unrated.
                progressOne = (int) ratingBar.getRating();
                break;
            case R.id.rating_bar2:
                progressTwo = (int) ratingBar.getRating();
                break;
            case R.id.rating_bar3:
                progressThree = (int) ratingBar.getRating();
                break;
        }
    }

    /**
     * 标题点击事件
     */
    @Override
    public void onTitleClick(int type) {
        // Type 0 is the title's back action and type 1 its submit action; any other value is
        // ignored.
        switch (type) {
            case 0://返回键
                setEvaluateDialog();
                break;
            case 1://提交
                submint();
                break;
        }
    }

    /**
     * 提交
     */
    private void submint() {
        // The text and the praise choice of each goods row, read now, joined with commas: "ok" and
        // "good" give "ok,good,"; a row without a choice adds an empty entry.
        content = "";
        comment = "";
        for (int i = 0; i < mLinearListView.getChildCount(); i++) {
            content += ((EditText) mLinearListView.getChildAt(i).findViewById(R.id.evaluate_context)).getText().toString().trim() + ",";
            Object type = mLinearListView.getChildAt(i).findViewById(R.id.radio_group).getTag();
            comment += (type == null ? "" : type) + ",";
        }
        // The check fails only when every row is blank: texts "" and "nice" give ",nice,", whose
        // comma-free form "nice" passes.
        if (CommonUtility.isEmpty(content.replace(",", ""))) {
            Toast.makeText(this, "您还未输入评论的内容！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Likewise, a choice on one row is enough to pass; rows without a choice still send an
        // empty entry.
        if (CommonUtility.isEmpty(comment.replace(",", ""))) {
            Toast.makeText(this, "您还未对商品评价", Toast.LENGTH_SHORT).show();
            return;
        }

        // All three ratings need at least one whole star; the text and choice checks above run
        // first, so their toasts show before this one.
        if (progressOne >= 1 && progressTwo >= 1 && progressThree >= 1) {
            mCode = "";
            for (int i = 0; i < orderdata.getGoodsList().size(); i++) {
                mCode += orderdata.getGoodsList().get(i).getPackagecode() + ",";
            }

            // The progress dialog is created on the first submit that gets this far and reused on
            // later ones.
            if(mProgressDialog == null) {
                mProgressDialog = this.getProgressDialog();
            }
            mProgressDialog.show();
            // The order barcode and the three scores, sent as strings, go with the joined package
            // codes and the anonymous flag.
            ShopCarService.getInstance().getOrderComment(mCode, orderdata.getBarcode(), String.valueOf(progressOne), String.valueOf(progressTwo), String.valueOf(progressThree), content, comment, anonymous, new CallBack() {
                @Override
                public void onSuccess(String result, String msg) throws JSONException {
                    // Success closes the screen, while an error only hides the dialog, so the
                    // typed text, choices and ratings stay in place for another try.
                    mProgressDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(int status, String msg) {
                    mProgressDialog.dismiss();
                }
            });

        } else {
            Toast.makeText(this, "您还未完成对商品的评分", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_box://匿名不匿名
                if (mCheckBox.isChecked()) {
                    anonymous = "1";
                } else {
                    anonymous = "0";
                }
                break;
        }
    }

    /**
     * 返回键对话框
     */
    private void setEvaluateDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.profile_evaluate)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Compares the enum constant's name, so only the positive button clears
                        // the cache and closes the screen; the other button leaves the screen
                        // open.
                        if (which.name().equals("POSITIVE")) {
                            DataCleanManager.clearAllCache(OrderEvaluateActivity.this);
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press opens the dialog, and held repeats and other
        // keys go to the default handling. Returning without calling super skips the default back
        // behaviour, so the screen stays open until the dialog's positive button closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setEvaluateDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}
