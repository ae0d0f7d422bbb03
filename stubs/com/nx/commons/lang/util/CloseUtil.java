/*
 * Stand-in for the maker's commons library (com.nx.commons.lang), which no registry serves.
 */
package com.nx.commons.lang.util;

import java.io.Closeable;

/**
 * 关闭资源工具
 */
public class CloseUtil {
    private CloseUtil(){}

    /**
     * 关闭资源，null或关闭失败时不抛异常
     */
    public static void close(Closeable closeable){
        if(closeable == null){
            return;
        }
        try{
            closeable.close();
        }catch(Exception e){
            // quiet
        }
    }
}
