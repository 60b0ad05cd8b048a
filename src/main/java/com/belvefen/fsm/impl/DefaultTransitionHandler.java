/*
 * Spring bean named demoTransitionHandler whose onHandle ignores the next state, business key and
 * parameter map and does nothing.
 */
package com.belvefen.fsm.impl;

import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description 默认迁移操作处理器
 */
@Component("demoTransitionHandler")
public class DefaultTransitionHandler implements StateTransitionHandler {

    @Override
    public void onHandle(State nextState, String businessKey, Map<String, Object> paramMap) {

    }

}
