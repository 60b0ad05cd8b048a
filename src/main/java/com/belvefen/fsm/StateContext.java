/*
 * Carries one trigger's data: the trigger id, the state instance it acts on and a map of action
 * parameters.
 */
package com.belvefen.fsm;

import com.belvefen.fsm.instance.StateInstance;

import java.util.Collections;
import java.util.Map;

public class StateContext {
    private String id;
    private StateInstance stateInstance;
    private Map<String, Object> paramMap;

    /**
     * Defaults paramMap to Collections.emptyMap(), which is immutable.
     */
    public StateContext(String id, StateInstance stateInstance){
        this(id,stateInstance,Collections.emptyMap());
    }

    public StateContext(String id, StateInstance stateInstance,Map<String, Object> paramMap){
        this.id = id;//触发器id
        this.stateInstance = stateInstance;//状态实例
        this.paramMap = paramMap;//动作参数
    }
}
