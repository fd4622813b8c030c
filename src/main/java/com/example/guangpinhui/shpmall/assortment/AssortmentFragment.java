/*
 * Builds a two-pane category browser: a vertical scrolling column of category tabs beside a
 * ViewPager with one page per category. onCreateView shows a progress dialog and starts
 * getAllBrand, whose success callback parses the reply with Gson and hands the category list to
 * getData, which inflates the tabs, attaches the pager and marks the first tab. Tabs and pages
 * stay in step through view ids equal to list indexes: a tab click moves the pager, and each page
 * selection recolors the tabs and scrolls the column so the chosen tab sits near its middle.
 * currentItem holds the selected index that both paths share.
 */
package com.example.guangpinhui.shpmall.assortment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AllBrand;
import com.example.guangpinhui.shpmall.entity.AssortmentInfo;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AssortmentFragment extends BaseFragment {

    /**
     * 名称集合
     */
    private List<AssortmentInfo> mAssortmentList;
    private ScrollView scrollView;
    private LayoutInflater mInflater;
    /**
     * Parallel arrays indexed by category position, all filled together in getData: toolsTextViews
     * holds each tab's label, toolsViews the tab row itself.
     */
    private TextView[] toolsTextViews;
    private View[] toolsViews;
    private View view;
    /**
     * Cached measurements for centering, where zero means not yet measured. A value is re-read
     * until the ScrollView reports a nonzero height, then kept for the fragment's life.
     */
    private int scrollViewHeight = 0, scrollViewMiddle = 0;
    private int mIDCount;
    /**
     * Index of the selected tab and page; onPageSelected compares against it to skip recoloring
     * when nothing changed.
     */
    private int currentItem = 0;
    private ShopAdapter shopAdapter;
    private ViewPager shop_pager;

    private AllBrand allBrand;
    private String barcode;

    private ProgressDialog mProgressDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_assortment, null);

        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // The dialog stays up until the category request answers in either callback.
        mProgressDialog.show();

        scrollView = (ScrollView) view.findViewById(R.id.tools_scrlllview);
        // Pages are children of this fragment, so the child fragment manager owns them; the
        // adapter is attached to the pager only once data arrives, in initPager.
        shopAdapter = new ShopAdapter(getChildFragmentManager());
        mInflater = LayoutInflater.from(getContext());
        getAllBrand();

        return view;
    }


    /**
     * Must run after mAssortmentList holds the fetched categories, because the adapter's count and
     * pages read that list.
     */
    private void initPager() {
        shop_pager = (ViewPager) view.findViewById(R.id.goods_pager);
        shop_pager.setAdapter(shopAdapter);
        shop_pager.addOnPageChangeListener(onPageChangeListener);
    }

    public void getAllBrand(){
        // Start from an empty list so getCount reads zero until the response replaces it.
        mAssortmentList = new ArrayList<AssortmentInfo>();
        HomeService.getInstance().getType(new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                // The response body is the JSON of an AllBrand, whose goods types become the
                // categories.
                allBrand = gson.fromJson(result,AllBrand.class);
                getData(allBrand.getGoodsType());
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                // After a switch to another tab the fragment has no context for a dialog.
                if (getContext() == null) {
                    return;
                }
                setDialog(msg);
            }
        });
    }
    /**
     * Replaces the category list and builds one tab per entry, in list order. A tab's view id is
     * its index, which toolsItemListener later passes to the pager: three categories give tabs
     * with ids 0, 1 and 2 and arrays of length three.
     */
    private void getData(List<AssortmentInfo> data) {
        mAssortmentList = data;
        LinearLayout toolsLayout = (LinearLayout) view.findViewById(R.id.tools);
        toolsTextViews = new TextView[mAssortmentList.size()];
        toolsViews = new View[mAssortmentList.size()];
        views = new View[mAssortmentList.size()];
        for (int i = 0; i < mAssortmentList.size(); i++) {
            View view = mInflater.inflate(R.layout.carlist_item_nav_layout, null);
            view.setId(i);
            view.setOnClickListener(toolsItemListener);

            TextView textView = (TextView) view.findViewById(R.id.car_text);
            textView.setText(mAssortmentList.get(i).getCodename());

            toolsLayout.addView(view);
            toolsTextViews[i] = textView;
            toolsViews[i] = view;

            views[i] = view;
        }
        initPager();
        // Select the remembered page. currentItem already equals this index, so onPageSelected
        // would skip the recolor, which is why the tab is marked directly below.
        shop_pager.setCurrentItem(currentItem);
        // With no categories there is no tab to mark.
        if (mAssortmentList.size() > 0) {
            changeTextLocation(currentItem);
            changeTextColor(currentItem);
        }
    }

    /**
     * Gives every tab except id the plain background and black text, then gives the selected tab a
     * white background and the highlight text color, so exactly one tab looks selected. id must be
     * a valid index into the arrays.
     */
    private void changeTextColor(int id) {
        for (int i = 0; i < toolsTextViews.length; i++) {
            if (i != id) {
                toolsTextViews[i].setBackgroundResource(R.color.common_background);
                toolsTextViews[i].setTextColor(0xFF000000);
                toolsViews[i].setBackgroundResource(R.color.common_background);
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(0xFFFA302C);
        toolsViews[id].setBackgroundResource(android.R.color.white);
    }

    private View.OnClickListener toolsItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tab's id is its category index, set in getData.
            shop_pager.setCurrentItem(v.getId());

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            if (shop_pager.getCurrentItem() != position) {
                shop_pager.setCurrentItem(position);
            }
            // Recolor and scroll only when the selection actually changes.
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Scrolls the tab column so the chosen tab's center lines up with the column's center: target
     * = tab top − half column height + half tab height. With a tab top of 300, a column 800 high
     * and tabs 100 high, 300 − 400 + 50 = -50, which asks for a position above the start for a tab
     * near the top.
     */
    private void changeTextLocation(int clickPosition) {
        int x = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
        scrollView.smoothScrollTo(0, x);
    }

    /**
     * 获取ScrollView高度的一半
     */
    private int getScrollViewMiddle() {
        if (scrollViewMiddle == 0)
            scrollViewMiddle = getScrollViewheight() / 2;
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        if (scrollViewHeight == 0) {
            scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * Shows the error message with OK and Cancel buttons whose shared callback does nothing
     * further.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                    }
                }).show();
    }

    /**
     * The same tab rows as toolsViews; changeTextLocation reads their positions from here.
     */
    private View[] views;

    /**
     * One page per category. The count follows mAssortmentList, so that list must be the one the
     * tabs were built from.
     */
    private class ShopAdapter extends FragmentPagerAdapter {

        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) { // 获取fragment
            // Each page receives the category name and its sub-entry list, serialized to a JSON
            // string, under the TYPENAME and CARSLIST keys.
            AssortViewPagerFragment fragment = new AssortViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TYPENAME",mAssortmentList.get(position).getCodename());
            bundle.putString("CARSLIST", ParseJsonToObject.getJsonFromObjList(mAssortmentList.get(position).getScs()).toString());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mAssortmentList.size();
        }

    }
}
