/*
 * Generic read-only envelope where T is the payload type; getData is null when no data came back,
 * which MinePresenter treats as a lost login.
 */
package com.ju12.app.model.bean;

/**
 * Envelope of every API response: code 200 means success, msg is the server's message and data
 * the payload.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
