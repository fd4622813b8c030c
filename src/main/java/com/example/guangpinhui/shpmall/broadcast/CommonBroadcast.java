/*
 * Holds the action and the extra key of the app-wide broadcast, plus the type codes that
 * BaseActivity.onBroadcastReceive switches on.
 */
package com.example.guangpinhui.shpmall.broadcast;

import android.content.Context;
import android.content.Intent;

public class CommonBroadcast {

    /**
     * 公共广播接受动作
     */
    public static final String BROADCAST_ACTION = "Broadcast_Gongdoo";
    public static final String BROADCAST_ACTION_TYPE = "Broadcast_Gongdoo_Type";
    /**
     * 订单状态刷新类型
     */
    public static final int BROADCAST_ACTION_TYPE_ORDER = 0;
    /**
     * 微信支付类型
     */
    public static final int BROADCAST_ACTION_TYPE_WX_PAY = 1;
    /**
     * 购物车类型
     */
    public static final int BROADCAST_ACTION_TYPE_CART = 2;

    /**
     * 发送公共广播
     * @param context

     */
    public static void sendBroadcast(Context context, Intent intent) {

        // Only forwards the intent; the caller must set BROADCAST_ACTION and a
        // BROADCAST_ACTION_TYPE extra for BaseActivity to route it.
        context.sendBroadcast(intent);
    }

}
