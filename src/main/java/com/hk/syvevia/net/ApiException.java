/*
 * Unchecked exception that carries the server's status code beside its message, so a converter
 * whose signature declares only IOException can still throw it.
 */
package com.hk.syvevia.net;

/**
 * 自定义异常， 表示服务器返回的错误信息
 */
public class ApiException extends RuntimeException {

    private String errorCode;

    public ApiException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
