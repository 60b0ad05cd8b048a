// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.utils;

import com.belvefen.kduck.service.ValueMap;

import javax.servlet.http.HttpServletRequest;

public final class RequestUtils {

    private RequestUtils() {
    }

    /**
     * The request's parameters, the first value of each.
     */
    public static ValueMap getParameterMap(HttpServletRequest request) {
        ValueMap map = new ValueMap();
        request.getParameterMap().forEach((name, values) -> map.setValue(name, values[0]));
        return map;
    }
}
