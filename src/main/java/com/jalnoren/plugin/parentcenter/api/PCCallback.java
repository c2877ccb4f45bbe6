/*
 * Splits Retrofit's callback into two hooks: onSuccess receives the parsed body of a successful
 * response, and onFail receives text for error responses and network failures. An exception thrown
 * while handling a response, including one from onSuccess, is logged and sent on through
 * onFailure. An exception from onFail there is only logged.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit Callback 包装类
 */

public abstract class PCCallback<T> implements Callback<T> {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                // The error body is read once as text here, and a read failure falls into the
                // catch below.
                onFail(response.errorBody().string());
            }
        } catch (Exception e) {
            LogUtil.e(e);
            onFailure(call, e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFail(t.toString());
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFail(String msg);
}
