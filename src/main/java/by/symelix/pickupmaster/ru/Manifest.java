/*
 * Holds the app's custom message permission name as a string constant.
 */
package by.symelix.pickupmaster.ru;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="by.symelix.pickupmaster.ru.permission.C2D_MESSAGE";
    }
}
