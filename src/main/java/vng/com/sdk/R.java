package vng.com.sdk;

public final class R {
  private R() {}

  public static final class anim {
    public static final int sdk_fade_in = 2130772012;

    public static final int sdk_fade_out = 2130772013;

    public static final int sdk_slide_in_left = 2130772014;

    public static final int sdk_slide_in_right = 2130772015;

    public static final int sdk_slide_out_left = 2130772016;

    public static final int sdk_slide_out_right = 2130772017;

    private anim() {}
  }

  public static final class array {
    public static final int countries_array = 2130903040;

    private array() {}
  }

  public static final class attr {
    public static final int dotRadius = 2130968981;

    public static final int dotSpacing = 2130968982;

    public static final int endColor = 2130969013;

    public static final int numDots = 2130969451;

    public static final int sdk_background_default = 2130969537;

    public static final int sdk_background_filled = 2130969538;

    public static final int sdk_background_focused = 2130969539;

    public static final int sdk_background_mode = 2130969540;

    public static final int startColor = 2130969601;

    private attr() {}
  }

  public static final class color {
    public static final int colorNotification = 2131099701;

    public static final int sdk_app_inbox_tab_layout_selector = 2131100452;

    public static final int sdk_apple_button_text_color = 2131100453;

    public static final int sdk_bg_apple = 2131100454;

    public static final int sdk_black = 2131100455;

    public static final int sdk_black_25_background = 2131100456;

    public static final int sdk_black_70_background = 2131100457;

    public static final int sdk_black_background = 2131100458;

    public static final int sdk_button_agree_pressed = 2131100459;

    public static final int sdk_button_agree_unpressed = 2131100460;

    public static final int sdk_button_ciam_pressed = 2131100461;

    public static final int sdk_button_ciam_unpressed = 2131100462;

    public static final int sdk_button_email_pressed = 2131100463;

    public static final int sdk_button_email_unpressed = 2131100464;

    public static final int sdk_button_google_pressed = 2131100465;

    public static final int sdk_button_google_unpressed = 2131100466;

    public static final int sdk_button_primary_background = 2131100467;

    public static final int sdk_button_primary_background_disable = 2131100468;

    public static final int sdk_button_primary_background_pressed = 2131100469;

    public static final int sdk_button_primary_text_color = 2131100470;

    public static final int sdk_button_primary_text_color_disable = 2131100471;

    public static final int sdk_button_secondary_background = 2131100472;

    public static final int sdk_button_secondary_background_disable = 2131100473;

    public static final int sdk_button_secondary_background_pressed = 2131100474;

    public static final int sdk_button_secondary_text_color = 2131100475;

    public static final int sdk_button_secondary_text_color_disable = 2131100476;

    public static final int sdk_button_support_pressed = 2131100477;

    public static final int sdk_button_support_unpressed = 2131100478;

    public static final int sdk_button_tertiary_text_color = 2131100479;

    public static final int sdk_button_tertiary_text_color_disable = 2131100480;

    public static final int sdk_button_zalo_pressed = 2131100481;

    public static final int sdk_button_zalo_unpressed = 2131100482;

    public static final int sdk_dialog_button = 2131100483;

    public static final int sdk_dialog_line = 2131100484;

    public static final int sdk_edittext_background = 2131100485;

    public static final int sdk_edittext_border_default = 2131100486;

    public static final int sdk_edittext_border_filled = 2131100487;

    public static final int sdk_edittext_border_focused = 2131100488;

    public static final int sdk_edittext_cursor = 2131100489;

    public static final int sdk_edittext_text_color = 2131100490;

    public static final int sdk_edittext_text_color_hint = 2131100491;

    public static final int sdk_facebook_button_pressed = 2131100492;

    public static final int sdk_facebook_button_text_color = 2131100493;

    public static final int sdk_facebook_button_unpressed = 2131100494;

    public static final int sdk_ggid_button_pressed = 2131100495;

    public static final int sdk_ggid_button_unpressed = 2131100496;

    public static final int sdk_global_button_pressed = 2131100497;

    public static final int sdk_google_button_text_color = 2131100498;

    public static final int sdk_grey_200 = 2131100499;

    public static final int sdk_grey_600 = 2131100500;

    public static final int sdk_grey_600_alpha_50 = 2131100501;

    public static final int sdk_grey_900 = 2131100502;

    public static final int sdk_grey_pressed = 2131100503;

    public static final int sdk_header_line = 2131100504;

    public static final int sdk_login_form_description = 2131100505;

    public static final int sdk_login_highlight_button_pressed = 2131100506;

    public static final int sdk_login_highlight_button_unpressed = 2131100507;

    public static final int sdk_login_text = 2131100508;

    public static final int sdk_play_now_button_pressed = 2131100509;

    public static final int sdk_play_now_button_unpressed = 2131100510;

    public static final int sdk_play_now_dim_color = 2131100511;

    public static final int sdk_play_now_highlight_button_pressed = 2131100512;

    public static final int sdk_play_now_highlight_button_unpressed = 2131100513;

    public static final int sdk_protect_button_pressed = 2131100514;

    public static final int sdk_protect_button_unpressed = 2131100515;

    public static final int sdk_text_color = 2131100516;

    public static final int sdk_text_status_color = 2131100517;

    public static final int sdk_transparent = 2131100518;

    public static final int sdk_transparent_50_background = 2131100519;

    public static final int sdk_warning = 2131100520;

    public static final int sdk_webview_button_hint = 2131100521;

    public static final int sdk_white = 2131100522;

    public static final int sdk_white_20 = 2131100523;

    public static final int sdk_zing_button_pressed = 2131100524;

    public static final int sdk_zing_button_unpressed = 2131100525;

    public static final int sdk_zing_highlight_button_pressed = 2131100526;

    public static final int sdk_zing_highlight_button_unpressed = 2131100527;

    private color() {}
  }

  public static final class dimen {
    public static final int sdk_vng_app_inbox = 2131166010;

    public static final int sdk_vng_event_button = 2131166011;

    public static final int sdk_web_view_icon_margin = 2131166012;

    public static final int sdk_web_view_icon_size = 2131166013;

    private dimen() {}
  }

  public static final class drawable {
    public static final int sdk_app_inbox = 2131231048;

    public static final int sdk_app_inbox_empty_message = 2131231049;

    public static final int sdk_app_inbox_error_message = 2131231050;

    public static final int sdk_app_inbox_item_unread = 2131231051;

    public static final int sdk_app_inbox_loading = 2131231052;

    public static final int sdk_app_inbox_unread = 2131231053;

    public static final int sdk_back = 2131231054;

    public static final int sdk_background_app_inbox = 2131231055;

    public static final int sdk_background_corner = 2131231056;

    public static final int sdk_border = 2131231057;

    public static final int sdk_border_dialog = 2131231058;

    public static final int sdk_button_primary_background = 2131231059;

    public static final int sdk_button_primary_text_color = 2131231060;

    public static final int sdk_button_secondary_background = 2131231061;

    public static final int sdk_button_secondary_text_color = 2131231062;

    public static final int sdk_button_tertiary_background = 2131231063;

    public static final int sdk_button_tertiary_text_color = 2131231064;

    public static final int sdk_button_vng = 2131231065;

    public static final int sdk_button_web = 2131231066;

    public static final int sdk_close = 2131231067;

    public static final int sdk_customer_support_close = 2131231068;

    public static final int sdk_diablog_button = 2131231069;

    public static final int sdk_draw_apple_button = 2131231070;

    public static final int sdk_draw_button = 2131231071;

    public static final int sdk_draw_change_language_button = 2131231072;

    public static final int sdk_draw_ciam_button = 2131231073;

    public static final int sdk_draw_email_button = 2131231074;

    public static final int sdk_draw_facebook_button = 2131231075;

    public static final int sdk_draw_ggid_button = 2131231076;

    public static final int sdk_draw_google_button = 2131231077;

    public static final int sdk_draw_guest_button = 2131231078;

    public static final int sdk_draw_guest_highlight_button = 2131231079;

    public static final int sdk_draw_login_form = 2131231080;

    public static final int sdk_draw_login_highlight_button = 2131231081;

    public static final int sdk_draw_playnow_dim_button = 2131231082;

    public static final int sdk_draw_protect_button = 2131231083;

    public static final int sdk_draw_support_button = 2131231084;

    public static final int sdk_draw_zalo_button = 2131231085;

    public static final int sdk_draw_zing_button = 2131231086;

    public static final int sdk_draw_zing_highlight_button = 2131231087;

    public static final int sdk_edittext_background = 2131231088;

    public static final int sdk_edittext_background_default = 2131231089;

    public static final int sdk_edittext_background_filled = 2131231090;

    public static final int sdk_edittext_background_focused = 2131231091;

    public static final int sdk_edittext_cursor = 2131231092;

    public static final int sdk_globe_icon = 2131231093;

    public static final int sdk_ic_account = 2131231094;

    public static final int sdk_ic_app_inbox_close = 2131231095;

    public static final int sdk_ic_apple = 2131231096;

    public static final int sdk_ic_arrow = 2131231097;

    public static final int sdk_ic_avt = 2131231098;

    public static final int sdk_ic_back_other_login = 2131231099;

    public static final int sdk_ic_chat_help = 2131231100;

    public static final int sdk_ic_checkbox = 2131231101;

    public static final int sdk_ic_checked = 2131231102;

    public static final int sdk_ic_chevron_right = 2131231103;

    public static final int sdk_ic_ciam = 2131231104;

    public static final int sdk_ic_connected = 2131231105;

    public static final int sdk_ic_email = 2131231106;

    public static final int sdk_ic_globe = 2131231107;

    public static final int sdk_ic_lock = 2131231108;

    public static final int sdk_ic_next_other_login = 2131231109;

    public static final int sdk_ic_phone = 2131231110;

    public static final int sdk_ic_play = 2131231111;

    public static final int sdk_ic_play_fb = 2131231112;

    public static final int sdk_ic_play_gg = 2131231113;

    public static final int sdk_ic_play_z = 2131231114;

    public static final int sdk_ic_play_z_highlight = 2131231115;

    public static final int sdk_ic_play_zalo = 2131231116;

    public static final int sdk_ic_protect_account = 2131231117;

    public static final int sdk_ic_rb = 2131231118;

    public static final int sdk_ic_recovery_account = 2131231119;

    public static final int sdk_ic_selected = 2131231120;

    public static final int sdk_ic_support = 2131231121;

    public static final int sdk_ic_uncheck = 2131231122;

    public static final int sdk_ic_unselected = 2131231123;

    public static final int sdk_ic_user = 2131231124;

    public static final int sdk_ic_vng = 2131231125;

    public static final int sdk_ic_warning = 2131231126;

    public static final int sdk_icon_app_inbox = 2131231127;

    public static final int sdk_icon_app_inbox_unread = 2131231128;

    public static final int sdk_line = 2131231129;

    public static final int sdk_loading_circle = 2131231130;

    public static final int sdk_loadmore_circle = 2131231131;

    public static final int sdk_logo_vnggames = 2131231132;

    public static final int sdk_logo_vnggamesid = 2131231133;

    public static final int sdk_next = 2131231134;

    public static final int sdk_payment_blue_button_selector = 2131231135;

    public static final int sdk_progress_bar = 2131231136;

    public static final int sdk_refresh = 2131231137;

    public static final int sdk_selector_press = 2131231138;

    private drawable() {}
  }

  public static final class id {
    public static final int any_id = 2131296339;

    public static final int autocomplete_country = 2131296347;

    public static final int backLoginMethod = 2131296349;

    public static final int bar = 2131296355;

    public static final int btnAgree = 2131296374;

    public static final int btnBack = 2131296376;

    public static final int btnBindAccount = 2131296377;

    public static final int btnCancel = 2131296378;

    public static final int btnClose = 2131296379;

    public static final int btnContinue = 2131296380;

    public static final int btnContinuePlaying = 2131296381;

    public static final int btnDeny = 2131296382;

    public static final int btnForgot = 2131296387;

    public static final int btnHelp = 2131296391;

    public static final int btnLanguage = 2131296393;

    public static final int btnLogin = 2131296395;

    public static final int btnOK = 2131296398;

    public static final int btnRegister = 2131296400;

    public static final int btnSwitchAccount = 2131296404;

    public static final int btnSwitchAccountPrimary = 2131296405;

    public static final int btnSwitchAccountSecondary = 2131296406;

    public static final int btnUserinfo = 2131296407;

    public static final int checkbox = 2131296430;

    public static final int container = 2131296455;

    public static final int content = 2131296456;

    public static final int contentView = 2131296458;

    public static final int dialog = 2131296486;

    public static final int dialog_account = 2131296487;

    public static final int editEmail = 2131296511;

    public static final int editInput = 2131296512;

    public static final int edtEmail = 2131296517;

    public static final int edtPassword = 2131296518;

    public static final int edtRePassword = 2131296519;

    public static final int fab = 2131296534;

    public static final int fltContent = 2131296548;

    public static final int footer = 2131296549;

    public static final int form_id_container = 2131296551;

    public static final int header = 2131296564;

    public static final int imageView = 2131296580;

    public static final int imageView1 = 2131296581;

    public static final int imgBack = 2131296585;

    public static final int imgClose = 2131296586;

    public static final int imgEmpty = 2131296587;

    public static final int imgIcon = 2131296588;

    public static final int imgLogo = 2131296589;

    public static final int imgNext = 2131296590;

    public static final int imgRefresh = 2131296591;

    public static final int imgStatus = 2131296592;

    public static final int imgUnRead = 2131296593;

    public static final int imgUser = 2131296594;

    public static final int itemProfile = 2131296604;

    public static final int lblDes = 2131296611;

    public static final int lblDes2 = 2131296612;

    public static final int lblForgot = 2131296613;

    public static final int lblMessage = 2131296614;

    public static final int lblTitle = 2131296615;

    public static final int line = 2131296621;

    public static final int linkContent = 2131296625;

    public static final int lltButtons = 2131296628;

    public static final int lltChannel = 2131296629;

    public static final int lltChild = 2131296630;

    public static final int lltContent = 2131296631;

    public static final int lltRoot = 2131296632;

    public static final int loading = 2131296633;

    public static final int login = 2131296635;

    public static final int mainView = 2131296638;

    public static final int main_layout = 2131296639;

    public static final int manage_account = 2131296640;

    public static final int none = 2131296719;

    public static final int otherLoginMethod = 2131296743;

    public static final int pager = 2131296749;

    public static final int pass_container = 2131296755;

    public static final int permissionContent = 2131296761;

    public static final int profile = 2131296768;

    public static final int progressBar = 2131296769;

    public static final int rbUnderstand = 2131296775;

    public static final int rcv = 2131296776;

    public static final int rltAutoUserInfo = 2131296784;

    public static final int rltBack = 2131296785;

    public static final int rltBtnUserInfo = 2131296786;

    public static final int rltEditUserInfo = 2131296787;

    public static final int rltNext = 2131296788;

    public static final int rltRefresh = 2131296789;

    public static final int scrollView1 = 2131296801;

    public static final int scrollview_content = 2131296803;

    public static final int sdkLayoutBackground = 2131296804;

    public static final int switch_guest_account = 2131296859;

    public static final int switch_other_account = 2131296860;

    public static final int tabLayout = 2131296861;

    public static final int table = 2131296863;

    public static final int textView = 2131296884;

    public static final int title = 2131296895;

    public static final int titleExplanationView = 2131296897;

    public static final int tvBack = 2131296914;

    public static final int tvChannel = 2131296915;

    public static final int tvDescription = 2131296917;

    public static final int tvEmpty = 2131296918;

    public static final int tvErrorMessage = 2131296919;

    public static final int tvLoading = 2131296920;

    public static final int tvName = 2131296922;

    public static final int tvRefresh = 2131296923;

    public static final int tvRequired = 2131296924;

    public static final int tvStatus = 2131296925;

    public static final int tvTime = 2131296926;

    public static final int tvTitle = 2131296927;

    public static final int tvUserID = 2131296928;

    public static final int tvUserName = 2131296929;

    public static final int tvVersion = 2131296930;

    public static final int txtAccount = 2131296931;

    public static final int txtEmail = 2131296932;

    public static final int txtPassword = 2131296933;

    public static final int txtRePassword = 2131296934;

    public static final int user_name_container = 2131296941;

    public static final int vLine1 = 2131296942;

    public static final int vLine2 = 2131296943;

    public static final int viewSupport = 2131296945;

    public static final int webView = 2131296954;

    public static final int webview = 2131296955;

    private id() {}
  }

  public static final class layout {
    public static final int activity_gg_login_adapter_activity = 2131492892;

    public static final int fragment_webview_login = 2131492924;

    public static final int sdk_activity_main = 2131493002;

    public static final int sdk_dialog = 2131493003;

    public static final int sdk_dialog_explanation_permission = 2131493004;

    public static final int sdk_fragment_app_inbox = 2131493005;

    public static final int sdk_fragment_app_inbox_page = 2131493006;

    public static final int sdk_fragment_apple_login = 2131493007;

    public static final int sdk_fragment_email_forgot_password = 2131493008;

    public static final int sdk_fragment_email_linking = 2131493009;

    public static final int sdk_fragment_email_login = 2131493010;

    public static final int sdk_fragment_email_register = 2131493011;

    public static final int sdk_fragment_empty = 2131493012;

    public static final int sdk_fragment_guest_forgot_password = 2131493013;

    public static final int sdk_fragment_guest_login = 2131493014;

    public static final int sdk_fragment_in_app_message = 2131493015;

    public static final int sdk_fragment_login = 2131493016;

    public static final int sdk_fragment_main_login = 2131493017;

    public static final int sdk_fragment_manage_account = 2131493018;

    public static final int sdk_fragment_payment = 2131493019;

    public static final int sdk_fragment_permission = 2131493020;

    public static final int sdk_fragment_profile = 2131493021;

    public static final int sdk_fragment_secure_account = 2131493022;

    public static final int sdk_fragment_social = 2131493023;

    public static final int sdk_fragment_switch_account = 2131493024;

    public static final int sdk_fragment_update_user = 2131493025;

    public static final int sdk_fragment_zing_linking = 2131493026;

    public static final int sdk_fragment_zing_login = 2131493027;

    public static final int sdk_item_profile = 2131493028;

    public static final int sdk_layout_app_inbox_empty = 2131493029;

    public static final int sdk_layout_app_inbox_error = 2131493030;

    public static final int sdk_layout_app_inbox_item = 2131493031;

    public static final int sdk_layout_app_inbox_load_more = 2131493032;

    public static final int sdk_layout_app_inbox_loading = 2131493033;

    public static final int sdk_layout_app_inbox_tab = 2131493034;

    public static final int sdk_layout_background = 2131493035;

    public static final int sdk_layout_event_button = 2131493036;

    public static final int sdk_loading_view = 2131493037;

    public static final int sdk_login_already_have_an_account_view = 2131493038;

    public static final int sdk_login_button_view = 2131493039;

    public static final int sdk_new_webview = 2131493040;

    public static final int sdk_playnow_dim_mode = 2131493041;

    public static final int sdk_protect_guest_form = 2131493042;

    public static final int sdk_recovery_guest_form = 2131493043;

    public static final int sdk_support_form = 2131493044;

    public static final int sdk_text_custom_view = 2131493045;

    public static final int sdk_update_info_cell = 2131493046;

    public static final int sdk_vn_p13 = 2131493047;

    public static final int sdk_webview = 2131493048;

    private layout() {}
  }

  public static final class string {
    public static final int Continue = 2131820544;

    public static final int accountLinkedMessage = 2131820572;

    public static final int accountNotFoundMessage = 2131820573;

    public static final int agree = 2131820575;

    public static final int aihelpMissingConfigMessage = 2131820576;

    public static final int app_name = 2131820582;

    public static final int backMessage = 2131820587;

    public static final int bind_account = 2131820588;

    public static final int binding_existed = 2131820589;

    public static final int button_accept_permission = 2131820596;

    public static final int button_deny_permission = 2131820597;

    public static final int cancel = 2131820605;

    public static final int close = 2131820613;

    public static final int com_crashlytics_RequireBuildId = 2131820614;

    public static final int confirm = 2131820656;

    public static final int confirmPassword = 2131820657;

    public static final int confirmPasswordInvalid = 2131820658;

    public static final int connected = 2131820660;

    public static final int continue_as_guest = 2131820661;

    public static final int continue_playing = 2131820662;

    public static final int could_not_retrieve_message_please_try_again = 2131820666;

    public static final int dataErrorMessage = 2131820667;

    public static final int default_notification_channel_id = 2131820673;

    public static final int email = 2131820675;

    public static final int emailRegistration = 2131820676;

    public static final int empty_msg = 2131820677;

    public static final int enterAccountMessage = 2131820678;

    public static final int enterAccountName = 2131820679;

    public static final int enterEmail = 2131820680;

    public static final int enterEmailMessage = 2131820681;

    public static final int enterMessage = 2131820682;

    public static final int enterPassword = 2131820683;

    public static final int enterPasswordMessage = 2131820684;

    public static final int enterRequiredInfoMessage = 2131820685;

    public static final int error = 2131820686;

    public static final int errorFacebookLogin = 2131820687;

    public static final int errorGoogleLogin = 2131820688;

    public static final int facebook = 2131820695;

    public static final int facebookInstallMessage = 2131820696;

    public static final int featureUnderMaintenanceMessage = 2131820705;

    public static final int forgetPassword = 2131820707;

    public static final int forgetPasswordSuccessfullyMessage = 2131820708;

    public static final int ggidLoginInvalid = 2131820714;

    public static final int ggidSuccess = 2131820715;

    public static final int google = 2131820716;

    public static final int gt_mess_go_to_setting = 2131820721;

    public static final int gt_mess_open_setting_info = 2131820722;

    public static final int i_understand = 2131820724;

    public static final int ignore = 2131820726;

    public static final int infoBeNumberMessage = 2131820727;

    public static final int infoMaxLengthMessage = 2131820728;

    public static final int infoMinLengthMessage = 2131820729;

    public static final int infoMustBeforeCurrentDayMessage = 2131820730;

    public static final int infoMustbeAfterDay = 2131820731;

    public static final int infoNotContainSpecialMessage = 2131820732;

    public static final int instagramInstallMessage = 2131820733;

    public static final int invalidEmailMessage = 2131820734;

    public static final int invalidInfoFormatMessage = 2131820735;

    public static final int itemHasSubcription = 2131820736;

    public static final int line = 2131820739;

    public static final int linkingWith = 2131820740;

    public static final int loading = 2131820741;

    public static final int log_in = 2131820742;

    public static final int login = 2131820743;

    public static final int login_failed = 2131820744;

    public static final int login_register = 2131820745;

    public static final int login_session_has_been_expired = 2131820746;

    public static final int manage_account_description = 2131820768;

    public static final int mess_explain_permission_context = 2131820791;

    public static final int mess_killapp_openagain = 2131820792;

    public static final int mess_permission_context = 2131820793;

    public static final int mess_process_verify_dont_success = 2131820794;

    public static final int more_text = 2131820798;

    public static final int needLoginToUseFeatureMessage = 2131820862;

    public static final int networkErrorMessage = 2131820863;

    public static final int notSignInGooglePlay = 2131820864;

    public static final int notice = 2131820865;

    public static final int ok = 2131820867;

    public static final int pass_sdk_apps_flyer_dev_key = 2131820869;

    public static final int pass_sdk_game_id = 2131820870;

    public static final int pass_sdk_game_version = 2131820871;

    public static final int pass_sdk_protect_account_counter = 2131820878;

    public static final int passwordInvalidMessage = 2131820888;

    public static final int passwordTooLongMessage = 2131820889;

    public static final int passwordTooSimpleMessage = 2131820890;

    public static final int playNow = 2131820915;

    public static final int productIsNotAvailabe = 2131820916;

    public static final int productIsPending = 2131820917;

    public static final int productNotFoundMessage = 2131820918;

    public static final int protectGuestAccount = 2131820920;

    public static final int protectGuestSuccessfullyMessage = 2131820921;

    public static final int purcharseCancelMessage = 2131820922;

    public static final int purchaseSuccessfullyMessage = 2131820923;

    public static final int purchase_failed = 2131820924;

    public static final int reEnterPassword = 2131820926;

    public static final int recoveryAccountMessage = 2131820927;

    public static final int recoveryGuestSuccessfullyMessage = 2131820928;

    public static final int register = 2131820929;

    public static final int relogin = 2131820930;

    public static final int restoreAccount = 2131820931;

    public static final int restoreGuestAccount = 2131820932;

    public static final int retry = 2131820933;

    public static final int rewardPackageNotFound = 2131820934;

    public static final int sdk_all = 2131820935;

    public static final int sdk_inbox = 2131820936;

    public static final int sdk_loading_messages = 2131820937;

    public static final int sdk_loading_more_messages = 2131820938;

    public static final int sdk_login_form_description = 2131820939;

    public static final int sdk_refresh = 2131820940;

    public static final int secureAccount = 2131820945;

    public static final int secureAccountContinue = 2131820946;

    public static final int secureAccountInfoMessage = 2131820947;

    public static final int secureAccountSuccessfullyMessage = 2131820948;

    public static final int secureGuestAccount = 2131820949;

    public static final int selectFriendMessage = 2131820950;

    public static final int selectLinkingType = 2131820951;

    public static final int send = 2131820952;

    public static final int session_expired = 2131820954;

    public static final int signInWithApple = 2131820957;

    public static final int signInWithEmail = 2131820958;

    public static final int signInWithZing = 2131820959;

    public static final int sign_in_with_ggid = 2131820961;

    public static final int sign_in_with_ggid_short = 2131820962;

    public static final int skipLoginMessage = 2131820964;

    public static final int skipRegisterMessage = 2131820965;

    public static final int something_went_wrong = 2131820966;

    public static final int support = 2131820968;

    public static final int switch_account = 2131820970;

    public static final int switch_account_confirmed = 2131820971;

    public static final int switch_account_description = 2131820972;

    public static final int switch_account_other_description = 2131820973;

    public static final int there_are_no_messages_in_your_inbox = 2131820974;

    public static final int title_header_explanation_permission = 2131820977;

    public static final int title_header_permission_denied = 2131820978;

    public static final int u_switch_account_u = 2131820979;

    public static final int update = 2131820981;

    public static final int updateInformation = 2131820982;

    public static final int vgaEmail = 2131820983;

    public static final int vgaPhone = 2131820984;

    public static final int vgaQLHadAccount = 2131820985;

    public static final int vgaQLLogin = 2131820986;

    public static final int vgaQLPlayAsGuest = 2131820987;

    public static final int vgaTitle = 2131820988;

    public static final int vgsdk_version = 2131820989;

    public static final int vng_id = 2131820990;

    public static final int warning = 2131820991;

    public static final int wrong_sig = 2131820994;

    public static final int your_account_has_been_bound_successfully = 2131820995;

    public static final int your_account_has_been_signed_out = 2131820996;

    public static final int zalo = 2131820997;

    public static final int zing_id = 2131820998;

    private string() {}
  }

  public static final class style {
    public static final int ActivityStyle = 2131886080;

    public static final int MyDialogTheme = 2131886424;

    public static final int SDKDialogContent = 2131886456;

    public static final int SDKDialogTitle = 2131886457;

    public static final int SDKEmailForgotPasswordButtonAgree = 2131886458;

    public static final int SDKEmailForgotPasswordButtonBack = 2131886459;

    public static final int SDKEmailForgotPasswordButtonBackIcon = 2131886460;

    public static final int SDKEmailForgotPasswordButtonBackText = 2131886461;

    public static final int SDKEmailForgotPasswordContent = 2131886462;

    public static final int SDKEmailForgotPasswordContentText = 2131886463;

    public static final int SDKEmailForgotPasswordDialog = 2131886464;

    public static final int SDKEmailForgotPasswordLine = 2131886465;

    public static final int SDKEmailForgotPasswordMessage = 2131886466;

    public static final int SDKEmailLinkingButtonCancel = 2131886467;

    public static final int SDKEmailLinkingButtonContinue = 2131886468;

    public static final int SDKEmailLinkingContent = 2131886469;

    public static final int SDKEmailLinkingContentEmail = 2131886470;

    public static final int SDKEmailLinkingContentEmailIcon = 2131886471;

    public static final int SDKEmailLinkingContentEmailText = 2131886472;

    public static final int SDKEmailLinkingContentLine = 2131886473;

    public static final int SDKEmailLinkingContentPassword = 2131886474;

    public static final int SDKEmailLinkingContentPasswordIcon = 2131886475;

    public static final int SDKEmailLinkingContentPasswordText = 2131886476;

    public static final int SDKEmailLinkingContentRetypePassword = 2131886477;

    public static final int SDKEmailLinkingContentRetypePasswordIcon = 2131886478;

    public static final int SDKEmailLinkingContentRetypePasswordText = 2131886479;

    public static final int SDKEmailLinkingDialog = 2131886480;

    public static final int SDKEmailLinkingLine = 2131886481;

    public static final int SDKEmailLinkingTitle = 2131886482;

    public static final int SDKEmailLoginContent = 2131886483;

    public static final int SDKEmailLoginContentEmail = 2131886484;

    public static final int SDKEmailLoginContentEmailText = 2131886485;

    public static final int SDKEmailLoginContentPassword = 2131886486;

    public static final int SDKEmailLoginContentPasswordText = 2131886487;

    public static final int SDKEmailLoginDialog = 2131886488;

    public static final int SDKEmailLoginForgotButtonBack = 2131886489;

    public static final int SDKEmailLoginForgotButtonBackText = 2131886490;

    public static final int SDKEmailLoginForgotButtonLogin = 2131886491;

    public static final int SDKEmailLoginForgotButtonRegister = 2131886492;

    public static final int SDKEmailLoginForgotPassword = 2131886493;

    public static final int SDKEmailLoginLine = 2131886494;

    public static final int SDKEmailRegisterButtonBack = 2131886495;

    public static final int SDKEmailRegisterButtonBackIcon = 2131886496;

    public static final int SDKEmailRegisterButtonBackText = 2131886497;

    public static final int SDKEmailRegisterButtonRegister = 2131886498;

    public static final int SDKEmailRegisterContent = 2131886499;

    public static final int SDKEmailRegisterContentEmailText = 2131886500;

    public static final int SDKEmailRegisterContentPasswordText = 2131886501;

    public static final int SDKEmailRegisterContentRetypePasswordText = 2131886502;

    public static final int SDKEmailRegisterDialog = 2131886503;

    public static final int SDKEmailRegisterLine = 2131886504;

    public static final int SDKExplanationPermissionContent = 2131886505;

    public static final int SDKExplanationPermissionDialog = 2131886506;

    public static final int SDKExplanationPermissionScroll = 2131886507;

    public static final int SDKExplanationPermissionTitle = 2131886508;

    public static final int SDKGuestForgotPasswordButtonAgree = 2131886509;

    public static final int SDKGuestForgotPasswordButtonBack = 2131886510;

    public static final int SDKGuestForgotPasswordButtonBackIcon = 2131886511;

    public static final int SDKGuestForgotPasswordButtonBackText = 2131886512;

    public static final int SDKGuestForgotPasswordContentText = 2131886513;

    public static final int SDKGuestForgotPasswordDialog = 2131886514;

    public static final int SDKGuestForgotPasswordMessage = 2131886515;

    public static final int SDKLayoutBackgroundBack = 2131886516;

    public static final int SDKLayoutBackgroundBackImage = 2131886517;

    public static final int SDKLayoutBackgroundBackText = 2131886518;

    public static final int SDKLayoutBackgroundDialog = 2131886519;

    public static final int SDKLayoutBackgroundLogo = 2131886520;

    public static final int SDKLayoutBackgroundOtherLoginMethod = 2131886521;

    public static final int SDKLayoutBackgroundOtherLoginMethodImage = 2131886522;

    public static final int SDKLayoutBackgroundOtherLoginMethodText = 2131886523;

    public static final int SDKLayoutBackgroundSupport = 2131886524;

    public static final int SDKLayoutBackgroundSupportText = 2131886525;

    public static final int SDKLayoutBackgroundTitle = 2131886526;

    public static final int SDKLayoutBackgroundTitle2 = 2131886527;

    public static final int SDKLayoutBackgroundVersion = 2131886528;

    public static final int SDKLoadingViewDialog = 2131886529;

    public static final int SDKLoadingViewProgressBar = 2131886530;

    public static final int SDKLoadingViewText = 2131886531;

    public static final int SDKLoginButtonViewDialog = 2131886532;

    public static final int SDKLoginButtonViewIcon = 2131886533;

    public static final int SDKLoginButtonViewText = 2131886534;

    public static final int SDKLoginFormDialog = 2131886535;

    public static final int SDKLoginFormHelp = 2131886536;

    public static final int SDKLoginFormLanguage = 2131886537;

    public static final int SDKLoginFormLine = 2131886538;

    public static final int SDKLoginFormTitle = 2131886539;

    public static final int SDKManageAccountBindAccount = 2131886540;

    public static final int SDKManageAccountContinuePlaying = 2131886541;

    public static final int SDKManageAccountDialog = 2131886542;

    public static final int SDKManageAccountSwitchAccount = 2131886543;

    public static final int SDKP13CheckBox = 2131886544;

    public static final int SDKP13Content = 2131886545;

    public static final int SDKP13Deny = 2131886546;

    public static final int SDKP13Dialog = 2131886547;

    public static final int SDKP13Footer = 2131886548;

    public static final int SDKP13OK = 2131886549;

    public static final int SDKP13Scroll = 2131886550;

    public static final int SDKP13Title = 2131886551;

    public static final int SDKPlayNowDimModeDialog = 2131886552;

    public static final int SDKPlayNowDimModeIcon = 2131886553;

    public static final int SDKPlayNowDimModeText = 2131886554;

    public static final int SDKProfileDialog = 2131886555;

    public static final int SDKProfileImageAvatar = 2131886556;

    public static final int SDKProfileProfileIcon = 2131886557;

    public static final int SDKProfileProfileIconStatus = 2131886558;

    public static final int SDKProfileProfileItem = 2131886559;

    public static final int SDKProfileProfileTextChannel = 2131886560;

    public static final int SDKProfileProfileTextStatus = 2131886561;

    public static final int SDKProfileUserID = 2131886562;

    public static final int SDKProfileUserName = 2131886563;

    public static final int SDKProtectGuestFormButtonAgree = 2131886564;

    public static final int SDKProtectGuestFormButtonBack = 2131886565;

    public static final int SDKProtectGuestFormButtonBackIcon = 2131886566;

    public static final int SDKProtectGuestFormButtonBackText = 2131886567;

    public static final int SDKProtectGuestFormContentEmailText = 2131886568;

    public static final int SDKProtectGuestFormContentPasswordText = 2131886569;

    public static final int SDKProtectGuestFormContentRetypePasswordText = 2131886570;

    public static final int SDKProtectGuestFormDialog = 2131886571;

    public static final int SDKRecoveryGuestFormButtonAgree = 2131886572;

    public static final int SDKRecoveryGuestFormButtonBack = 2131886573;

    public static final int SDKRecoveryGuestFormButtonBackIcon = 2131886574;

    public static final int SDKRecoveryGuestFormButtonBackText = 2131886575;

    public static final int SDKRecoveryGuestFormContent = 2131886576;

    public static final int SDKRecoveryGuestFormContentEmailText = 2131886577;

    public static final int SDKRecoveryGuestFormContentPasswordText = 2131886578;

    public static final int SDKRecoveryGuestFormDialog = 2131886579;

    public static final int SDKRecoveryGuestFormForgotPassword = 2131886580;

    public static final int SDKRecoveryGuestFormLine = 2131886581;

    public static final int SDKSecureAccountDialog = 2131886582;

    public static final int SDKSecureAccountLine = 2131886583;

    public static final int SDKSecureAccountTitle = 2131886584;

    public static final int SDKSupportFormButtonBack = 2131886585;

    public static final int SDKSupportFormButtonBackIcon = 2131886586;

    public static final int SDKSupportFormButtonBackText = 2131886587;

    public static final int SDKSupportFormDialog = 2131886588;

    public static final int SDKSwitchAccountDescription = 2131886589;

    public static final int SDKSwitchAccountDialog = 2131886590;

    public static final int SDKSwitchAccountLogo = 2131886591;

    public static final int SDKSwitchAccountSwitchAccountSecondary = 2131886592;

    public static final int SDKSwitchAccountTitle = 2131886593;

    public static final int SDKSwitchAccountUnderstand = 2131886594;

    public static final int SDKTextCustomAuto = 2131886595;

    public static final int SDKTheme = 2131886596;

    public static final int SDKTheme_Button = 2131886597;

    public static final int SDKTheme_Button_Primary = 2131886598;

    public static final int SDKTheme_Button_Secondary = 2131886599;

    public static final int SDKTheme_Button_Tertiary = 2131886600;

    public static final int SDKTheme_Dialog = 2131886601;

    public static final int SDKTheme_Dialog_Content = 2131886602;

    public static final int SDKTheme_Dialog_Title = 2131886603;

    public static final int SDKTheme_EditText = 2131886604;

    public static final int SDKTheme_EmailForgotPassword = 2131886605;

    public static final int SDKTheme_EmailForgotPassword_ButtonAgree = 2131886606;

    public static final int SDKTheme_EmailForgotPassword_ButtonBack = 2131886607;

    public static final int SDKTheme_EmailForgotPassword_ButtonBack_Icon = 2131886608;

    public static final int SDKTheme_EmailForgotPassword_ButtonBack_Text = 2131886609;

    public static final int SDKTheme_EmailForgotPassword_Content = 2131886610;

    public static final int SDKTheme_EmailForgotPassword_Content_Text = 2131886611;

    public static final int SDKTheme_EmailForgotPassword_Line = 2131886612;

    public static final int SDKTheme_EmailForgotPassword_Message = 2131886613;

    public static final int SDKTheme_EmailLinking = 2131886614;

    public static final int SDKTheme_EmailLinking_Button = 2131886615;

    public static final int SDKTheme_EmailLinking_Button_Cancel = 2131886616;

    public static final int SDKTheme_EmailLinking_Button_Continue = 2131886617;

    public static final int SDKTheme_EmailLinking_Content = 2131886618;

    public static final int SDKTheme_EmailLinking_Content_Email = 2131886619;

    public static final int SDKTheme_EmailLinking_Content_Email_Icon = 2131886620;

    public static final int SDKTheme_EmailLinking_Content_Email_Text = 2131886621;

    public static final int SDKTheme_EmailLinking_Content_Line = 2131886622;

    public static final int SDKTheme_EmailLinking_Content_Password = 2131886623;

    public static final int SDKTheme_EmailLinking_Content_Password_Icon = 2131886624;

    public static final int SDKTheme_EmailLinking_Content_Password_Text = 2131886625;

    public static final int SDKTheme_EmailLinking_Content_RetypePassword = 2131886626;

    public static final int SDKTheme_EmailLinking_Content_RetypePassword_Icon = 2131886627;

    public static final int SDKTheme_EmailLinking_Content_RetypePassword_Text = 2131886628;

    public static final int SDKTheme_EmailLinking_Dialog = 2131886629;

    public static final int SDKTheme_EmailLinking_Line = 2131886630;

    public static final int SDKTheme_EmailLinking_Title = 2131886631;

    public static final int SDKTheme_EmailLogin = 2131886632;

    public static final int SDKTheme_EmailLogin_ButtonBack = 2131886633;

    public static final int SDKTheme_EmailLogin_ButtonBack_Text = 2131886634;

    public static final int SDKTheme_EmailLogin_ButtonLogin = 2131886635;

    public static final int SDKTheme_EmailLogin_ButtonRegister = 2131886636;

    public static final int SDKTheme_EmailLogin_Content = 2131886637;

    public static final int SDKTheme_EmailLogin_Content_Email = 2131886638;

    public static final int SDKTheme_EmailLogin_Content_Email_Text = 2131886639;

    public static final int SDKTheme_EmailLogin_Content_Password = 2131886640;

    public static final int SDKTheme_EmailLogin_Content_Password_Text = 2131886641;

    public static final int SDKTheme_EmailLogin_ForgotPassword = 2131886642;

    public static final int SDKTheme_EmailLogin_Line = 2131886643;

    public static final int SDKTheme_EmailRegister = 2131886644;

    public static final int SDKTheme_EmailRegister_ButtonBack = 2131886645;

    public static final int SDKTheme_EmailRegister_ButtonBack_Icon = 2131886646;

    public static final int SDKTheme_EmailRegister_ButtonBack_Text = 2131886647;

    public static final int SDKTheme_EmailRegister_ButtonRegister = 2131886648;

    public static final int SDKTheme_EmailRegister_Content = 2131886649;

    public static final int SDKTheme_EmailRegister_Content_Email = 2131886650;

    public static final int SDKTheme_EmailRegister_Content_Email_Text = 2131886651;

    public static final int SDKTheme_EmailRegister_Content_Password = 2131886652;

    public static final int SDKTheme_EmailRegister_Content_Password_Text = 2131886653;

    public static final int SDKTheme_EmailRegister_Content_RetypePassword = 2131886654;

    public static final int SDKTheme_EmailRegister_Content_RetypePassword_Text = 2131886655;

    public static final int SDKTheme_EmailRegister_Line = 2131886656;

    public static final int SDKTheme_ExplanationPermission = 2131886657;

    public static final int SDKTheme_ExplanationPermission_Content = 2131886658;

    public static final int SDKTheme_ExplanationPermission_Dialog = 2131886659;

    public static final int SDKTheme_ExplanationPermission_Scroll = 2131886660;

    public static final int SDKTheme_ExplanationPermission_Title = 2131886661;

    public static final int SDKTheme_GuestForgotPassword = 2131886662;

    public static final int SDKTheme_GuestForgotPassword_ButtonAgree = 2131886663;

    public static final int SDKTheme_GuestForgotPassword_ButtonBack = 2131886664;

    public static final int SDKTheme_GuestForgotPassword_ButtonBack_Icon = 2131886665;

    public static final int SDKTheme_GuestForgotPassword_ButtonBack_Text = 2131886666;

    public static final int SDKTheme_GuestForgotPassword_ContentText = 2131886667;

    public static final int SDKTheme_GuestForgotPassword_Message = 2131886668;

    public static final int SDKTheme_LayoutBackground = 2131886669;

    public static final int SDKTheme_LayoutBackground_Back = 2131886670;

    public static final int SDKTheme_LayoutBackground_Back_Image = 2131886671;

    public static final int SDKTheme_LayoutBackground_Back_Text = 2131886672;

    public static final int SDKTheme_LayoutBackground_Dialog = 2131886673;

    public static final int SDKTheme_LayoutBackground_Logo = 2131886674;

    public static final int SDKTheme_LayoutBackground_OtherLoginMethod = 2131886675;

    public static final int SDKTheme_LayoutBackground_OtherLoginMethod_Image = 2131886676;

    public static final int SDKTheme_LayoutBackground_OtherLoginMethod_Text = 2131886677;

    public static final int SDKTheme_LayoutBackground_Support = 2131886678;

    public static final int SDKTheme_LayoutBackground_Support_Text = 2131886679;

    public static final int SDKTheme_LayoutBackground_Title = 2131886680;

    public static final int SDKTheme_LayoutBackground_Title2 = 2131886681;

    public static final int SDKTheme_LayoutBackground_Version = 2131886682;

    public static final int SDKTheme_LoadingView = 2131886683;

    public static final int SDKTheme_LoadingView_Dialog = 2131886684;

    public static final int SDKTheme_LoadingView_ProgressBar = 2131886685;

    public static final int SDKTheme_LoadingView_Text = 2131886686;

    public static final int SDKTheme_LoginButtonView = 2131886687;

    public static final int SDKTheme_LoginButtonView_Dialog = 2131886688;

    public static final int SDKTheme_LoginButtonView_Icon = 2131886689;

    public static final int SDKTheme_LoginButtonView_Text = 2131886690;

    public static final int SDKTheme_LoginForm = 2131886691;

    public static final int SDKTheme_LoginForm_Dialog = 2131886692;

    public static final int SDKTheme_LoginForm_Help = 2131886693;

    public static final int SDKTheme_LoginForm_Language = 2131886694;

    public static final int SDKTheme_LoginForm_Line = 2131886695;

    public static final int SDKTheme_LoginForm_Title = 2131886696;

    public static final int SDKTheme_ManageAccount = 2131886697;

    public static final int SDKTheme_ManageAccount_BindAccount = 2131886698;

    public static final int SDKTheme_ManageAccount_ContinuePlaying = 2131886699;

    public static final int SDKTheme_ManageAccount_Dialog = 2131886700;

    public static final int SDKTheme_ManageAccount_SwitchAccount = 2131886701;

    public static final int SDKTheme_P13 = 2131886702;

    public static final int SDKTheme_P13_CheckBox = 2131886703;

    public static final int SDKTheme_P13_Content = 2131886704;

    public static final int SDKTheme_P13_Deny = 2131886705;

    public static final int SDKTheme_P13_Dialog = 2131886706;

    public static final int SDKTheme_P13_Footer = 2131886707;

    public static final int SDKTheme_P13_OK = 2131886708;

    public static final int SDKTheme_P13_Scroll = 2131886709;

    public static final int SDKTheme_P13_Title = 2131886710;

    public static final int SDKTheme_PlayNowDimMode = 2131886711;

    public static final int SDKTheme_PlayNowDimMode_Dialog = 2131886712;

    public static final int SDKTheme_PlayNowDimMode_Icon = 2131886713;

    public static final int SDKTheme_PlayNowDimMode_Text = 2131886714;

    public static final int SDKTheme_Profile = 2131886715;

    public static final int SDKTheme_Profile_Icon = 2131886716;

    public static final int SDKTheme_Profile_IconStatus = 2131886717;

    public static final int SDKTheme_Profile_ImageAvatar = 2131886718;

    public static final int SDKTheme_Profile_ProfileItem = 2131886719;

    public static final int SDKTheme_Profile_TextChannel = 2131886720;

    public static final int SDKTheme_Profile_TextStatus = 2131886721;

    public static final int SDKTheme_Profile_UserID = 2131886722;

    public static final int SDKTheme_Profile_UserName = 2131886723;

    public static final int SDKTheme_ProtectGuestForm = 2131886724;

    public static final int SDKTheme_ProtectGuestForm_ButtonAgree = 2131886725;

    public static final int SDKTheme_ProtectGuestForm_ButtonBack = 2131886726;

    public static final int SDKTheme_ProtectGuestForm_ButtonBack_Icon = 2131886727;

    public static final int SDKTheme_ProtectGuestForm_ButtonBack_Text = 2131886728;

    public static final int SDKTheme_ProtectGuestForm_Content = 2131886729;

    public static final int SDKTheme_ProtectGuestForm_Content_EmailText = 2131886730;

    public static final int SDKTheme_ProtectGuestForm_Content_PasswordText = 2131886731;

    public static final int SDKTheme_ProtectGuestForm_Content_RetypePasswordText = 2131886732;

    public static final int SDKTheme_RecoveryGuestForm = 2131886733;

    public static final int SDKTheme_RecoveryGuestForm_ButtonAgree = 2131886734;

    public static final int SDKTheme_RecoveryGuestForm_ButtonBack = 2131886735;

    public static final int SDKTheme_RecoveryGuestForm_ButtonBack_Icon = 2131886736;

    public static final int SDKTheme_RecoveryGuestForm_ButtonBack_Text = 2131886737;

    public static final int SDKTheme_RecoveryGuestForm_Content = 2131886738;

    public static final int SDKTheme_RecoveryGuestForm_Content_EmailText = 2131886739;

    public static final int SDKTheme_RecoveryGuestForm_Content_PasswordText = 2131886740;

    public static final int SDKTheme_RecoveryGuestForm_ForgotPassword = 2131886741;

    public static final int SDKTheme_RecoveryGuestForm_Line = 2131886742;

    public static final int SDKTheme_SecureAccount = 2131886743;

    public static final int SDKTheme_SecureAccount_Dialog = 2131886744;

    public static final int SDKTheme_SecureAccount_Line = 2131886745;

    public static final int SDKTheme_SecureAccount_Title = 2131886746;

    public static final int SDKTheme_SupportForm = 2131886747;

    public static final int SDKTheme_SupportForm_ButtonBack = 2131886748;

    public static final int SDKTheme_SupportForm_ButtonBack_Icon = 2131886749;

    public static final int SDKTheme_SupportForm_ButtonBack_Text = 2131886750;

    public static final int SDKTheme_SwitchAccount = 2131886751;

    public static final int SDKTheme_SwitchAccount_Description = 2131886752;

    public static final int SDKTheme_SwitchAccount_Dialog = 2131886753;

    public static final int SDKTheme_SwitchAccount_Logo = 2131886754;

    public static final int SDKTheme_SwitchAccount_SwitchAccountPrimary = 2131886755;

    public static final int SDKTheme_SwitchAccount_SwitchAccountSecondary = 2131886756;

    public static final int SDKTheme_SwitchAccount_Title = 2131886757;

    public static final int SDKTheme_SwitchAccount_Understand = 2131886758;

    public static final int SDKTheme_Title = 2131886759;

    public static final int SDKTheme_UpdateInfoCell = 2131886760;

    public static final int SDKTheme_UpdateInfoCell_Content = 2131886761;

    public static final int SDKTheme_UpdateInfoCell_Content_AutoComplete = 2131886762;

    public static final int SDKTheme_UpdateInfoCell_Content_Button = 2131886763;

    public static final int SDKTheme_UpdateInfoCell_Content_Text = 2131886764;

    public static final int SDKTheme_UpdateInfoCell_Dialog = 2131886765;

    public static final int SDKTheme_UpdateInfoCell_Required = 2131886766;

    public static final int SDKTheme_UpdateInfoCell_Title = 2131886767;

    public static final int SDKTheme_UpdateUser = 2131886768;

    public static final int SDKTheme_UpdateUser_Button = 2131886769;

    public static final int SDKTheme_UpdateUser_Button_Cancel = 2131886770;

    public static final int SDKTheme_UpdateUser_Button_OK = 2131886771;

    public static final int SDKTheme_UpdateUser_Dialog = 2131886772;

    public static final int SDKTheme_UpdateUser_Line = 2131886773;

    public static final int SDKTheme_UpdateUser_Title = 2131886774;

    public static final int SDKTheme_ZingLinking = 2131886775;

    public static final int SDKTheme_ZingLinking_Button = 2131886776;

    public static final int SDKTheme_ZingLinking_Button_Cancel = 2131886777;

    public static final int SDKTheme_ZingLinking_Button_Continue = 2131886778;

    public static final int SDKTheme_ZingLinking_Content = 2131886779;

    public static final int SDKTheme_ZingLinking_Content_Account = 2131886780;

    public static final int SDKTheme_ZingLinking_Content_Account_Icon = 2131886781;

    public static final int SDKTheme_ZingLinking_Content_Account_Text = 2131886782;

    public static final int SDKTheme_ZingLinking_Content_Line = 2131886783;

    public static final int SDKTheme_ZingLinking_Content_Password = 2131886784;

    public static final int SDKTheme_ZingLinking_Content_Password_Icon = 2131886785;

    public static final int SDKTheme_ZingLinking_Content_Password_Text = 2131886786;

    public static final int SDKTheme_ZingLinking_Dialog = 2131886787;

    public static final int SDKTheme_ZingLinking_Line = 2131886788;

    public static final int SDKTheme_ZingLinking_Title = 2131886789;

    public static final int SDKTheme_ZingLogin = 2131886790;

    public static final int SDKTheme_ZingLogin_ButtonBack = 2131886791;

    public static final int SDKTheme_ZingLogin_ButtonBack_Text = 2131886792;

    public static final int SDKTheme_ZingLogin_ButtonLogin = 2131886793;

    public static final int SDKTheme_ZingLogin_ButtonRegister = 2131886794;

    public static final int SDKTheme_ZingLogin_Content = 2131886795;

    public static final int SDKTheme_ZingLogin_Content_Account = 2131886796;

    public static final int SDKTheme_ZingLogin_Content_Account_Text = 2131886797;

    public static final int SDKTheme_ZingLogin_Content_Password = 2131886798;

    public static final int SDKTheme_ZingLogin_Content_Password_Text = 2131886799;

    public static final int SDKTheme_ZingLogin_ForgotPassword = 2131886800;

    public static final int SDKTransparentDialogTheme = 2131886801;

    public static final int SDKUpdateInfoCellContent = 2131886802;

    public static final int SDKUpdateInfoCellContentAutoComplete = 2131886803;

    public static final int SDKUpdateInfoCellContentButton = 2131886804;

    public static final int SDKUpdateInfoCellContentText = 2131886805;

    public static final int SDKUpdateInfoCellDialog = 2131886806;

    public static final int SDKUpdateInfoCellRequired = 2131886807;

    public static final int SDKUpdateInfoCellTitle = 2131886808;

    public static final int SDKUpdateUserButtonCancel = 2131886809;

    public static final int SDKUpdateUserButtonOK = 2131886810;

    public static final int SDKUpdateUserDialog = 2131886811;

    public static final int SDKUpdateUserLine = 2131886812;

    public static final int SDKUpdateUserTitle = 2131886813;

    public static final int SDKZingLinkingButtonCancel = 2131886814;

    public static final int SDKZingLinkingButtonContinue = 2131886815;

    public static final int SDKZingLinkingContent = 2131886816;

    public static final int SDKZingLinkingContentAccountIcon = 2131886817;

    public static final int SDKZingLinkingContentAccountText = 2131886818;

    public static final int SDKZingLinkingContentLine = 2131886819;

    public static final int SDKZingLinkingContentPasswordIcon = 2131886820;

    public static final int SDKZingLinkingContentPasswordText = 2131886821;

    public static final int SDKZingLinkingDialog = 2131886822;

    public static final int SDKZingLinkingLine = 2131886823;

    public static final int SDKZingLinkingTitle = 2131886824;

    public static final int SDKZingLoginButtonBack = 2131886825;

    public static final int SDKZingLoginButtonBackText = 2131886826;

    public static final int SDKZingLoginButtonLogin = 2131886827;

    public static final int SDKZingLoginButtonRegister = 2131886828;

    public static final int SDKZingLoginContent = 2131886829;

    public static final int SDKZingLoginContentAccountText = 2131886830;

    public static final int SDKZingLoginContentPasswordText = 2131886831;

    public static final int SDKZingLoginDialog = 2131886832;

    public static final int SDKZingLoginForgotPassword = 2131886833;

    public static final int Theme_VGSDK = 2131887128;

    public static final int ThemeOverlay_VGSDK_FabLayout = 2131887243;

    public static final int Widget_VGSDK_FloatingActionButton = 2131887628;

    private style() {}
  }

  public static final class styleable {
    public static final int SDKBubbleLoadingView_dotRadius = 0;

    public static final int SDKBubbleLoadingView_dotSpacing = 1;

    public static final int SDKBubbleLoadingView_endColor = 2;

    public static final int SDKBubbleLoadingView_numDots = 3;

    public static final int SDKBubbleLoadingView_startColor = 4;

    public static final int SDKEditText_sdk_background_default = 0;

    public static final int SDKEditText_sdk_background_filled = 1;

    public static final int SDKEditText_sdk_background_focused = 2;

    public static final int SDKLayoutBackground_sdk_background_mode = 0;

    public static final int[] SDKBubbleLoadingView = new int[] {
      0x7f040195,
      0x7f040196,
      0x7f0401b5,
      0x7f04036b,
      0x7f040401
    };

    public static final int[] SDKEditText = new int[] {
      0x7f0403c1,
      0x7f0403c2,
      0x7f0403c3
    };

    public static final int[] SDKLayoutBackground = new int[] {
      0x7f0403c4
    };

    private styleable() {}
  }

  public static final class xml {
    public static final int filepaths = 2132017156;

    private xml() {}
  }
}
