/*
 * Builds the select that lists transition rows by the id of the state that owns them.
 */
package com.belvefen.fsm.definition.query;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.definition.entity.TransitionEntity;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TransitionQuery implements QueryCreator {
    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDepository) {

        BeanEntityDef transitionEntityDef = beanDepository.getEntityDef(StateDefinitionService.CODE_TRANSITION);
        SelectBuilder selectBuilder = new SelectBuilder(transitionEntityDef, paramMap);

        // Compares the column STATE_ID with the stateId value in paramMap, so rows are picked by
        // the state they leave, not by TARGET_STATE_ID.
        selectBuilder.where().and("STATE_ID", ConditionBuilder.ConditionType.EQUALS,TransitionEntity.STATE_ID,true);

        return selectBuilder.build();
    }
}
