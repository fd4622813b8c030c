/*
 * Shows the product's service text, taken from the host ProductDetailActivity, in one text view.
 * The host must be that activity, and its product must carry the entity-with-text part, since the
 * chain is read directly.
 */
package com.example.guangpinhui.shpmall.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.entity.ProductDetailInfo;

public class CarProcessFragment extends BaseFragment {

    private View view;
    private TextView mTextContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_car_process, null);
        ProductDetailInfo productDetailInfo = ((ProductDetailActivity) getActivity()).getmProductDetail();
        // Only the exact "<br />" form becomes a newline; other spellings such as "<br>" stay in
        // the text.
        String content = productDetailInfo.getBarcodeForEntityWithText().getGoodsservice().replace("<br />", "\n");
        mTextContent = (TextView) view.findViewById(R.id.text_content);
        mTextContent.setText(content);
        return view;
    }
}
