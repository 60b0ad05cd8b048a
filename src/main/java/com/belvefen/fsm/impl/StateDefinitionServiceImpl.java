/*
 * Saves a state-machine definition as rows and rebuilds it as a linked State graph.
 * addStateDefinition rejects a duplicate definition code, saves the definition, then walks the
 * given root State depth-first. It saves each state once, found again by definition and state
 * code, and each transition that has a target, with its handler reduced by
 * TransitionHandlerFactory to a type and an argument string. getState loads the root row, follows
 * transition rows recursively, rebuilds handlers from the stored type and arguments, and shares
 * one State object per state code so that cycles end.
 */
package com.belvefen.fsm.impl;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.definition.entity.StateDefinitionEntity;
import com.belvefen.fsm.definition.entity.StateEntity;
import com.belvefen.fsm.definition.entity.TransitionEntity;
import com.belvefen.fsm.definition.query.StateDefinitionQuery;
import com.belvefen.fsm.definition.query.StateQuery;
import com.belvefen.fsm.definition.query.TransitionQuery;
import com.belvefen.fsm.exception.StateDefinitionExistException;
import com.belvefen.fsm.exception.StateDefinitionNotExistException;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.Transition;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;
import com.belvefen.fsm.transition.handler.TransitionHandlerFactory;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.service.DefaultService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * @description 状态定义信息接口实现
 */
@Primary
@Service
public class StateDefinitionServiceImpl extends DefaultService implements StateDefinitionService {


    @Override
    public void addStateDefinition(String definitionCode, String definitionName, State state) {
        // The duplicate check runs before any insert, so a rejected code writes nothing.
        if (existStateDefinition(definitionCode)) {
            throw new StateDefinitionExistException(definitionCode, "状态定义模型添加失败，编码已存在：" + definitionCode);
        }
        StateDefinitionEntity definitionEntity = new StateDefinitionEntity(definitionCode, definitionName);
        // addState reads this entity's id and code, so the definition is added before any state.
        super.add(CODE_STATE_DEFINITION, definitionEntity);
        //创建根状态及其迁移
        addState(definitionEntity, state, true);
    }

    private boolean existStateDefinition(String definitionCode) {
        Map<String, Object> paramMap = ParamMap.create("definitionCode", definitionCode).toMap();
        QuerySupport query = super.getQuery(StateDefinitionQuery.class, paramMap);
        return super.exist(query);
    }

    /**
     * Saves the state and its reachable targets, then returns the new state's id. isRoot is true
     * only for the call from addStateDefinition.
     */
    private String addState(StateDefinitionEntity definitionEntity, State state, boolean isRoot) {
        StateEntity stateEntity = new StateEntity(definitionEntity.getDefinitionId(),
                state.getStateCode(), state.getStateName());
        stateEntity.setIsRootState(isRoot);
        // The state is saved before its transitions are walked, so a cycle back to it is found by
        // the query below instead of recursing forever. For A→B→A: A is saved, B is not found and
        // is added recursively, and B's transition then finds A and reuses its id.
        super.add(CODE_STATE, stateEntity);
        TransitionHandlerFactory handlerFactory = TransitionHandlerFactory.getInstance();
        List<Transition> transitionList = state.getTransitions();
        for (Transition transition : transitionList) {
            TransitionEntity transitionEntity = new TransitionEntity(stateEntity.getStateId(), transition.getTransitionCode());
            StateTransitionHandler transitionHandler = transition.getTransitionHandler();
            // Without a handler the row keeps no handler type, which getState reads as null and
            // leaves the transition's handler unset.
            if (transitionHandler != null) {
                int handlerType = handlerFactory.getTransitionHandlerType(transitionHandler);
                String handlerArgs = handlerFactory.getTransitionHandlerArgs(transitionHandler);
                transitionEntity.setHandlerType(handlerType);
                transitionEntity.setHandlerArgs(handlerArgs);
            }
            State targetState = transition.getTargetState();
            // Only transitions with a target state are stored; one with a null target is skipped
            // entirely.
            if (targetState != null) {
                //若目标状态存在则不添加，复用
                String definitionCode = definitionEntity.getDefinitionCode();
                // The lookup is scoped by definitionCode, so a state with the same code in another
                // definition is never reused.
                Map<String, Object> paramMap = ParamMap.create("definitionCode", definitionCode)
                        .set("stateCode", targetState.getStateCode())
                        .toMap();
                QuerySupport query = super.getQuery(StateQuery.class, paramMap);
                StateEntity targetStateEntity = super.getForBean(query, StateEntity::new);
                String targetStateId = null;
                if (targetStateEntity == null) {
                    //若目标状态不存在则递归添加
                    targetStateId = addState(definitionEntity, targetState, false);

                } else {
                    targetStateId = targetStateEntity.getStateId();
                }
                //设置目标状态ID
                transitionEntity.setTargetStateId(targetStateId);
                // The transition row is saved after any recursion, once the target's id is known.
                super.add(CODE_TRANSITION, transitionEntity);
            }
        }
        return stateEntity.getStateId();
    }


    @Override
    public State getState(String definitionCode) {
        // The root is identified by isRootState = 1 within the definition.
        Map<String, Object> paramMap = ParamMap.create()
                .set("definitionCode", definitionCode)
                .set("isRootState", 1)
                .toMap();
        QuerySupport query = super.getQuery(StateQuery.class, paramMap);
        StateEntity stateEntity = super.getForBean(query, StateEntity::new);
        if (stateEntity == null) {
            throw new StateDefinitionNotExistException(definitionCode, "状态定义模型不存在。definitionCode=" + definitionCode);
        }
        //生成根状态
        State state = new State(stateEntity.getStateName(), stateEntity.getStateCode());
        List<State> existStateList = new ArrayList<>();
        existStateList.add(state);
        //寻找其他状态，必须在有迁移时才能找到
        processTransitionState(stateEntity.getStateId(), state, existStateList);
        existStateList.clear();
        return state;
    }


    /**
     * Returns every transition row whose source is the given state id.
     */
    public List<TransitionEntity> listTransition(String stateId) {
        Map<String, Object> paramMap = ParamMap.create("stateId", stateId).toMap();
        QuerySupport query = super.getQuery(TransitionQuery.class, paramMap);
        return super.listForBean(query, TransitionEntity::new);
    }

    private void processTransitionState(String stateId, State state, List<State> existStateList) {
        //从迁移中寻找下级状态和迁移操作
        List<TransitionEntity> transitionList = listTransition(stateId);
        // A state with no transition rows ends the recursion.
        if (!transitionList.isEmpty()) {
            //若没有迁移操作，不存在下级状态，不需要递归寻找
            TransitionHandlerFactory handlerFactory = TransitionHandlerFactory.getInstance();
            for (TransitionEntity transitionEntity : transitionList) {
                String targetStateId = transitionEntity.getTargetStateId();
                StateEntity targetStateEntity = super.getForBean(CODE_STATE, targetStateId, StateEntity::new);
                //创建其下状态
                State targetState = new State(targetStateEntity.getStateName(), targetStateEntity.getStateCode());
                String targetStateCode = targetState.getStateCode();
                // Matches by state code. The root is in this list too, so a transition back to the
                // root reuses the returned root state.
                Optional<State> existState = existStateList.stream().filter(s -> s.getStateCode().equals(targetStateCode)).findFirst();
                // A new code is added to the list before recursing, so descendants that point back
                // to it reuse this object. With A→B and B→A, B is added, recursion on B finds A
                // already present, and the transition points at the root object.
                if (!existState.isPresent()) {
                    //该状态对象在之前从未被创建时，放入集合中并递归继续寻找
                    existStateList.add(targetState);
                    processTransitionState(targetStateEntity.getStateId(), targetState, existStateList);
                } else {
                    //因为有环形迁移的存在，为了防止无限循环的创建，需要判断其状态是否已存在
                    targetState = existState.get();
                }
                //创建迁移对象
                Transition transition = new Transition(transitionEntity.getTransitionCode(), targetState);
                // A handler is rebuilt only when a type was stored for the transition.
                if (transitionEntity.getHandlerType() != null) {
                    //创建迁移的操作类
                    StateTransitionHandler transitionHandler = handlerFactory
                            .getTransitionHandler(transitionEntity.getHandlerType(), transitionEntity.getHandlerArgs());
                    transition.setTransitionHandler(transitionHandler);
                }
                // Transitions are attached in listTransition order, each after its target's
                // subtree has been built.
                state.addTransition(transition);
            }
        }
    }

}
