/*
 * Provides a drop-down menu for the ad-circle screen, with a close item and four entries that open
 * ErShouActivity, ZhaoPinActivity, QiuZhiActivity and JiaoLiuActivity. The class extends
 * PopupWindow, but showing and hiding go through an inner popupWindow built around the inflated
 * layout. Each entry opens its target screen when a customer with a barcode is logged in, opens
 * LoginActivity otherwise, and then closes the menu. When the inner window is dismissed, it calls
 * back into AdvertisingCircleActivity to hide the mask shown when the menu opened.
 */
package com.example.guangpinhui.shpmall.advertisement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.session.LoginActivity;

/**
 * 创建二级页面
 */
public class AdvertisingPopWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    // 创建 view对象
    private View view;
    // 创建获取  PopupWindow对象
    private PopupWindow popupWindow;
    // 声明一个自定义的点击事件
    private int[] cheakId = new int[]{R.id.pop_close, R.id.pop_one, R.id.pop_two, R.id.pop_three, R.id.pop_four};
    // 获取上下文
    private Context context;
    // 设置背景使用的
    private LinearLayout mAllchoiceLayout;

    /**
     * context must be an AdvertisingCircleActivity, because onDismiss casts it to that type.
     * mAllchoiceLayout is the mask view handed back to that activity when the menu closes.
     */
    public AdvertisingPopWindow(Context context, final LinearLayout mAllchoiceLayout) {
        this.context = context;
        this.mAllchoiceLayout = mAllchoiceLayout;
        // 给 view添加布局
        view = LayoutInflater.from(context).inflate(R.layout.advertising_popwindow, null);
        // 弹出布局添加
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_up);
        // 添加背景颜色透明色
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 为popwindow添加消失事件的监听
        popupWindow.setOnDismissListener(this);
        // Every id in cheakId must exist in the inflated layout. If one is missing, findViewById
        // returns null and the constructor throws.
        for (int id : cheakId) {
            view.findViewById(id).setOnClickListener(this);
        }
    }


    /**
     * 显示PopupWindow
     */
    @Override
    public void showAsDropDown(View view) {
        // Focus and outside touch are set after the window is shown, so update() is needed to
        // apply them to the window already on screen.
        popupWindow.showAsDropDown(view);
        // 设置焦点
        popupWindow.setFocusable(true);
        // 点击外部可消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    /**
     * 关闭弹出框
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    /**
     * This runs for every way the menu closes, including the close item, an entry click or an
     * outside touch. It passes 1, so the mask is set to GONE.
     */
    @Override
    public void onDismiss() {
        // 弹出框消失时隐藏背景遮罩
        ((AdvertisingCircleActivity) context).setBackgroundBlack(mAllchoiceLayout, 1);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // A user counts as logged in only when mCustomer is non-null and its barcode is non-null,
        // and all four entries repeat this check. Each entry calls dissmiss after starting an
        // activity in both branches, so the menu and mask close whichever screen opens.
        switch (v.getId()) {
            case R.id.pop_close:
                dissmiss();
                break;
            case R.id.pop_one:
                // 当点击时 跳转到二手界面
                if (ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null) {
                    intent = new Intent(context, ErShouActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                dissmiss();
                break;
            case R.id.pop_two:
                if (ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null) {
                    intent = new Intent(context, ZhaoPinActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                dissmiss();
                break;
            case R.id.pop_three:
                // 当点击时 跳转到求职界面
                if (ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null) {
                    intent = new Intent(context, QiuZhiActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                dissmiss();
                break;
            case R.id.pop_four:
                // 当点击时 跳转到交流 界面
                if (ApplicationData.mCustomer != null && ApplicationData.mCustomer.getBarcode() != null) {
                    intent = new Intent(context, JiaoLiuActivity.class);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }
                dissmiss();
                break;
        }
    }
}
