/*
 * Delegates a transition to a Spring bean looked up by name, which must itself implement
 * StateTransitionHandler.
 */
package com.belvefen.fsm.transition.handler.impl;

import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.handler.SpringBeanTransitionHandler;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;
import com.belvefen.kduck.utils.SpringBeanUtils;

import java.util.Map;

public class SpringBeanTransitionHandlerImpl implements SpringBeanTransitionHandler {

    private final String beanName;

    public SpringBeanTransitionHandlerImpl(String beanName){
        this.beanName = beanName;
    }

    @Override
    public String getBeanName() {
        return this.beanName;
    }

    @Override
    public void onHandle(State targetState, String businessKey, Map<String, Object> paramMap) {
        // The bean is looked up on each call, not at construction, so it need only exist when the
        // transition runs. A bean of another type fails the cast with a ClassCastException.
        StateTransitionHandler bean = (StateTransitionHandler) SpringBeanUtils.getBean(beanName);
        bean.onHandle(targetState, businessKey, paramMap);
    }
}
