/*
 * Pairs a float score total with a list of coupon ids.
 */
package com.hk.syvevia.model;

import java.util.List;

public class ScoreExCoupon {

    public float member_scores;
    public List<Integer> coupon_ids;
}
