/*
 * Checks that DispatcherFactory stays disabled and queues nothing while nx.config.dir holds no
 * dispatcher.xml. It then checks that init on any XML file reads its properties and enables
 * dispatching.
 */
package com.nx.daDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nx.enums.BusinessType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DispatcherFactoryInitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void disabledWithoutConfigUntilInitReadsFirstFileEntry() throws Exception{
        // This must be set before DispatcherFactory is first used, because its config is read when
        // the class loads. The temp folder holds no dispatcher.xml.
        System.setProperty("nx.config.dir", tmp.getRoot().getPath());
        DispatcherFactory.addLog(BusinessType.FLIGHT_TYCOON, "p1", "login", new HashMap<String, Object>());
        assertFalse(DispatcherConfig.isEnabled());
        assertEquals(0, DataQueue.getQueueSize());

        File xml = tmp.newFile("other.xml");
        // The entry without a code is skipped, and "size" is not a recognised code, so maxSize
        // stays 800. Of the two file entries, the first wins.
        Files.write(xml.toPath(), ("<dispatcher><property value=\"none\"/><property code=\"size\" value=\"1\"/>"
                + "<property code=\"file\" value=\"first\"/><property code=\"file\" value=\"second\"/></dispatcher>")
                .getBytes(StandardCharsets.UTF_8));
        DispatcherFactory.init(xml);
        assertEquals("first", DispatcherConfig.getFile());
        assertEquals(800, DispatcherConfig.getMaxSize());
        // 30000 ms and 800 are the values expected when the XML sets neither.
        assertEquals(30000, DispatcherConfig.getInterval());
        assertTrue(DispatcherConfig.isEnabled());
    }
}
