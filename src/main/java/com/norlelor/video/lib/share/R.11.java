package com.norlelor.video.lib.share;

public final class R
{
    public static final class color
    {
        public static final int action_bar_text_focus = 0x7f050004;
        public static final int action_bar_text_normal = 0x7f050005;
        public static final int action_bar_vip_text_focus = 0x7f050007;
        public static final int action_bar_vip_text_normal = 0x7f050008;

        public static final int ai_recognize_result_activity_num_activity_color = 0x7f050013;
        public static final int ai_recognize_result_activity_num_common_color = 0x7f050014;

        public static final int ai_recognize_result_role = 0x7f050016;
        public static final int album_title_focus_text_color = 0x7f050023;
        public static final int albumview_normal_color = 0x7f05002a;
        public static final int app_background = 0x7f050031;

        public static final int color_1DEA16 = 0x7f050067;
        public static final int color_37b133 = 0x7f05006a;
        public static final int color_F8F8F8 = 0x7f050071;
        public static final int color_aiwatch_btn_action = 0x7f050073;

        public static final int color_aiwatch_video_name = 0x7f050087;
        public static final int color_b2b2b2 = 0x7f05008a;
        public static final int color_b2ffffff = 0x7f05008b;
        public static final int color_btn_common = 0x7f05008c;

        public static final int color_epg_bi_tab_feedback_shader_end = 0x7f0500a2;
        public static final int color_epg_bi_tab_feedback_shader_start = 0x7f0500a3;
        public static final int color_f8f8f8 = 0x7f0500b0;
        public static final int color_ffb400 = 0x7f0500b1;
        public static final int color_policy_text_body = 0x7f0500c7;

        public static final int color_policy_text_focus = 0x7f0500c8;
        public static final int detail_album_info_first_color = 0x7f050100;
        public static final int detail_text_color_default = 0x7f050105;
        public static final int detail_top_title_text_color = 0x7f050110;
        public static final int dialog_text_color_sel = 0x7f050116;
        public static final int dialog_text_color_unsel = 0x7f050117;

        public static final int item_normal_focus_color = 0x7f050175;
        public static final int item_option = 0x7f050176;
        public static final int item_vip_focus_color = 0x7f05017a;
        public static final int jumptip_txt_color = 0x7f05017d;
        public static final int player_ui_text_color_default = 0x7f050225;

        public static final int setting_night_bg = 0x7f050260;
        public static final int share_default_app_background_end_color = 0x7f050269;
        public static final int share_default_app_background_start_color = 0x7f05026a;
        public static final int share_normal_item_text_color = 0x7f05027b;
        public static final int share_qtoast_colortext = 0x7f05027d;
        public static final int share_qtoast_text_color = 0x7f05027e;
        public static final int share_transshape_des_focus_cor = 0x7f05027f;
        public static final int share_transshape_des_unfocus_cor = 0x7f050280;

        public static final int share_transshape_focus_bg = 0x7f050281;

        public static final int share_transshape_titleview_focus_cor = 0x7f050282;
        public static final int share_transshape_titleview_unfocus_cor = 0x7f050283;
        public static final int share_transshape_unfocus_bg = 0x7f050284;
        public static final int share_uikit_drawable_color_filter = 0x7f050286;
        public static final int share_uikit_item_text_default_color = 0x7f050287;
        public static final int share_uikit_vip_drawable_focus_color_filter = 0x7f050288;
        public static final int tab_group_item_text_color = 0x7f0502b1;
        public static final int tab_group_item_text_color_vip = 0x7f0502b2;
        public static final int transparent = 0x7f0502c6;
        public static final int uk_titlein_deslb_ft_cor = 0x7f050349;
        public static final int uk_titleout_scor_ft_cor = 0x7f05035f;
        public static final int uk_titlesub_liv_fs_ft_cor_vip = 0x7f05036e;
        public static final int uk_titlesub_liv_ft_cor = 0x7f05036f;
        public static final int uk_titlesub_liv_ft_cor_vip = 0x7f050370;
        public static final int uk_titlesub_scor_fs_ft_cor = 0x7f050371;
        public static final int uk_titlesub_scor_fs_ft_cor_vip = 0x7f050372;
        public static final int uk_titlesub_scor_ft_cor = 0x7f050373;
        public static final int uk_titlesub_scor_ft_cor_vip = 0x7f050374;
        public static final int uk_titlesub_subtitle_fs_ft_cor = 0x7f050375;
        public static final int uk_titlesub_subtitle_fs_ft_cor_vip = 0x7f050376;
        public static final int uk_titlesub_subtitle_ft_cor = 0x7f050377;
        public static final int uk_titlesub_subtitle_ft_cor_vip = 0x7f050378;
        public static final int uk_titlesub_title_fs_ft_cor = 0x7f050379;
        public static final int uk_titlesub_title_fs_ft_cor_vip = 0x7f05037a;
        public static final int uk_titlesub_title_ft_cor = 0x7f05037b;
        public static final int uk_titlesub_title_ft_cor_vip = 0x7f05037c;
        public static final int uk_uif_destxt_fs_ft_cor = 0x7f05037d;
        public static final int uk_uif_destxt_fs_ft_cor_vip = 0x7f05037e;
        public static final int uk_uif_destxt_ft_cor = 0x7f05037f;
        public static final int uk_uif_destxt_ft_cor_vip = 0x7f050380;
        public static final int uk_uif_tiptxt_fs_ft_cor = 0x7f050381;
        public static final int uk_uif_tiptxt_fs_ft_cor_vip = 0x7f050382;
        public static final int uk_uif_tiptxt_ft_cor = 0x7f050383;
        public static final int uk_uif_tiptxt_ft_cor_vip = 0x7f050384;
        public static final int uk_uii_botmtxt_fs_ft_cor = 0x7f050385;
        public static final int uk_uii_botmtxt_fs_ft_cor_vip = 0x7f050386;
        public static final int uk_uii_botmtxt_ft_cor = 0x7f050387;
        public static final int uk_uii_botmtxt_ft_cor_vip = 0x7f050388;
        public static final int uk_uii_botmtxtgren_fs_ft_cor = 0x7f050389;
        public static final int uk_uii_botmtxtgren_fs_ft_cor_vip = 0x7f05038a;
        public static final int uk_uii_botmtxtgren_ft_cor = 0x7f05038b;
        public static final int uk_uii_botmtxtgren_ft_cor_vip = 0x7f05038c;
        public static final int uk_uii_botmtxtgry_fs_ft_cor = 0x7f05038d;
        public static final int uk_uii_botmtxtgry_fs_ft_cor_vip = 0x7f05038e;
        public static final int uk_uii_botmtxtgry_ft_cor = 0x7f05038f;
        public static final int uk_uii_botmtxtgry_ft_cor_vip = 0x7f050390;
        public static final int uk_uii_toptxt_fs_ft_cor = 0x7f050391;
        public static final int uk_uii_toptxt_fs_ft_cor_vip = 0x7f050392;
        public static final int uk_uii_toptxt_ft_cor = 0x7f050393;
        public static final int uk_uii_toptxt_ft_cor_vip = 0x7f050394;
        public static final int uk_vert_img_text_des_fs_ft_cor = 0x7f050395;
        public static final int uk_vert_img_text_des_ft_cor = 0x7f050396;

        public static final int uk_vert_img_text_text_fs_ft_cor = 0x7f050397;
        public static final int uk_vert_img_text_text_ft_cor = 0x7f050398;
        public static final int uk_vert_img_text_title_fs_ft_cor = 0x7f050399;
        public static final int uk_vert_img_text_title_ft_cor = 0x7f05039a;
        public static final int uk_vip2_dl_ft_cor = 0x7f05039b;
        public static final int uk_vip2_title_ft_cor = 0x7f05039c;
        public static final int uk_vip3_title_fs_ft_cor = 0x7f05039d;
        public static final int uk_vip3_title_ft_cor = 0x7f05039e;
        public static final int uk_vip4_title_fs_ft_cor = 0x7f05039f;
        public static final int uk_vip4_title_ft_cor = 0x7f0503a0;
        public static final int uk_vip5_dl_ft_cor = 0x7f0503a1;
        public static final int uk_vip5_title_fs_ft_cor = 0x7f0503a2;
        public static final int uk_vip5_title_fs_ft_cor_vip = 0x7f0503a3;
        public static final int uk_vip5_title_ft_cor = 0x7f0503a4;
        public static final int uk_vip_buddesc_ft_cor = 0x7f0503a5;
        public static final int uk_vip_buddesc_ft_cor_vip = 0x7f0503a6;
        public static final int uk_vip_title_ft_cor = 0x7f0503a7;
        public static final int uk_vip_title_ft_cor_vip = 0x7f0503a8;

        public static final int update_dialog_complete = 0x7f0503a9;
        public static final int update_dialog_progress = 0x7f0503aa;
        public static final int version_update_dialog_bg_transparent = 0x7f0503ab;

        public static final int vidaa_play_time_color = 0x7f0503ac;
        public static final int vidaa_video_name_color = 0x7f0503ad;
        public static final int video_duration_color = 0x7f0503ae;
        public static final int video_name_color = 0x7f0503af;
        public static final int video_play_text_color = 0x7f0503b0;
        public static final int vip_child_tag_text = 0x7f0503b1;
        public static final int vip_foo_tag_text = 0x7f0503b2;
        public static final int vip_guide_text_color = 0x7f0503b3;
        public static final int vip_progress_color1 = 0x7f0503b4;

        public static final int vip_progress_color2 = 0x7f0503b5;
        public static final int vip_progress_color3 = 0x7f0503b6;

        public static final int waiting_dialog_window_bg = 0x7f0503b7;
        public static final int weather_line = 0x7f0503b8;
        public static final int weather_text = 0x7f0503b9;
        public static final int weather_text_20 = 0x7f0503ba;

        public static final int white = 0x7f0503bb;

        public static final int white_alpha_6 = 0x7f0503c7;
        public static final int white_bf = 0x7f0503c8;
        public static final int white_bg = 0x7f0503c9;

        public static final int white_opacity_20 = 0x7f0503cf;
        public static final int white_opacity_30 = 0x7f0503d0;
        public static final int white_opacity_40 = 0x7f0503d1;
        public static final int white_opacity_65 = 0x7f0503d2;
        public static final int white_opacity_90 = 0x7f0503d3;
        public static final int white_optical_10 = 0x7f0503d4;

        public static final int yellow = 0x7f0503d5;
    }

    public static final class anim
    {

        public static final int   share_anim_bottom_in = 0x7f010005;

        public static final int   share_anim_top_out   = 0x7f010006;

        public static final int   shake_rotate         = 0x7f010004;

        public static final int   share_cycle          = 0x7f010007;

        public static final int   share_progress_rotate_anim = 0x7f010008;

        public static final int   share_shake          = 0x7f010009;

        public static final int   share_shake_y        = 0x7f01000a;

        public static final int   share_toast_enter_anim = 0x7f01000b;

        public static final int   share_toast_exit_anim = 0x7f01000c;
    }

    public static final class attr
    {
        public static final int    WaveAnimLayer                  = 0x7f030000;

        public static final int    action_bar_item_borderColor    = 0x7f030001;

        public static final int    action_bar_item_borderWidth    = 0x7f030002;

        public static final int    action_bar_item_defaultColor   = 0x7f030003;

        public static final int    action_bar_item_disabledBorderColor = 0x7f030004;

        public static final int    action_bar_item_disabledColor  = 0x7f030005;

        public static final int    action_bar_item_disabledTextColor = 0x7f030006;

        public static final int    action_bar_item_focusEndColor  = 0x7f030007;

        public static final int    action_bar_item_focusStartColor = 0x7f030008;

        public static final int    action_bar_item_fontIconResource = 0x7f030009;

        public static final int    action_bar_item_fontIconSize   = 0x7f03000a;

        public static final int    action_bar_item_ghost          = 0x7f03000b;

        public static final int    action_bar_item_iconColor      = 0x7f03000c;

        public static final int    action_bar_item_iconFont       = 0x7f03000d;

        public static final int    action_bar_item_iconPaddingBottom = 0x7f03000e;

        public static final int    action_bar_item_iconPaddingLeft = 0x7f03000f;

        public static final int    action_bar_item_iconPaddingRight = 0x7f030010;

        public static final int    action_bar_item_iconPaddingTop = 0x7f030011;

        public static final int    action_bar_item_iconPosition   = 0x7f030012;

        public static final int    action_bar_item_iconResource   = 0x7f030013;

        public static final int    action_bar_item_icon_right_margin = 0x7f030014;

        public static final int    action_bar_item_messageDrawable = 0x7f030015;

        public static final int    action_bar_item_radius         = 0x7f030016;

        public static final int    action_bar_item_radiusBottomLeft = 0x7f030017;

        public static final int    action_bar_item_radiusBottomRight = 0x7f030018;

        public static final int    action_bar_item_radiusTopLeft  = 0x7f030019;

        public static final int    action_bar_item_radiusTopRight = 0x7f03001a;

        public static final int    action_bar_item_text           = 0x7f03001b;

        public static final int    action_bar_item_textAllCaps    = 0x7f03001c;

        public static final int    action_bar_item_textColor      = 0x7f03001d;

        public static final int    action_bar_item_textFont       = 0x7f03001e;

        public static final int    action_bar_item_textFontRes    = 0x7f03001f;

        public static final int    action_bar_item_textGravity    = 0x7f030020;

        public static final int    action_bar_item_textPosition   = 0x7f030021;

        public static final int    action_bar_item_textSize       = 0x7f030022;

        public static final int    action_bar_item_useSystemFont  = 0x7f030023;

        public static final int    canExpand                      = 0x7f03002d;

        public static final int    direction                      = 0x7f030036;

        public static final int    dis                            = 0x7f030037;

        public static final int    enable                         = 0x7f030041;

        public static final int    focusView                      = 0x7f03004d;

        public static final int    layout_empty                   = 0x7f03008b;

        public static final int    layout_error                   = 0x7f03008c;

        public static final int    layout_loading                 = 0x7f030093;

        public static final int    line_space                     = 0x7f030095;

        public static final int    max                            = 0x7f030097;

        public static final int    max_line                       = 0x7f030098;

        public static final int    max_line_is                    = 0x7f030099;

        public static final int    offLightLayer                  = 0x7f03009d;

        public static final int    orientationpage                = 0x7f03009e;

        public static final int    riv_border_color               = 0x7f0300ae;

        public static final int    riv_border_width               = 0x7f0300af;

        public static final int    riv_corner_radius              = 0x7f0300b0;

        public static final int    riv_corner_radius_bottom_left  = 0x7f0300b1;

        public static final int    riv_corner_radius_bottom_right = 0x7f0300b2;

        public static final int    riv_corner_radius_top_left     = 0x7f0300b3;

        public static final int    riv_corner_radius_top_right    = 0x7f0300b4;

        public static final int    riv_mutate_background          = 0x7f0300b5;

        public static final int    riv_oval                       = 0x7f0300b6;

        public static final int    riv_tile_mode                  = 0x7f0300b7;

        public static final int    riv_tile_mode_x                = 0x7f0300b8;

        public static final int    riv_tile_mode_y                = 0x7f0300b9;

        public static final int    src                            = 0x7f0300c9;

        public static final int    text_align                     = 0x7f0300d4;
    }
}
