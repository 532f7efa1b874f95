/*
 * An empty marker type: receiving an instance is the whole signal.
 */
package com.eltazo.zhigoubao.event;

public class UpdateMessageEvent {}
