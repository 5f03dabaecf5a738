package ru.calrerel.dbosme.featuretoggles;

public final class R {
  private R() {
  }

  public static final class drawable {
    private drawable() {
    }

    public static int feature_toggles_divider = 2131230988;
  }

  public static final class id {
    private id() {
    }

    public static int bar = 2131362184;
    public static int item_check = 2131363020;
    public static int saveButton = 2131363598;
    public static int toggleDescription = 2131364122;
    public static int toggleSwitch = 2131364127;
    public static int toggleTitle = 2131364128;
    public static int togglesRecyclerView = 2131364130;
  }

  public static final class layout {
    private layout() {
    }

    public static int feature_toggles_fragment = 2131558470;
    public static int feature_toggles_item = 2131558471;
  }

  public static final class menu {
    private menu() {
    }

    public static int menu_feature_toggles = 2131689477;
  }

  public static final class string {
    private string() {
    }

    public static int feature_toggles_error_description = 2132018008;
    public static int feature_toggles_error_title = 2132018009;
    public static int feature_toggles_save = 2132018010;
    public static int feature_toggles_select_all = 2132018011;
    public static int feature_toggles_select_none = 2132018012;
    public static int feature_toggles_title = 2132018013;
  }
}
