/*
 * Checks the address list, the add and edit screen and its region picker for a logged-in user
 * against the test server. Each test starts logged in with the list open. rows opens a new list
 * screen and describes each laid-out row as its address text plus a default mark. row and edit act
 * on whichever list screen rows opened last, and tests that change data call rows again to see
 * what the server now returns.
 */
package com.example.guangpinhui.shpmall.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends ServerTestCase {

    /**
     * Reassigned by rows(), so row() and edit() always act on the list screen opened most
     * recently.
     */
    private MineAdressActivity list;

    @Before
    public void openTheList() {
        login("zhangsan", "123456");
        list = Robolectric.buildActivity(MineAdressActivity.class).setup().get();
        waitForServer();
    }

    private List<String> rows() {
        list = Robolectric.buildActivity(MineAdressActivity.class).setup().get();
        waitForServer();
        ListView view = (ListView) list.findViewById(R.id.my_adress_list);
        List<String> rows = new ArrayList<>();
        // getChildCount counts only the rows laid out on screen, not all of the adapter's items.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.my_address_name)).getText()
                    + (((CheckBox) row.findViewById(R.id.my_address_choose)).isChecked() ? " 默认" : ""));
        }
        return rows;
    }

    private View row(int position) {
        return ((ListView) list.findViewById(R.id.my_adress_list)).getChildAt(position);
    }

    private AddAddressActivity edit(int position) {
        row(position).findViewById(R.id.my_address_edit).performClick();
        return Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newAddressIsCheckedThenAddedWithTheRegionPicker() {
        // Title button 1 on the list screen opens the add screen.
        titleClick(list, 1);
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
        // Saving checks the name, then the mobile number, then the full address, and each save
        // reports only the first problem found; a seven-digit number is refused.
        click(add, R.id.save_button);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.profile_address_name, "赵六");
        type(add, R.id.profile_address_mobile, "1390000");
        click(add, R.id.save_button);
        assertEquals("亲，请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.profile_address_mobile, "13900000006");
        type(add, R.id.profile_address_view, "建国路8号");
        click(add, R.id.save_button);
        assertEquals("请填写完整的收货地址", ShadowToast.getTextOfLatestToast());

        click(add, R.id.profile_address_city_view);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView province = (WheelView) picker.getContentView().findViewById(R.id.wv_address_province);
        // The picker opens on 安徽.
        assertEquals("安徽", province.getAdapter().getItem(province.getCurrentItem()));
        province.setCurrentItem(1);
        WheelView city = (WheelView) picker.getContentView().findViewById(R.id.wv_address_city);
        // Province 1 and city 2 give a two-level region for this municipality, unlike the three
        // levels in the next test.
        city.setCurrentItem(2);
        picker.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("北京市朝阳区", text(add, R.id.profile_address_city_view));

        click(add, R.id.save_button);
        // A successful save finishes the add screen; the list is then reopened to see the new row.
        waitUntil(add::isFinishing);
        assertTrue(rows().contains("北京市朝阳区 建国路8号"));
    }

    @Test
    public void pickerGivesThreeLevelsOutsideTheMunicipalities() {
        titleClick(list, 1);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        click(add, R.id.profile_address_city_view);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the picker's starting choice gives province, city and district.
        picker.getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("安徽省合肥市庐阳区", text(add, R.id.profile_address_city_view));
    }

    @Test
    public void addressIsEditedMadeDefaultAndDeleted() {
        // The user starts with two addresses, and the first one is the default.
        assertEquals(java.util.Arrays.asList("安徽省合肥市庐阳区 长江中路1号 默认", "广东省广州市天河区 天河路100号"), rows());

        AddAddressActivity edit = edit(1);
        assertEquals("天河路100号", text(edit, R.id.profile_address_view));
        type(edit, R.id.profile_address_view, "天河路200号");
        click(edit, R.id.save_button);
        waitUntil(() -> "修改地址成功".equals(ShadowToast.getTextOfLatestToast()));

        // The returned rows are not needed; the call reopens the list so row(1) acts on the
        // updated screen.
        rows();
        row(1).findViewById(R.id.my_address_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Making an address the default needs a confirmation in a dialog.
        confirmDialog();
        waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.Arrays.asList("安徽省合肥市庐阳区 长江中路1号", "广东省广州市天河区 天河路200号 默认"), rows());

        AddAddressActivity delete = edit(1);
        // Title button 1 on the edit screen deletes the address after a confirmation.
        titleClick(delete, 1);
        confirmDialog();
        waitUntil(delete::isFinishing);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        // With the default deleted, the remaining address is shown as the default.
        assertEquals(java.util.Collections.singletonList("安徽省合肥市庐阳区 长江中路1号 默认"), rows());
    }
}
