package com.jalnoren.plugin.bbada000;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f050000;
        public static final int fade_out=0x7f050001;
        public static final int slide_left_in=0x7f050004;
        public static final int slide_left_out=0x7f050005;
        public static final int slide_right_in=0x7f050006;
        public static final int slide_right_out=0x7f050007;
    }
    public static final class attr {
        public static final int crvColor=0x7f010002;
        public static final int layoutManager=0x7f01000d;
        public static final int reverseLayout=0x7f01000f;
        public static final int spanCount=0x7f01000e;
        public static final int stackFromEnd=0x7f010010;
        public static final int tpbColor=0x7f01001e;
        public static final int tpbText=0x7f01001d;
        public static final int tpbTextSize=0x7f01001f;
    }
    public static final class color {
        public static final int text_bg=0x7f09001d;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070003;
        public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070004;
        public static final int item_touch_helper_swipe_escape_velocity=0x7f070005;
    }
    public static final class drawable {
        public static final int bb_bbad_progress_textview_style=0x7f020004;
        public static final int bb_progress_bus_anim=0x7f020005;
        public static final int native_ad_frame=0x7f020011;
    }
    public static final class id {
        public static final int activity_main=0x7f0a003d;
        public static final int bb_bbad_frame_view=0x7f0a0078;
        public static final int bb_bbad_frame_view_btn_close=0x7f0a0069;
        public static final int bb_bbad_loading_imageview=0x7f0a006a;
        public static final int bb_bbad_loading_view=0x7f0a0076;
        public static final int bb_bbad_native_bottomad=0x7f0a006c;
        public static final int bb_bbad_native_close_btn=0x7f0a0071;
        public static final int bb_bbad_native_content=0x7f0a006b;
        public static final int bb_bbad_native_content_button=0x7f0a006e;
        public static final int bb_bbad_native_content_image=0x7f0a006d;
        public static final int bb_bbad_native_frame=0x7f0a006f;
        public static final int bb_bbad_native_frame_ad=0x7f0a0070;
        public static final int bb_bbad_progress_view=0x7f0a0077;
        public static final int bb_bbad_progress_view_textview=0x7f0a0072;
        public static final int bb_bbad_video_view=0x7f0a0075;
        public static final int bb_bbad_video_view_bbvideoview=0x7f0a0073;
        public static final int bb_bbad_web_view=0x7f0a0074;
        public static final int bb_bbad_web_view_webview=0x7f0a0079;
        public static final int bb_custom_dialog_exit_btn_cancel=0x7f0a007d;
        public static final int bb_custom_dialog_exit_btn_exit=0x7f0a007c;
        public static final int bb_custom_dialog_exit_image_button=0x7f0a007b;
        public static final int bb_custom_dialog_exit_textview_title=0x7f0a007a;
        public static final int bb_custom_dialog_invoke_btn_cancel=0x7f0a0081;
        public static final int bb_custom_dialog_invoke_btn_invoke=0x7f0a0080;
        public static final int bb_custom_dialog_invoke_textview_content=0x7f0a007f;
        public static final int bb_custom_dialog_invoke_textview_title=0x7f0a007e;
        public static final int bb_html_adview_content_02=0x7f0a0084;
        public static final int bb_html_adview_content_02_bottom=0x7f0a0087;
        public static final int bb_html_adview_content_02_top=0x7f0a0085;
        public static final int bb_html_adview_frame=0x7f0a0082;
        public static final int bb_html_adview_frame_01=0x7f0a0083;
        public static final int bb_html_adview_frame_03=0x7f0a0088;
        public static final int bb_html_adview_webview=0x7f0a0086;
        public static final int bb_html_adview_webview_banner=0x7f0a0089;
        public static final int fl_content=0x7f0a0015;
        public static final int fl_title_right=0x7f0a0053;
        public static final int iv_back=0x7f0a0051;
        public static final int item_touch_helper_previous_elevation=0x7f0a0011;
        public static final int pb=0x7f0a0093;
        public static final int tv_title=0x7f0a0052;
    }
    public static final class layout {
        public static final int act_bb_parent=0x7f040000;
        public static final int act_splash=0x7f040007;
        public static final int actionbar_bb_parent=0x7f04000a;
        public static final int bb_bbad_frame_view=0x7f040018;
        public static final int bb_bbad_loading_view=0x7f040019;
        public static final int bb_bbad_native_view=0x7f04001a;
        public static final int bb_bbad_progress_view=0x7f04001b;
        public static final int bb_bbad_video_view=0x7f04001c;
        public static final int bb_bbad_view=0x7f04001d;
        public static final int bb_bbad_web_view=0x7f04001e;
        public static final int bb_custom_dialog_exit=0x7f04001f;
        public static final int bb_custom_dialog_invoke=0x7f040020;
        public static final int bb_html_adview=0x7f040021;
        public static final int bb_html_adview_banner=0x7f040022;
        public static final int dialog_loading=0x7f040028;
    }
    public static final class mipmap {
        public static final int jalnoren_web_back_button=0x7f03003f;
        public static final int jalnoren_web_net_error=0x7f030041;
        public static final int jalnoren_web_no_network=0x7f030042;
        public static final int black=0x7f030049;
        public static final int btnback=0x7f03004f;
        public static final int bus_anim_1=0x7f030050;
        public static final int bus_anim_2=0x7f030051;
        public static final int bus_anim_3=0x7f030052;
        public static final int bus_anim_4=0x7f030053;
        public static final int bus_anim_5=0x7f030054;
        public static final int frame_ad=0x7f030057;
        public static final int ic_launcher=0x7f03005d;
        public static final int iv_back=0x7f03006a;
        public static final int native_ad_close_btn=0x7f0300aa;
        public static final int native_ad_frame=0x7f0300ab;
        public static final int native_ad_frame_vertical=0x7f0300ac;
        public static final int native_amusement=0x7f0300ad;
        public static final int native_amusement_v=0x7f0300ae;
        public static final int nativead_babybusworld=0x7f0300af;
        public static final int nativead_babybusworld_v=0x7f0300b0;
        public static final int nativead_worldland=0x7f0300b1;
        public static final int nativead_worldland_v=0x7f0300b2;
        public static final int splash=0x7f0300d5;
        public static final int trans=0x7f0300d9;
        public static final int tsa_ad_logo=0x7f0300da;
        public static final int use_ad_jalnoren_blue=0x7f0300db;
        public static final int use_ad_jalnoren_wihte=0x7f0300dc;
        public static final int use_ad_close_btn=0x7f0300dd;
        public static final int use_ad_video_frame=0x7f0300de;
        public static final int video_ad_default_a005=0x7f0300df;
        public static final int video_ad_default_a005_vertical=0x7f0300e0;
    }
    public static final class raw {
        public static final int unlock_click=0x7f06000c;
    }
    public static final class string {
        public static final int app_name=0x7f08000c;
        public static final int bb_downloading=0x7f08004f;
        public static final int bb_network_not_available=0x7f08001c;
        public static final int bb_please_turn_on_wifi=0x7f08001e;
        public static final int bb_ready_to_download=0x7f080021;
        public static final int bbad_loading=0x7f080024;
        public static final int bbad_video_will_start_in=0x7f080026;
        public static final int drm_message_dialog_check_failed=0x7f080000;
        public static final int drm_message_dialog_gamebox_not_agreed=0x7f080001;
        public static final int drm_message_dialog_get_drm_sign_failed=0x7f080002;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet=0x7f080003;
        public static final int drm_message_dialog_hiapp_not_agreed=0x7f080004;
        public static final int drm_message_dialog_hiapp_not_installed=0x7f080005;
        public static final int drm_message_dialog_loading=0x7f080006;
        public static final int drm_message_dialog_not_logged=0x7f080007;
        public static final int drm_message_dialog_user_interrupt=0x7f080008;
    }
    public static final class style {
        public static final int Dialog=0x7f0b0002;
    }
    public static final class styleable {
        public static final int[] CircleProgressView=new int[] { 0x7f010002 };
        public static final int CircleProgressView_crvColor=0;
        public static final int[] RecyclerView={
                0x010100c4, 0x010100f1, 0x7f01000d, 0x7f01000e,
                0x7f01000f, 0x7f010010
        };
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_stackFromEnd=5;
        public static final int[] TextProgressBar={
                0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int TextProgressBar_tpbColor=1;
        public static final int TextProgressBar_tpbText=0;
        public static final int TextProgressBar_tpbTextSize=2;
    }
}
