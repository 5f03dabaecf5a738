package ru.calrerel.dbosme.operationresult;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int ic_add_to_templates = 2131231049;

    public static int ic_details = 2131231621;

    public static int ic_fail_round = 2131231731;

    public static int ic_fail_small_round = 2131231732;

    public static int ic_more_dots = 2131232261;

    public static int ic_receipt = 2131232647;

    public static int ic_receipt_new = 2131232648;

    public static int ic_repeat_payment = 2131232694;

    public static int ic_success_round = 2131233010;

    public static int ic_success_small_round = 2131233011;

    public static int ic_transfer_fail = 2131233080;

    public static int ic_transfer_success = 2131233081;

    public static int ic_warning = 2131233216;

    private drawable() {
    }
  }

  public static final class id {
    public static int buttonsLayout = 2131362275;

    public static int cancel = 2131362297;

    public static int close = 2131362375;

    public static int closeButton = 2131362376;

    public static int closeIcon = 2131362378;

    public static int description = 2131362520;

    public static int emptyView = 2131362661;

    public static int horizontalGuideline = 2131362831;

    public static int resultIcon = 2131363536;

    public static int resultText = 2131363538;

    public static int resultView = 2131363539;

    public static int retry = 2131363540;

    public static int retryButton = 2131363541;

    public static int rootLayout = 2131363567;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_base_request = 2131558483;

    public static int fragment_base_result = 2131558484;

    private layout() {
    }
  }

  public static final class plurals {
    public static int operation_result_in_progress_prefix = 2131886096;

    public static int operation_result_multiple_docs = 2131886097;

    public static int operation_result_not_sent_prefix = 2131886098;

    public static int operation_result_sent_prefix = 2131886099;

    private plurals() {
    }
  }

  public static final class string {
    public static int appeal_general_error_clickable_text = 2132017305;

    public static int appeal_send_documents_success = 2132017315;

    public static int error_network_message = 2132017997;

    public static int operation_result_budget_in_progress = 2132018612;

    public static int operation_result_budget_not_sent = 2132018613;

    public static int operation_result_budget_sent = 2132018614;

    public static int operation_result_create_template = 2132018615;

    public static int operation_result_description = 2132018616;

    public static int operation_result_details = 2132018617;

    public static int operation_result_dialog_details = 2132018618;

    public static int operation_result_dialog_receipt = 2132018619;

    public static int operation_result_dialog_repeat = 2132018620;

    public static int operation_result_dialog_template = 2132018621;

    public static int operation_result_general_error = 2132018622;

    public static int operation_result_header_count_middle = 2132018623;

    public static int operation_result_header_not_sent = 2132018624;

    public static int operation_result_header_sent = 2132018625;

    public static int operation_result_invoice_fail = 2132018626;

    public static int operation_result_invoice_general_error = 2132018627;

    public static int operation_result_invoice_in_progress = 2132018628;

    public static int operation_result_invoice_success = 2132018629;

    public static int operation_result_multiple_general_error = 2132018630;

    public static int operation_result_not_now = 2132018631;

    public static int operation_result_partly_sent = 2132018632;

    public static int operation_result_receipt = 2132018633;

    public static int operation_result_receipt_new = 2132018634;

    public static int operation_result_repeat_operation = 2132018635;

    public static int operation_result_repeat_payment_error = 2132018636;

    public static int operation_result_retry = 2132018637;

    public static int operation_result_template_error = 2132018638;

    public static int operation_result_transfer_in_progress = 2132018639;

    public static int operation_result_transfer_not_sent = 2132018640;

    public static int operation_result_transfer_sent = 2132018641;

    public static int payment_not_saved = 2132018789;

    public static int result_business_error_description = 2132019057;

    public static int result_close_text = 2132019058;

    public static int result_network_error_default_description = 2132019059;

    public static int result_network_error_title = 2132019060;

    public static int result_retry_text = 2132019063;

    public static int result_unknown_error_default_description = 2132019064;

    public static int result_unknown_error_default_title = 2132019065;

    public static int template_saved_receipt_error = 2132019692;

    public static int template_saved_receipt_success = 2132019693;

    private string() {
    }
  }

  public static final class style {
    public static int ActionSheetKitDialogHeaderStyle = 2132082688;

    public static int ActionSheetKitDialogOptionStyle = 2132082689;

    private style() {
    }
  }
}
