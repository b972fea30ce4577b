package com.mh.sharedr.first.area;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区 with their codes, read once from the app's assets/area.json.
 */
public class AreaDatabase {

    private static List<ProvinceItem> provinces;

    private static synchronized List<ProvinceItem> load(Context context) {
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceItem>>() {
                }.getType());
            } catch (IOException e) {
                throw new RuntimeException("area.json", e);
            }
        }
        return provinces;
    }

    // 所有省
    public static List<ProvinceItem> getProvinces(Context context) {
        return load(context);
    }

    // 省下的市
    public static List<Area> getSiblingAreas(Context context, String provinceCode) {
        for (ProvinceItem province : load(context)) {
            if (province.getCode().equals(provinceCode)) {
                return province.cities;
            }
        }
        return new ArrayList<>();
    }

    // 省、市或区的名称，没有时为null
    public static String queryNameByCode(Context context, String code) {
        for (ProvinceItem province : load(context)) {
            if (province.getCode().equals(code)) {
                return province.getName();
            }
            for (Area city : province.cities) {
                if (city.getCode().equals(code)) {
                    return city.getName();
                }
                if (city.districts != null) {
                    for (Area district : city.districts) {
                        if (district.getCode().equals(code)) {
                            return district.getName();
                        }
                    }
                }
            }
        }
        return null;
    }
}
