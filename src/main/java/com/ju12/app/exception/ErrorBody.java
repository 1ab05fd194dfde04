/*
 * Only getters are present; nothing here assigns code or msg, so they stay 0 and null until a
 * parser fills them.
 */
package com.ju12.app.exception;

/**
 * Body of an HTTP error response (e.g. 401 on a wrong login), as parsed by ErrorHandler.handle.
 */
public class ErrorBody {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
