package com.hk.syvevia.model;

/**
 * Generic envelope with status and message as strings and a payload typed by T.
 */
public class UserSet<T> {

    public String status;
    public String message;
    public T data;
}
