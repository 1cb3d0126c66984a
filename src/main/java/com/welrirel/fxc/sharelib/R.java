package com.welrirel.fxc.sharelib;

public final class R {
	public static final class attr {
		public static final int fastScrollEnabled = 2130903110;
		public static final int fastScrollHorizontalThumbDrawable = 2130903111;
		public static final int fastScrollHorizontalTrackDrawable = 2130903112;
		public static final int fastScrollVerticalThumbDrawable = 2130903113;
		public static final int fastScrollVerticalTrackDrawable = 2130903114;
		public static final int focusFrame = 2130903116;
		public static final int font = 2130903118;
		public static final int fontProviderAuthority = 2130903119;
		public static final int fontProviderCerts = 2130903120;
		public static final int fontProviderFetchStrategy = 2130903121;
		public static final int fontProviderFetchTimeout = 2130903122;
		public static final int fontProviderPackage = 2130903123;
		public static final int fontProviderQuery = 2130903124;
		public static final int fontStyle = 2130903125;
		public static final int fontWeight = 2130903126;
		public static final int gapSize = 2130903128;
		public static final int layoutManager = 2130903135;
		public static final int max = 2130903191;
		public static final int reverseLayout = 2130903212;
		public static final int roundColor = 2130903226;
		public static final int roundProgressColor = 2130903227;
		public static final int roundWidth = 2130903228;
		public static final int spanCount = 2130903240;
		public static final int stackFromEnd = 2130903242;
		public static final int style = 2130903244;
		public static final int textColor = 2130903249;
		public static final int textIsDisplayable = 2130903250;
		public static final int textSize = 2130903251;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130968576;
	}

	public static final class color {
		public static final int ad_qr_oder_background = 2131034126;
		public static final int ad_qr_oder_font = 2131034127;
		public static final int app_set_caption_color = 2131034168;
		public static final int app_text_dark = 2131034169;
		public static final int btn_solid_focus_color = 2131034183;
		public static final int btn_solid_unfocus_color = 2131034184;
		public static final int btn_text_unfocus_color = 2131034187;
		public static final int default_focus_color = 2131034363;
		public static final int dialog_btn_text_unfocus_color = 2131034388;
		public static final int gray = 2131034419;
		public static final int item_activated_color = 2131034476;
		public static final int item_border_color = 2131034477;
		public static final int item_default_color = 2131034480;
		public static final int item_pressed_color = 2131034488;
		public static final int lb_grey = 2131034511;
		public static final int light_grey = 2131034512;
		public static final int manager_btn_solid_focus_color = 2131034556;
		public static final int notification_action_color_filter = 2131034637;
		public static final int notification_icon_bg_color = 2131034638;
		public static final int notification_material_background_media_default_color = 2131034639;
		public static final int primary_text_default_material_dark = 2131034671;
		public static final int ripple_material_light = 2131034685;
		public static final int secondary_text_default_material_dark = 2131034708;
		public static final int secondary_text_default_material_light = 2131034709;
		public static final int shopping_category_captioin_text_color = 2131034769;
		public static final int shopping_category_subtitle_text_color = 2131034770;
		public static final int shopping_poster_ori_price_background = 2131034771;
		public static final int shopping_poster_sub_caption_background = 2131034772;
		public static final int transparent = 2131034822;
		public static final int white = 2131035067;
		public static final int white_10 = 2131035069;
		public static final int white_15 = 2131035070;
		public static final int white_20 = 2131035071;
		public static final int white_25 = 2131035072;
		public static final int white_30 = 2131035073;
		public static final int white_40 = 2131035074;
		public static final int white_5 = 2131035075;
		public static final int white_50 = 2131035076;
		public static final int white_60 = 2131035077;
		public static final int white_80p = 2131035078;
		public static final int white_f0 = 2131035082;
		public static final int white_f0_10 = 2131035083;
		public static final int white_f0_30 = 2131035084;
		public static final int white_f0_70 = 2131035085;
		public static final int white_f0_80 = 2131035086;
	}

	public static final class dimen {
		public static final int btn_text_size = 2131099943;
		public static final int compat_button_inset_horizontal_material = 2131099975;
		public static final int compat_button_inset_vertical_material = 2131099976;
		public static final int compat_button_padding_horizontal_material = 2131099977;
		public static final int compat_button_padding_vertical_material = 2131099978;
		public static final int compat_control_corner_material = 2131099979;
		public static final int corners_radius = 2131099980;
		public static final int fastscroll_default_thickness = 2131102628;
		public static final int fastscroll_margin = 2131102629;
		public static final int fastscroll_minimum_range = 2131102630;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131102809;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131102810;
		public static final int item_touch_helper_swipe_escape_velocity = 2131102811;
		public static final int notification_action_icon_size = 2131102979;
		public static final int notification_action_text_size = 2131102980;
		public static final int notification_big_circle_margin = 2131102981;
		public static final int notification_content_margin_start = 2131102982;
		public static final int notification_large_icon_height = 2131102983;
		public static final int notification_large_icon_width = 2131102984;
		public static final int notification_main_column_padding_top = 2131102985;
		public static final int notification_media_narrow_margin = 2131102986;
		public static final int notification_right_icon_size = 2131102987;
		public static final int notification_right_side_padding_top = 2131102988;
		public static final int notification_small_icon_background_padding = 2131102989;
		public static final int notification_small_icon_size_as_large = 2131102990;
		public static final int notification_subtext_size = 2131102991;
		public static final int notification_top_pad = 2131102992;
		public static final int notification_top_pad_large_text = 2131102993;
	}

	public static final class drawable {
		public static final int btn_f = 2131165285;
		public static final int btn_n = 2131165292;
		public static final int caption_frame = 2131165301;
		public static final int flag_pay = 2131165391;
		public static final int flag_pay_kids = 2131165392;
		public static final int flag_vip = 2131165393;
		public static final int flag_vip_kids = 2131165394;
		public static final int flat_discount = 2131165395;
		public static final int flat_hot = 2131165396;
		public static final int flat_limit = 2131165397;
		public static final int flat_pay = 2131165398;
		public static final int flat_timeout = 2131165399;
		public static final int fxc_dialog_bg = 2131165405;
		public static final int icon_logo_besttv_c = 2131165484;
		public static final int icon_logo_besttv_r = 2131165485;
		public static final int icon_logo_cibn_c = 2131165486;
		public static final int icon_logo_cibn_r = 2131165487;
		public static final int icon_logo_gitv_c = 2131165488;
		public static final int icon_logo_gitv_r = 2131165489;

		public static final int icon_logo_newtv_c = 2131165490;
		public static final int icon_logo_newtv_r = 2131165491;

		public static final int icon_play_loading = 2131165504;
		public static final int kids_img_focusbox = 2131165588;
		public static final int loading = 2131165609;
		public static final int loading_icon = 2131165613;
		public static final int mydata_progressbar = 2131165684;
		public static final int notification_action_background = 2131165700;

		public static final int notification_bg = 2131165701;

		public static final int notification_bg_low = 2131165702;

		public static final int notification_bg_low_normal = 2131165703;

		public static final int notification_bg_low_pressed = 2131165704;

		public static final int notification_bg_normal = 2131165705;

		public static final int notification_bg_normal_pressed = 2131165706;

		public static final int notification_icon_background = 2131165707;

		public static final int notification_template_icon_bg = 2131165708;

		public static final int notification_template_icon_low_bg = 2131165709;

		public static final int notification_tile_bg = 2131165710;
		public static final int notify_panel_notification_icon_bg = 2131165711;
		public static final int selector_img_frame = 2131165763;
		public static final int selector_item_caption_multi = 2131165764;
		public static final int shape_circle_frame = 2131165785;
		public static final int shape_episode = 2131165787;
		public static final int shape_image_box = 2131165791;
		public static final int shape_score = 2131165820;
		public static final int transparent = 2131166203;
	}

	public static final class id {
		public static final int FILL = 2131230720;
		public static final int STROKE = 2131230721;
		public static final int action0 = 2131230724;
		public static final int action_container = 2131230725;
		public static final int action_divider = 2131230726;
		public static final int action_image = 2131230727;
		public static final int action_text = 2131230728;
		public static final int actions = 2131230729;
		public static final int async = 2131230794;
		public static final int blocking = 2131230800;
		public static final int cancel_action = 2131230817;
		public static final int chronometer = 2131230844;
		public static final int end_padder = 2131230876;
		public static final int forever = 2131230920;
		public static final int icon = 2131231116;
		public static final int icon_group = 2131231118;
		public static final int info = 2131231161;
		public static final int italic = 2131231169;
		public static final int item_touch_helper_previous_elevation = 2131231171;
		public static final int line1 = 2131231224;
		public static final int line3 = 2131231225;
		public static final int media_actions = 2131231246;
		public static final int normal = 2131231294;
		public static final int notification_background = 2131231297;
		public static final int notification_main_column = 2131231298;
		public static final int notification_main_column_container = 2131231299;
		public static final int right_icon = 2131231404;
		public static final int right_side = 2131231405;
		public static final int status_bar_latest_event_content = 2131231512;
		public static final int tag_transition_group = 2131231524;
		public static final int text = 2131231525;
		public static final int text2 = 2131231526;
		public static final int time = 2131231533;
		public static final int title = 2131231535;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131296256;
		public static final int status_bar_notification_info_maxnum = 2131296259;
	}

	public static final class layout {
		public static final int notification_action = 2131361947;
		public static final int notification_action_tombstone = 2131361948;
		public static final int notification_media_action = 2131361949;
		public static final int notification_media_cancel_action = 2131361950;
		public static final int notification_template_big_media = 2131361951;
		public static final int notification_template_big_media_custom = 2131361952;
		public static final int notification_template_big_media_narrow = 2131361953;
		public static final int notification_template_big_media_narrow_custom = 2131361954;
		public static final int notification_template_custom_big = 2131361955;
		public static final int notification_template_icon_group = 2131361956;
		public static final int notification_template_lines_media = 2131361957;
		public static final int notification_template_media = 2131361958;
		public static final int notification_template_media_custom = 2131361959;
		public static final int notification_template_part_chronometer = 2131361960;
		public static final int notification_template_part_time = 2131361961;
	}

	public static final class string {
		public static final int app_name = 2131492988;
		public static final int app_no_param = 2131492994;
		public static final int error_code = 2131493157;
		public static final int error_no_result = 2131493160;
		public static final int error_nodata = 2131493161;
		public static final int error_param = 2131493163;
		public static final int error_parameter = 2131493164;
		public static final int error_serverbusy = 2131493165;
		public static final int error_service_busy = 2131493166;
		public static final int fxc_wait = 2131493218;
		public static final int network_error = 2131493302;

		public static final int payment_vip_desc_btn_text = 2131493391;
		public static final int payment_vip_desc_title = 2131493392;
		public static final int service_hotline = 2131493488;
		public static final int status_bar_notification_info_overflow = 2131493541;
	}

	public static final class style {
		public static final int NewCaptionText = 2131558420;	
		public static final int TextAppearance_Compat_Notification = 2131558425;

		public static final int TextAppearance_Compat_Notification_Info = 2131558426;

		public static final int TextAppearance_Compat_Notification_Info_Media = 2131558427;

		public static final int TextAppearance_Compat_Notification_Line2 = 2131558428;

		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558429;

		public static final int TextAppearance_Compat_Notification_Media = 2131558430;

		public static final int TextAppearance_Compat_Notification_Time = 2131558431;

		public static final int TextAppearance_Compat_Notification_Time_Media = 2131558432;

		public static final int TextAppearance_Compat_Notification_Title = 2131558433;

		public static final int TextAppearance_Compat_Notification_Title_Media = 2131558434;
		public static final int Theme_Dialog_info = 2131558435;
		public static final int Widget_Compat_NotificationActionContainer = 2131558438;
		public static final int Widget_Compat_NotificationActionText = 2131558439;
	}

	public static final class styleable {
		public static final int[] BlockFrame = { 2130903116, 2130903128 };

		public static final int BlockFrame_focusFrame = 0;
		public static final int BlockFrame_gapSize = 1;
		public static final int[] FontFamily = { 2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903124 };

		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130903118, 2130903125, 2130903126 };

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
		public static final int[] RecyclerView = { 16842948, 16842993, 2130903110, 2130903111, 2130903112, 2130903113, 2130903114, 2130903135,
				2130903212, 2130903240, 2130903242 };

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
		public static final int[] RoundProgressBar = { 2130903191, 2130903226, 2130903227, 2130903228, 2130903244, 2130903249, 2130903250, 2130903251 };

		public static final int RoundProgressBar_max = 0;

		public static final int RoundProgressBar_roundColor = 1;
		public static final int RoundProgressBar_roundProgressColor = 2;

		public static final int RoundProgressBar_roundWidth = 3;
		public static final int RoundProgressBar_style = 4;

		public static final int RoundProgressBar_textColor = 5;

		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_textSize = 7;
	}
}
