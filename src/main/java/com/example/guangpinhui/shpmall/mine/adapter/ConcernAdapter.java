/*
 * Lists followed accounts with a head image, a name and a follower count, and lets the user open
 * an account or unfollow it. getView recycles rows through ViewHoler, picks the head image from
 * pic or facecode, and rebinds the listeners on each call. Tapping the row opens
 * MineReleaseActivity with the account's follower and nickname. The unfollow icon shows a confirm
 * dialog, and on the positive button getAttention sends type "0" through AdvertisingService. On
 * success the optional OnRefreshConcernChangeListener is called so the owner can reload; the
 * adapter never changes its own list.
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ConcernData;
import com.example.guangpinhui.shpmall.mine.MineReleaseActivity;
import com.example.guangpinhui.shpmall.service.AdvertisingService;
import com.example.guangpinhui.shpmall.utility.CallStringBack;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;

import java.util.List;

import org.json.JSONException;

public class ConcernAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<ConcernData> list;

    /**
     * Null until it is set; getAttention checks it first, so an unfollow still works without a
     * listener, but then nothing is notified.
     */
    private OnRefreshConcernChangeListener mListener;

    public interface OnRefreshConcernChangeListener {

        /**
         * Called only after a successful getAttention response.
         */
        void OnRefreshConcernChangeListener();
    }

    /**
     * Sets the concern refresh listener; a later call replaces the earlier one.
     */
    public void setOnRefreshConcernChangeListener(OnRefreshConcernChangeListener listener) {
        this.mListener = listener;
    }
    public ConcernAdapter(Context context, List<ConcernData> list) {

        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list != null ? list.size() : 0;
    }

    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoler holer ;
        if (view == null) {
            holer = new ViewHoler();
            // The row is inflated with no parent, so the layout root's layout_ attributes are not
            // applied.
            view = mInflater.inflate(R.layout.adapter_concern, null);
            holer.mConcernHead = (CircleImageView) view.findViewById(R.id.concern_head);
            holer.mConcernName = (TextView) view.findViewById(R.id.concern_name);
            holer.mConcernNumber = (TextView) view.findViewById(R.id.concern_number);
            holer.mConcernOff = (ImageView) view.findViewById(R.id.concern_off);
            holer.mRelativeDetail = (RelativeLayout) view.findViewById(R.id.relative_detail);
            view.setTag(holer);
        }else {
            holer = (ViewHoler)view.getTag();
        }
        final  ConcernData data = list.get(i);
        // Head image choice: an empty pic loads facecode, and a non-empty pic is loaded whether or
        // not facecode is set.
        if (data.getPic() != null && !CommonUtility.isEmpty(data.getPic())) {
            if (data.getFacecode() != null && !CommonUtility.isEmpty(data.getFacecode())) {
                if (data.getFacecode() != null && data.getPic() != null && !CommonUtility.isEmpty(data.getFacecode()) && !CommonUtility.isEmpty(data.getPic())) {
                    ImageLoaderUtility.displayHeadImage(context,data.getPic(), holer.mConcernHead);
                } else {
                    holer.mConcernHead.setImageResource(R.mipmap.userhead);
                }
            } else {
                ImageLoaderUtility.displayHeadImage(context,data.getPic(), holer.mConcernHead);
            }
        } else {
            ImageLoaderUtility.displayHeadImage(context,data.getFacecode(), holer.mConcernHead);
        }

        // A null or empty nickname falls back to a fixed display name.
        if(data.getNickname() != null && !CommonUtility.isEmpty(data.getNickname())){
            holer.mConcernName.setText(data.getNickname());
        }else {
            holer.mConcernName.setText("示例商城");
        }
        // Converted with String.valueOf so the count is shown as text and never passed to
        // setText(int), which treats an int as a resource id.
        holer.mConcernNumber.setText(String.valueOf(data.getAttentionnum()));

        holer.mRelativeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nickname and follower are read at click time through index i, not from the
                // captured data.
                String nickname=list.get(i).getNickname();
                String follower = list.get(i).getFollower();
                Intent intent = new Intent(context, MineReleaseActivity.class);
                intent.putExtra("follower",follower);
                intent.putExtra("nickname",nickname);
                context.startActivity(intent);
            }
        });
        holer.mConcernOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(context)
                        .title(R.string.tip)
                        .content("确定取消关注吗？")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // DialogAction is compared by enum name, so only the positive
                                // button sends the request.
                                if (which.name().equals("POSITIVE")) {
                                    // "0" is the only type sent from this adapter, and it matches
                                    // the unfollow wording of both toasts in getAttention.
                                    getAttention(data, "0");
                                }
                            }
                        })
                        .show();
            }
        });
        return view;
    }

    private void getAttention(ConcernData data, String type) {
        // The account is identified by getFollower(); this callback type delivers the error status
        // as a String.
        AdvertisingService.getInstance().getAttention(data.getFollower(), type, new CallStringBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Toast.makeText(context,"取消关注成功！",Toast.LENGTH_SHORT).show();
                // The owner is notified only when a listener has been set.
                if(mListener != null){
                    mListener.OnRefreshConcernChangeListener();
                }
            }

            @Override
            public void onError(String status, String msg) {
                // The server's msg is appended to the failure text shown to the user.
                Toast.makeText(context,"亲，取消关注失败了，请稍后重试失败原因:"+msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Caches one row's child views and is stored as the row's tag.
     */
    class ViewHoler{
        private CircleImageView mConcernHead;
        private TextView  mConcernName;
        private TextView  mConcernNumber;
        private ImageView  mConcernOff;
        private RelativeLayout mRelativeDetail ;
    }
}
