/*
 * Converts between stored handler settings and handler objects in both directions. A type number
 * plus one string argument builds a handler, and a handler is turned back into its type number and
 * argument. Only the HTTP and Spring bean types can be built; the event and class types can be
 * recognized but not created. A single shared instance is reached through getInstance.
 */
package com.belvefen.fsm.transition.handler;

import com.belvefen.fsm.definition.entity.TransitionEntity;
import com.belvefen.fsm.transition.handler.impl.HttpTransitionHandlerImpl;
import com.belvefen.fsm.transition.handler.impl.SpringBeanTransitionHandlerImpl;

public class TransitionHandlerFactory {

    private static final TransitionHandlerFactory factory = new TransitionHandlerFactory();

    private TransitionHandlerFactory(){}
    public static TransitionHandlerFactory getInstance(){
        return factory;
    }

    /**
     * For example, HANDLER_TYPE_HTTP with a URL yields an HttpTransitionHandlerImpl that posts to
     * that URL. Any other type, including event and class, throws.
     */
    public StateTransitionHandler getTransitionHandler(int handlerType, String handlerArg){
        if(handlerType == TransitionEntity.HANDLER_TYPE_HTTP){
            return new HttpTransitionHandlerImpl(handlerArg);
        }else if(handlerType == TransitionEntity.HANDLER_TYPE_SPRING_BEAN){
            return new SpringBeanTransitionHandlerImpl(handlerArg);
        }
        throw new UnsupportedOperationException("不支持该类型的迁移处理器："+handlerType);
    }

    /**
     * The order of the instanceof checks decides the type reported for a handler that implements
     * several of these interfaces. A null handler fails every check and then throws a
     * NullPointerException from getClass.
     */
    public int getTransitionHandlerType(StateTransitionHandler handler){
        if(handler instanceof HttpTransitionHandler){
            return TransitionEntity.HANDLER_TYPE_HTTP;
        }else if(handler instanceof EventTransitionHandler){
            return TransitionEntity.HANDLER_TYPE_EVENT;
        }else if(handler instanceof SpringBeanTransitionHandler){
            return TransitionEntity.HANDLER_TYPE_SPRING_BEAN;
        }else if(handler instanceof ClassTransitionHandler){
            return TransitionEntity.HANDLER_TYPE_CLASS;
        }
        throw new UnsupportedOperationException("未知处理器类型："+handler.getClass());
    }

    /**
     * Checks the interfaces in the same order as the type lookup, so the type and argument stay
     * paired. Unlike that lookup, an unknown handler yields null instead of throwing.
     */
    public String getTransitionHandlerArgs(StateTransitionHandler handler){
        if(handler instanceof HttpTransitionHandler){
            return ((HttpTransitionHandler) handler).getHttpUrl();
        }else if(handler instanceof EventTransitionHandler){
            return ((EventTransitionHandler) handler).getQueueName();
        }else if(handler instanceof SpringBeanTransitionHandler){
            return ((SpringBeanTransitionHandler) handler).getBeanName();
        }else if(handler instanceof ClassTransitionHandler){
            return ((ClassTransitionHandler) handler).getClassName();
        }
        return null;
    }
}
