/*
 * Holds five int counters, each zero until assigned.
 */
package com.hk.syvevia.model;

public class MemberProfileBean {
    public int diary_count;
    public int fans_count;
    public int favourite_count;
    public int follow_up_count;
    public int msg_count;
}
