package com.eldalia.android.show.geekbeattv;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int slide_in_left=0x7f040002;
        public static final int slide_in_right=0x7f040003;
        public static final int slide_out_left=0x7f040004;
        public static final int slide_out_right=0x7f040005;
    }
    public static final class attr {
        /**  Height component of aspect ratio */
        public static final int heightRatioComponent=0x7f010006;
        /**  Height component of aspect ratio */
        public static final int hrc=0x7f010003;
        /**  Whether or not to preserve the image's aspect ratio during drawing */
        public static final int preserveAspect=0x7f010001;
        /**  Width component of aspect ratio */
        public static final int wrc=0x7f010002;
        /**  Source for this Drawable! */
        public static final int svgSource=0x7f010004;
        /**  Whether or not to use a drop shadow */
        public static final int useDropShadow=0x7f010000;
        /**  Width component of aspect ratio */
        public static final int widthRatioComponent=0x7f010005;
    }
    public static final class bool {
        public static final int serialize_show=0x7f060000;
    }
    public static final class color {
        public static final int app_bg_light=0x7f070015;
        public static final int black=0x7f070008;
        public static final int blue=0x7f070007;
        public static final int button_fg=0x7f070016;
        public static final int dialog_bg=0x7f070010;
        public static final int dkgray=0x7f070002;
        public static final int focus=0x7f07000a;
        public static final int frame_grey=0x7f070014;
        public static final int graybar=0x7f070006;
        public static final int green=0x7f070001;
        public static final int ltgray=0x7f070004;
        public static final int middkgray=0x7f070003;
        public static final int mica=0x7f07000e;
        public static final int off_theme=0x7f070011;
        public static final int on_theme=0x7f070012;
        public static final int red=0x7f070000;
        public static final int select=0x7f07000b;
        public static final int select_fg=0x7f07000c;
        public static final int tab_fg=0x7f070017;
        public static final int text_color=0x7f070013;
        public static final int timecode_fg=0x7f070018;
        public static final int title_bg=0x7f070019;
        public static final int title_fg=0x7f07001a;
        public static final int transparent=0x7f07000f;
        public static final int ultraltgray=0x7f070005;
        public static final int underlay=0x7f07000d;
        public static final int white=0x7f070009;
    }
    public static final class dimen {
        public static final int cali_land_left_margin=0x7f080060;
        public static final int cali_left_margin=0x7f080061;
        public static final int cali_margin_bottom=0x7f08005e;
        public static final int cali_port_padding_bottom=0x7f080062;
        public static final int cell_image_margin_top=0x7f080057;
        public static final int cell_subtitle_margin_top=0x7f080053;
        public static final int cell_subtitle_text_size=0x7f080052;
        public static final int cell_title_margin_bototm=0x7f080058;
        public static final int cell_title_margin_bottom=0x7f080056;
        public static final int cell_title_margin_top=0x7f080055;
        public static final int cell_title_text_size=0x7f080054;
        public static final int cell_vertical_padding=0x7f080051;
        public static final int comment_cell_vertical_padding=0x7f080035;
        public static final int comment_preview_image_dimension=0x7f080036;
        public static final int empty_row_height=0x7f08001a;
        public static final int empty_row_padding=0x7f08001b;
        public static final int episode_cell_image_height=0x7f080050;
        public static final int episode_cell_image_width=0x7f08004f;
        public static final int episode_cell_padding_left=0x7f080021;
        public static final int episode_cell_padding_right=0x7f080022;
        public static final int episode_details_padding=0x7f080019;
        public static final int episode_details_title_text_size=0x7f080042;
        public static final int episode_tabs_height=0x7f080020;
        public static final int episode_title_line_spacing_extra=0x7f08001f;
        public static final int error_dialog_button_padding=0x7f080044;
        public static final int error_dialog_button_spacing=0x7f080043;
        public static final int error_dialog_padding=0x7f080045;
        public static final int error_dialog_width=0x7f080046;
        public static final int flag_left_padding_left=0x7f080011;
        public static final int flag_right_margin_left=0x7f080013;
        public static final int flag_right_padding_left=0x7f080012;
        public static final int frame_corner_radius=0x7f08004c;
        public static final int global_margin_horizontal=0x7f080041;
        public static final int grid_heading_height=0x7f08004d;
        public static final int grid_vertical_spacing=0x7f08004e;
        public static final int heading_height=0x7f080037;
        public static final int heading_logo_width=0x7f080038;
        public static final int heading_margin_bottom=0x7f08003c;
        public static final int heading_margin_left=0x7f080018;
        public static final int heading_margin_right=0x7f08003b;
        public static final int heading_margin_top=0x7f08003a;
        public static final int heading_padding_horizontal=0x7f08003d;
        public static final int heading_padding_vertical=0x7f08003e;
        public static final int heading_paddingleft=0x7f08003f;
        public static final int heading_spacing=0x7f080040;
        public static final int heading_text_size=0x7f080039;
        public static final int inter_widget_small_spacing=0x7f08001e;
        public static final int inter_widget_spacing=0x7f08001d;
        public static final int latest_episode_details_left_margin=0x7f080048;
        public static final int latest_episode_land_space=0x7f080047;
        public static final int line_main_height=0x7f080049;
        public static final int line_shadow_height=0x7f08004a;
        public static final int loading_pulse_dot_margin=0x7f080004;
        public static final int loading_pulse_dot_size=0x7f080003;
        public static final int loading_pulse_margin_bottom=0x7f08005a;
        public static final int loading_pulse_margin_top=0x7f080000;
        public static final int loading_pulse_port_margin_top=0x7f08005f;
        public static final int loading_pulse_text_margin=0x7f080002;
        public static final int loading_pulse_text_size=0x7f080001;
        public static final int logo_container_margin_top=0x7f080068;
        public static final int logo_horizontal_margin=0x7f08005b;
        public static final int logo_land_bottom_margin=0x7f080065;
        public static final int logo_land_loading_top_margin=0x7f080063;
        public static final int logo_land_top_margin=0x7f080064;
        public static final int logo_padding_bottom=0x7f080059;
        public static final int logo_port_margin_left=0x7f080066;
        public static final int logo_port_padding_top=0x7f080067;
        public static final int logo_stacked_horizontal_padding=0x7f08005c;
        public static final int logo_vertical_margin=0x7f08005d;
        public static final int main_content_horizontal_padding=0x7f08000e;
        public static final int main_content_vertical_padding=0x7f08000f;
        public static final int main_logo_padding_top=0x7f080010;
        public static final int paragraph_spacing=0x7f08002a;
        public static final int preview_image_height=0x7f08002d;
        public static final int preview_image_shadowed_height=0x7f08002f;
        public static final int preview_image_shadowed_width=0x7f08002e;
        public static final int preview_image_width=0x7f08002c;
        public static final int promoed_episode_promo_image_padding=0x7f080016;
        public static final int promoed_episode_title_line_spacing_extra=0x7f080015;
        public static final int promoed_episode_title_padding=0x7f080014;
        public static final int underlay_height=0x7f080017;
        public static final int row_padding_normal=0x7f08001c;
        public static final int seekbar_height=0x7f080007;
        public static final int seekbar_margin=0x7f080009;
        public static final int seekbar_margin_top=0x7f08000c;
        public static final int seekbar_padding=0x7f080008;
        public static final int seekbar_text_height=0x7f08000b;
        public static final int seekbar_text_size=0x7f08000a;
        public static final int seekbar_thumb_offset=0x7f08000d;
        public static final int segment_line_spacing_extra=0x7f080034;
        public static final int segment_padding_bottom=0x7f080032;
        public static final int segment_padding_top=0x7f080031;
        public static final int segment_text_size=0x7f080033;
        public static final int separator_width=0x7f08002b;
        public static final int summary_line_spacing_extra=0x7f080030;
        public static final int text_size_button_label=0x7f080029;
        public static final int text_size_h1=0x7f080028;
        public static final int text_size_h2=0x7f080027;
        public static final int text_size_h3=0x7f080026;
        public static final int text_size_h4=0x7f080025;
        public static final int text_size_h5=0x7f080024;
        public static final int text_size_p=0x7f080023;
        public static final int timeline_padding=0x7f080005;
        public static final int timeline_text_margin_top=0x7f080006;
        public static final int watch_now_button_label=0x7f08004b;
    }
    public static final class drawable {
        public static final int app_bg=0x7f020000;
        public static final int blank=0x7f020001;
        public static final int button_bg=0x7f020002;
        public static final int button_bg_focused_old=0x7f020003;
        public static final int button_bg_normal_old=0x7f020004;
        public static final int button_bg_pressed=0x7f020005;
        public static final int button_bg_pressed_old=0x7f020006;
        public static final int button_episodes=0x7f020007;
        public static final int button_latest_episodes_bg=0x7f020008;
        public static final int button_openbox=0x7f020009;
        public static final int button_pause=0x7f02000a;
        public static final int button_play=0x7f02000b;
        public static final int button_scrubber=0x7f02000c;
        public static final int cali=0x7f02000d;
        public static final int cali_large=0x7f02000e;
        public static final int disclosure_arrow=0x7f02000f;
        public static final int dot_focused=0x7f020010;
        public static final int dot_themed=0x7f020011;
        public static final int dot_unthemed=0x7f020012;
        public static final int drop_shadow=0x7f020013;
        public static final int flag_left=0x7f020014;
        public static final int flag_right=0x7f020015;
        public static final int focused=0x7f020016;
        public static final int frame_focused=0x7f020017;
        public static final int frame_normal=0x7f020018;
        public static final int frame_pressed=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int list_selector=0x7f02001b;
        public static final int lozenge_left=0x7f02001c;
        public static final int lozenge_left_focused=0x7f02001d;
        public static final int lozenge_left_normal=0x7f02001e;
        public static final int lozenge_left_pressed=0x7f02001f;
        public static final int lozenge_middle=0x7f020020;
        public static final int lozenge_middle_focused=0x7f020021;
        public static final int lozenge_middle_normal=0x7f020022;
        public static final int lozenge_middle_pressed=0x7f020023;
        public static final int lozenge_right=0x7f020024;
        public static final int lozenge_right_focused=0x7f020025;
        public static final int lozenge_right_normal=0x7f020026;
        public static final int lozenge_right_pressed=0x7f020027;
        public static final int no_image=0x7f020028;
        public static final int openbox_focused=0x7f020029;
        public static final int openbox_pressed=0x7f02002a;
        public static final int pill=0x7f02002b;
        public static final int pill_focused_old=0x7f02002c;
        public static final int pill_normal_old=0x7f02002d;
        public static final int pill_pressed=0x7f02002e;
        public static final int pill_pressed_old=0x7f02002f;
        public static final int placeholder=0x7f020030;
        public static final int pressed=0x7f020031;
        public static final int progress=0x7f020032;
        public static final int rounded_rect=0x7f020033;
        public static final int rrect_bg=0x7f020034;
        public static final int scrubber_focused=0x7f020035;
        public static final int scrubber_normal=0x7f020036;
        public static final int scrubber_pressed=0x7f020037;
        public static final int seek_progress=0x7f020038;
        public static final int seekbar_bg=0x7f020039;
        public static final int seekbar_bg_progress=0x7f02003a;
        public static final int seekbar_bg_secondary=0x7f02003b;
        public static final int seekbar_bg_segment=0x7f02003c;
        public static final int tab_bg=0x7f02003d;
        public static final int tab_dark=0x7f02003e;
        public static final int tab_divider_white=0x7f02003f;
        public static final int tab_light=0x7f020040;
        public static final int tab_normal=0x7f020041;
        public static final int tab_selected=0x7f020042;
        public static final int timeline_bg=0x7f020043;
        public static final int unstyled_button_bg=0x7f020044;
        public static final int video_pause=0x7f020045;
        public static final int video_pause_focused=0x7f020046;
        public static final int video_pause_pressed=0x7f020047;
        public static final int video_play=0x7f020048;
        public static final int video_play_focused=0x7f020049;
        public static final int video_play_pressed=0x7f02004a;
        public static final int view_episodes_focused=0x7f02004b;
        public static final int view_episodes_normal=0x7f02004c;
        public static final int view_episodes_normal_old=0x7f02004d;
        public static final int view_episodes_pressed=0x7f02004e;
        public static final int warning=0x7f02004f;
    }
    public static final class id {
        public static final int bottom_panel=0x7f0c0021;
        public static final int button_episodes=0x7f0c001d;
        public static final int button_quit=0x7f0c000b;
        public static final int button_try_again=0x7f0c000a;
        public static final int comment_image=0x7f0c0026;
        public static final int contents=0x7f0c0019;
        public static final int details=0x7f0c0028;
        public static final int duration=0x7f0c0013;
        public static final int episode_stats=0x7f0c003a;
        public static final int episode_tabs=0x7f0c000d;
        public static final int episode_title=0x7f0c003c;
        public static final int feature=0x7f0c002f;
        public static final int first=0x7f0c003e;
        public static final int frameLayout1=0x7f0c001e;
        public static final int frameLayout2=0x7f0c001f;
        public static final int grid=0x7f0c0011;
        public static final int hd=0x7f0c002e;
        public static final int heading=0x7f0c000c;
        public static final int image=0x7f0c0012;
        public static final int large=0x7f0c002d;
        public static final int latest_episode=0x7f0c001c;
        public static final int loading=0x7f0c0000;
        public static final int loading_pulse=0x7f0c0018;
        public static final int loading_text=0x7f0c0002;
        public static final int logo=0x7f0c0017;
        public static final int logo_banner=0x7f0c001b;
        public static final int logo_container=0x7f0c001a;
        public static final int main=0x7f0c0003;
        public static final int message=0x7f0c0009;
        public static final int message_area=0x7f0c0008;
        public static final int mini_logo=0x7f0c0039;
        public static final int progress=0x7f0c0001;
        public static final int published=0x7f0c0014;
        public static final int root=0x7f0c0007;
        public static final int running_time=0x7f0c0030;
        public static final int scroll=0x7f0c000f;
        public static final int second=0x7f0c003f;
        public static final int seekbar=0x7f0c0024;
        public static final int shadow=0x7f0c0015;
        public static final int shadow_image=0x7f0c0004;
        public static final int share=0x7f0c002b;
        public static final int small=0x7f0c002c;
        public static final int splash=0x7f0c0016;
        public static final int state_button=0x7f0c0022;
        public static final int subtitle=0x7f0c0005;
        public static final int summary=0x7f0c0010;
        public static final int surface=0x7f0c0020;
        public static final int tab_comments=0x7f0c0034;
        public static final int tab_content=0x7f0c0035;
        public static final int tab_segments=0x7f0c0033;
        public static final int tab_summary=0x7f0c0032;
        public static final int tabs=0x7f0c0031;
        public static final int target=0x7f0c003d;
        public static final int text=0x7f0c0029;
        public static final int text_panel=0x7f0c0025;
        public static final int the_latest=0x7f0c003b;
        public static final int third=0x7f0c0040;
        public static final int timecode=0x7f0c002a;
        public static final int timeline=0x7f0c0023;
        public static final int timestamp=0x7f0c0027;
        public static final int title=0x7f0c0006;
        public static final int watch_now=0x7f0c000e;
        public static final int watch_now_text=0x7f0c0041;
        public static final int widget_comments=0x7f0c0038;
        public static final int widget_segments=0x7f0c0037;
        public static final int widget_summary=0x7f0c0036;
    }
    public static final class integer {
        public static final int episode_cell_subtitle_maxlines=0x7f0a0001;
        public static final int episode_cell_title_maxlines=0x7f0a0000;
        public static final int grid_columns=0x7f0a0002;
        public static final int latest_episode_promo_weight=0x7f0a0004;
        public static final int main_logo_promo_weight=0x7f0a0003;
        public static final int orientation=0x7f0a0005;
    }
    public static final class layout {
        public static final int cell_episode=0x7f030000;
        public static final int dialog_indeterminate=0x7f030001;
        public static final int dialog_network_error=0x7f030002;
        public static final int episode_comments=0x7f030003;
        public static final int episode_details=0x7f030004;
        public static final int episode_segments=0x7f030005;
        public static final int episode_summary=0x7f030006;
        public static final int grid=0x7f030007;
        public static final int grid_episodes=0x7f030008;
        public static final int header_episode_details=0x7f030009;
        public static final int image_shadow=0x7f03000a;
        public static final int line=0x7f03000b;
        public static final int list_episodes=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int player=0x7f03000e;
        public static final int row_comment=0x7f03000f;
        public static final int row_empty=0x7f030010;
        public static final int row_episode=0x7f030011;
        public static final int row_loading=0x7f030012;
        public static final int row_segment=0x7f030013;
        public static final int row_show=0x7f030014;
        public static final int row_simple_message=0x7f030015;
        public static final int testymcbuttons=0x7f030016;
        public static final int testymclozenge=0x7f030017;
        public static final int widget_background=0x7f030018;
        public static final int widget_episode_tabs=0x7f030019;
        public static final int widget_heading=0x7f03001a;
        public static final int widget_latest_episode_promo=0x7f03001b;
        public static final int widget_loading_pulse=0x7f03001c;
        public static final int widget_watch_now=0x7f03001d;
        public static final int widget_watch_now_hd_only=0x7f03001e;
    }
    public static final class raw {
        public static final int bug=0x7f050000;
        public static final int logo=0x7f050001;
    }
    public static final class string {
        public static final int alright=0x7f09002f;
        public static final int api_key=0x7f090038;
        public static final int app_name=0x7f09000e;
        public static final int archived_shows=0x7f090018;
        public static final int archives_allcaps=0x7f09001c;
        public static final int comments=0x7f090012;
        public static final int comments_coming_soon=0x7f09001f;
        public static final int comments_error=0x7f09002c;
        public static final int crazy_testy_description=0x7f090030;
        public static final int current_shows=0x7f090017;
        public static final int done=0x7f090026;
        public static final int episode_description_format=0x7f090024;
        public static final int episode_details_title_format=0x7f090023;
        public static final int episodes=0x7f090019;
        public static final int episodes_allcaps=0x7f09001a;
        public static final int episodes_title_format=0x7f090022;
        public static final int exception=0x7f090027;
        public static final int featured_episodes=0x7f09001e;
        public static final int flurry_key=0x7f09003a;
        public static final int ga_tracking_id=0x7f09003b;
        public static final int get_me_out_of_here=0x7f09002d;
        public static final int gotham_bold=0x7f090004;
        public static final int gotham_book=0x7f090003;
        public static final int gotham_light=0x7f090005;
        public static final int gotham_medium=0x7f090007;
        public static final int gotham_xlight=0x7f090006;
        public static final int hd=0x7f09000d;
        public static final int large=0x7f09000c;
        public static final int latest_episode_promo_title=0x7f090036;
        public static final int latest_episodes=0x7f09001d;
        public static final int lets_do_it_later=0x7f090041;
        public static final int load_more_with_params=0x7f090008;
        public static final int loading=0x7f090013;
        public static final int loading_all_caps=0x7f090037;
        public static final int loading_with_params=0x7f090014;
        public static final int myriad_pro_bold=0x7f090002;
        public static final int myriad_pro_regular=0x7f090000;
        public static final int myriad_pro_semibold=0x7f090001;
        public static final int network_error_message_default=0x7f090029;
        public static final int nevermind=0x7f09002e;
        public static final int no_comments_available=0x7f090020;
        public static final int no_segments_available=0x7f090021;
        public static final int ok=0x7f090028;
        public static final int playback_error_default=0x7f09002a;
        public static final int playback_error_format=0x7f09002b;
        public static final int player_format=0x7f090031;
        public static final int potential_codec_error=0x7f09003c;
        public static final int potential_codec_error_submission_error=0x7f09003f;
        public static final int potential_codec_error_submitted=0x7f09003e;
        public static final int potential_codec_error_unsubmitted=0x7f09003d;
        public static final int rev3_episode_url=0x7f090033;
        public static final int running_time_format=0x7f090025;
        public static final int see_all_episodes_allcaps=0x7f09001b;
        public static final int segments=0x7f090011;
        public static final int share=0x7f090032;
        public static final int share_text=0x7f090034;
        public static final int share_title=0x7f090035;
        public static final int show_id=0x7f090039;
        public static final int shows=0x7f090015;
        public static final int shows_allcaps=0x7f090016;
        public static final int small=0x7f09000b;
        public static final int summary=0x7f090010;
        public static final int sure=0x7f090040;
        public static final int unwatched=0x7f09000f;
        public static final int watch_now=0x7f090009;
        public static final int watch_now_no_colon=0x7f09000a;
    }
    public static final class style {
        public static final int Bold=0x7f0b0001;
        public static final int ButtonCaps=0x7f0b0000;
    }
    public static final class styleable {
        /** Attributes that can be used with a AspectRatioImageView
           @see #AspectRatioImageView_heightRatioComponent
           @see #AspectRatioImageView_widthRatioComponent
         */
        public static final int[] AspectRatioImageView = {
            0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#heightRatioComponent}
          attribute's value can be found in the {@link #AspectRatioImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:heightRatioComponent
        */
        public static final int AspectRatioImageView_heightRatioComponent = 1;
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#widthRatioComponent}
          attribute's value can be found in the {@link #AspectRatioImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:widthRatioComponent
        */
        public static final int AspectRatioImageView_widthRatioComponent = 0;
        /** Attributes that can be used with a RemoteImageView
           @see #RemoteImageView_hrc
           @see #RemoteImageView_preserveAspect
           @see #RemoteImageView_useDropShadow
           @see #RemoteImageView_wrc
         */
        public static final int[] RemoteImageView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#hrc}
          attribute's value can be found in the {@link #RemoteImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:hrc
        */
        public static final int RemoteImageView_hrc = 3;
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#preserveAspect}
          attribute's value can be found in the {@link #RemoteImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:preserveAspect
        */
        public static final int RemoteImageView_preserveAspect = 1;
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#wrc}
          attribute's value can be found in the {@link #RemoteImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:wrc
        */
        public static final int RemoteImageView_wrc = 2;
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#useDropShadow}
          attribute's value can be found in the {@link #RemoteImageView} array.
          @attr name com.eldalia.android.show.geekbeattv:useDropShadow
        */
        public static final int RemoteImageView_useDropShadow = 0;
        /** Attributes that can be used with a SVG
           @see #SVG_svgSource
         */
        public static final int[] SVG = {
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.eldalia.android.show.geekbeattv.R.attr#svgSource}
          attribute's value can be found in the {@link #SVG} array.
          @attr name com.eldalia.android.show.geekbeattv:svgSource
        */
        public static final int SVG_svgSource = 0;
    };
}
