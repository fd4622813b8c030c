/*
 * Checks that application startup, run by the base class before each test, builds the API
 * addresses from the server setting, creates the request queue and initializes ImageLoader.
 */
package com.example.guangpinhui.shpmall;

import com.example.guangpinhui.shpmall.service.ServiceAPI;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GuangPinHuiApplicationTest extends ServerTestCase {

    @Test
    public void startReadsTheSettingAndSetsUpQueueAndImages() {
        // Each endpoint constant is the server URI followed by a fixed path.
        assertEquals(server.uri() + "/app/login", ServiceAPI.WEB_API_CUSTOMER_LOGIN);
        assertEquals(server.uri() + "/ap1circle/workingtalk/sendtalk", ServiceAPI.WEB_API_CUSTOMER_SENDTALK);
        assertNotNull(GuangPinHuiApplication.getRequestQueue());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
