/*
 * Stand-in for the maker's commons library (com.nx.commons.lang), which no registry serves.
 */
package com.nx.commons.lang.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具
 */
public class DateUtil {
    private DateUtil(){}

    /**
     * 按pattern（SimpleDateFormat格式）格式化时间
     */
    public static String formatDate(Date date, String pattern){
        return new SimpleDateFormat(pattern).format(date);
    }
}
