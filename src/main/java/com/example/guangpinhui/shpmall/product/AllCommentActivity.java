/*
 * Shows a product's comments in four tabs, each backed by its own fragment in the container.
 * onCreate parses the product detail, passed as a JSON string in the intent extra "COMMENTDETAIL",
 * into mProductDetail. The comment fragments read it back through getmProductDetail when they
 * build their views. A radio group picks the tab: its listener swaps the fragment in the container
 * and remembers the last checked id, so checking the button already shown does nothing.
 */
package com.example.guangpinhui.shpmall.product;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部评论
 */
public class AllCommentActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {
    private RadioGroup mRadioGroup;
    private AppTitleBar mCommonTitle;
    /**
     * -1 means no tab has been shown yet; a fresh start sets it to the first button's id once the
     * first fragment is added.
     */
    private int mLastNavItemId = -1;
    // Fragment对象
    private AllCommentFragment mAllCommentFragment;
    private CommentTwoFragment mCommentTwoFragment;
    private CommentThreeFragment mCommentThreeFragment;
    private CommentFourFragment mCommentFourFragment;

    private ProductDetailInfo mProductDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comment);
        try {
            // If the extra is not valid JSON, the exception is only printed and mProductDetail
            // stays null, so getmProductDetail later returns null.
            mProductDetail = ParseJsonToObject.getObject(ProductDetailInfo.class,
                    new JSONObject(getIntent().getStringExtra("COMMENTDETAIL")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mRadioGroup = (RadioGroup) findViewById(R.id.container_radiogroup);
        // The listener is wired before the first fragment is added; adding a fragment does not
        // check a radio button, so it does not fire here.
        setFragmentIndicator();

        // The four fragments are built once per activity instance and reused. replace removes the
        // old one, so a reselected fragment runs onCreateView again and reloads its comments.
        mAllCommentFragment = new AllCommentFragment();
        mCommentTwoFragment = new CommentTwoFragment();
        mCommentThreeFragment = new CommentThreeFragment();
        mCommentFourFragment = new CommentFourFragment();

        // Only on a fresh start. After recreation the fragment manager restores the fragment that
        // was showing, and mLastNavItemId stays -1.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, mAllCommentFragment).commit();
            mLastNavItemId = R.id.radio_advertising_circle;
        }
    }

    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the screen; every other type is ignored.
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Read by the comment fragments in onCreateView; holds whatever onCreate parsed, or null.
     */
    public ProductDetailInfo getmProductDetail() {
        return mProductDetail;
    }

    private void setFragmentIndicator() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = null;
                // Re-checking the current tab is a no-op, so the same fragment is never replaced
                // by itself.
                if (mLastNavItemId != checkedId) {
                    transaction = getSupportFragmentManager().beginTransaction();
                    // An id outside these four cases leaves the transaction empty; it is still
                    // committed, and the id is still remembered.
                    switch (checkedId) {
                        case R.id.radio_advertising_circle:
                            transaction.replace(R.id.container, mAllCommentFragment);
                            break;
                        case R.id.radio_search_peer:
                            transaction.replace(R.id.container, mCommentTwoFragment);
                            break;
                        case R.id.radio_attention:
                            transaction.replace(R.id.container, mCommentThreeFragment);
                            break;
                        case R.id.radio_mine:
                            transaction.replace(R.id.container, mCommentFourFragment);
                            break;
                    }
                    if (transaction != null) {
                        // commitAllowingStateLoss lets a tab switch go through even after the
                        // activity's state has been saved. The cost is that this switch may be
                        // lost on restore.
                        transaction.commitAllowingStateLoss();
                    }
                    mLastNavItemId = checkedId;
                }
            }
        });

    }
}
