/*
 * Maps layout resource names to Android resource ids of the form 0xPPTTEEEE, with package byte
 * 0x7f and type byte 0x0b for every field. The ids are for passing to APIs that inflate a layout
 * by id. As with the drawable ids, some fields are inline compile-time constants and the others
 * are blank finals set by the static initializer.
 */
package app.res;

/**
 * LayoutIds contains constants for layout resource ids in the compiled Android application.
 */
public final class LayoutIds {
    /**
     * Entry 0 of the layout type, 0x7f0b0000. It is left blank, so its value is assigned at class
     * initialization and callers read it at run time instead of copying it into their bytecode.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    /**
     * The inline constant 0x7f0b0014 sits between the static-block values 0x13 and 0x15. Across
     * both kinds of declaration, entries 0x00 through 0x1b go up by exactly one.
     */
    public static final int abc_screen_content_include = 0x7f0b0014;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    public static final int abc_tooltip;
    /**
     * From here the ids jump to 0x28 and then 0x56. Every remaining field is an inline
     * compile-time constant, so callers hold their own copies of these values.
     */
    public static final int custom_dialog = 0x7f0b0028;
    public static final int notification_action = 0x7f0b0056;
    public static final int notification_action_tombstone = 0x7f0b0057;
    public static final int notification_template_custom_big = 0x7f0b0058;
    public static final int notification_template_icon_group = 0x7f0b0059;
    public static final int notification_template_part_chronometer = 0x7f0b005a;
    public static final int notification_template_part_time = 0x7f0b005b;
    public static final int select_dialog_item_material = 0x7f0b005c;
    public static final int select_dialog_multichoice_material = 0x7f0b005d;
    public static final int select_dialog_singlechoice_material = 0x7f0b005e;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b005f;

    static {
        // Runs once at class initialization, before any other class can read these blank finals,
        // so none of them is seen as 0.
        abc_action_bar_title_item = 0x7f0b0000;
        abc_action_menu_item_layout = 0x7f0b0002;
        abc_action_menu_layout = 0x7f0b0003;
        abc_action_mode_close_item_material = 0x7f0b0005;
        abc_cascading_menu_item_layout = 0x7f0b000b;
        abc_dialog_title_material = 0x7f0b000c;
        abc_expanded_menu_layout = 0x7f0b000d;
        abc_list_menu_item_checkbox = 0x7f0b000e;
        abc_list_menu_item_icon = 0x7f0b000f;
        abc_list_menu_item_layout = 0x7f0b0010;
        abc_list_menu_item_radio = 0x7f0b0011;
        abc_popup_menu_header_item_layout = 0x7f0b0012;
        abc_popup_menu_item_layout = 0x7f0b0013;
        abc_screen_simple = 0x7f0b0015;
        abc_screen_simple_overlay_action_mode = 0x7f0b0016;
        abc_screen_toolbar = 0x7f0b0017;
        abc_search_dropdown_item_icons_2line = 0x7f0b0018;
        abc_search_view = 0x7f0b0019;
        // The last assignment, entry 0x1b, is the highest value set in this block. The compiler
        // checks that each blank final above receives exactly one assignment here.
        abc_tooltip = 0x7f0b001b;
    }
}
