package ru.calrerel.dbosme.documents;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int bottomLayout = 2131362216;

    public static int buttonCreatePayment = 2131362259;

    public static int buttonSendDocs = 2131362270;

    public static int composeToolbar = 2131362399;

    public static int docList = 2131362582;

    public static int empty = 2131362648;

    public static int error = 2131362674;

    public static int labels = 2131363049;

    public static int layoutActions = 2131363055;

    public static int rootLayout = 2131363567;

    public static int sendButtonCount = 2131363693;

    public static int sendButtonSum = 2131363695;

    public static int statementShimmer = 2131363790;

    public static int swipeRefresh = 2131363884;

    public static int textCancel = 2131363968;

    public static int textDeleteSelected = 2131363971;

    public static int textSelectAll = 2131363974;
  }

  public static final class layout {
    private layout() {
    }

    public static int fragment_documents = 2131558492;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int delete_docs = 2131886084;

    public static int selected_docs = 2131886103;
  }

  public static final class string {
    private string() {
    }

    public static int action_delete = 2132017236;

    public static int comission_async_message = 2132017496;

    public static int comission_async_title = 2132017497;

    public static int comission_message = 2132017498;

    public static int comission_message_not_comission = 2132017499;

    public static int confirm_prepared_document_deletion = 2132017521;

    public static int delete_document_cancel_button = 2132017858;

    public static int delete_document_common_error = 2132017859;

    public static int delete_document_empty_error = 2132017860;

    public static int delete_document_failed_error = 2132017861;

    public static int delete_document_sign_error = 2132017862;

    public static int delete_document_success = 2132017863;

    public static int delete_document_title = 2132017864;

    public static int delete_document_unspecified_error = 2132017865;

    public static int documents_error = 2132017980;

    public static int documents_error_send_message = 2132017981;

    public static int documents_error_send_title = 2132017982;

    public static int documents_number = 2132017983;

    public static int documents_toolbar = 2132017984;

    public static int empty_documents_drafts = 2132017987;

    public static int empty_documents_inprogress = 2132017988;

    public static int empty_documents_rejected = 2132017989;

    public static int item_menu_document_cancel_title = 2132018304;

    public static int item_menu_document_delete_title = 2132018305;

    public static int item_menu_document_select_title = 2132018306;

    public static int payment_create = 2132018673;

    public static int payments_not_valid_error = 2132018848;

    public static int prepared_document_accounts_error = 2132018878;

    public static int prepared_document_cant_edit_error = 2132018879;

    public static int prepared_document_deleted = 2132018882;

    public static int prepared_document_forbidden_by_state_error = 2132018883;

    public static int prepared_document_is_bill_error = 2132018884;

    public static int prepared_document_is_not_pay_order_error = 2132018885;

    public static int prepared_document_is_penalty_error = 2132018886;

    public static int prepared_document_sign_in_process_error = 2132018889;

    public static int sending_docs_error = 2132019257;

    public static int sign = 2132019403;
  }

  public static final class style {
    private style() {
    }

    public static int prepared_operation_spending_main = 2132084273;
  }
}
