/*
 * Saves and pages transition logs through the inherited generic service. Writes are keyed by the
 * entity code from the interface, and reads are built by the list query class.
 */
package com.belvefen.fsm.log.impl;

import com.belvefen.fsm.log.TransitionLog;
import com.belvefen.fsm.log.TransitionLogService;
import com.belvefen.fsm.log.query.TransitionLogListQuery;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;

import org.springframework.stereotype.Service;

@Service
public class TransitionLogServiceImpl extends DefaultService implements TransitionLogService {

    @Override
    public void addTransitionLog(TransitionLog transitionLog) {
        // Saves under the same entity code that TransitionLogListQuery looks up, so written logs
        // are the ones listed.
        super.add(CODE_TRANSITION_LOG, transitionLog);
    }

    @Override
    public ValueMapList transitionLogList(ValueMap parameterMap, Page page){
    	// The caller's parameter map supplies the instanceId value that the query's condition
    	// refers to.
    	QuerySupport queryBean = getQuery(TransitionLogListQuery.class, parameterMap);
    	return super.list(queryBean, page);
    }
}
