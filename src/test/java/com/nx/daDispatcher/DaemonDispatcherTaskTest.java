/*
 * Tests DaemonDispatcherTask, which takes queued activities from DataQueue and writes them to
 * files under the configured base path. Each test sets DispatcherConfig before the thread runs.
 * Lines are counted across every file in the temp folder because the hour suffix decides which
 * file is used.
 */
package com.nx.daDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nx.enums.BusinessType;
import com.nx.model.Activity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DaemonDispatcherTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls every 100 ms for up to 5 seconds, recounting all files each time. It then asserts the
     * exact count, so extra lines also fail.
     */
    private void awaitLines(int expected) throws Exception{
        long end = System.currentTimeMillis() + 5000;
        int lines = 0;
        while(lines < expected && System.currentTimeMillis() < end){
            Thread.sleep(100);
            lines = 0;
            for(File f : tmp.getRoot().listFiles()){
                lines += Files.readAllLines(f.toPath()).size();
            }
        }
        assertEquals(expected, lines);
    }

    @Test
    public void flushesWhenFullThenWhenIntervalPassed() throws Exception{
        DispatcherConfig.setFile(new File(tmp.getRoot(), "dc.log").getPath());
        // With a size of 2 and an hour-long interval, the first flush can only come from the queue
        // being full.
        DispatcherConfig.setMaxSize(2);
        DispatcherConfig.setInterval(3600000);
        DataQueue.addData(new Activity(BusinessType.FLIGHT_TYCOON, "a"));
        DataQueue.addData(new Activity(BusinessType.FLIGHT_TYCOON, "b"));
        new DaemonDispatcherTask().start();
        awaitLines(2);

        // These values change while the thread runs, so the test relies on the task rereading the
        // config each cycle. Line c can then only be written by the 2-second interval.
        DispatcherConfig.setMaxSize(800);
        DispatcherConfig.setInterval(2000);
        DataQueue.addData(new Activity(BusinessType.FLIGHT_TYCOON, "c"));
        awaitLines(3);
    }

    @Test
    public void interruptWritesWhatIsQueuedAndEndsTheDaemonThread() throws Exception{
        DispatcherConfig.setFile(new File(tmp.getRoot(), "dc.log").getPath());
        DispatcherConfig.setMaxSize(800);
        DispatcherConfig.setInterval(3600000);
        DaemonDispatcherTask task = new DaemonDispatcherTask();
        assertTrue(task.isDaemon());
        task.start();
        DataQueue.addData(new Activity(BusinessType.FLIGHT_TYCOON, "d"));
        // The interrupt comes long before the hour interval, so the single line must come from the
        // final flush.
        task.interrupt();
        task.join(5000);
        assertFalse(task.isAlive());
        awaitLines(1);
    }
}
