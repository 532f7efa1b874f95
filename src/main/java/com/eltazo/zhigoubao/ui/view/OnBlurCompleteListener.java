/*
 * Callback with no arguments, called when a blurred image has been produced asynchronously.
 */
package com.eltazo.zhigoubao.ui.view;

//生成模糊图片的异步处理结果回调接口
public interface OnBlurCompleteListener {
	public void onBlurComplete();
}
