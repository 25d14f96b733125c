package com.zenvovia.views;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    // Starts well above 0 so the ids never meet small fixed loader ids.
    private static final AtomicInteger nextId = new AtomicInteger(100000);

    /** A new int on every call; the requests use it as their loader id. */
    public static int generateViewId() {
        return nextId.incrementAndGet();
    }
}
