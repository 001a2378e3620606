/*
 * Holds the data and state behind a two-wheel province and city picker. loadCityData reads a JSON
 * table from the raw city_code resource, groups cities by province, sorts both levels by label
 * prefix and fills cities and cityListsByProvince in matching order. The listener classes read
 * these lists, pickerView, callback and provinceIndex, and set or clear selectionPending.
 */
package com.kuaishou.athena.widget.picker;

import android.app.Activity;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.reflect.TypeToken;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.io.IOUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityPicker {
    private final Comparator<CityItem> comparator = CityItemComparator.INSTANCE;
    public Activity activity;
    public final List<CityItem> cities = new ArrayList<>();
    /**
     * Parallel to cities: entry i is the sorted city list of cities.get(i). Each loadCityData call
     * appends to both lists without clearing them.
     */
    public final List<List<CityItem>> cityListsByProvince = new ArrayList<>();
    public int cityIndex;
    public CityPickerCallback callback;
    public int provinceIndex;
    public OptionsPickerView<CityItem> pickerView;
    /**
     * Set by CityItemSelectListener when a selection is delivered, and cleared by
     * CityDismissListener.
     */
    boolean selectionPending;
    public String title;

    public interface CityPickerCallback {
        void onCitySelected(String code, String provinceName, String cityName);
    }

    public static final class CityItem implements IPickerViewData {
        String code;
        public String label;

        public CityItem(String label, String code) {
            this.label = label;
            this.code = code;
        }

        @Override
        public final boolean equals(Object obj) {
            return obj instanceof CityItem ? StringUtils.equals(this.code, ((CityItem) obj).code) : false;
        }

        @Override
        public final String getPickerViewText() {
            // Shows the label text after the first '#', cut to 8 characters plus "..." when
            // longer, so a 10-character name shows its first 8 followed by "...". A label without
            // '#' throws.
            String name = this.label.split("#")[1];
            if (name.length() > 8) {
                return name.substring(0, 8) + "...";
            }
            return name;
        }
    }

    public final boolean loadCityData() {
        InputStream stream = null;
        try {
            stream = KwaiApp.getInstance().getResources().openRawResource(R.raw.city_code);
            Map<String, List<CityItem>> citiesByProvince = new HashMap<>();
            Map<String, List<String>> codeTable = (Map<String, List<String>>) GsonProvider.skipAutoSyncGson.fromJson(new InputStreamReader(stream), new TypeToken<Map<String, List<String>>>() {}.getType());
            // Each entry maps a city code to [province, city]
            for (String code : codeTable.keySet()) {
                List<String> values = codeTable.get(code);
                String provinceName = values.get(0);
                CityItem cityItem = new CityItem(values.get(1), code);
                List<CityItem> provinceCities = citiesByProvince.get(provinceName);
                if (provinceCities == null) {
                    provinceCities = new ArrayList<>();
                    citiesByProvince.put(provinceName, provinceCities);
                }
                provinceCities.add(cityItem);
            }
            for (Map.Entry<String, List<CityItem>> entry : citiesByProvince.entrySet()) {
                // A province's code is the first two characters of whichever of its cities was
                // added first, so "ab1234" gives "ab". That order follows HashMap iteration.
                CityItem province = new CityItem(entry.getKey(), entry.getValue().get(0).code.substring(0, 2));
                this.cities.add(province);
                // Sorted in place; these same list objects are later placed in
                // cityListsByProvince, so they arrive there sorted.
                Collections.sort(entry.getValue(), this.comparator);
            }
            Collections.sort(this.cities, this.comparator);
            for (CityItem province : this.cities) {
                // Provinces are looked up by label, which is the map key, so this list follows the
                // sorted order of cities.
                this.cityListsByProvince.add(citiesByProvince.get(province.label));
            }
        } catch (Exception e) {
            // Any failure, from a missing resource to malformed JSON, returns false, and the lists
            // may already be partly filled.
            return false;
        } finally {
            if (stream != null) {
                IOUtils.closeQuietly(stream);
            }
        }
        return true;
    }

    public CityPicker(Activity activity) {
        this.activity = activity;
    }
}
