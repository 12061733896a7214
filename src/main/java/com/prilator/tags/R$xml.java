/*
 * Holds named int constants in a class that cannot be instantiated, so other code can use these
 * numbers by name.
 */
package com.prilator.tags;

public final class R$xml {
    /**
     * The private constructor blocks instances, leaving only the static fields.
     */
    private R$xml() {}

    /**
     * Values rise by one per field, 2132082690 through 2132082695.
     */
    public static final int standalone_badge = 2132082690;
    public static final int standalone_badge_gravity_bottom_end = 2132082691;
    public static final int standalone_badge_gravity_bottom_start = 2132082692;
    public static final int standalone_badge_gravity_top_start = 2132082693;
    public static final int standalone_badge_offset = 2132082694;
    public static final int util_code_provider_paths = 2132082695;
}
