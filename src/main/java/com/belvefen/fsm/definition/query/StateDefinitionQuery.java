/*
 * Builds the select that finds state-definition rows by definition code, using the parameter map
 * passed into createQuery.
 */
package com.belvefen.fsm.definition.query;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.definition.entity.StateDefinitionEntity;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class StateDefinitionQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDepository) {

        // The table's entity definition is found by the code constant shared with
        // StateDefinitionService, so both must refer to the same code.
        BeanEntityDef defEntityDef = beanDepository.getEntityDef(StateDefinitionService.CODE_STATE_DEFINITION);
        SelectBuilder selectBuilder = new SelectBuilder(defEntityDef, paramMap);
        // Matches the column DEFINITION_CODE against the value held under the key definitionCode
        // in paramMap.
        selectBuilder.where().and("DEFINITION_CODE", ConditionBuilder.ConditionType.EQUALS,StateDefinitionEntity.DEFINITION_CODE);

        return selectBuilder.build();
    }
}
