/*
 * Registers definitions at run time whose single transition calls an HttpTransitionHandlerImpl,
 * then checks that handler against a local JDK HttpServer and against a port with nothing
 * listening. The first test captures the request the move sends. The second checks that a failed
 * call raises TransitionException and leaves the stored state unchanged.
 */
package com.belvefen.fsm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvefen.fsm.definition.StateDefinitionService;
import com.belvefen.fsm.exception.TransitionException;
import com.belvefen.fsm.instance.State;
import com.belvefen.fsm.instance.StateInstanceService;
import com.belvefen.fsm.transition.Transition;
import com.belvefen.fsm.transition.handler.HttpTransitionHandler;
import com.belvefen.fsm.transition.handler.impl.HttpTransitionHandlerImpl;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class HttpTransitionHandlerTest {

    @Autowired
    private StateDefinitionService definitionService;

    @Autowired
    private StateInstanceService instanceService;

    /**
     * Builds draftState with one transition, submit, to submittedState; each call needs a new
     * definition code, because adding a code twice is rejected.
     */
    private void addDefinition(String definitionCode, String url) {
        State draft = new State("草稿", "draftState");
        Transition submit = new Transition("submit", new State("已提交", "submittedState"));
        submit.setTransitionHandler(new HttpTransitionHandlerImpl(url));
        draft.addTransition(submit);
        definitionService.addStateDefinition(definitionCode, "http", draft);
    }

    @Test
    void httpTransitionPostsTheMoveOnce() throws Exception {
        // The server runs its handler on its own threads, so the list must be safe to add to from
        // there while this thread reads it.
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; the URL below reads the real one back from the server's
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hook", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hook";
            addDefinition("httpFsm", url);
            State draft = definitionService.getState("httpFsm");
            // The definition read back keeps the URL its handler was built with.
            assertEquals(url, ((HttpTransitionHandler) draft.getTransitions().get(0).getTransitionHandler()).getHttpUrl());

            String instanceId = instanceService.createStateInstanceByCode("httpFsm", "H1").getInstanceId();
            // The extra parameters travel in the JSON body beside the target state code and the
            // business key, as the checks below show.
            instanceService.transitionState(instanceId, "submit", Map.of("amount", 5));
            // Checked right after the call, so the request must already have been received when
            // transitionState returned, and only once.
            assertEquals(1, requests.size());
            String request = requests.get(0);
            assertTrue(request.startsWith("POST "), request);
            assertTrue(request.contains("\"stateCode\":\"submittedState\""), request);
            assertTrue(request.contains("\"businessKey\":\"H1\""), request);
            assertTrue(request.contains("\"amount\":5"), request);
        } finally {
            server.stop(0);
        }
    }

    @Test
    void httpTransitionFailsWhenNothingListens() throws Exception {
        // Binds a free port and closes it again, leaving a port where nothing is expected to
        // listen.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        addDefinition("httpDownFsm", "http://127.0.0.1:" + port + "/hook");
        String instanceId = instanceService.createStateInstanceByCode("httpDownFsm", "H2").getInstanceId();
        // The refused connection surfaces as TransitionException, and a fresh load still shows
        // draftState.
        assertThrows(TransitionException.class, () -> instanceService.transitionState(instanceId, "submit"));
        assertEquals("draftState", instanceService.getStateInstance(instanceId).getState().getStateCode());
    }
}
