/*
 * Declares how transition logs are saved and listed; the code constant names the entity that both
 * writes and queries use.
 */
package com.belvefen.fsm.log;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;

public interface TransitionLogService {
    String CODE_TRANSITION_LOG = "FSM_TRANSITION_LOG";
    void addTransitionLog(TransitionLog transitionLog);
    ValueMapList transitionLogList(ValueMap parameterMap, Page page);
}
