/*
 * Maps drawable names to fixed int identifiers, one public static final field per name, so code
 * can name a drawable by a symbolic constant instead of a raw number. There are no methods: the
 * class is only read-only state that other code shares. Most fields get their value in their own
 * declaration. Eleven are declared blank and assigned in the static block at the bottom, so those
 * values exist only once the class has been initialized. Every value starts with 0x7f08, and the
 * values rise in the same order as the alphabetically sorted names, with gaps between some runs.
 */
package com.google.android.material;

/**
 * The class is final, so no subclass can add fields or shadow these names. Every member is static,
 * so code reads the fields through the class name and never needs an instance.
 */
public final class R$drawable {
    /**
     * A field set inline with a literal like this is a compile-time constant. Java copies the
     * number into every class that reads it, so changing the value here does not reach classes
     * compiled against the old value until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800a0;
    public static final int abc_action_bar_item_background_material = 0x7f0800a1;
    public static final int abc_btn_borderless_material = 0x7f0800a2;
    public static final int abc_btn_check_material = 0x7f0800a3;
    public static final int abc_btn_check_material_anim = 0x7f0800a4;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800a5;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800a6;
    public static final int abc_btn_colored_material = 0x7f0800a7;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800a8;
    public static final int abc_btn_radio_material = 0x7f0800a9;
    public static final int abc_btn_radio_material_anim = 0x7f0800aa;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800ab;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800ac;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800ad;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800ae;
    public static final int abc_cab_background_internal_bg = 0x7f0800af;
    public static final int abc_cab_background_top_material = 0x7f0800b0;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800b1;
    public static final int abc_control_background_material = 0x7f0800b2;
    public static final int abc_dialog_material_background = 0x7f0800b3;
    public static final int abc_edit_text_material = 0x7f0800b4;
    public static final int abc_ic_ab_back_material = 0x7f0800b5;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800b6;
    public static final int abc_ic_clear_material = 0x7f0800b7;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800b8;
    public static final int abc_ic_go_search_api_material = 0x7f0800b9;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800ba;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800bb;
    public static final int abc_ic_menu_overflow_material = 0x7f0800bc;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800bd;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800be;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800bf;
    public static final int abc_ic_search_api_material = 0x7f0800c0;
    public static final int abc_ic_voice_search_api_material = 0x7f0800c1;
    public static final int abc_item_background_holo_dark = 0x7f0800c2;
    public static final int abc_item_background_holo_light = 0x7f0800c3;
    public static final int abc_list_divider_material = 0x7f0800c4;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800c5;
    public static final int abc_list_focused_holo = 0x7f0800c6;
    public static final int abc_list_longpressed_holo = 0x7f0800c7;
    public static final int abc_list_pressed_holo_dark = 0x7f0800c8;
    public static final int abc_list_pressed_holo_light = 0x7f0800c9;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800ca;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800cb;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800cc;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800cd;
    public static final int abc_list_selector_holo_dark = 0x7f0800ce;
    public static final int abc_list_selector_holo_light = 0x7f0800cf;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800d0;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800d1;
    public static final int abc_ratingbar_indicator_material = 0x7f0800d2;
    public static final int abc_ratingbar_material = 0x7f0800d3;
    public static final int abc_ratingbar_small_material = 0x7f0800d4;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800d5;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800d6;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800d7;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800d8;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800d9;
    public static final int abc_seekbar_thumb_material = 0x7f0800da;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800db;
    public static final int abc_seekbar_track_material = 0x7f0800dc;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800dd;
    public static final int abc_spinner_textfield_background_material = 0x7f0800de;
    public static final int abc_star_black_48dp = 0x7f0800df;
    public static final int abc_star_half_black_48dp = 0x7f0800e0;
    public static final int abc_switch_thumb_material = 0x7f0800e1;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800e2;
    public static final int abc_tab_indicator_material = 0x7f0800e3;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800e4;
    public static final int abc_text_cursor_material = 0x7f0800e5;
    public static final int abc_text_select_handle_left_mtrl = 0x7f0800e6;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f0800e7;
    public static final int abc_text_select_handle_right_mtrl = 0x7f0800e8;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800e9;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800ea;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800eb;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800ec;
    public static final int abc_textfield_search_material = 0x7f0800ed;
    public static final int abc_vector_test = 0x7f0800ee;
    /**
     * The values jump here from 0x7f0800ee to 0x7f0800f6. The numbers are not contiguous, so an id
     * can never be worked out by adding an offset to a neighbouring field.
     */
    public static final int avd_hide_password = 0x7f0800f6;
    public static final int avd_show_password = 0x7f0800f7;
    /**
     * Another jump, from 0x7f0800f7 to 0x7f080112. Ascending order across the whole list still
     * holds, but only ids within a single run, such as the eight btn_ fields, differ by one from
     * their neighbours.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080112;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080113;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080114;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080115;
    public static final int btn_radio_off_mtrl = 0x7f080117;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080118;
    public static final int btn_radio_on_mtrl = 0x7f080119;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08011a;
    public static final int design_fab_background = 0x7f080152;
    public static final int design_ic_visibility = 0x7f080153;
    public static final int design_ic_visibility_off = 0x7f080154;
    /**
     * This field has no initializer, so it is a blank final that the static block must assign
     * exactly once. It is not a compile-time constant: it cannot serve as a switch case label or
     * an annotation value, and readers load it from this class at run time instead of having the
     * number inlined. The block gives it 0x7f080155, which sits between 0x7f080154 and 0x7f080156
     * and keeps the ascending order.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f080156;
    public static final int ic_arrow_back_black_24 = 0x7f080175;
    public static final int ic_clear_black_24 = 0x7f0801aa;
    public static final int ic_clock_black_24dp = 0x7f0801ab;
    public static final int ic_keyboard_black_24dp = 0x7f0801cd;
    public static final int ic_m3_chip_check = 0x7f0801d8;
    public static final int ic_m3_chip_checked_circle = 0x7f0801d9;
    public static final int ic_m3_chip_close = 0x7f0801da;
    public static final int ic_mtrl_checked_circle = 0x7f0801eb;
    public static final int ic_mtrl_chip_checked_black = 0x7f0801ec;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0801ed;
    public static final int ic_mtrl_chip_close_circle = 0x7f0801ee;
    public static final int ic_search_black_24 = 0x7f08021e;
    public static final int m3_appbar_background = 0x7f080248;
    public static final int m3_avd_hide_password = 0x7f080249;
    public static final int m3_avd_show_password = 0x7f08024a;
    public static final int m3_password_eye = 0x7f08024b;
    public static final int m3_popupmenu_background_overlay = 0x7f08024c;
    public static final int m3_radiobutton_ripple = 0x7f08024d;
    public static final int m3_selection_control_ripple = 0x7f08024e;
    public static final int m3_tabs_background = 0x7f08024f;
    public static final int m3_tabs_line_indicator = 0x7f080250;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080251;
    public static final int m3_tabs_transparent_background = 0x7f080252;
    public static final int material_cursor_drawable = 0x7f080259;
    /**
     * A blank final set to 0x7f08025a in the static block, which fills the slot between 0x7f080259
     * above and 0x7f08025b below.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f08025b;
    /**
     * A blank final set to 0x7f08025c, filling the slot between 0x7f08025b and 0x7f08025d. Like
     * the other blank finals, it cannot be used where Java demands a constant expression.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08025d;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08025e;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08025f;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080260;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080261;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080262;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f080263;
    /**
     * These three fields are blank finals that the static block sets to 0x7f080264, 0x7f080265 and
     * 0x7f080266. That continues the run after 0x7f080263, so the inline icon-state ids that
     * follow can start at 0x7f080267.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080267;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080268;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080269;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08026a;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08026b;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08026c;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f08026d;
    public static final int mtrl_dialog_background = 0x7f08026e;
    /**
     * This field and the next are blank finals given 0x7f08026f and 0x7f080270. They bridge
     * mtrl_dialog_background at 0x7f08026e and mtrl_ic_arrow_drop_up at 0x7f080271.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080271;
    /**
     * A blank final set to 0x7f080272, the gap between mtrl_ic_arrow_drop_up at 0x7f080271 and
     * mtrl_ic_check_mark at 0x7f080273.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_check_mark = 0x7f080273;
    public static final int mtrl_ic_checkbox_checked = 0x7f080274;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f080275;
    public static final int mtrl_ic_error = 0x7f080276;
    public static final int mtrl_ic_indeterminate = 0x7f080277;
    /**
     * A blank final set to 0x7f080278, the value between mtrl_ic_indeterminate at 0x7f080277 and
     * mtrl_popupmenu_background at 0x7f080279.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f080279;
    public static final int mtrl_popupmenu_background_overlay = 0x7f08027a;
    /**
     * From here to mtrl_tabs_default_indicator, the ids run without a gap from 0x7f08027b to
     * 0x7f080287. Each state pair in a name, such as checked_unchecked, has its own separate id
     * rather than one derived from two others.
     */
    public static final int mtrl_switch_thumb = 0x7f08027b;
    public static final int mtrl_switch_thumb_checked = 0x7f08027c;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f08027d;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f08027e;
    public static final int mtrl_switch_thumb_pressed = 0x7f08027f;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080280;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080281;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080282;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080283;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080284;
    public static final int mtrl_switch_track = 0x7f080285;
    public static final int mtrl_switch_track_decoration = 0x7f080286;
    public static final int mtrl_tabs_default_indicator = 0x7f080287;
    /**
     * A blank final set to 0x7f080289 in the static block. The next inline value, 0x7f08028a,
     * follows it directly, and the notification run continues to 0x7f080295.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f08028a;
    public static final int notification_bg = 0x7f08028b;
    public static final int notification_bg_low = 0x7f08028c;
    public static final int notification_bg_low_normal = 0x7f08028d;
    public static final int notification_bg_low_pressed = 0x7f08028e;
    public static final int notification_bg_normal = 0x7f08028f;
    public static final int notification_bg_normal_pressed = 0x7f080290;
    public static final int notification_icon_background = 0x7f080291;
    public static final int notification_template_icon_bg = 0x7f080292;
    public static final int notification_template_icon_low_bg = 0x7f080293;
    public static final int notification_tile_bg = 0x7f080294;
    public static final int notify_panel_notification_icon_bg = 0x7f080295;
    /**
     * The values skip from 0x7f080295 to 0x7f0802cc, then run on without a gap through the two
     * tooltip fields to 0x7f0802ce, the largest value in the class.
     */
    public static final int test_level_drawable = 0x7f0802cc;
    public static final int tooltip_frame_dark = 0x7f0802cd;
    public static final int tooltip_frame_light = 0x7f0802ce;

    static {
        // This block runs once, when the class is initialized and before code outside it can read
        // any field. Each blank final above is assigned exactly once here. Leaving out an
        // assignment, or assigning a field twice, stops the class from compiling.
        design_password_eye = 0x7f080155;
        material_ic_calendar_black_24dp = 0x7f08025a;
        material_ic_edit_black_24dp = 0x7f08025c;
        mtrl_checkbox_button = 0x7f080264;
        mtrl_checkbox_button_checked_unchecked = 0x7f080265;
        mtrl_checkbox_button_icon = 0x7f080266;
        // This assignment and the next give the two dropdown-arrow fields consecutive values. That
        // matches their consecutive positions in the sorted declarations.
        mtrl_dropdown_arrow = 0x7f08026f;
        mtrl_ic_arrow_drop_down = 0x7f080270;
        mtrl_ic_cancel = 0x7f080272;
        mtrl_navigation_bar_item_background = 0x7f080278;
        // This is the last assignment. After it, all eleven blank finals hold values, and every
        // field in the class carries a distinct number.
        navigation_empty_icon = 0x7f080289;
    }
}
