/*
 * Holds one bus for the whole process; objects register to receive its events and unregister to
 * stop.
 */
package com.meltabex.ggwqls.util;

import com.squareup.otto.Bus;

public class PussEventBus {

    private static final Bus BUS = new Bus();

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }
}
