// Replacement of the platform framework: named int/String values the game hands over; they reach the kit as a Bundle.
package com.zenbelia.pelsazo.framework.mw.entity;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamsContainer {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof Integer) {
                bundle.putInt(e.getKey(), (Integer) e.getValue());
            } else {
                bundle.putString(e.getKey(), (String) e.getValue());
            }
        }
        return bundle;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
