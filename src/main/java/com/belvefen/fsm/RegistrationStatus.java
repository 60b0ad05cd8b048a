/*
 * At startup, looks up the state graph registered under the code registrationStatus and prints it.
 * If the lookup reports it absent, it builds a small graph and registers it. The graph starts at a
 * draft state whose submit transition leads to a preliminary-examination state. That state offers
 * three transitions: pass, fail and return for modification. Every transition shares one handler
 * object that refers to a Spring bean named demoTransitionHandler.
 */
package com.belvefen.fsm;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.exception.StateDefinitionNotExistException;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.Transition;
import com.belvefen.fsm.transition.handler.StateTransitionHandler;
import com.belvefen.fsm.transition.handler.impl.SpringBeanTransitionHandlerImpl;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RegistrationStatus {

    @Autowired
    private StateDefinitionService repositoryService;

    /**
     * Runs once after repositoryService has been injected, so the field is set before getState is
     * called on it.
     */
    @PostConstruct
    public void init(){
        try {
            State state = repositoryService.getState("registrationStatus");
            System.out.println(state);
        } catch (StateDefinitionNotExistException e) {
            // The missing-definition exception is what triggers seeding, so a definition that
            // already exists is left untouched and no duplicate is added.
            StateTransitionHandler transitionHandler = new SpringBeanTransitionHandlerImpl("demoTransitionHandler");

            State draft = new State("草稿","draftState");

            State preliminaryExaminationState = new State("待初审","preliminaryExamination");
            Transition toPreliminaryState = new Transition("submit",preliminaryExaminationState);
            toPreliminaryState.setTransitionHandler(transitionHandler);
            // Each transition is attached to its source state and holds its target itself, so
            // every later state is reached only through draft.
            draft.addTransition(toPreliminaryState);

            State pendingReviewState = new State("待复审","pendingReview");
            Transition passPreliminaryExamination = new Transition("passPreliminaryExamination",pendingReviewState);
            passPreliminaryExamination.setTransitionHandler(transitionHandler);
            preliminaryExaminationState.addTransition(passPreliminaryExamination);

            State failPreliminaryExaminationState = new State("初审未通过","failPreliminaryExamination");
            Transition failPreliminaryExamination = new Transition("failPreliminaryExamination",failPreliminaryExaminationState);
            failPreliminaryExamination.setTransitionHandler(transitionHandler);
            preliminaryExaminationState.addTransition(failPreliminaryExamination);

            State returnModificationState = new State("退回修改","returnModification");
            Transition returnModification = new Transition("returnModification",returnModificationState);
            returnModification.setTransitionHandler(transitionHandler);
            preliminaryExaminationState.addTransition(returnModification);

            // Only the root draft state is registered; the other four states are reachable through
            // its transitions.
            repositoryService.addStateDefinition("registrationStatus","报名状态",draft);

        }
    }
}
