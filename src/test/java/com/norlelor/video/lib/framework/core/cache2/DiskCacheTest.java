package com.norlelor.video.lib.framework.core.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Test
    public void valuesSurviveANewCacheOnTheSameFolder() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cache2-test");
        DiskCache cache = new DiskCache(dir);
        LinkedList<String> records = new LinkedList<String>();
        records.add("a");
        records.add("b");
        cache.put("records", records);
        cache.put("config", "{\"k\":1}");

        DiskCache reopened = new DiskCache(dir);
        List<String> list = reopened.get("records", TypeUtils.<String>newListClass());
        assertEquals("[a, b]", String.valueOf(list));
        assertEquals("{\"k\":1}", reopened.get("config", String.class));
        // asked under another type, a value is not handed out
        assertNull(reopened.get("config", Boolean.class));

        reopened.remove("records");
        assertNull(new DiskCache(dir).get("records", List.class));
    }
}
