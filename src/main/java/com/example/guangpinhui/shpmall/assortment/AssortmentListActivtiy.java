/*
 * Shows a pull-to-refresh list of goods for one category, identified by the NAME and BARCODE
 * intent extras, with sort bars above the list and a filter fragment in a side drawer. Requests go
 * through HomeService with scsInfo as the shared query: getAssortmentList sends the barcode and
 * current sort code and reloads from scratch, while getAddLastFloor asks for the next page using
 * the paging fields of the last response, held in list. Both callbacks parse the reply into
 * goodTypeInfo with Gson and append its rows to dataList, which backs the adapter. Pull down and
 * each sort tap reload; pull up pages forward until the last page.
 */
package com.example.guangpinhui.shpmall.assortment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.example.guangpinhui.shpmall.entity.ScsInfo;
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

public class AssortmentListActivtiy extends BaseActivity implements
        AppTitleBar.OnTitleClickListener, PullToRefreshBase.OnRefreshListener2<ListView> , View.OnClickListener {

    private AppTitleBar mAppTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private AssortmentListAdapter adapter;
    /**
     * Rows shown by the list; reloads clear it, page loads append to it.
     */
    private List<dataListInfo> dataList;
    private AssortmentFileListFragment assortmentFileListFragment;
    private TextView mTip;

    private ImageView mComprehensiveRanking, mReleaseTimeImageView, mReleaseDateImageView;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerContent;

    private String name, px;
    /**
     * Direction toggle for the release date bar; true means the next tap switches to AA with the
     * down arrow.
     */
    private boolean down = true;

    /**
     * Ids of the four sort and filter bars; initView registers this activity as the click listener
     * for each of them.
     */
    private int[] mClickId = {
            R.id.comprehensive_ranking_linearlayout,
            R.id.release_time_linearlayout,
            R.id.release_date_linearlayout,
            R.id.screening_linearlayout
    };

    /**
     * Paging info of the most recent response (current page, page code, total pages). It is null
     * until the first success, which onPullUpToRefresh checks.
     */
    private ListInfo list;

    /**
     * Query object reused across requests: the barcode and the sort code px stay on it, so a sort
     * choice carries into later reloads and pull-downs.
     */
    private ScsInfo scsInfo;

    private ProgressDialog mProgressDialog;

    private String barCode;

    /**
     * Latest parsed response, or null before any request succeeds.
     */
    public GoodTypeInfo getGoodTypeInfo() {
        return goodTypeInfo;
    }

    private GoodTypeInfo goodTypeInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assortment_list);

        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // Shown here and again by getAssortmentList; dismissed by whichever callback answers.
        mProgressDialog.show();

        initView();
        name = getIntent().getStringExtra("NAME");
        barCode = getIntent().getStringExtra("BARCODE");
        mAppTitleBar.setTitleText(name);

        getAssortmentList(true);
        dataList = new ArrayList<dataListInfo>();
        adapter = new AssortmentListAdapter(this, dataList);


        mPullToRefreshListView.setAdapter(adapter);


        // Puts the filter fragment, created in initView, into the drawer's content container.
        getSupportFragmentManager().beginTransaction().replace(R.id.assortment_content, assortmentFileListFragment).commit();

    }

    private void initView() {
        mAppTitleBar = (AppTitleBar) findViewById(R.id.common_title);
        mAppTitleBar.setOnTitleClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.assortment_listview);
        mPullToRefreshListView.setOnRefreshListener(this);

        mTip = (TextView) findViewById(R.id.list_tips);

        mComprehensiveRanking = (ImageView) findViewById(R.id.comprehensive_ranking);
        mReleaseTimeImageView = (ImageView) findViewById(R.id.release_time_imageview);
        mReleaseDateImageView = (ImageView) findViewById(R.id.release_date_imageview);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_assortment);
        mDrawerContent = (RelativeLayout) findViewById(R.id.assortment_content);

        assortmentFileListFragment = new AssortmentFileListFragment();

        for (int i = 0; i < mClickId.length; i++) {
        findViewById(mClickId[i]).setOnClickListener(this);
        }

        // Fresh query with no barcode or sort code yet; getAssortmentList fills in the barcode
        // before each request.
        scsInfo = new ScsInfo();
    }

    @Override
    public void onTitleClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the first result set for the current query. With isClear true the old rows are dropped
     * before the new ones are appended, so the list restarts, and the tip view shows only when the
     * list ends up empty. On error the refresh indicator is still completed so the list does not
     * stay in its loading state.
     */
    public void getAssortmentList(final boolean isClear) {
        // Copied on every call so the query carries the barcode whatever sort code was set.
        scsInfo.setBarcode(barCode);

        mProgressDialog.show();
        HomeService.getInstance().getTypeList(scsInfo, new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Kept so that a pull-up can send this page's paging fields back.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();

                mTip.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getAssortmentList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before a first page has arrived, pulling up loads it as a pull down does.
        if (list == null) {
            getAssortmentList(true);
            return;
        }
        // Compares the total page count with the current page number parsed from its string. With
        // totalpage 5 and currents "5" no request is made; with "3" the next page loads. A
        // non-numeric currents makes parseInt throw NumberFormatException.
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            // On the last page the refresh indicator is completed from a task posted 200 ms later
            // instead of directly inside this callback.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(AssortmentListActivtiy.this, "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {

            getAddLastFloor(false);
        }
    }

    /**
     * Requests the page after the one described by list by sending its current page, page code and
     * total pages. The reply replaces list, so the next pull-up compares against the new current
     * page. No progress dialog is shown and mTip is not updated here.
     */
    private void getAddLastFloor(final boolean isClear) {
        ListInfo listInfo = new ListInfo();

        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {

            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                adapter.notifyDataSetChanged();
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onError(int status, String msg) {
                mPullToRefreshListView.onRefreshComplete();
                setDialog(msg);
            }
        });
    }

    private void setDialog(String msg) {
        new MaterialDialog.Builder(this)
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
     * Each bar stores a sort code in scsInfo and reloads from the first page with the list
     * cleared.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comprehensive_ranking_linearlayout:
                scsInfo.setPx("AAAA");
                getAssortmentList(true);
                break;
            case R.id.release_time_linearlayout:
                scsInfo.setPx("A");
                getAssortmentList(true);
                break;
            case R.id.release_date_linearlayout:
                // The release date bar alternates between two codes on successive taps and swaps
                // the arrow image to match: AA with the down arrow on the first tap, BB with the
                // up arrow on the next.
                if (down) {
                    down = false;
                    scsInfo.setPx("AA");
                    mReleaseDateImageView.setImageResource(R.mipmap.down);
                } else {
                    down = true;
                    scsInfo.setPx("BB");
                    px = "BB";
                    mReleaseDateImageView.setImageResource(R.mipmap.up);
                }
                getAssortmentList(true);
                break;
            case R.id.screening_linearlayout:
                scsInfo.setPx("AAAAA");
                getAssortmentList(true);
                break;

        }
    }
}
