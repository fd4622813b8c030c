/*
 * Binds news articles to rows showing title, publish date and view count, recycling rows through a
 * holder stored in the view tag. Tapping a row's item area opens NewsDetailActivity with the
 * article's barcode under "codename" and its title under "title".
 */
package com.example.guangpinhui.shpmall.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.NewDataInfo;
import com.example.guangpinhui.shpmall.news.NewsDetailActivity;

import java.util.List;

public class NewItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    private List<NewDataInfo> list;

    private Context context;

    public NewItemAdapter(Context context, List<NewDataInfo> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, while getView reads it without a null check.
        return (null != list ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (null != list ? list.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // With no recycled row, the layout is inflated and its four child views are cached in a
        // new holder set as the tag.
        if (null == view) {
            holder = new viewHolder();

            view = mInflater.inflate(R.layout.adapter_new_item, null);

            holder.mNewTitle = (TextView) view.findViewById(R.id.new_title_item);
            holder.mTime = (TextView) view.findViewById(R.id.text_time);
            holder.mView = (TextView) view.findViewById(R.id.text_view);

            holder.mNewView = (LinearLayout) view.findViewById(R.id.new_item_view);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }

        NewDataInfo data = list.get(i);

        holder.mNewTitle.setText(data.getArticletitle());
        // Only the first 8 characters of the publish date are shown, so the date string must be at
        // least 8 characters long or substring throws.
        holder.mTime.setText(data.getPublishdate().substring(0,8));
        holder.mView.setText(data.getViews());

        // The listener is replaced on each bind so a recycled row opens the article at its current
        // position, read from the list at click time.
        holder.mNewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String barcode = list.get(i).getBarcode();
                String title = list.get(i).getArticletitle();

                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("codename", barcode);
                intent.putExtra("title",title);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class viewHolder {
        private TextView mNewTitle;
        private TextView mTime;
        private TextView mView;

        private LinearLayout mNewView;
    }

}
