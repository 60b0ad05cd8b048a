/*
 * Checks the definitions the autowired StateDefinitionService reads from the database by walking
 * their graphs from the root state by transition code. It also checks that repeated and unknown
 * definition codes are refused, and that MemoryStateDefinitionServiceImpl, built without Spring,
 * refuses them the same way.
 */
package com.belvefen.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.definition.impl.MemoryStateDefinitionServiceImpl;
import com.belvefen.fsm.exception.StateDefinitionExistException;
import com.belvefen.fsm.exception.StateDefinitionNotExistException;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.transition.Transition;
import com.belvefen.fsm.transition.handler.SpringBeanTransitionHandler;

import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class StateDefinitionServiceTest {

    @Autowired
    private StateDefinitionService definitionService;

    /**
     * Collectors.toMap throws IllegalStateException on duplicate keys, so a state with two
     * transitions of the same code fails here rather than losing one.
     */
    static Map<String, Transition> transitions(State state) {
        return state.getTransitions().stream().collect(Collectors.toMap(Transition::getTransitionCode, t -> t));
    }

    @Test
    void applyFsmIsReadBackFromTheDatabase() {
        State apply = definitionService.getState("applyFsm");
        assertEquals("applyState", apply.getStateCode());
        assertEquals("申请", apply.getStateName());
        Map<String, Transition> fromApply = transitions(apply);
        // Exactly two moves leave applyState, pass and reject.
        assertEquals(2, fromApply.size());
        State pass = fromApply.get("pass").getTargetState();
        State reject = fromApply.get("reject").getTargetState();
        assertEquals("passState", pass.getStateCode());
        // passState is terminal.
        assertTrue(pass.getTransitions().isEmpty());
        assertEquals("rejectState", reject.getStateCode());
        // Only the code is compared, so the cycle back to applyState is checked by code, not by
        // object identity.
        assertEquals("applyState", transitions(reject).get("apply").getTargetState().getStateCode());
        for (Transition transition : fromApply.values()) {
            // Transitions read from the database carry a handler that names a Spring bean; any
            // other handler type makes the cast throw ClassCastException.
            assertEquals("demoTransitionHandler",
                    ((SpringBeanTransitionHandler) transition.getTransitionHandler()).getBeanName());
        }
    }

    @Test
    void registrationStatusIsReadBackFromTheDatabase() {
        State draft = definitionService.getState("registrationStatus");
        assertEquals("draftState", draft.getStateCode());
        // registrationStatus runs from draftState through submit to preliminaryExamination, which
        // has three outgoing transitions.
        State preliminary = transitions(draft).get("submit").getTargetState();
        assertEquals("preliminaryExamination", preliminary.getStateCode());
        Map<String, Transition> fromPreliminary = transitions(preliminary);
        assertEquals("pendingReview", fromPreliminary.get("passPreliminaryExamination").getTargetState().getStateCode());
        assertEquals("failPreliminaryExamination", fromPreliminary.get("failPreliminaryExamination").getTargetState().getStateCode());
        assertEquals("returnModification", fromPreliminary.get("returnModification").getTargetState().getStateCode());
    }

    @Test
    void repeatedAndUnknownCodesAreRejected() {
        // applyFsm already exists, so adding it again must be refused whatever root State is
        // passed.
        assertThrows(StateDefinitionExistException.class,
                () -> definitionService.addStateDefinition("applyFsm", "again", new State("x", "x")));
        assertThrows(StateDefinitionNotExistException.class, () -> definitionService.getState("unknownFsm"));
    }

    @Test
    void memoryServiceKeepsTheSameContract() {
        MemoryStateDefinitionServiceImpl memory = new MemoryStateDefinitionServiceImpl();
        State root = new State("申请", "applyState");
        memory.addStateDefinition("applyFsm", "单元测试", root);
        // assertSame requires the memory service to return the very object that was registered.
        assertSame(root, memory.getState("applyFsm"));
        assertThrows(StateDefinitionExistException.class, () -> memory.addStateDefinition("applyFsm", "again", root));
        assertThrows(StateDefinitionNotExistException.class, () -> memory.getState("unknownFsm"));
    }
}
