/*
 * Shows collected products as rows with a title, a price and a cover image, and handles two
 * actions per row. getView recycles rows through ViewHolder, loads the cover by appending the
 * cover image code to a fixed image path, and rebinds the click listeners each time. Tapping the
 * detail area builds an 8-character product code from fixed slices of the collection code and
 * opens ProductDetailActivity. The delete icon calls ProfileService.delectCollent; on success it
 * shows the server message and asks the hosting CommodityCollectionActivity to
 * getCollection(true).
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.CollectionInfoList;
import com.example.guangpinhui.shpmall.mine.CommodityCollectionActivity;
import com.example.guangpinhui.shpmall.product.ProductDetailActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

import org.json.JSONException;

public class CollectionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Used for image loading and for starting activities; for delete it must be a
     * CommodityCollectionActivity, because the success callback casts it.
     */
    private Context context;
    private List<CollectionInfoList> list;

    public CollectionAdapter(Context context, List<CollectionInfoList> list) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder=new ViewHolder();
            // The row is inflated with no parent, so the layout root's layout_ attributes are not
            // applied.
            view = mInflater.inflate(R.layout.adapter_collect_item, null);
            holder.mTypeHead = (ImageView) view.findViewById(R.id.type_head);
            holder.mTypeTitle = (TextView) view.findViewById(R.id.type_title);
            holder.mTypePice = (TextView) view.findViewById(R.id.type_pice);
            holder.mDelectCollect= (ImageView) view.findViewById(R.id.delect_collect);
            holder.view=view.findViewById(R.id.linear_detail);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        CollectionInfoList data = list.get(i);
        holder.mTypeTitle.setText(data.getThistitle());
        holder.mTypePice.setText(data.getThisprice());
        // The image code is appended to the base path with no encoding; a null code would append
        // the text "null".
        ImageLoaderUtility.displayImage(context,"http://www.mall.example/system/general/uploadfile/loadimagemin/"+ data.getThiscoverimagecode(),holder.mTypeHead);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // Concatenates characters 13–14, 29–30 and 32–35 of the collection code into an
                // 8-character code (2 + 2 + 4); a collection code shorter than 36 characters
                // throws StringIndexOutOfBoundsException here.
                String code = list.get(i).getThiscollectioncode().substring(13, 15) + list.get(i).getThiscollectioncode().substring(29, 31) + list.get(i).getThiscollectioncode().substring(32, 36);
                intent.putExtra("CODE", code);
                context.startActivity(intent);
            }
        });
        holder.mDelectCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again at click time through the captured index i, so the click
                // uses whatever the list holds at that position by then.
                String thisbarcode = list.get(i).getThisbarcode();
                ProfileService.getInstance().delectCollent(thisbarcode, new CallBack() {
                    @Override
                    public void onSuccess(String result, String msg) throws JSONException {
                        // The toast shows the server's msg rather than fixed text, and the context
                        // cast below fails unless the adapter sits in CommodityCollectionActivity.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        ((CommodityCollectionActivity)context).getCollection(true);
                    }
                    @Override
                    public void onError(int status, String msg) {
                    }
                });
            }
        });
        return view;
    }
    /**
     * Caches one row's child views and is stored as the row's tag.
     */
    class ViewHolder {
        private ImageView mTypeHead;
        private TextView  mTypeTitle;
        private TextView  mTypePice;
        private ImageView mDelectCollect;
        private View view ;
    }
}
