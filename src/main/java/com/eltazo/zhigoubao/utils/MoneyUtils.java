/*
 * Formats a float as a currency string using the device's default locale, so the symbol and
 * separators follow the system settings.
 */
package com.eltazo.zhigoubao.utils;

import java.text.NumberFormat;

public class MoneyUtils {

    // 将float的number转换成货币格式的字符串
    public static String numberToMoney(float numbers) {
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        return currency.format(numbers);
    }
}
