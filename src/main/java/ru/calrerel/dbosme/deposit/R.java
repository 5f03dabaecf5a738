package ru.calrerel.dbosme.deposit;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int depositRefillFragment = 2131362512;

    public static int terminateDepositFragment = 2131363959;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int deposit_info_term_days = 2131886089;
  }

  public static final class string {
    private string() {
    }

    public static int deposit_info_agreement_amount = 2132017904;

    public static int deposit_info_agreement_date = 2132017905;

    public static int deposit_info_agreement_number = 2132017906;

    public static int deposit_info_end_date = 2132017907;

    public static int deposit_info_initial_amount = 2132017908;

    public static int deposit_info_max_date_add = 2132017909;

    public static int deposit_info_percent_amount = 2132017910;

    public static int deposit_info_percent_pay_account_number = 2132017911;

    public static int deposit_info_percent_pay_method = 2132017912;

    public static int deposit_info_rate = 2132017913;

    public static int deposit_info_return_account_number = 2132017914;

    public static int deposit_info_start_date = 2132017915;

    public static int deposit_info_status_description = 2132017916;

    public static int deposit_info_term = 2132017917;

    public static int deposit_info_title_about = 2132017918;

    public static int deposit_info_title_conditions = 2132017919;

    public static int deposit_info_toolbar_title = 2132017920;

    public static int deposit_operation_failure_description = 2132017921;

    public static int deposit_operation_success_partial_description = 2132017923;

    public static int deposit_rate_information = 2132017926;

    public static int deposit_refill_account_label = 2132017927;

    public static int deposit_refill_amount_label = 2132017928;

    public static int deposit_refill_amount_range = 2132017929;

    public static int deposit_refill_confirm_button_label = 2132017930;

    public static int deposit_refill_failure_title = 2132017931;

    public static int deposit_refill_success_description = 2132017932;

    public static int deposit_refill_success_partial_title = 2132017933;

    public static int deposit_refill_success_title = 2132017934;

    public static int deposit_refill_toolbar_title = 2132017935;

    public static int deposit_terminate_confirm_button_label = 2132017950;

    public static int deposit_terminate_failure_title = 2132017951;

    public static int deposit_terminate_info_message = 2132017952;

    public static int deposit_terminate_info_title = 2132017953;

    public static int deposit_terminate_percent_pay_label = 2132017954;

    public static int deposit_terminate_return_account_label = 2132017955;

    public static int deposit_terminate_success_description = 2132017956;

    public static int deposit_terminate_success_partial_title = 2132017957;

    public static int deposit_terminate_success_title = 2132017958;

    public static int deposit_terminate_toolbar_title = 2132017959;
  }
}
