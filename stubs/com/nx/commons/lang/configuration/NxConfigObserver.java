/*
 * Stand-in for the maker's commons library (com.nx.commons.lang), which no registry serves.
 */
package com.nx.commons.lang.configuration;

import java.io.File;

/**
 * 接收本地配置文件的观察者
 */
public interface NxConfigObserver {
    /**
     * 首次拿到本地配置文件时调用
     */
    void initialize(File localConfigFile);

    /**
     * 配置文件变化时调用
     */
    void reload(File localConfigFile);
}
