/*
 * Gives names to 591 integer identifiers so that other code can refer to each one by name instead
 * of by its literal value. The class has no methods and holds no state beyond these public static
 * final int fields, so no call order is required and callers read the fields directly. Each field
 * is a constant expression, so javac copies its value into every class that uses it. Changing a
 * value here therefore reaches those classes only after they are recompiled as well.
 */
package app.di.legal;

/**
 * Declared final so no subclass can add or shadow fields. Every member is static, so callers write
 * ViewIds.NAME and never need an instance. Values run from 2131361792 (ADD) to 2131363274
 * (zero_corner_chip), a span of 1483 integers of which 591 are used. A table indexed by value
 * minus 2131361792 would need 1483 slots, with most of them left empty.
 */
public final class ViewIds {
   /**
    * ADD is the smallest value here, and every value is positive and at least 2131361792. Markers
    * such as 0 or -1 therefore never collide with a real constant. Upper-case names are separate
    * fields from their lower-case twins because Java names are case-sensitive: ADD is 2131361792
    * while add is 2131361929. Typing one for the other compiles without error and yields a
    * different id.
    */
   public static final int ADD = 2131361792;
   /**
    * Values are not consecutive. ADD is 2131361792 and BOTTOM_END is 2131361794, and no field here
    * has 2131361793. Code must not step through an integer range and assume that each number in it
    * belongs to this class.
    */
   public static final int BOTTOM_END = 2131361794;
   public static final int BOTTOM_START = 2131361795;
   public static final int MULTIPLY = 2131361799;
   public static final int NO_DEBUG = 2131361800;
   public static final int SCREEN = 2131361801;
   public static final int SHOW_ALL = 2131361803;
   public static final int SHOW_PATH = 2131361804;
   public static final int SHOW_PROGRESS = 2131361805;
   public static final int SRC_ATOP = 2131361806;
   public static final int SRC_IN = 2131361807;
   public static final int SRC_OVER = 2131361808;
   public static final int TOP_END = 2131361810;
   public static final int TOP_START = 2131361811;
   public static final int accelerate = 2131361814;
   public static final int accessibility_action_clickable_span = 2131361815;
   /**
    * The numbered fields are listed in text order (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to
    * 9), and their values follow that listing, not the numeric suffix. For example, _0 is
    * 2131361816 and _1 is 2131361817, but _2 is 2131361828, twelve higher. The id for index n
    * cannot be computed as _0 plus n, so read the named field.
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
   /**
    * Because _2 follows _19 in the listing, its value 2131361828 is one above _19 (2131361827)
    * rather than one above _1. This is a concrete case where suffix arithmetic gives the wrong
    * field.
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
    * The same break appears here: _3 is 2131361839, directly after _29 at 2131361838. _30 and _31
    * then take 2131361840 and 2131361841 before _4.
    */
   public static final int accessibility_custom_action_3 = 2131361839;
   public static final int accessibility_custom_action_30 = 2131361840;
   public static final int accessibility_custom_action_31 = 2131361841;
   /**
    * From _4 to _9 the values run 2131361842 to 2131361847 without a gap. Only inside this stretch
    * does _4 plus (n minus 4) give the right value, for example _7 = 2131361842 + 3 = 2131361845.
    * The pattern does not extend past _9 or below _4.
    */
   public static final int accessibility_custom_action_4 = 2131361842;
   public static final int accessibility_custom_action_5 = 2131361843;
   public static final int accessibility_custom_action_6 = 2131361844;
   public static final int accessibility_custom_action_7 = 2131361845;
   public static final int accessibility_custom_action_8 = 2131361846;
   public static final int accessibility_custom_action_9 = 2131361847;
   /**
    * These three take consecutive values from 2131361849 to 2131361851. Being constant ints, they
    * can label cases of a single switch. The compiler rejects such a switch if two labels share a
    * value, which catches any later edit that makes two of them equal.
    */
   public static final int actionDown = 2131361849;
   public static final int actionDownUp = 2131361850;
   public static final int actionUp = 2131361851;
   /**
    * A gap follows this group: action_account_to_terms_policy is 2131361855 and action_bar is
    * 2131361857, with nothing here at 2131361856. Order by value and order by name agree in this
    * stretch, but that agreement alone does not make the numbers predictable.
    */
   public static final int action_account_to_developer_options = 2131361852;
   public static final int action_account_to_feedback = 2131361853;
   public static final int action_account_to_profile = 2131361854;
   public static final int action_account_to_terms_policy = 2131361855;
   /**
    * The action_bar fields sort before action_container because "_b" comes before "_c" in
    * character order. Their values rise from 2131361857 to 2131361863 in the same order, again
    * with gaps such as 2131361864 left unused.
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
   public static final int action_devOptionsFragment_to_dbHealthFragment = 2131361868;
   public static final int action_devOptionsFragment_to_remoteConfigFragment = 2131361869;
   public static final int action_divider = 2131361870;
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
   public static final int activity_developer_AppBarLayout = 2131361897;
   public static final int activity_developer_Toolbar = 2131361898;
   public static final int activity_terms_policy_Toolbar = 2131361919;
   public static final int activity_terms_policy_WebView = 2131361920;
   public static final int activity_terms_policy_progressBar = 2131361921;
   /**
    * The lower-case add is 2131361929, 137 above ADD at 2131361792. A lookup that lower-cases
    * names before matching would send both to one key and lose one of the two ids.
    */
   public static final int add = 2131361929;
   public static final int alertTitle = 2131361932;
   public static final int aligned = 2131361933;
   public static final int allStates = 2131361935;
   public static final int animateToEnd = 2131361939;
   public static final int animateToStart = 2131361940;
   /**
    * antiClockwise (2131361941) and counterclockwise (2131362227) are separate constants with
    * different values. An equality check treats them as unrelated, whatever their names suggest.
    */
   public static final int antiClockwise = 2131361941;
   public static final int anticipate = 2131361942;
   public static final int appbar = 2131361944;
   public static final int arc = 2131361945;
   public static final int asConfigured = 2131361981;
   public static final int async = 2131361982;
   public static final int auto = 2131361992;
   public static final int autoComplete = 2131361993;
   public static final int autoCompleteToEnd = 2131361994;
   public static final int autoCompleteToStart = 2131361995;
   public static final int automatic = 2131361996;
   public static final int barrier = 2131362004;
   public static final int baseline = 2131362007;
   public static final int bestChoice = 2131362010;
   public static final int blocking = 2131362011;
   public static final int bold = 2131362014;
   public static final int bottom = 2131362019;
   public static final int bounce = 2131362022;
   public static final int browser_actions_header_text = 2131362027;
   public static final int browser_actions_menu_item_icon = 2131362028;
   public static final int browser_actions_menu_item_text = 2131362029;
   public static final int browser_actions_menu_items = 2131362030;
   public static final int browser_actions_menu_view = 2131362031;
   /**
    * The fields beginning with btn are spread between 2131362041 and 2131362068 with gaps. For
    * example, btnSsoMoreInfo is 2131362058 and btnTermsAndConditions is 2131362061. Their values
    * carry no grouping beyond name order.
    */
   public static final int btnAlreadyVerified = 2131362041;
   public static final int btnArticleDetailTag = 2131362042;
   public static final int btnContactUs = 2131362044;
   public static final int btnDarkMode = 2131362045;
   public static final int btnDevOptions = 2131362046;
   public static final int btnFeedbackApp = 2131362047;
   public static final int btnFeedbackCommenting = 2131362048;
   public static final int btnFeedbackCommentingRules = 2131362049;
   public static final int btnFeedbackEditorial = 2131362050;
   public static final int btnLoginOrRegister = 2131362051;
   public static final int btnLogout = 2131362052;
   public static final int btnMyDetails = 2131362053;
   public static final int btnMyPrivacy = 2131362054;
   public static final int btnNotifications = 2131362055;
   public static final int btnPrivacyPolicy = 2131362056;
   public static final int btnShare = 2131362057;
   public static final int btnSsoMoreInfo = 2131362058;
   public static final int btnTermsAndConditions = 2131362061;
   public static final int btnVersion = 2131362068;
   public static final int buttonPanel = 2131362071;
   public static final int button_refresh = 2131362077;
   public static final int callMeasure = 2131362079;
   public static final int cancel_button = 2131362082;
   public static final int carryVelocity = 2131362083;
   /**
    * center is 2131362106, 23 above carryVelocity at 2131362083. Jumps like this show that the
    * distance between two ids in this list says nothing about how related the names are.
    */
   public static final int center = 2131362106;
   public static final int chain = 2131362129;
   public static final int chain2 = 2131362130;
   public static final int checkbox = 2131362137;
   public static final int checked = 2131362138;
   /**
    * chip1 to chip3 take 2131362140 to 2131362142, directly after chip at 2131362139. Deriving
    * chipN as chip plus N happens to work for these three values only. That pattern is not a rule
    * of this class, and such code breaks if a value changes.
    */
   public static final int chip = 2131362139;
   public static final int chip1 = 2131362140;
   public static final int chip2 = 2131362141;
   public static final int chip3 = 2131362142;
   public static final int chip_group = 2131362143;
   public static final int chronometer = 2131362144;
   public static final int circle_center = 2131362145;
   public static final int clear_text = 2131362151;
   /**
    * clockwise is 2131362154 and closest is 2131362155. Adjacent values reflect adjacent names
    * only, not related meaning.
    */
   public static final int clockwise = 2131362154;
   public static final int closest = 2131362155;
   public static final int compress = 2131362178;
   public static final int confirm_button = 2131362179;
   public static final int constraint = 2131362182;
   public static final int container = 2131362183;
   public static final int content = 2131362197;
   public static final int contentPanel = 2131362198;
   public static final int contiguous = 2131362199;
   public static final int continuousVelocity = 2131362200;
   public static final int coordinator = 2131362224;
   public static final int cos = 2131362226;
   public static final int counterclockwise = 2131362227;
   public static final int cpiGeneralError = 2131362228;
   public static final int currentState = 2131362229;
   public static final int custom = 2131362230;
   public static final int customPanel = 2131362231;
   public static final int cut = 2131362232;
   public static final int date_picker_actions = 2131362234;
   public static final int dbHealthFragment = 2131362235;
   public static final int db_health_row_title_TextView = 2131362236;
   public static final int db_health_row_value_TextView = 2131362237;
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
   public static final int devOptionsFragment = 2131362249;
   public static final int developerOptionsActivity = 2131362250;
   public static final int devoptions = 2131362252;
   public static final int dialog_button = 2131362253;
   public static final int disjoint = 2131362277;
   public static final int divFirstDivider = 2131362281;
   /**
    * The eight drag fields fill the block from 2131362283 to 2131362290 in name order, so
    * neighbours are not opposites. For example, adding one to dragLeft (2131362287) gives
    * dragRight (2131362288), but adding one to dragRight gives dragStart (2131362289). Arithmetic
    * that assumes opposite directions sit next to each other therefore picks the wrong field.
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
   /**
    * easeIn, easeInOut and easeOut are 2131362293, 2131362294 and 2131362295. easeInOut sits
    * between the other two only because of name order.
    */
   public static final int easeIn = 2131362293;
   public static final int easeInOut = 2131362294;
   public static final int easeOut = 2131362295;
   /**
    * east is 2131362296. The other compass fields are north at 2131362760, south at 2131362931 and
    * west at 2131363260. They do not form a block, so no offset from one reaches another.
    */
   public static final int east = 2131362296;
   public static final int edit_query = 2131362297;
   public static final int elastic = 2131362299;
   public static final int emailVerificationSuccessFragment = 2131362300;
   public static final int end = 2131362301;
   public static final int endToStart = 2131362302;
   public static final int expand_activities_button = 2131362364;
   public static final int expanded_menu = 2131362366;
   public static final int fade = 2131362369;
   public static final int fcvDeveloperOptionsFragment = 2131362371;
   public static final int fcvFeedbackFragment = 2131362372;
   public static final int fcvProfileFragment = 2131362373;
   public static final int fcvTermsPolicyFragment = 2131362374;
   public static final int feedbackActivity = 2131362376;
   public static final int feedback_app = 2131362377;
   public static final int feedback_commenting = 2131362378;
   public static final int feedback_editorial = 2131362379;
   public static final int fill = 2131362381;
   public static final int filled = 2131362384;
   public static final int fixed = 2131362388;
   public static final int flSsoAccountContainer = 2131362393;
   public static final int flip = 2131362397;
   public static final int floating = 2131362398;
   public static final int forever = 2131362410;
   public static final int fragment_container_view_tag = 2131362414;
   public static final int fragment_db_health_clean_db = 2131362415;
   public static final int fragment_db_health_recycler_view = 2131362416;
   public static final int fragment_db_health_refresh = 2131362417;
   public static final int fragment_db_health_share = 2131362418;
   public static final int fragment_developer_add_FloatingActionButton = 2131362419;
   public static final int fragment_developer_content_CoordinatorLayout = 2131362420;
   public static final int fragment_developer_db_health = 2131362421;
   public static final int fragment_developer_history_RecyclerView = 2131362422;
   public static final int fragment_developer_remote_configs = 2131362423;
   public static final int fragment_developer_share_channel_id = 2131362424;
   public static final int fragment_remote_config_widget = 2131362425;
   public static final int frost = 2131362427;
   public static final int general_error_bottom_guideline = 2131362433;
   public static final int general_error_description = 2131362434;
   public static final int general_error_image = 2131362435;
   public static final int general_error_left_guideline = 2131362436;
   public static final int general_error_mid_guideline = 2131362437;
   public static final int general_error_right_guideline = 2131362438;
   public static final int general_error_title = 2131362439;
   public static final int ghost_view = 2131362445;
   public static final int ghost_view_holder = 2131362446;
   public static final int glide_custom_view_target_tag = 2131362447;
   /**
    * gone is 2131362448, invisible 2131362490 and visible 2131363252. Comparing these ids with <
    * or > only reflects alphabetical position.
    */
   public static final int gone = 2131362448;
   public static final int group_divider = 2131362451;
   public static final int guideline = 2131362454;
   public static final int hardware = 2131362456;
   public static final int header_title = 2131362457;
   public static final int history_item_remove_Button = 2131362460;
   public static final int history_item_url_TextView = 2131362461;
   public static final int history_item_url_title_TextView = 2131362462;
   public static final int home = 2131362463;
   public static final int honorRequest = 2131362465;
   public static final int horizontal_only = 2131362467;
   public static final int icon = 2131362469;
   public static final int icon_frame = 2131362470;
   public static final int icon_group = 2131362471;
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
    * item1 to item4 are consecutive, 2131362493 to 2131362496. The same warning applies as for the
    * chip fields: read each by name.
    */
   public static final int item1 = 2131362493;
   public static final int item2 = 2131362494;
   public static final int item3 = 2131362495;
   public static final int item4 = 2131362496;
   public static final int item_touch_helper_previous_elevation = 2131362497;
   public static final int ivNotVerifiedIcon = 2131362505;
   public static final int ivSsoAvatar = 2131362507;
   public static final int jumpToEnd = 2131362515;
   public static final int jumpToStart = 2131362516;
   public static final int labeled = 2131362521;
   public static final int layout = 2131362526;
   public static final int lblTwoLineViewFirstLine = 2131362546;
   public static final int lblTwoLineViewSecondLine = 2131362547;
   public static final int left = 2131362549;
   public static final int leftToRight = 2131362550;
   /**
    * line1 is 2131362555 and line3 is 2131362556. They are adjacent even though their suffixes
    * differ by two, so a suffix cannot be turned into an offset.
    */
   public static final int line1 = 2131362555;
   public static final int line3 = 2131362556;
   public static final int linear = 2131362557;
   public static final int listMode = 2131362558;
   public static final int list_item = 2131362559;
   public static final int llAccountsView = 2131362563;
   public static final int llExtras = 2131362565;
   public static final int llItems = 2131362566;
   public static final int llMyAccountExtras = 2131362569;
   public static final int llMyAccountPreferences = 2131362570;
   public static final int llMyAccountUserOptions = 2131362571;
   public static final int lottie_layer_name = 2131362588;
   public static final int main = 2131362590;
   public static final int masked = 2131362592;
   public static final int match_constraint = 2131362593;
   public static final int match_parent = 2131362594;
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
    * Between mpu_ad_title (2131362647) and mtrl_anchor_parent (2131362701), 53 values go unused.
    * Gaps of this size are a further reason not to index an array by position in this list.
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
    * multiply (2131362724) and MULTIPLY (2131361799) are distinct fields that differ only by case.
    */
   public static final int multiply = 2131362724;
   public static final int myAccountFragment = 2131362725;
   public static final int myaccount_root = 2131362726;
   public static final int nav_controller_view_tag = 2131362728;
   public static final int nav_host_fragment_container = 2131362729;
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
   public static final int neverCompleteToEnd = 2131362742;
   public static final int neverCompleteToStart = 2131362743;
   /**
    * The listing order breaks here. no_connection_view is 2131362757 but comes before noState at
    * 2131362756, while in character order "noS" sorts before "no_". The listing therefore matches
    * neither name order nor value order at this point. Sort by the key you need before running a
    * binary search over these fields.
    */
   public static final int no_connection_view = 2131362757;
   public static final int noState = 2131362756;
   public static final int none = 2131362758;
   public static final int normal = 2131362759;
   /**
    * north (2131362760) and the three other compass fields are unrelated by value. Turning one
    * direction into another needs explicit mapping, not arithmetic.
    */
   public static final int north = 2131362760;
   public static final int notification_background = 2131362761;
   public static final int notification_main_column = 2131362762;
   public static final int notification_main_column_container = 2131362763;
   /**
    * off is 2131362765 and on is 2131362766. Neither is 0 or 1, so they cannot stand in for
    * boolean or 0/1 values, and comparing them with such values always fails.
    */
   public static final int off = 2131362765;
   public static final int on = 2131362766;
   public static final int outline = 2131362770;
   public static final int outward = 2131362771;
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
   public static final int pbMyPrivacy = 2131362789;
   public static final int percent = 2131362791;
   public static final int pin = 2131362793;
   /**
    * Between pin (2131362793) and position (2131362837), 43 values go unused. Any code that
    * iterates over a value range would visit them all and find no field.
    */
   public static final int position = 2131362837;
   public static final int postLayout = 2131362838;
   public static final int preferences_detail = 2131362839;
   public static final int preferences_header = 2131362840;
   public static final int preferences_sliding_pane_layout = 2131362841;
   public static final int profileActivity = 2131362842;
   public static final int progress_circular = 2131362845;
   public static final int progress_horizontal = 2131362846;
   public static final int radio = 2131362848;
   public static final int rectangles = 2131362852;
   public static final int recycler_view = 2131362853;
   public static final int remoteConfigFragment = 2131362855;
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
   /**
    * screen (2131362878) is separate from SCREEN (2131361801), 1077 apart. A case-insensitive
    * lookup would merge them.
    */
   public static final int screen = 2131362878;
   public static final int scrollIndicatorDown = 2131362880;
   public static final int scrollIndicatorUp = 2131362881;
   public static final int scrollView = 2131362882;
   public static final int scrollable = 2131362883;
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
   public static final int seekbar = 2131362897;
   public static final int seekbar_value = 2131362898;
   public static final int select_dialog_listview = 2131362899;
   public static final int selected = 2131362900;
   public static final int selection_type = 2131362901;
   public static final int serif = 2131362903;
   /**
    * sharedValueSet and sharedValueUnset are 2131362905 and 2131362906. They are distinct ints,
    * and neither is a negation of the other.
    */
   public static final int sharedValueSet = 2131362905;
   public static final int sharedValueUnset = 2131362906;
   public static final int shortcut = 2131362907;
   public static final int sin = 2131362915;
   public static final int single_article = 2131362917;
   public static final int skipped = 2131362920;
   public static final int slide = 2131362921;
   public static final int sliding_pane_detail_container = 2131362922;
   public static final int sliding_pane_layout = 2131362923;
   public static final int snackbar_action = 2131362925;
   public static final int snackbar_text = 2131362926;
   public static final int software = 2131362930;
   public static final int south = 2131362931;
   public static final int space = 2131362932;
   public static final int spacer = 2131362936;
   public static final int special_effects_controller_view_tag = 2131362937;
   public static final int spinner = 2131362939;
   public static final int splashscreen_icon_view = 2131362941;
   public static final int spline = 2131362942;
   public static final int split_action_bar = 2131362943;
   public static final int spread = 2131362944;
   public static final int spread_inside = 2131362945;
   public static final int spring = 2131362946;
   public static final int square = 2131362947;
   /**
    * src_atop, src_in and src_over (2131362948 to 2131362950) are separate from SRC_ATOP, SRC_IN
    * and SRC_OVER (2131361806 to 2131361808). The same three names in two cases give six distinct
    * ids, so a map keyed by lower-cased name would keep only three of them.
    */
   public static final int src_atop = 2131362948;
   public static final int src_in = 2131362949;
   public static final int src_over = 2131362950;
   public static final int standard = 2131362963;
   public static final int start = 2131362964;
   public static final int startHorizontal = 2131362965;
   public static final int startToEnd = 2131362966;
   public static final int startVertical = 2131362967;
   public static final int staticLayout = 2131362970;
   public static final int staticPostLayout = 2131362971;
   public static final int stop = 2131362974;
   public static final int stretch = 2131362975;
   public static final int submenuarrow = 2131362983;
   public static final int submit_area = 2131362984;
   public static final int switchNotifications = 2131362988;
   public static final int switchWidget = 2131362989;
   public static final int tabMode = 2131362990;
   /**
    * The fields starting with tag_ run without a gap from 2131362996 to 2131363008, thirteen
    * values for thirteen fields. Inserting or removing one would shift only what a rebuild of this
    * class assigns, and nothing here enforces the block.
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
   public static final int tbFeedback = 2131363009;
   /**
    * Between tbFeedback (2131363009) and termsPolicyActivity (2131363046), 36 values go unused.
    */
   public static final int termsPolicyActivity = 2131363046;
   public static final int test_checkbox_android_button_tint = 2131363047;
   public static final int test_checkbox_app_button_tint = 2131363048;
   public static final int test_radiobutton_android_button_tint = 2131363049;
   public static final int test_radiobutton_app_button_tint = 2131363050;
   /**
    * text and text2 are 2131363051 and 2131363052. There is no text1, so code that builds a
    * numbered name from a counter starting at 1 would not find a matching field.
    */
   public static final int text = 2131363051;
   public static final int text2 = 2131363052;
   public static final int textSpacerNoButtons = 2131363055;
   public static final int textSpacerNoTitle = 2131363056;
   public static final int text_input_end_icon = 2131363061;
   public static final int text_input_error_icon = 2131363062;
   public static final int text_input_start_icon = 2131363063;
   public static final int textinput_counter = 2131363066;
   public static final int textinput_error = 2131363067;
   public static final int textinput_helper_text = 2131363068;
   public static final int textinput_placeholder = 2131363069;
   public static final int textinput_prefix_text = 2131363070;
   public static final int textinput_suffix_text = 2131363071;
   public static final int time = 2131363074;
   public static final int title = 2131363075;
   public static final int titleDividerNoCustom = 2131363076;
   public static final int title_search_EditText = 2131363079;
   public static final int title_search_TextView = 2131363080;
   public static final int title_template = 2131363081;
   public static final int tlbMyAccount = 2131363087;
   public static final int top = 2131363096;
   public static final int topPanel = 2131363097;
   public static final int topic_details = 2131363100;
   public static final int touch_outside = 2131363103;
   public static final int transition_current_scene = 2131363106;
   public static final int transition_layout_save = 2131363107;
   public static final int transition_position = 2131363108;
   public static final int transition_scene_layoutid_cache = 2131363109;
   public static final int transition_transform = 2131363110;
   public static final int triangle = 2131363111;
   /**
    * The 21 fields from here through the username field share one prefix and run without a gap
    * from 2131363137 to 2131363157, in name order. Like every other field, each is used by name.
    */
   public static final int trinity_mirror_profile_accounts = 2131363137;
   public static final int trinity_mirror_profile_appbar = 2131363138;
   public static final int trinity_mirror_profile_avatar = 2131363139;
   public static final int trinity_mirror_profile_avatar_container = 2131363140;
   public static final int trinity_mirror_profile_button_email_us = 2131363141;
   public static final int trinity_mirror_profile_button_reset = 2131363142;
   public static final int trinity_mirror_profile_collapsing_toolbar = 2131363143;
   public static final int trinity_mirror_profile_content = 2131363144;
   public static final int trinity_mirror_profile_default_avatar = 2131363145;
   public static final int trinity_mirror_profile_email = 2131363146;
   public static final int trinity_mirror_profile_field_desc = 2131363147;
   public static final int trinity_mirror_profile_field_icon = 2131363148;
   public static final int trinity_mirror_profile_field_value = 2131363149;
   public static final int trinity_mirror_profile_first_name = 2131363150;
   public static final int trinity_mirror_profile_last_name = 2131363151;
   public static final int trinity_mirror_profile_main_content = 2131363152;
   public static final int trinity_mirror_profile_nested_scroll_view = 2131363153;
   public static final int trinity_mirror_profile_password = 2131363154;
   public static final int trinity_mirror_profile_space = 2131363155;
   public static final int trinity_mirror_profile_toolbar = 2131363156;
   public static final int trinity_mirror_profile_username = 2131363157;
   public static final int tvApiEndpoint = 2131363169;
   public static final int tvFeedbackText = 2131363170;
   public static final int tvSsoEmail = 2131363172;
   public static final int tvSsoLabel = 2131363173;
   public static final int tvSsoNotVerifiedLabel = 2131363174;
   public static final int tvSsoUser = 2131363175;
   public static final int tvVersion = 2131363182;
   public static final int unchecked = 2131363214;
   public static final int uniform = 2131363215;
   public static final int unlabeled = 2131363217;
   public static final int up = 2131363218;
   /**
    * updatePasswordFragment (2131363219) and updatepassword (2131363220) differ in case and
    * spelling and are separate fields with adjacent values. Code matching names loosely could
    * confuse the two.
    */
   public static final int updatePasswordFragment = 2131363219;
   public static final int updatepassword = 2131363220;
   public static final int url_search_EditText = 2131363221;
   public static final int url_search_TextView = 2131363222;
   public static final int vertical_only = 2131363236;
   public static final int view_offset_helper = 2131363247;
   public static final int view_transition = 2131363248;
   public static final int view_tree_lifecycle_owner = 2131363249;
   public static final int view_tree_saved_state_registry_owner = 2131363250;
   public static final int view_tree_view_model_store_owner = 2131363251;
   /**
    * visible is 2131363252, far from invisible at 2131362490. This again shows that related names
    * do not imply close values.
    */
   public static final int visible = 2131363252;
   public static final int visible_removing_fragment_view_tag = 2131363253;
   public static final int west = 2131363260;
   public static final int withinBounds = 2131363265;
   public static final int wrap = 2131363266;
   public static final int wrap_content = 2131363267;
   public static final int wrap_content_constrained = 2131363268;
   public static final int x_left = 2131363270;
   public static final int x_right = 2131363271;
   /**
    * This is the largest value here, 2131363274. Integer.MAX_VALUE is 2147483647, so adding any
    * offset above 16120373 to this id overflows to a negative int. That matters to code that packs
    * these ids together with other numbers by addition.
    */
   public static final int zero_corner_chip = 2131363274;
}
