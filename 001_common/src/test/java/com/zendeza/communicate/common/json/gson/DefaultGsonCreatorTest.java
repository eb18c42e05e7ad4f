/*
 * Shows that the Gson from DefaultGsonCreator leaves out a field marked ExcludeAnnotation while
 * still writing an unmarked one.
 */
package com.zendeza.communicate.common.json.gson;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefaultGsonCreatorTest {

    static class Body {
        String shown = "a";

        @ExcludeAnnotation
        String hidden = "b";
    }

    @Test
    public void fieldMarkedExcludeAnnotationIsLeftOut() {
        // The expected text is exact, so any extra field or any added spacing would fail the test.
        assertEquals("{\"shown\":\"a\"}", new DefaultGsonCreator().getGsonSingleton().toJson(new Body()));
    }
}
