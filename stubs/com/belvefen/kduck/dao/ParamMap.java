// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter map of a query.
 */
public class ParamMap {

    private final Map<String, Object> map = new HashMap<>();

    public static ParamMap create() {
        return new ParamMap();
    }

    public static ParamMap create(String name, Object value) {
        return create().set(name, value);
    }

    public ParamMap set(String name, Object value) {
        map.put(name, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return map;
    }
}
