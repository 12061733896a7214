/*
 * Holds fixed integer identifiers as static constants, referenced by name elsewhere.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 2131362080;
    public static final int special_effects_controller_view_tag = 2131362320;
    public static final int visible_removing_fragment_view_tag = 2131362717;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private R$id() {
    }
}
