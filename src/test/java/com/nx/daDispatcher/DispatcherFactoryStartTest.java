/*
 * Checks that the first addLog call loads DispatcherFactory, which reads dispatcher.xml from
 * nx.config.dir. It also checks that addLog queues one Activity whose data holds the map's entries
 * plus gid and t.
 */
package com.nx.daDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nx.enums.BusinessType;
import com.nx.model.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DispatcherFactoryStartTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void classLoadReadsConfigAndAddLogQueues() throws Exception{
        File dir = tmp.newFolder("config");
        Files.write(new File(dir, "dispatcher.xml").toPath(),
                "<dispatcher><property code=\"file\" value=\"logs/dc.log\"/></dispatcher>".getBytes(StandardCharsets.UTF_8));
        // This must be set before DispatcherFactory is first touched in this JVM, or the class
        // load reads the default config folder.
        System.setProperty("nx.config.dir", dir.getPath());
        Map<String, Object> map = new HashMap<String, Object>();
        // The map's own type, "pay", is expected to override the "login" event argument.
        map.put("type", "pay");
        map.put("coin", 5);

        DispatcherFactory.addLog(BusinessType.SEA_TYCOON, "p1", "login", map);

        assertEquals("logs/dc.log", DispatcherConfig.getFile());
        // Expects the activity to still be queued. This holds only while the default 30-second
        // interval hasn't fired.
        List<Activity> sent = DataQueue.getSendData();
        assertEquals(1, sent.size());
        Map<Object, Object> data = sent.get(0).getData();
        // The four entries are type and coin from the map, gid ST for SEA_TYCOON, and t as a Long
        // timestamp.
        assertEquals(4, data.size());
        assertEquals("ST", data.get("gid"));
        assertEquals("pay", data.get("type"));
        assertEquals(5, data.get("coin"));
        assertTrue(data.get("t") instanceof Long);
    }
}
