/*
 * A daemon thread wakes every second and hands the queued activities to DCLogger. It flushes when
 * the queue has reached the configured maximum size, or when the configured interval has passed
 * since the last flush. Being a daemon, it does not keep the JVM alive.
 */
package com.nx.daDispatcher;

import com.nx.model.Activity;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * dc数据下发守护类，定时去下发数据
 * 
 */
public class DaemonDispatcherTask extends Thread{
    private final static Logger logger = Logger.getLogger(DaemonDispatcherTask.class);
    
    /**
     * Set at construction, so the first timed flush comes one interval after the thread is
     * created.
     */
    private long lastSendTime = System.currentTimeMillis();
    
    public DaemonDispatcherTask(){
        setDaemon(true);
    }
    
    @Override
    public void run() {
        boolean running = true;
        while(running){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the loop after one last flush of what is queued.
                logger.error("Daemon dispatcher thread interupted.", e);
                running = false;
                lastSendTime = 0;
            }
            if(DataQueue.getQueueSize() >= DispatcherConfig.getMaxSize() ||
                    lastSendTime + DispatcherConfig.getInterval() <= System.currentTimeMillis()){
                long startTime = System.currentTimeMillis();
                List<Activity> lstData = DataQueue.getSendData();
                // DataQueue returns null for an empty queue; restarting the timer here avoids
                // trying again every second.
                if(lstData == null){
                    lastSendTime = System.currentTimeMillis();
                    continue;
                }
                try{
                    DCLogger.write(lstData);
                    logger.info("send data to dc cost " + (System.currentTimeMillis() - startTime) + " ms");
                }catch(Exception e){
                    logger.error("send data to dc error.", e);
                }
                // The timer restarts after every attempt, including one that failed.
                lastSendTime = System.currentTimeMillis();
            }
        }
    }
}
