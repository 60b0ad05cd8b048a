/*
 * Builds a small state machine once the Spring bean is created and registers it under the key
 * "applyFsm". The apply state has pass and reject transitions, and the reject state has an apply
 * transition back. All three transitions share one handler. Only the apply state is handed to the
 * definition service; the other states are reached through its transitions.
 */
package com.belvefen.fsm;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.Transition;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;
import com.belvefen.fsm.transition.handler.impl.SpringBeanTransitionHandlerImpl;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BasicData {
    //状态机定义缓存
    public static Map<String,Object> definitionMap = new HashMap<>();
    //状态缓存
    public static Map<String,Object> stateMap = new HashMap<>();
    //状态转移缓存
    public static Map<String,Object> transitionMap = new HashMap<>();

    @Autowired
    private StateDefinitionService stateDefinitionService;

    @Autowired
    private StateDefinitionService repositoryService;

    /**
     * Runs after field injection, so repositoryService is already set when the definition is
     * registered.
     */
    @PostConstruct
    public void init() {
        // One handler instance is shared by all three transitions below.
        StateTransitionHandler stateTransitionHandler = new SpringBeanTransitionHandlerImpl("demoTransitionHandler");
        //创建申请状态
        State applyState = new State("申请","applyState");
        //创建通过状态
        State passState = new State("通过","passState");
        //添加通过状态转移，由申请状态转移到通过状态
        Transition passTransition = new Transition("pass",passState);
        //为转移设置处理器
        passTransition.setTransitionHandler(stateTransitionHandler);
        applyState.addTransition(passTransition);

        //创建驳回状态
        State rejectState = new State("驳回","rejectState");
        //添加驳回状态转移
        Transition rejectTransition = new Transition("reject",rejectState);
        rejectTransition.setTransitionHandler(stateTransitionHandler);
        applyState.addTransition(rejectTransition);

        //添加在驳回状态下的申请转移，回到申请状态
        Transition applyTransition = new Transition("apply",applyState);
        applyTransition.setTransitionHandler(stateTransitionHandler);
        // This closes the cycle apply → reject → apply; passState gets no outgoing transition.
        rejectState.addTransition(applyTransition);

        // Only the starting state is passed; passState and rejectState are reachable from it.
        repositoryService.addStateDefinition("applyFsm","单元测试",applyState);

    }
}
