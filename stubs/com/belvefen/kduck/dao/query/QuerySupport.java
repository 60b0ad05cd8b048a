// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao.query;

import java.util.Map;

/**
 * A built select: SQL with named parameters, and the map that holds their values.
 */
public class QuerySupport {

    private final String sql;
    private final Map<String, Object> paramMap;

    public QuerySupport(String sql, Map<String, Object> paramMap) {
        this.sql = sql;
        this.paramMap = paramMap;
    }

    public String getSql() {
        return sql;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }
}
