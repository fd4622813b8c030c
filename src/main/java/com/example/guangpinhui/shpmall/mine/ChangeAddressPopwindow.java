/*
 * Popup with three cascading wheels for province, city and area, fed from a JSON array in a raw
 * resource that is parsed once in the constructor. Each province object has a name and a city
 * array. Each city has a name and an optional area array of plain strings. Turning the province
 * wheel rebuilds the city wheel and then the area wheel, and turning the city wheel rebuilds only
 * the area wheel. The confirm button reports the three current texts to the listener, and both
 * buttons dismiss the popup.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.widget.wheelview.OnWheelChangedListener;
import com.example.guangpinhui.shpmall.widget.wheelview.WheelAdapter;
import com.example.guangpinhui.shpmall.widget.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 省市区选择器：三个滑动轮，数据在 res/raw/region.json。
 * 直辖市只有两级：回调的 city 是区，area 为 null。
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    private WheelView mProvince;
    private WheelView mCity;
    private WheelView mArea;
    /**
     * The parsed region tree. The province wheel's current index selects a province object from
     * this array.
     */
    private JSONArray mRegions;
    private OnAddressCListener mListener;

    public ChangeAddressPopwindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_change_address, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets a focusable PopupWindow close on an outside touch on older
        // platform versions; a transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = getContentView();
        mProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        mCity = (WheelView) view.findViewById(R.id.wv_address_city);
        mArea = (WheelView) view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
        try (InputStream in = context.getResources().openRawResource(R.raw.region)) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            mRegions = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            // Any read or parse failure aborts construction, including an empty resource, where
            // next() throws.
            throw new IllegalStateException("region.json", e);
        }
        mProvince.setAdapter(new TextAdapter(names(mRegions)));
        // Only the province and city wheels cascade; no wheel depends on the area wheel, so it
        // gets no listener.
        mProvince.addChangingListener(this);
        mCity.addChangingListener(this);
        // Fills the city and area wheels for whichever province is current when the popup is
        // built.
        showCities();
    }

    /** 预选省、市、区（省市不带“省”“市”） */
    public void setAddress(String province, String city, String area) {
        // The order province, city, area follows the cascade. Each indexOf falls back to 0 when
        // the text is not found.
        mProvince.setCurrentItem(indexOf(mProvince, province));
        mCity.setCurrentItem(indexOf(mCity, city));
        mArea.setCurrentItem(indexOf(mArea, area));
    }

    public void setAddresskListener(OnAddressCListener listener) {
        mListener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mProvince) {
            showCities();
        } else {
            showAreas();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm with no listener, only dismisses.
        if (v.getId() == R.id.btn_myinfo_sure && mListener != null) {
            WheelAdapter areas = mArea.getAdapter();
            mListener.onClick(mProvince.getAdapter().getItem(mProvince.getCurrentItem()),
                    mCity.getAdapter().getItem(mCity.getCurrentItem()),
                    areas.getItemsCount() == 0 ? null : areas.getItem(mArea.getCurrentItem()));
        }
        dismiss();
    }

    private void showCities() {
        // Swaps in the new province's city names, then rebuilds areas from the city wheel's
        // current index.
        mCity.setAdapter(new TextAdapter(names(province().optJSONArray("city"))));
        showAreas();
    }

    private void showAreas() {
        // Finds the city by the city wheel's current index within the current province.
        JSONObject city = province().optJSONArray("city").optJSONObject(mCity.getCurrentItem());
        // "area" may be missing; optJSONArray then returns null and the loop below adds nothing,
        // leaving an empty wheel.
        JSONArray areas = city.optJSONArray("area");
        List<String> list = new ArrayList<>();
        for (int i = 0; areas != null && i < areas.length(); i++) {
            list.add(areas.optString(i));
        }
        mArea.setAdapter(new TextAdapter(list));
    }

    private JSONObject province() {
        return mRegions.optJSONObject(mProvince.getCurrentItem());
    }

    /**
     * Collects each object's "name" in array order. An entry without a name raises
     * IllegalStateException.
     */
    private static List<String> names(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getJSONObject(i).getString("name"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    private static int indexOf(WheelView wheel, String text) {
        WheelAdapter adapter = wheel.getAdapter();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            if (adapter.getItem(i).equals(text)) {
                return i;
            }
        }
        // If nothing matches, including a null text, the first item is selected.
        return 0;
    }

    /**
     * Read-only wheel adapter over a string list, which it holds by reference.
     */
    private static class TextAdapter implements WheelAdapter {

        private List<String> mItems;

        TextAdapter(List<String> items) {
            mItems = items;
        }

        @Override
        public String getItem(int index) {
            return mItems.get(index);
        }

        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        public int getMaximumLength() {
            // The result is the length of the longest item; for example, ["ab","abc"] gives 3 and
            // an empty list gives 0.
            int max = 0;
            for (String item : mItems) {
                max = Math.max(max, item.length());
            }
            return max;
        }
    }

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }
}
