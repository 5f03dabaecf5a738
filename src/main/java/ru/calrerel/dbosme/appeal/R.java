package ru.calrerel.dbosme.appeal;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {
        }

        public static int fragment_fade_enter = 2130772004;
    }

    public static final class array {
        private array() {
        }

        public static int appeal_attach_file_mime_type = 2130903040;
        public static int appeal_tab_titles = 2130903041;
        public static int appeal_tab_with_inbox_titles = 2130903042;
    }

    public static final class color {
        private color() {
        }

        public static int color_blue_1 = 2131099741;
        public static int color_grey_operation_spending_secondary_for_details = 2131099757;
        public static int color_red_appeal_background = 2131099762;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int background_appeal_tab = 2131230884;
        public static int background_indicator_tab = 2131230906;
        public static int ic_attach_camera = 2131231141;
        public static int ic_attach_document = 2131231142;
        public static int ic_attach_photo = 2131231144;
        public static int ic_bank_avatar = 2131231212;
        public static int ic_close_attached_file = 2131231465;
        public static int ic_file_csv = 2131231743;
        public static int ic_file_doc = 2131231744;
        public static int ic_file_docx = 2131231745;
        public static int ic_file_gif = 2131231746;
        public static int ic_file_jpeg = 2131231747;
        public static int ic_file_jpg = 2131231748;
        public static int ic_file_odp = 2131231749;
        public static int ic_file_ods = 2131231750;
        public static int ic_file_odt = 2131231751;
        public static int ic_file_pdf = 2131231760;
        public static int ic_file_png = 2131231761;
        public static int ic_file_ppt = 2131231762;
        public static int ic_file_pptx = 2131231763;
        public static int ic_file_rtf = 2131231764;
        public static int ic_file_txt = 2131231765;
        public static int ic_file_unknown = 2131231766;
        public static int ic_file_xls = 2131231767;
        public static int ic_file_xlsx = 2131231768;
        public static int ic_file_zip = 2131231769;
        public static int ic_item_attach = 2131232089;
        public static int ic_user_avatar = 2131233141;
        public static int redius_red_background = 2131233428;
    }

    public static final class id {
        private id() {
        }

        public static int action_appealMainFragment_to_appealSmsConfirmFragment = 2131361896;
        public static int action_to_appealSendResultFragment = 2131362041;
        public static int action_to_pdfFragment = 2131362053;
        public static int action_to_referencesFragment = 2131362056;
        public static int action_to_referencesSmsFragment = 2131362057;
        public static int action_to_webFragment = 2131362063;
        public static int appBarLayout = 2131362106;
        public static int appealMainFragment = 2131362112;
        public static int appealSendResultFragment = 2131362113;
        public static int appealSentList = 2131362114;
        public static int appealSentShimmer = 2131362115;
        public static int appealShimmer = 2131362116;
        public static int appealSmsConfirmFragment = 2131362117;
        public static int appealTitle = 2131362118;
        public static int appeal_nav_fragment = 2131362119;
        public static int appealsList = 2131362120;
        public static int attachCancel = 2131362136;
        public static int attach_count_title = 2131362137;
        public static int attach_files_root = 2131362138;
        public static int buttonAttach = 2131362255;
        public static int camera = 2131362295;
        public static int close = 2131362375;
        public static int count = 2131362437;
        public static int dateTime = 2131362482;
        public static int description = 2131362520;
        public static int divider = 2131362574;
        public static int divider2 = 2131362576;
        public static int document = 2131362583;
        public static int empty = 2131362648;
        public static int emptyImage = 2131362651;
        public static int emptyMessage = 2131362652;
        public static int error = 2131362674;
        public static int formats = 2131362745;
        public static int formats_title = 2131362746;
        public static int icon = 2131362833;
        public static int iconAttach = 2131362835;
        public static int iconCamera = 2131362839;
        public static int iconDocument = 2131362841;
        public static int iconPhoto = 2131362846;
        public static int inputMessage = 2131362955;
        public static int itemAppeal = 2131363007;
        public static int list = 2131363082;
        public static int message = 2131363140;
        public static int name = 2131363210;
        public static int pdfPrintFormFragment = 2131363407;
        public static int photo = 2131363422;
        public static int referencesFragment = 2131363501;
        public static int referencesSmsFragment = 2131363502;
        public static int root = 2131363564;
        public static int rootCard = 2131363565;
        public static int rootLayout = 2131363567;
        public static int s1 = 2131363591;
        public static int s2 = 2131363592;
        public static int s3 = 2131363593;
        public static int s5 = 2131363594;
        public static int scrollView = 2131363625;
        public static int send = 2131363691;
        public static int space = 2131363754;
        public static int swipeRefresh = 2131363884;
        public static int tabLayout = 2131363892;
        public static int tableLayout = 2131363894;
        public static int textView149 = 2131364004;
        public static int textView151 = 2131364006;
        public static int textView152 = 2131364007;
        public static int textView153 = 2131364008;
        public static int textView154 = 2131364009;
        public static int textView155 = 2131364010;
        public static int textView156 = 2131364011;
        public static int textView157 = 2131364012;
        public static int title = 2131364082;
        public static int toolbar = 2131364131;
        public static int topControl = 2131364140;
        public static int viewPager = 2131364209;
        public static int webFragment = 2131364227;
    }

    public static final class layout {
        private layout() {
        }

        public static int appeal_attach_files = 2131558431;
        public static int attach_documents_menu = 2131558432;
        public static int bottom_dialog_attach_files_info = 2131558438;
        public static int fragment_appeal = 2131558476;
        public static int fragment_appeal_main = 2131558477;
        public static int fragment_appeal_new = 2131558478;
        public static int fragment_appeal_sent = 2131558479;
        public static int item_appeal_card = 2131558538;
        public static int item_appeal_sent = 2131558539;
        public static int item_file_attached = 2131558545;
        public static int part_appeal_sent_empty = 2131558712;
        public static int part_skeleton_appeal_sent = 2131558741;
        public static int skeleton_appeal = 2131558781;
        public static int skeleton_appeal_sent = 2131558782;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int nav_graph_appeal = 2131820546;
    }

    public static final class string {
        private string() {
        }

        public static int appeal_allowable_formats = 2132017260;
        public static int appeal_attach_documents = 2132017261;
        public static int appeal_attach_menu_camera = 2132017262;
        public static int appeal_attach_menu_documents = 2132017263;
        public static int appeal_attach_menu_photo = 2132017264;
        public static int appeal_close_delete_button_text = 2132017265;
        public static int appeal_close_description = 2132017266;
        public static int appeal_create_new_dialog = 2132017267;
        public static int appeal_default_bank_name = 2132017268;
        public static int appeal_dialog_answer = 2132017269;
        public static int appeal_empty_list_of_files_description = 2132017270;
        public static int appeal_empty_list_of_files_title = 2132017271;
        public static int appeal_empty_message = 2132017272;
        public static int appeal_empty_message_description = 2132017273;
        public static int appeal_empty_message_error = 2132017274;
        public static int appeal_empty_message_title = 2132017275;
        public static int appeal_file_count_limited_description = 2132017276;
        public static int appeal_file_download_error = 2132017277;
        public static int appeal_file_download_error_title = 2132017278;
        public static int appeal_file_size_exceeded = 2132017279;
        public static int appeal_file_size_limit = 2132017280;
        public static int appeal_files_count = 2132017281;
        public static int appeal_files_count_limited_title = 2132017282;
        public static int appeal_files_oversize_description = 2132017283;
        public static int appeal_files_oversize_title = 2132017284;
        public static int appeal_files_size_limit = 2132017285;
        public static int appeal_format_csv = 2132017286;
        public static int appeal_format_doc = 2132017287;
        public static int appeal_format_docx = 2132017288;
        public static int appeal_format_gif = 2132017289;
        public static int appeal_format_jpeg = 2132017290;
        public static int appeal_format_jpg = 2132017291;
        public static int appeal_format_odp = 2132017292;
        public static int appeal_format_ods = 2132017293;
        public static int appeal_format_odt = 2132017294;
        public static int appeal_format_pdf = 2132017295;
        public static int appeal_format_png = 2132017296;
        public static int appeal_format_ppt = 2132017297;
        public static int appeal_format_pptx = 2132017298;
        public static int appeal_format_rtf = 2132017299;
        public static int appeal_format_txt = 2132017300;
        public static int appeal_format_xls = 2132017301;
        public static int appeal_format_xlsx = 2132017302;
        public static int appeal_format_zip = 2132017303;
        public static int appeal_formats_title = 2132017304;
        public static int appeal_load_dialog_error = 2132017306;
        public static int appeal_load_messages_error = 2132017307;
        public static int appeal_load_messages_retry = 2132017308;
        public static int appeal_main_title = 2132017309;
        public static int appeal_main_title_new = 2132017310;
        public static int appeal_one_mb = 2132017311;
        public static int appeal_permissions_read_settings = 2132017312;
        public static int appeal_permissions_settings = 2132017313;
        public static int appeal_sign_error_message = 2132017316;
        public static int appeal_sign_error_title = 2132017317;
        public static int appeal_sign_failure_title = 2132017318;
        public static int appeal_sign_success_title = 2132017319;
        public static int appeal_size_title = 2132017320;
        public static int appeal_topics_in_dialogs_title = 2132017321;
        public static int appeal_type_in_dialogs_title = 2132017322;
        public static int appeal_type_title = 2132017323;
        public static int appeal_understand = 2132017324;
        public static int appeal_wrong_file_format = 2132017325;
        public static int roles_application_attach_docs = 2132019066;
        public static int roles_application_doc_title = 2132019067;
        public static int roles_application_text_hint = 2132019068;
        public static int roles_files_oversize_description = 2132019069;
        public static int roles_permissions_read_settings = 2132019070;
        public static int roles_sms_fail_description = 2132019071;
        public static int roles_title = 2132019072;
    }

    public static final class style {
        private style() {
        }

        public static int AppBottomSheetDialogTheme = 2132082700;
        public static int AppModalStyle = 2132082702;
        public static int custom_tab_layout_style = 2132084239;
    }
}
