/*
 * Inflates the source filter layout, finds a grid and two buttons in it, and registers the
 * fragment as the click listener of both buttons. Button clicks arrive at onClick, which
 * dispatches on the clicked view's id.
 */
package com.example.guangpinhui.shpmall.sourcemater;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.widget.GridViewForScrollView;

public class SourceMaterFileFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private GridViewForScrollView mFileOneGridView;
    private Button mBtnClear;
    private Button mBtnOk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here; the fragment manager
        // attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_source_fiter, null);
        initView();

        return view;
    }

    /**
     * Must run after the inflate above, because every lookup searches the children of view.
     */
    private void initView() {
        mFileOneGridView = (GridViewForScrollView) view.findViewById(R.id.file_one);
        mBtnClear = (Button) view.findViewById(R.id.btnClear);
        mBtnClear.setOnClickListener(this);
        mBtnOk = (Button) view.findViewById(R.id.btnOk);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
