/*
 * Runs the whole Spring context and drives the state machine through its HTTP endpoints with
 * MockMvc, then reads FSM_STATE_INSTANCE through JdbcTemplate to see what was stored. Some tests
 * call StateInstanceService directly, and one builds a graph by hand. The applyFsm definition
 * starts at applyState: pass leads to passState, reject leads to rejectState, and apply leads from
 * rejectState back to applyState. Each test uses its own business key, so the logs it lists and
 * counts hold only its own moves.
 */
package com.belvefen.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.belvefen.fsm.exception.MissingTransitionException;
import com.belvefen.fsm.exception.NoTransitionPathException;
import com.belvefen.fsm.exception.TransitionException;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.instance.StateInstance;
import com.belvefen.fsm.instance.StateInstanceService;
import com.belvefen.fsm.transition.Transition;

import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class FsmStateTransitionControllerTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private StateInstanceService instanceService;

    /**
     * Creates an instance of definition applyFsm and returns the instance id that the endpoint
     * puts in $.data; any status but 200 fails the test.
     */
    private String initialize(String businessKey) throws Exception {
        String body = mvc.perform(post("/fsm/fsmInitializeInstance").param("stateCode", "applyFsm").param("businessKey", businessKey))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data");
    }

    /**
     * Sends one PUT per transition code, in the order given; the first refused move throws and
     * skips the rest.
     */
    private void move(String businessKey, String... transitionCodes) throws Exception {
        for (String transitionCode : transitionCodes) {
            mvc.perform(put("/fsm/fsmStateTransition").param("transitionCode", transitionCode).param("businessKey", businessKey))
                    .andExpect(status().isOk());
            // Spaces the moves out in time, so that each logged move gets its own time and the
            // newest-first order checked below stays stable.
            Thread.sleep(5);
        }
    }

    /**
     * Reads the stored code straight from the table, not from any instance held in memory.
     */
    private String storedStateCode(String instanceId) {
        return jdbcTemplate.queryForObject("SELECT STATE_CODE FROM FSM_STATE_INSTANCE WHERE INSTANCE_ID = ?", String.class, instanceId);
    }

    @Test
    void initializeStoresTheInstanceAtTheRootState() throws Exception {
        // A new applyFsm instance starts at the root state, applyState.
        assertEquals("applyState", storedStateCode(initialize("init")));
    }

    @Test
    void transitionStoresTheNewState() throws Exception {
        String instanceId = initialize("move");
        move("move", "reject");
        assertEquals("rejectState", storedStateCode(instanceId));
    }

    @Test
    void logListsEveryMoveNewestFirst() throws Exception {
        initialize("log");
        // Moves apply→reject, reject→apply, apply→pass; newest first, entry 0 is
        // applyState→passState, entry 1 starts at rejectState, and entry 2 ends at rejectState.
        move("log", "reject", "apply", "pass");
        mvc.perform(get("/fsm/fsmTransitionLog").param("businessKey", "log"))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].beforeStateCode").value("applyState"))
                .andExpect(jsonPath("$.data[0].afterStateCode").value("passState"))
                .andExpect(jsonPath("$.data[0].afterStateName").value("通过"))
                .andExpect(jsonPath("$.data[1].beforeStateCode").value("rejectState"))
                .andExpect(jsonPath("$.data[2].afterStateCode").value("rejectState"))
                .andExpect(jsonPath("$.data[2].transitionDate").exists());
    }

    @Test
    void logPageGivesOnePageWithTheTotal() throws Exception {
        initialize("page");
        move("page", "reject", "apply", "pass");
        // Page 2 of size 2 skips (2-1)*2 = 2 of the 3 moves and leaves one, the oldest:
        // applyState→rejectState; the total still counts all 3.
        mvc.perform(get("/fsm/fsmTransitionLogPage").param("businessKey", "page").param("pageSize", "2").param("currentPage", "2"))
                .andExpect(jsonPath("$.data.length()").value(1))
                .andExpect(jsonPath("$.data[0].afterStateCode").value("rejectState"))
                .andExpect(jsonPath("$.page.total").value(3));
    }

    @Test
    void refusedMovesFailAndKeepTheStoredState() throws Exception {
        String instanceId = initialize("refused");
        // applyState has no apply transition; MockMvc rethrows the failure inside a wrapper, so
        // the TransitionException is its cause, and the MissingTransitionException is one level
        // deeper.
        Exception missing = assertThrows(Exception.class, () -> move("refused", "apply"));
        assertInstanceOf(TransitionException.class, missing.getCause());
        assertInstanceOf(MissingTransitionException.class, missing.getCause().getCause());
        assertEquals("applyState", storedStateCode(instanceId));

        // passState has no outgoing transitions, so the next move fails with
        // NoTransitionPathException as the direct cause and leaves passState stored.
        move("refused", "pass");
        Exception terminal = assertThrows(Exception.class, () -> move("refused", "reject"));
        assertInstanceOf(NoTransitionPathException.class, terminal.getCause());
        assertEquals("passState", storedStateCode(instanceId));
    }

    @Test
    void moveByInstanceIdIsSeenByALaterLoad() {
        // Bypasses HTTP; the fresh load by instance id must already see the state written by the
        // move.
        String instanceId = instanceService.createStateInstanceByCode("applyFsm", "byId").getInstanceId();
        instanceService.transitionState(instanceId, "reject");
        assertEquals("rejectState", instanceService.getStateInstance(instanceId).getState().getStateCode());
    }

    @Test
    void refusingConditionKeepsTheStateAndSkipsTheHandler() {
        List<String> handled = new ArrayList<>();
        State apply = new State("申请", "applyState");
        Transition pass = new Transition("pass", new State("通过", "passState"));
        pass.setTransitionHandler((target, businessKey, paramMap) -> handled.add(target.getStateCode()));
        // A condition that returns false refuses the move without an exception, since
        // transitionState below must return normally.
        pass.setCondition((current, paramMap) -> false);
        apply.addTransition(pass);
        // The anonymous subclass gives afterTransition an empty body, so only the in-memory move
        // is exercised.
        StateInstance instance = new StateInstance("conditionFsm", "1", "condition", apply) {
            @Override
            protected void afterTransition(String instanceId, String businessKey, State oldState, State newState) {
            }
        };
        instance.transitionState("pass");
        assertEquals("applyState", instance.getState().getStateCode());
        assertTrue(handled.isEmpty());
    }
}
