/*
 * Tests that buildUrl fills each %s in the template with its parameter, form-encoded. A space
 * becomes +, & becomes %26, null becomes empty, and a non-ASCII character becomes its UTF-8
 * percent bytes. The encoded values are also written back into the array passed in. A template
 * with no parameters is returned as it is, literal % included. On the TW platform, the template's
 * domain is replaced by the configured one. tearDown puts back the CN platform and domain, because
 * both are static settings.
 */
package com.norlelor.tvapi;

import static org.junit.Assert.assertEquals;

import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractUrlBuilderTest {
    @After
    public void tearDown() {
        PlatformManager.setPlatform(PlatformManager.PLATFORM_CN);
        TVApiConfig.get().setDomain("vendor.example");
    }

    @Test
    public void buildUrlEncodesEachParameterIntoTheTemplate() {
        String[] params = {"a b&c", null, "中"};
        assertEquals("http://api.vendor.example/x?k=a+b%26c&n=&z=%E4%B8%AD",
                AbstractUrlBuilder.buildUrl("http://api.vendor.example/x?k=%s&n=%s&z=%s", params));
        // buildUrl replaces the caller's array entries with their encoded form.
        assertEquals("a+b%26c", params[0]);
        assertEquals("http://api.vendor.example/100%", AbstractUrlBuilder.buildUrl("http://api.vendor.example/100%"));
    }

    @Test
    public void twPlatformUsesTheLicensedDomain() {
        PlatformManager.setPlatform(PlatformManager.PLATFORM_TW);
        TVApiConfig.get().setDomain("sample.tv");
        assertEquals("http://api.sample.tv/x?id=7", AbstractUrlBuilder.buildUrl("http://api.vendor.example/x?id=%s", "7"));
    }
}
