/*
 * Holds a single float score total.
 */
package com.hk.syvevia.model;

public class TotleScore {

    public float member_scores;
}
