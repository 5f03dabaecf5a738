package ru.calrerel.dbosme.mainscreen;

public final class R {
  private R() {
  }

  public static final class color {
    public static int main_screen_gray = 2131100339;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_add_new_product = 2131231044;

    public static int ic_attention = 2131231145;

    public static int ic_bell = 2131231246;

    public static int ic_button_refresh = 2131231294;

    public static int ic_card_grey = 2131231332;

    public static int ic_card_white = 2131231333;

    public static int ic_cards_list = 2131231335;

    public static int ic_restriction = 2131232707;

    private drawable() {
    }
  }

  public static final class plurals {
    public static int main_screen_cards_count = 2131886092;

    public static int main_screen_services_payroll_project_employees_count = 2131886093;

    private plurals() {
    }
  }

  public static final class string {
    public static int main_screen_account_alert = 2132018343;

    public static int main_screen_account_alert_2 = 2132018344;

    public static int main_screen_account_close_date = 2132018345;

    public static int main_screen_account_payment_title = 2132018346;

    public static int main_screen_accounts_in_queue = 2132018347;

    public static int main_screen_accounts_not_created = 2132018348;

    public static int main_screen_accounts_title = 2132018349;

    public static int main_screen_blocked_label = 2132018350;

    public static int main_screen_card_discrepancy_description = 2132018351;

    public static int main_screen_card_discrepancy_title = 2132018352;

    public static int main_screen_credits_title = 2132018353;

    public static int main_screen_deposit_title = 2132018354;

    public static int main_screen_deposits_error = 2132018355;

    public static int main_screen_deposits_title = 2132018356;

    public static int main_screen_empty_accounts = 2132018357;

    public static int main_screen_empty_deposits = 2132018358;

    public static int main_screen_load_cards_error = 2132018359;

    public static int main_screen_load_error_button = 2132018360;

    public static int main_screen_load_error_message = 2132018361;

    public static int main_screen_my_products_title = 2132018362;

    public static int main_screen_my_services_title = 2132018363;

    public static int main_screen_network_error_description = 2132018364;

    public static int main_screen_network_error_retry = 2132018365;

    public static int main_screen_network_error_title = 2132018366;

    public static int main_screen_no_active_cards = 2132018367;

    public static int main_screen_products_title = 2132018368;

    public static int main_screen_services_error = 2132018369;

    public static int main_screen_services_payroll_project_select_number = 2132018370;

    public static int main_screen_services_payroll_project_select_text = 2132018371;

    public static int main_screen_services_payroll_project_select_title = 2132018372;

    public static int main_screen_services_title = 2132018373;

    public static int main_screen_show_more = 2132018374;

    public static int main_screen_waiting_for_opening = 2132018375;

    private string() {
    }
  }
}
