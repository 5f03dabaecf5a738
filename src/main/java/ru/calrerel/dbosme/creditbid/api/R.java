package ru.calrerel.dbosme.creditbid.api;

public final class R {
  private R() {
  }

  public static final class string {
    public static int credit_bid_request_error_result = 0x7f1401c1;

    public static int credit_bid_request_is_process = 0x7f1401c2;

    public static int credit_bid_request_success = 0x7f1401c3;

    public static int credit_bid_result_failed_title = 0x7f1401c5;

    private string() {
    }
  }
}
