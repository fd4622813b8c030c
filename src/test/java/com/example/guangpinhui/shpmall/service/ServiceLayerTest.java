/*
 * Drives the service classes against the test `server` and checks what reaches a caller's
 * `CallBack`: on success, JSON that parses into its entity; on refusal, the server's message and
 * status; on a dead address, a readable message. It also checks that the login session carries
 * into later calls and that an error dialog can show again after one is cancelled. Each request
 * fills an `Answer`, and `await` blocks until either callback has fired, so the assertions only
 * ever read a finished reply.
 */
package com.example.guangpinhui.shpmall.service;

import android.os.Looper;

import com.example.guangpinhui.shpmall.ServerTestCase;
import com.example.guangpinhui.shpmall.connect.SaException;
import com.example.guangpinhui.shpmall.entity.AllBrand;
import com.example.guangpinhui.shpmall.entity.NewListInfo;
import com.example.guangpinhui.shpmall.entity.UserInfo;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ServiceLayerTest extends ServerTestCase {

    /** Records what VolleyUtil hands to a service caller. */
    private static class Answer implements CallBack {
        String result;
        String msg;
        /**
         * Boxed rather than `int`, so it stays null when only `onSuccess` ran; the tests use
         * `assertNull` on it to prove no error arrived.
         */
        Integer status;
        /**
         * Set by both callbacks and polled by `await`; the other fields are only meaningful once
         * it is true.
         */
        boolean done;

        @Override
        public void onSuccess(String result, String msg) {
            this.result = result;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onError(int status, String msg) {
            this.status = status;
            this.msg = msg;
            done = true;
        }
    }

    /**
     * Blocks through `waitUntil` until either callback has run, then hands the same `Answer` back.
     */
    private static Answer await(Answer answer) {
        waitUntil(() -> answer.done);
        return answer;
    }

    private static UserInfo user(String loginname, String password) {
        UserInfo user = new UserInfo();
        user.setLoginname(loginname);
        user.setPassword(password);
        return user;
    }

    @Test
    public void answerReachesTheCallerParsedIntoItsEntity() {
        Answer answer = new Answer();
        HomeService.getInstance().getType(answer);
        await(answer);
        // `answer.msg` is the failure message here, so if an error came back instead of data, the
        // server's text appears in the test report.
        assertNull(answer.msg, answer.status);
        AllBrand brand = new Gson().fromJson(answer.result, AllBrand.class);
        // Reads the first goods type and the second sub-category inside it, which proves the
        // nested lists were deserialized and not only the top level.
        assertEquals("印刷设备", brand.getGoodsType().get(0).getCodename());
        assertEquals("胶印机", brand.getGoodsType().get(0).getScs().get(1).getCodename());
    }

    @Test
    public void refusalReachesOnErrorWithTheServersMessage() {
        Answer answer = new Answer();
        ProfileService.getInstance().Login(user("13800000002", "wrong"), answer);
        await(answer);
        assertEquals("密码错误", answer.msg);
        assertEquals(Integer.valueOf(1), answer.status);
    }

    @Test
    public void unreachableServerReachesOnErrorWithAReadableMessage() throws Exception {
        // The test stops the server, writes its address into the setting and reloads `ServiceAPI`,
        // so the next request goes to an address where nothing listens.
        server.stop();
        writeSetting(server.uri());
        ServiceAPI.loadGlobalData();
        Answer answer = new Answer();
        HomeService.getInstance().getType(answer);
        await(answer);
        assertEquals("网络连接失败，请检查网络", answer.msg);
        // `onSuccess` never ran, so no result was recorded.
        assertNull(answer.result);
    }

    @Test
    public void callWithANullParameterStillGoesOut() {
        Answer answer = new Answer();
        // A null parameter must not stop the request; the reply still arrives and parses into two
        // menus and a news list.
        HomeService.getInstance().getNewsList(null, answer);
        await(answer);
        NewListInfo news = new Gson().fromJson(answer.result, NewListInfo.class);
        assertEquals(2, news.getMenuList().size());
        assertEquals("数码印刷市场稳步增长", news.getList().getDatalist().get(0).getArticletitle());
    }

    @Test
    public void sessionOfTheLoginCarriesLaterCalls() {
        // A logout before any login is refused, which shows there is no session yet; the later
        // successful logout therefore depends on the session the login opened.
        Answer refused = new Answer();
        ProfileService.getInstance().logout(refused);
        await(refused);
        assertEquals("请先登录", refused.msg);

        Answer login = new Answer();
        ProfileService.getInstance().Login(user("13800000001", "123456"), login);
        await(login);
        assertEquals("M0001", new Gson().fromJson(login.result, UserInfo.class).getResult().getBarcode());

        Answer logout = new Answer();
        ProfileService.getInstance().logout(logout);
        await(logout);
        assertEquals("退出成功", logout.msg);
        // A null status means the logout reply came through `onSuccess`.
        assertNull(logout.status);
    }

    @Test
    public void anErrorDialogClosedWithoutItsButtonsLetsTheNextErrorShow() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        // Shows an error dialog and then cancels it as the back key would, without using its
        // buttons; idling the main looper runs the work queued by that cancel.
        first.get().handlerError(new SaException(1, 0, "back"));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A second error on the same screen must still open a dialog.
        first.get().handlerError(new SaException(1, 0, "destroyed"));
        assertEquals("destroyed", dialogText());
        // The screen is destroyed while its dialog is open; a fresh `LoginActivity` must still be
        // able to show the next error.
        first.destroy();
        Robolectric.buildActivity(LoginActivity.class).setup().get().handlerError(new SaException(1, 0, "next"));
        assertEquals("next", dialogText());
    }
}
