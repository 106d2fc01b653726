/*
 * Wraps a Retrofit response so that callers check isSuccessful first and then read exactly one
 * side. The constructor stores the body on success, or parses the error body into an ErrorResponse
 * otherwise. The unused side stays null, and its getter then throws NullPointerException.
 */
package com.zalririx.sdk.internal.adapters.https.model;

import com.zalririx.sdk.api.services.http.ErrorResponse;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

import serialization.JsonSupport;

/** HTTP同步方法返回值封装类 */
public class HttpSynchronousResponse<T> {

  //是否成功
	private final boolean isSuccessful;
  //如果不成功，则存储错误信息
	private ErrorResponse errorResponse;
  //如果成功，则存储返回信息
	private T successResponse;

  //构造一个HTTP同步方法返回值封装类
	public HttpSynchronousResponse(Response<T> retrofitResponse) {
		this.isSuccessful = retrofitResponse.isSuccessful();
		if (isSuccessful) {
			setSuccessResponse(retrofitResponse.body());
		} else {
			parseErrorResponse(retrofitResponse.errorBody());
		}
	}

  //解析转换错误信息
	private void parseErrorResponse(ResponseBody errorBody) {
		Gson gson = JsonSupport.INSTANCE.gson();
		try {
			// Any exception here, such as an unreadable or null body or malformed JSON, is
			// replaced by an ErrorResponseImpl built from that exception, so the failure path
			// still ends with an error object.
			errorResponse = gson.fromJson(errorBody.string(), ErrorResponseImpl.class);
			if (errorResponse == null) {
				// Gson yields null for an empty body; throwing sends that case into the same
				// fallback as a parse error.
				throw new IllegalStateException("Empty error body");
			}
		} catch (Exception e) {
			errorResponse = new ErrorResponseImpl(e);
		}
	}

	private void setSuccessResponse(T successResponse) {
		this.successResponse = successResponse;
	}

	public ErrorResponse getErrorResponse() {
		checkNotNull(errorResponse);
		return errorResponse;
	}

	public T getSuccessResponse() {
		checkNotNull(successResponse);
		// A successful response with no body also leaves this field null, so the call throws in
		// that case too.
		return successResponse;
	}

	public boolean isSuccessful() {
		return isSuccessful;
	}

  //检查不能为空
	private void checkNotNull(Object object) {
		if (object == null) {
			throw new NullPointerException("" + object + " should not be null");
		}
	}

}
