/*
 * Declares a fixed table of named int constants, with no methods, no instance state and nothing to
 * run beyond assigning literals. The values form one unbroken run from 0x7f070017 to 0x7f0701a9,
 * each field exactly one higher than the field before it. The fields appear in ascending
 * character-code order of their names. Each field is a compile-time constant, so any class that
 * reads one gets the number copied in when that class is compiled, rather than looking it up here
 * at run time.
 */
package com.rallevex.ledbanner;

/**
 * Marked final, so it cannot be subclassed, but it declares no constructor, so Java supplies a
 * public no-argument one. An instance can be created, but it carries no instance fields because
 * every member is static.
 */
public final class R$drawable {
  /**
   * First entry of the run: 0x7f070017 is 2131165207 in decimal, that is 0x7f070000 (2131165184)
   * plus 23. The name starts with an underscore, which is a legal identifier start. Its code
   * (0x5f) is below every lowercase letter, which is why these names head the list.
   */
  public static final int _xpopup_round3_bg = 0x7f070017;

  public static final int _xpopup_round3_dark_bg = 0x7f070018;

  public static final int _xpopup_round3_top_bg = 0x7f070019;

  public static final int _xpopup_round3_top_dark_bg = 0x7f07001a;

  public static final int _xpopup_shadow = 0x7f07001b;

  /**
   * The move from underscore names to letter names leaves no gap: 0x7f07001c is one past the
   * 0x7f07001b above, so no value is held back between the groups.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07001c;

  public static final int abc_action_bar_item_background_material = 0x7f07001d;

  public static final int abc_btn_borderless_material = 0x7f07001e;

  public static final int abc_btn_check_material = 0x7f07001f;

  public static final int abc_btn_check_material_anim = 0x7f070020;

  /**
   * Digits inside a name are just characters for ordering, so the ..._000 name sorts before
   * ..._015, and the values follow that order, 0x21 then 0x22. The digits say nothing about the
   * number assigned.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070021;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070022;

  public static final int abc_btn_colored_material = 0x7f070023;

  public static final int abc_btn_default_mtrl_shape = 0x7f070024;

  public static final int abc_btn_radio_material = 0x7f070025;

  /**
   * A name and its longer suffixed form stay adjacent, the shorter first because it is a prefix of
   * the longer. Here 0x25 is followed by 0x26 for the _anim variant.
   */
  public static final int abc_btn_radio_material_anim = 0x7f070026;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070027;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070028;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070029;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07002a;

  public static final int abc_cab_background_internal_bg = 0x7f07002b;

  public static final int abc_cab_background_top_material = 0x7f07002c;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07002d;

  public static final int abc_control_background_material = 0x7f07002e;

  public static final int abc_dialog_material_background = 0x7f07002f;

  public static final int abc_edit_text_material = 0x7f070030;

  /**
   * A field's position can be read from the low half of its value. For example, 0x31 minus 0x17 is
   * 26, so this field comes 26 places after the first. The relation holds for every field here
   * because the run has no gaps.
   */
  public static final int abc_ic_ab_back_material = 0x7f070031;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070032;

  public static final int abc_ic_clear_material = 0x7f070033;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070034;

  public static final int abc_ic_go_search_api_material = 0x7f070035;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070036;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070037;

  public static final int abc_ic_menu_overflow_material = 0x7f070038;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070039;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07003a;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07003b;

  public static final int abc_ic_search_api_material = 0x7f07003c;

  /**
   * Names that differ only in a trailing size get separate, consecutive values: the 16dp, 36dp and
   * 48dp entries take 0x3d, 0x3e and 0x3f, so no two names share a number.
   */
  public static final int abc_ic_star_black_16dp = 0x7f07003d;

  public static final int abc_ic_star_black_36dp = 0x7f07003e;

  public static final int abc_ic_star_black_48dp = 0x7f07003f;

  public static final int abc_ic_star_half_black_16dp = 0x7f070040;

  public static final int abc_ic_star_half_black_36dp = 0x7f070041;

  public static final int abc_ic_star_half_black_48dp = 0x7f070042;

  public static final int abc_ic_voice_search_api_material = 0x7f070043;

  public static final int abc_item_background_holo_dark = 0x7f070044;

  public static final int abc_item_background_holo_light = 0x7f070045;

  public static final int abc_list_divider_material = 0x7f070046;

  public static final int abc_list_divider_mtrl_alpha = 0x7f070047;

  public static final int abc_list_focused_holo = 0x7f070048;

  public static final int abc_list_longpressed_holo = 0x7f070049;

  public static final int abc_list_pressed_holo_dark = 0x7f07004a;

  public static final int abc_list_pressed_holo_light = 0x7f07004b;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f07004c;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f07004d;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f07004e;

  public static final int abc_list_selector_disabled_holo_light = 0x7f07004f;

  public static final int abc_list_selector_holo_dark = 0x7f070050;

  public static final int abc_list_selector_holo_light = 0x7f070051;

  /**
   * Each field is a static final int set from a literal, so reading it from another class never
   * triggers initialisation of this class. The compiler writes the number straight into the
   * reading class, so a changed value here reaches callers only when they are recompiled.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070052;

  public static final int abc_popup_background_mtrl_mult = 0x7f070053;

  public static final int abc_ratingbar_indicator_material = 0x7f070054;

  public static final int abc_ratingbar_material = 0x7f070055;

  public static final int abc_ratingbar_small_material = 0x7f070056;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070057;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070058;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070059;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07005a;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07005b;

  public static final int abc_seekbar_thumb_material = 0x7f07005c;

  public static final int abc_seekbar_tick_mark_material = 0x7f07005d;

  public static final int abc_seekbar_track_material = 0x7f07005e;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f07005f;

  public static final int abc_spinner_textfield_background_material = 0x7f070060;

  public static final int abc_switch_thumb_material = 0x7f070061;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070062;

  public static final int abc_tab_indicator_material = 0x7f070063;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f070064;

  public static final int abc_text_cursor_material = 0x7f070065;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070066;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070067;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070068;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070069;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07006a;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f07006b;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07006c;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f07006d;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f07006e;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f07006f;

  public static final int abc_textfield_search_material = 0x7f070070;

  /**
   * All 403 values are distinct. This matters where two of them meet in one switch, since they are
   * constant variables and can serve as case labels, and Java rejects duplicate case labels at
   * compile time.
   */
  public static final int abc_vector_test = 0x7f070071;

  /**
   * Ordering is by raw character code at the first differing position. ad_ follows every abc_ name
   * because 'b' (0x62) comes before 'd' (0x64), and the count carries on at 0x72.
   */
  public static final int ad_install_bg = 0x7f070072;

  public static final int avd_hide_password = 0x7f070073;

  public static final int avd_show_password = 0x7f070074;

  public static final int bg_loading = 0x7f070075;

  public static final int btn_checkbox_checked_mtrl = 0x7f070076;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070077;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070078;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070079;

  public static final int btn_radio_off_mtrl = 0x7f07007a;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07007b;

  public static final int btn_radio_on_mtrl = 0x7f07007c;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007d;

  public static final int design_bottom_navigation_item_background = 0x7f07007e;

  public static final int design_fab_background = 0x7f07007f;

  public static final int design_ic_visibility = 0x7f070080;

  public static final int design_ic_visibility_off = 0x7f070081;

  public static final int design_password_eye = 0x7f070082;

  public static final int design_snackbar_background = 0x7f070083;

  public static final int dialog_info_bg = 0x7f070084;

  public static final int dialog_thanks_bg = 0x7f070085;

  public static final int edit_bg = 0x7f070086;

  /**
   * This prefix group spans 0x87 to 0x94, fourteen consecutive values. Inserting a name inside
   * such a group shifts every later value up by one to keep the run unbroken. Any class compiled
   * against the old numbers keeps stale copies until it is rebuilt.
   */
  public static final int exo_controls_fastforward = 0x7f070087;

  public static final int exo_controls_fullscreen_enter = 0x7f070088;

  public static final int exo_controls_fullscreen_exit = 0x7f070089;

  public static final int exo_controls_next = 0x7f07008a;

  public static final int exo_controls_pause = 0x7f07008b;

  public static final int exo_controls_play = 0x7f07008c;

  public static final int exo_controls_previous = 0x7f07008d;

  public static final int exo_controls_repeat_all = 0x7f07008e;

  public static final int exo_controls_repeat_off = 0x7f07008f;

  public static final int exo_controls_repeat_one = 0x7f070090;

  public static final int exo_controls_rewind = 0x7f070091;

  public static final int exo_controls_shuffle_off = 0x7f070092;

  public static final int exo_controls_shuffle_on = 0x7f070093;

  public static final int exo_controls_vr = 0x7f070094;

  public static final int exo_edit_mode_logo = 0x7f070095;

  public static final int exo_icon_circular_play = 0x7f070096;

  public static final int exo_icon_fastforward = 0x7f070097;

  public static final int exo_icon_fullscreen_enter = 0x7f070098;

  public static final int exo_icon_fullscreen_exit = 0x7f070099;

  public static final int exo_icon_next = 0x7f07009a;

  public static final int exo_icon_pause = 0x7f07009b;

  public static final int exo_icon_play = 0x7f07009c;

  public static final int exo_icon_previous = 0x7f07009d;

  /**
   * Offset check: 0x9e is 158, and 158 minus 23 gives 135, so this field sits 135 places after
   * _xpopup_round3_bg, matching its place in the declaration order.
   */
  public static final int exo_icon_repeat_all = 0x7f07009e;

  public static final int exo_icon_repeat_off = 0x7f07009f;

  public static final int exo_icon_repeat_one = 0x7f0700a0;

  public static final int exo_icon_rewind = 0x7f0700a1;

  public static final int exo_icon_shuffle_off = 0x7f0700a2;

  public static final int exo_icon_shuffle_on = 0x7f0700a3;

  public static final int exo_icon_stop = 0x7f0700a4;

  public static final int exo_icon_vr = 0x7f0700a5;

  public static final int exo_notification_fastforward = 0x7f0700a6;

  public static final int exo_notification_next = 0x7f0700a7;

  public static final int exo_notification_pause = 0x7f0700a8;

  public static final int exo_notification_play = 0x7f0700a9;

  public static final int exo_notification_previous = 0x7f0700aa;

  public static final int exo_notification_rewind = 0x7f0700ab;

  public static final int exo_notification_small_icon = 0x7f0700ac;

  public static final int exo_notification_stop = 0x7f0700ad;

  public static final int feedback_commit_bg = 0x7f0700ae;

  public static final int foreground_stroke = 0x7f0700af;

  /**
   * Another offset check: 0xb0 minus 0x17 is 153, and this field is the 154th declared, counting
   * the first as 1.
   */
  public static final int ic_arrow_right = 0x7f0700b0;

  public static final int ic_back = 0x7f0700b1;

  public static final int ic_clear_all = 0x7f0700b2;

  public static final int ic_dialog_feedback = 0x7f0700b3;

  public static final int ic_dialog_info = 0x7f0700b4;

  public static final int ic_dialog_thanks = 0x7f0700b5;

  public static final int ic_dialog_thanks_bg = 0x7f0700b6;

  /**
   * Gaps in a name's digits do not make gaps in values. The name jumps from ic_effect1 to
   * ic_effect3, yet the numbers go 0xb7 then 0xb8.
   */
  public static final int ic_effect1 = 0x7f0700b7;

  public static final int ic_effect3 = 0x7f0700b8;

  public static final int ic_effect4 = 0x7f0700b9;

  public static final int ic_effect5 = 0x7f0700ba;

  public static final int ic_effect6 = 0x7f0700bb;

  public static final int ic_effect7 = 0x7f0700bc;

  public static final int ic_fon1 = 0x7f0700bd;

  public static final int ic_launcher_background = 0x7f0700be;

  public static final int ic_launcher_foreground = 0x7f0700bf;

  public static final int ic_lock = 0x7f0700c0;

  public static final int ic_mtrl_checked_circle = 0x7f0700c1;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700c2;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700c3;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700c4;

  public static final int ic_qq = 0x7f0700c5;

  public static final int ic_save = 0x7f0700c6;

  public static final int ic_setting = 0x7f0700c7;

  public static final int ic_setting_pic = 0x7f0700c8;

  public static final int ic_setting_text = 0x7f0700c9;

  public static final int ic_ship = 0x7f0700ca;

  public static final int ic_template = 0x7f0700cb;

  public static final int ic_template_tiktop = 0x7f0700cc;

  public static final int ic_text_adjust = 0x7f0700cd;

  public static final int ic_text_down = 0x7f0700ce;

  public static final int ic_text_top = 0x7f0700cf;

  public static final int ic_unlock = 0x7f0700d0;

  public static final int ic_update_bg = 0x7f0700d1;

  public static final int ic_update_close = 0x7f0700d2;

  public static final int ic_wechat = 0x7f0700d3;

  /**
   * Midpoint arithmetic: 0x7f0700d4 is 2131165184 plus 212, that is 2131165396. Subtracting the
   * first low value, 23, gives offset 189.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0700d4;

  public static final int material_ic_clear_black_24dp = 0x7f0700d5;

  public static final int material_ic_edit_black_24dp = 0x7f0700d6;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700d7;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700d8;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700d9;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700da;

  public static final int mtrl_dialog_background = 0x7f0700db;

  public static final int mtrl_dropdown_arrow = 0x7f0700dc;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0700dd;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0700de;

  public static final int mtrl_ic_cancel = 0x7f0700df;

  public static final int mtrl_ic_error = 0x7f0700e0;

  public static final int mtrl_popupmenu_background = 0x7f0700e1;

  public static final int mtrl_popupmenu_background_dark = 0x7f0700e2;

  public static final int mtrl_tabs_default_indicator = 0x7f0700e3;

  public static final int navigation_empty_icon = 0x7f0700e4;

  /**
   * The shorter notification_bg sorts before notification_bg_low and the other suffixed forms
   * because it is their prefix. Each later form is one value higher, through 0x7f0700eb.
   */
  public static final int notification_action_background = 0x7f0700e5;

  public static final int notification_bg = 0x7f0700e6;

  public static final int notification_bg_low = 0x7f0700e7;

  public static final int notification_bg_low_normal = 0x7f0700e8;

  public static final int notification_bg_low_pressed = 0x7f0700e9;

  public static final int notification_bg_normal = 0x7f0700ea;

  public static final int notification_bg_normal_pressed = 0x7f0700eb;

  public static final int notification_icon_background = 0x7f0700ec;

  public static final int notification_template_icon_bg = 0x7f0700ed;

  public static final int notification_template_icon_low_bg = 0x7f0700ee;

  public static final int notification_tile_bg = 0x7f0700ef;

  public static final int notify_panel_notification_icon_bg = 0x7f0700f0;

  /**
   * No spare numbers sit between fields. A new name placed at its sorted position forces every
   * later field up by one. Adding it at the end with 0x7f0701aa keeps the value run but breaks the
   * name order.
   */
  public static final int privacy_dialog_bg = 0x7f0700f1;

  public static final int setting_item_bg = 0x7f0700f2;

  public static final int setting_item_ripple = 0x7f0700f3;

  public static final int splash_window = 0x7f0700f4;

  public static final int template_tiktok = 0x7f0700f5;

  public static final int test_custom_background = 0x7f0700f6;

  public static final int text_setting_completed = 0x7f0700f7;

  public static final int text_setting_item_background = 0x7f0700f8;

  public static final int tooltip_frame_dark = 0x7f0700f9;

  public static final int tooltip_frame_light = 0x7f0700fa;

  /**
   * tt_ names come after tooltip_ because, after the shared 't', the second 't' (0x74) outranks
   * 'o' (0x6f). The count continues from 0xfa to 0xfb without a break.
   */
  public static final int tt_ad_backup_bk = 0x7f0700fb;

  public static final int tt_ad_backup_bk2 = 0x7f0700fc;

  public static final int tt_ad_cover_btn_begin_bg = 0x7f0700fd;

  public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0700fe;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0700ff;

  /**
   * Going from 0x7f0700ff to 0x7f070100 is a carry into the next hex digit, not a gap. The offset
   * lives in the whole low 16 bits, so reading the low byte alone would make this entry look like
   * zero.
   */
  public static final int tt_ad_logo = 0x7f070100;

  public static final int tt_ad_logo_background = 0x7f070101;

  public static final int tt_ad_logo_new = 0x7f070102;

  public static final int tt_ad_logo_small = 0x7f070103;

  public static final int tt_ad_skip_btn_bg = 0x7f070104;

  public static final int tt_adinfo_dialog_corner_bg = 0x7f070105;

  public static final int tt_adx_logo_bg = 0x7f070106;

  public static final int tt_app_detail_back_btn = 0x7f070107;

  public static final int tt_app_detail_bg = 0x7f070108;

  public static final int tt_app_detail_black = 0x7f070109;

  public static final int tt_app_detail_info = 0x7f07010a;

  public static final int tt_appdownloader_action_bg = 0x7f07010b;

  public static final int tt_appdownloader_action_new_bg = 0x7f07010c;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f07010d;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f07010e;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f07010f;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f070110;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f070111;

  public static final int tt_back_video = 0x7f070112;

  public static final int tt_backup_btn_1 = 0x7f070113;

  public static final int tt_backup_btn_2 = 0x7f070114;

  public static final int tt_browser_download_selector = 0x7f070115;

  public static final int tt_browser_progress_style = 0x7f070116;

  public static final int tt_circle_solid_mian = 0x7f070117;

  public static final int tt_close_move_detail = 0x7f070118;

  public static final int tt_close_move_details_normal = 0x7f070119;

  public static final int tt_close_move_details_pressed = 0x7f07011a;

  public static final int tt_comment_tv = 0x7f07011b;

  public static final int tt_common_download_bg = 0x7f07011c;

  public static final int tt_common_download_btn_bg = 0x7f07011d;

  public static final int tt_custom_dialog_bg = 0x7f07011e;

  public static final int tt_custom_dialog_loading_bg = 0x7f07011f;

  public static final int tt_detail_video_btn_bg = 0x7f070120;

  public static final int tt_dialog_circle_close_btn = 0x7f070121;

  public static final int tt_dialog_close_btn = 0x7f070122;

  public static final int tt_dislike_bottom_seletor = 0x7f070123;

  public static final int tt_dislike_cancle_bg_selector = 0x7f070124;

  public static final int tt_dislike_dialog_bg = 0x7f070125;

  public static final int tt_dislike_flowlayout_tv_bg = 0x7f070126;

  public static final int tt_dislike_icon = 0x7f070127;

  /**
   * A digit sorts before an underscore, so tt_dislike_icon2 ('2' is 0x32) comes ahead of
   * tt_dislike_icon_inter_night ('_' is 0x5f). The values follow, 0x128 then 0x129.
   */
  public static final int tt_dislike_icon2 = 0x7f070128;

  public static final int tt_dislike_icon_inter_night = 0x7f070129;

  public static final int tt_dislike_icon_night = 0x7f07012a;

  public static final int tt_dislike_middle_seletor = 0x7f07012b;

  public static final int tt_dislike_son_tag = 0x7f07012c;

  public static final int tt_dislike_top_bg = 0x7f07012d;

  public static final int tt_dislike_top_seletor = 0x7f07012e;

  public static final int tt_dotted_divider = 0x7f07012f;

  public static final int tt_download_app_btn_bg = 0x7f070130;

  public static final int tt_download_bottom_area_bg = 0x7f070131;

  public static final int tt_download_btn_bg = 0x7f070132;

  public static final int tt_download_corner_bg = 0x7f070133;

  public static final int tt_download_dialog_btn_bg = 0x7f070134;

  public static final int tt_draw_back_bg = 0x7f070135;

  public static final int tt_enlarge_video = 0x7f070136;

  public static final int tt_forward_video = 0x7f070137;

  public static final int tt_install_bk = 0x7f070138;

  public static final int tt_install_btn_bk = 0x7f070139;

  /**
   * The values are bare ints with no type tie to any kind of resource. The compiler checks only
   * that an int is passed, so mixing one up with another int is not caught here.
   */
  public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f07013a;

  public static final int tt_leftbackicon_selector = 0x7f07013b;

  public static final int tt_leftbackicon_selector_for_dark = 0x7f07013c;

  public static final int tt_lefterbackicon_titlebar = 0x7f07013d;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f07013e;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f07013f;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f070140;

  public static final int tt_live_ad_loading_btn_status = 0x7f070141;

  public static final int tt_live_ad_status_icon = 0x7f070142;

  public static final int tt_live_avatar_bg = 0x7f070143;

  public static final int tt_live_feed_status_icon = 0x7f070144;

  public static final int tt_live_icon_red = 0x7f070145;

  public static final int tt_live_loading = 0x7f070146;

  public static final int tt_live_video_loading_progress = 0x7f070147;

  public static final int tt_mute = 0x7f070148;

  public static final int tt_mute_btn_bg = 0x7f070149;

  public static final int tt_new_pause_video = 0x7f07014a;

  public static final int tt_new_pause_video_press = 0x7f07014b;

  public static final int tt_new_play_video = 0x7f07014c;

  public static final int tt_normalscreen_loading = 0x7f07014d;

  public static final int tt_open_app_detail_download_btn_bg = 0x7f07014e;

  public static final int tt_open_app_detail_list_item = 0x7f07014f;

  public static final int tt_play_again = 0x7f070150;

  public static final int tt_play_movebar_textpage = 0x7f070151;

  public static final int tt_playable_btn_bk = 0x7f070152;

  public static final int tt_playable_l_logo = 0x7f070153;

  public static final int tt_playable_progress_style = 0x7f070154;

  public static final int tt_previous_btn_bg = 0x7f070155;

  public static final int tt_ratingbar_empty_star2 = 0x7f070156;

  public static final int tt_ratingbar_full_star2 = 0x7f070157;

  public static final int tt_refreshing_video_textpage = 0x7f070158;

  public static final int tt_refreshing_video_textpage_normal = 0x7f070159;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f07015a;

  /**
   * Offset check past the midpoint: 0x15b is 347, and 347 minus 23 is 324, which is this field's
   * distance from the first declared field.
   */
  public static final int tt_reward_coin = 0x7f07015b;

  public static final int tt_reward_countdown_bg = 0x7f07015c;

  public static final int tt_reward_dislike_icon = 0x7f07015d;

  public static final int tt_reward_full_live_ad_bg = 0x7f07015e;

  public static final int tt_reward_full_live_ad_btn_bg = 0x7f07015f;

  public static final int tt_reward_full_live_back_btn_bg = 0x7f070160;

  public static final int tt_reward_full_new_bar_bg = 0x7f070161;

  public static final int tt_reward_full_new_bar_btn_bg = 0x7f070162;

  public static final int tt_reward_full_video_backup_btn_bg = 0x7f070163;

  public static final int tt_reward_video_download_btn_bg = 0x7f070164;

  public static final int tt_right_arrow = 0x7f070165;

  public static final int tt_seek_progress = 0x7f070166;

  public static final int tt_seek_thumb = 0x7f070167;

  public static final int tt_seek_thumb_fullscreen = 0x7f070168;

  public static final int tt_seek_thumb_fullscreen_press = 0x7f070169;

  /**
   * The comparison stops at the first differing character. After tt_seek_thumb_fullscreen come its
   * _press and _selector forms, and only then tt_seek_thumb_normal, because 'f' precedes 'n' at
   * that position.
   */
  public static final int tt_seek_thumb_fullscreen_selector = 0x7f07016a;

  public static final int tt_seek_thumb_normal = 0x7f07016b;

  public static final int tt_seek_thumb_press = 0x7f07016c;

  public static final int tt_shadow_btn_back = 0x7f07016d;

  public static final int tt_shadow_btn_back_withoutnight = 0x7f07016e;

  public static final int tt_shadow_fullscreen_top = 0x7f07016f;

  public static final int tt_shadow_lefterback_titlebar = 0x7f070170;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f070171;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f070172;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f070173;

  public static final int tt_shrink_fullscreen = 0x7f070174;

  public static final int tt_shrink_video = 0x7f070175;

  public static final int tt_skip_text_bg = 0x7f070176;

  public static final int tt_splash_ad_backup_bg = 0x7f070177;

  public static final int tt_splash_ad_backup_btn_bg = 0x7f070178;

  public static final int tt_splash_arrow = 0x7f070179;

  public static final int tt_splash_click_bar_go = 0x7f07017a;

  public static final int tt_splash_click_bar_style = 0x7f07017b;

  public static final int tt_splash_click_bar_style_circle = 0x7f07017c;

  public static final int tt_splash_hand = 0x7f07017d;

  public static final int tt_splash_mute = 0x7f07017e;

  public static final int tt_splash_rock = 0x7f07017f;

  public static final int tt_splash_unmute = 0x7f070180;

  public static final int tt_star = 0x7f070181;

  public static final int tt_star_empty_bg = 0x7f070182;

  public static final int tt_star_full_bg = 0x7f070183;

  public static final int tt_star_thick = 0x7f070184;

  public static final int tt_stop_movebar_textpage = 0x7f070185;

  public static final int tt_suggestion_logo = 0x7f070186;

  public static final int tt_titlebar_close_drawable = 0x7f070187;

  public static final int tt_titlebar_close_for_dark = 0x7f070188;

  public static final int tt_titlebar_close_press = 0x7f070189;

  public static final int tt_titlebar_close_press_for_dark = 0x7f07018a;

  public static final int tt_titlebar_close_seletor = 0x7f07018b;

  public static final int tt_titlebar_close_seletor_for_dark = 0x7f07018c;

  public static final int tt_unmute = 0x7f07018d;

  public static final int tt_video_black_desc_gradient = 0x7f07018e;

  public static final int tt_video_close_drawable = 0x7f07018f;

  public static final int tt_video_loading_progress_bar = 0x7f070190;

  public static final int tt_video_progress_drawable = 0x7f070191;

  public static final int tt_video_traffic_continue_play_bg = 0x7f070192;

  /**
   * Last of the tt_ names. ttdownloader_ names follow because '_' (0x5f) sorts below 'd' (0x64) at
   * the third character, so every tt_ entry precedes every ttdownloader_ entry.
   */
  public static final int tt_white_lefterbackicon_titlebar = 0x7f070193;

  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f070194;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f070195;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f070196;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f070197;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f070198;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f070199;

  public static final int ttdownloader_bg_transparent = 0x7f07019a;

  public static final int ttdownloader_bg_white_corner = 0x7f07019b;

  public static final int ttdownloader_dash_line = 0x7f07019c;

  public static final int ttdownloader_icon_back_arrow = 0x7f07019d;

  public static final int ttdownloader_icon_download = 0x7f07019e;

  public static final int ttdownloader_icon_yes = 0x7f07019f;

  /**
   * Names ending in a digit follow their bare form: umeng_union_close2 takes the value right after
   * umeng_union_close, and the same holds for the mark pair further down.
   */
  public static final int umeng_union_close = 0x7f0701a0;

  public static final int umeng_union_close2 = 0x7f0701a1;

  public static final int umeng_union_floating_admark = 0x7f0701a2;

  public static final int umeng_union_floating_close = 0x7f0701a3;

  public static final int umeng_union_mark = 0x7f0701a4;

  public static final int umeng_union_mark2 = 0x7f0701a5;

  public static final int upsdk_cancel_bg = 0x7f0701a6;

  public static final int upsdk_cancel_normal = 0x7f0701a7;

  public static final int upsdk_cancel_pressed_bg = 0x7f0701a8;

  /**
   * Final entry: 0x1a9 minus 0x17 is 402, so the class holds 403 constants, and 0x7f0701a9 is
   * 2131165609 in decimal. Every value begins with the byte 0x7f, so the sign bit is clear and all
   * of them are positive ints below Integer.MAX_VALUE.
   */
  public static final int upsdk_third_download_bg = 0x7f0701a9;
}
