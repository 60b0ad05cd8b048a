/*
 * Builds a select that joins state definitions (alias d) to their states (alias s). It filters by
 * definition code, root-state flag and state code, each taken from the parameter map.
 */
package com.belvefen.fsm.definition.query;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.definition.entity.StateDefinitionEntity;
import com.belvefen.fsm.definition.entity.StateEntity;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class StateQuery  implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDepository) {

        BeanEntityDef defEntityDef = beanDepository.getEntityDef(StateDefinitionService.CODE_STATE_DEFINITION);
        BeanEntityDef stateEntityDef = beanDepository.getEntityDef(StateDefinitionService.CODE_STATE);

        SelectBuilder selectBuilder = new SelectBuilder(paramMap);
        // The states are joined to their definition on definitionId. Column names carry the d. or
        // s. prefix because both tables appear in the FROM clause. The three filters are combined
        // with AND.
        selectBuilder.from("d", defEntityDef)
                .innerJoinOn("s",stateEntityDef,"definitionId")
                .where()
                .and("d.DEFINITION_CODE", ConditionBuilder.ConditionType.EQUALS,StateDefinitionEntity.DEFINITION_CODE,true)
                .and("s.IS_ROOT_STATE", ConditionBuilder.ConditionType.EQUALS,StateEntity.IS_ROOT_STATE)
                .and("s.STATE_CODE", ConditionBuilder.ConditionType.EQUALS,StateEntity.STATE_CODE);

        return selectBuilder.build();
    }
}
