package com.zenlevio.ywj.http;

/**
 * 网络请求回调
 */
public interface HttpCallback {
	/**
	 * 成功回调
	 */
	public void onSuccess(String value);
	/**
	 * 失败回调
	 */
	public void onFailure(String result,String message);
}
