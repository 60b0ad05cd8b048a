// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.web.json;

/**
 * A response body: {"data": ...}.
 */
public class JsonObject {

    private final Object data;

    public JsonObject(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
