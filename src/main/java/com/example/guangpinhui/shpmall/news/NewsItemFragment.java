/*
 * Shows the articles of one news category in a list. The category code must be set through
 * setmCode before the view is created, because onCreateView immediately asks HomeService for the
 * news list with that code. The adapter is bound to a list that starts empty. The success callback
 * appends the parsed articles, refreshes the adapter and shows a tip text when nothing came back.
 * An error dismisses the progress dialog and shows the message.
 */
package com.example.guangpinhui.shpmall.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.NewDataInfo;
import com.example.guangpinhui.shpmall.entity.NewListInfo;
import com.example.guangpinhui.shpmall.news.adapter.NewItemAdapter;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.AppTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsItemFragment extends BaseFragment{

    private View view;

    private AppTitleBar mAppTitleBar;

    private ListView mListView;

    private List<NewDataInfo> datalist;

    private TextView mTip;

    //进度条
    private ProgressDialog mProgressDialog;

    private NewItemAdapter adapter;

    private String code;
    private String name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent and kept in a field so initView can look up its child views.
        view = inflater.inflate(R.layout.activity_news_item, null);

        if (null == mProgressDialog) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();

        initView();
        getNewsList();

        datalist = new ArrayList<>();

        // The adapter holds this same list object, so appending to it and calling
        // notifyDataSetChanged is enough to refresh the rows.
        adapter = new NewItemAdapter(getContext(), datalist);
        mListView.setAdapter(adapter);

        return view;
    }


    private void initView() {
        mListView = (ListView) view.findViewById(R.id.news_item_listview);
        mTip = (TextView)view.findViewById(R.id.list_tips);


    }

    //获取新闻
    private void getNewsList() {

        HomeService.getInstance().getNewsList(code, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                NewListInfo data = gson.fromJson(result, NewListInfo.class);
                // The articles sit under list.datalist in the reply; they are appended to what is
                // already shown, not put in its place.
                datalist.addAll(data.getList().getDatalist());

                adapter.notifyDataSetChanged();

                // An empty result shows the tip; otherwise the tip is made invisible but still
                // takes up its space in the layout.
                if (datalist.size() == 0) {
                    mTip.setVisibility(View.VISIBLE);
                } else {
                    mTip.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void onError(int errorCode, String msg) {
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });


    }

    private void setDialog(String msg) {
        new MaterialDialog.Builder(getContext())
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

    /**
     * Sets the category code for the request made in onCreateView; a code set after that request
     * has been sent is not used by it.
     */
    public void setmCode(String code) {
        this.code = code;
    }

}
