/*
 * Holds one fixed layout resource id as a static constant.
 */
package ids;

public abstract class ResourceIds {

    public static final int layoutContainerId;

    static {
        layoutContainerId = 2131427332;
    }
}
