/*
 * Stand-in for the maker's commons library (com.nx.commons.lang), which no registry serves.
 * It hands an observer its local config file once and watches no file, so reload is never called.
 */
package com.nx.commons.lang.configuration;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * 配置提供者：名为N的配置是系统属性nx.config.dir（默认config）目录下的N.xml
 */
public class NxConfigProvider {
    private final static Logger logger = Logger.getLogger(NxConfigProvider.class);

    private NxConfigProvider(){}

    /**
     * 文件存在时调用一次observer.initialize，不存在时只记录警告
     */
    public static void initializeCommonConfig(String name, NxConfigObserver observer){
        File file = new File(System.getProperty("nx.config.dir", "config"), name + ".xml");
        if(!file.isFile()){
            logger.warn("config file not found: " + file.getAbsolutePath());
            return;
        }
        observer.initialize(file);
    }
}
