/*
 * Lists the user's collected stores. onCreate shows a progress dialog and binds an adapter to a
 * shared list, and every onResume calls getCollection(true) to reload from ProfileService. On
 * success the list is cleared, refilled from the Gson-parsed CollectionInfo and the adapter is
 * notified; the empty-list tip shows only when nothing came back. The progress dialog is shown
 * only in onCreate and dismissed on either reply, so reloads after returning to the screen run
 * without it.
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
import com.example.guangpinhui.shpmall.mine.adapter.StoreCollectAdapter;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShopCollectionActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener {


    private AppTitleBar mCommonTitle;

    private ListView mCollectionListView;
    private TextView mTip;
    /**
     * Same list instance the adapter holds, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CollectionInfoList> list;
    private StoreCollectAdapter adapter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_collection);

        if (null == mProgressDialog) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        initView();

        // Created in onCreate, before the first onResume request, so the callback finds list and
        // adapter set.
        list = new ArrayList<>();
        adapter = new StoreCollectAdapter(this, list);
        mCollectionListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen so changed collections show up; passing true keeps
        // items from being appended twice.
        getCollection(true);
    }

    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);

        mCollectionListView = (ListView) findViewById(R.id.store_list);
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
     * With isClear false, the new items are appended to the current ones instead of replacing
     * them.
     */
    public void getCollection(final boolean isClear) {
        ProfileService.getInstance().myStoreCollectionList(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                CollectionInfo collectionInfo = gson.fromJson(result, CollectionInfo.class);
                list.addAll(collectionInfo.getDatalist());
                adapter.notifyDataSetChanged();
                // INVISIBLE rather than GONE keeps the tip's layout space when the list has items.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
            }
        });
    }
}
