/*
 * Runs the product search screen: a keyword box with popular searches and search history above a
 * pull-to-refresh result list. A search first asks the server to turn the keyword into a code,
 * then fetches the first page of results for that code. Pull-down repeats that page request, and
 * pull-up asks for the page after the last response. Each accepted keyword is kept as a key in the
 * "config" preferences, which makes up the history list. Focusing the keyword box switches the
 * screen back from results to the popular and history views.
 */
package com.example.guangpinhui.shpmall.home;

import android.content.Context;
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
import com.example.guangpinhui.shpmall.entity.GoodTypeInfo;
import com.example.guangpinhui.shpmall.entity.ListInfo;
import com.example.guangpinhui.shpmall.entity.SearchHotInfo;
import com.example.guangpinhui.shpmall.entity.SearchInfo;
import com.example.guangpinhui.shpmall.entity.dataListInfo;
import com.example.guangpinhui.shpmall.home.adapter.PopularSearchesAdapter;
import com.example.guangpinhui.shpmall.home.adapter.SearchHistoryAdapter;
import com.example.guangpinhui.shpmall.home.adapter.SearchListAdapter;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.SpecialBack;
import com.example.guangpinhui.shpmall.widget.HorizontialListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SearchProductFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnFocusChangeListener {
    private ImageView mButSearch;
    private EditText mEtSearch;
    private TextView mClearHistory;
    private HorizontialListView mPopularSearches, mSearchHistory;
    /**
     * Every key in this "config" preferences file is read as a past search word, and clearing
     * history wipes the whole file.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * The history adapter keeps this same list instance, so it is refilled in place rather than
     * replaced.
     */
    private List<String> searchHistoryList;
    private SearchHistoryAdapter adapterHistory;
    private List<SearchHotInfo> searchHotInfos;
    private List<dataListInfo> dataList;
    private PopularSearchesAdapter popularSearchesAdapter;
    private View view;
    /**
     * Set from the box or from a tapped item before each search, but not read again after
     * getSearch is called.
     */
    private String keyword;
    private PullToRefreshListView mListView;
    private SearchListAdapter mSearchAdapter;
    private RelativeLayout mListViewLinear;
    private TextView mTip, mTvPopularSearches;
    private GoodTypeInfo goodTypeInfo;
    /**
     * Paging state from the most recent result response; pull-up reads its page fields to decide
     * whether to load more.
     */
    private ListInfo list;
    /**
     * Code returned by getSamCode for the last search; pull-down refresh sends it again. It stays
     * null until a code request succeeds.
     */
    private String mSearchCode;
    private ProgressDialog mProgressDialog;
    private LinearLayout mLinearHistory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_search2, null);
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        // initView must run first because the history and list setup below uses the views it looks
        // up.
        initView();
        sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The history list is built from the preference keys, so sharedPreferences must be
        // assigned on the line above.
        searchHistoryList = getSearchHistory();
        adapterHistory = new SearchHistoryAdapter(getContext(), searchHistoryList);
        if (searchHistoryList == null || searchHistoryList.size() == 0) {
            mLinearHistory.setVisibility(View.GONE);
            mClearHistory.setVisibility(View.GONE);
        } else {
            mSearchHistory.setAdapter(adapterHistory);
            mLinearHistory.setVisibility(View.VISIBLE);
            mClearHistory.setVisibility(View.VISIBLE);
        }
        // Only sends the request; its callback fills searchHotInfos and notifies
        // popularSearchesAdapter, both created on the next lines. The dialog shown above is
        // dismissed in either callback.
        getPopular();
        searchHotInfos = new ArrayList<>();
        popularSearchesAdapter = new PopularSearchesAdapter(getContext(), searchHotInfos);
        mPopularSearches.setAdapter(popularSearchesAdapter);
        dataList = new ArrayList<>();
        mSearchAdapter = new SearchListAdapter(getContext(), dataList);
        mListView.setAdapter(mSearchAdapter);
        return view;
    }

    private void getPopular() {
        HomeService.getInstance().getHotSearch(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                SearchInfo searchInfo = gson.fromJson(result, SearchInfo.class);
                searchHotInfos.addAll(searchInfo.getList());
                popularSearchesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_search:
                keyword = mEtSearch.getText().toString().trim();
                // The keyword is trimmed first, so input made only of spaces counts as empty.
                if (CommonUtility.isEmpty(keyword)) {
                    Toast.makeText(getContext(), getString(R.string.please_enter_query), Toast.LENGTH_SHORT).show();
                } else if (CommonUtility.hasSpecialCharacter(keyword)) {
                    Toast.makeText(getContext(), getString(R.string.special_characters), Toast.LENGTH_SHORT).show();
                } else {
                    dataList.clear();
                    getSearch(keyword);
                    // Stores the word as both key and value, so searching the same word again
                    // leaves a single history entry.
                    editor.putString(keyword, keyword);
                }
                // Runs for rejected input too, when nothing is pending, so the history refresh
                // below happens after every tap.
                editor.commit();
                fillListView();
                break;
            case R.id.clear_history:
                // Removes every key in the "config" file, not just search words.
                editor.clear();
                editor.commit();
                fillListView();
                mLinearHistory.setVisibility(View.GONE);
                mClearHistory.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Searching takes two requests: the keyword is first turned into a code by getSamCode, and
     * only that code is sent for the result list. The code is kept in mSearchCode so pull-down refresh
     * can repeat the search without the keyword.
     */
    private void getSearch(final String word) {
        /*
        * 返回编码*/
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setContent(word);
        HomeService.getInstance().getSamCode(searchInfo, new SpecialBack() {
            @Override
            public void onError(String msg) {
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                // Kept so pull-down refresh can repeat this search by code.
                mSearchCode = result;
                // Passes false because each caller clears dataList before calling getSearch.
                getSearchDetail(result, false);
            }
        });

    }

    private void getSearchDetail(String code, final boolean isClear) {
        // Dropping focus here means the next tap on the box fires onFocusChange with focus gained,
        // which restores the popular and history views.
        mEtSearch.clearFocus();
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setContent(code);
        mProgressDialog.show();
        HomeService.getInstance().getSearchList(searchInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                colsrKeyBoard();
                // Pull-down passes true so the new page replaces the rows; a new search has
                // already emptied the list.
                if (isClear) {
                    dataList.clear();
                }
                mTvPopularSearches.setVisibility(View.GONE);
                mPopularSearches.setVisibility(View.GONE);
                mClearHistory.setVisibility(View.GONE);
                mLinearHistory.setVisibility(View.GONE);
                mListViewLinear.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Saved in a field because pull-up paging reads this response's page numbers.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                mSearchAdapter.notifyDataSetChanged();
                // The empty-results tip is shown only when no rows are left after merging.
                mTip.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                // A null activity means the fragment is no longer attached, so the views and
                // context are not touched.
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mListView.onRefreshComplete();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void colsrKeyBoard() {
        // peekDecorView returns null if the window has no decor view yet; the keyboard is hidden
        // only when there is a window token to pass.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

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

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview_search);
        mListView.setOnRefreshListener(this);
        mListViewLinear = (RelativeLayout) view.findViewById(R.id.linear_listview_search);
        mTip = (TextView) view.findViewById(R.id.list_tips);

        mPopularSearches = (HorizontialListView) view.findViewById(R.id.horizontial_popular_searches);
        // Both horizontal lists share this fragment as click listener, and onItemClick tells them
        // apart by view id.
        mPopularSearches.setOnItemClickListener(this);
        mSearchHistory = (HorizontialListView) view.findViewById(R.id.horizontial_search_history);
        mSearchHistory.setOnItemClickListener(this);
    }

    private List<String> getSearchHistory() {
        List<String> history = new ArrayList<String>();
        // Each key in the file becomes one history entry in the map's iteration order, and its
        // stored value is ignored.
        Map<String, ?> allRecent = sharedPreferences.getAll();
        Iterator iter = allRecent.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // The cast assumes every key is a String, which is always true for SharedPreferences
            // keys.
            history.add((String) entry.getKey());
        }
        return history;
    }

    private void fillListView() {
        // Clears and refills the same list so adapterHistory, which holds this reference, sees the
        // change on notify.
        searchHistoryList.clear();
        searchHistoryList.addAll(getSearchHistory());
        adapterHistory.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Repeats the first-page request for the stored code and replaces the shown rows.
        getSearchDetail(mSearchCode, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currents comes as a string and is parsed before comparing. For example, totalpage 3 with
        // currents "3" means the last page is already shown and no request is sent, while currents
        // "2" loads more.
        if (list.getTotalpage() == Integer.parseInt(list.getCurrents())) {
            // The refresh indicator is closed after a 200 ms delay instead of inside this
            // callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.onRefreshComplete();
                }
            }, 200);
            Toast.makeText(getContext(), "亲，已经没有数据了", Toast.LENGTH_SHORT).show();
        } else {
            // Passes false so the next page is added below the rows already shown.
            getAddLastFloor(false);
        }
    }

    private void getAddLastFloor(final boolean isClear) {
        ListInfo listInfo = new ListInfo();
        // Sends back the current page, page code and total from the last response, and the server
        // picks the following page from them.
        listInfo.setCurrents(list.getCurrents());
        listInfo.setPagecode(list.getPagecode());
        listInfo.setTotalpage(list.getTotalpage());
        mProgressDialog.show();
        HomeService.getInstance().getAddLastFloor(listInfo, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                if (isClear) {
                    dataList.clear();
                }
                Gson gson = new Gson();
                goodTypeInfo = gson.fromJson(result, GoodTypeInfo.class);
                // Replacing list moves the page counter forward, so the next pull-up compares
                // against the newly loaded page.
                list = goodTypeInfo.getList();
                dataList.addAll(list.getDatalist());
                mSearchAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                mProgressDialog.dismiss();
                mListView.onRefreshComplete();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.search_content:
                // Only gaining focus resets the screen. Losing focus, for example from clearFocus
                // in getSearchDetail, changes nothing.
                if (hasFocus) {
                    mTvPopularSearches.setVisibility(View.VISIBLE);
                    mPopularSearches.setVisibility(View.VISIBLE);
                    mListViewLinear.setVisibility(View.GONE);
                    // Clearing the text on focus means each new search starts from an empty box.
                    mEtSearch.setText(null);

                    if (searchHistoryList == null || searchHistoryList.size() == 0) {
                        mLinearHistory.setVisibility(View.GONE);
                        mClearHistory.setVisibility(View.GONE);
                    } else {
                        // The history row is shown only when at least one word is stored; the
                        // adapter is set again before it becomes visible.
                        mSearchHistory.setAdapter(adapterHistory);
                        mLinearHistory.setVisibility(View.VISIBLE);
                        mClearHistory.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.horizontial_popular_searches:
                // Takes the adapter from the clicked list, which is the one attached in
                // onCreateView, to read the tapped item.
                popularSearchesAdapter = (PopularSearchesAdapter) adapterView.getAdapter();
                SearchHotInfo searchHotInfo = (SearchHotInfo) popularSearchesAdapter.getItem(i);
                mEtSearch.setText(searchHotInfo.getContent());
                keyword = searchHotInfo.getContent();
                dataList.clear();
                getSearch(keyword);
                // A tapped popular word is added to history the same way as a typed one, then
                // committed and reloaded into the history row.
                editor.putString(searchHotInfo.getContent(), searchHotInfo.getContent());
                editor.commit();
                fillListView();
                break;
            case R.id.horizontial_search_history:
                // A history word is searched without writing it again, since it is already a key
                // in the file.
                String content = (String) adapterHistory.getItem(i);
                mEtSearch.setText(content);
                keyword = content;
                dataList.clear();
                getSearch(keyword);
                break;
            default:
                break;
        }
    }
}
