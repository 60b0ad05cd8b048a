/*
 * Builds the select used to load state instance rows. It resolves the entity definition registered
 * under CODE_STATE_INSTANCE and ANDs equality conditions on the INSTANCE_ID and BUSINESS_KEY
 * columns. These are bound to the instanceId and businessKey entries of paramMap, and
 * StateInstanceServiceImpl supplies one of those two keys per lookup.
 */
package com.belvefen.fsm.instance.query;

import com.belvefen.fsm.instance.StateInstanceService;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class StateInstanceQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {

        BeanEntityDef entityDef = depository.getEntityDef(StateInstanceService.CODE_STATE_INSTANCE);

        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        // Each condition names the column first and the paramMap key last; the keys must match the
        // literal names the service puts into its ParamMap.
        selectBuilder.where()
                .and("INSTANCE_ID", ConditionBuilder.ConditionType.EQUALS , "instanceId")
                .and("BUSINESS_KEY", ConditionBuilder.ConditionType.EQUALS , "businessKey");

        return selectBuilder.build();
    }
}
