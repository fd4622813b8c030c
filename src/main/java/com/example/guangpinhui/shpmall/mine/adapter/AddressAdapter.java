/*
 * Binds a list of AddressInfo records into rows of a MineAdressActivity list and handles the three
 * actions each row offers. getView fills in the name, phone and area-plus-address text, ticks the
 * checkbox when isuse is "1", and rebinds the click listeners on every call, because a recycled
 * row would otherwise keep listeners for an earlier position. A row tap returns the address as
 * JSON to the caller only in choose mode. The edit button opens AddAddressActivity. The checkbox
 * asks for confirmation through setDefult, which sends the request and then calls the activity's
 * getAdressList(true).
 */
package com.example.guangpinhui.shpmall.mine.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.AddressInfo;
import com.example.guangpinhui.shpmall.mine.AddAddressActivity;
import com.example.guangpinhui.shpmall.mine.MineAdressActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;

import java.util.List;

import org.json.JSONException;

/**
 * 收货地址列表适配器
 */
public class AddressAdapter extends BaseAdapter {

    /**
     * Held as the concrete activity rather than a Context, because the adapter calls setResult,
     * finish and getAdressList on it.
     */
    private MineAdressActivity                  mContext    ;
    private List<AddressInfo>                   mAddressInfoList;
    /**
     * When true, tapping a row hands the address back to the caller and closes the activity; when
     * false the row tap does nothing.
     */
    private boolean mIsChooseAddress;

    public AddressAdapter(MineAdressActivity context, List<AddressInfo> addressInfoList, boolean isChooseAddress) {
        this.mContext        = context;
        this.mAddressInfoList    = addressInfoList;
        this.mIsChooseAddress = isChooseAddress;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown instead of the call throwing.
        return mAddressInfoList != null ? mAddressInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mAddressInfoList != null ? mAddressInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // Holder stored as its tag and skips the findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_item, parent, false);
            holder.mNameView = (TextView) convertView.findViewById(R.id.my_address_name);
            holder.mIconView = (CheckBox) convertView.findViewById(R.id.my_address_choose);
            holder.mMyName = (TextView) convertView.findViewById(R.id.my_name);
            holder.mMyMobile = (TextView) convertView.findViewById(R.id.my_mobile);
            holder.mAddressEdit =  convertView.findViewById(R.id.my_address_edit);
            holder.mAddressLayour = convertView.findViewById(R.id.my_address_layour);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Unlike getItem, this reads the list with no null check, so it relies on getCount having
        // returned 0 for a null list.
        final AddressInfo data = mAddressInfoList.get(position);
        // Area code and address are joined with one space; for example areacode "021" and address
        // "Road 5" display as "021 Road 5".
        holder.mNameView.setText(data.getAreacode() + " " + data.getAddress());
        holder.mMyName.setText(data.getName());
        holder.mMyMobile.setText(data.getPhone());
        holder.mAddressLayour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsChooseAddress) {
                    Intent intentResult = new Intent();
                    // The selected address is serialised to a JSON string under CHOOSE_ADDRESS,
                    // and RESULT_OK plus finish delivers it to the activity that started this one
                    // for a result.
                    intentResult.putExtra(MineAdressActivity.CHOOSE_ADDRESS, ParseJsonToObject.getJsonFromObj(mAddressInfoList.get(position)).toString());
                    mContext.setResult(mContext.RESULT_OK, intentResult);
                    mContext.finish();
                }
            }
        });
        holder.mAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The barcode is sent separately as ADDRESS_ID next to the full JSON entity, so
                // AddAddressActivity receives both the record and its key.
                String barcode = mAddressInfoList.get(position).getBarcode();
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra(AddAddressActivity.ADDRESS_ENTITY, ParseJsonToObject.getJsonFromObj(data).toString());
                intent.putExtra(AddAddressActivity.ADDRESS_ID, barcode);
                mContext.startActivity(intent);
            }
        });

        // Only the string "1" ticks the box, and every other value clears it, which also resets a
        // recycled checkbox; isuse must not be null here.
        if(data.getIsuse().equals("1")){
            holder.mIconView.setChecked(true);
        }else {
            holder.mIconView.setChecked(false);
        }
        holder.mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox mIconView = (CheckBox) v;
                // The tap has already toggled the box, so it is cleared at once; the row shows
                // checked again only when it is rebound with isuse "1".
                mIconView.setChecked(false);
                setDefult(data.getBarcode(), position);
            }
        });
        return convertView;
    }

    /**
     * 设置默认的地址
     * @param barCode
     * @param position
     */
    private void    setDefult(final String barCode, final int position) {
        // Nothing is sent until the user confirms in this dialog.
        new MaterialDialog.Builder(mContext)
                .title(R.string.tip)
                .content(R.string.profile_address_def)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // DialogAction is compared by enum name, so only the positive button
                        // proceeds; cancel sends nothing.
                        if (which.name().equals("POSITIVE")) {
                            AddressInfo addressInfo = new AddressInfo();
                            // Only the barcode is set on the request object; the other AddressInfo
                            // fields keep their defaults.
                            addressInfo.setBarcode(barCode);
                            ProfileService.getInstance().uesrAdressList(addressInfo, new CallBack() {
                                @Override
                                public void onSuccess(String result, String msg) throws JSONException {
                                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                                    // On success a toast is shown first, and then the activity's
                                    // getAdressList(true) runs; rows bound afterwards take their
                                    // checkbox state from isuse again.
                                    mContext.getAdressList(true);
                                }
                                @Override
                                public void onError(int status, String msg) {

                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * Caches one row's child views and is stored as that row's tag in getView.
     */
    class Holder {
        public TextView               mNameView;
        public CheckBox               mIconView;
        public View                  mAddressEdit;
        public TextView               mMyName;
        public TextView               mMyMobile;
        public View mAddressLayour;
    }

}
