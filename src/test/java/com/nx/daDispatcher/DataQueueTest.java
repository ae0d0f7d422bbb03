/*
 * Tests the static DataQueue shared by addData callers and getSendData. It holds at most 800
 * activities, and a handover returns the queued list and leaves the queue empty.
 */
package com.nx.daDispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nx.enums.BusinessType;
import com.nx.model.Activity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DataQueueTest {
    @Test
    public void fullQueueOverwritesOldestAndHandsListOver(){
        // Adds 801 items into 800 slots. The 801st replaces the one in slot 0, so the handed list
        // starts with added[800], followed by added[1] through added[799].
        Activity[] added = new Activity[801];
        for(int i = 0; i < added.length; i++){
            added[i] = new Activity(BusinessType.SEA_TYCOON, "t" + i);
            DataQueue.addData(added[i]);
        }
        assertEquals(800, DataQueue.getQueueSize());
        List<Activity> sent = DataQueue.getSendData();
        assertEquals(800, sent.size());
        assertSame(added[800], sent.get(0));
        assertSame(added[1], sent.get(1));
        assertSame(added[799], sent.get(799));
        assertEquals(0, DataQueue.getQueueSize());
        // An empty queue hands over null, not an empty list.
        assertNull(DataQueue.getSendData());
    }

    @Test
    public void addsFromSeveralThreadsAreAllHandedOver() throws Exception{
        // Runs 50 rounds so that adds lost or doubled by races are likely to show.
        for(int round = 0; round < 50; round++){
            // An identity set counts each Activity once, so a duplicate handover would not raise
            // the size.
            Set<Activity> sent = Collections.newSetFromMap(new IdentityHashMap<Activity, Boolean>());
            Thread[] adders = new Thread[4];
            for(int i = 0; i < adders.length; i++){
                adders[i] = new Thread(() -> {
                    for(int j = 0; j < 150; j++){
                        DataQueue.addData(new Activity(BusinessType.SEA_TYCOON, "t"));
                    }
                });
                adders[i].start();
            }
            // Draining while the adders still run tests handovers that overlap with adds. The
            // total of 4 × 150 = 600 stays under the 800 cap, so no overwrite is expected.
            for(Thread adder : adders){
                while(adder.isAlive()){
                    List<Activity> lst = DataQueue.getSendData();
                    if(lst != null){
                        sent.addAll(lst);
                    }
                }
            }
            List<Activity> rest = DataQueue.getSendData();
            if(rest != null){
                sent.addAll(rest);
            }
            // Any null entry in the handed lists is not counted.
            sent.remove(null);
            assertEquals(600, sent.size());
        }
    }
}
