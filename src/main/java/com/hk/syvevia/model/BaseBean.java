/*
 * Response envelope in which status and message stay plain strings while data is deserialized into
 * whatever type T the caller binds.
 */
package com.hk.syvevia.model;

/**
 * Generic envelope with status and message as strings and a payload typed by T.
 */
public class BaseBean<T> {

    public String status;
    public String message;
    public T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
