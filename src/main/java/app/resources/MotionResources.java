/*
 * Holds integer identifiers for animation and motion resources, read as static constants by name.
 * Values share the high part 0x7f02 and run without gaps from 0x7f020000 to 0x7f020013 in
 * declaration order. Four fields are blank finals assigned in the static initializer.
 */
package app.resources;

public final class MotionResources {
    public static final int design_appbar_state_list_animator= 0x7f020000;
    /**
     * Blank final set to 0x7f020001 in the static initializer, so it is not a constant expression
     * and cannot serve as a case label.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int linear_indeterminate_line1_head_interpolator= 0x7f020003;
    public static final int linear_indeterminate_line1_tail_interpolator= 0x7f020004;
    public static final int linear_indeterminate_line2_head_interpolator= 0x7f020005;
    public static final int linear_indeterminate_line2_tail_interpolator= 0x7f020006;
    public static final int mtrl_btn_state_list_anim= 0x7f020007;
    public static final int mtrl_btn_unelevated_state_list_anim= 0x7f020008;
    public static final int mtrl_card_state_list_anim= 0x7f020009;
    public static final int mtrl_chip_state_list_anim= 0x7f02000a;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec= 0x7f02000b;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec= 0x7f02000c;
    public static final int mtrl_extended_fab_hide_motion_spec= 0x7f02000d;
    public static final int mtrl_extended_fab_show_motion_spec= 0x7f02000e;
    public static final int mtrl_extended_fab_state_list_animator= 0x7f02000f;
    public static final int mtrl_fab_hide_motion_spec= 0x7f020010;
    public static final int mtrl_fab_show_motion_spec= 0x7f020011;
    /**
     * Assigned 0x7f020012 in the static initializer, and the next field is assigned 0x7f020013.
     */
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Runs once at class initialization and must assign each of the four blank finals exactly
        // once.
        design_fab_hide_motion_spec= 0x7f020001;
        design_fab_show_motion_spec= 0x7f020002;
        mtrl_fab_transformation_sheet_collapse_spec= 0x7f020012;
        mtrl_fab_transformation_sheet_expand_spec= 0x7f020013;
    }
}
