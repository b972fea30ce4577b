/*
 * Carries banner entries, category entries with nested doctor entries, and announcement strings,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the three lists in the same order, because a Parcel is read back by
 * position. The two bean lists go through writeList, so their elements travel by Java
 * serialization, which also carries each category's doctor list. DoctorListBean has its own
 * field-by-field parcel format for when it is written on its own.
 */
package com.hk.syvevia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeHeadModel implements Parcelable {
    /**
     * Parcel looks up this public static field by name to rebuild instances; newArray returns an
     * array of the given size holding nulls.
     */
    public static final Parcelable.Creator<HomeHeadModel> CREATOR = new Parcelable.Creator<HomeHeadModel>() {
        @Override
        public HomeHeadModel createFromParcel(Parcel source) {
            return new HomeHeadModel(source);
        }

        @Override
        public HomeHeadModel[] newArray(int size) {
            return new HomeHeadModel[size];
        }
    };
    public List<BannerListBean> banner_list;
    public List<IndexEliteCategoryBean> index_elite_category;
    public List<String> announcement_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a negative length, and the reading side then leaves
        // banner_list empty rather than null.
        dest.writeList(this.banner_list);
        dest.writeList(this.index_elite_category);
        dest.writeStringList(this.announcement_list);
    }

    public HomeHeadModel() {
    }

    protected HomeHeadModel(Parcel in) {
        // A fresh list is needed because readList appends into an existing list rather than
        // creating one.
        this.banner_list = new ArrayList<>();
        in.readList(this.banner_list, BannerListBean.class.getClassLoader());
        this.index_elite_category = new ArrayList<>();
        in.readList(this.index_elite_category, IndexEliteCategoryBean.class.getClassLoader());
        // Unlike the two lists above, this returns null when null was written.
        this.announcement_list = in.createStringArrayList();
    }

    public static class IndexEliteCategoryBean implements Serializable {
        public String category_id;
        public String category_name;
        public ArrayList<DoctorListBean> doctor_list;

        public static class DoctorListBean implements Parcelable, Serializable {
            public static final Parcelable.Creator<DoctorListBean> CREATOR = new Parcelable.Creator<DoctorListBean>() {
                @Override
                public DoctorListBean createFromParcel(Parcel source) {
                    return new DoctorListBean(source);
                }

                @Override
                public DoctorListBean[] newArray(int size) {
                    return new DoctorListBean[size];
                }
            };
            public int case_count;
            public List<String> expert_in_category_name;
            public int id;
            public String doctor_name;
            public String posts;
            public String head_img;
            public int reserve_count;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order is the parcel format: the constructor below must read the same
                // fields in the same sequence, which differs from the declaration order.
                dest.writeInt(this.id);
                dest.writeString(this.doctor_name);
                dest.writeString(this.posts);
                dest.writeString(this.head_img);
                dest.writeInt(this.reserve_count);
                dest.writeInt(this.case_count);
                dest.writeStringList(this.expert_in_category_name);
            }

            public DoctorListBean() {
            }

            protected DoctorListBean(Parcel in) {
                this.id = in.readInt();
                this.doctor_name = in.readString();
                this.posts = in.readString();
                this.head_img = in.readString();
                this.reserve_count = in.readInt();
                this.case_count = in.readInt();
                this.expert_in_category_name = in.createStringArrayList();
            }
        }
    }

    public static class BannerListBean implements Serializable {
        public String img_url;
        public String link_url;
        public String tips_text;
    }
}
