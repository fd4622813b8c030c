/*
 * Stand-in for the PullToRefresh library's grid view, written for this project. It does only
 * what the app's calls need: a PullToRefreshBase holding a GridView built from the same XML
 * attributes, so android:numColumns and the like apply to the grid.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs, new GridView(context, attrs));
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }
}
