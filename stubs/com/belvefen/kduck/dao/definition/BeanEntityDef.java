// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao.definition;

import java.util.Map;

/**
 * One table: its name is the entity code, its columns are keyed by attribute name.
 */
public class BeanEntityDef {

    private final String entityCode;
    private final Map<String, String> columns;
    private final String pkAttribute;

    public BeanEntityDef(String entityCode, Map<String, String> columns, String pkAttribute) {
        this.entityCode = entityCode;
        this.columns = columns;
        this.pkAttribute = pkAttribute;
    }

    public String getEntityCode() {
        return entityCode;
    }

    public Map<String, String> getColumns() {
        return columns;
    }

    public String getColumn(String attribute) {
        return columns.get(attribute);
    }

    public String getPkAttribute() {
        return pkAttribute;
    }
}
