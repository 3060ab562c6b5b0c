package com.github.evletra.weather;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int angle = 0x7f04002c;
        public static final int fadeOutTime = 0x7f0400e1;
        public static final int font = 0x7f0400ea;
        public static final int fontProviderAuthority = 0x7f0400ec;
        public static final int fontProviderCerts = 0x7f0400ed;
        public static final int fontProviderFetchStrategy = 0x7f0400ee;
        public static final int fontProviderFetchTimeout = 0x7f0400ef;
        public static final int fontProviderPackage = 0x7f0400f0;
        public static final int fontProviderQuery = 0x7f0400f1;
        public static final int fontStyle = 0x7f0400f2;
        public static final int fontWeight = 0x7f0400f4;
        public static final int fps = 0x7f0400f6;
        public static final int lifeTime = 0x7f040167;
        public static final int numParticles = 0x7f040198;
        public static final int orientationMode = 0x7f04019a;
        public static final int startingWeather = 0x7f0401de;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f06008a;
        public static final int notification_icon_bg_color = 0x7f06008b;
        public static final int ripple_material_light = 0x7f060096;
        public static final int secondary_text_default_material_light = 0x7f060098;
    }

    public static final class dimen {
        private dimen() {}

        public static final int big_confetti_size = 0x7f0702e4;
        public static final int compat_button_inset_horizontal_material = 0x7f0702eb;
        public static final int compat_button_inset_vertical_material = 0x7f0702ec;
        public static final int compat_button_padding_horizontal_material = 0x7f0702ed;
        public static final int compat_button_padding_vertical_material = 0x7f0702ee;
        public static final int compat_control_corner_material = 0x7f0702ef;
        public static final int confetti_default_elevation = 0x7f0702f2;
        public static final int default_confetti_size = 0x7f0702f5;
        public static final int default_explosion_radius = 0x7f0702f6;
        public static final int default_velocity_fast = 0x7f0702f9;
        public static final int default_velocity_normal = 0x7f0702fa;
        public static final int default_velocity_slow = 0x7f0702fb;
        public static final int notification_action_icon_size = 0x7f070374;
        public static final int notification_action_text_size = 0x7f070375;
        public static final int notification_big_circle_margin = 0x7f070376;
        public static final int notification_content_margin_start = 0x7f070377;
        public static final int notification_large_icon_height = 0x7f070378;
        public static final int notification_large_icon_width = 0x7f070379;
        public static final int notification_main_column_padding_top = 0x7f07037a;
        public static final int notification_media_narrow_margin = 0x7f07037b;
        public static final int notification_right_icon_size = 0x7f07037c;
        public static final int notification_right_side_padding_top = 0x7f07037d;
        public static final int notification_small_icon_background_padding = 0x7f07037e;
        public static final int notification_small_icon_size_as_large = 0x7f07037f;
        public static final int notification_subtext_size = 0x7f070380;
        public static final int notification_top_pad = 0x7f070381;
        public static final int notification_top_pad_large_text = 0x7f070382;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 0x7f0800d0;
        public static final int notification_bg = 0x7f0800d1;
        public static final int notification_bg_low = 0x7f0800d2;
        public static final int notification_bg_low_normal = 0x7f0800d3;
        public static final int notification_bg_low_pressed = 0x7f0800d4;
        public static final int notification_bg_normal = 0x7f0800d5;
        public static final int notification_bg_normal_pressed = 0x7f0800d6;
        public static final int notification_icon_background = 0x7f0800d7;
        public static final int notification_template_icon_bg = 0x7f0800d8;
        public static final int notification_template_icon_low_bg = 0x7f0800d9;
        public static final int notification_tile_bg = 0x7f0800da;
        public static final int notify_panel_notification_icon_bg = 0x7f0800db;
        public static final int rain = 0x7f0800df;
        public static final int snow = 0x7f0800e2;
    }

    public static final class id {
        private id() {}

        public static final int DISABLE = 0x7f0a0002;
        public static final int ENABLE = 0x7f0a0003;
        public static final int RAIN = 0x7f0a0007;
        public static final int SNOW = 0x7f0a0009;
        public static final int SUN = 0x7f0a000a;
        public static final int action_container = 0x7f0a0034;
        public static final int action_divider = 0x7f0a0036;
        public static final int action_image = 0x7f0a0037;
        public static final int action_text = 0x7f0a003d;
        public static final int actions = 0x7f0a003e;
        public static final int async = 0x7f0a0046;
        public static final int blocking = 0x7f0a004b;
        public static final int chronometer = 0x7f0a005e;
        public static final int forever = 0x7f0a008b;
        public static final int icon = 0x7f0a009b;
        public static final int icon_group = 0x7f0a009c;
        public static final int info = 0x7f0a00a0;
        public static final int italic = 0x7f0a00a2;
        public static final int line1 = 0x7f0a00b1;
        public static final int line3 = 0x7f0a00b2;
        public static final int normal = 0x7f0a00c7;
        public static final int notification_background = 0x7f0a00c8;
        public static final int notification_main_column = 0x7f0a00c9;
        public static final int notification_main_column_container = 0x7f0a00ca;
        public static final int right_icon = 0x7f0a00e5;
        public static final int right_side = 0x7f0a00e6;
        public static final int tag_transition_group = 0x7f0a0128;
        public static final int text = 0x7f0a012b;
        public static final int text2 = 0x7f0a012c;
        public static final int time = 0x7f0a0136;
        public static final int title = 0x7f0a0137;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 0x7f0b0010;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 0x7f0d004c;
        public static final int notification_action_tombstone = 0x7f0d004d;
        public static final int notification_template_custom_big = 0x7f0d004e;
        public static final int notification_template_icon_group = 0x7f0d004f;
        public static final int notification_template_part_chronometer = 0x7f0d0050;
        public static final int notification_template_part_time = 0x7f0d0051;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f100021;
        public static final int status_bar_notification_info_overflow = 0x7f10005f;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f11011c;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f11011d;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f11011e;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f11011f;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110120;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1101ca;
        public static final int Widget_Compat_NotificationActionText = 0x7f1101cb;
    }

    public static final class styleable {
        private styleable() {}

        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static final int FontFamilyFont_font = 0x00000005;
        public static final int FontFamilyFont_fontStyle = 0x00000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static final int FontFamilyFont_fontWeight = 0x00000008;
        public static final int FontFamilyFont_ttcIndex = 0x00000009;
        public static final int WeatherView_angle = 0x00000000;
        public static final int WeatherView_fadeOutTime = 0x00000001;
        public static final int WeatherView_fps = 0x00000002;
        public static final int WeatherView_lifeTime = 0x00000003;
        public static final int WeatherView_numParticles = 0x00000004;
        public static final int WeatherView_orientationMode = 0x00000005;
        public static final int WeatherView_startingWeather = 0x00000006;
        public static final int[] FontFamily = { 0x7f0400ec, 0x7f0400ed, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f0400f1 };
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0400ea, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4, 0x7f040247 };
        public static final int[] WeatherView = { 0x7f04002c, 0x7f0400e1, 0x7f0400f6, 0x7f040167, 0x7f040198, 0x7f04019a, 0x7f0401de };
    }
}
