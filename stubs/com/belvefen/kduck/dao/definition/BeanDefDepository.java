// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.dao.definition;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Reads an entity's table, columns and primary key from the database's metadata.
 */
@Component
public class BeanDefDepository {

    private final JdbcTemplate jdbcTemplate;
    private final Map<String, BeanEntityDef> entityDefs = new ConcurrentHashMap<>();

    public BeanDefDepository(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public BeanEntityDef getEntityDef(String entityCode) {
        return entityDefs.computeIfAbsent(entityCode, this::readEntityDef);
    }

    private BeanEntityDef readEntityDef(String entityCode) {
        return jdbcTemplate.execute((ConnectionCallback<BeanEntityDef>) connection -> {
            DatabaseMetaData metaData = connection.getMetaData();
            Map<String, String> columns = new LinkedHashMap<>();
            try (ResultSet rs = metaData.getColumns(null, null, entityCode, null)) {
                while (rs.next()) {
                    String column = rs.getString("COLUMN_NAME");
                    columns.put(toAttributeName(column), column);
                }
            }
            if (columns.isEmpty()) {
                throw new IllegalArgumentException("No table for entity " + entityCode);
            }
            try (ResultSet rs = metaData.getPrimaryKeys(null, null, entityCode)) {
                return new BeanEntityDef(entityCode, columns, rs.next() ? toAttributeName(rs.getString("COLUMN_NAME")) : null);
            }
        });
    }

    /**
     * DEFINITION_ID -> definitionId
     */
    public static String toAttributeName(String column) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : column.toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
