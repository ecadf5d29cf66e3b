package com.garreren.tenant.app.entity.result;

/**
 * The server's answer envelope; a failure never gets here (the converter throws ResultException).
 */
public class ResponseBody<T> {
    private int code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseBody{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
