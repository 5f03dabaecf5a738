package ru.calrerel.dbosme.framework;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int pop_slide_left = 2130772024;
        public static int pop_slide_right = 2130772025;
        public static int slide_from_top = 2130772030;
        public static int slide_in_down = 2130772031;
        public static int slide_in_up = 2130772032;
        public static int slide_left = 2130772033;
        public static int slide_right = 2130772034;
        public static int slide_to_top = 2130772036;

        private anim() {
        }
    }

    public static final class attr {
        public static int closedStatus = 2130969066;
        public static int defaultSelectPosition = 2130969212;
        public static int enable = 2130969285;
        public static int enableChild = 2130969286;
        public static int listForSelect = 2130969627;
        public static int pager = 2130969810;
        public static int styleMain = 2130970201;
        public static int styleSecondary = 2130970202;
        public static int suffix = 2130970215;
        public static int suffixPadding = 2130970216;
        public static int text = 2130970268;

        private attr() {
        }
    }

    public static final class color {
        public static int btn_color = 2131099718;
        public static int btn_secondary_color = 2131099719;
        public static int colorAccent = 2131099730;
        public static int colorFingerPrint = 2131099732;
        public static int colorPrimary = 2131099734;
        public static int colorPrimaryDark = 2131099735;
        public static int color_alert_account = 2131099737;
        public static int color_blackberry = 2131099740;
        public static int color_blue_1 = 2131099741;
        public static int color_blue_2 = 2131099742;
        public static int color_blue_3 = 2131099743;
        public static int color_communicate_with_bank = 2131099744;
        public static int color_dark_1 = 2131099745;
        public static int color_dark_4 = 2131099746;
        public static int color_divider = 2131099747;
        public static int color_gray = 2131099748;
        public static int color_gray2 = 2131099749;
        public static int color_gray3 = 2131099750;
        public static int color_gray4 = 2131099751;
        public static int color_gray5 = 2131099752;
        public static int color_gray6 = 2131099753;
        public static int color_gray_40 = 2131099754;
        public static int color_gray_success = 2131099755;
        public static int color_green = 2131099756;
        public static int color_grey_operation_spending_secondary_for_details = 2131099757;
        public static int color_input_error = 2131099758;
        public static int color_progress_background = 2131099760;
        public static int color_red = 2131099761;
        public static int color_red_dark = 2131099763;
        public static int color_red_dark_2 = 2131099764;
        public static int color_secondary_button = 2131099765;
        public static int color_skeleton_black = 2131099766;
        public static int color_skeleton_white = 2131099767;
        public static int color_subtitle_appeal = 2131099768;
        public static int color_white_40 = 2131099775;
        public static int color_white_50 = 2131099776;
        public static int color_white_90 = 2131099777;
        public static int green_1 = 2131099882;
        public static int green_3 = 2131099883;
        public static int link_text = 2131099926;
        public static int radio_btn_color = 2131100610;
        public static int subtitle_appeal = 2131100620;
        public static int text_disable = 2131100627;
        public static int text_disable_payment_field = 2131100628;
        public static int text_subtitle = 2131100640;
        public static int text_title = 2131100642;
        public static int toggle_select = 2131100643;

        private color() {
        }
    }

    public static final class dimen {
        public static int framework_dimen_0 = 2131165343;
        public static int framework_dimen_1 = 2131165344;
        public static int framework_dimen_10 = 2131165345;
        public static int framework_dimen_102 = 2131165346;
        public static int framework_dimen_108 = 2131165347;
        public static int framework_dimen_12 = 2131165348;
        public static int framework_dimen_136 = 2131165349;
        public static int framework_dimen_14 = 2131165350;
        public static int framework_dimen_16 = 2131165351;
        public static int framework_dimen_18 = 2131165352;
        public static int framework_dimen_19 = 2131165353;
        public static int framework_dimen_2 = 2131165354;
        public static int framework_dimen_20 = 2131165355;
        public static int framework_dimen_21 = 2131165356;
        public static int framework_dimen_24 = 2131165357;
        public static int framework_dimen_240 = 2131165358;
        public static int framework_dimen_26 = 2131165359;
        public static int framework_dimen_28 = 2131165360;
        public static int framework_dimen_3 = 2131165361;
        public static int framework_dimen_30 = 2131165362;
        public static int framework_dimen_32 = 2131165363;
        public static int framework_dimen_36 = 2131165364;
        public static int framework_dimen_38 = 2131165365;
        public static int framework_dimen_4 = 2131165366;
        public static int framework_dimen_40 = 2131165367;
        public static int framework_dimen_42 = 2131165368;
        public static int framework_dimen_44 = 2131165369;
        public static int framework_dimen_48 = 2131165370;
        public static int framework_dimen_50 = 2131165371;
        public static int framework_dimen_52 = 2131165372;
        public static int framework_dimen_56 = 2131165373;
        public static int framework_dimen_6 = 2131165374;
        public static int framework_dimen_60 = 2131165375;
        public static int framework_dimen_64 = 2131165376;
        public static int framework_dimen_72 = 2131165377;
        public static int framework_dimen_76 = 2131165378;
        public static int framework_dimen_8 = 2131165379;
        public static int framework_dimen_80 = 2131165380;
        public static int framework_dimen_96 = 2131165381;
        public static int framework_divider_height = 2131165382;
        public static int framework_pagination_item_height = 2131165383;
        public static int framework_pagination_no_more_items_message_height = 2131165384;
        public static int framework_sticky_header_height = 2131165385;
        public static int framework_text_size_10 = 2131165386;
        public static int framework_text_size_12 = 2131165387;
        public static int framework_text_size_14 = 2131165388;
        public static int framework_text_size_16 = 2131165389;
        public static int framework_text_size_17 = 2131165390;
        public static int framework_text_size_20 = 2131165391;
        public static int framework_text_size_24 = 2131165392;
        public static int framework_text_size_26 = 2131165393;
        public static int framework_text_size_32 = 2131165394;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int active_dot_indicator = 2131230875;
        public static int active_dot_indicator_closed = 2131230876;
        public static int background_account_action_closed = 2131230881;
        public static int background_account_action_open = 2131230882;
        public static int background_account_skeleton = 2131230883;
        public static int background_circle_payment_separate = 2131230894;
        public static int background_negative_network = 2131230908;
        public static int background_open_accounts = 2131230909;
        public static int background_positive_network = 2131230913;
        public static int background_transition_network_alert = 2131230920;
        public static int black_skeleton_holder = 2131230930;
        public static int black_skeleton_holder_circle = 2131230931;
        public static int bottom_shadow = 2131230934;
        public static int color_background_actionbar = 2131230944;
        public static int cursor_shape = 2131230964;
        public static int custom_btn_rectangle = 2131230965;
        public static int custom_btn_rectangle_for_progress = 2131230966;
        public static int custom_secondary_btn_rectangle = 2131230967;
        public static int delete = 2131230973;
        public static int detail = 2131230979;
        public static int edit = 2131230984;
        public static int header_sheet = 2131230996;
        public static int ic_arrow = 2131231102;
        public static int ic_arrow_down_24dp = 2131231105;
        public static int ic_arrow_right = 2131231117;
        public static int ic_arrow_right_16dp = 2131231118;
        public static int ic_arrow_right_grey = 2131231119;
        public static int ic_arrow_right_grey_for_cell = 2131231120;
        public static int ic_arrow_right_more = 2131231121;
        public static int ic_attach_new = 2131231143;
        public static int ic_back = 2131231170;
        public static int ic_back2 = 2131231171;
        public static int ic_back3 = 2131231172;
        public static int ic_button_check = 2131231293;
        public static int ic_check = 2131231363;
        public static int ic_check_24dp = 2131231364;
        public static int ic_clock_wait = 2131231460;
        public static int ic_clock_wait_squircle_big = 2131231461;
        public static int ic_close = 2131231462;
        public static int ic_close2 = 2131231463;
        public static int ic_close_3 = 2131231464;
        public static int ic_copy = 2131231516;
        public static int ic_copy2 = 2131231517;
        public static int ic_counter = 2131231528;
        public static int ic_cross_squircle_small = 2131231552;
        public static int ic_cur_aed = 2131231557;
        public static int ic_cur_amd = 2131231558;
        public static int ic_cur_azn = 2131231559;
        public static int ic_cur_byn = 2131231560;
        public static int ic_cur_chf = 2131231561;
        public static int ic_cur_cny = 2131231562;
        public static int ic_cur_eur = 2131231563;
        public static int ic_cur_gbp = 2131231564;
        public static int ic_cur_gel = 2131231565;
        public static int ic_cur_inr = 2131231566;
        public static int ic_cur_jpy = 2131231567;
        public static int ic_cur_kgs = 2131231568;
        public static int ic_cur_kzt = 2131231569;
        public static int ic_cur_mdl = 2131231570;
        public static int ic_cur_omr = 2131231571;
        public static int ic_cur_other = 2131231572;
        public static int ic_cur_pln = 2131231573;
        public static int ic_cur_rub = 2131231574;
        public static int ic_cur_tjs = 2131231575;
        public static int ic_cur_try = 2131231576;
        public static int ic_cur_usd = 2131231577;
        public static int ic_cur_uzs = 2131231578;
        public static int ic_currency_exchange = 2131231579;
        public static int ic_curved_arrow_down_24dp = 2131231580;
        public static int ic_curved_arrow_right_24dp = 2131231581;
        public static int ic_done_squircle = 2131231662;
        public static int ic_download = 2131231668;
        public static int ic_empty = 2131231696;
        public static int ic_error = 2131231710;
        public static int ic_fail = 2131231730;
        public static int ic_fail_squircle_big = 2131231733;
        public static int ic_flag_aed = 2131231808;
        public static int ic_flag_amd = 2131231809;
        public static int ic_flag_azn = 2131231810;
        public static int ic_flag_byn = 2131231811;
        public static int ic_flag_chf = 2131231812;
        public static int ic_flag_cny = 2131231813;
        public static int ic_flag_eur = 2131231814;
        public static int ic_flag_gbp = 2131231815;
        public static int ic_flag_gel = 2131231816;
        public static int ic_flag_inr = 2131231817;
        public static int ic_flag_jpy = 2131231818;
        public static int ic_flag_kgs = 2131231819;
        public static int ic_flag_kzt = 2131231820;
        public static int ic_flag_mdl = 2131231821;
        public static int ic_flag_omr = 2131231822;
        public static int ic_flag_pln = 2131231823;
        public static int ic_flag_rub = 2131231824;
        public static int ic_flag_tjs = 2131231829;
        public static int ic_flag_try = 2131231830;
        public static int ic_flag_usd = 2131231831;
        public static int ic_flag_uzs = 2131231832;
        public static int ic_info = 2131232049;
        public static int ic_info_blue = 2131232050;
        public static int ic_info_grey = 2131232059;
        public static int ic_info_squircle_big = 2131232062;
        public static int ic_info_squircle_medium = 2131232063;
        public static int ic_info_squircle_small = 2131232064;
        public static int ic_lock = 2131232145;
        public static int ic_maestro = 2131232167;
        public static int ic_mail = 2131232168;
        public static int ic_mastercard = 2131232194;
        public static int ic_minicard_bg = 2131232230;
        public static int ic_mir = 2131232239;
        public static int ic_mts_bank_44dp = 2131232270;
        public static int ic_mts_bank_80dp = 2131232271;
        public static int ic_news_placeholder = 2131232380;
        public static int ic_notify_no_accounts = 2131232426;
        public static int ic_outgoing_account = 2131232463;
        public static int ic_payment_card = 2131232495;
        public static int ic_payment_card_grey = 2131232496;
        public static int ic_payment_qr = 2131232501;
        public static int ic_paysys_mastercard = 2131232510;
        public static int ic_paysys_mastercard_small = 2131232511;
        public static int ic_paysys_mir = 2131232512;
        public static int ic_paysys_mir_small = 2131232513;
        public static int ic_paysys_unionpay = 2131232514;
        public static int ic_paysys_unionpay_small = 2131232515;
        public static int ic_paysys_visa = 2131232516;
        public static int ic_paysys_visa_small = 2131232517;
        public static int ic_placeholder = 2131232538;
        public static int ic_placeholder_round = 2131232539;
        public static int ic_plus_16dp = 2131232557;
        public static int ic_qr_black = 2131232617;
        public static int ic_rc_plus = 2131232644;
        public static int ic_refresh = 2131232683;
        public static int ic_refund = 2131232684;
        public static int ic_refund_disable = 2131232685;
        public static int ic_remove = 2131232690;
        public static int ic_repeat_24dp = 2131232692;
        public static int ic_search = 2131232807;
        public static int ic_share = 2131232851;
        public static int ic_subtract = 2131233008;
        public static int ic_success = 2131233009;
        public static int ic_success_squircle_big = 2131233012;
        public static int ic_success_squircle_small = 2131233013;
        public static int ic_ufo_empty_space = 2131233124;
        public static int ic_ufo_fail = 2131233125;
        public static int ic_ufo_waiting = 2131233126;
        public static int ic_uncheck = 2131233127;
        public static int ic_union_pay = 2131233129;
        public static int ic_visa_logo = 2131233180;
        public static int ic_warning = 2131233216;
        public static int ic_warning_red = 2131233226;
        public static int ic_warning_squircle_big = 2131233230;
        public static int ic_warning_squircle_medium = 2131233231;
        public static int icon_ruble_on_background = 2131233251;
        public static int normal = 2131233401;
        public static int not_active_dot_indicator = 2131233402;
        public static int pdf = 2131233417;
        public static int push = 2131233424;
        public static int radius_6_gray_background = 2131233425;
        public static int radius_6_red_background = 2131233426;
        public static int radius_gray_background = 2131233427;
        public static int repeat = 2131233429;
        public static int right_white_shadow = 2131233430;
        public static int sbp_logo = 2131233432;
        public static int template = 2131233436;
        public static int toggle_select = 2131233439;
        public static int top_shadow = 2131233442;
        public static int wait_bg = 2131233752;

        private drawable() {
        }
    }

    public static final class id {
        public static int accountsCreateFragment = 2131361869;
        public static int activity_progress = 2131362071;
        public static int appBarLayout = 2131362106;
        public static int appealFragment = 2131362110;
        public static int arrival = 2131362124;
        public static int budgetPaymentFragment = 2131362237;
        public static int container = 2131362418;
        public static int content_end = 2131362425;
        public static int content_start = 2131362426;
        public static int corpCashBackFragment = 2131362434;
        public static int date = 2131362474;
        public static int description = 2131362520;
        public static int description1 = 2131362521;
        public static int description2 = 2131362522;
        public static int description3 = 2131362523;
        public static int description_list = 2131362533;
        public static int div1 = 2131362571;
        public static int div2 = 2131362572;
        public static int documentsFragment = 2131362590;
        public static int dot1 = 2131362594;
        public static int dot2 = 2131362595;
        public static int dot3 = 2131362596;
        public static int emptyMessage = 2131362652;
        public static int emptyPartLayout = 2131362653;
        public static int errorMessage = 2131362680;
        public static int fragment_nav_view = 2131362754;
        public static int headerComposeView = 2131362794;
        public static int icon = 2131362833;
        public static int imageNlo = 2131362873;
        public static int imageView = 2131362880;
        public static int imageView13 = 2131362882;
        public static int imageView18 = 2131362885;
        public static int imageView19 = 2131362886;
        public static int imageViewGeneral = 2131362908;
        public static int imageViewNetwork = 2131362909;
        public static int importOneSFragment = 2131362919;
        public static int invoiceListFragment = 2131362998;
        public static int item_close = 2131363021;
        public static int item_create = 2131363022;
        public static int item_main = 2131363024;
        public static int layout_error = 2131363058;
        public static int layout_network = 2131363059;
        public static int linearContainer = 2131363077;
        public static int link = 2131363080;
        public static int message = 2131363140;
        public static int nav_fragment = 2131363217;
        public static int nav_fragment_bottom = 2131363218;
        public static int navigationFragment = 2131363223;
        public static int nestedScroll = 2131363235;
        public static int network_notify = 2131363238;
        public static int open_account = 2131363295;
        public static int paymentCreateFragment = 2131363384;
        public static int paymentTransferPrimaryFragment = 2131363399;
        public static int productsListFragment = 2131363459;
        public static int progress = 2131363467;
        public static int replenishByCardFragment = 2131363520;
        public static int retry = 2131363540;
        public static int retry_load = 2131363542;
        public static int rootLayout = 2131363567;
        public static int s = 2131363590;
        public static int s1 = 2131363591;
        public static int s2 = 2131363592;
        public static int sbpQrFragment = 2131363608;
        public static int sbpRegistrationFragment = 2131363612;
        public static int screenLayout = 2131363620;
        public static int sheetComposeView = 2131363711;
        public static int taxBoxFragment = 2131363911;
        public static int textView = 2131363979;
        public static int textView109 = 2131363983;
        public static int textView110 = 2131363984;
        public static int textView111 = 2131363985;
        public static int textView112 = 2131363986;
        public static int textView114 = 2131363987;
        public static int textView2 = 2131364044;
        public static int title = 2131364082;
        public static int toolbar = 2131364131;
        public static int transferPaymentFragment = 2131364155;
        public static int vedRequestFragment = 2131364205;

        private id() {
        }
    }

    public static final class layout {
        public static int fragment_base_bottom_sheet = 2131558482;
        public static int item_header = 2131558547;
        public static int item_pagination_error = 2131558555;
        public static int item_pagination_last_page_message = 2131558556;
        public static int item_pagination_progress = 2131558557;
        public static int item_pagination_progress_dots = 2131558558;
        public static int layout_toolbar_overlay = 2131558603;
        public static int layout_toolbar_overlay_unfixed_height = 2131558604;
        public static int part_document_not_found = 2131558723;
        public static int part_documents_empty = 2131558724;
        public static int part_empty_open_accounts = 2131558725;
        public static int part_error_and_network = 2131558726;
        public static int part_error_and_network_operations_state = 2131558728;
        public static int part_error_and_network_state = 2131558729;
        public static int part_line_divider = 2131558731;
        public static int part_not_found = 2131558733;
        public static int part_open_account = 2131558734;
        public static int part_progress = 2131558740;
        public static int part_skeleton_document = 2131558742;
        public static int skeleton_document = 2131558783;

        private layout() {
        }
    }

    public static final class menu {
        public static int close_menu = 2131689473;

        private menu() {
        }
    }

    public static final class plurals {
        public static int framework_seconds_cooldown_fingerprint = 2131886090;

        private plurals() {
        }
    }

    public static final class string {
        public static int error_screen_unknown_description = 2132017998;
        public static int error_screen_unknown_title = 2132017999;
        public static int framework_account_currency_type = 2132018036;
        public static int framework_account_status_rejected = 2132018037;
        public static int framework_account_transit_type = 2132018038;
        public static int framework_action_accessibly = 2132018039;
        public static int framework_action_activate = 2132018040;
        public static int framework_action_add = 2132018041;
        public static int framework_action_approve = 2132018042;
        public static int framework_action_cancel = 2132018043;
        public static int framework_action_go_to_main = 2132018044;
        public static int framework_action_next = 2132018045;
        public static int framework_action_retry = 2132018046;
        public static int framework_action_retry_activate = 2132018047;
        public static int framework_action_send = 2132018048;
        public static int framework_action_share = 2132018049;
        public static int framework_another_error_screen_title = 2132018050;
        public static int framework_app_version = 2132018051;
        public static int framework_bank_phone = 2132018052;
        public static int framework_close = 2132018053;
        public static int framework_closed = 2132018054;
        public static int framework_commission = 2132018055;
        public static int framework_corp_cards_transactions_no_more_operations_message = 2132018056;
        public static int framework_create_payment = 2132018057;
        public static int framework_currency_rub = 2132018058;
        public static int framework_currency_rub_spec = 2132018059;
        public static int framework_currency_usd = 2132018060;
        public static int framework_date_pick_title = 2132018061;
        public static int framework_date_today = 2132018062;
        public static int framework_date_yesterday = 2132018063;
        public static int framework_day_char = 2132018064;
        public static int framework_dialog_error_network_description = 2132018065;
        public static int framework_dialog_error_network_title = 2132018066;
        public static int framework_dialog_payment_exit_form_action_close = 2132018067;
        public static int framework_dialog_payment_exit_form_message = 2132018068;
        public static int framework_dialog_pincode_settings = 2132018069;
        public static int framework_dialog_pincode_settings_positive = 2132018070;
        public static int framework_dialog_prompt_info_title = 2132018071;
        public static int framework_dialog_skip_negative_button_text = 2132018072;
        public static int framework_document_not_found = 2132018073;
        public static int framework_dot = 2132018074;
        public static int framework_empty_message = 2132018075;
        public static int framework_empty_message_description = 2132018076;
        public static int framework_error_cannot_load_data = 2132018077;
        public static int framework_error_load = 2132018078;
        public static int framework_error_screen_clickable_text = 2132018079;
        public static int framework_error_screen_desc_another = 2132018080;
        public static int framework_error_screen_description = 2132018081;
        public static int framework_error_screen_title = 2132018082;
        public static int framework_error_sorry_retry_pls = 2132018083;
        public static int framework_filter = 2132018084;
        public static int framework_from_date = 2132018085;
        public static int framework_minimum_symbols_for_searching = 2132018086;
        public static int framework_month_char = 2132018087;
        public static int framework_more_details = 2132018088;
        public static int framework_more_hint_text = 2132018089;
        public static int framework_no = 2132018090;
        public static int framework_operation_unknown_error = 2132018091;
        public static int framework_payments_empty_title = 2132018092;
        public static int framework_permission_camera_settings = 2132018093;
        public static int framework_permission_denied_message = 2132018094;
        public static int framework_permission_read_settings = 2132018095;
        public static int framework_products_error_dialog_action_close = 2132018096;
        public static int framework_products_error_dialog_action_feedback = 2132018097;
        public static int framework_products_error_dialog_description = 2132018098;
        public static int framework_products_error_dialog_title = 2132018099;
        public static int framework_refresh = 2132018100;
        public static int framework_retry_load = 2132018101;
        public static int framework_retry_load_alt = 2132018102;
        public static int framework_rub = 2132018103;
        public static int framework_rub_spec = 2132018104;
        public static int framework_search_cancel_label = 2132018105;
        public static int framework_search_empty = 2132018106;
        public static int framework_search_hint = 2132018107;
        public static int framework_search_input_hint = 2132018108;
        public static int framework_search_label = 2132018109;
        public static int framework_search_payment_amount_hint = 2132018110;
        public static int framework_search_result = 2132018111;
        public static int framework_share_text = 2132018112;
        public static int framework_steps = 2132018113;
        public static int framework_title_drafts = 2132018114;
        public static int framework_title_inprogress = 2132018115;
        public static int framework_title_one_s = 2132018116;
        public static int framework_title_rejected = 2132018117;
        public static int framework_unknown_error = 2132018118;
        public static int framework_usd = 2132018119;
        public static int framework_year_char = 2132018120;
        public static int framework_yes = 2132018121;
        public static int item_account = 2132018299;
        public static int item_chat = 2132018300;
        public static int item_create = 2132018301;
        public static int item_doc = 2132018302;
        public static int item_main = 2132018303;
        public static int item_other = 2132018307;
        public static int notify_network_available = 2132018590;
        public static int notify_network_unavailable = 2132018591;
        public static int only_error = 2132018608;
        public static int open_account_description_account = 2132018609;
        public static int open_account_description_document = 2132018610;
        public static int payment_date_time = 2132018676;
        public static int payment_description1 = 2132018679;
        public static int payment_description2 = 2132018680;
        public static int payment_description3 = 2132018681;
        public static int payment_no_accounts_button = 2132018786;
        public static int payment_no_accounts_link = 2132018787;
        public static int payment_no_accounts_title = 2132018788;
        public static int result_close_text = 2132019058;
        public static int result_network_error_default_description = 2132019059;
        public static int result_network_error_title = 2132019060;
        public static int result_not_now = 2132019061;
        public static int result_retry = 2132019062;
        public static int result_retry_text = 2132019063;
        public static int result_unknown_error_default_title = 2132019065;
        public static int web_title_payment_create = 2132019829;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialog = 2132082690;
        public static int AppButton = 2132082701;
        public static int AppTheme_Overlay = 2132082705;
        public static int AppTheme_Overlay_LightActionBar = 2132082706;
        public static int AppTheme_Overlay_Title = 2132082707;
        public static int CheckBoxStyle = 2132082991;
        public static int FullScreenDialog = 2132082999;
        public static int PickerTheme = 2132083258;
        public static int SecondTitle = 2132083323;
        public static int SubTitleItemList = 2132083387;
        public static int SwitchStyle = 2132083388;
        public static int SwitchTemplate = 2132083389;
        public static int TextLink = 2132083624;
        public static int ThemeDefault = 2132083732;
        public static int ToggleStyle = 2132083845;
        public static int ToggleStyleLeftOffset = 2132083846;
        public static int Toolbar_TitleText = 2132083847;
        public static int Toolbar_TitleText_Black = 2132083848;
        public static int Toolbar_TitleText_Cards = 2132083849;
        public static int Toolbar_TitleText_Expanded = 2132083850;
        public static int Toolbar_TitleText_Expanded_Big = 2132083851;
        public static int Toolbar_TitleText_Expanded_Small = 2132083852;
        public static int Toolbar_TitleText_Medium = 2132083853;
        public static int Toolbar_TitleText_Small = 2132083854;
        public static int TransparentBottomSheetDialogTheme = 2132083855;
        public static int TransparentBottomSheetStyle = 2132083856;
        public static int ValueList = 2132083857;
        public static int WhiteMenuItemTextAppearance = 2132083858;
        public static int app_button = 2132084235;
        public static int card_style_subtitle = 2132084236;
        public static int card_style_title = 2132084237;
        public static int card_style_value = 2132084238;
        public static int framework_app_button = 2132084240;
        public static int framework_app_secondary_button = 2132084241;
        public static int framework_balance_account = 2132084242;
        public static int framework_balance_fractional_account = 2132084243;
        public static int linear_select = 2132084244;
        public static int operation_arrival_main = 2132084266;
        public static int operation_denial_main = 2132084267;
        public static int operation_spending_main = 2132084268;
        public static int operation_spending_secondary = 2132084269;
        public static int operation_waiting_main = 2132084270;
        public static int progress_app_button = 2132084274;
        public static int sheet_operation_arrival_main = 2132084278;
        public static int sheet_operation_denial_main = 2132084279;
        public static int sheet_operation_spending_main = 2132084280;
        public static int sheet_operation_waiting_main = 2132084281;
        public static int styleValue = 2132084282;
        public static int sum_dark_main = 2132084283;
        public static int sum_dark_main_bold = 2132084284;
        public static int sum_dark_secondary = 2132084285;
        public static int sum_dark_secondary_bold = 2132084286;

        private style() {
        }
    }

    public static final class styleable {
        public static int DoubleTextView_enableChild = 0;
        public static int DoubleTextView_styleMain = 1;
        public static int DoubleTextView_styleSecondary = 2;
        public static int DoubleTextView_text = 3;
        public static int EditTextWithSuffix_suffix = 0;
        public static int EditTextWithSuffix_suffixPadding = 1;
        public static int LinearSelector_defaultSelectPosition = 0;
        public static int LinearSelector_enable = 1;
        public static int LinearSelector_listForSelect = 2;
        public static int PagerIndicator_closedStatus = 0;
        public static int PagerIndicator_pager = 1;
        public static int[] DoubleTextView = {2130969286, 2130970201, 2130970202, 2130970268};
        public static int[] EditTextWithSuffix = {2130970215, 2130970216};
        public static int[] LinearSelector = {2130969212, 2130969285, 2130969627};
        public static int[] PagerIndicator = {2130969066, 2130969810};

        private styleable() {
        }
    }
}
