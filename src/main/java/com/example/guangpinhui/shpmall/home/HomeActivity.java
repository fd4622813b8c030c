/*
 * Runs the main screen: a bottom CustomRadioGroup with four tabs swaps one of four fragments into
 * R.id.container, and Index records which one is showing. The tab bar is built only after Index is
 * restored from saved state, so the selected tab matches the restored fragment. On creation it
 * reads the installed version name, asks EasyPermissions for seven runtime permissions and asks
 * HomeService whether an update exists. If one does, a dialog can start UpdateService. Each resume
 * refreshes the cart badge on tab 2 for a logged-in user, and a cart broadcast or checkRadiogroup
 * selects a tab from outside.
 */
package com.example.guangpinhui.shpmall.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.assortment.AssortmentFragment;
import com.example.guangpinhui.shpmall.base.BaseActivity;
import com.example.guangpinhui.shpmall.broadcast.CommonBroadcast;
import com.example.guangpinhui.shpmall.entity.NumInfo;
import com.example.guangpinhui.shpmall.entity.VersionInfo;
import com.example.guangpinhui.shpmall.mine.MineFragment;
import com.example.guangpinhui.shpmall.service.HomeService;
import com.example.guangpinhui.shpmall.shopcar.ShoppingCartFragment;
import com.example.guangpinhui.shpmall.updateapp.UpdateService;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.widget.CustomRadioGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页界面
 */

public class HomeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    //静态实例
    public static HomeActivity instance = null;

    private CustomRadioGroup mRadioGroup;

    /**
     * Same order as mItemText and the icon arrays: 0 home, 1 assortment, 2 shopping cart, 3 mine;
     * index 2 is also the hard-coded cart tab used for the badge and broadcasts.
     */
    private List<Fragment> mFragmentList;

    private List<String> mItemText;

    /**
     * Version name read from PackageManager in onCreate; it stays null if the lookup throws, and
     * is then passed to getVersions as null.
     */
    private String versions;

    /**
     * initView loops over mItemImage.length and reads the same index from mItemCheckedImage and
     * mItemText, so all three must have four entries.
     */
    private int[] mItemImage = {R.mipmap.homepage, R.mipmap.classify, R.mipmap.shoppingtroing, R.mipmap.my};
    private int[] mItemCheckedImage = {R.mipmap.homepage_off, R.mipmap.classify_off, R.mipmap.shoppingtroing_off, R.mipmap.my_off};
    private static final int ACCESS_COARSE_CAMER_REQUEST_CODE = 7;

    private long exitTime = 0;
    /**
     * Position of the fragment now in the container; onItemChanged compares against it so
     * reselecting the current tab does nothing.
     */
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Reassigned on every onCreate, so after recreation it points at the newest instance.
        instance = this;

        mItemText = new ArrayList<>();
        mItemText.add(getStringFromResources(R.string.action_home));
        mItemText.add(getStringFromResources(R.string.action_assortment));
        mItemText.add(getStringFromResources(R.string.shopping_cart));
        mItemText.add(getStringFromResources(R.string.action_mine));

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HomeFrament());
        mFragmentList.add(new AssortmentFragment());
        mFragmentList.add(new ShoppingCartFragment());
        mFragmentList.add(new MineFragment());

        // On a fresh start only the home fragment is added; on recreation the FragmentManager
        // already restores the shown fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, mFragmentList.get(0)).commit();
        } else {
            // 重建时恢复的是原来显示的那一页，底部导航跟着它
            Index = savedInstanceState.getInt("Index");
        }
        // Must follow the Index restore above so setCheckedIndex(Index) highlights the restored
        // tab.
        initView();
        try {
            PackageManager pm = getPackageManager();
            // Only versionName is used from the returned PackageInfo.
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versions = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        choiceDWWrapper();

        // Runs after the version lookup so the current version name, or null, goes to the server.
        getVersions(versions);
    }

    /**
     * 页面恢复重新获取购物车数据
     */
    @Override
    protected void onResume() {
        // A login screen can reopen this activity with userloginflag = 1 to land on the cart tab.
        if (getIntent().getIntExtra("userloginflag", 0) == 1) {
            mRadioGroup.setCheckedIndex(2);
            // 只在登录后第一次显示时跳到购物车
            getIntent().removeExtra("userloginflag");
        }
        super.onResume();
        // Logged-out users always see "0" on the cart badge instead of a stale count.
        if (isLogin()) {
            getShopNumber();
        } else {
            mRadioGroup.setItemNewsCount(2, "0");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the recreated activity knows which tab was showing.
        outState.putInt("Index", Index);
    }

    private void initView() {
        mRadioGroup = (CustomRadioGroup) findViewById(R.id.main_footer);
        for (int i = 0; i < mItemImage.length; i++) {
            mRadioGroup.addItem(mItemImage[i], mItemCheckedImage[i], mItemText.get(i));
        }

        // The listener is not registered yet, so this selection cannot trigger a fragment replace;
        // the container already holds the matching fragment.
        mRadioGroup.setCheckedIndex(Index);

        mRadioGroup.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {
            @Override
            public void onItemChanged(int checkedIndex) {


                if (Index != checkedIndex) {
                    Fragment mFragment = mFragmentList.get(checkedIndex);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Reuses the fragment instances in mFragmentList; commitAllowingStateLoss does
                    // not throw if the activity state was already saved.
                    transaction.replace(R.id.container, mFragment);
                    if (transaction != null) {
                        transaction.commitAllowingStateLoss();
                    }
                    Index = checkedIndex;
                }
            }
        });
    }

    /**
     * 定位、存储、WiFi及手机状态权限
     */
    @AfterPermissionGranted(ACCESS_COARSE_CAMER_REQUEST_CODE)
    private void choiceDWWrapper() {
        // Seven permissions, requested together under one request code.
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_WIFI_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        // Prompts only when at least one is missing; once all are granted, EasyPermissions calls
        // this method again through @AfterPermissionGranted.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "发布需要相关权限，请在系统设置下修改权限", ACCESS_COARSE_CAMER_REQUEST_CODE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which dispatches to onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == ACCESS_COARSE_CAMER_REQUEST_CODE) {
            Toast.makeText(this, "访问权限被拒绝，请在系统设置下修改权限！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取购物车数量
     */

    public void getShopNumber() {
        // The result is parsed with Gson into NumInfo; onError is empty, so a failed request
        // leaves the badge unchanged.
        HomeService.getInstance().getShopCarNumber(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Gson gson = new Gson();
                NumInfo numInfo = gson.fromJson(result, NumInfo.class);
                setShopNumber(numInfo.getNum());

            }

            @Override
            public void onError(int status, String msg) {
            }
        });
    }

    /**
     * 显示购物车数量
     */
    public void setShopNumber(int nomber) {
        // Caps the badge text: 100 or more shows "99+", while 42 shows "42".
        if (nomber >= 100) {
            mRadioGroup.setItemNewsCount(2, "99+");
        } else {
            mRadioGroup.setItemNewsCount(2, String.valueOf(nomber));
        }
    }

    /**
     * 获取升级
     *
     * @param code 当前版本名
     */
    private void getVersions(String code) {
        HomeService.getInstance().getVersions(code, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Gson gson = new Gson();
                final VersionInfo versionInfo = gson.fromJson(result, VersionInfo.class);
                if (versionInfo.isupdate()) {
                    // Splits the notes on the full-width semicolon into lines, so "a；b" becomes
                    // "a", CRLF, "b".
                    String contents = versionInfo.getValue().replaceAll("；", "\r\n");
                    new com.afollestad.materialdialogs.MaterialDialog.Builder(HomeActivity.this)
                            .title(getResources().getString(R.string.update) + versionInfo.getVersion())
                            .content(contents)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.cancel)
                            .onAny(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                                    // onAny fires for both buttons; only the button whose
                                    // DialogAction name is POSITIVE starts the download, and
                                    // Cancel just closes.
                                    if (which.name().equals("POSITIVE")) {
                                        Intent intent = new Intent(HomeActivity.this, UpdateService.class);
                                        intent.putExtra("Key_App_Name", "GuangPinHui");
                                        // The download URL comes from the server response.
                                        intent.putExtra("Key_Down_Url", versionInfo.getUrl());
                                        startService(intent);
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onError(int status, String msg) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void checkRadiogroup(int id) {
        mRadioGroup.setCheckedIndex(id);
    }


    @Override
    protected void onBroadcastReceive(int type, Intent intent) {
        // Any cart-type broadcast switches the footer to tab 2.
        if (type == CommonBroadcast.BROADCAST_ACTION_TYPE_CART) {
            checkRadiogroup(2);
        }
    }


}
