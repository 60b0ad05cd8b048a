// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao.sqlbuilder;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;

import java.util.Map;

/**
 * Builds a select of all columns from one table, or from a table inner joined to another.
 */
public class SelectBuilder {

    private final Map<String, Object> paramMap;
    private final StringBuilder from = new StringBuilder();
    private String fromAlias;
    private BeanEntityDef fromEntityDef;
    private ConditionBuilder where;

    public SelectBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public SelectBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this(paramMap);
        from.append(entityDef.getEntityCode());
    }

    public SelectBuilder from(String alias, BeanEntityDef entityDef) {
        from.append(entityDef.getEntityCode()).append(' ').append(alias);
        this.fromAlias = alias;
        this.fromEntityDef = entityDef;
        return this;
    }

    /**
     * Joins on the attribute's column in both tables.
     */
    public SelectBuilder innerJoinOn(String alias, BeanEntityDef entityDef, String attrName) {
        from.append(" INNER JOIN ").append(entityDef.getEntityCode()).append(' ').append(alias)
                .append(" ON ").append(fromAlias).append('.').append(fromEntityDef.getColumn(attrName))
                .append(" = ").append(alias).append('.').append(entityDef.getColumn(attrName));
        return this;
    }

    public ConditionBuilder where() {
        where = new ConditionBuilder(paramMap);
        return where;
    }

    public QuerySupport build() {
        return new QuerySupport("SELECT * FROM " + from + (where == null ? "" : where.toSql()), paramMap);
    }
}
