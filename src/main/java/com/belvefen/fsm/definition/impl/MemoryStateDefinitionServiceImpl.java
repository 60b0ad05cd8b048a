/*
 * Keeps state graphs in a HashMap keyed by definition code. It stores the root State that is
 * passed in and returns that same object for the same code.
 */
package com.belvefen.fsm.definition.impl;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.exception.StateDefinitionExistException;
import com.belvefen.fsm.exception.StateDefinitionNotExistException;
import com.belvefen.fsm.instance.State;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class MemoryStateDefinitionServiceImpl implements StateDefinitionService {

    private Map<String, State> stateMap = new HashMap<>();

    @Override
    public void addStateDefinition(String definitionCode, String definitionName, State state) {
        // A duplicate code throws StateDefinitionExistException instead of replacing the stored
        // graph.
        if(stateMap.containsKey(definitionCode)){
            throw new StateDefinitionExistException(definitionCode,"状态定义模型添加失败，编码已存在："+definitionCode);
        }
        stateMap.put(definitionCode,state);
    }

    @Override
    public State getState(String definitionCode){
        State state = stateMap.get(definitionCode);
        // A missing code throws StateDefinitionNotExistException rather than returning null;
        // RegistrationStatus uses this to decide when to seed its graph.
        if(state == null){
            throw new StateDefinitionNotExistException(definitionCode,"状态定义模型不存在。definitionCode="+definitionCode);
        }
        return state;
    }
}
