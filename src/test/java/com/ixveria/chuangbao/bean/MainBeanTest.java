/*
 * Checks that Gson maps the JSON keys, including the capitalised Success and HWUrl, onto
 * MainBean's fields. It also checks that the string code and both booleans come through with their
 * types.
 */
package com.ixveria.chuangbao.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class MainBeanTest {
    @Test
    public void readsTheWireKeys() {
        String json = "{\"data\":{\"code\":\"200\",\"Success\":true,\"huaweiData\":{\"HWUrl\":\"https://example.com/hw\",\"setting\":false}}}";
        MainBean bean = new Gson().fromJson(json, MainBean.class);
        assertEquals("200", bean.data.code);
        assertEquals(true, bean.data.success);
        assertEquals("https://example.com/hw", bean.data.huaweiData.hWUrl);
        assertEquals(false, bean.data.huaweiData.setting);
    }
}
