/*
 * Shows the signed-in user's shopping cart and passes the ticked items to checkout. onCreateView
 * builds the views and a ShopCarAdapter that holds this fragment's own ArrayList, so clearing or
 * filling shopCartList here changes what the adapter draws and totals. onResume either loads the
 * cart through ShopCarService or switches to the login layout. A loaded cart is parsed from JSON
 * with Gson, earlier ticks are carried over by barcode, and the adapter recomputes the count and
 * sum. After each quantity change or delete the adapter calls back through OnRefreshDataChange,
 * which reloads the cart and asks HomeActivity to refresh its cart number.
 */
package com.example.guangpinhui.shpmall.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ShopCarInfo;
import com.example.guangpinhui.shpmall.entity.shoppingCartList;
import com.example.guangpinhui.shpmall.home.FriendsListActivity;
import com.example.guangpinhui.shpmall.home.HomeActivity;
import com.example.guangpinhui.shpmall.order.ConfirmOrderActivity;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.shopcar.adapter.ShopCarAdapter;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.ParseJsonToObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Listens for clicks on its own buttons and registers itself with the adapter, which reaches it
 * through setOnRefreshDataChangeListener.
 */
public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,ShopCarAdapter.OnRefreshDataChangeListener {
    //全选按钮
    private CheckBox shoppingCartAllCheck;
    //结算按钮
    private Button shoppingCartAccountButton;
    //金额
    private TextView shoppingCartSumTextView;
    //合计布局
    private LinearLayout shoppingCartSumLinearLayout;
    //删除按钮
    private Button shoppingCartDeleteButton;
    //购物车抬头编辑
    private boolean mIsEdit = false;
    //listView
    private ListView mCartListView;
    //购物车布局
    private RelativeLayout shoppingCartList;
    //购物车空布局
    private RelativeLayout shoppingCartEmpty;
    //购物车登录布局
    private RelativeLayout shoppingCartLogin;
    //购物车list
    private ArrayList<shoppingCartList> shopCartList;
    //购物车适配器
    private ShopCarAdapter adapter;
    //加载用户数据转轮
    private ProgressDialog mProgressDialog;
    //根布局
    private View view;
    //消息
    private ImageView mShopMessageIcon;
    //去逛逛
    private TextView mGoShop;
    //去登录
    private TextView mGoShopLogn;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in the view field because initView looks up every child through it, so
        // inflation must come first.
        view = inflater.inflate(R.layout.fragment_shopcart, null);
        // The spinner is created once per fragment and shown at once; onResume on the signed-out
        // path or the load callback dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        initView();
        shopCartList = new ArrayList<shoppingCartList>();
        // The adapter receives this same list object and also the all-check box, buy button and
        // sum text, so it writes totals straight into those views.
        adapter = new ShopCarAdapter(getContext(),shoppingCartAllCheck,shoppingCartAccountButton,
                shoppingCartSumTextView,shopCartList);
        adapter.setOnRefreshDataChangeListener(this);
        mCartListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the cart is fetched again after login or
        // checkout, with the old lines cleared first.
        if (isLogin()){
            getCheckUserCart(true);
        }else {
            // Signed out: the three layouts are exclusive, so only the login prompt stays visible.
            mProgressDialog.dismiss();
            shoppingCartLogin.setVisibility(View.VISIBLE);
            shoppingCartEmpty.setVisibility(View.GONE);
            shoppingCartList.setVisibility(View.GONE);
        }
    }

    /**
     * 获取购物车数据
     * @param isClear 是否清除之前的数据
     */
        public void getCheckUserCart(final boolean isClear) {
        mProgressDialog.show();
            ShopCarService.getInstance().getShopCarList(new CallBack() {
                @Override
                public void onSuccess(String result, String msg) throws JSONException {
                    mProgressDialog.dismiss();
                    // 刷新后保留已勾选的商品
                    List<String> checked = new ArrayList<>();
                    // Ticks exist only on the client, in each line's iscleck flag. The barcodes of
                    // ticked lines are saved before the list is cleared and reapplied after the
                    // new lines arrive. For example, if A and C were ticked and the server now
                    // returns A and B, then A comes back ticked, B unticked, and C is gone.
                    for (shoppingCartList line : shopCartList) {
                        if (line.iscleck()) {
                            checked.add(line.getBarcode());
                        }
                    }
                    // Both calls shown pass true; with false the new lines would be appended after
                    // the old ones instead of replacing them.
                    if (isClear) {
                        shopCartList.clear();
                    }
                    Gson gson = new Gson();
                    // Gson fills ShopCarInfo straight from the result JSON, and the size of its
                    // shoppingcartList decides which layout is shown.
                    ShopCarInfo shopCarInfos = gson.fromJson(result, ShopCarInfo.class);
                    if (shopCarInfos.getShoppingcartList().size()>0){
                        shoppingCartEmpty.setVisibility(View.GONE);
                        shoppingCartLogin.setVisibility(View.GONE);
                        shoppingCartList.setVisibility(View.VISIBLE);
                        shopCartList.addAll(shopCarInfos.getShoppingcartList());
                        for (shoppingCartList line : shopCartList) {
                            line.setIscleck(checked.contains(line.getBarcode()));
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty cart also drops the old lines, so the totals computed below
                        // fall to zero.
                        shopCartList.clear();
                        shoppingCartEmpty.setVisibility(View.VISIBLE);
                        shoppingCartList.setVisibility(View.GONE);
                        shoppingCartLogin.setVisibility(View.GONE);
                    }
                    // 重新计算勾选商品的数量和合计
                    adapter.cartNotifyDataSetChanged(false, null);
                    // getmProductInfoCheckedList rebuilds the adapter's ticked list, and as a side
                    // effect it also clears the all-check box.
                    if (adapter.getmProductInfoCheckedList().size()==0){
                        shoppingCartAllCheck.setChecked(false);
                    }
                }
               @Override
                public void onError(int status, String msg) {
                   // On failure only the spinner goes away; the list and the layouts keep what
                   // they showed before.
                   mProgressDialog.dismiss();
                }
            });
        }
    private void initView() {
        mCartListView= (ListView) view.findViewById(R.id.shopping_cart_listView);//listview
        shoppingCartAllCheck= (CheckBox) view.findViewById(R.id.shopping_cart_account_all_check);//全选
        // Disabled so the user can't tap it; only the adapter sets it, ticked when every line is
        // ticked.
        shoppingCartAllCheck.setEnabled(false);
        shoppingCartAccountButton= (Button) view.findViewById(R.id.shopping_cart_account_buy_but);//购买
        shoppingCartAccountButton.setOnClickListener(this);
        shoppingCartSumLinearLayout= (LinearLayout) view.findViewById(R.id.shopping_cart_sum_linearlayout);//合计
        shoppingCartSumTextView= (TextView) view.findViewById(R.id.shopping_cart_sum_TextView);//金额
        shoppingCartDeleteButton= (Button) view.findViewById(R.id.shopping_cart_delete_but);//删除
        shoppingCartDeleteButton.setOnClickListener(this);
        shoppingCartList= (RelativeLayout) view.findViewById(R.id.shopping_cart_list);//购物车列表布局
        shoppingCartEmpty= (RelativeLayout) view.findViewById(R.id.shopping_cart_empty);//购物车空布局
        shoppingCartLogin= (RelativeLayout) view.findViewById(R.id.shopping_cart_login);//购物车登录
        // Tapping anywhere on the login layout opens the login screen.
        shoppingCartLogin.setOnClickListener(this);
        mShopMessageIcon= (ImageView) view.findViewById(R.id.shop_message_icon);
        mShopMessageIcon.setOnClickListener(this);
        mGoShop= (TextView) view.findViewById(R.id.go_shop);
        mGoShop.setOnClickListener(this);
        mGoShopLogn= (TextView) view.findViewById(R.id.go_shop_logn);
        mGoShopLogn.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shop_message_icon:
                if (isLogin()){
                    Intent intent=new Intent(getContext(),FriendsListActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.shopping_cart_login:
                Intent intent=new Intent(getContext(),LoginActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.go_shop_logn:
                Intent intentlg=new Intent(getContext(),LoginActivity.class);
                startActivity(intentlg);
               break;
            case R.id.go_shop:
                ((HomeActivity)getActivity()).checkRadiogroup(1);
                break;
            case R.id.shopping_cart_account_buy_but:
                doBuy();
                break;
            default:
                break;
        }
    }

    private void doBuy() {

        // Nothing ticked means no order is placed, only a toast.
        if (adapter.getmProductInfoCheckedList().size()==0){
            Toast.makeText(getActivity(), getActivity().getString(R.string.shopping_cart_tick_emp_order), Toast.LENGTH_SHORT).show();
        }else{

            // The ticked lines are wrapped in a new ShopCarInfo and sent as JSON text under
            // SHOPCARINFO. PICE and NUMBER carry the sum and count the adapter computed at the
            // last tick change or reload; they are not recalculated here.
            ShopCarInfo shop=new ShopCarInfo();
            shop.setShoppingcartList(adapter.getmProductInfoCheckedList());
            Intent intent=new Intent(getContext(), ConfirmOrderActivity.class);
            intent.putExtra("SHOPCARINFO", ParseJsonToObject.getJsonFromObj(shop).toString());
            intent.putExtra("PICE",adapter.getmCartSumPrice());
            intent.putExtra("NUMBER",adapter.getmCartSum());
            startActivity(intent);
        }
    }

    @Override
    public void OnRefreshDataChange() {
        // Reloads with clearing so the changed quantity or removed line shows as the server now
        // has it, with ticks kept by barcode. It then asks HomeActivity, which again must be the
        // host, for the new cart number.
        getCheckUserCart(true);

        ((HomeActivity)getActivity()).getShopNumber();
    }
}
