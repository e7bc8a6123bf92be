/*
 * Holds a fixed table of named int constants, with no methods and no state beyond the values
 * themselves. Callers read a field such as DimenIds.abc_switch_padding and pass the number on;
 * nothing here looks a value up or checks it. Each field is static final with a literal
 * initializer, so it is a compile-time constant: the Java compiler copies the number into every
 * class that reads it, and a changed value reaches only callers that are recompiled. The values
 * rise strictly from top to bottom and no two are equal, so within this table each number belongs
 * to exactly one name.
 */
package app.resources;

/**
 * Declared final so it cannot be extended, and every member is static, so code refers to the
 * constants through the class name. Because the fields are compile-time constants, they can also
 * serve as case labels in a switch.
 */
public final class DimenIds{
	/**
	 * The first run starts here and climbs by exactly one per line. This field is 2131165190, the
	 * next is 2131165191, and the run ends at abc_text_size_title_material_toolbar with 2131165267
	 * after 78 entries. The names in this run all begin with the abc_ prefix and are ordered
	 * alphabetically.
	 */
	public final static int abc_action_bar_content_inset_material = 2131165190;
	public final static int abc_action_bar_content_inset_with_nav = 2131165191;
	public final static int abc_action_bar_default_height_material = 2131165192;
	public final static int abc_action_bar_default_padding_end_material = 2131165193;
	public final static int abc_action_bar_default_padding_start_material = 2131165194;
	public final static int abc_action_bar_elevation_material = 2131165195;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131165196;
	public final static int abc_action_bar_overflow_padding_end_material = 2131165197;
	public final static int abc_action_bar_overflow_padding_start_material = 2131165198;
	public final static int abc_action_bar_stacked_max_height = 2131165199;
	public final static int abc_action_bar_stacked_tab_max_width = 2131165200;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165201;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131165202;
	public final static int abc_action_button_min_height_material = 2131165203;
	public final static int abc_action_button_min_width_material = 2131165204;
	public final static int abc_action_button_min_width_overflow_material = 2131165205;
	public final static int abc_alert_dialog_button_bar_height = 2131165206;
	public final static int abc_alert_dialog_button_dimen = 2131165207;
	public final static int abc_button_inset_horizontal_material = 2131165208;
	public final static int abc_button_inset_vertical_material = 2131165209;
	public final static int abc_button_padding_horizontal_material = 2131165210;
	public final static int abc_button_padding_vertical_material = 2131165211;
	public final static int abc_cascading_menus_min_smallest_width = 2131165212;
	public final static int abc_config_prefDialogWidth = 2131165213;
	public final static int abc_control_corner_material = 2131165214;
	public final static int abc_control_inset_material = 2131165215;
	public final static int abc_control_padding_material = 2131165216;
	public final static int abc_dialog_corner_radius_material = 2131165217;
	public final static int abc_dialog_fixed_height_major = 2131165218;
	public final static int abc_dialog_fixed_height_minor = 2131165219;
	public final static int abc_dialog_fixed_width_major = 2131165220;
	public final static int abc_dialog_fixed_width_minor = 2131165221;
	public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165222;
	public final static int abc_dialog_list_padding_top_no_title = 2131165223;
	public final static int abc_dialog_min_width_major = 2131165224;
	public final static int abc_dialog_min_width_minor = 2131165225;
	public final static int abc_dialog_padding_material = 2131165226;
	public final static int abc_dialog_padding_top_material = 2131165227;
	public final static int abc_dialog_title_divider_material = 2131165228;
	/**
	 * These two abc_-prefixed alpha names are separate fields from disabled_alpha_material_dark
	 * and disabled_alpha_material_light further down, which hold 2131165331 and 2131165332.
	 * Swapping a prefixed name for an unprefixed one therefore hands callers a different number.
	 */
	public final static int abc_disabled_alpha_material_dark = 2131165229;
	public final static int abc_disabled_alpha_material_light = 2131165230;
	public final static int abc_dropdownitem_icon_width = 2131165231;
	public final static int abc_dropdownitem_text_padding_left = 2131165232;
	public final static int abc_dropdownitem_text_padding_right = 2131165233;
	public final static int abc_edit_text_inset_bottom_material = 2131165234;
	public final static int abc_edit_text_inset_horizontal_material = 2131165235;
	public final static int abc_edit_text_inset_top_material = 2131165236;
	public final static int abc_floating_window_z = 2131165237;
	public final static int abc_list_item_height_large_material = 2131165238;
	public final static int abc_list_item_height_material = 2131165239;
	public final static int abc_list_item_height_small_material = 2131165240;
	public final static int abc_list_item_padding_horizontal_material = 2131165241;
	public final static int abc_panel_menu_list_width = 2131165242;
	public final static int abc_progress_bar_height_material = 2131165243;
	public final static int abc_search_view_preferred_height = 2131165244;
	public final static int abc_search_view_preferred_width = 2131165245;
	public final static int abc_seekbar_track_background_height_material = 2131165246;
	public final static int abc_seekbar_track_progress_height_material = 2131165247;
	public final static int abc_select_dialog_padding_start_material = 2131165248;
	public final static int abc_switch_padding = 2131165249;
	/**
	 * The eighteen text-size names through abc_text_size_title_material_toolbar keep the same
	 * one-per-line step, from 2131165250 to 2131165267. Inserting a field mid-run with a value
	 * between two neighbours is impossible without renumbering, since the run has no spare
	 * integers.
	 */
	public final static int abc_text_size_body_1_material = 2131165250;
	public final static int abc_text_size_body_2_material = 2131165251;
	public final static int abc_text_size_button_material = 2131165252;
	public final static int abc_text_size_caption_material = 2131165253;
	public final static int abc_text_size_display_1_material = 2131165254;
	public final static int abc_text_size_display_2_material = 2131165255;
	public final static int abc_text_size_display_3_material = 2131165256;
	public final static int abc_text_size_display_4_material = 2131165257;
	public final static int abc_text_size_headline_material = 2131165258;
	public final static int abc_text_size_large_material = 2131165259;
	public final static int abc_text_size_medium_material = 2131165260;
	public final static int abc_text_size_menu_header_material = 2131165261;
	public final static int abc_text_size_menu_material = 2131165262;
	public final static int abc_text_size_small_material = 2131165263;
	public final static int abc_text_size_subhead_material = 2131165264;
	public final static int abc_text_size_subtitle_material_toolbar = 2131165265;
	public final static int abc_text_size_title_material = 2131165266;
	public final static int abc_text_size_title_material_toolbar = 2131165267;
	/**
	 * A new run starts here. The value jumps from 2131165267 to 2131165277, a step of 10 rather
	 * than 1, then climbs by one again through compat_notification_large_icon_max_width at
	 * 2131165283. No field in this table uses the skipped numbers.
	 */
	public final static int compat_button_inset_horizontal_material = 2131165277;
	public final static int compat_button_inset_vertical_material = 2131165278;
	public final static int compat_button_padding_horizontal_material = 2131165279;
	public final static int compat_button_padding_vertical_material = 2131165280;
	public final static int compat_control_corner_material = 2131165281;
	public final static int compat_notification_large_icon_max_height = 2131165282;
	public final static int compat_notification_large_icon_max_width = 2131165283;
	/**
	 * The value jumps by 48, from 2131165283 to 2131165331. This run holds only the two unprefixed
	 * disabled-alpha fields.
	 */
	public final static int disabled_alpha_material_dark = 2131165331;
	public final static int disabled_alpha_material_light = 2131165332;
	/**
	 * The step is 6 here, from 2131165332 to 2131165338. Seven consecutive values follow, ending
	 * with hint_pressed_alpha_material_light at 2131165344.
	 */
	public final static int highlight_alpha_material_colored = 2131165338;
	public final static int highlight_alpha_material_dark = 2131165339;
	public final static int highlight_alpha_material_light = 2131165340;
	public final static int hint_alpha_material_dark = 2131165341;
	public final static int hint_alpha_material_light = 2131165342;
	public final static int hint_pressed_alpha_material_dark = 2131165343;
	public final static int hint_pressed_alpha_material_light = 2131165344;
	/**
	 * The largest gap in this table is here: from 2131165344 to 2131165534, a step of 190. It
	 * begins a run of fifteen notification fields that ends at notification_top_pad_large_text
	 * with 2131165548.
	 */
	public final static int notification_action_icon_size = 2131165534;
	public final static int notification_action_text_size = 2131165535;
	public final static int notification_big_circle_margin = 2131165536;
	public final static int notification_content_margin_start = 2131165537;
	public final static int notification_large_icon_height = 2131165538;
	public final static int notification_large_icon_width = 2131165539;
	public final static int notification_main_column_padding_top = 2131165540;
	public final static int notification_media_narrow_margin = 2131165541;
	public final static int notification_right_icon_size = 2131165542;
	public final static int notification_right_side_padding_top = 2131165543;
	public final static int notification_small_icon_background_padding = 2131165544;
	public final static int notification_small_icon_size_as_large = 2131165545;
	public final static int notification_subtext_size = 2131165546;
	public final static int notification_top_pad = 2131165547;
	public final static int notification_top_pad_large_text = 2131165548;
	/**
	 * The last run starts 6 above the previous one, at 2131165554. Its eight tooltip fields end
	 * with tooltip_y_offset_touch.
	 */
	public final static int tooltip_corner_radius = 2131165554;
	public final static int tooltip_horizontal_padding = 2131165555;
	public final static int tooltip_margin = 2131165556;
	public final static int tooltip_precise_anchor_extra_offset = 2131165557;
	public final static int tooltip_precise_anchor_threshold = 2131165558;
	public final static int tooltip_vertical_padding = 2131165559;
	public final static int tooltip_y_offset_non_touch = 2131165560;
	/**
	 * At 2131165561, this is the largest value in the table. Every constant in DrawableIds is
	 * larger, starting at 2131230726, so a number taken from one table never equals one from the
	 * other.
	 */
	public final static int tooltip_y_offset_touch = 2131165561;
}
