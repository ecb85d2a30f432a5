/*
 * Holds three compile-time integer ID constants, one per named view tag; callers compare against
 * these values.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 0x7f0a00f3;
    public static final int special_effects_controller_view_tag = 0x7f0a01e0;
    public static final int visible_removing_fragment_view_tag = 0x7f0a0241;
}
