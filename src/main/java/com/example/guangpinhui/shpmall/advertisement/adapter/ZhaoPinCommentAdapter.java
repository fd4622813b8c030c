/*
 * Lists a post's comments, one row each, showing the commenter's name followed by a full-width
 * colon and then the comment text.
 */
package com.example.guangpinhui.shpmall.advertisement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.JobCommentlist;

import java.util.List;

/**
 * 帖子下的评论：评论人和评论内容
 */
public class ZhaoPinCommentAdapter extends BaseAdapter {

    private Context context;

    private List<JobCommentlist> list;

    public ZhaoPinCommentAdapter(Context context, List<JobCommentlist> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty. getItem and getView still index the list directly, and
        // they are reached only for positions below this count.
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a row only when no recycled view is passed in. Because no view holder is kept,
        // the two text fields are looked up again on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_comment, viewGroup, false);
        }
        // For a comment whose facename is "A", the name field reads "A：".
        JobCommentlist comment = list.get(i);
        ((TextView) view.findViewById(R.id.comment_name)).setText(comment.getFacename() + "：");
        ((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
        return view;
    }
}
