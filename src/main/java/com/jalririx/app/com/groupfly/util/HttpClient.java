/*
 * The caller's Context supplies the main looper for the handler, and the target type is read from
 * the callback's own class, so parsing and delivery need no extra arguments.
 */
package com.jalririx.app.com.groupfly.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.groupfly.dyh.util.HttpConn;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * GET 一个完整的URL, 把返回的JSON按 CallBack 的类型参数解析, 在主线程交给 onSuccess (失败时为 null)
 */
public class HttpClient {

	public static <T> void get(Context context, final String url, final CallBack<T> callBack) {
		final Handler handler = new Handler(context.getMainLooper());
		// This works only when the callback's class directly implements CallBack with a concrete
		// type. An anonymous new CallBack<WelfareLogBean>() does, and it yields WelfareLogBean
		// here.
		final Type type = ((ParameterizedType) callBack.getClass().getGenericInterfaces()[0])
				.getActualTypeArguments()[0];
		new Thread() {
			public void run() {
				StringBuffer result = new HttpConn().getArray(url);
				T bean = null;
				try {
					bean = new Gson().fromJson(result.toString(), type);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				final T data = bean;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(data);
					}
				});
			}
		}.start();
	}
}
