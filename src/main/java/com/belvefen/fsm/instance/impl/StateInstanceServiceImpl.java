/*
 * Creates, loads and advances persisted state-machine instances. Creating one looks up the
 * definition's State, gives the instance a random UUID and stores a row under CODE_STATE_INSTANCE.
 * Loading runs StateInstanceQuery by instance ID or business key, then rebuilds the current State
 * from the stored definition and state codes. Both paths return an anonymous StateInstance whose
 * afterTransition writes the new state code back to the row and records a TransitionLog. As a
 * result, each transition call loads a fresh instance, moves it and persists the change during the
 * move.
 */
package com.belvefen.fsm.instance.impl;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.instance.StateInstance;
import com.belvefen.fsm.instance.StateInstanceService;
import com.belvefen.fsm.instance.entity.StateInstanceEntity;
import com.belvefen.fsm.instance.query.StateInstanceQuery;
import com.belvefen.fsm.log.TransitionLog;
import com.belvefen.fsm.log.TransitionLogService;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.service.DefaultService;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StateInstanceServiceImpl extends DefaultService implements StateInstanceService {

    /**
     * Source of State objects, used both to create instances and to rebuild them from stored
     * codes.
     */
    private final StateDefinitionService repositoryService;

    @Autowired
    private TransitionLogService transitionLogService;

    public StateInstanceServiceImpl(StateDefinitionService repositoryService) {
        this.repositoryService = repositoryService;
    }

    @Override
    public StateInstance createStateInstanceByCode(String definitionCode, String businessKey) {
        return createStateInstanceByCode(definitionCode, businessKey, Collections.emptyMap());
    }

    /**
     * 创建实例ID，根据definitionCode查找State,并赋给新的State实例
     * 保存定义编码、状态编码、实例ID
     * @param definitionCode
     * @param businessKey
     * @param paramMap
     * @return
     */
    @Override
    public StateInstance createStateInstanceByCode(String definitionCode, String businessKey, Map<String, Object> paramMap) {
        // The State returned for the definition becomes the new instance's starting state. A null
        // result aborts before any ID is generated or any row is written.
        State state = repositoryService.getState(definitionCode);

        if (state == null) {
            throw new RuntimeException("状态定义不存在：" + definitionCode);
        }
        // A random UUID string, 36 characters including hyphens, used as the instance ID and as
        // the key for later loads by ID.
        String id = UUID.randomUUID().toString();

        StateInstance stateInstance = new StateInstance(definitionCode, id, businessKey, state) {
            @Override
            protected void afterTransition(String instanceId, String businessKey, State oldState, State newState) {
                StateInstanceEntity instanceEntity = new StateInstanceEntity(this);
                // new StateInstanceEntity(this) copied getState(), which is still oldState because
                // StateInstance assigns the new state only after this hook returns. This line
                // overwrites it with the new state code.
                instanceEntity.setStateCode(newState.getStateCode());
                // If this update or the log write throws, StateInstance keeps its old in-memory
                // state and the caller gets a TransitionException.
                StateInstanceServiceImpl.this.update(CODE_STATE_INSTANCE, instanceEntity);
                saveTransitionLog(instanceId, oldState, newState);
            }
        };
        // The row is written once the instance object is built, so the stored state code is the
        // definition's starting state.
        addStateInstance(stateInstance);

        return stateInstance;
    }

    @Override
    public StateInstance createStateInstanceByCode(String definitionCode, Map<String, Object> paramMap) {
        return createStateInstanceByCode(definitionCode, null, Collections.emptyMap());
    }

    @Override
    public StateInstance getStateInstance(String instanceId) {
        Map<String, Object> paramMap = ParamMap.create("instanceId", instanceId).toMap();
        return getStateInstance(paramMap);
    }

    @Override
    public StateInstance getStateInstanceByBusinessKey(String businessKey) {
        Map<String, Object> paramMap = ParamMap.create("businessKey", businessKey).toMap();
        return getStateInstance(paramMap);
    }

    /**
     * 状态迁移
     * @param instanceId     状态实例ID
     * @param transitionCode 迁移编码
     * @return
     */
    @Override
    public StateInstance transitionState(String instanceId, String transitionCode) {
        return transitionState(instanceId, transitionCode, Collections.emptyMap());
    }

    /**
     * 根据参数获取状态实例
     * @param paramMap
     * @return
     */
    private StateInstance getStateInstance(Map<String, Object> paramMap) {
        QuerySupport query = super.getQuery(StateInstanceQuery.class, paramMap);
        StateInstanceEntity stateInstanceEntity = super.getForBean(query, StateInstanceEntity::new);
        // Fetches the definition's State by the stored definition code, then asks it for the State
        // matching the stored state code. That State becomes the loaded instance's current state.
        State state = repositoryService.getState(stateInstanceEntity.getDefinitionCode());
        State currentState = state.findState(stateInstanceEntity.getStateCode());
        StateInstance stateInstance = new StateInstance(stateInstanceEntity.getDefinitionCode(),
                stateInstanceEntity.getInstanceId(), stateInstanceEntity.getBusinessKey(), currentState){
            // Same hook as in createStateInstanceByCode, so loaded and newly created instances
            // persist transitions the same way.
            @Override
            protected void afterTransition(String instanceId, String businessKey, State oldState, State newState) {
                /**
                 * 更新实例状态
                 */
                StateInstanceEntity instanceEntity = new StateInstanceEntity(this);
                instanceEntity.setStateCode(newState.getStateCode());
                StateInstanceServiceImpl.this.update(CODE_STATE_INSTANCE, instanceEntity);
                saveTransitionLog(instanceId,oldState,newState);
            }
        };
        return stateInstance;
    }

    /**
     * 状态迁移
     * @param instanceId     状态实例ID
     * @param transitionCode 迁移编码
     * @param paramMap       参数
     * @return
     */
    @Override
    public StateInstance transitionState(String instanceId, String transitionCode, Map<String, Object> paramMap) {
        // Each call loads a new instance from storage, so other in-memory StateInstance objects
        // for the same ID do not see this transition. The returned instance holds the new state on
        // success.
        StateInstance stateInstance = getStateInstance(instanceId);
        stateInstance.transitionState(transitionCode, paramMap);
        return stateInstance;
    }

    /**
     * 业务Key -》状态迁移
     * @param businessKey    业务Key
     * @param transitionCode 迁移编码
     * @return
     */
    @Override
    public StateInstance transitionStateByBusinessKey(String businessKey, String transitionCode) {
        return transitionStateByBusinessKey(businessKey, transitionCode, Collections.emptyMap());
    }

    /**
     * 业务Key -》状态迁移
     * @param businessKey    业务Key
     * @param transitionCode 迁移编码
     * @param paramMap       参数
     * @return
     */
    @Override
    public StateInstance transitionStateByBusinessKey(String businessKey, String transitionCode, Map<String, Object> paramMap) {
        StateInstance stateInstance = getStateInstanceByBusinessKey(businessKey);
        stateInstance.transitionState(transitionCode, paramMap);
        return stateInstance;
    }

    /**
     * 添加状态实例
     * @param stateInstance
     */
    private void addStateInstance(StateInstance stateInstance) {
        StateInstanceEntity instanceEntity = new StateInstanceEntity(stateInstance);
        instanceEntity.setCreateDate(new Date());
        // Stores the new row with createDate set to the current time; modifyDate is not set here.
        super.add(CODE_STATE_INSTANCE, instanceEntity, false);
    }

    /**
     * Records the old and new state codes and names with the current time. Both anonymous
     * instances call it right after updating the row, and it is protected, so subclasses may
     * override it.
     */
    protected void saveTransitionLog(String instanceId, State oldState, State newState) {
        TransitionLog log = new TransitionLog();
        log.setInstanceId(instanceId);
        log.setBeforeStateName(oldState.getStateName());
        log.setBeforeStateCode(oldState.getStateCode());
        log.setAfterStateName(newState.getStateName());
        log.setAfterStateCode(newState.getStateCode());
        log.setTransitionDate(new Date());
        transitionLogService.addTransitionLog(log);
    }
}
