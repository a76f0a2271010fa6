/*
 * Holds fixed int ids as public static final fields for lookup by name. Most get their value in
 * the declaration. These are compile-time constants, so Java copies the value into each class that
 * reads them, and changing one means recompiling those readers. The rest are blank finals set in
 * the static block at the end. These are read through the class at run time, are not inlined and
 * cannot be switch case labels.
 */
package app.resources2;

public final class ViewIds
{
    /**
     * The accessibility_custom_action fields are listed in name order, where 10 sorts before 2,
     * and their values rise in that same order. So accessibility_custom_action_2 is 2131361828,
     * not accessibility_custom_action_1 (2131361817) plus 1. No id should be computed from its
     * numeric suffix.
     */
    public static final int accessibility_action_clickable_span = 2131361815;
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
    /**
     * Suffix 2 comes after 19 here, with 2131361827 followed by 2131361828.
     */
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
    /**
     * Suffix 3 comes after 29 (2131361838) with 2131361839. The same name-order step repeats for
     * suffixes 4 through 9 below.
     */
    public static final int accessibility_custom_action_3 = 2131361839;
    public static final int accessibility_custom_action_30 = 2131361840;
    public static final int accessibility_custom_action_31 = 2131361841;
    public static final int accessibility_custom_action_4 = 2131361842;
    public static final int accessibility_custom_action_5 = 2131361843;
    public static final int accessibility_custom_action_6 = 2131361844;
    public static final int accessibility_custom_action_7 = 2131361845;
    public static final int accessibility_custom_action_8 = 2131361846;
    /**
     * This run ends at 2131361847, and the next field, action_bar, is 2131361857. Neighbouring
     * fields need not differ by one, so code must not step from one id to the next.
     */
    public static final int accessibility_custom_action_9 = 2131361847;
    /**
     * Within the action_ group the values rise with the names but skip numbers, for example
     * action_bar_title 2131361863 then action_container 2131361865.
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
    public static final int action_image = 2131361876;
    public static final int action_menu_divider = 2131361877;
    public static final int action_menu_presenter = 2131361878;
    public static final int action_mode_bar = 2131361879;
    public static final int action_mode_bar_stub = 2131361880;
    public static final int action_mode_close_button = 2131361881;
    public static final int action_text = 2131361887;
    public static final int actions = 2131361890;
    public static final int activity_chooser_view_content = 2131361896;
    public static final int add = 2131361929;
    public static final int alertTitle = 2131361932;
    public static final int async = 2131361982;
    public static final int blocking = 2131362011;
    public static final int bottom = 2131362019;
    /**
     * Declared without a value, so it is a blank final set in the static block to 2131362020, one
     * above bottom. It is not a constant expression, so it cannot be a case label, while bottom
     * can.
     */
    public static final int bottom_separator;
    public static final int buttonPanel = 2131362071;
    /**
     * A blank final set to 2131362080 in the static block. It sorts between buttonPanel
     * (2131362071) and checkbox (2131362137) by value as well as by name.
     */
    public static final int call_to_action_view;
    public static final int checkbox = 2131362137;
    public static final int checked = 2131362138;
    public static final int chronometer = 2131362144;
    public static final int content = 2131362197;
    public static final int contentPanel = 2131362198;
    public static final int custom = 2131362230;
    public static final int customPanel = 2131362231;
    public static final int decor_content_parent = 2131362240;
    public static final int default_activity_button = 2131362241;
    public static final int dialog_button = 2131362253;
    public static final int edit_query = 2131362297;
    public static final int end = 2131362301;
    public static final int expand_activities_button = 2131362364;
    public static final int expanded_menu = 2131362366;
    public static final int forever = 2131362410;
    public static final int fragment_container_view_tag = 2131362414;
    public static final int glide_custom_view_target_tag = 2131362447;
    public static final int group_divider = 2131362451;
    public static final int height = 2131362458;
    public static final int home = 2131362463;
    public static final int icon = 2131362469;
    public static final int icon_group = 2131362471;
    public static final int image = 2131362477;
    public static final int info = 2131362486;
    public static final int italic = 2131362492;
    /**
     * item1 to item4 are consecutive values, 2131362493 through 2131362496.
     */
    public static final int item1 = 2131362493;
    public static final int item2 = 2131362494;
    public static final int item3 = 2131362495;
    public static final int item4 = 2131362496;
    public static final int left = 2131362549;
    /**
     * line1 and line3 are consecutive values, 2131362555 and 2131362556, even though the suffix
     * skips 2. There is no line2 field.
     */
    public static final int line1 = 2131362555;
    public static final int line3 = 2131362556;
    public static final int listMode = 2131362558;
    public static final int list_item = 2131362559;
    public static final int message = 2131362635;
    public static final int multiply = 2131362724;
    public static final int none = 2131362758;
    public static final int normal = 2131362759;
    public static final int notification_background = 2131362761;
    public static final int notification_main_column = 2131362762;
    public static final int notification_main_column_container = 2131362763;
    public static final int off = 2131362765;
    public static final int on = 2131362766;
    public static final int parentPanel = 2131362781;
    public static final int progress_circular = 2131362845;
    public static final int progress_horizontal = 2131362846;
    /**
     * A blank final set to 2131362847 in the static block. Its value falls between
     * progress_horizontal (2131362846) and radio (2131362848), matching its place in name order.
     */
    public static final int quote_tweet_holder;
    public static final int radio = 2131362848;
    public static final int right = 2131362859;
    public static final int right_icon = 2131362861;
    public static final int right_side = 2131362862;
    public static final int screen = 2131362878;
    public static final int scrollIndicatorDown = 2131362880;
    public static final int scrollIndicatorUp = 2131362881;
    public static final int scrollView = 2131362882;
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
    public static final int select_dialog_listview = 2131362899;
    public static final int shortcut = 2131362907;
    public static final int spacer = 2131362936;
    public static final int special_effects_controller_view_tag = 2131362937;
    public static final int split_action_bar = 2131362943;
    public static final int src_atop = 2131362948;
    public static final int src_in = 2131362949;
    public static final int src_over = 2131362950;
    public static final int start = 2131362964;
    public static final int submenuarrow = 2131362983;
    public static final int submit_area = 2131362984;
    public static final int tabMode = 2131362990;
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
    public static final int text = 2131363051;
    public static final int text2 = 2131363052;
    public static final int textSpacerNoButtons = 2131363055;
    public static final int textSpacerNoTitle = 2131363056;
    public static final int time = 2131363074;
    public static final int title = 2131363075;
    public static final int titleDividerNoCustom = 2131363076;
    public static final int title_template = 2131363081;
    public static final int top = 2131363096;
    public static final int topPanel = 2131363097;
    /**
     * From here the tw__ fields are blank finals, except tw__author_attribution. It keeps a
     * declared value of 2131363192, between tw__aspect_ratio_media_container (2131363191) and
     * tw__current_time (2131363193). A new field in this range needs either a declared value or
     * exactly one assignment in the static block, or the class will not compile.
     */
    public static final int tw__aspect_ratio_media_container;
    public static final int tw__author_attribution = 2131363192;
    public static final int tw__current_time;
    public static final int tw__duration;
    public static final int tw__entity_index;
    public static final int tw__gif_badge;
    public static final int tw__progress;
    public static final int tw__state_control;
    public static final int tw__tweet_action_bar;
    public static final int tw__tweet_author_avatar;
    public static final int tw__tweet_author_full_name;
    public static final int tw__tweet_author_screen_name;
    public static final int tw__tweet_like_button;
    public static final int tw__tweet_media_badge;
    public static final int tw__tweet_retweeted_by;
    public static final int tw__tweet_share_button;
    public static final int tw__tweet_text;
    public static final int tw__tweet_timestamp;
    public static final int tw__twitter_logo;
    public static final int tw__video_duration;
    public static final int tw__view_pager;
    /**
     * tweet_media_view (2131363212) follows tw__view_pager (2131363211) and comes before unchecked
     * (2131363214).
     */
    public static final int tweet_media_view;
    public static final int unchecked = 2131363214;
    public static final int uniform = 2131363215;
    public static final int up = 2131363218;
    /**
     * video_control_view, video_progress_view and video_view are blank finals set to 2131363241,
     * 2131363244 and 2131363245, so the first two are not consecutive.
     */
    public static final int video_control_view;
    public static final int video_progress_view;
    public static final int video_view;
    /**
     * The three view_tree_ fields are consecutive, 2131363249 through 2131363251.
     */
    public static final int view_tree_lifecycle_owner = 2131363249;
    public static final int view_tree_saved_state_registry_owner = 2131363250;
    public static final int view_tree_view_model_store_owner = 2131363251;
    public static final int visible_removing_fragment_view_tag = 2131363253;
    /**
     * width (2131363263) and wrap_content (2131363267) close the table with its two largest
     * values.
     */
    public static final int width = 2131363263;
    public static final int wrap_content = 2131363267;

    /**
     * Runs once, when ViewIds is initialized. Reading an inlined constant such as bottom does not
     * start that, but reading a blank final such as bottom_separator does. Each blank final above
     * must be assigned here exactly once. Since each assignment is a plain literal, the order of
     * these lines changes no value.
     */
    static
    {
        // The assignments follow the declaration order of the blank finals above, which makes a
        // missing or doubled one easier to spot.
        bottom_separator = 2131362020;
        call_to_action_view = 2131362080;
        quote_tweet_holder = 2131362847;
        tw__aspect_ratio_media_container = 2131363191;
        tw__current_time = 2131363193;
        tw__duration = 2131363194;
        tw__entity_index = 2131363195;
        tw__gif_badge = 2131363196;
        tw__progress = 2131363197;
        tw__state_control = 2131363198;
        tw__tweet_action_bar = 2131363199;
        tw__tweet_author_avatar = 2131363200;
        tw__tweet_author_full_name = 2131363201;
        tw__tweet_author_screen_name = 2131363202;
        tw__tweet_like_button = 2131363203;
        tw__tweet_media_badge = 2131363204;
        tw__tweet_retweeted_by = 2131363205;
        tw__tweet_share_button = 2131363206;
        tw__tweet_text = 2131363207;
        tw__tweet_timestamp = 2131363208;
        tw__twitter_logo = 2131363209;
        tw__video_duration = 2131363210;
        tw__view_pager = 2131363211;
        tweet_media_view = 2131363212;
        video_control_view = 2131363241;
        video_progress_view = 2131363244;
        video_view = 2131363245;
    }
}
