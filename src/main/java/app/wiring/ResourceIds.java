/*
 * Named int constants, listed in ascending value order, for other code to refer to by name.
 */
package app.wiring;

public final class ResourceIds {

    /**
     * As static final ints with constant initializers, these are compile-time constants that javac
     * copies into each class that reads them. Changing a value here does not reach
     * already-compiled users until they are rebuilt.
     */
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int isToolbarNestedScrollingEnabled = 2131034128;
    public static final int is_10inch_tablet = 2131034129;
    public static final int is_7inch_tablet = 2131034130;
    public static final int is_light_mode = 2131034131;
    public static final int is_tablet = 2131034132;
    /**
     * The m3_sys_typescale entries run consecutively from 2131034133 to 2131034147. That makes
     * fifteen entries: body, display, headline, label and title, each in large, medium and small.
     */
    public static final int m3_sys_typescale_body_large_text_all_caps = 2131034133;
    public static final int m3_sys_typescale_body_medium_text_all_caps = 2131034134;
    public static final int m3_sys_typescale_body_small_text_all_caps = 2131034135;
    public static final int m3_sys_typescale_display_large_text_all_caps = 2131034136;
    public static final int m3_sys_typescale_display_medium_text_all_caps = 2131034137;
    public static final int m3_sys_typescale_display_small_text_all_caps = 2131034138;
    public static final int m3_sys_typescale_headline_large_text_all_caps = 2131034139;
    public static final int m3_sys_typescale_headline_medium_text_all_caps = 2131034140;
    public static final int m3_sys_typescale_headline_small_text_all_caps = 2131034141;
    public static final int m3_sys_typescale_label_large_text_all_caps = 2131034142;
    public static final int m3_sys_typescale_label_medium_text_all_caps = 2131034143;
    public static final int m3_sys_typescale_label_small_text_all_caps = 2131034144;
    public static final int m3_sys_typescale_title_large_text_all_caps = 2131034145;
    public static final int m3_sys_typescale_title_medium_text_all_caps = 2131034146;
    public static final int m3_sys_typescale_title_small_text_all_caps = 2131034147;
    public static final int mtrl_btn_textappearance_all_caps = 2131034148;
}
