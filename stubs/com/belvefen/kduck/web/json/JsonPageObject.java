// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.web.json;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMapList;

/**
 * A page of rows: {"data": [...], "page": {"currentPage", "pageSize", "total"}}.
 */
public class JsonPageObject extends JsonObject {

    private final Page page;

    public JsonPageObject(Page page, ValueMapList data) {
        super(data);
        this.page = page;
    }

    public Page getPage() {
        return page;
    }
}
