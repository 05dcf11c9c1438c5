/*
 * Defines the app's custom permission name as a string constant that code can refer to.
 */
package com.quaronex.storysaverforwhatsapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.quaronex.storysaverforwhatsapp.permission.C2D_MESSAGE";
    }
}
