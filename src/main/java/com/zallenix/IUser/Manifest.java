/*
 * Exposes the package's cloud-to-device message permission name as a string constant.
 */
package com.zallenix.IUser;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.zallenix.IUser.permission.C2D_MESSAGE";
    }
}
