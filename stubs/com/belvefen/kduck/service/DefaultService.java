// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.service;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;

import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Base of the services: writes and reads the tables named by entity codes, with every value bound
 * as an SQL parameter.
 */
public class DefaultService {

    private static final RowMapper<ValueMap> ROW_MAPPER = (rs, rowNum) -> {
        ValueMap row = new ValueMap();
        ResultSetMetaData metaData = rs.getMetaData();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            row.put(BeanDefDepository.toAttributeName(metaData.getColumnLabel(i)), rs.getObject(i));
        }
        return row;
    };

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private BeanDefDepository beanDefDepository;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Inserts the map with a new primary key, which is written back into the map.
     */
    public void add(String entityCode, Map<String, Object> valueMap) {
        add(entityCode, valueMap, true);
    }

    public void add(String entityCode, Map<String, Object> valueMap, boolean generateKey) {
        BeanEntityDef entityDef = beanDefDepository.getEntityDef(entityCode);
        if (generateKey) {
            valueMap.put(entityDef.getPkAttribute(), UUID.randomUUID().toString());
        }
        List<String> attributes = presentAttributes(entityDef, valueMap);
        String columns = attributes.stream().map(entityDef::getColumn).collect(Collectors.joining(", "));
        String values = attributes.stream().map(a -> ":" + a).collect(Collectors.joining(", "));
        jdbcTemplate.update("INSERT INTO " + entityCode + " (" + columns + ") VALUES (" + values + ")", valueMap);
    }

    /**
     * Updates the row with the map's primary key, writing only the attributes present in the map.
     */
    public void update(String entityCode, Map<String, Object> valueMap) {
        BeanEntityDef entityDef = beanDefDepository.getEntityDef(entityCode);
        String pk = entityDef.getPkAttribute();
        String sets = presentAttributes(entityDef, valueMap).stream().filter(a -> !a.equals(pk))
                .map(a -> entityDef.getColumn(a) + " = :" + a).collect(Collectors.joining(", "));
        jdbcTemplate.update("UPDATE " + entityCode + " SET " + sets + " WHERE " + entityDef.getColumn(pk) + " = :" + pk, valueMap);
    }

    public boolean exist(QuerySupport query) {
        return count(query) > 0;
    }

    public <T> T getForBean(QuerySupport query, Function<Map<String, Object>, T> creator) {
        List<ValueMap> rows = rows(query.getSql(), query.getParamMap());
        return rows.isEmpty() ? null : creator.apply(rows.get(0));
    }

    public <T> T getForBean(String entityCode, String id, Function<Map<String, Object>, T> creator) {
        BeanEntityDef entityDef = beanDefDepository.getEntityDef(entityCode);
        String pk = entityDef.getPkAttribute();
        List<ValueMap> rows = rows("SELECT * FROM " + entityCode + " WHERE " + entityDef.getColumn(pk) + " = :" + pk,
                Map.of(pk, id));
        return rows.isEmpty() ? null : creator.apply(rows.get(0));
    }

    public <T> List<T> listForBean(QuerySupport query, Function<Map<String, Object>, T> creator) {
        return rows(query.getSql(), query.getParamMap()).stream().map(creator).collect(Collectors.toList());
    }

    /**
     * All rows when page is null, else the page's rows with the total row count set on the page.
     */
    public ValueMapList list(QuerySupport query, Page page) {
        ValueMapList list = new ValueMapList();
        if (page == null) {
            list.addAll(rows(query.getSql(), query.getParamMap()));
            return list;
        }
        page.setTotal(count(query));
        Map<String, Object> paramMap = new HashMap<>(query.getParamMap());
        paramMap.put("pageLimitRows", page.getPageSize());
        paramMap.put("pageOffsetRows", (long) (page.getCurrentPage() - 1) * page.getPageSize());
        list.addAll(rows(query.getSql() + " LIMIT :pageLimitRows OFFSET :pageOffsetRows", paramMap));
        return list;
    }

    public QuerySupport getQuery(Class<? extends QueryCreator> queryCreatorClass, Map<String, Object> paramMap) {
        return applicationContext.getBean(queryCreatorClass).createQuery(paramMap, beanDefDepository);
    }

    private long count(QuerySupport query) {
        return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + query.getSql() + ") t", query.getParamMap(), Long.class);
    }

    private List<ValueMap> rows(String sql, Map<String, ?> paramMap) {
        return jdbcTemplate.query(sql, paramMap, ROW_MAPPER);
    }

    private static List<String> presentAttributes(BeanEntityDef entityDef, Map<String, Object> valueMap) {
        return entityDef.getColumns().keySet().stream().filter(valueMap::containsKey)
                .collect(Collectors.toList());
    }
}
