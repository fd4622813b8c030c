/*
 * Lists the user's saved addresses and refreshes them on every resume. The IS_CHOOSE_ADDRESS
 * extra, false by default, is read once and handed to AddressAdapter. Title-bar type 1 opens
 * AddAddressActivity; because onResume reloads, a newly added address shows up on return.
 * getAdressList shows the dialog, fetches from ProfileService, and on success parses
 * AdressInfoList with Gson, refills the list and toggles the empty tip. On failure it toasts the
 * server message.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.entity.AdressInfoList;
import com.example.guangpinhui.shpmall.mine.adapter.AddressAdapter;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MineAdressActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener  {

    public static final String CHOOSE_ADDRESS ="choose_address";
    /**
     * Key of the boolean extra that onCreate reads; a missing extra means false.
     */
    public static final String IS_CHOOSE_ADDRESS ="is_choose_address";

    public static final int REQUEST_CODE_LOGIN = 77;

    private AppTitleBar mCommonTitle;
    private ListView mAdressListView;
    private List<AddressInfo> list;
    private AddressAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Fixed at creation from the intent and passed to the adapter; later reloads do not change it.
     */
    private boolean mIsChooseAddress;
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_adress);
        mIsChooseAddress = getIntent().getBooleanExtra(IS_CHOOSE_ADDRESS, false);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        initView();
        list = new ArrayList<>();
        // The adapter receives the choose flag together with the shared list that getAdressList
        // refills.
        adapter = new AddressAdapter(this, list,mIsChooseAddress);
        mAdressListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isClear true on every resume, so coming back from AddAddressActivity replaces the rows
        // instead of duplicating them.
        getAdressList(true);
    }



    private void initView() {
        mCommonTitle = (AppTitleBar) findViewById(R.id.common_title);
        mCommonTitle.setOnTitleClickListener(this);
        mAdressListView = (ListView) findViewById(R.id.my_adress_list);
        mTip = (TextView) findViewById(R.id.list_tips);
    }

    @Override
    public void onTitleClick(int type) {
        switch (type) {
            case 0:
                finish();
                break;
            case 1:
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
        }
    }

    public void getAdressList(final boolean isClear) {
        // Unlike the commodity-collection screen, this method shows the dialog itself, so every
        // resume reload displays it.
        mProgressDialog.show();
        ProfileService.getInstance().getAdressList(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    list.clear();
                }
                Gson gson = new Gson();
                AdressInfoList mAdressInfo = gson.fromJson(result, AdressInfoList.class);
                // The rows come from getResult of the parsed AdressInfoList.
                list.addAll(mAdressInfo.getResult());
                adapter.notifyDataSetChanged();

                // INVISIBLE keeps the tip's layout space while hiding it.
                mTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                // On failure the previous rows stay in the list and the server's msg is toasted.
                Toast.makeText(MineAdressActivity.this,msg, Toast.LENGTH_SHORT).show();
            }

        });
    }


}
