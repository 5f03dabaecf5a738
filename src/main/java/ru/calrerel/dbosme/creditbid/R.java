package ru.calrerel.dbosme.creditbid;

public final class R {
  private R() {
  }

  public static final class array {
    public static int credit_bid_term_list = 0x7f030008;

    private array() {
    }
  }

  public static final class color {
    public static int color_blue_1 = 0x7f06005d;

    public static int color_gray2 = 0x7f060065;

    public static int color_gray3 = 0x7f060066;

    public static int color_grey_operation_spending_secondary_for_details = 0x7f06006d;

    public static int color_red = 0x7f060071;

    public static int text_title = 0x7f0603e2;

    private color() {
    }
  }

  public static final class id {
    public static int bidDescription = 0x7f0a018f;

    public static int bidSubtitle = 0x7f0a0190;

    public static int bidTermTitle = 0x7f0a0191;

    public static int bidTitle = 0x7f0a0192;

    public static int button = 0x7f0a01c3;

    public static int checkBox = 0x7f0a022c;

    public static int close = 0x7f0a0247;

    public static int creditAbout = 0x7f0a028b;

    public static int creditBigCollapsingToolbar = 0x7f0a028e;

    public static int inputSumCredit = 0x7f0a0490;

    public static int linearSelector = 0x7f0a0507;

    public static int mainScrollView = 0x7f0a0521;

    public static int ofdList = 0x7f0a05c8;

    public static int ofdListHeader = 0x7f0a05c9;

    public static int ofdOther = 0x7f0a05ca;

    public static int ofdOtherInput = 0x7f0a05cb;

    public static int ofdPersonalDataProcessPermissionNote = 0x7f0a05cc;

    public static int ofdSwitch = 0x7f0a05cd;

    public static int ofdSwitchText = 0x7f0a05ce;

    public static int progressBar = 0x7f0a068c;

    public static int root = 0x7f0a06ec;

    public static int scroll = 0x7f0a0726;

    public static int sendButtonLayout = 0x7f0a076e;

    public static int shadow = 0x7f0a0778;

    public static int sheetText = 0x7f0a0780;

    public static int sheetTitle = 0x7f0a0781;

    public static int sheet_root = 0x7f0a0782;

    public static int sumCredit = 0x7f0a07f1;

    public static int toolbar = 0x7f0a0923;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_credit_bid = 0x7f0d0058;

    public static int item_with_checkbox = 0x7f0d00a9;

    public static int sheet_text_layout = 0x7f0d017a;

    private layout() {
    }
  }

  public static final class string {
    public static int credit_bid_about = 0x7f1401b6;

    public static int credit_bid_about_credit_title = 0x7f1401b7;

    public static int credit_bid_conditions = 0x7f1401b8;

    public static int credit_bid_conditions_credits_history = 0x7f1401b9;

    public static int credit_bid_conditions_descriptions = 0x7f1401ba;

    public static int credit_bid_consent = 0x7f1401bb;

    public static int credit_bid_history_conditions_text = 0x7f1401bc;

    public static int credit_bid_ofd_conditions_text = 0x7f1401bd;

    public static int credit_bid_ofd_list_error_load = 0x7f1401be;

    public static int credit_bid_ofd_other_hint = 0x7f1401bf;

    public static int credit_bid_ofd_select = 0x7f1401c0;

    public static int credit_bid_request_title = 0x7f1401c4;

    public static int credit_bid_sent_request = 0x7f1401c6;

    public static int credit_bid_sum_help = 0x7f1401c7;

    public static int credit_bid_sum_hint = 0x7f1401c8;

    public static int credit_bid_term = 0x7f1401c9;

    private string() {
    }
  }
}
