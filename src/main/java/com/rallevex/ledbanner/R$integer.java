/*
 * Gives each named integer resource a fixed int identifier. The field holds the lookup key for
 * Android's resource tables, not the integer itself; a caller gets the integer by passing the key
 * to Resources.getInteger. The 25 keys run from 0x7f090000 to 0x7f090018 in ASCII name order, in a
 * band separate from the 0x7f05 color keys.
 */
package com.rallevex.ledbanner;

public final class R$integer {
  public static final int abc_config_activityDefaultDur = 0x7f090000;

  public static final int abc_config_activityShortDur = 0x7f090001;

  public static final int app_bar_elevation_anim_duration = 0x7f090002;

  public static final int bottom_sheet_slide_duration = 0x7f090003;

  public static final int cancel_button_image_alpha = 0x7f090004;

  public static final int config_tooltipAnimTime = 0x7f090005;

  public static final int design_snackbar_text_max_lines = 0x7f090006;

  public static final int design_tab_indicator_anim_duration_ms = 0x7f090007;

  public static final int exo_media_button_opacity_percentage_disabled = 0x7f090008;

  public static final int exo_media_button_opacity_percentage_enabled = 0x7f090009;

  public static final int google_play_services_version = 0x7f09000a;

  public static final int hide_password_duration = 0x7f09000b;

  public static final int mtrl_badge_max_character_count = 0x7f09000c;

  public static final int mtrl_btn_anim_delay_ms = 0x7f09000d;

  public static final int mtrl_btn_anim_duration_ms = 0x7f09000e;

  public static final int mtrl_calendar_header_orientation = 0x7f09000f;

  public static final int mtrl_calendar_selection_text_lines = 0x7f090010;

  public static final int mtrl_calendar_year_selector_span = 0x7f090011;

  public static final int mtrl_card_anim_delay_ms = 0x7f090012;

  public static final int mtrl_card_anim_duration_ms = 0x7f090013;

  public static final int mtrl_chip_anim_duration = 0x7f090014;

  public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f090015;

  public static final int show_password_duration = 0x7f090016;

  public static final int status_bar_notification_info_maxnum = 0x7f090017;

  /**
   * Highest key, at index 0x18 = 24. The field names where a value is stored, so 0x7f090018
   * (2131296280) is a lookup key and is not the stored maximum.
   */
  public static final int tt_video_progress_max = 0x7f090018;
}
