/*
 * Renders product comments. Each row shows a masked name, the commenter's level and icon, the
 * comment text, a shortened time and the package bought. Rows reuse inflated views through a
 * holder kept in the view's tag.
 */
package com.example.guangpinhui.shpmall.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.CommentDataListInfo;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;

import java.util.List;

/**
 * 评论详情适配器
 */

public class CommentItemAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater mInflater;

    private List<CommentDataListInfo> list;


    public CommentItemAdapter(Context context, List<CommentDataListInfo> list) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null != list ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; otherwise its tagged
        // holder supplies the child views.
        if (view == null) {

            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.adapter_comment_item, null);

            holder.mCommontName = (TextView) view.findViewById(R.id.commont_name);
            holder.mCommontLenve = (TextView) view.findViewById(R.id.commont_lenve);
            holder.mCommontContext = (TextView) view.findViewById(R.id.commont_context);
            holder.mCommontTime = (TextView) view.findViewById(R.id.commont_time);
            holder.mCommontType = (TextView) view.findViewById(R.id.commont_type);
            holder.mHead = (CircleImageView) view.findViewById(R.id.commont_head);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }


        CommentDataListInfo data = list.get(i);
        // A nickname that passes the phone-number check is shown masked by hidePhone. Any other
        // nickname, including an ordinary name, is replaced by the anonymous label.
        if (!CommonUtility.isPhoneNumberValid(data.getNickname())) {
            holder.mCommontName.setText("匿名评论");
        } else {
            holder.mCommontName.setText(CommonUtility.hidePhone(data.getNickname()));
        }
        holder.mCommontLenve.setText(data.getClientstylename());

        // Only null falls back to the default good-review text; an empty string is shown as an
        // empty comment.
        if (null == data.getCommoncontent()) {
            holder.mCommontContext.setText("默认好评");
        } else {
            holder.mCommontContext.setText(data.getCommoncontent());
        }

        // Keeps the first eight characters of the time. A time shorter than eight characters makes
        // substring throw.
        holder.mCommontTime.setText(data.getCommontime().substring(0, 8));
        holder.mCommontType.setText(data.getPackagename());

        // The level icon is loaded by appending the clientstyleremark value to the icon path.
        ImageLoaderUtility.displayImage(context, "http://www.mall.example/image/web/icon/" + data.getClientstyleremark(), holder.mHead);


        return view;
    }


    class ViewHolder {
        private TextView mCommontName;
        private TextView mCommontLenve;
        private TextView mCommontContext;
        private TextView mCommontTime;
        private TextView mCommontType;
        private CircleImageView mHead;
    }
}
