package com.jalnoren.plugin.album;

public final class R {
    public static final class attr {
        /**
         * 颜色
         * <p>Must be a Color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int crvColor = 0x7f010002;
        /**
         * {@link android.support.v7.widget.RecyclerView}'s layout manager. Can explicitly be set to one of the three provided layouts, or can be an implementation of abstract LayoutManager.
         * <p>May be an enum value, where:
         * <ul>
         * <li><code><b>linear</b></code> = <code>0</code></li>
         * <li><code><b>grid</b></code> = <code>1</code></li>
         * <li><code><b>staggeredGrid</b></code> = <code>2</code></li>
         * </ul>
         */
        public static final int layoutManager = 0x7f01000d;
        /**
         * reverse the list rendering.
         */
        public static final int reverseLayout = 0x7f01000f;
        /**
         * <p>Must be an integer value, such as "<code>100</code>".
         */
        public static final int spanCount = 0x7f01000e;
        /**
         * When true, layout will start from the last item.
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         */
        public static final int stackFromEnd = 0x7f010010;
        /**
         * 进度颜色
         * <p>Must be a Color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         */
        public static final int tpbColor = 0x7f01001e;
        /**
         * 文字内容
         * <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>This is a private symbol.
         */
        public static final int tpbText = 0x7f01001d;
        /**
         * 文字大小
         * <p>Must be a dimension value, which is a floating point number
         * appended with a unit such as "<code>14.5sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scale-independent pixels), pt (points), in (inches), and mm (millimeters).
         * <p>This is a private symbol.
         */
        public static final int tpbTextSize = 0x7f01001f;
    }
    public static final class color {
        public static final int text_bg = 0x7f09001d;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070003;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070004;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070005;
    }
    public static final class drawable {
        public static final int bb_bbad_progress_textview_style = 0x7f020004;
        public static final int bb_progress_bus_anim = 0x7f020005;
        public static final int native_ad_frame = 0x7f020011;
    }
    public static final class id {
        public static final int activity_main = 0x7f0a003d;
        public static final int bb_bbad_frame_view = 0x7f0a0078;
        public static final int bb_bbad_frame_view_btn_close = 0x7f0a0069;
        public static final int bb_bbad_loading_imageview = 0x7f0a006a;
        public static final int bb_bbad_loading_view = 0x7f0a0076;
        public static final int bb_bbad_native_bottomad = 0x7f0a006c;
        public static final int bb_bbad_native_close_btn = 0x7f0a0071;
        public static final int bb_bbad_native_content = 0x7f0a006b;
        public static final int bb_bbad_native_content_button = 0x7f0a006e;
        public static final int bb_bbad_native_content_image = 0x7f0a006d;
        public static final int bb_bbad_native_frame = 0x7f0a006f;
        public static final int bb_bbad_native_frame_ad = 0x7f0a0070;
        public static final int bb_bbad_progress_view = 0x7f0a0077;
        public static final int bb_bbad_progress_view_textview = 0x7f0a0072;
        public static final int bb_bbad_video_view = 0x7f0a0075;
        public static final int bb_bbad_video_view_bbvideoview = 0x7f0a0073;
        public static final int bb_bbad_web_view = 0x7f0a0074;
        public static final int bb_bbad_web_view_webview = 0x7f0a0079;
        public static final int bb_custom_dialog_exit_btn_cancel = 0x7f0a007d;
        public static final int bb_custom_dialog_exit_btn_exit = 0x7f0a007c;
        public static final int bb_custom_dialog_exit_image_button = 0x7f0a007b;
        public static final int bb_custom_dialog_exit_textview_title = 0x7f0a007a;
        public static final int bb_custom_dialog_invoke_btn_cancel = 0x7f0a0081;
        public static final int bb_custom_dialog_invoke_btn_invoke = 0x7f0a0080;
        public static final int bb_custom_dialog_invoke_textview_content = 0x7f0a007f;
        public static final int bb_custom_dialog_invoke_textview_title = 0x7f0a007e;
        public static final int bb_html_adview_content_02 = 0x7f0a0084;
        public static final int bb_html_adview_content_02_bottom = 0x7f0a0087;
        public static final int bb_html_adview_content_02_top = 0x7f0a0085;
        public static final int bb_html_adview_frame = 0x7f0a0082;
        public static final int bb_html_adview_frame_01 = 0x7f0a0083;
        public static final int bb_html_adview_frame_03 = 0x7f0a0088;
        public static final int bb_html_adview_webview = 0x7f0a0086;
        public static final int bb_html_adview_webview_banner = 0x7f0a0089;
        public static final int fl_content = 0x7f0a0015;
        public static final int fl_title_right = 0x7f0a0053;
        public static final int gv_album = 0x7f0a005a;
        public static final int iv_album = 0x7f0a00ea;
        public static final int iv_back = 0x7f0a0051;
        public static final int item_touch_helper_previous_elevation = 0x7f0a0011;
        public static final int pb = 0x7f0a0093;
        public static final int rl_back = 0x7f0a005b;
        public static final int tb_album = 0x7f0a00eb;
        public static final int tv_title = 0x7f0a0052;
    }
    public static final class layout {
        public static final int act_bb_parent = 0x7f040000;
        public static final int act_splash = 0x7f040007;
        public static final int actionbar_bb_parent = 0x7f04000a;
        public static final int activity_album = 0x7f04000f;
        public static final int bb_bbad_frame_view = 0x7f040018;
        public static final int bb_bbad_loading_view = 0x7f040019;
        public static final int bb_bbad_native_view = 0x7f04001a;
        public static final int bb_bbad_progress_view = 0x7f04001b;
        public static final int bb_bbad_video_view = 0x7f04001c;
        public static final int bb_bbad_view = 0x7f04001d;
        public static final int bb_bbad_web_view = 0x7f04001e;
        public static final int bb_custom_dialog_exit = 0x7f04001f;
        public static final int bb_custom_dialog_invoke = 0x7f040020;
        public static final int bb_html_adview = 0x7f040021;
        public static final int bb_html_adview_banner = 0x7f040022;
        public static final int dialog_loading = 0x7f040028;
        public static final int item_select_image = 0x7f040046;
    }
    public static final class mipmap {
        public static final int albm_default = 0x7f03003c;
        public static final int jalnoren_web_back_button = 0x7f03003f;
        public static final int jalnoren_web_net_error = 0x7f030041;
        public static final int jalnoren_web_no_network = 0x7f030042;
        public static final int black = 0x7f030049;
        public static final int btnback = 0x7f03004f;
        public static final int bus_anim_1 = 0x7f030050;
        public static final int bus_anim_2 = 0x7f030051;
        public static final int bus_anim_3 = 0x7f030052;
        public static final int bus_anim_4 = 0x7f030053;
        public static final int bus_anim_5 = 0x7f030054;
        public static final int frame_ad = 0x7f030057;
        public static final int ic_launcher = 0x7f03005d;
        public static final int iv_back = 0x7f03006a;
        public static final int native_ad_close_btn = 0x7f0300aa;
        public static final int native_ad_frame = 0x7f0300ab;
        public static final int native_ad_frame_vertical = 0x7f0300ac;
        public static final int native_amusement = 0x7f0300ad;
        public static final int native_amusement_v = 0x7f0300ae;
        public static final int nativead_babybusworld = 0x7f0300af;
        public static final int nativead_babybusworld_v = 0x7f0300b0;
        public static final int nativead_worldland = 0x7f0300b1;
        public static final int nativead_worldland_v = 0x7f0300b2;
        public static final int plugin_album_backbtn = 0x7f0300b3;
        public static final int splash = 0x7f0300d5;
        public static final int trans = 0x7f0300d9;
        public static final int use_ad_jalnoren_blue = 0x7f0300db;
        public static final int use_ad_jalnoren_wihte = 0x7f0300dc;
        public static final int use_ad_close_btn = 0x7f0300dd;
        public static final int use_ad_video_frame = 0x7f0300de;
        public static final int video_ad_default_a005 = 0x7f0300df;
        public static final int video_ad_default_a005_vertical = 0x7f0300e0;
    }
    public static final class raw {
        public static final int unlock_click = 0x7f06000c;
    }
    public static final class string {
        public static final int app_name = 0x7f08000c;
        public static final int bb_downloading = 0x7f08004f;
        public static final int bb_network_not_available = 0x7f08001c;
        public static final int bb_please_turn_on_wifi = 0x7f08001e;
        public static final int bb_ready_to_download = 0x7f080021;
        public static final int bbad_loading = 0x7f080024;
        public static final int bbad_video_will_start_in = 0x7f080026;
        public static final int drm_message_dialog_check_failed = 0x7f080000;
        public static final int drm_message_dialog_gamebox_not_agreed = 0x7f080001;
        public static final int drm_message_dialog_get_drm_sign_failed = 0x7f080002;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 0x7f080003;
        public static final int drm_message_dialog_hiapp_not_agreed = 0x7f080004;
        public static final int drm_message_dialog_hiapp_not_installed = 0x7f080005;
        public static final int drm_message_dialog_loading = 0x7f080006;
        public static final int drm_message_dialog_not_logged = 0x7f080007;
        public static final int drm_message_dialog_user_interrupt = 0x7f080008;
    }
    public static final class style {
        public static final int Dialog = 0x7f0b0002;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CircleProgressView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleProgressView_crvColor com.jalnoren.plugin.album:crvColor}</code></td><td></td></tr>
         * </table>
         * @see #CircleProgressView_crvColor
         */
        public static final int[] CircleProgressView = {
            0x7f010002
        };
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#crvColor}
         * attribute's value can be found in the {@link #CircleProgressView} array.
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:crvColor
         */
        public static final int CircleProgressView_crvColor = 0;
        /**
         * Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager com.jalnoren.plugin.album:layoutManager}</code></td><td> {@link android.support.v7.widget.RecyclerView}'s layout manager.</td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount com.jalnoren.plugin.album:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout com.jalnoren.plugin.album:reverseLayout}</code></td><td> reverse the list rendering.</td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd com.jalnoren.plugin.album:stackFromEnd}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_android_descendantFocusability
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>beforeDescendants</code></td><td>0</td><td> The ViewGroup will get focus before any of its descendants.</td></tr>
         * <tr><td><code>afterDescendants</code></td><td>1</td><td> The ViewGroup will get focus only if none of its descendants want it.</td></tr>
         * <tr><td><code>blocksDescendants</code></td><td>2</td><td> The ViewGroup will block its descendants from receiving focus.</td></tr>
         * </table>
         * @attr name android:descendantFocusability
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>May be one of the following constant values.
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         * <tr><td><code>horizontal</code></td><td>0</td><td></td></tr>
         * <tr><td><code>vertical</code></td><td>1</td><td></td></tr>
         * </table>
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>May be an enum value, where:
         * <ul>
         * <li><code><b>linear</b></code> = <code>0</code></li>
         * <li><code><b>grid</b></code> = <code>1</code></li>
         * <li><code><b>staggeredGrid</b></code> = <code>2</code></li>
         * </ul>
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:layoutManager
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>Must be an integer value, such as "<code>100</code>".
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:spanCount
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * Attributes that can be used with a TextProgressBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TextProgressBar_tpbText com.jalnoren.plugin.album:tpbText}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextProgressBar_tpbColor com.jalnoren.plugin.album:tpbColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextProgressBar_tpbTextSize com.jalnoren.plugin.album:tpbTextSize}</code></td><td></td></tr>
         * </table>
         * @see #TextProgressBar_tpbText
         * @see #TextProgressBar_tpbColor
         * @see #TextProgressBar_tpbTextSize
         */
        public static final int[] TextProgressBar = {
            0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#tpbColor}
         * attribute's value can be found in the {@link #TextProgressBar} array.
         * <p>Must be a Color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * <p>This is a private symbol.
         * <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         * @attr name com.jalnoren.plugin.album:tpbColor
         */
        public static final int TextProgressBar_tpbColor = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#tpbText}
         * attribute's value can be found in the {@link #TextProgressBar} array.
         * <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         * or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:tpbText
         */
        public static final int TextProgressBar_tpbText = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jalnoren.plugin.album.R.attr#tpbTextSize}
         * attribute's value can be found in the {@link #TextProgressBar} array.
         * <p>Must be a dimension value, which is a floating point number
         * appended with a unit such as "<code>14.5sp</code>".
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scale-independent pixels), pt (points), in (inches), and mm (millimeters).
         * <p>This is a private symbol.
         * @attr name com.jalnoren.plugin.album:tpbTextSize
         */
        public static final int TextProgressBar_tpbTextSize = 2;
    }
}
