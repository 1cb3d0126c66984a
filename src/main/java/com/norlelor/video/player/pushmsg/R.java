package com.norlelor.video.player.pushmsg;

public final class R {

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131558425;
		public static final int TextAppearance_Compat_Notification_Info = 2131558426;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558428;
		public static final int TextAppearance_Compat_Notification_Title = 2131558433;
		public static final int TextAppearance_Compat_Notification_Time = 2131558431;
		public static final int Widget_Compat_NotificationActionContainer = 2131558438;
		public static final int Widget_Compat_NotificationActionText = 2131558439;
	}

	public static final class layout {
		public static final int notification_action = 2131361947;
		public static final int notification_action_tombstone = 2131361948;
		public static final int notification_template_custom_big = 2131361955;
		public static final int notification_template_icon_group = 2131361956;
		public static final int notification_template_part_chronometer = 2131361960;
		public static final int notification_template_part_time = 2131361961;
		
		public static final int push_msg_webview_layout = 2131361981;
		
		public static final int push_msg_window_layout = 2131361982;
	}

	public static final class id {
		public static final int action_container = 2131230725;
		public static final int action_divider = 2131230726;
		public static final int action_image = 2131230727;
		public static final int action_text = 2131230728;
		public static final int actions = 2131230729;
		public static final int alertTitle = 2131230753;
		public static final int async = 2131230794;
		public static final int blocking = 2131230800;
		public static final int bottom = 2131230801;
		public static final int chronometer = 2131230844;
		public static final int content = 2131230848;
		public static final int contentPanel = 2131230849;
		public static final int customPanel = 2131230853;
		public static final int end = 2131230875;
		public static final int forever = 2131230920;
		public static final int icon = 2131231116;
		public static final int icon_group = 2131231118;
		public static final int image = 2131231150;
		public static final int info = 2131231161;
		public static final int italic = 2131231169;
		public static final int left = 2131231220;
		public static final int line1 = 2131231224;
		public static final int line3 = 2131231225;
		public static final int message = 2131231261;
		public static final int none = 2131231293;
		public static final int normal = 2131231294;
		public static final int notification_background = 2131231297;
		public static final int notification_main_column = 2131231298;
		public static final int notification_main_column_container = 2131231299;
		public static final int parentPanel = 2131231310;
		public static final int right = 2131231403;
		public static final int right_icon = 2131231404;
		public static final int right_side = 2131231405;
		public static final int start = 2131231511;
		public static final int tag_transition_group = 2131231524;
		public static final int text = 2131231525;
		public static final int text2 = 2131231526;
		public static final int time = 2131231533;
		public static final int title = 2131231535;
		public static final int title_template = 2131231542;
		public static final int top = 2131231545;
		public static final int topPanel = 2131231546;
		
		public static final int push_msg_window_text = 2131231388;
		public static final int push_msg_window_img = 2131231387;
		public static final int push_msg_window_button_click = 2131231384;
		public static final int push_msg_window_button_cancel = 2131231383;
		public static final int push_msg_window_background_view = 2131231382;
		public static final int push_msg_window_framelayout1 = 2131231385;
		public static final int push_msg_window_framelayout2 = 2131231386;
		public static final int push_image_msg_center_window_pic = 2131231381;
		public static final int wb_show = 2131231620;
		public static final int tx_error = 2131231579;
	}

	public static final class drawable {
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
		
		public static final int push_btn_msg_window_bg = 2131165742;
		
		public static final int loading_global = 2131165612;
		public static final int push_rect_bg = 2131165744;
		public static final int push_msg_window_bg = 2131165743;
		public static final int push_btn_corner_unfocus_bg = 2131165741;
		public static final int push_btn_corner_focus_bg = 2131165740;
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131034637;
		public static final int notification_icon_bg_color = 2131034638;
		public static final int ripple_material_light = 2131034685;
		public static final int secondary_text_default_material_light = 2131034709;
		
		public static final int msg_window_text = 2131034597;
		public static final int primary_text_default_material_dark = 2131034671;
		public static final int secondary_text_default_material_dark = 2131034708;
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131099975;
		public static final int compat_button_inset_vertical_material = 2131099976;
		public static final int compat_button_padding_horizontal_material = 2131099977;
		public static final int compat_button_padding_vertical_material = 2131099978;
		public static final int compat_control_corner_material = 2131099979;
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
		
		public static final int push_loading_view = 2131103162;
		public static final int push_AlignmentTextView_layout_width = 2131103148;
		public static final int push_AlignmentTextView_three = 2131103151;
		public static final int push_AlignmentTextView_two = 2131103152;
		public static final int push_AlignmentTextView_one = 2131103149;
		public static final int push_AlignmentTextView_layout_height = 2131103147;
		public static final int push_another_show = 2131103157;
		public static final int push_framelayout2_layout_marginLeft = 2131103159;
		public static final int push_framelayout2_width = 2131103161;
		public static final int push_framelayout2_layout_marginTop = 2131103160;
		public static final int push_show = 2131103163;
		public static final int push_AlignmentTextView_textSize = 2131103150;
		public static final int push_Button_layout_height = 2131103153;
		public static final int push_Button_window_bg_radius = 2131103156;
		public static final int push_framelayout2_height = 2131103158;
		public static final int push_Button_textSize = 2131103155;
		public static final int push_Button_layout_width = 2131103154;
	}

	public static final class string {
		public static final int app_name = 2131492988;
		public static final int status_bar_notification_info_overflow = 2131493541;
		
		public static final int push_jump_play = 2131493462;
		public static final int push_jump_H5 = 2131493461;
		public static final int loading_error = 2131493270;
		public static final int push_no_jump = 2131493463;
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131296256;
		public static final int status_bar_notification_info_maxnum = 2131296259;
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130968576;
	}

	public static final class attr {

		public static final int max_line_is = 2130903193;

		public static final int font = 2130903118;
		public static final int fontProviderAuthority = 2130903119;
		public static final int fontProviderCerts = 2130903120;
		public static final int fontProviderFetchStrategy = 2130903121;
		public static final int fontProviderFetchTimeout = 2130903122;
		public static final int fontProviderPackage = 2130903123;
		public static final int fontProviderQuery = 2130903124;
		public static final int fontStyle = 2130903125;
		public static final int fontWeight = 2130903126;
	}

	public static final class styleable {

		public static final int[] alignmenttextview = new int[]{2130903193};
		public static final int alignmenttextview_max_line_is = 0 ;
		/**
		 * <p>
		 * Attributes that can be used with a FontFamily.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderAuthority com.norlelor.video.player.pushmsg:fontProviderAuthority}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderCerts com.norlelor.video.player.pushmsg:fontProviderCerts}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderFetchStrategy com.norlelor.video.player.pushmsg:fontProviderFetchStrategy}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderFetchTimeout com.norlelor.video.player.pushmsg:fontProviderFetchTimeout}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderPackage com.norlelor.video.player.pushmsg:fontProviderPackage}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamily_fontProviderQuery com.norlelor.video.player.pushmsg:fontProviderQuery}
		 * </td>
		 * <td></td> </tr> </table>
		 * 
		 * @see #FontFamily_fontProviderAuthority
		 * @see #FontFamily_fontProviderCerts
		 * @see #FontFamily_fontProviderFetchStrategy
		 * @see #FontFamily_fontProviderFetchTimeout
		 * @see #FontFamily_fontProviderPackage
		 * @see #FontFamily_fontProviderQuery
		 */
		public static final int[] FontFamily = new int[] { 2130903119,
				2130903120, 2130903121, 2130903122, 2130903123, 2130903124 };
		
		public static final int FontFamily_fontProviderAuthority = 0;

		public static final int FontFamily_fontProviderCerts = 1;

		public static final int FontFamily_fontProviderFetchStrategy = 2;

		public static final int FontFamily_fontProviderFetchTimeout = 3;

		public static final int FontFamily_fontProviderPackage = 4;

		public static final int FontFamily_fontProviderQuery = 5;
		
		/**
		 * <p>
		 * Attributes that can be used with a FontFamilyFont.
		 * 
		 * <p>
		 * Includes the following attributes:
		 * 
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td>{@link #FontFamilyFont_android_font android:font}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link #FontFamilyFont_android_fontStyle android:fontStyle}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link #FontFamilyFont_android_fontWeight android:fontWeight}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamilyFont_font com.norlelor.video.player.pushmsg:font}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamilyFont_fontStyle com.norlelor.video.player.pushmsg:fontStyle}
		 * </td>
		 * <td></td> </tr> <tr>
		 * <td>{@link com.norlelor.video.player.pushmsg.R.styleable#FontFamilyFont_fontWeight com.norlelor.video.player.pushmsg:fontWeight}
		 * </td>
		 * <td></td> </tr> </table>
		 * 
		 * @see #FontFamilyFont_android_font
		 * @see #FontFamilyFont_android_fontStyle
		 * @see #FontFamilyFont_android_fontWeight
		 * @see #FontFamilyFont_font
		 * @see #FontFamilyFont_fontStyle
		 * @see #FontFamilyFont_fontWeight
		 */
		public static final int[] FontFamilyFont = new int[] { 16844082,
				16844083, 16844095, 2130903118, 2130903125, 2130903126 };
		
		public static final int FontFamilyFont_android_font = 0;

		public static final int FontFamilyFont_android_fontStyle = 2;

		public static final int FontFamilyFont_android_fontWeight = 1;

		public static final int FontFamilyFont_font = 3;

		public static final int FontFamilyFont_fontStyle = 4;

		public static final int FontFamilyFont_fontWeight = 5;
	}
}
