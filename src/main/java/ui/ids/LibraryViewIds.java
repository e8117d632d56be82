/*
 * Holds a flat table of public int view ids, one constant per name, with no methods, no mutable
 * state and no call order. Most fields are compile-time constants, so code that reads them gets
 * the number copied in when it is compiled. guideline, header_container, rv_primary and
 * rv_secondary are blank finals instead: they get their values in the static block and are read
 * from this class at run time. All values differ, and they rise in the same order as the names
 * sorted by character code, with uppercase names first.
 */
package ui.ids;

/**
 * View resource ids.
 */
public final class LibraryViewIds {

  /**
   * Uppercase letters have lower character codes than lowercase ones, so MULTI through
   * SINGLE_IRREVOCABLY come first and carry the smallest values, 2131296279 to 2131296294.
   */
  public static final int MULTI = 2131296279;

  /**
   * NONE and the lowercase none further down are two separate fields, 2131296281 and 2131296981.
   * Java names are case-sensitive, so using the wrong case still compiles and silently gives the
   * other id.
   */
  public static final int NONE = 2131296281;

  public static final int NO_DEBUG = 2131296283;

  public static final int SHOW_ALL = 2131296290;

  public static final int SHOW_PATH = 2131296291;

  public static final int SHOW_PROGRESS = 2131296292;

  public static final int SINGLE = 2131296293;

  public static final int SINGLE_IRREVOCABLY = 2131296294;

  public static final int accelerate = 2131296301;

  public static final int accessibility_action_clickable_span = 2131296302;

  /**
   * The numbered accessibility_custom_action ids follow the text order of their names, not their
   * numbers: _1 is 2131296304, the next value, 2131296305, belongs to _10, and _2 only comes after
   * _19.
   */
  public static final int accessibility_custom_action_0 = 2131296303;

  public static final int accessibility_custom_action_1 = 2131296304;

  public static final int accessibility_custom_action_10 = 2131296305;

  public static final int accessibility_custom_action_11 = 2131296306;

  public static final int accessibility_custom_action_12 = 2131296307;

  public static final int accessibility_custom_action_13 = 2131296308;

  public static final int accessibility_custom_action_14 = 2131296309;

  public static final int accessibility_custom_action_15 = 2131296310;

  public static final int accessibility_custom_action_16 = 2131296311;

  public static final int accessibility_custom_action_17 = 2131296312;

  public static final int accessibility_custom_action_18 = 2131296313;

  public static final int accessibility_custom_action_19 = 2131296314;

  /**
   * Arithmetic on these ids does not work: accessibility_custom_action_0 plus 2 gives 2131296305,
   * which is _10, while _2 is 2131296315, so each one has to be picked by name.
   */
  public static final int accessibility_custom_action_2 = 2131296315;

  public static final int accessibility_custom_action_20 = 2131296316;

  public static final int accessibility_custom_action_21 = 2131296317;

  public static final int accessibility_custom_action_22 = 2131296318;

  public static final int accessibility_custom_action_23 = 2131296319;

  public static final int accessibility_custom_action_24 = 2131296320;

  public static final int accessibility_custom_action_25 = 2131296321;

  public static final int accessibility_custom_action_26 = 2131296322;

  public static final int accessibility_custom_action_27 = 2131296323;

  public static final int accessibility_custom_action_28 = 2131296324;

  public static final int accessibility_custom_action_29 = 2131296325;

  public static final int accessibility_custom_action_3 = 2131296326;

  public static final int accessibility_custom_action_30 = 2131296327;

  public static final int accessibility_custom_action_31 = 2131296328;

  public static final int accessibility_custom_action_4 = 2131296329;

  public static final int accessibility_custom_action_5 = 2131296330;

  public static final int accessibility_custom_action_6 = 2131296331;

  public static final int accessibility_custom_action_7 = 2131296332;

  public static final int accessibility_custom_action_8 = 2131296333;

  public static final int accessibility_custom_action_9 = 2131296334;

  public static final int action_bar = 2131296336;

  public static final int action_bar_activity_content = 2131296337;

  public static final int action_bar_container = 2131296338;

  public static final int action_bar_root = 2131296339;

  public static final int action_bar_spinner = 2131296340;

  public static final int action_bar_subtitle = 2131296341;

  public static final int action_bar_title = 2131296342;

  public static final int action_container = 2131296344;

  public static final int action_context_bar = 2131296345;

  public static final int action_divider = 2131296346;

  public static final int action_image = 2131296347;

  public static final int action_menu_divider = 2131296348;

  public static final int action_menu_presenter = 2131296349;

  public static final int action_mode_bar = 2131296350;

  public static final int action_mode_bar_stub = 2131296351;

  public static final int action_mode_close_button = 2131296352;

  public static final int action_text = 2131296353;

  /**
   * Values are not contiguous: action_text is 2131296353 and the next field, actions, is
   * 2131296357, so a range between two ids can cover numbers that no field here holds.
   */
  public static final int actions = 2131296357;

  public static final int activity_chooser_view_content = 2131296358;

  public static final int add = 2131296359;

  public static final int alertTitle = 2131296360;

  public static final int aligned = 2131296362;

  public static final int animateToEnd = 2131296365;

  public static final int animateToStart = 2131296366;

  public static final int asConfigured = 2131296370;

  public static final int async = 2131296371;

  public static final int autoComplete = 2131296423;

  public static final int autoCompleteToEnd = 2131296424;

  public static final int autoCompleteToStart = 2131296425;

  public static final int baseline = 2131296437;

  public static final int blocking = 2131296443;

  public static final int bottom = 2131296446;

  public static final int bounce = 2131296458;

  public static final int buttonPanel = 2131296481;

  public static final int center = 2131296506;

  public static final int chain = 2131296509;

  public static final int checkbox = 2131296514;

  public static final int checked = 2131296517;

  public static final int chronometer = 2131296519;

  public static final int content = 2131296533;

  public static final int contentPanel = 2131296534;

  public static final int cos = 2131296541;

  public static final int custom = 2131296543;

  public static final int customPanel = 2131296544;

  public static final int decelerate = 2131296548;

  public static final int decelerateAndComplete = 2131296549;

  public static final int decor_content_parent = 2131296550;

  public static final int default_activity_button = 2131296551;

  public static final int deltaRelative = 2131296553;

  public static final int dialog_button = 2131296561;

  /**
   * The six drag ids from dragDown to dragUp take the consecutive values 2131296574 to 2131296579
   * in alphabetical order, not in any order of direction.
   */
  public static final int dragDown = 2131296574;

  public static final int dragEnd = 2131296575;

  public static final int dragLeft = 2131296576;

  public static final int dragRight = 2131296577;

  public static final int dragStart = 2131296578;

  public static final int dragUp = 2131296579;

  public static final int easeIn = 2131296582;

  public static final int easeInOut = 2131296583;

  public static final int easeOut = 2131296584;

  public static final int edit_query = 2131296585;

  public static final int end = 2131296597;

  public static final int expand_activities_button = 2131296616;

  public static final int expanded_menu = 2131296619;

  /**
   * fill_parent and match_parent are different ids here, 2131296626 and 2131296913, so one cannot
   * stand in for the other when ids are compared.
   */
  public static final int fill_parent = 2131296626;

  public static final int flip = 2131296642;

  public static final int forever = 2131296644;

  public static final int fragment_container_view_tag = 2131296646;

  public static final int gone = 2131296655;

  public static final int group_divider = 2131296662;

  /**
   * guideline is a blank final: it has no initializer and gets 2131296674 in the static block. It
   * is therefore not a constant variable, cannot be a switch case label, and reading it from
   * another class triggers initialization of this class.
   */
  public static final int guideline;

  /**
   * header_container follows the same rule as guideline. Its value, 2131296676, still falls
   * between group_divider and home in the ascending order.
   */
  public static final int header_container;

  public static final int home = 2131296680;

  public static final int honorRequest = 2131296682;

  public static final int icon = 2131296688;

  public static final int icon_group = 2131296689;

  public static final int ignore = 2131296699;

  public static final int ignoreRequest = 2131296700;

  public static final int image = 2131296701;

  public static final int info = 2131296720;

  public static final int invisible = 2131296723;

  public static final int italic = 2131296724;

  public static final int item_touch_helper_previous_elevation = 2131296726;

  public static final int jumpToEnd = 2131296796;

  public static final int jumpToStart = 2131296797;

  public static final int layout = 2131296802;

  public static final int layout_group = 2131296807;

  public static final int left = 2131296814;

  public static final int level_2 = 2131296818;

  public static final int level_2_content = 2131296819;

  public static final int level_2_item = 2131296820;

  public static final int level_2_title = 2131296821;

  public static final int line1 = 2131296823;

  public static final int line3 = 2131296824;

  public static final int linear = 2131296830;

  public static final int linkage = 2131296831;

  public static final int linkage_layout = 2131296832;

  public static final int listMode = 2131296833;

  public static final int list_item = 2131296834;

  public static final int match_parent = 2131296913;

  public static final int message = 2131296952;

  public static final int middle = 2131296953;

  public static final int motion_base = 2131296968;

  public static final int multiply = 2131296975;

  /**
   * none is the lowercase counterpart of NONE but holds a different value; mixing the two up
   * compiles without complaint.
   */
  public static final int none = 2131296981;

  public static final int normal = 2131296982;

  public static final int notification_background = 2131296984;

  public static final int notification_main_column = 2131296985;

  public static final int notification_main_column_container = 2131296986;

  public static final int off = 2131296990;

  public static final int on = 2131296991;

  public static final int packed = 2131297003;

  public static final int parent = 2131297010;

  public static final int parentPanel = 2131297011;

  public static final int parentRelative = 2131297012;

  public static final int path = 2131297015;

  public static final int pathRelative = 2131297016;

  public static final int percent = 2131297018;

  public static final int position = 2131297033;

  public static final int postLayout = 2131297034;

  public static final int progress_circular = 2131297038;

  public static final int progress_horizontal = 2131297039;

  public static final int radio = 2131297077;

  public static final int rectangles = 2131297083;

  public static final int reverseSawtooth = 2131297086;

  public static final int right = 2131297087;

  public static final int right_icon = 2131297089;

  public static final int right_side = 2131297090;

  public static final int sawtooth = 2131297182;

  public static final int screen = 2131297185;

  public static final int scrollIndicatorDown = 2131297187;

  public static final int scrollIndicatorUp = 2131297188;

  public static final int scrollView = 2131297189;

  public static final int search_badge = 2131297193;

  public static final int search_bar = 2131297194;

  public static final int search_button = 2131297195;

  public static final int search_close_btn = 2131297196;

  public static final int search_edit_frame = 2131297197;

  public static final int search_go_btn = 2131297198;

  public static final int search_mag_icon = 2131297200;

  public static final int search_plate = 2131297201;

  public static final int search_src_text = 2131297202;

  public static final int search_voice_btn = 2131297204;

  public static final int secondary_footer = 2131297206;

  public static final int secondary_header = 2131297207;

  public static final int select_dialog_listview = 2131297210;

  public static final int shortcut = 2131297214;

  public static final int sin = 2131297220;

  public static final int spacer = 2131297232;

  public static final int special_effects_controller_view_tag = 2131297233;

  public static final int spline = 2131297235;

  public static final int split_action_bar = 2131297236;

  public static final int spread = 2131297237;

  public static final int spread_inside = 2131297238;

  public static final int square = 2131297239;

  public static final int src_atop = 2131297240;

  public static final int src_in = 2131297241;

  public static final int src_over = 2131297242;

  public static final int standard = 2131297253;

  public static final int start = 2131297255;

  public static final int startHorizontal = 2131297256;

  public static final int startVertical = 2131297257;

  public static final int staticLayout = 2131297261;

  public static final int staticPostLayout = 2131297262;

  public static final int stop = 2131297264;

  public static final int submenuarrow = 2131297267;

  public static final int submit_area = 2131297268;

  public static final int tabMode = 2131297280;

  public static final int tag_accessibility_actions = 2131297281;

  public static final int tag_accessibility_clickable_spans = 2131297282;

  public static final int tag_accessibility_heading = 2131297283;

  public static final int tag_accessibility_pane_title = 2131297284;

  public static final int tag_key_data = 2131297285;

  public static final int tag_key_position = 2131297286;

  public static final int tag_on_apply_window_listener = 2131297287;

  public static final int tag_on_receive_content_listener = 2131297288;

  public static final int tag_on_receive_content_mime_types = 2131297289;

  public static final int tag_screen_reader_focusable = 2131297290;

  public static final int tag_state_description = 2131297291;

  public static final int tag_transition_group = 2131297292;

  public static final int tag_unhandled_key_event_manager = 2131297293;

  public static final int tag_unhandled_key_listeners = 2131297294;

  public static final int tag_window_insets_animation_callback = 2131297295;

  public static final int text = 2131297298;

  public static final int text2 = 2131297299;

  public static final int textSpacerNoButtons = 2131297302;

  public static final int textSpacerNoTitle = 2131297303;

  public static final int time = 2131297315;

  public static final int title = 2131297318;

  public static final int titleDividerNoCustom = 2131297320;

  public static final int title_template = 2131297321;

  public static final int top = 2131297329;

  public static final int topPanel = 2131297330;

  public static final int triangle = 2131297341;

  public static final int tv_group = 2131297453;

  public static final int tv_secondary_footer = 2131297540;

  public static final int unchecked = 2131297605;

  public static final int uniform = 2131297606;

  public static final int up = 2131297608;

  /**
   * The three view_tree ids take the consecutive values 2131297636 to 2131297638 in name order.
   */
  public static final int view_tree_lifecycle_owner = 2131297636;

  public static final int view_tree_saved_state_registry_owner = 2131297637;

  public static final int view_tree_view_model_store_owner = 2131297638;

  public static final int visible = 2131297641;

  public static final int visible_removing_fragment_view_tag = 2131297642;

  public static final int wrap = 2131297652;

  public static final int wrap_content = 2131297653;

  /**
   * rv_primary is declared here, out of name order, but its value 2131297163 places it between
   * right_side and sawtooth. Like guideline, it is a blank final set in the static block.
   */
  public static final int rv_primary;

  /**
   * rv_secondary, 2131297166, is the last of the four blank finals. Java requires each of them to
   * be assigned exactly once in the static block, or the class does not compile.
   */
  public static final int rv_secondary;

  static {
    // The static block runs once, when the class is initialized, and is the only place the four
    // blank finals get values. Giving one of them an initializer on its declaration instead would
    // make it a constant that callers copy in at compile time, like the other fields.
    guideline = 2131296674;
    header_container = 2131296676;
    rv_primary = 2131297163;
    rv_secondary = 2131297166;
  }
}
