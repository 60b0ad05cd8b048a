package com.belvefen.fsm.instance;

import java.util.Map;

/**
 * Creates, loads and advances persisted state instances; every returned instance writes its new
 * state back after each transition.
 */
public interface StateInstanceService {

    /**
     * Storage entity code for instance rows, also read by the query builder.
     */
    String CODE_STATE_INSTANCE = "FSM_STATE_INSTANCE";

    StateInstance createStateInstanceByCode(String definitionCode, String businessKey);

    StateInstance createStateInstanceByCode(String definitionCode, String businessKey, Map<String, Object> paramMap);

    /**
     * Creates an instance with no business key.
     */
    StateInstance createStateInstanceByCode(String definitionCode, Map<String, Object> paramMap);

    StateInstance getStateInstance(String instanceId);

    /**
     * Looks up by business key, so lookups by key expect one instance per key.
     */
    StateInstance getStateInstanceByBusinessKey(String businessKey);

    /**
     * 状态迁移
     *
     * @param instanceId     状态实例ID
     * @param transitionCode 迁移编码
     * @return
     */
    StateInstance transitionState(String instanceId, String transitionCode);

    /**
     * 状态迁移
     *
     * @param instanceId     状态实例ID
     * @param transitionCode 迁移编码
     * @param paramMap       参数
     * @return
     */
    StateInstance transitionState(String instanceId, String transitionCode, Map<String, Object> paramMap);

    /**
     * 业务Key -》状态迁移
     *
     * @param businessKey    业务Key
     * @param transitionCode 迁移编码
     * @return
     */
    StateInstance transitionStateByBusinessKey(String businessKey, String transitionCode);

    /**
     * 业务Key -》状态迁移
     *
     * @param businessKey    业务Key
     * @param transitionCode 迁移编码
     * @param paramMap       参数
     * @return
     */
    StateInstance transitionStateByBusinessKey(String businessKey, String transitionCode, Map<String, Object> paramMap);
}
