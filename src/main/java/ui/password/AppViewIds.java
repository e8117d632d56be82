/*
 * Holds a second table of public int view ids as compile-time constants. The one exception is
 * inputView, a blank final set in the static block. Each name it shares with LibraryViewIds
 * carries the same value in both classes, for example action_bar at 2131296336 and wrap_content at
 * 2131297653, so either class gives the same number for those names. As in that class, the values
 * are distinct and rise in the character-code order of the names.
 */
package ui.password;

/**
 * View resource ids.
 */
public final class AppViewIds {

  /**
   * action0 sorts before action_bar because the digit 0 has a lower character code than the
   * underscore, which gives it 2131296335, one below action_bar.
   */
  public static final int action0 = 2131296335;

  public static final int action_bar = 2131296336;

  public static final int action_bar_activity_content = 2131296337;

  public static final int action_bar_container = 2131296338;

  public static final int action_bar_root = 2131296339;

  public static final int action_bar_spinner = 2131296340;

  public static final int action_bar_subtitle = 2131296341;

  public static final int action_bar_title = 2131296342;

  public static final int action_context_bar = 2131296345;

  public static final int action_divider = 2131296346;

  public static final int action_menu_divider = 2131296348;

  public static final int action_menu_presenter = 2131296349;

  public static final int action_mode_bar = 2131296350;

  public static final int action_mode_bar_stub = 2131296351;

  public static final int action_mode_close_button = 2131296352;

  public static final int activity_chooser_view_content = 2131296358;

  public static final int alertTitle = 2131296360;

  public static final int always = 2131296364;

  public static final int beginning = 2131296439;

  public static final int buttonPanel = 2131296481;

  public static final int cancel_action = 2131296500;

  public static final int checkbox = 2131296514;

  public static final int chronometer = 2131296519;

  public static final int collapseActionView = 2131296528;

  public static final int contentPanel = 2131296534;

  public static final int custom = 2131296543;

  public static final int customPanel = 2131296544;

  public static final int decor_content_parent = 2131296550;

  public static final int default_activity_button = 2131296551;

  public static final int disableHome = 2131296568;

  public static final int edit_query = 2131296585;

  public static final int end = 2131296597;

  public static final int end_padder = 2131296598;

  public static final int expand_activities_button = 2131296616;

  public static final int expanded_menu = 2131296619;

  public static final int home = 2131296680;

  /**
   * homeAsUp is one above home, 2131296681 against 2131296680. Nothing in this class links the two
   * beyond that order; each is its own id.
   */
  public static final int homeAsUp = 2131296681;

  public static final int icon = 2131296688;

  public static final int ifRoom = 2131296698;

  public static final int image = 2131296701;

  public static final int info = 2131296720;

  /**
   * inputView is the only blank final here: it has no initializer and gets 2131296721 in the
   * static block. So it cannot be a switch case label, and callers read it from this class at run
   * time instead of having it copied in.
   */
  public static final int inputView;

  public static final int line1 = 2131296823;

  public static final int line3 = 2131296824;

  public static final int listMode = 2131296833;

  public static final int list_item = 2131296834;

  public static final int media_actions = 2131296948;

  public static final int middle = 2131296953;

  public static final int multiply = 2131296975;

  public static final int never = 2131296978;

  public static final int none = 2131296981;

  public static final int normal = 2131296982;

  /**
   * numberPassword, textPassword, textVisiblePassword and textWebPassword are four distinct ids,
   * 2131296989, 2131297300, 2131297305 and 2131297306, so each must be matched by its own name.
   */
  public static final int numberPassword = 2131296989;

  public static final int parentPanel = 2131297011;

  public static final int progress_circular = 2131297038;

  public static final int progress_horizontal = 2131297039;

  public static final int radio = 2131297077;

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

  public static final int select_dialog_listview = 2131297210;

  public static final int shortcut = 2131297214;

  public static final int showCustom = 2131297215;

  public static final int showHome = 2131297216;

  public static final int showTitle = 2131297217;

  public static final int spacer = 2131297232;

  public static final int split_action_bar = 2131297236;

  public static final int src_atop = 2131297240;

  public static final int src_in = 2131297241;

  public static final int src_over = 2131297242;

  public static final int status_bar_latest_event_content = 2131297263;

  public static final int submit_area = 2131297268;

  public static final int tabMode = 2131297280;

  public static final int text = 2131297298;

  public static final int text2 = 2131297299;

  public static final int textPassword = 2131297300;

  public static final int textSpacerNoButtons = 2131297302;

  public static final int textVisiblePassword = 2131297305;

  public static final int textWebPassword = 2131297306;

  public static final int time = 2131297315;

  public static final int title = 2131297318;

  public static final int title_template = 2131297321;

  public static final int topPanel = 2131297330;

  public static final int up = 2131297608;

  public static final int useLogo = 2131297609;

  public static final int withText = 2131297651;

  public static final int wrap_content = 2131297653;

  static {
    // Java's definite-assignment rule requires this single assignment for the blank final;
    // removing it stops the class from compiling.
    inputView = 2131296721;
  }
}
