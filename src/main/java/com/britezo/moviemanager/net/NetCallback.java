/*
 * Receives request events from BaseApi.enqueue: onStart, then onSuccess or onError, then onFinish.
 */
package com.britezo.moviemanager.net;

public interface NetCallback<T> {
  void onStart();

  /**
   * 请求失败或业务状态非成功时的回调
   *
   * @param statusCode http状态码，或者业务自定义
   * @param errorMessage 错误信息
   */
  void onError(int statusCode, String errorMessage);

  /**
   * 业务状态成功时的回调
   */
  void onSuccess(T t);

  void onFinish();
}
