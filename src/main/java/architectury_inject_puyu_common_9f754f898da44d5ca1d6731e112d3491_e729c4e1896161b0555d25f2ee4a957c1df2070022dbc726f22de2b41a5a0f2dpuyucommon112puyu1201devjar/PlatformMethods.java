/*
 * Returns the constant "fabric" as the current target on every call.
 */
package architectury_inject_puyu_common_9f754f898da44d5ca1d6731e112d3491_e729c4e1896161b0555d25f2ee4a957c1df2070022dbc726f22de2b41a5a0f2dpuyucommon112puyu1201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
