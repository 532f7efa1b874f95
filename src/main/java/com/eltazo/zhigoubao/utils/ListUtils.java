package com.eltazo.zhigoubao.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * True for null as well as for an empty list.
     */
    public static boolean isEmpty(Collection<?> list) {
        // Callers can pass a list that may be null without checking it first.
        return list == null || list.isEmpty();
    }
}
