/*
 * Holds five maps from String to String; the nested classes declare no members.
 */
package com.hk.syvevia.model;

import java.util.Map;

public class HotSearchBean {
    /**
     * Each map is null until assigned, so lookups must check first.
     */
    public Map<String, String> article;
    public Map<String, String> diary;
    public Map<String, String> doctor;
    public Map<String, String> hospital;
    public Map<String, String> project;

    public static class ArticleBean {
    }

    public static class DiaryBean {
    }

    public static class DoctorBean {
    }

    public static class HospitalBean {
    }

    public static class ProjectBean {
    }
}
