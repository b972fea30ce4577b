/*
 * Maps a category name to a mipmap icon and an order status code to button text, both by exact
 * match with a fallback.
 */
package com.mh.sharedr.cache;

import com.mh.sharedr.R;

/**
 * Project category name -> icon, order status -> the label of the order's action button.
 */
public class CategoryIconMapper {

    public static int getIconRes(String categoryName) {
        if (categoryName == null) {
            return R.mipmap.pro_default;
        }
        // Names must match the category strings character for character; null and unknown names
        // share the pro_default icon.
        switch (categoryName) {
            case "眼部":
                return R.mipmap.pro_eye;
            case "鼻部":
                return R.mipmap.pro_nose;
            case "面部轮廓":
                return R.mipmap.pro_face;
            case "胸部":
                return R.mipmap.pro_breast;
            case "皮肤美容":
                return R.mipmap.pro_skin;
            case "注射美容":
                return R.mipmap.pro_inject;
            case "吸脂塑形":
                return R.mipmap.pro_body;
            case "口唇":
                return R.mipmap.pro_lip;
            case "毛发移植":
                return R.mipmap.pro_hair;
            case "私密整形":
                return R.mipmap.pro_private;
            case "更多":
                return R.mipmap.pro_more;
            case "收起":
                return R.mipmap.pro_less;
            default:
                return R.mipmap.pro_default;
        }
    }

    // 2 待付款, 3 已预订, 4/5 已预约, 6 已完成
    public static String getStatusText(int orderStatus) {
        switch (orderStatus) {
            case 2:
                return "付款";
            case 3:
                return "申请退款";
            case 4:
            // 4 and 5 fall through to the same label.
            case 5:
                return "已预约";
            case 6:
                return "已完成";
            // Any status not listed, such as 1 or 7, yields an empty label.
            default:
                return "";
        }
    }
}
