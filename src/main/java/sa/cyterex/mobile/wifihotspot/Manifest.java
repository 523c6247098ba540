/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code.
 */
package sa.cyterex.mobile.wifihotspot;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "sa.cyterex.mobile.wifihotspot.permission.C2D_MESSAGE";
    }
}
