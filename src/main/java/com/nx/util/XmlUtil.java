/*
 * Reads an XML file with dom4j's SAXReader and turns any read failure into an
 * IllegalStateException that names the file's absolute path.
 */
package com.nx.util;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;

/**
 * xml解析工具
 */
public class XmlUtil {
    private XmlUtil(){}

    /**
     * 解析xml文件，失败时抛出非受检异常
     */
    public static Document parse(File file){
        try{
            return new SAXReader().read(file);
        }catch(Exception e){
            throw new IllegalStateException("can't parse xml file:" + file.getAbsolutePath(), e);
        }
    }
}
