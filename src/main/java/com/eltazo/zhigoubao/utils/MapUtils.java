package com.eltazo.zhigoubao.utils;

import java.util.Map;

public class MapUtils {

    /**
     * True for null as well as for an empty map.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        // Callers can pass a map that may be null without checking it first.
        return map == null || map.isEmpty();
    }
}
