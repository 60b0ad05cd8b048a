/*
 * Builds the select used to list transition logs. It takes the entity defined under the log code,
 * filters on the instance id and sorts the newest transition first.
 */
package com.belvefen.fsm.log.query;

import com.belvefen.fsm.log.TransitionLogService;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TransitionLogListQuery implements QueryCreator{
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef entityDef = depository.getEntityDef(TransitionLogService.CODE_TRANSITION_LOG);
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        // The INSTANCE_ID column is compared with the instanceId entry of paramMap. The descending
        // order on transition_date puts the latest change at the top of each page.
        selectBuilder.where()
				.and("INSTANCE_ID", ConditionBuilder.ConditionType.EQUALS, "instanceId")
				.orderBy().desc("transition_date");
        return selectBuilder.build();
    }
}
