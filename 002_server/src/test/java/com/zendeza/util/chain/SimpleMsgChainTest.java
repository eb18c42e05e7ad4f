/*
 * Checks SimpleMsgChain's stopping rule. Each filter logs "name:object" and returns a fixed
 * result, and the test compares the log with the calls expected.
 */
package com.zendeza.util.chain;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleMsgChainTest {

    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * log.
     */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Each filter returns stop unchanged, which decides whether the chain ends at it.
     */
    private ISimpleFilter filter(final String name, final boolean stop) {
        return new ISimpleFilter() {
            public boolean dealObject(Object object) {
                calls.add(name + ":" + object);
                return stop;
            }
        };
    }

    @Test
    public void stopsAtFirstFilterReturningTrue() {
        SimpleMsgChain<String> chain = new SimpleMsgChain<String>();
        chain.setFilters(Arrays.asList(filter("a", false), filter("b", true), filter("c", false)));
        chain.chainExecute("x");
        // Filter c never runs: b returns true, so the log holds only a:x and b:x.
        assertEquals(Arrays.asList("a:x", "b:x"), calls);
    }

    @Test
    public void runsAllFiltersWhenNoneStops() {
        SimpleMsgChain<String> chain = new SimpleMsgChain<String>();
        chain.setFilters(Arrays.asList(filter("a", false), filter("b", false)));
        chain.chainExecute("x");
        // With no filter returning true, every filter runs once, in list order.
        assertEquals(Arrays.asList("a:x", "b:x"), calls);
    }
}
