package com.welrirel.fxc.module.showcase;

public final class R {
  public static final class anim {
    public static final int fade_in = 0x7f010000;
    public static final int fade_out = 0x7f010001;
  }
  public static final class attr {
    public static final int fastScrollEnabled = 0x7f030046;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f030047;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f030048;
    public static final int fastScrollVerticalThumbDrawable = 0x7f030049;
    public static final int fastScrollVerticalTrackDrawable = 0x7f03004a;
    public static final int font = 0x7f03004e;
    public static final int fontProviderAuthority = 0x7f03004f;
    public static final int fontProviderCerts = 0x7f030050;
    public static final int fontProviderFetchStrategy = 0x7f030051;
    public static final int fontProviderFetchTimeout = 0x7f030052;
    public static final int fontProviderPackage = 0x7f030053;
    public static final int fontProviderQuery = 0x7f030054;
    public static final int fontStyle = 0x7f030055;
    public static final int fontWeight = 0x7f030056;
    public static final int layoutManager = 0x7f03005f;
    public static final int reverseLayout = 0x7f0300ac;
    public static final int spanCount = 0x7f0300c8;
    public static final int stackFromEnd = 0x7f0300ca;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
  }
  public static final class color {
    public static final int notification_action_color_filter = 0x7f05020d;
    public static final int notification_icon_bg_color = 0x7f05020e;
    public static final int notification_material_background_media_default_color = 0x7f05020f;
    public static final int primary_text_default_material_dark = 0x7f05022f;
    public static final int ripple_material_light = 0x7f05023d;
    public static final int secondary_text_default_material_dark = 0x7f050254;
    public static final int secondary_text_default_material_light = 0x7f050255;
	
	public static final int color_selector_hints_btn_text = 0x7f0500d5;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060147;
    public static final int compat_button_inset_vertical_material = 0x7f060148;
    public static final int compat_button_padding_horizontal_material = 0x7f060149;
    public static final int compat_button_padding_vertical_material = 0x7f06014a;
    public static final int compat_control_corner_material = 0x7f06014b;
    public static final int fastscroll_default_thickness = 0x7f060ba4;
    public static final int fastscroll_margin = 0x7f060ba5;
    public static final int fastscroll_minimum_range = 0x7f060ba6;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060c59;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060c5a;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f060c5b;
    public static final int notification_action_icon_size = 0x7f060d03;
    public static final int notification_action_text_size = 0x7f060d04;
    public static final int notification_big_circle_margin = 0x7f060d05;
    public static final int notification_content_margin_start = 0x7f060d06;
    public static final int notification_large_icon_height = 0x7f060d07;
    public static final int notification_large_icon_width = 0x7f060d08;
    public static final int notification_main_column_padding_top = 0x7f060d09;
    public static final int notification_media_narrow_margin = 0x7f060d0a;
    public static final int notification_right_icon_size = 0x7f060d0b;
    public static final int notification_right_side_padding_top = 0x7f060d0c;
    public static final int notification_small_icon_background_padding = 0x7f060d0d;
    public static final int notification_small_icon_size_as_large = 0x7f060d0e;
    public static final int notification_subtext_size = 0x7f060d0f;
    public static final int notification_top_pad = 0x7f060d10;
    public static final int notification_top_pad_large_text = 0x7f060d11;
	
	public static final int btn_font_size = 0x7f060122;
	public static final int btn_height = 0x7f060123;
	public static final int btn_width = 0x7f060128;
	public static final int btn_confirm_point_x = 0x7f060120;
	public static final int btn_confirm_point_y = 0x7f060121;
	public static final int btn_skip_hints_point_x = 0x7f060125;
	public static final int btn_skip_hints_point_y = 0x7f060126;
  }
  public static final class drawable {
    public static final int notification_action_background = 0x7f070204;
    public static final int notification_bg = 0x7f070205;
    public static final int notification_bg_low = 0x7f070206;
    public static final int notification_bg_low_normal = 0x7f070207;
    public static final int notification_bg_low_pressed = 0x7f070208;
    public static final int notification_bg_normal = 0x7f070209;
    public static final int notification_bg_normal_pressed = 0x7f07020a;
    public static final int notification_icon_background = 0x7f07020b;
    public static final int notification_template_icon_bg = 0x7f07020c;
    public static final int notification_template_icon_low_bg = 0x7f07020d;
    public static final int notification_tile_bg = 0x7f07020e;
    public static final int notify_panel_notification_icon_bg = 0x7f07020f;
	
	public static final int hints_bg = 0x7f070111;
	public static final int selector_hints_btn = 0x7f070242;
	public static final int shape_hints_btn_noraml = 0x7f07025e;
	public static final int shape_hints_btn_focus = 0x7f07025d;
  }
  public static final class id {
    public static final int action0 = 0x7f080004;
    public static final int action_container = 0x7f080005;
    public static final int action_divider = 0x7f080006;
    public static final int action_image = 0x7f080007;
    public static final int action_text = 0x7f080008;
    public static final int actions = 0x7f080009;
    public static final int async = 0x7f08004a;
    public static final int blocking = 0x7f080050;
    public static final int cancel_action = 0x7f080061;
    public static final int chronometer = 0x7f08007c;
    public static final int end_padder = 0x7f08009c;
    public static final int forever = 0x7f0800c8;
    public static final int icon = 0x7f08018c;
    public static final int icon_group = 0x7f08018e;
    public static final int info = 0x7f0801b9;
    public static final int italic = 0x7f0801c1;
    public static final int item_touch_helper_previous_elevation = 0x7f0801c3;
    public static final int line1 = 0x7f0801f8;
    public static final int line3 = 0x7f0801f9;
    public static final int media_actions = 0x7f08020e;
    public static final int normal = 0x7f08023e;
    public static final int notification_background = 0x7f080241;
    public static final int notification_main_column = 0x7f080242;
    public static final int notification_main_column_container = 0x7f080243;
    public static final int right_icon = 0x7f0802ac;
    public static final int right_side = 0x7f0802ad;
    public static final int status_bar_latest_event_content = 0x7f080318;
    public static final int tag_transition_group = 0x7f080324;
    public static final int text = 0x7f080325;
    public static final int text2 = 0x7f080326;
    public static final int time = 0x7f08032d;
    public static final int title = 0x7f08032f;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f090000;
    public static final int status_bar_notification_info_maxnum = 0x7f090003;
  }
  public static final class layout {
    public static final int notification_action = 0x7f0a009b;
    public static final int notification_action_tombstone = 0x7f0a009c;
    public static final int notification_media_action = 0x7f0a009d;
    public static final int notification_media_cancel_action = 0x7f0a009e;
    public static final int notification_template_big_media = 0x7f0a009f;
    public static final int notification_template_big_media_custom = 0x7f0a00a0;
    public static final int notification_template_big_media_narrow = 0x7f0a00a1;
    public static final int notification_template_big_media_narrow_custom = 0x7f0a00a2;
    public static final int notification_template_custom_big = 0x7f0a00a3;
    public static final int notification_template_icon_group = 0x7f0a00a4;
    public static final int notification_template_lines_media = 0x7f0a00a5;
    public static final int notification_template_media = 0x7f0a00a6;
    public static final int notification_template_media_custom = 0x7f0a00a7;
    public static final int notification_template_part_chronometer = 0x7f0a00a8;
    public static final int notification_template_part_time = 0x7f0a00a9;
  }
  public static final class string {
    public static final int app_name = 0x7f0c007c;
    public static final int status_bar_notification_info_overflow = 0x7f0c02a5;
	
	public static final int btn_confirm_text = 0x7f0c00bc;
	public static final int btn_skip_hints = 0x7f0c00be;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0d0019;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0d001a;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d001b;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d001c;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d001d;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f0d001e;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0d001f;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d0020;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0021;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d0022;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0026;
    public static final int Widget_Compat_NotificationActionText = 0x7f0d0027;
  }
  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f03004f, 0x7f030050, 0x7f030051, 0x7f030052,
      0x7f030053, 0x7f030054
    };
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x7f03004e,
      0x7f030055, 0x7f030056
    };
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100f1, 0x7f030046, 0x7f030047,
      0x7f030048, 0x7f030049, 0x7f03004a, 0x7f03005f,
      0x7f0300ac, 0x7f0300c8, 0x7f0300ca
    };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
  }
}
