// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The where and order by of a select; each condition binds its value by parameter name.
 */
public class ConditionBuilder {

    public enum ConditionType {
        EQUALS("=");

        private final String operator;

        ConditionType(String operator) {
            this.operator = operator;
        }
    }

    private final Map<String, Object> paramMap;
    private final List<String> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    ConditionBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    /**
     * Left out when the parameter is absent or empty.
     */
    public ConditionBuilder and(String column, ConditionType type, String paramName) {
        return and(column, type, paramName, false);
    }

    /**
     * With required true, an absent or empty parameter is an error.
     */
    public ConditionBuilder and(String column, ConditionType type, String paramName, boolean required) {
        Object value = paramMap.get(paramName);
        if (value == null || "".equals(value)) {
            if (required) {
                throw new IllegalArgumentException("Missing query parameter " + paramName);
            }
            return this;
        }
        conditions.add(column + " " + type.operator + " :" + paramName);
        return this;
    }

    public ConditionBuilder orderBy() {
        return this;
    }

    public ConditionBuilder desc(String column) {
        orders.add(column + " DESC");
        return this;
    }

    String toSql() {
        return (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions))
                + (orders.isEmpty() ? "" : " ORDER BY " + String.join(", ", orders));
    }
}
