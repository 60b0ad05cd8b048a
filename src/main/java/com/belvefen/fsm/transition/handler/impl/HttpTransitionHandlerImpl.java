/*
 * Carries out a transition by posting the parameters, the target state code and the business key
 * as the request body to a fixed URL. The response text is read but not used.
 */
package com.belvefen.fsm.transition.handler.impl;

import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.handler.HttpTransitionHandler;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

public class HttpTransitionHandlerImpl implements HttpTransitionHandler {

    private final String httpUrl;

    /**
     * Each handler instance builds and keeps its own RestTemplate.
     */
    private RestTemplate restTemplate = new RestTemplate();

    public HttpTransitionHandlerImpl(String httpUrl){
        this.httpUrl = httpUrl;
    }

    @Override
    public String getHttpUrl() {
        return this.httpUrl;
    }

    @Override
    public void onHandle(State nextState, String businessKey, Map<String, Object> paramMap) {
        // Posts the move's data; a failing call throws, so the transition fails.
        Map<String, Object> body = new HashMap<>(paramMap);
        // The body is a copy of paramMap. These keys therefore override any caller entries named
        // stateCode or businessKey, and the caller's map is left untouched.
        body.put("stateCode", nextState.getStateCode());
        body.put("businessKey", businessKey);
        restTemplate.postForObject(httpUrl, body, String.class);
    }
}
