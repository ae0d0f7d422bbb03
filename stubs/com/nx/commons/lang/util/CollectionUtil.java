/*
 * Stand-in for the maker's commons library (com.nx.commons.lang), which no registry serves.
 */
package com.nx.commons.lang.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 集合创建工具
 */
public class CollectionUtil {
    private CollectionUtil(){}

    public static <K, V> Map<K, V> newHashMap(){
        return new HashMap<K, V>();
    }

    public static <K, V> Map<K, V> newTreeMap(){
        return new TreeMap<K, V>();
    }

    public static <E> List<E> newArrayList(){
        return new ArrayList<E>();
    }

    public static <E> List<E> newArrayList(int initialCapacity){
        return new ArrayList<E>(initialCapacity);
    }
}
