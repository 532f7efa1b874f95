/*
 * Declares three private int fields, with no constructor or accessors of its own.
 */
package com.eltazo.zhigoubao.model;

public class BuyIntent {

    private int proportion;
    private int possibility;
    private int people_num;

}
