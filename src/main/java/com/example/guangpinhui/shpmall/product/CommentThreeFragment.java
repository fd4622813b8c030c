/*
 * Loads the third comment category for the product and lists it. onCreateView takes the product
 * from the host AllCommentActivity, which it casts. It then calls ProductService.getCommentThree
 * with the product's barcode and binds a CommentItemAdapter to a list the success callback fills.
 * A progress dialog covers the request. On failure, an alert shows the message, but only while the
 * fragment is still attached.
 */
package com.example.guangpinhui.shpmall.product;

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
import com.example.guangpinhui.shpmall.entity.CommentDataListInfo;
import com.example.guangpinhui.shpmall.entity.CommentInfo;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;
import com.example.guangpinhui.shpmall.product.adapter.CommentItemAdapter;
import com.example.guangpinhui.shpmall.service.ProductService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CommentThreeFragment extends BaseFragment {

    private View view;
    private ListView mListView;
    /**
     * The adapter reads this same list, so the callback adds to it in place and then notifies.
     */
    private List<CommentDataListInfo> list;
    private CommentItemAdapter adapter;
    private ProductDetailInfo mDetailInfo;
    private ProgressDialog mProgressDialog;
    private CommentInfo commentInfo;
    private TextView mTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_comment_three, null);
        initView();
        // Works only inside AllCommentActivity, and the barcode read below needs the product
        // parsed there.
        mDetailInfo = ((AllCommentActivity) getActivity()).getmProductDetail();
        getCommentThree();
        list = new ArrayList<>();
        adapter = new CommentItemAdapter(getContext(), list);
        mListView.setAdapter(adapter);
        return view;
    }

    private void initView() {
        mListView = (ListView) view.findViewById(R.id.three_comment_listview);
        mTip = (TextView) view.findViewById(R.id.list_tips);
    }

    /**
     * Unlike the other tabs, there is no clearing flag: each success appends to the current list,
     * which onCreateView replaces with a new one each time the view is built.
     */
    private void getCommentThree() {
        // The dialog is made on the first load and kept for later loads of this instance.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        ProductService.getInstance().getCommentThree(mDetailInfo.getBase().getBarcode(), new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                // Gson maps the raw result string onto CommentInfo, and its datalist is appended.
                commentInfo = gson.fromJson(result, CommentInfo.class);
                list.addAll(commentInfo.getDatalist());
                adapter.notifyDataSetChanged();
                // Shows the tip only when the list is still empty; INVISIBLE keeps its space.
                mTip.setVisibility((list.size() == 0) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onError(int status, String msg) {
                // 离开界面后没有上下文可弹对话框
                if (getActivity() == null) {
                    // Once detached, there is no context for an alert, so the error is dropped.
                    return;
                }
                mProgressDialog.dismiss();
                setDialog(msg);
            }
        });
    }

    /**
     * Plain alert with the server message; the onAny callback does nothing more, so both buttons
     * only end it.
     */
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
}
