package com.jalririx.app.com.groupfly.util;

/**
 * HttpClient.get 的结果 (失败时为 null), 在主线程回调
 */
public interface CallBack<T> {
	void onSuccess(T result);
}
