/*
 * Renders one page of the category pager from its arguments: TYPENAME becomes the top-level
 * heading, and CARSLIST, a JSON array string, is parsed into the sub-categories shown in a grid.
 * Each cell shows a sub-category's name and thumbnail. Tapping a cell starts the product list
 * activity with that sub-category's BARCODE and NAME. The inner adapter and the click listener
 * read the same mScsList, so grid positions match list positions.
 */
package com.example.guangpinhui.shpmall.assortment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.entity.ScsInfo;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类的一页：一级分类名和它的二级分类网格，点击二级分类打开该分类的商品列表
 */
public class AssortViewPagerFragment extends BaseFragment {

    /**
     * Starts empty so the grid shows nothing when parsing fails; a successful parse replaces it.
     */
    private List<ScsInfo> mScsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assort_pager, container, false);
        ((TextView) view.findViewById(R.id.assort_type_name)).setText(getArguments().getString("TYPENAME"));
        // Malformed JSON is only logged, which leaves the list empty rather than stopping the
        // page.
        try {
            mScsList = ParseJsonToObject.getObjectList(ScsInfo.class, new JSONArray(getArguments().getString("CARSLIST")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) view.findViewById(R.id.assort_scs_grid);
        grid.setAdapter(new ScsAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mScsList directly because the adapter shows that list in
                // the same order.
                Intent intent = new Intent(getContext(), AssortmentListActivtiy.class);
                intent.putExtra("BARCODE", mScsList.get(position).getBarcode());
                intent.putExtra("NAME", mScsList.get(position).getCodename());
                startActivity(intent);
            }
        });
        return view;
    }

    private class ScsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mScsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mScsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_assort_scs, parent, false);
            }
            ScsInfo scs = mScsList.get(position);
            ((TextView) view.findViewById(R.id.scs_name)).setText(scs.getCodename());
            // The pic value is appended to a fixed thumbnail path, so pic "a.jpg" loads
            // .../loadimagemin/a.jpg.
            ImageLoaderUtility.displayImage(getContext(), "http://www.mall.example/system/general/uploadfile/loadimagemin/" + scs.getPic(),
                    (ImageView) view.findViewById(R.id.scs_image));
            return view;
        }
    }
}
