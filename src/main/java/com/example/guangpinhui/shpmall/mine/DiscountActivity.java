/*
 * Shows the user's coupons as one text row each in a plain ListView. onCreate wires the title bar
 * and calls getCoupons once, and no dialog is shown. On success, getCoupons reads the "datalist"
 * array from the JSON response, builds a string per coupon into a new ArrayAdapter, and binds it
 * to coupon_list. Both an empty result and a failed request show the list_tips view.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取优惠
 */
public class DiscountActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    private AppTitleBar mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        //头部标题栏
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        getCoupons();
    }

    /**
     * 我的优惠券：每行是名称、金额和有效期
     */
    private void getCoupons() {
        ProfileService.getInstance().myCoupon(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                // getJSONArray throws JSONException when the key is missing; the callback's
                // onSuccess declares that exception.
                JSONArray coupons = new JSONObject(result).getJSONArray("datalist");
                // A new adapter is built for each response, so rows are never mixed with those
                // from an earlier load.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(DiscountActivity.this, android.R.layout.simple_list_item_1);
                for (int i = 0; i < coupons.length(); i++) {
                    JSONObject coupon = coupons.getJSONObject(i);
                    // With couponname "Welcome" and couponmoney "10", the row starts "Welcome  ￥10
                    // ", followed by the coupon_end_date string and then enddate. getString throws
                    // if any of the three keys is absent.
                    adapter.add(coupon.getString("couponname") + "  ￥" + coupon.getString("couponmoney")
                            + "  " + getString(R.string.coupon_end_date) + coupon.getString("enddate"));
                }
                ((ListView) findViewById(R.id.coupon_list)).setAdapter(adapter);
                // GONE removes the tip from the layout entirely when at least one coupon exists.
                findViewById(R.id.list_tips).setVisibility(coupons.length() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int status, String msg) {
                // A failed request shows the same tip as an empty list, with no message of its
                // own.
                findViewById(R.id.list_tips).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }
}
