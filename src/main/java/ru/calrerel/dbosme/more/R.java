package ru.calrerel.dbosme.more;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_about = 2131231036;

    public static int ic_about_new = 2131231037;

    public static int ic_arrow_down_grey = 2131231106;

    public static int ic_bank_support_new = 2131231217;

    public static int ic_faq = 2131231734;

    public static int ic_map_new = 2131232181;

    public static int ic_news_new = 2131232379;

    public static int ic_phone_new = 2131232528;

    public static int ic_repeat = 2131232691;

    public static int ic_settings = 2131232836;

    private drawable() {
    }
  }

  public static final class id {
    public static int coordinatorLayout = 2131362432;

    public static int dialogComposeView = 2131362544;

    public static int moreComposeView = 2131363161;

    private id() {
    }
  }

  public static final class layout {
    public static int dialog_rights = 2131558465;

    public static int fragment_more = 2131558499;

    private layout() {
    }
  }

  public static final class string {
    public static int more_about = 2132018399;

    public static int more_about_info = 2132018400;

    public static int more_actions_about = 2132018401;

    public static int more_actions_communication = 2132018402;

    public static int more_app_name = 2132018403;

    public static int more_bank_description_phone = 2132018404;

    public static int more_bank_description_support = 2132018405;

    public static int more_bank_phone = 2132018406;

    public static int more_bank_support = 2132018407;

    public static int more_debug_feature_toggles = 2132018408;

    public static int more_debug_showkase = 2132018409;

    public static int more_dialog_pincode_settings_positive = 2132018410;

    public static int more_dialog_skip_negative_button_text = 2132018411;

    public static int more_dialogs = 2132018412;

    public static int more_faq = 2132018416;

    public static int more_faq_subtitle = 2132018417;

    public static int more_map = 2132018419;

    public static int more_map_subtitle = 2132018420;

    public static int more_more = 2132018421;

    public static int more_news = 2132018422;

    public static int more_news_subtitle = 2132018423;

    public static int more_permission_denied_message = 2132018424;

    public static int more_privacy_policy = 2132018425;

    public static int more_privacy_policy_title = 2132018426;

    public static int more_profile_title = 2132018427;

    public static int more_roles_add = 2132018428;

    public static int more_send_documents = 2132018429;

    public static int more_send_documents_description = 2132018430;

    public static int more_tariff_error = 2132018432;

    public static int more_tariff_title = 2132018433;

    private string() {
    }
  }
}
