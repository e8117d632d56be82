/*
 * Holds named int constants for other code to look up by name, and has no methods. Most values are
 * fixed in their declarations, while a subset are blank finals set once in the static block below,
 * which changes how callers see them. No two fields share a value, and sorting the names
 * alphabetically gives the same order as sorting the values, in four unbroken runs with gaps
 * between them.
 */
package app.resources;

/**
 * Declared final, so no subclass can add or shadow constants; every member is static and is read
 * through the class name.
 */
public final class DrawableResources {
    /**
     * A field with a constant initializer like this one is a compile-time constant: javac copies
     * the value into each class that reads it, so a changed number here reaches callers only once
     * they are recompiled too.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    /**
     * Declaration order does not follow numeric order: this field's 2131230727 sits between
     * 2131230732 above and the 2131230733 that the next field gets in the static block.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    /**
     * A blank final with no initializer, which must be assigned exactly once before class
     * initialization ends, as the static block does. It is not a compile-time constant, so callers
     * read it from this class at run time, and it cannot serve as a switch case label.
     */
    public static final int abc_btn_colored_material;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230738;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230748;
    public static final int abc_item_background_holo_dark = 2131230760;
    public static final int abc_control_background_material = 2131230744;
    public static final int abc_item_background_holo_light = 2131230761;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230782;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230737;
    public static final int abc_ic_clear_material = 2131230749;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230779;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230783;
    /**
     * The highest value of the abc_ run. With abc_ab_share_pack_mtrl_alpha at 2131230726 as the
     * lowest, the run spans 79 numbers, and each belongs to exactly one abc_ field across the
     * declarations and the static block.
     */
    public static final int abc_vector_test = 2131230804;
    public static final int abc_list_pressed_holo_dark = 2131230766;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230768;
    public static final int abc_ic_go_search_api_material = 2131230751;
    public static final int abc_list_pressed_holo_light = 2131230767;
    public static final int abc_list_focused_holo = 2131230764;
    public static final int abc_list_longpressed_holo = 2131230765;
    public static final int abc_list_selector_disabled_holo_dark = 2131230770;
    public static final int abc_list_selector_disabled_holo_light = 2131230771;
    public static final int abc_list_selector_holo_dark = 2131230772;
    public static final int abc_list_divider_material = 2131230762;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230781;
    public static final int abc_ic_menu_overflow_material = 2131230754;
    public static final int abc_list_selector_holo_light = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230769;
    public static final int abc_ic_search_api_material = 2131230758;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;
    /**
     * The btn_ fields take 2131230865 through 2131230872, eight numbers for eight fields, starting
     * 61 above the end of the abc_ run; no field of this class uses the numbers in that gap.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230872;
    public static final int abc_ic_ab_back_material;
    public static final int btn_radio_on_mtrl = 2131230871;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230868;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230794;
    public static final int abc_ic_voice_search_api_material = 2131230759;
    public static final int abc_btn_default_mtrl_shape;
    public static final int btn_radio_off_mtrl = 2131230869;
    /**
     * The two tooltip_ values, 2131231159 and 2131231160, are the highest in the class and stand
     * apart from the other runs.
     */
    public static final int tooltip_frame_dark = 2131231159;
    public static final int abc_btn_radio_material;
    public static final int tooltip_frame_light = 2131231160;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230870;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230866;
    public static final int btn_checkbox_unchecked_mtrl = 2131230867;
    public static final int btn_checkbox_checked_mtrl = 2131230865;
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    /**
     * By value this field comes just before abc_scrubber_control_to_pressed_mtrl_005 at
     * 2131230781, matching the alphabetical order of their trailing 000 and 005.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230780;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * The notification_ and notify_ fields form a third run, 2131230964 to 2131230975, twelve
     * values in name order, so notification_bg comes before notification_bg_low.
     */
    public static final int notification_action_background = 2131230964;
    public static final int notification_bg = 2131230965;
    public static final int notification_bg_low = 2131230966;
    public static final int notification_bg_low_normal = 2131230967;
    public static final int notification_bg_low_pressed = 2131230968;
    public static final int notification_bg_normal = 2131230969;
    public static final int notification_bg_normal_pressed = 2131230970;
    public static final int notification_icon_background = 2131230971;
    public static final int notification_template_icon_bg = 2131230972;
    public static final int notification_template_icon_low_bg = 2131230973;
    public static final int notification_tile_bg = 2131230974;
    public static final int notify_panel_notification_icon_bg = 2131230975;

    static {
        // Assigns each blank final declared above exactly once; dropping a line here or assigning
        // a field twice fails to compile. Reading any field set here makes the class initialize
        // first, whereas reading an inline constant does not, since its value is already copied
        // into the caller.
        abc_btn_colored_material = 2131230733;
        abc_ic_ab_back_material = 2131230747;
        abc_dialog_material_background = 2131230745;
        abc_edit_text_material = 2131230746;
        abc_btn_default_mtrl_shape = 2131230734;
        abc_btn_radio_material = 2131230735;
        abc_ab_share_pack_mtrl_alpha = 2131230726;
        abc_btn_borderless_material = 2131230728;
        abc_btn_check_material = 2131230729;
        abc_btn_check_material_anim = 2131230730;
        abc_btn_radio_material_anim = 2131230736;
        abc_cab_background_internal_bg = 2131230741;
        abc_cab_background_top_material = 2131230742;
        abc_cab_background_top_mtrl_alpha = 2131230743;
        abc_ic_commit_search_api_mtrl_alpha = 2131230750;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230752;
        abc_ic_menu_cut_mtrl_alpha = 2131230753;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230755;
        abc_ic_menu_selectall_mtrl_alpha = 2131230756;
        abc_ic_menu_share_mtrl_alpha = 2131230757;
        abc_list_divider_mtrl_alpha = 2131230763;
        abc_menu_hardkey_panel_mtrl_mult = 2131230774;
        abc_popup_background_mtrl_mult = 2131230775;
        abc_ratingbar_indicator_material = 2131230776;
        abc_ratingbar_material = 2131230777;
        abc_ratingbar_small_material = 2131230778;
        abc_seekbar_thumb_material = 2131230784;
        abc_seekbar_tick_mark_material = 2131230785;
        abc_seekbar_track_material = 2131230786;
        abc_spinner_mtrl_am_alpha = 2131230787;
        abc_spinner_textfield_background_material = 2131230788;
        abc_star_black_48dp = 2131230789;
        abc_star_half_black_48dp = 2131230790;
        abc_switch_thumb_material = 2131230791;
        abc_switch_track_mtrl_alpha = 2131230792;
        abc_tab_indicator_material = 2131230793;
        abc_text_cursor_material = 2131230795;
        abc_text_select_handle_left_mtrl = 2131230796;
        abc_text_select_handle_middle_mtrl = 2131230797;
        abc_text_select_handle_right_mtrl = 2131230798;
        abc_textfield_activated_mtrl_alpha = 2131230799;
        abc_textfield_default_mtrl_alpha = 2131230800;
        abc_textfield_search_activated_mtrl_alpha = 2131230801;
        abc_textfield_search_default_mtrl_alpha = 2131230802;
        // This 2131230803 sits one below abc_vector_test's 2131230804, so between them the static
        // block and the inline declarations leave no number of the abc_ run unused.
        abc_textfield_search_material = 2131230803;
    }
}
