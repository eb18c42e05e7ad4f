/*
 * Runs a list of ISimpleFilter over one object, in list order, and returns as soon as a filter
 * reports it has handled the object. With no filters it does nothing.
 */
package com.zendeza.util.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an object to each filter in order, stopping at the first that returns true.
 */
public class SimpleMsgChain<T> {

    /**
     * Starts empty; setFilters replaces it with the caller's list without copying it.
     */
    private List<ISimpleFilter> filters = new ArrayList<ISimpleFilter>();


    public void chainExecute(T object) {
        for (ISimpleFilter filter : filters) {
            if (filter.dealObject(object)) {
                return;
            }
        }
    }

    public void setFilters(List<ISimpleFilter> filters) {
        this.filters = filters;
    }
}
