/*
 * Holds activities between flushes in a list of at most 800 entries, shared by the producers
 * (addData) and the daemon (getSendData). Every method synchronizes on the class. getSendData
 * swaps in a fresh list and returns the old one, so the caller owns what it gets.
 */
package com.nx.daDispatcher;

import com.nx.commons.lang.util.CollectionUtil;
import com.nx.model.Activity;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 暂时存储数据队列
 *
 */
public class DataQueue {
    final static int MAX_LIST_SIZE = 800;
    
    private final static Logger logger = Logger.getLogger(DataQueue.class);
    
    private static List<Activity> lstData = CollectionUtil.newArrayList(MAX_LIST_SIZE);
    
    /**
     * The next slot to write; it equals the list size until the 800-entry limit wraps it.
     */
    private static int index = 0;
    
    private DataQueue(){}
    
    public synchronized static void addData(Activity activity){
        try{
            if(index >= MAX_LIST_SIZE){//数据条数超过最大值，从头开始覆盖最旧的数据
                // Example: after 800 adds without a flush, index 800 becomes 0, and the next add
                // overwrites entry 0 and sets index to 1.
                index = index % MAX_LIST_SIZE;
            }
            if(index > lstData.size()){//index应该等于lstData.size()才对
                index = lstData.size();
            }
            if(index >= lstData.size()){//扩充list大小
                lstData.add(index, activity);
                index++;
            }else{//覆盖掉旧数据
                logger.warn("lost dc data:" + lstData.get(index));
                lstData.set(index, activity);
                index++;
            }
        }catch(Exception e){
            logger.fatal("dc Exception", e);
        }
    }

    /**
     * 获取需要下发的数据信息
     * @return 返回需要下发的数据信息
     */
    public synchronized static List<Activity> getSendData() {
        List<Activity> lstSendData = lstData;
        synchronized (lstData) {
            lstData = CollectionUtil.newArrayList(MAX_LIST_SIZE);
            index = 0;
        }
        // Returns null, not an empty list, when nothing is queued; the daemon checks for that
        // null.
        if(lstSendData.size() == 0){
            return null;
        }
        return lstSendData;
    }

    /**
     * 返回队列大小
     */
    public synchronized static int getQueueSize(){
        return lstData.size();
    }
}
