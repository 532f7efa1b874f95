/*
 * Utility class with no members yet, kept in the utils package.
 */
package com.eltazo.zhigoubao.utils;

public class ImageUtils {

}
