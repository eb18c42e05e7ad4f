package com.zendeza.util.chain;

/**
 * One link of a SimpleMsgChain.
 */
public interface ISimpleFilter {

    /**
     * Returns true to stop the chain after this filter.
     */
    boolean dealObject(Object object);
}
