/*
 * Wires the dispatcher together. The static block registers with NxConfigProvider under
 * "dispatcher", so init runs when that config file is provided. init reads the base file path from
 * the XML, sets a fixed size threshold and interval, enables dispatching and starts a
 * DaemonDispatcherTask. addLog turns a caller's map into an Activity and queues it. Before init
 * has enabled dispatching, addLog drops every record.
 */
package com.nx.daDispatcher;

import com.nx.commons.lang.configuration.NxConfigObserver;
import com.nx.commons.lang.configuration.NxConfigProvider;
import com.nx.enums.BusinessType;
import com.nx.model.Activity;
import com.nx.util.XmlUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class DispatcherFactory {
    private final static Logger logger = Logger.getLogger(DispatcherFactory.class);

    static{
        NxConfigProvider.initializeCommonConfig("dispatcher", new NxConfigObserver() {
            public void initialize(File localConfigFile) {
                DispatcherFactory.init(localConfigFile);
            }
            // reload does nothing, so changes to the config file after startup are not applied.
            public void reload(File localConfigFile){}
        });
    }
    
    private DispatcherFactory(){
    }
    
    @SuppressWarnings("unchecked")
    public static void init(File file) {
        Document doc = XmlUtil.parse(file);
        Element root = doc.getRootElement();
        Iterator<Element> ite = root.elementIterator();
        while(ite.hasNext()){
            Element e = ite.next();
            Attribute attr = e.attribute("code");
            // Only a child element with code="file" counts, and the first match wins. If none
            // matches, the path stays null and file names start with "null.".
            if(attr != null && "file".equals(attr.getValue())){
                // An element without a value attribute makes this throw, and init stops before the
                // thread is started.
                DispatcherConfig.setFile(e.attribute("value").getValue());
                break;
            }
        }
        // The max size is DataQueue's capacity, so a full queue is flushed before it wraps. The
        // interval is 30000 ms, i.e. 30 s.
        DispatcherConfig.setMaxSize(DataQueue.MAX_LIST_SIZE);
        DispatcherConfig.setInterval(30000);
        DispatcherConfig.setEnabled(true);
        if(DispatcherConfig.isEnabled()){
            // Each call to init starts another daemon thread.
            new DaemonDispatcherTask().start();
        }
    }

    /**
     * 添加dc数据
     */
    public static void addLog(BusinessType bType, String playerId, String type, Map<String,Object> map){
        try{
            Activity activity = new Activity(bType, type);
            // Map entries are set after the constructor's gid, type and t, so a map key with one
            // of those names replaces it.
            for(String key : map.keySet()){
                activity.setData(key, map.get(key));
            }
            if(DispatcherConfig.isEnabled()){
                DataQueue.addData(activity);
            }
        }catch(Exception e){
            // Any failure, such as a null map, is logged at info level and the record is not
            // queued.
            logger.info("", e);
        }
    }
}
