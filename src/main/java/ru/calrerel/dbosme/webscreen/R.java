package ru.calrerel.dbosme.webscreen;

public final class R {

  private R() {
    //no instance
  }

  public static final class id {
    public static int error = 0x7f0a0372;

    public static int progress = 0x7f0a068b;

    public static int rootWebLayout = 0x7f0a06f1;

    public static int toolbarLayout = 0x7f0a0924;

    public static int web = 0x7f0a0981;

    private id() {

    }
  }

  public static final class layout {
    public static int web_screen_fragment = 0x7f0d01c6;

    private layout() {

    }
  }
}
