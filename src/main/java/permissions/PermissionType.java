/*
 * Permissions the app can request, each turned into its android.permission string.
 */
package permissions;

/**
 * Each value is named after its android.permission string.
 */
public enum PermissionType {
    INTERNET, ACCESS_NETWORK_STATE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CLEAR_APP_CACHE;

    public String getPermission() {
        // Example: ACCESS_FINE_LOCATION gives android.permission.ACCESS_FINE_LOCATION.
        return "android.permission." + name();
    }
}
