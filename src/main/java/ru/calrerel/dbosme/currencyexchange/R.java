package ru.calrerel.dbosme.currencyexchange;

public final class R {

  private R() {}

  public static final class drawable {
    public static int ic_cheque_24dp = 2131231399;

    private drawable() {}
  }

  public static final class string {
    public static int currency_exchange_account_buy = 2132017785;

    public static int currency_exchange_account_from = 2132017786;

    public static int currency_exchange_account_sell = 2132017787;

    public static int currency_exchange_account_to = 2132017788;

    public static int currency_exchange_amount_buy = 2132017789;

    public static int currency_exchange_amount_buy_tip = 2132017790;

    public static int currency_exchange_amount_less_than_min = 2132017791;

    public static int currency_exchange_amount_sell = 2132017792;

    public static int currency_exchange_amount_sell_tip = 2132017793;

    public static int currency_exchange_appltype_exchange = 2132017794;

    public static int currency_exchange_appltype_limit_order = 2132017795;

    public static int currency_exchange_buying = 2132017796;

    public static int currency_exchange_call_to_confirm_limit_order = 2132017797;

    public static int currency_exchange_call_to_confirm_limit_order_var2 = 2132017798;

    public static int currency_exchange_can_not_exchange_now = 2132017799;

    public static int currency_exchange_cancel = 2132017800;

    public static int currency_exchange_choose_account = 2132017801;

    public static int currency_exchange_confirm = 2132017802;

    public static int currency_exchange_confirm_order = 2132017803;

    public static int currency_exchange_confirm_transaction = 2132017804;

    public static int currency_exchange_creating_date = 2132017805;

    public static int currency_exchange_currency_icon = 2132017806;

    public static int currency_exchange_declined = 2132017807;

    public static int currency_exchange_document_date = 2132017808;

    public static int currency_exchange_done = 2132017809;

    public static int currency_exchange_done_limit_order = 2132017810;

    public static int currency_exchange_empty_history = 2132017811;

    public static int currency_exchange_exchange = 2132017812;

    public static int currency_exchange_exchange_button_order_text = 2132017813;

    public static int currency_exchange_exchange_limit_order = 2132017814;

    public static int currency_exchange_exchange_you_are_make_limit_order_to_buy = 2132017815;

    public static int currency_exchange_exchange_you_are_make_limit_order_to_sell = 2132017816;

    public static int currency_exchange_fail_result_call_message = 2132017817;

    public static int currency_exchange_got_it = 2132017818;

    public static int currency_exchange_history = 2132017819;

    public static int currency_exchange_history_button_text = 2132017820;

    public static int currency_exchange_in_progress = 2132017821;

    public static int currency_exchange_input_amount = 2132017822;

    public static int currency_exchange_last_status_date = 2132017823;

    public static int currency_exchange_not_enough_money = 2132017824;

    public static int currency_exchange_operation_details = 2132017825;

    public static int currency_exchange_org_name = 2132017826;

    public static int currency_exchange_performed = 2132017827;

    public static int currency_exchange_quote_is_obsolete = 2132017828;

    public static int currency_exchange_quote_stub = 2132017829;

    public static int currency_exchange_quote_valid_time = 2132017830;

    public static int currency_exchange_rate = 2132017831;

    public static int currency_exchange_receipt = 2132017832;

    public static int currency_exchange_restricted = 2132017833;

    public static int currency_exchange_retry = 2132017834;

    public static int currency_exchange_retry_later = 2132017835;

    public static int currency_exchange_retry_reason = 2132017836;

    public static int currency_exchange_selling = 2132017837;

    public static int currency_exchange_share_operation = 2132017838;

    public static int currency_exchange_status = 2132017839;

    public static int currency_exchange_toolbar_title = 2132017840;

    public static int currency_exchange_unavailable_sorry = 2132017841;

    public static int currency_exchange_you_are_buying = 2132017842;

    public static int currency_exchange_you_are_buying_with_lifetime = 2132017843;

    private string() {}
  }
}
