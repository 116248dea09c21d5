/*
 * Holds int constants named after notification and shadow drawables. As static final primitives
 * with constant initializers, they are inlined into any code that uses them, so a changed value
 * only takes effect once that code is recompiled.
 */
package com.sothree.slidinguppanel.a;

public final class a_2 {
    public static final int notification_action_background = 2131231008;

    public static final int notification_bg = 2131231009;

    public static final int notification_bg_low = 2131231010;

    public static final int notification_bg_low_normal = 2131231011;

    public static final int notification_bg_low_pressed = 2131231012;

    public static final int notification_bg_normal = 2131231013;

    public static final int notification_bg_normal_pressed = 2131231014;

    public static final int notification_icon_background = 2131231015;

    public static final int notification_template_icon_bg = 2131231016;

    public static final int notification_template_icon_low_bg = 2131231017;

    public static final int notification_tile_bg = 2131231018;

    public static final int notify_panel_notification_icon_bg = 2131231019;

    /**
     * The two shadow constants are listed after the notification ones but carry lower values, so
     * declaration order does not follow numeric order.
     */
    public static final int above_shadow = 2131230810;

    public static final int below_shadow = 2131230820;
}
