/*
 * Runs a store search screen with a search box, a row of popular search words loaded from
 * HomeService, a row of past search words kept as keys in the "configs" shared preferences, and a
 * pull-to-refresh list of matching shops. A search, started from the button or a tapped word,
 * first calls getSamCode and then sends the returned text to getSearchShopList. That response
 * replaces the shop list and hides the word panels. Pull-down repeats the same query, and pull-up
 * sends the paging state held in list to fetch and append more rows. Focusing the search box
 * brings the word panels back and hides the results.
 */
package com.example.guangpinhui.shpmall.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.SearchHotInfo;
import com.example.guangpinhui.shpmall.entity.SearchInfo;
import com.example.guangpinhui.shpmall.entity.SearchShopListInfo;
import com.example.guangpinhui.shpmall.entity.ShopDataList;
import com.example.guangpinhui.shpmall.entity.ShopListInfo;
import com.example.guangpinhui.shpmall.home.adapter.PopularSearchesAdapter;
import com.example.guangpinhui.shpmall.home.adapter.SearchHistoryAdapter;
import com.example.guangpinhui.shpmall.home.adapter.SearchShopDataAdapter;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.widget.HorizontialListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as its own listener for clicks, pull gestures, word-row taps and search-box focus; initView
 * registers it on each view, and the handlers switch on the view id to tell sources apart.
 */
public class SearchStoreFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    private TextView mClearHistory;
    private LinearLayout mLinearHistory;
    private HorizontialListView mPopularSearches;
    private HorizontialListView mSearchHistory;
    private ImageView mButSearch;
    private EditText mEtSearch;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private SearchHistoryAdapter adapterHistory;
    private List<String> searchHistoryList;
    private PopularSearchesAdapter popularSearchesAdapter;
    private List<SearchHotInfo> searchHotInfos;
    private View view;

    /**
     * Paging block of the latest shop-list response; null until one arrives, which is what
     * onPullUpToRefresh checks before asking for more.
     */
    private ShopListInfo list;
    private String mSearchCode;
    private TextView mTvPopularSearches;
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_search, null);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        // This dialog is dismissed by getPopular's callbacks, so it covers the first load of
        // popular words.
        mProgressDialog.show();
        initView();
        // getSearchHistory treats every key in this "configs" preferences file as a history word,
        // and the clear button empties the whole file.
        sharedPreferences = getContext().getSharedPreferences("configs",
                Activity.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        searchHistoryList = getSearchHistory();
        adapterHistory = new SearchHistoryAdapter(getContext(), searchHistoryList);
        // With no stored words the history row is hidden and left without an adapter;
        // onFocusChange attaches the adapter later.
        if (searchHistoryList == null || searchHistoryList.size() == 0) {
            mLinearHistory.setVisibility(View.GONE);
            mClearHistory.setVisibility(View.GONE);
        } else {
            mSearchHistory.setAdapter(adapterHistory);
            mLinearHistory.setVisibility(View.VISIBLE);
            mClearHistory.setVisibility(View.VISIBLE);
        }
        getPopular();
        searchHotInfos = new ArrayList<>();
        popularSearchesAdapter = new PopularSearchesAdapter(getContext(), searchHotInfos);
        mPopularSearches.setAdapter(popularSearchesAdapter);
        // mShopDataList is the one list the shop adapter reads; the callbacks clear and refill it
        // in place and then notify, so the field must not be reassigned.
        mShopDataList = new ArrayList<>();
        mShopAdapter = new SearchShopDataAdapter(getContext(), mShopDataList);
        mListView.setAdapter(mShopAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_search:
                // Trimmed so a box holding only spaces counts as empty.
                keyword = mEtSearch.getText().toString().trim();
                if (CommonUtility.isEmpty(keyword)) {
                    Toast.makeText(getContext(), getString(R.string.please_enter_query), Toast.LENGTH_SHORT).show();
                } else if (CommonUtility.hasSpecialCharacter(keyword)) {
                    Toast.makeText(getContext(), getString(R.string.special_characters), Toast.LENGTH_SHORT).show();
                } else {
                    // Old rows are dropped at once, before the new search returns.
                    mShopDataList.clear();
                    getSearch(keyword);
                    // Storing the word as both key and value means a repeated search overwrites
                    // its entry, so each word appears once in history.
                    editor.putString(keyword, keyword);
                }
                // Runs in every branch, rejected input included, before fillListView reloads the
                // history row from preferences.
                editor.commit();
                fillListView();
                break;
            case R.id.clear_history:
                // Removes every key in the preferences file, then reloads the now empty history
                // row and hides it.
                editor.clear();
                editor.commit();
                fillListView();
                mLinearHistory.setVisibility(View.GONE);
                mClearHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.horizontial_popular_searches:
                // Both word rows share this handler and are told apart by the parent's id; the
                // adapter is read back from the tapped view.
                popularSearchesAdapter = (PopularSearchesAdapter) parent.getAdapter();
                SearchHotInfo searchHotInfo = (SearchHotInfo) popularSearchesAdapter.getItem(position);
                mEtSearch.setText(searchHotInfo.getContent());
                keyword = searchHotInfo.getContent();
                getSearch(searchHotInfo.getContent());
                // A tapped popular word is also saved to history, while a tapped history word is
                // already stored and is not written again.
                editor.putString(searchHotInfo.getContent(), searchHotInfo.getContent());
                editor.commit();
                fillListView();
                break;
            case R.id.horizontial_search_history:
                String content = (String) adapterHistory.getItem(position);
                mEtSearch.setText(content);
                keyword = content;
                getSearch(content);
                break;
        }

    }

    /**
     * Two-step search: the text returned by getSamCode is the content sent to the shop-list query.
     * It is kept in mSearchCode so pull-down can repeat the query.
     */
    private void getSearch(String word) {
        SearchInfo info = new SearchInfo();
        info.setContent(word);
        // The shop-list query runs only on success; on error a toast appears and the shown results
        // stay as they were.
        HomeService.getInstance().getSamCode(info, new SpecialBack() {
            @Override
            public void onSuccess(String msg) {
                mSearchCode=msg;
                getSearchShopList(msg, true);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the soft keyboard using the decor view's window token; if the decor view does not
     * exist yet, nothing happens.
     */
    private void colsrKeyBoard() {
        //关闭键盘
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
    }

    /**
     * Sends code as the search content and, on success, switches the screen from the word panels
     * to the results. With isClear true, earlier rows are dropped first, so both a new search and
     * pull-down replace the list.
     */
    private void getSearchShopList(String code, final boolean isClear) {
        // Focus is dropped because onFocusChange shows the word panels whenever the box gains
        // focus; tapping the box again after results appear switches back.
        mEtSearch.clearFocus();
        SearchInfo info = new SearchInfo();
        info.setContent(code);
        mProgressDialog.show();
        HomeService.getInstance().getSearchShopList(info, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    mShopDataList.clear();
                }
                mTvPopularSearches.setVisibility(View.GONE);
                mPopularSearches.setVisibility(View.GONE);
                mClearHistory.setVisibility(View.GONE);
                mLinearHistory.setVisibility(View.GONE);
                mListViewLinear.setVisibility(View.VISIBLE);

                colsrKeyBoard();//关闭键盘

                Gson gson=new Gson();
                SearchShopListInfo searchShopListInfo=gson.fromJson(result, SearchShopListInfo.class);
                // Kept for onPullUpToRefresh and getStoreLastFloor, which read its page counters.
                list=searchShopListInfo.getList();
                mShopDataList.addAll(searchShopListInfo.getList().getDatalist());
                mShopAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
                // The tip shows only when the merged list is empty; for example, a search
                // returning 0 rows shows it, and one returning 5 hides it.
                mTip.setVisibility(mShopDataList.size() != 0 ? View.INVISIBLE : View.VISIBLE);

            }

            @Override
            public void onError(int status, String msg) {
                // Skips the dialog dismissal and toast when the fragment is no longer attached to
                // an activity.
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mListView.onRefreshComplete();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for the next page by sending back currents, pagecode and totalpage from list, and
     * appends the returned rows when isClear is false. It needs list to be non-null, which
     * onPullUpToRefresh checks. It also updates list so the next pull-up sees the new counters.
     * Unlike getSearchShopList, it leaves panel visibility and the empty tip unchanged.
     */
    private void getStoreLastFloor(final boolean isClear){
        ShopListInfo listInfo=new ShopListInfo();
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        mProgressDialog.show();
        HomeService.getInstance().getAdd2LastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    mShopDataList.clear();
                }
                Gson gson=new Gson();
                SearchShopListInfo searchShopListInfo=gson.fromJson(result, SearchShopListInfo.class);
                list=searchShopListInfo.getList();
                mShopDataList.addAll(searchShopListInfo.getList().getDatalist());
                mShopAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();

            }

            @Override
            public void onError(int status, String msg) {
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mListView.onRefreshComplete();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fills searchHotInfos, the list popularSearchesAdapter was built on, then refreshes the row;
     * its dismiss closes the progress dialog opened in onCreateView.
     */
    private void getPopular() {
        HomeService.getInstance().getHotSearch(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                SearchInfo searchInfo = gson.fromJson(result, SearchInfo.class);

                searchHotInfos.addAll(searchInfo.getList());
                popularSearchesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ProgressDialog mProgressDialog;
    /**
     * Looks up every view and registers this fragment as listener; onCreateView calls it before
     * the history and adapter setup that uses these fields.
     */
    private void initView() {
        mButSearch = (ImageView) view.findViewById(R.id.but_search);
        mButSearch.setOnClickListener(this);
        mEtSearch = (EditText) view.findViewById(R.id.search_content);
        mEtSearch.setOnFocusChangeListener(this);
        mClearHistory = (TextView) view.findViewById(R.id.clear_history);
        mTvPopularSearches = (TextView) view.findViewById(R.id.tv_popular_searches);
        mClearHistory.setVisibility(View.GONE);
        mClearHistory.setOnClickListener(this);
        mLinearHistory = (LinearLayout) view.findViewById(R.id.linear_history);
        //shop info
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview_search);
        mListView.setOnRefreshListener(this);
        mListViewLinear = (RelativeLayout) view.findViewById(R.id.linear_listview_search);
        mTip = (TextView) view.findViewById(R.id.list_tips);


        mPopularSearches = (HorizontialListView) view.findViewById(R.id.horizontial_popular_searches);
        mPopularSearches.setOnItemClickListener(this);
        mSearchHistory = (HorizontialListView) view.findViewById(R.id.horizontial_search_history);
        mSearchHistory.setOnItemClickListener(this);

    }

    // Search history is stored as the keys of the shared preferences
    private List<String> getSearchHistory() {
        // Only keys are read and stored values are ignored; the word order follows the map that
        // getAll returns.
        List<String> list = new ArrayList<String>();
        Map<String, ?> map = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            list.add(entry.getKey());
        }
        return list;
    }

    /**
     * Refills searchHistoryList in place because adapterHistory holds that same list object.
     */
    private void fillListView() {
        searchHistoryList.clear();
        searchHistoryList.addAll(getSearchHistory());
        adapterHistory.notifyDataSetChanged();
    }

    private PullToRefreshListView mListView;
    private RelativeLayout mListViewLinear;
    private   TextView mTip;
    private SearchShopDataAdapter mShopAdapter;
    private List<ShopDataList> mShopDataList;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Repeats the last getSamCode result and replaces the shown results. mSearchCode is null until a
        // search has succeeded.
        getSearchShopList(mSearchCode,true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops when there is no paging state yet or the current page equals the total; for
        // example, currents "3" with totalpage 3 stops, while "2" with 3 loads the next page.
        if(list == null || list.getTotalpage()==Integer.parseInt(list.getCurrents())) {
            // The pull state is reset 200 ms later through a Handler post rather than during this
            // callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            },200L);
            Toast.makeText(getContext(), "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        }else{
            getStoreLastFloor(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing; only gaining it shows the word panels and hides the shop
        // results.
        switch (v.getId()) {
            case R.id.search_content:
                if (hasFocus) {
                    mTvPopularSearches.setVisibility(View.VISIBLE);
                    mPopularSearches.setVisibility(View.VISIBLE);
                    mLinearHistory.setVisibility(View.VISIBLE);
                    mClearHistory.setVisibility(View.VISIBLE);
                    mListViewLinear.setVisibility(View.GONE);
                    // Attached here as in SearchProductFragment, so words searched since the
                    // screen opened with no history show too.
                    mSearchHistory.setAdapter(adapterHistory);
                }
                break;
        }
    }
}
