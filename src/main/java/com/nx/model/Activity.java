/*
 * One log record as a tree map, prefilled with gid, type and t, the creation time in epoch
 * milliseconds. Callers add fields through setData, and DCLogger reads them through getData.
 */
package com.nx.model;

import com.nx.commons.lang.util.CollectionUtil;
import com.nx.enums.BusinessType;

import java.util.Collections;
import java.util.Map;

/**
 * Dc日志类，每一条Dc日志都有一个type标识当前活动
 * 数据以key=value的形式记录
 *
 */
public class Activity {
    /**
     * A tree map keeps entries in key order, so output lists fields in that order, not in
     * insertion order.
     */
    private final Map<Object, Object> map = CollectionUtil.newTreeMap();
    
    public Activity(BusinessType bType, String dataType) {
        map.put("gid", bType.getBusinessName());
        map.put("type", dataType);
        map.put("t", System.currentTimeMillis());
    }
    
    public void setData(Object key, Object value){
        map.put(key, value);
    }
    
    public Map<Object, Object> getData(){
        // A read-only view: readers can't change it, but later setData calls still show through.
        return Collections.unmodifiableMap(map);
    }
    
    @Override
    public String toString(){
        // Used when DataQueue logs an overwritten record; unlike DCLogger's lines, it has no time
        // prefix.
        StringBuilder ret = new StringBuilder();
        for(Map.Entry<Object, Object> entry : map.entrySet()){
            if(ret.length() != 0){
                ret.append(", ");
            }
            ret.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return ret.toString();
    }
}
