/*
 * Holds one order identifier as a String, with no behavior attached.
 */
package com.hk.syvevia.model;

public class AddOrderBean {
    public String order_id;
}
