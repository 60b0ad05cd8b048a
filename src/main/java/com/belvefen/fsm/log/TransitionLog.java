/*
 * Holds one record of a state change as a map of named values: the state name and code before and
 * after the change, the time of the change and the instance id. Each setter stores its argument
 * under one of the key constants, and each getter reads it back through the parent's typed
 * readers. The constants are the only link between these typed accessors and the raw map.
 */
package com.belvefen.fsm.log;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class TransitionLog extends ValueMap {

    /**
     * These are the map keys the accessors read and write, so a map passed to the second
     * constructor must use the same keys for the getters to find its values.
     */
    public static final String LOG_ID = "logId";
    public static final String BEFORE_STATE_NAME = "beforeStateName";
    public static final String BEFORE_STATE_CODE = "beforeStateCode";
    public static final String AFTER_STATE_NAME = "afterStateName";
    public static final String AFTER_STATE_CODE = "afterStateCode";
    public static final String TRANSITION_DATE = "transitionDate";
    public static final String INSTANCE_ID = "instanceId";

    public TransitionLog(){}
    public TransitionLog(Map<String, Object> map){
        super(map);
    }

    public void setLogId(String logId) {
        super.setValue(LOG_ID, logId);
    }

    public String getLogId() {
        return super.getValueAsString(LOG_ID);
    }

    public void setBeforeStateName(String beforeStateName) {
        super.setValue(BEFORE_STATE_NAME, beforeStateName);
    }

    public String getBeforeStateName() {
        return super.getValueAsString(BEFORE_STATE_NAME);
    }

    public void setBeforeStateCode(String beforeStateCode) {
        super.setValue(BEFORE_STATE_CODE, beforeStateCode);
    }

    public String getBeforeStateCode() {
        return super.getValueAsString(BEFORE_STATE_CODE);
    }

    public void setAfterStateName(String afterStateName) {
        super.setValue(AFTER_STATE_NAME, afterStateName);
    }

    public String getAfterStateName() {
        return super.getValueAsString(AFTER_STATE_NAME);
    }

    public void setAfterStateCode(String afterStateCode) {
        super.setValue(AFTER_STATE_CODE, afterStateCode);
    }

    public String getAfterStateCode() {
        return super.getValueAsString(AFTER_STATE_CODE);
    }

    public void setTransitionDate(Date transitionDate) {
        super.setValue(TRANSITION_DATE, transitionDate);
    }

    /**
     * The value is read back through the parent's date reader rather than a plain cast.
     */
    public Date getTransitionDate() {
        return super.getValueAsDate(TRANSITION_DATE);
    }

    public void setInstanceId(String instanceId) {
        super.setValue(INSTANCE_ID, instanceId);
    }

    public String getInstanceId() {
        return super.getValueAsString(INSTANCE_ID);
    }


}
