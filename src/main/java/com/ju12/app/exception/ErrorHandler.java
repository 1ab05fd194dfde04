/*
 * Turns failures from network calls into something the UI can use. handle parses the JSON body of
 * an HTTP error response into an ErrorBody, and handleMessage maps three known exception types to
 * fixed user-facing messages.
 */
package com.ju12.app.exception;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHandler {
    /**
     * Returns null for any throwable that is not an HttpException, and also when reading the error
     * body throws; in both cases the stack trace is printed.
     */
    public static ErrorBody handle(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                return new Gson()
                        .fromJson(httpException.response().errorBody().string(), ErrorBody.class);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            e.printStackTrace();
        }
        return null;
    }

    public static String handleMessage(Throwable e) {
        String errorMsg;
        if (e instanceof UnknownHostException) {
            errorMsg = "无法连接到服务器，请稍后再试";
        } else if (e instanceof SocketTimeoutException) {
            e.printStackTrace();
            errorMsg = "请求超时，请检查网络";
        } else if (e instanceof JsonSyntaxException) {
            errorMsg = "数据解析出错";
        } else {
            e.printStackTrace();
            // Null means no message is known for this exception type.
            errorMsg = null;
        }
        return errorMsg;
    }
}
