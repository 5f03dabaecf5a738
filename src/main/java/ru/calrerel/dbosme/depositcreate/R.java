package ru.calrerel.dbosme.depositcreate;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_disabled = 2131231630;

    public static int ic_enabled = 2131231697;

    public static int ic_fail = 2131231730;

    public static int ic_not_enabled = 2131232398;

    public static int ic_not_selected = 2131232400;

    public static int ic_selected = 2131232821;

    public static int ic_success = 2131233009;

    public static int ic_warning = 2131233216;
  }

  public static final class plurals {
    private plurals() {
    }

    public static int deposit_create_picker_income_per_days = 2131886086;

    public static int deposit_create_term_days = 2131886087;

    public static int deposit_create_term_helper_text = 2131886088;
  }

  public static final class string {
    private string() {
    }

    public static int deposit_create_amount_helper_text_default = 2132017869;

    public static int deposit_create_amount_helper_text_error_high = 2132017870;

    public static int deposit_create_amount_label = 2132017871;

    public static int deposit_create_amount_rub = 2132017872;

    public static int deposit_create_card_early_termination_label = 2132017873;

    public static int deposit_create_card_partial_withdrawal_label = 2132017874;

    public static int deposit_create_card_replenishment_label = 2132017875;

    public static int deposit_create_continue_button_label = 2132017876;

    public static int deposit_create_details_conditions_clickable = 2132017877;

    public static int deposit_create_details_conditions_prefix = 2132017878;

    public static int deposit_create_details_conditions_suffix = 2132017879;

    public static int deposit_create_details_continue = 2132017880;

    public static int deposit_create_details_continue_button = 2132017881;

    public static int deposit_create_details_extra_title = 2132017882;

    public static int deposit_create_details_info_label_early_termination = 2132017883;

    public static int deposit_create_details_info_label_partial_withdrawal = 2132017884;

    public static int deposit_create_details_info_label_percent = 2132017885;

    public static int deposit_create_details_info_label_rate = 2132017886;

    public static int deposit_create_details_info_label_replenishment = 2132017887;

    public static int deposit_create_details_info_label_sum = 2132017888;

    public static int deposit_create_details_info_label_term = 2132017889;

    public static int deposit_create_details_info_title = 2132017890;

    public static int deposit_create_details_insufficient_funds = 2132017891;

    public static int deposit_create_details_out_account_title = 2132017892;

    public static int deposit_create_details_percent_account_title = 2132017893;

    public static int deposit_create_invalid_amount_message = 2132017894;

    public static int deposit_create_load_error_button = 2132017895;

    public static int deposit_create_load_error_message = 2132017896;

    public static int deposit_create_picker_title = 2132017897;

    public static int deposit_create_term_label = 2132017898;

    public static int deposit_create_toolbar_title = 2132017899;

    public static int deposit_error_description = 2132017901;

    public static int deposit_error_title = 2132017902;

    public static int deposit_error_try_again = 2132017903;

    public static int deposit_rejected_information = 2132017936;

    public static int deposit_rejected_title = 2132017937;

    public static int deposit_sign_error_message = 2132017946;

    public static int deposit_sign_error_title = 2132017947;

    public static int deposit_success_information_default = 2132017948;

    public static int deposit_success_title = 2132017949;
  }
}
