/*
 * Tests that DCLogger.write appends each Activity as a line to a file named after the base path
 * plus the yyyyMMddHH hour of its own "t" value. Each expected line starts with that time to
 * milliseconds, then lists the data entries sorted by key. The second test checks that a batch
 * containing a non-Long "t" writes nothing.
 */
package com.nx.daDispatcher;

import static org.junit.Assert.assertEquals;

import com.nx.enums.BusinessType;
import com.nx.model.Activity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DCLoggerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The expected lines show that the constructor adds gid=FT for FLIGHT_TYCOON and type,
     * alongside the t and coin set here.
     */
    private static Activity activity(long t, String type){
        Activity a = new Activity(BusinessType.FLIGHT_TYCOON, type);
        a.setData("t", t);
        a.setData("coin", 5);
        return a;
    }

    private static List<String> lines(File base, long t) throws Exception{
        // Uses the same hour suffix as the writer: t1 at 10:59:59 maps to .2026121510, and t2, one
        // second later, maps to .2026121511.
        File f = new File(base.getPath() + "." + new SimpleDateFormat("yyyyMMddHH").format(t));
        return Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
    }

    @Test
    public void writesByOwnHourAndAppends() throws Exception{
        // The parent directories don't exist, so write is also expected to create them.
        File base = new File(tmp.getRoot(), "missing/dir/dc.log");
        DispatcherConfig.setFile(base.getPath());
        long t1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS").parse("2026-12-15 10:59:59 123").getTime();
        long t2 = t1 + 1000;

        DCLogger.write(Arrays.asList(activity(t1, "login"), activity(t2, "pay")));
        // A second write for the same hour must append after the login line rather than replace
        // the file.
        DCLogger.write(Arrays.asList(activity(t1, "logout")));

        assertEquals(Arrays.asList(
                "2026-12-15 10:59:59 123 - coin=5, gid=FT, t=" + t1 + ", type=login",
                "2026-12-15 10:59:59 123 - coin=5, gid=FT, t=" + t1 + ", type=logout"), lines(base, t1));
        assertEquals(Arrays.asList(
                "2026-12-15 11:00:00 123 - coin=5, gid=FT, t=" + t2 + ", type=pay"), lines(base, t2));
    }

    @Test
    public void nonLongTimeDropsWholeBatch() throws Exception{
        File base = new File(tmp.getRoot(), "dc.log");
        DispatcherConfig.setFile(base.getPath());
        Activity bad = activity(0, "bad");
        bad.setData("t", "now");

        DCLogger.write(Arrays.asList(activity(System.currentTimeMillis(), "ok"), bad));

        // An empty temp root shows that even the valid "ok" activity was not written.
        assertEquals(0, tmp.getRoot().list().length);
    }
}
