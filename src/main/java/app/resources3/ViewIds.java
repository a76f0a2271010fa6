/*
 * Maps each name to a fixed integer used as a view identifier, and has no methods, state or
 * behaviour of its own. Every field is a compile-time constant, so Java copies its literal into
 * each class that reads it. Changing a value here only takes effect in those classes once they are
 * recompiled, and reading a field never causes this class to be loaded. The 828 fields are sorted
 * by name in plain character order, uppercase names first, and their values rise in that same
 * order from 2131361792 to 2131363275. Because the values strictly rise, no two fields share one,
 * so any of them can sit together as case labels in a single switch.
 */
package app.resources3;

/**
 * View identifiers.
 */
public final class ViewIds {
    /**
     * The fourteen uppercase names come first and take the lowest values, 2131361792 through
     * 2131361811. Several have a lowercase twin further down with a different number: ADD is
     * 2131361792, while add is 2131361929. Java names are case-sensitive, so the two are separate
     * identifiers, and any lookup that ignores case would merge them.
     */
    public static final int ADD = 2131361792;
    /**
     * Values are not dense. 2131361793 lies between ADD and BOTTOM_END and belongs to no field.
     * Across the whole span of 1484 numbers, 656 are unused, so stepping through the list by
     * adding one to a value lands on numbers no field holds.
     */
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    /**
     * Distinct from the lowercase multiply further down, which is 2131362724. Here the uppercase
     * value is the larger of the pair, by 75.
     */
    public static final int MULTIPLY = 2131361799;
    public static final int NO_DEBUG = 2131361800;
    /**
     * SCREEN is 2131361801 and the lowercase screen is 2131362878. Code comparing against one will
     * not match the other.
     */
    public static final int SCREEN = 2131361801;
    public static final int SHOW_ALL = 2131361803;
    public static final int SHOW_PATH = 2131361804;
    public static final int SHOW_PROGRESS = 2131361805;
    /**
     * SRC_ATOP, SRC_IN and SRC_OVER hold 2131361806, 2131361807 and 2131361808, and their
     * lowercase twins hold 2131362948, 2131362949 and 2131362950. Each pair differs by the same
     * 142, for example 2131362948 minus 2131361806. That offset comes only from the sorted layout;
     * no code here defines a relation between the two sets.
     */
    public static final int SRC_ATOP = 2131361806;
    public static final int SRC_IN = 2131361807;
    public static final int SRC_OVER = 2131361808;
    public static final int TOP_END = 2131361810;
    public static final int TOP_START = 2131361811;
    /**
     * First lowercase name. It follows TOP_START at 2131361811 and skips 2131361812 and
     * 2131361813, which no field uses.
     */
    public static final int accelerate = 2131361814;
    public static final int accessibility_action_clickable_span = 2131361815;
    /**
     * The 32 custom-action fields fill 2131361816 through 2131361847 with no gaps, but they are
     * sorted as strings, so _10 comes right after _1. A value cannot be derived from its suffix.
     * Base plus 2 is 2131361818, which is _10; _2 is actually base plus 12, 2131361828. _31 is
     * 2131361841, and _9 holds the top value, 2131361847. Code mapping an index to one of these
     * needs an explicit table.
     */
    public static final int accessibility_custom_action_0 = 2131361816;
    public static final int accessibility_custom_action_1 = 2131361817;
    public static final int accessibility_custom_action_10 = 2131361818;
    public static final int accessibility_custom_action_11 = 2131361819;
    public static final int accessibility_custom_action_12 = 2131361820;
    public static final int accessibility_custom_action_13 = 2131361821;
    public static final int accessibility_custom_action_14 = 2131361822;
    public static final int accessibility_custom_action_15 = 2131361823;
    public static final int accessibility_custom_action_16 = 2131361824;
    public static final int accessibility_custom_action_17 = 2131361825;
    public static final int accessibility_custom_action_18 = 2131361826;
    public static final int accessibility_custom_action_19 = 2131361827;
    public static final int accessibility_custom_action_2 = 2131361828;
    public static final int accessibility_custom_action_20 = 2131361829;
    public static final int accessibility_custom_action_21 = 2131361830;
    public static final int accessibility_custom_action_22 = 2131361831;
    public static final int accessibility_custom_action_23 = 2131361832;
    public static final int accessibility_custom_action_24 = 2131361833;
    public static final int accessibility_custom_action_25 = 2131361834;
    public static final int accessibility_custom_action_26 = 2131361835;
    public static final int accessibility_custom_action_27 = 2131361836;
    public static final int accessibility_custom_action_28 = 2131361837;
    public static final int accessibility_custom_action_29 = 2131361838;
    public static final int accessibility_custom_action_3 = 2131361839;
    public static final int accessibility_custom_action_30 = 2131361840;
    public static final int accessibility_custom_action_31 = 2131361841;
    public static final int accessibility_custom_action_4 = 2131361842;
    public static final int accessibility_custom_action_5 = 2131361843;
    public static final int accessibility_custom_action_6 = 2131361844;
    public static final int accessibility_custom_action_7 = 2131361845;
    public static final int accessibility_custom_action_8 = 2131361846;
    public static final int accessibility_custom_action_9 = 2131361847;
    /**
     * action0, actionDown, actionDownUp and actionUp take 2131361848 through 2131361851. The next
     * five numbers, up to 2131361856, are unused before action_bar.
     */
    public static final int action0 = 2131361848;
    public static final int actionDown = 2131361849;
    public static final int actionDownUp = 2131361850;
    public static final int actionUp = 2131361851;
    /**
     * The seven action_bar names run without gaps from 2131361857 to 2131361863. The sort places
     * them after actionUp because the camel-case letters sort before the underscore.
     */
    public static final int action_bar = 2131361857;
    public static final int action_bar_activity_content = 2131361858;
    public static final int action_bar_container = 2131361859;
    public static final int action_bar_root = 2131361860;
    public static final int action_bar_spinner = 2131361861;
    public static final int action_bar_subtitle = 2131361862;
    public static final int action_bar_title = 2131361863;
    public static final int action_container = 2131361865;
    public static final int action_context_bar = 2131361866;
    public static final int action_divider = 2131361870;
    /**
     * The four action_global names hold 2131361872 through 2131361875, directly followed by
     * action_image at 2131361876. A range test for this group must stop at 2131361875.
     */
    public static final int action_global_bookmarks = 2131361872;
    public static final int action_global_single_article = 2131361873;
    public static final int action_global_single_article_comments = 2131361874;
    public static final int action_global_topic_detail = 2131361875;
    public static final int action_image = 2131361876;
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_text = 2131361887;
    public static final int action_updatePasswordFragment_to_emailVerificationSuccessFragment = 2131361888;
    public static final int actions = 2131361890;
    public static final int activity_chooser_view_content = 2131361896;
    /**
     * The seven ad_ names fill 2131361922 through 2131361928. Before them, 25 numbers from
     * 2131361897 to 2131361921 are unused after activity_chooser_view_content.
     */
    public static final int ad_background_image_view = 2131361922;
    public static final int ad_container = 2131361923;
    public static final int ad_image_view = 2131361924;
    public static final int ad_in_progress_label = 2131361925;
    public static final int ad_label = 2131361926;
    public static final int ad_skip_button = 2131361927;
    public static final int ad_skip_text = 2131361928;
    /**
     * Lowercase counterpart of ADD with its own value, 137 higher than ADD's 2131361792.
     */
    public static final int add = 2131361929;
    public static final int adjust_height = 2131361930;
    public static final int adjust_width = 2131361931;
    public static final int alertTitle = 2131361932;
    public static final int aligned = 2131361933;
    public static final int allStates = 2131361935;
    public static final int always = 2131361936;
    public static final int animateToEnd = 2131361939;
    public static final int animateToStart = 2131361940;
    public static final int antiClockwise = 2131361941;
    public static final int anticipate = 2131361942;
    public static final int appCompatImageView = 2131361943;
    public static final int arc = 2131361945;
    /**
     * arc at 2131361945 and asConfigured at 2131361981 leave 35 unused numbers, 2131361946 through
     * 2131361980, between them.
     */
    public static final int asConfigured = 2131361981;
    public static final int async = 2131361982;
    public static final int audio_list_view = 2131361983;
    public static final int auto = 2131361992;
    public static final int autoComplete = 2131361993;
    public static final int autoCompleteToEnd = 2131361994;
    public static final int autoCompleteToStart = 2131361995;
    public static final int automatic = 2131361996;
    /**
     * background_image_view, background_place_holder_image_view and blurred_background_image_view
     * are three separate identifiers: 2131361997, 2131361998 and 2131362012. Similar names give no
     * shared value.
     */
    public static final int background_image_view = 2131361997;
    public static final int background_place_holder_image_view = 2131361998;
    public static final int barrier = 2131362004;
    public static final int baseline = 2131362007;
    public static final int bestChoice = 2131362010;
    public static final int blocking = 2131362011;
    public static final int blurred_background_image_view = 2131362012;
    public static final int bold = 2131362014;
    public static final int bottom = 2131362019;
    public static final int bounce = 2131362022;
    /**
     * The five browser_actions names hold 2131362027 through 2131362031 without a gap. After them,
     * ten numbers are unused before btnArticleDetailTag at 2131362042.
     */
    public static final int browser_actions_header_text = 2131362027;
    public static final int browser_actions_menu_item_icon = 2131362028;
    public static final int browser_actions_menu_item_text = 2131362029;
    public static final int browser_actions_menu_items = 2131362030;
    public static final int browser_actions_menu_view = 2131362031;
    public static final int btnArticleDetailTag = 2131362042;
    /**
     * 27 numbers, 2131362043 through 2131362069, go unused between btnArticleDetailTag and button.
     */
    public static final int button = 2131362070;
    public static final int buttonPanel = 2131362071;
    /**
     * button_0 through button_3 hold 2131362072 to 2131362075, and here string order matches the
     * digit, so button_0 plus n gives button_n for n from 0 to 3. At n equal to 4 the sum is
     * 2131362076, which is button_play_pause_toggle, so the pattern does not extend past 3.
     */
    public static final int button_0 = 2131362072;
    public static final int button_1 = 2131362073;
    public static final int button_2 = 2131362074;
    public static final int button_3 = 2131362075;
    public static final int button_play_pause_toggle = 2131362076;
    public static final int button_refresh = 2131362077;
    public static final int callMeasure = 2131362079;
    public static final int cancel_action = 2131362081;
    public static final int cancel_button = 2131362082;
    public static final int carryVelocity = 2131362083;
    /**
     * Every cast_ name, from cast_button_type_closed_caption to cast_seek_bar, fills 19
     * consecutive values, 2131362084 through 2131362102. The nine cast_button_type names take the
     * first nine of them.
     */
    public static final int cast_button_type_closed_caption = 2131362084;
    public static final int cast_button_type_custom = 2131362085;
    public static final int cast_button_type_empty = 2131362086;
    public static final int cast_button_type_forward_30_seconds = 2131362087;
    public static final int cast_button_type_mute_toggle = 2131362088;
    public static final int cast_button_type_play_pause_toggle = 2131362089;
    public static final int cast_button_type_rewind_30_seconds = 2131362090;
    public static final int cast_button_type_skip_next = 2131362091;
    public static final int cast_button_type_skip_previous = 2131362092;
    public static final int cast_dialog_cancel_tv = 2131362093;
    public static final int cast_dialog_disconnect_tv = 2131362094;
    public static final int cast_dialog_guideline = 2131362095;
    public static final int cast_dialog_playing_on_tv = 2131362096;
    public static final int cast_divider = 2131362097;
    public static final int cast_featurehighlight_help_text_body_view = 2131362098;
    public static final int cast_featurehighlight_help_text_header_view = 2131362099;
    public static final int cast_featurehighlight_view = 2131362100;
    public static final int cast_notification_id = 2131362101;
    public static final int cast_seek_bar = 2131362102;
    public static final int casting_available_devices = 2131362103;
    public static final int casting_close_menu_btn = 2131362104;
    public static final int casting_wifi_hint_txt = 2131362105;
    /**
     * center is 2131362106, and the center_ names follow up to 2131362127. One number in that run,
     * 2131362119, belongs to no field.
     */
    public static final int center = 2131362106;
    public static final int center_buffer_icon = 2131362107;
    public static final int center_cast_img = 2131362108;
    public static final int center_cast_status_tv = 2131362109;
    public static final int center_close_img = 2131362110;
    public static final int center_connecting_progress = 2131362111;
    public static final int center_connecting_to_container = 2131362112;
    public static final int center_container = 2131362113;
    public static final int center_description_txt = 2131362114;
    public static final int center_enter_fullscreen_btn = 2131362115;
    public static final int center_exit_fullscreen_btn = 2131362116;
    public static final int center_forward_btn = 2131362117;
    public static final int center_fullscreen_container = 2131362118;
    /**
     * Value 2131362119 is skipped here. center_fullscreen_container is 2131362118 and this field
     * is 2131362120, so the center_ run is not one unbroken block.
     */
    public static final int center_next_playlist_item_btn = 2131362120;
    public static final int center_pause_btn = 2131362121;
    public static final int center_pip_btn = 2131362122;
    public static final int center_play_btn = 2131362123;
    public static final int center_previous_playlist_item_btn = 2131362124;
    public static final int center_repeat_btn = 2131362125;
    public static final int center_rewind_btn = 2131362126;
    public static final int center_title_txt = 2131362127;
    /**
     * chain and chain2 are 2131362129 and 2131362130. 2131362128 is unused between them and
     * callMeasure's neighbours.
     */
    public static final int chain = 2131362129;
    public static final int chain2 = 2131362130;
    public static final int chapter_close_btn = 2131362132;
    public static final int chapter_img = 2131362133;
    public static final int chapter_timestamp = 2131362134;
    public static final int chapter_title = 2131362135;
    public static final int chapters_list = 2131362136;
    public static final int checkbox = 2131362137;
    public static final int checked = 2131362138;
    /**
     * chip, chip1, chip2 and chip3 take 2131362139 through 2131362142, so chip plus n equals chipn
     * for n from 1 to 3. The next number, 2131362143, is chip_group, not a fourth chip.
     */
    public static final int chip = 2131362139;
    public static final int chip1 = 2131362140;
    public static final int chip2 = 2131362141;
    public static final int chip3 = 2131362142;
    public static final int chip_group = 2131362143;
    public static final int chronometer = 2131362144;
    public static final int circle_center = 2131362145;
    public static final int circular = 2131362146;
    public static final int clear_text = 2131362151;
    public static final int clockwise = 2131362154;
    public static final int closest = 2131362155;
    /**
     * closest at 2131362155 and compress at 2131362178 leave 22 unused numbers between them.
     */
    public static final int compress = 2131362178;
    public static final int confirm_button = 2131362179;
    public static final int connect_to_device_txt = 2131362181;
    public static final int constraint = 2131362182;
    /**
     * container is 2131362183, and the thirteen container_ names follow with no gap up to
     * container_subtitles at 2131362196.
     */
    public static final int container = 2131362183;
    public static final int container_all = 2131362184;
    public static final int container_casting_menu_view = 2131362185;
    public static final int container_center_controls_view = 2131362186;
    public static final int container_chapters_view = 2131362187;
    public static final int container_controlbar_view = 2131362188;
    public static final int container_current = 2131362189;
    public static final int container_error_view = 2131362190;
    public static final int container_menu_view = 2131362191;
    public static final int container_nextup_view = 2131362192;
    public static final int container_overlay_view = 2131362193;
    public static final int container_playlist_view = 2131362194;
    public static final int container_side_seek_view = 2131362195;
    public static final int container_subtitles = 2131362196;
    public static final int content = 2131362197;
    public static final int contentPanel = 2131362198;
    public static final int contiguous = 2131362199;
    public static final int continuousVelocity = 2131362200;
    /**
     * The 21 controlbar_ names occupy 2131362201 through 2131362221 without a gap. controllers, at
     * 2131362222, comes right after and sorts outside the group because "controll" follows
     * "controlb".
     */
    public static final int controlbar_captions_btn = 2131362201;
    public static final int controlbar_chapter_container = 2131362202;
    public static final int controlbar_chapter_tooltip_txt = 2131362203;
    public static final int controlbar_chapter_txt = 2131362204;
    public static final int controlbar_enter_fullscreen_btn = 2131362205;
    public static final int controlbar_exit_fullscreen_btn = 2131362206;
    public static final int controlbar_left_container = 2131362207;
    public static final int controlbar_live_btn = 2131362208;
    public static final int controlbar_menu_btn = 2131362209;
    public static final int controlbar_playback_rate_txt = 2131362210;
    public static final int controlbar_playlist_btn = 2131362211;
    public static final int controlbar_position_tooltip_thumbnail = 2131362212;
    public static final int controlbar_position_tooltip_thumbnail_container = 2131362213;
    public static final int controlbar_position_tooltip_thumbnail_txt = 2131362214;
    public static final int controlbar_right_container = 2131362215;
    /**
     * This is one of several seek-bar identifiers, each with its own number: cast_seek_bar
     * 2131362102, controlbar_seekbar 2131362216, seek_bar 2131362895, seekbar 2131362897 and
     * vast_seek_bar 2131363234. Picking by a similar name yields a different value.
     */
    public static final int controlbar_seekbar = 2131362216;
    public static final int controlbar_share_btn = 2131362217;
    public static final int controlbar_timer_container = 2131362218;
    public static final int controlbar_timer_duration_txt = 2131362219;
    public static final int controlbar_timer_position_txt = 2131362220;
    public static final int controlbar_timer_spacer_txt = 2131362221;
    public static final int controllers = 2131362222;
    public static final int controls_container_view = 2131362223;
    public static final int coordinator = 2131362224;
    public static final int cos = 2131362226;
    public static final int counterclockwise = 2131362227;
    public static final int cpiGeneralError = 2131362228;
    public static final int currentState = 2131362229;
    public static final int custom = 2131362230;
    public static final int customPanel = 2131362231;
    public static final int cut = 2131362232;
    public static final int dark = 2131362233;
    public static final int date_picker_actions = 2131362234;
    public static final int decelerate = 2131362238;
    public static final int decelerateAndComplete = 2131362239;
    public static final int decor_content_parent = 2131362240;
    public static final int default_activity_button = 2131362241;
    public static final int deltaRelative = 2131362242;
    public static final int design_bottom_sheet = 2131362244;
    public static final int design_menu_item_action_area = 2131362245;
    public static final int design_menu_item_action_area_stub = 2131362246;
    public static final int design_menu_item_text = 2131362247;
    public static final int design_navigation_view = 2131362248;
    public static final int device_name_list_item = 2131362251;
    public static final int dialog_button = 2131362253;
    /**
     * dialog_button at 2131362253 and disjoint at 2131362277 leave 23 unused numbers, 2131362254
     * through 2131362276.
     */
    public static final int disjoint = 2131362277;
    /**
     * The eight drag names run from 2131362283 to 2131362290 in string order, so dragAnticlockwise
     * has the lowest value and dragUp the highest.
     */
    public static final int dragAnticlockwise = 2131362283;
    public static final int dragClockwise = 2131362284;
    public static final int dragDown = 2131362285;
    public static final int dragEnd = 2131362286;
    public static final int dragLeft = 2131362287;
    public static final int dragRight = 2131362288;
    public static final int dragStart = 2131362289;
    public static final int dragUp = 2131362290;
    public static final int dropdown_menu = 2131362291;
    public static final int dynamic = 2131362292;
    /**
     * easeIn, easeInOut and easeOut take 2131362293, 2131362294 and 2131362295. east follows at
     * 2131362296 because "ease" sorts before "east".
     */
    public static final int easeIn = 2131362293;
    public static final int easeInOut = 2131362294;
    public static final int easeOut = 2131362295;
    public static final int east = 2131362296;
    public static final int edit_query = 2131362297;
    /**
     * The nine generic-cell names are spread across the list by spelling, not by ordinal. eighth
     * 2131362298, fifth 2131362380, first 2131362385, fourth 2131362411, nineth 2131362754, second
     * 2131362894, seventh 2131362904, sixth 2131362918, third 2131363073. first is larger than
     * eighth, and third is the largest, so cell order must come from an explicit list.
     */
    public static final int eighth_generic_cell = 2131362298;
    public static final int elastic = 2131362299;
    public static final int emailVerificationSuccessFragment = 2131362300;
    public static final int end = 2131362301;
    public static final int endToStart = 2131362302;
    public static final int end_padder = 2131362303;
    public static final int end_text = 2131362304;
    public static final int end_text_container = 2131362305;
    public static final int error_code_txt = 2131362308;
    public static final int error_icon_img = 2131362309;
    public static final int error_message_txt = 2131362310;
    /**
     * The 49 exo_ names fill 2131362315 through 2131362363 with no gaps. Within them, exo_play,
     * exo_play_pause and exo_playback_speed sit in that order because the underscore sorts before
     * lowercase letters.
     */
    public static final int exo_ad_overlay = 2131362315;
    public static final int exo_artwork = 2131362316;
    public static final int exo_audio_track = 2131362317;
    public static final int exo_basic_controls = 2131362318;
    public static final int exo_bottom_bar = 2131362319;
    public static final int exo_buffering = 2131362320;
    public static final int exo_center_controls = 2131362321;
    public static final int exo_check = 2131362322;
    public static final int exo_content_frame = 2131362323;
    public static final int exo_controller = 2131362324;
    public static final int exo_controller_placeholder = 2131362325;
    public static final int exo_controls_background = 2131362326;
    public static final int exo_duration = 2131362327;
    public static final int exo_error_message = 2131362328;
    public static final int exo_extra_controls = 2131362329;
    public static final int exo_extra_controls_scroll_view = 2131362330;
    public static final int exo_ffwd = 2131362331;
    public static final int exo_ffwd_with_amount = 2131362332;
    public static final int exo_fullscreen = 2131362333;
    public static final int exo_icon = 2131362334;
    public static final int exo_main_text = 2131362335;
    public static final int exo_minimal_controls = 2131362336;
    public static final int exo_minimal_fullscreen = 2131362337;
    public static final int exo_next = 2131362338;
    public static final int exo_overflow_hide = 2131362339;
    public static final int exo_overflow_show = 2131362340;
    public static final int exo_overlay = 2131362341;
    public static final int exo_pause = 2131362342;
    public static final int exo_play = 2131362343;
    public static final int exo_play_pause = 2131362344;
    public static final int exo_playback_speed = 2131362345;
    public static final int exo_position = 2131362346;
    public static final int exo_prev = 2131362347;
    public static final int exo_progress = 2131362348;
    public static final int exo_progress_placeholder = 2131362349;
    public static final int exo_repeat_toggle = 2131362350;
    public static final int exo_rew = 2131362351;
    public static final int exo_rew_with_amount = 2131362352;
    public static final int exo_settings = 2131362353;
    public static final int exo_settings_listview = 2131362354;
    public static final int exo_shuffle = 2131362355;
    public static final int exo_shutter = 2131362356;
    public static final int exo_sub_text = 2131362357;
    public static final int exo_subtitle = 2131362358;
    public static final int exo_subtitles = 2131362359;
    public static final int exo_text = 2131362360;
    public static final int exo_time = 2131362361;
    public static final int exo_track_selection_view = 2131362362;
    public static final int exo_vr = 2131362363;
    public static final int expand_activities_button = 2131362364;
    public static final int expanded_controller_layout = 2131362365;
    public static final int expanded_menu = 2131362366;
    public static final int fade = 2131362369;
    /**
     * fifth_generic_cell sits 82 above eighth_generic_cell, even though fifth comes earlier as an
     * ordinal.
     */
    public static final int fifth_generic_cell = 2131362380;
    public static final int fill = 2131362381;
    public static final int filled = 2131362384;
    public static final int first_generic_cell = 2131362385;
    public static final int fit = 2131362386;
    public static final int fixed = 2131362388;
    public static final int fixed_height = 2131362389;
    public static final int fixed_width = 2131362390;
    public static final int flip = 2131362397;
    public static final int floating = 2131362398;
    public static final int forever = 2131362410;
    public static final int fourth_generic_cell = 2131362411;
    public static final int fragment_container_view_tag = 2131362414;
    public static final int frost = 2131362427;
    /**
     * The four fullscreen_playlist_nextup_card names, 2131362429 to 2131362432, share suffixes
     * with the playlist_nextup_card names at 2131362802 to 2131362805. Each matching pair differs
     * by 373, for example 2131362802 minus 2131362429. The two sets are unrelated identifiers.
     */
    public static final int fullscreen_playlist_nextup_card_countdown_txt = 2131362429;
    public static final int fullscreen_playlist_nextup_card_play_btn = 2131362430;
    public static final int fullscreen_playlist_nextup_card_progress = 2131362431;
    public static final int fullscreen_playlist_nextup_card_title_txt = 2131362432;
    public static final int general_error_bottom_guideline = 2131362433;
    public static final int general_error_description = 2131362434;
    public static final int general_error_image = 2131362435;
    public static final int general_error_left_guideline = 2131362436;
    public static final int general_error_mid_guideline = 2131362437;
    public static final int general_error_right_guideline = 2131362438;
    public static final int general_error_title = 2131362439;
    /**
     * generic_row_one, generic_row_three and generic_row_two hold 2131362441, 2131362442 and
     * 2131362443, so row two has the highest value and row three the middle one.
     */
    public static final int generic_row_one = 2131362441;
    public static final int generic_row_three = 2131362442;
    public static final int generic_row_two = 2131362443;
    public static final int ghost_view = 2131362445;
    public static final int ghost_view_holder = 2131362446;
    public static final int glide_custom_view_target_tag = 2131362447;
    public static final int gone = 2131362448;
    public static final int group_divider = 2131362451;
    public static final int guideline = 2131362454;
    public static final int guidelinecenter = 2131362455;
    public static final int hardware = 2131362456;
    public static final int header_title = 2131362457;
    public static final int home = 2131362463;
    public static final int honorRequest = 2131362465;
    public static final int horizontal = 2131362466;
    public static final int horizontal_only = 2131362467;
    public static final int icon = 2131362469;
    public static final int icon_frame = 2131362470;
    public static final int icon_group = 2131362471;
    public static final int icon_only = 2131362472;
    public static final int icon_view = 2131362473;
    public static final int ignore = 2131362475;
    public static final int ignoreRequest = 2131362476;
    public static final int image = 2131362477;
    public static final int immediateStop = 2131362481;
    public static final int included = 2131362485;
    public static final int info = 2131362486;
    public static final int invisible = 2131362490;
    public static final int inward = 2131362491;
    public static final int italic = 2131362492;
    /**
     * item1 through item4 take 2131362493 to 2131362496, so item1 plus n minus 1 gives itemn for n
     * from 1 to 4. item_touch_helper_previous_elevation follows at 2131362497.
     */
    public static final int item1 = 2131362493;
    public static final int item2 = 2131362494;
    public static final int item3 = 2131362495;
    public static final int item4 = 2131362496;
    public static final int item_touch_helper_previous_elevation = 2131362497;
    /**
     * item_touch_helper_previous_elevation at 2131362497 and jumpToEnd at 2131362515 leave 17
     * numbers unused between them.
     */
    public static final int jumpToEnd = 2131362515;
    public static final int jumpToStart = 2131362516;
    public static final int jw_ads_ui_container = 2131362517;
    public static final int jw_controls_container = 2131362518;
    public static final int jw_loading_view = 2131362519;
    public static final int jw_playerview = 2131362520;
    public static final int labeled = 2131362521;
    public static final int layout = 2131362526;
    public static final int lblTwoLineViewFirstLine = 2131362546;
    public static final int lblTwoLineViewSecondLine = 2131362547;
    public static final int left = 2131362549;
    public static final int leftToRight = 2131362550;
    public static final int light = 2131362554;
    public static final int line1 = 2131362555;
    public static final int line3 = 2131362556;
    public static final int linear = 2131362557;
    public static final int listMode = 2131362558;
    public static final int list_item = 2131362559;
    public static final int live_indicator_dot = 2131362560;
    public static final int live_indicator_text = 2131362561;
    public static final int live_indicators = 2131362562;
    public static final int loading_indicator = 2131362579;
    public static final int lottie_layer_name = 2131362588;
    public static final int main = 2131362590;
    public static final int masked = 2131362592;
    public static final int match_constraint = 2131362593;
    public static final int match_parent = 2131362594;
    /**
     * The twenty material_ names run without gaps from 2131362595 to 2131362614.
     * material_clock_period_am_button and material_clock_period_pm_button are adjacent, at
     * 2131362598 and 2131362599.
     */
    public static final int material_clock_display = 2131362595;
    public static final int material_clock_face = 2131362596;
    public static final int material_clock_hand = 2131362597;
    public static final int material_clock_period_am_button = 2131362598;
    public static final int material_clock_period_pm_button = 2131362599;
    public static final int material_clock_period_toggle = 2131362600;
    public static final int material_hour_text_input = 2131362601;
    public static final int material_hour_tv = 2131362602;
    public static final int material_label = 2131362603;
    public static final int material_minute_text_input = 2131362604;
    public static final int material_minute_tv = 2131362605;
    public static final int material_target_prompt_view = 2131362606;
    public static final int material_textinput_timepicker = 2131362607;
    public static final int material_timepicker_cancel_button = 2131362608;
    public static final int material_timepicker_container = 2131362609;
    public static final int material_timepicker_edit_text = 2131362610;
    public static final int material_timepicker_mode_button = 2131362611;
    public static final int material_timepicker_ok_button = 2131362612;
    public static final int material_timepicker_view = 2131362613;
    public static final int material_value_index = 2131362614;
    public static final int media_actions = 2131362617;
    public static final int media_controller_compat_view_tag = 2131362618;
    /**
     * The sixteen menu_ names fill 2131362619 through 2131362634 without a gap, ending at
     * menu_top_bar_option_selected.
     */
    public static final int menu_back_btn = 2131362619;
    public static final int menu_click_container = 2131362620;
    public static final int menu_close_btn = 2131362621;
    public static final int menu_mainmenu_option_audio_subtitles = 2131362622;
    public static final int menu_mainmenu_option_playback_rate = 2131362623;
    public static final int menu_mainmenu_option_playback_rate_value = 2131362624;
    public static final int menu_mainmenu_option_quality = 2131362625;
    public static final int menu_mainmenu_option_quality_value = 2131362626;
    public static final int menu_scrollview_submenu_container = 2131362627;
    public static final int menu_submenu_audio_text = 2131362628;
    public static final int menu_submenu_caption_text = 2131362629;
    public static final int menu_submenu_container = 2131362630;
    public static final int menu_tab_icon = 2131362631;
    public static final int menu_top_bar = 2131362632;
    public static final int menu_top_bar_done = 2131362633;
    public static final int menu_top_bar_option_selected = 2131362634;
    public static final int message = 2131362635;
    public static final int middle = 2131362636;
    public static final int mini = 2131362637;
    public static final int monospace = 2131362638;
    public static final int month_grid = 2131362639;
    public static final int month_navigation_bar = 2131362640;
    public static final int month_navigation_fragment_toggle = 2131362641;
    public static final int month_navigation_next = 2131362642;
    public static final int month_navigation_previous = 2131362643;
    public static final int month_title = 2131362644;
    public static final int motion_base = 2131362645;
    public static final int mpu_ad_cardview = 2131362646;
    public static final int mpu_ad_title = 2131362647;
    /**
     * The 53 mr_ names form the longest unbroken run, 2131362648 through 2131362700. The very next
     * number, 2131362701, is mtrl_anchor_parent, so a test that a value is in the mr_ range must
     * end exactly at 2131362700.
     */
    public static final int mr_art = 2131362648;
    public static final int mr_cast_checkbox = 2131362649;
    public static final int mr_cast_close_button = 2131362650;
    public static final int mr_cast_divider = 2131362651;
    public static final int mr_cast_group_icon = 2131362652;
    public static final int mr_cast_group_name = 2131362653;
    public static final int mr_cast_group_progress_bar = 2131362654;
    public static final int mr_cast_header_name = 2131362655;
    public static final int mr_cast_list = 2131362656;
    public static final int mr_cast_meta_art = 2131362657;
    public static final int mr_cast_meta_background = 2131362658;
    public static final int mr_cast_meta_black_scrim = 2131362659;
    public static final int mr_cast_meta_subtitle = 2131362660;
    public static final int mr_cast_meta_title = 2131362661;
    public static final int mr_cast_mute_button = 2131362662;
    public static final int mr_cast_route_icon = 2131362663;
    public static final int mr_cast_route_name = 2131362664;
    public static final int mr_cast_route_progress_bar = 2131362665;
    public static final int mr_cast_stop_button = 2131362666;
    public static final int mr_cast_volume_layout = 2131362667;
    public static final int mr_cast_volume_slider = 2131362668;
    public static final int mr_chooser_list = 2131362669;
    public static final int mr_chooser_route_desc = 2131362670;
    public static final int mr_chooser_route_icon = 2131362671;
    public static final int mr_chooser_route_name = 2131362672;
    public static final int mr_chooser_route_progress_bar = 2131362673;
    public static final int mr_chooser_title = 2131362674;
    public static final int mr_close = 2131362675;
    public static final int mr_control_divider = 2131362676;
    public static final int mr_control_playback_ctrl = 2131362677;
    public static final int mr_control_subtitle = 2131362678;
    public static final int mr_control_title = 2131362679;
    public static final int mr_control_title_container = 2131362680;
    public static final int mr_custom_control = 2131362681;
    public static final int mr_default_control = 2131362682;
    public static final int mr_dialog_area = 2131362683;
    public static final int mr_expandable_area = 2131362684;
    public static final int mr_group_expand_collapse = 2131362685;
    public static final int mr_group_volume_route_name = 2131362686;
    public static final int mr_media_main_control = 2131362687;
    public static final int mr_name = 2131362688;
    public static final int mr_picker_close_button = 2131362689;
    public static final int mr_picker_header_name = 2131362690;
    public static final int mr_picker_list = 2131362691;
    public static final int mr_picker_route_icon = 2131362692;
    public static final int mr_picker_route_name = 2131362693;
    public static final int mr_picker_route_progress_bar = 2131362694;
    public static final int mr_playback_control = 2131362695;
    public static final int mr_title_bar = 2131362696;
    public static final int mr_volume_control = 2131362697;
    public static final int mr_volume_group_list = 2131362698;
    public static final int mr_volume_item_icon = 2131362699;
    public static final int mr_volume_slider = 2131362700;
    /**
     * The 23 mtrl_ names continue directly from the mr_ block, at 2131362701 through 2131362723.
     * multiply follows at 2131362724.
     */
    public static final int mtrl_anchor_parent = 2131362701;
    public static final int mtrl_calendar_day_selector_frame = 2131362702;
    public static final int mtrl_calendar_days_of_week = 2131362703;
    public static final int mtrl_calendar_frame = 2131362704;
    public static final int mtrl_calendar_main_pane = 2131362705;
    public static final int mtrl_calendar_months = 2131362706;
    public static final int mtrl_calendar_selection_frame = 2131362707;
    public static final int mtrl_calendar_text_input_frame = 2131362708;
    public static final int mtrl_calendar_year_selector_frame = 2131362709;
    public static final int mtrl_card_checked_layer_id = 2131362710;
    public static final int mtrl_child_content_container = 2131362711;
    public static final int mtrl_internal_children_alpha_tag = 2131362712;
    public static final int mtrl_motion_snapshot_view = 2131362713;
    public static final int mtrl_picker_fullscreen = 2131362714;
    public static final int mtrl_picker_header = 2131362715;
    public static final int mtrl_picker_header_selection_text = 2131362716;
    public static final int mtrl_picker_header_title_and_selection = 2131362717;
    public static final int mtrl_picker_header_toggle = 2131362718;
    public static final int mtrl_picker_text_input_date = 2131362719;
    public static final int mtrl_picker_text_input_range_end = 2131362720;
    public static final int mtrl_picker_text_input_range_start = 2131362721;
    public static final int mtrl_picker_title_text = 2131362722;
    public static final int mtrl_view_tag_bottom_padding = 2131362723;
    /**
     * Lowercase twin of MULTIPLY, with its own value, 2131362724, rather than MULTIPLY's
     * 2131361799.
     */
    public static final int multiply = 2131362724;
    public static final int nav_controller_view_tag = 2131362728;
    public static final int nav_host_fragment_container = 2131362729;
    /**
     * The four navigation names for bookmarks, discover, my account and my news are 2131362730 to
     * 2131362733. The six navigation_bar_item names continue from 2131362734 to 2131362739.
     */
    public static final int navigationBookmarks = 2131362730;
    public static final int navigationDiscover = 2131362731;
    public static final int navigationMyAccount = 2131362732;
    public static final int navigationMyNews = 2131362733;
    public static final int navigation_bar_item_active_indicator_view = 2131362734;
    public static final int navigation_bar_item_icon_container = 2131362735;
    public static final int navigation_bar_item_icon_view = 2131362736;
    public static final int navigation_bar_item_labels_group = 2131362737;
    public static final int navigation_bar_item_large_label_view = 2131362738;
    public static final int navigation_bar_item_small_label_view = 2131362739;
    public static final int navigation_header_container = 2131362740;
    public static final int never = 2131362741;
    public static final int neverCompleteToEnd = 2131362742;
    public static final int neverCompleteToStart = 2131362743;
    /**
     * Two numbers, 2131362744 and 2131362745, are unused after neverCompleteToStart. The eight
     * nextup_ names then run without a gap from 2131362746 to 2131362753.
     */
    public static final int nextup_close_btn = 2131362746;
    public static final int nextup_container_guideline_left = 2131362747;
    public static final int nextup_container_guideline_right = 2131362748;
    public static final int nextup_contianer_guideline_top = 2131362749;
    public static final int nextup_label_txt = 2131362750;
    public static final int nextup_poster_cardview = 2131362751;
    public static final int nextup_poster_img = 2131362752;
    public static final int nextup_title_txt = 2131362753;
    public static final int nineth_generic_cell = 2131362754;
    public static final int noState = 2131362756;
    public static final int none = 2131362758;
    public static final int normal = 2131362759;
    public static final int north = 2131362760;
    /**
     * The three notification_ names take 2131362761 to 2131362763, with 2131362764 unused before
     * off.
     */
    public static final int notification_background = 2131362761;
    public static final int notification_main_column = 2131362762;
    public static final int notification_main_column_container = 2131362763;
    public static final int off = 2131362765;
    public static final int on = 2131362766;
    public static final int outline = 2131362770;
    public static final int outward = 2131362771;
    public static final int overlay_description_txt = 2131362772;
    public static final int overlay_poster_img = 2131362773;
    public static final int overlay_title_txt = 2131362774;
    public static final int overshoot = 2131362775;
    public static final int packed = 2131362776;
    public static final int parallax = 2131362779;
    public static final int parent = 2131362780;
    public static final int parentPanel = 2131362781;
    public static final int parentRelative = 2131362782;
    public static final int parent_matrix = 2131362783;
    public static final int password_toggle = 2131362784;
    public static final int path = 2131362785;
    public static final int pathRelative = 2131362786;
    public static final int percent = 2131362791;
    public static final int pin = 2131362793;
    /**
     * The 21 playlist_ names fill 2131362794 through 2131362814 with no gap. After them, the 22
     * numbers 2131362815 through 2131362836 are unused before position.
     */
    public static final int playlist_close_btn = 2131362794;
    public static final int playlist_duration = 2131362795;
    public static final int playlist_exit_fullscreen_cardview = 2131362796;
    public static final int playlist_exit_fullscreen_icon = 2131362797;
    public static final int playlist_fullscreen_nextup = 2131362798;
    public static final int playlist_just_watched_txt = 2131362799;
    public static final int playlist_more_videos_label_txt = 2131362800;
    public static final int playlist_next_up_background_img = 2131362801;
    public static final int playlist_nextup_card_countdown_txt = 2131362802;
    public static final int playlist_nextup_card_play_btn = 2131362803;
    public static final int playlist_nextup_card_progress = 2131362804;
    public static final int playlist_nextup_card_title_txt = 2131362805;
    public static final int playlist_poster_img = 2131362806;
    public static final int playlist_poster_play_icon = 2131362807;
    public static final int playlist_recommended_container_view = 2131362808;
    public static final int playlist_recommended_recycler_view = 2131362809;
    public static final int playlist_recycler_view = 2131362810;
    public static final int playlist_resume_play_container = 2131362811;
    public static final int playlist_resume_play_icon = 2131362812;
    public static final int playlist_scroll_view = 2131362813;
    public static final int playlist_title_txt = 2131362814;
    public static final int position = 2131362837;
    public static final int postLayout = 2131362838;
    public static final int progressBar = 2131362843;
    public static final int progress_circular = 2131362845;
    public static final int progress_horizontal = 2131362846;
    public static final int radio = 2131362848;
    public static final int rectangles = 2131362852;
    public static final int recycler_view = 2131362853;
    public static final int restart = 2131362856;
    public static final int reverse = 2131362857;
    public static final int reverseSawtooth = 2131362858;
    public static final int right = 2131362859;
    public static final int rightToLeft = 2131362860;
    public static final int right_icon = 2131362861;
    public static final int right_side = 2131362862;
    public static final int rounded = 2131362864;
    public static final int row_index_key = 2131362866;
    public static final int sans = 2131362873;
    public static final int save_non_transition_alpha = 2131362874;
    public static final int save_overlay_view = 2131362875;
    public static final int sawtooth = 2131362876;
    public static final int scale = 2131362877;
    public static final int screen = 2131362878;
    /**
     * scrollIndicatorDown and scrollIndicatorUp are adjacent at 2131362880 and 2131362881.
     * scrollView follows at 2131362882.
     */
    public static final int scrollIndicatorDown = 2131362880;
    public static final int scrollIndicatorUp = 2131362881;
    public static final int scrollView = 2131362882;
    public static final int scrollable = 2131362883;
    /**
     * The ten search_ names hold 2131362884 through 2131362893 in string order, from search_badge
     * to search_voice_btn.
     */
    public static final int search_badge = 2131362884;
    public static final int search_bar = 2131362885;
    public static final int search_button = 2131362886;
    public static final int search_close_btn = 2131362887;
    public static final int search_edit_frame = 2131362888;
    public static final int search_go_btn = 2131362889;
    public static final int search_mag_icon = 2131362890;
    public static final int search_plate = 2131362891;
    public static final int search_src_text = 2131362892;
    public static final int search_voice_btn = 2131362893;
    public static final int second_generic_cell = 2131362894;
    /**
     * seek_bar, seek_bar_indicators, seekbar and seekbar_value take 2131362895 to 2131362898. The
     * two spellings interleave with their suffixed forms because the underscore sorts before "b".
     */
    public static final int seek_bar = 2131362895;
    public static final int seek_bar_indicators = 2131362896;
    public static final int seekbar = 2131362897;
    public static final int seekbar_value = 2131362898;
    public static final int select_dialog_listview = 2131362899;
    public static final int selected = 2131362900;
    public static final int selection_type = 2131362901;
    public static final int serif = 2131362903;
    public static final int seventh_generic_cell = 2131362904;
    public static final int sharedValueSet = 2131362905;
    public static final int sharedValueUnset = 2131362906;
    public static final int shortcut = 2131362907;
    /**
     * side_seek_left, side_seek_left_value, side_seek_right and side_seek_right_value fill
     * 2131362911 to 2131362914. Each side's value field is one above its side field: 2131362911 to
     * 2131362912 on the left, 2131362913 to 2131362914 on the right.
     */
    public static final int side_seek_left = 2131362911;
    public static final int side_seek_left_value = 2131362912;
    public static final int side_seek_right = 2131362913;
    public static final int side_seek_right_value = 2131362914;
    public static final int sin = 2131362915;
    public static final int single_article = 2131362917;
    public static final int sixth_generic_cell = 2131362918;
    public static final int skipped = 2131362920;
    public static final int slide = 2131362921;
    public static final int sliding_pane_detail_container = 2131362922;
    public static final int sliding_pane_layout = 2131362923;
    public static final int snackbar_action = 2131362925;
    public static final int snackbar_text = 2131362926;
    public static final int software = 2131362930;
    public static final int south = 2131362931;
    public static final int spacer = 2131362936;
    public static final int special_effects_controller_view_tag = 2131362937;
    public static final int spherical_gl_surface_view = 2131362938;
    public static final int spinner = 2131362939;
    public static final int splashscreen_icon_view = 2131362941;
    public static final int spline = 2131362942;
    public static final int split_action_bar = 2131362943;
    public static final int spread = 2131362944;
    public static final int spread_inside = 2131362945;
    public static final int spring = 2131362946;
    public static final int square = 2131362947;
    /**
     * src_over at 2131362950 is followed by twelve unused numbers, 2131362951 through 2131362962,
     * before standard.
     */
    public static final int src_atop = 2131362948;
    public static final int src_in = 2131362949;
    public static final int src_over = 2131362950;
    public static final int standard = 2131362963;
    public static final int start = 2131362964;
    public static final int startHorizontal = 2131362965;
    public static final int startToEnd = 2131362966;
    public static final int startVertical = 2131362967;
    public static final int start_text = 2131362968;
    public static final int start_text_container = 2131362969;
    public static final int staticLayout = 2131362970;
    public static final int staticPostLayout = 2131362971;
    public static final int status_bar_latest_event_content = 2131362972;
    public static final int status_text = 2131362973;
    public static final int stop = 2131362974;
    public static final int stretch = 2131362975;
    /**
     * The five submenu_ names hold 2131362978 to 2131362982. submenuarrow follows at 2131362983,
     * sorting after them because the underscore precedes "a".
     */
    public static final int submenu_audio_captions_fullscreen = 2131362978;
    public static final int submenu_audiotracks_view = 2131362979;
    public static final int submenu_captions_view = 2131362980;
    public static final int submenu_playback_rates_view = 2131362981;
    public static final int submenu_quality_view = 2131362982;
    public static final int submenuarrow = 2131362983;
    public static final int submit_area = 2131362984;
    public static final int subtitle_view = 2131362985;
    public static final int surface_view = 2131362987;
    public static final int switchWidget = 2131362989;
    public static final int tabMode = 2131362990;
    public static final int tab_host = 2131362991;
    /**
     * The thirteen tag_ names run without gaps from 2131362996 to 2131363008. Then 38 numbers,
     * 2131363009 through 2131363046, are unused before the test_ names.
     */
    public static final int tag_accessibility_actions = 2131362996;
    public static final int tag_accessibility_clickable_spans = 2131362997;
    public static final int tag_accessibility_heading = 2131362998;
    public static final int tag_accessibility_pane_title = 2131362999;
    public static final int tag_on_apply_window_listener = 2131363000;
    public static final int tag_on_receive_content_listener = 2131363001;
    public static final int tag_on_receive_content_mime_types = 2131363002;
    public static final int tag_screen_reader_focusable = 2131363003;
    public static final int tag_state_description = 2131363004;
    public static final int tag_transition_group = 2131363005;
    public static final int tag_unhandled_key_event_manager = 2131363006;
    public static final int tag_unhandled_key_listeners = 2131363007;
    public static final int tag_window_insets_animation_callback = 2131363008;
    /**
     * The four test_ names take 2131363047 through 2131363050, directly followed by text at
     * 2131363051.
     */
    public static final int test_checkbox_android_button_tint = 2131363047;
    public static final int test_checkbox_app_button_tint = 2131363048;
    public static final int test_radiobutton_android_button_tint = 2131363049;
    public static final int test_radiobutton_app_button_tint = 2131363050;
    public static final int text = 2131363051;
    public static final int text2 = 2131363052;
    public static final int textSpacerNoButtons = 2131363055;
    public static final int textSpacerNoTitle = 2131363056;
    public static final int textTitle = 2131363058;
    /**
     * text_input_end_icon, text_input_error_icon and text_input_start_icon are 2131363061 to
     * 2131363063. The six textinput_ names, spelled without the inner underscore, are separate at
     * 2131363066 to 2131363071. text_list_view sits between them at 2131363064, and 2131363065 is
     * unused.
     */
    public static final int text_input_end_icon = 2131363061;
    public static final int text_input_error_icon = 2131363062;
    public static final int text_input_start_icon = 2131363063;
    public static final int text_list_view = 2131363064;
    public static final int textinput_counter = 2131363066;
    public static final int textinput_error = 2131363067;
    public static final int textinput_helper_text = 2131363068;
    public static final int textinput_placeholder = 2131363069;
    public static final int textinput_prefix_text = 2131363070;
    public static final int textinput_suffix_text = 2131363071;
    public static final int texture_view = 2131363072;
    /**
     * Largest of the generic-cell values at 2131363073, although third is the third ordinal.
     */
    public static final int third_generic_cell = 2131363073;
    public static final int time = 2131363074;
    public static final int title = 2131363075;
    public static final int titleDividerNoCustom = 2131363076;
    public static final int title_guideline_left = 2131363077;
    public static final int title_guideline_right = 2131363078;
    public static final int title_template = 2131363081;
    public static final int title_view = 2131363082;
    public static final int toolbar = 2131363093;
    public static final int tooltip = 2131363094;
    public static final int tooltip_container = 2131363095;
    public static final int top = 2131363096;
    public static final int topPanel = 2131363097;
    public static final int topic_details = 2131363100;
    public static final int touch_outside = 2131363103;
    /**
     * The five transition_ names hold 2131363106 through 2131363110, with triangle right after at
     * 2131363111.
     */
    public static final int transition_current_scene = 2131363106;
    public static final int transition_layout_save = 2131363107;
    public static final int transition_position = 2131363108;
    public static final int transition_scene_layoutid_cache = 2131363109;
    public static final int transition_transform = 2131363110;
    public static final int triangle = 2131363111;
    /**
     * triangle at 2131363111 and this field at 2131363213 leave 101 unused numbers, the widest gap
     * in the list. This is a separate value from container_side_seek_view at 2131362195.
     */
    public static final int ui_side_seek_view = 2131363213;
    public static final int unchecked = 2131363214;
    public static final int uniform = 2131363215;
    public static final int unlabeled = 2131363217;
    public static final int up = 2131363218;
    public static final int updatePasswordFragment = 2131363219;
    public static final int updatepassword = 2131363220;
    /**
     * The eleven vast_ names fill 2131363225 through 2131363235 without a gap, from
     * vast_ad_message_text_view to vast_skip_button.
     */
    public static final int vast_ad_message_text_view = 2131363225;
    public static final int vast_ads_learn_more_button = 2131363226;
    public static final int vast_ads_ui_container = 2131363227;
    public static final int vast_control_layout_holder = 2131363228;
    public static final int vast_exit_fullscreen_image_View = 2131363229;
    public static final int vast_fullscreen_image_view = 2131363230;
    public static final int vast_pip_btn = 2131363231;
    public static final int vast_play_image_view = 2131363232;
    public static final int vast_player_holder_layout = 2131363233;
    public static final int vast_seek_bar = 2131363234;
    public static final int vast_skip_button = 2131363235;
    public static final int vertical_only = 2131363236;
    public static final int video_decoder_gl_surface_view = 2131363242;
    public static final int video_loading_progressbar = 2131363243;
    public static final int view_offset_helper = 2131363247;
    public static final int view_transition = 2131363248;
    /**
     * The three view_tree_ names are consecutive at 2131363249 to 2131363251.
     */
    public static final int view_tree_lifecycle_owner = 2131363249;
    public static final int view_tree_saved_state_registry_owner = 2131363250;
    public static final int view_tree_view_model_store_owner = 2131363251;
    public static final int visible = 2131363252;
    public static final int visible_removing_fragment_view_tag = 2131363253;
    public static final int volume_item_container = 2131363254;
    public static final int west = 2131363260;
    public static final int when_playing = 2131363261;
    public static final int wide = 2131363262;
    public static final int withinBounds = 2131363265;
    /**
     * wrap, wrap_content and wrap_content_constrained take 2131363266, 2131363267 and 2131363268
     * in that order.
     */
    public static final int wrap = 2131363266;
    public static final int wrap_content = 2131363267;
    public static final int wrap_content_constrained = 2131363268;
    public static final int x_left = 2131363270;
    public static final int x_right = 2131363271;
    public static final int youtube_player_view = 2131363272;
    public static final int zero_corner_chip = 2131363274;
    /**
     * Highest value in the list. It sits 1483 above ADD and 16120372 below Integer.MAX_VALUE, so
     * every value here is a positive int, and plain signed comparison orders them the same way as
     * their names.
     */
    public static final int zoom = 2131363275;
}
