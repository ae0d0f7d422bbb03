/*
 * Turns a batch of queued activities into text lines and appends them to hourly files.
 * getWriteData groups the lines by file: the configured base path plus "." plus the activity's
 * hour, taken from its "t" value as yyyyMMddHH. Each line is the full timestamp, " - ", then every
 * key=value pair joined by ", ". write(Map) creates missing parent directories and skips any group
 * whose directory can't be made. write(File, List) appends each group in UTF-8. Exceptions from
 * the public write are logged, so the caller never sees them.
 */
package com.nx.daDispatcher;

import com.nx.commons.lang.util.CloseUtil;
import com.nx.commons.lang.util.CollectionUtil;
import com.nx.commons.lang.util.DateUtil;
import com.nx.model.Activity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * dc数据下发类
 * 调用下发接口后，按数据时间自动确定写入的数据文件名
 * Appends queued activities to hourly files named after the configured base path.
 */
public class DCLogger{
    private final static Logger logger = Logger.getLogger(DCLogger.class);
    
    private DCLogger(){}
    
    /**
     * 下发
     * @param lstData 需要下发的数据
     */
    public static void write(List<Activity> lstData){
        try{
            Map<String, List<String>> mapData = getWriteData(lstData);
            if(mapData == null){
                return;
            }
            write(mapData);
        }catch(Exception e){
            logger.fatal("write to dc file error.", e);
        }
    }

    /**
     * 以文件+时间为key，根据DC数据生成要写入的行，格式为：
     * fileName.yyyyMMddHH : 时间 - key=value, key=value ......
     */
    private static Map<String, List<String>> getWriteData(List<Activity> lstData){
        Map<String, List<String>> ret = CollectionUtil.newHashMap();
        
        for(Activity data : lstData){
            // A missing or non-Long "t" throws here, and the public write logs it and drops the
            // whole batch.
            long t = (Long)data.getData().get("t");
            File f = new File(DispatcherConfig.getFile() + "." + DateUtil.formatDate(new Date(t), "yyyyMMddHH"));
            // Keying on the absolute path makes every activity from the same hour share one list
            // and one file.
            List<String> lst = ret.get(f.getAbsolutePath());
            if(lst == null){
                lst = CollectionUtil.newArrayList();
                ret.put(f.getAbsolutePath(), lst);
            }
            
            StringBuilder content = new StringBuilder();
            content.append(DateUtil.formatDate(new Date(t), "yyyy-MM-dd HH:mm:ss SSS") + " - ");
            boolean firstFlg = true;
            // Pairs come out in the activity map's key order, with no separator before the first.
            for(Map.Entry<Object, Object> entry : data.getData().entrySet()){
                if(firstFlg){
                    firstFlg = false;
                }else{
                    content.append(", ");
                }
                content.append(entry.getKey()).append("=").append(entry.getValue());
            }
            lst.add(content.toString());
        }
        return ret;
    }
    
    private static void write(Map<String, List<String>> mapData) {
        for(Map.Entry<String, List<String>> entry : mapData.entrySet()){
            File f = new File(entry.getKey());
            File parent = f.getParentFile();
            // When the directories can't be created, only this hour's lines are lost; the loop
            // moves on to the other files.
            if(!parent.isDirectory()){
                if(!parent.mkdirs()){
                    logger.fatal("can't write dc data to file:" + f.getAbsolutePath());
                    continue;
                }
            }
            write(f, entry.getValue());
        }
    }

    private static void write(File f, List<String> lstData) {
        BufferedWriter bw = null;
        try{
            // Append mode means repeated flushes within one hour add to the same file instead of
            // replacing it.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f, true), "UTF-8"));
            for(String data : lstData){
                bw.write(data);
                bw.newLine();
            }
            bw.flush();
        }catch(Exception e){
            // A failure here is printed and not rethrown, so the remaining files are still
            // written; the finally block closes the writer either way.
            e.printStackTrace();
        }finally{
            CloseUtil.close(bw);
        }
    }
}
