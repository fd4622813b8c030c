/*
 * Shows the user's product favourites in a list that reloads each time the screen resumes.
 * onCreate shows the progress dialog and binds an empty list to a CollectionAdapter. onResume then
 * calls getCollection(true), which asks ProfileService.myCollectionList for the data. On success,
 * the JSON is parsed with Gson, the list is refilled in place, and the empty tip is toggled.
 * Either outcome dismisses the dialog.
 */
package com.example.guangpinhui.shpmall.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.CollectionInfo;
import com.example.guangpinhui.shpmall.entity.CollectionInfoList;
import com.example.guangpinhui.shpmall.mine.adapter.CollectionAdapter;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商品收藏
 *
 */
public class CommodityCollectionActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {

    private AppTitleBar mCommonTitle;
    private ListView mCollectionListView;
    /**
     * Owned by this activity and shared with the adapter; it is only mutated in place, so
     * notifyDataSetChanged is enough for the adapter to see changes.
     */
    private List<CollectionInfoList> list;
    private CollectionAdapter adapter;
    private ProgressDialog mProgressDialog;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_collection);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // Shown once per activity creation only, because getCollection dismisses the dialog but
        // never shows it; later resumes reload without a visible dialog.
        mProgressDialog.show();
        initView();
        // The list and adapter are ready before onResume starts the first fetch, since onCreate
        // runs first.
        list = new ArrayList<>();
        adapter = new CollectionAdapter(this, list);
        mCollectionListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume passes isClear true, so returning to the screen replaces the list instead
        // of appending a second copy.
        getCollection(true);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        //头部标题栏
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        //收藏列表
        mCollectionListView = (ListView) findViewById(R.id.product_list);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * 收藏列表
     */
    public void getCollection(final boolean isClear) {
        ProfileService.getInstance().myCollectionList(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                // With isClear false, the new rows would be appended after the existing ones.
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                CollectionInfo collectionInfo = gson.fromJson(result, CollectionInfo.class);
                // The rows come from the datalist of the parsed CollectionInfo.
                list.addAll(collectionInfo.getDatalist());
                adapter.notifyDataSetChanged();

                // INVISIBLE hides the tip but keeps its layout space.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // On failure the list keeps its previous rows and no message is shown.
                mProgressDialog.dismiss();
            }

        });
    }

}
