package cn.evmerix.shengritong;

/**
 * Resource ids for styles and themes, type 0x09 in the 0xPPTTEEEE layout. For example, AppTheme
 * 0x7f090012 is entry 18. They are compile-time constants inlined into callers and are only valid
 * as style or theme arguments.
 */
public final class R$style {
    public static final int AppBaseTheme = 0x7f090011;
    public static final int AppTheme = 0x7f090012;
    /**
     * The NPWidget family takes the four lowest style ids, 0x00 to 0x03, with the base NPWidget at
     * 0x00.
     */
    public static final int NPWidget = 0x7f090000;
    public static final int NPWidget_Holo_Light_NumberPicker = 0x7f090003;
    public static final int NPWidget_Holo_NumberPicker = 0x7f090002;
    public static final int NPWidget_NumberPicker = 0x7f090001;
    public static final int TextAppearance_TabPageIndicator = 0x7f090007;
    public static final int Theme_PageIndicatorDefaults = 0x7f090004;
    public static final int Theme_Translucent = 0x7f090013;
    public static final int Widget = 0x7f090005;
    public static final int Widget_IconPageIndicator = 0x7f090008;
    public static final int Widget_MenuDrawer = 0x7f090009;
    public static final int Widget_TabPageIndicator = 0x7f090006;
    public static final int animation_group = 0x7f090015;
    public static final int font_black_hint_gray_larger = 0x7f090022;
    public static final int font_black_hint_gray_middle = 0x7f090020;
    public static final int font_black_larger = 0x7f090021;
    public static final int font_black_middle = 0x7f09001f;
    public static final int font_grad_larger = 0x7f09001d;
    public static final int font_grad_larger_hint = 0x7f09001c;
    public static final int font_grad_middle = 0x7f09001b;
    public static final int font_grad_red_larger = 0x7f09001e;
    public static final int font_grad_small = 0x7f09001a;
    public static final int font_white_biglarger = 0x7f090017;
    public static final int font_white_larger = 0x7f090016;
    public static final int font_white_middle = 0x7f090018;
    public static final int font_white_small = 0x7f090019;
    public static final int ptr_arrow = 0x7f09000c;
    public static final int ptr_header = 0x7f09000b;
    public static final int ptr_headerContainer = 0x7f09000a;
    /**
     * This is the style named ptr_last_updated. The string with the same name is 0x7f070138. The
     * ints differ, and nothing in the type system stops the two from being swapped.
     */
    public static final int ptr_last_updated = 0x7f090010;
    public static final int ptr_spinner = 0x7f09000d;
    public static final int ptr_text = 0x7f09000f;
    public static final int ptr_textwrapper = 0x7f09000e;
    public static final int umeng_xp_dialog_animations = 0x7f09002a;
    public static final int umeng_xp_dialog_but = 0x7f090026;
    public static final int umeng_xp_dialog_cancel = 0x7f090028;
    public static final int umeng_xp_dialog_download = 0x7f090027;
    public static final int umeng_xp_dialog_download_window = 0x7f090029;
    public static final int umeng_xp_download_but = 0x7f090024;
    public static final int umeng_xp_grad_but = 0x7f090023;
    public static final int umeng_xp_more_but = 0x7f090025;
    /**
     * windwos_fate is 0x14. The highest style id is umeng_xp_dialog_animations at 0x2a.
     */
    public static final int windwos_fate = 0x7f090014;
}
