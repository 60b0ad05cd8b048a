// Stand-in for the com.belvefen.kduck framework, which can't be had here: only what the fsm module calls.
package com.belvefen.kduck.service;

import java.util.ArrayList;

/**
 * The rows of a list query.
 */
public class ValueMapList extends ArrayList<ValueMap> {
}
