package ru.calrerel.dbosme.virtualcard;

public final class R {

  private R() {
    //no instance
  }

  public static final class array {
    public static int virtual_card_landing_options_descriptions = 0x7f03001e;

    public static int virtual_card_landing_options_titles = 0x7f03001f;

    private array() {

    }
  }

  public static final class drawable {
    public static int background_virtual_card_big = 0x7f0800c9;

    private drawable() {

    }
  }

  public static final class string {
    public static int virtual_card_business_card_descr = 0x7f130a50;

    public static int virtual_card_business_card_title = 0x7f130a51;

    public static int virtual_card_details_conditions_clickable = 0x7f130a52;

    public static int virtual_card_details_conditions_prefix = 0x7f130a53;

    public static int virtual_card_details_conditions_suffix = 0x7f130a54;

    public static int virtual_card_issue_fail_description = 0x7f130a55;

    public static int virtual_card_issue_fail_title = 0x7f130a56;

    public static int virtual_card_issue_success_description = 0x7f130a57;

    public static int virtual_card_issue_success_title = 0x7f130a58;

    public static int virtual_card_landing_button = 0x7f130a59;

    public static int virtual_card_landing_description = 0x7f130a5a;

    public static int virtual_card_landing_title = 0x7f130a5b;

    public static int virtual_card_pdf_title = 0x7f130a5c;

    public static int virtual_card_processing_apply = 0x7f130a5d;

    public static int virtual_card_processing_attach_to_account = 0x7f130a5e;

    public static int virtual_card_processing_card = 0x7f130a5f;

    public static int virtual_card_processing_card_params = 0x7f130a60;

    public static int virtual_card_processing_fio = 0x7f130a61;

    public static int virtual_card_processing_issue_time = 0x7f130a62;

    public static int virtual_card_processing_payment_system = 0x7f130a63;

    public static int virtual_card_processing_service = 0x7f130a64;

    public static int virtual_card_processing_service_descr = 0x7f130a65;

    public static int virtual_card_processing_service_more = 0x7f130a66;

    public static int virtual_card_processing_terms = 0x7f130a67;

    public static int virtual_card_products_title = 0x7f130a68;

    public static int virtual_card_sms_code_not_correct = 0x7f130a69;

    public static int virtual_card_sms_confirm_message = 0x7f130a6a;

    public static int virtual_card_sms_new_code_timer = 0x7f130a6b;

    public static int virtual_card_sms_resend_code = 0x7f130a6c;

    public static int virtual_card_sms_time_out = 0x7f130a6d;

    public static int virtual_card_sms_title = 0x7f130a6e;

    public static int virtual_card_status_fail_description = 0x7f130a6f;

    public static int virtual_card_status_fail_title = 0x7f130a70;

    public static int virtual_card_status_success_description = 0x7f130a71;

    public static int virtual_card_status_success_title = 0x7f130a72;

    public static int virtual_card_virtual_card_descr = 0x7f130a73;

    public static int virtual_card_virtual_card_title = 0x7f130a74;

    private string() {

    }
  }
}
