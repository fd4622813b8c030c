/*
 * Shows one fixed product listing in a pull-to-refresh list, loaded through HomeService and parsed
 * with Gson. onCreate shows a progress dialog and requests the first page with getGoodList. A
 * pull-down repeats that request and replaces the rows. A pull-up loads the first page if none has
 * loaded yet, reports that the last page is reached, or calls getAddLastFloor to append another
 * page. Both loaders store the response's paging state in list, which the next pull-up reads, and
 * append rows to dataList, which the adapter shows in place; failures close the refresh indicator
 * and show the message in a dialog.
 */
package com.example.guangpinhui.shpmall.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.assortment.adapter.AssortmentListAdapter;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.GoodTypeInfo;
import com.example.guangpinhui.shpmall.entity.ListInfo;
import com.example.guangpinhui.shpmall.entity.dataListInfo;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AdvertisementActivity extends BaseActivity implements AppTitleBar.OnTitleClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    private ProgressDialog mProgressDialog;
    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Whole parsed response from the latest successful load; only its paging part is read
     * afterwards, through list.
     */
    private GoodTypeInfo goodTypeInfo;
    /**
     * Paging state of the most recently loaded page. It stays null until the first load succeeds;
     * until then a pull-up loads the first page, as a pull-down does.
     */
    private ListInfo list;
    private AssortmentListAdapter adapter;
    /**
     * Rows backing the adapter; they are cleared and appended in place, so notifyDataSetChanged is
     * enough for the list view to show the change.
     */
    private List<dataListInfo> dataList;
    /**
     * Empty-list hint, updated only after a first-page load.
     */
    private TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        if(mProgressDialog==null) {
            mProgressDialog = this.getProgressDialog();
        }
        // The dialog stays up until the first-page request answers; both getGoodList callbacks
        // dismiss it.
        mProgressDialog.show();
        initView();
        // Both callbacks use dataList and adapter, which are assigned just below; they must exist
        // by the time the response arrives.
        getGoodList(true);
        dataList = new ArrayList<>();
        adapter = new AssortmentListAdapter(this, dataList);
        mPullToRefreshListView.setAdapter(adapter);
    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.menu_three_listview);
        mPullToRefreshListView.setOnRefreshListener(this);
        mTip = (TextView) findViewById(R.id.list_tips);
    }
    /**
     * Requests the first page of the listing named by the fixed code. With isClear true the
     * response replaces the shown rows instead of adding to them, and every call site passes true.
     */
    private void getGoodList(final boolean isClear){
        HomeService.getInstance().getMenuGoodList("U20170327100730K192168001241R32W1854", new CallBack() {
            @Override
            public void onSuccess(String response, String tip) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(response, GoodTypeInfo.class);
                // Paging state kept so onPullUpToRefresh can tell whether more pages remain.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
                // The hint shows only when the reload left no rows, for example when the returned
                // datalist is empty after the clear.
                mTip.setVisibility(dataList.size()==0?View.VISIBLE:View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // Dismissed on failure as well, so a failed first load does not leave the progress
                // dialog up.
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }
    @Override
    public void onTitleClick(int type) {
        // Type 0 closes the activity; any other type is ignored.
        switch (type) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from the first page and clears the rows.
        getGoodList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No page has loaded yet, because the first request is pending or failed, so the first
        // page is loaded instead of paging from missing state.
        if (list == null) {
            getGoodList(true);
            return;
        }
        // Last-page test: currents is parsed as a decimal integer and compared with totalpage. For
        // example, currents "3" with totalpage 3 means nothing is left, while currents "2" with
        // totalpage 3 requests more. A non-numeric currents makes parseInt throw
        // NumberFormatException.
        if(list.getTotalpage()==Integer.parseInt(list.getCurrents())){
            // On the last page no request is made; the refresh indicator is closed 200 ms later
            // through a Handler on this thread, and the toast tells the user there is no more
            // data.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(this,"亲，已经没有数据了",Toast.LENGTH_SHORT).show();
        }else {
            getAddLastFloor(false);
        }
    }

    /**
     * Sends a copy of the last page's currents, pagecode and totalpage to
     * HomeService.getAddLastFloor; the service decides which page comes back. On success the
     * returned page becomes the new paging state and its rows are appended, so the next pull-up
     * compares against the newly loaded page. The empty-list hint is not updated here.
     */
    private void getAddLastFloor(final boolean isClear) {
        ListInfo mListInfo = new ListInfo();
        mListInfo.setCurrents(list.getCurrents());
        mListInfo.setPagecode(list.getPagecode());
        mListInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(mListInfo,new CallBack() {
            @Override
            public void onSuccess(String response, String tip) throws JSONException {
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(response, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(int status, String msg) {
                // Nothing to dismiss here; in this class only onCreate shows the progress dialog.
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }
    /**
     * Shows msg with OK and cancel buttons; the onAny callback is empty, so neither button does
     * anything beyond the dialog's own handling.
     */
    private void setDialog(String msg) {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(msg)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }
}
