/*
 * Binds a list of collected stores to ListView rows, each showing a store name and a thumbnail.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view's tag. Tapping a
 * row's detail area opens StoreDetailActivity with the item's collection code. Tapping the delete
 * icon asks ProfileService to remove the entry by its barcode; on success the hosting
 * ShopCollectionActivity is told to fetch the collection again, so the adapter itself never edits
 * the list.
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
import com.example.guangpinhui.shpmall.mine.ShopCollectionActivity;
import com.example.guangpinhui.shpmall.product.StoreDetailActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;

import java.util.List;

import org.json.JSONException;

public class StoreCollectAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Held by reference from the caller; getCount and getItem treat null as empty, while getView
     * reads it without a null check.
     */
    private List<CollectionInfoList> list;

    private Context context;

    public StoreCollectAdapter(Context context, List<CollectionInfoList> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return (null != list ? list.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (null != list ? list.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is not tied to one item once the list changes.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and cached in a holder stored as the tag.
        if (null == view) {
            holder = new ViewHolder();

            view = mInflater.inflate(R.layout.adapter_store_item, null);


            holder.mTypeHead = (ImageView) view.findViewById(R.id.type_head);
            holder.mTypeTitle = (TextView) view.findViewById(R.id.type_title);
            holder.mDelectCollect = (ImageView) view.findViewById(R.id.delect_collect);

            holder.view = view.findViewById(R.id.linear_detail);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CollectionInfoList data = list.get(i);

        holder.mTypeTitle.setText(data.getThisshop());
        // The thumbnail address is a fixed image-server prefix followed by the item's head value.
        ImageLoaderUtility.displayImage(context, "http://www.shop.example/system/general/uploadfile/loadimagemin/" + data.getThisHead(), holder.mTypeHead);

        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // callback for the position it showed before; each one reads its item by position only
        // when clicked.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String collectionCode = list.get(i).getThiscollectioncode();

                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("USERCODE", collectionCode);
                context.startActivity(intent);
            }
        });
        holder.mDelectCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = list.get(i).getThisbarcode();
                // The context passed to the constructor must be a ShopCollectionActivity, because
                // the success callback casts it to make that screen reload the collection.
                ProfileService.getInstance().delectCollent(code, new CallBack() {
                    @Override
                    public void onSuccess(String result, String msg) throws JSONException {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                        ((ShopCollectionActivity) context).getCollection(true);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                    }
                });
            }
        });
        return view;
    }

    class ViewHolder {

        private ImageView mTypeHead;
        private TextView mTypeTitle;

        private ImageView mDelectCollect;

        private View view;
    }

}
