/*
 * Declares this package's custom JPush message permission name.
 */
package com.meltabex.ggwqls;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.meltabex.ggwqls.permission.JPUSH_MESSAGE";
    }
}
