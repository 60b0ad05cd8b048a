/*
 * Exposes HTTP endpoints under /fsm that create a state instance from a state code and business
 * key, apply a transition to the instance bound to a business key, and read that instance's
 * transition log, paged or whole. Each handler delegates to StateInstanceService or
 * TransitionLogService and wraps the result in a JsonObject. The two log endpoints first resolve
 * the business key to an instance, then add its instanceId to the request-parameter filter given
 * to the log service.
 */
package com.belvefen.fsm.definition.web;

import com.belvefen.fsm.instance.StateInstance;
import com.belvefen.fsm.instance.StateInstanceService;
import com.belvefen.fsm.log.TransitionLogService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.RequestUtils;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "状态机")
@RestController
@RequestMapping("/fsm")
public class FsmStateTransitionController {

    /**
     * Both this field and stateInstanceService hold the StateInstanceService bean. The create and
     * transition endpoints use this one, and the log endpoints use the other.
     */
    @Autowired
    private StateInstanceService instanceService;

    @Autowired
    private TransitionLogService transitionLogService;

    @Autowired
    private StateInstanceService stateInstanceService;


    @PostMapping("/fsmInitializeInstance")
    @ApiOperation(value = "初始化实例")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "stateCode", value = "状态编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "businessKey", value = "业务主键", paramType = "query", dataType = "String")
    })
    public JsonObject fsmInitializeInstance(String stateCode, String businessKey) {
        //创建状态实例
        StateInstance stateInstance = instanceService.createStateInstanceByCode(stateCode, businessKey);
        // Only the new instance's id is returned to the caller, not the instance itself.
        return new JsonObject(stateInstance.getInstanceId());
    }


    /**
     * Performs a transition on the instance found by business key.
     */
    @PutMapping("/fsmStateTransition")
    @ApiOperation(value = "状态迁移")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "transitionCode", value = "操作编码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "businessKey", value = "业务主键", paramType = "query", dataType = "String")
    })
    public JsonObject fsmStateTransition(String transitionCode, String businessKey) {
        // The service takes the business key first and the transition code second, the reverse of
        // this method's parameter order.
        StateInstance stateInstance = instanceService.transitionStateByBusinessKey(businessKey, transitionCode);
        return new JsonObject(stateInstance.getInstanceId());
    }

    @GetMapping("/fsmTransitionLogPage")
    @ApiOperation(value = "迁移日志分页查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "businessKey", value = "业务Id", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "pageSize", value = "每页数量", paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "currentPage", value = "页码", paramType = "query", dataType = "int")
    })
    public JsonObject fsmTransitionLogPage(@ApiIgnore Page page, @ApiIgnore HttpServletRequest request) {
        // The filter is built from the request parameters, so businessKey and any paging
        // parameters reach the log query together.
        ValueMap filter = RequestUtils.getParameterMap(request);
        StateInstance instance = stateInstanceService.getStateInstanceByBusinessKey((String) filter.get("businessKey"));
        // The lookup must yield an instance, because its id is what narrows the log to this
        // business key.
        filter.put("instanceId", instance.getInstanceId());
        ValueMapList result = transitionLogService.transitionLogList(filter, page);
        return new JsonPageObject(page, result);
    }

    @GetMapping("/fsmTransitionLog")
    @ApiOperation(value = "迁移日志查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "businessKey", value = "业务Id", paramType = "query", dataType = "String")
    })
    public JsonObject fsmTransitionLog(@ApiIgnore HttpServletRequest request) {
        ValueMap filter = RequestUtils.getParameterMap(request);
        StateInstance instance = stateInstanceService.getStateInstanceByBusinessKey((String) filter.get("businessKey"));
        filter.put("instanceId", instance.getInstanceId());
        // No Page is passed here, unlike the paged endpoint, and the rows are returned in a plain
        // JsonObject.
        ValueMapList result = transitionLogService.transitionLogList(filter, null);
        return new JsonObject(result);
    }
}
