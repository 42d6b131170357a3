/*
 * Exposes one permission name string as the C2D_MESSAGE constant.
 */
package com.renbera.general;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renbera.transformation_852.permission.C2D_MESSAGE";
    }
}
