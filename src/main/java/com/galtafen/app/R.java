package com.galtafen.app;

public final class R {
  private R() {}

  public static final class color {
    public static int galtafen_window_background = 0x7f05003a;

    private color() {}
  }

  public static final class drawable {
    public static int login_bg = 0x7f0700ae;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;

    private mipmap() {}
  }

  public static final class string {
    public static int galtafen_app_name = 0x7f100042;

    private string() {}
  }

  public static final class style {
    public static int Theme_GaltaFen = 0x7f110226;

    private style() {}
  }

  public static final class xml {
    public static int galtafen_file_paths = 0x7f130000;

    private xml() {}
  }
}
