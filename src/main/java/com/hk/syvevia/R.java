package com.hk.syvevia;

public final class R {

    public static final class array {
        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;
    }

    public static final class attr {
        public static final int ease_border_color = 2130968736;
        public static final int ease_border_width = 2130968737;
        public static final int ease_press_alpha = 2130968738;
        public static final int ease_press_color = 2130968739;
        public static final int ease_radius = 2130968740;
        public static final int ease_shape_type = 2130968741;
        public static final int wheel_atmospheric = 2130969074;
        public static final int wheel_curtain = 2130969075;
        public static final int wheel_curtain_color = 2130969076;
        public static final int wheel_curved = 2130969077;
        public static final int wheel_cyclic = 2130969078;
        public static final int wheel_data = 2130969079;
        public static final int wheel_indicator = 2130969080;
        public static final int wheel_indicator_color = 2130969081;
        public static final int wheel_indicator_size = 2130969082;
        public static final int wheel_item_align = 2130969083;
        public static final int wheel_item_space = 2130969084;
        public static final int wheel_item_text_color = 2130969085;
        public static final int wheel_item_text_size = 2130969086;
        public static final int wheel_maximum_width_text = 2130969087;
        public static final int wheel_maximum_width_text_position = 2130969088;
        public static final int wheel_same_width = 2130969089;
        public static final int wheel_selected_item_position = 2130969090;
        public static final int wheel_selected_item_text_color = 2130969091;
        public static final int wheel_visible_item_count = 2130969092;
    }

    public static final class color {
        public static final int colorTm = 2131099728;
        public static final int color_c595f0 = 2131099742;
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;
    }

    public static final class id {
        public static final int center = 2131296336;
        public static final int left = 2131296501;
        public static final int none = 2131296563;
        public static final int pro_bar = 2131296587;
        public static final int rectangle = 2131296607;
        public static final int right = 2131296619;
        public static final int round = 2131296628;
        public static final int wheel_date_picker_day = 2131296885;
        public static final int wheel_date_picker_day_tv = 2131296886;
        public static final int wheel_date_picker_month = 2131296887;
        public static final int wheel_date_picker_month_tv = 2131296888;
        public static final int wheel_date_picker_year = 2131296889;
        public static final int wheel_date_picker_year_tv = 2131296890;
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131427585;
        public static final int waiting_dialog = 2131427586;
    }

    public static final class string {
        public static final int Day = 2131689489;
        public static final int Month = 2131689534;
        public static final int Year = 2131689583;
        public static final int app_name = 2131689643;
    }

    public static final class style {
        public static final int loading_dialog = 2131755428;
    }

    public static final class styleable {
        public static final int EaseImageView_ease_border_color = 0;
        public static final int EaseImageView_ease_border_width = 1;
        public static final int EaseImageView_ease_press_alpha = 2;
        public static final int EaseImageView_ease_press_color = 3;
        public static final int EaseImageView_ease_radius = 4;
        public static final int EaseImageView_ease_shape_type = 5;
        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;
        public static final int[] EaseImageView = {R.attr.ease_border_color, R.attr.ease_border_width, R.attr.ease_press_alpha, R.attr.ease_press_color, R.attr.ease_radius, R.attr.ease_shape_type};
        public static final int[] WheelPicker = {R.attr.wheel_atmospheric, R.attr.wheel_curtain, R.attr.wheel_curtain_color, R.attr.wheel_curved, R.attr.wheel_cyclic, R.attr.wheel_data, R.attr.wheel_indicator, R.attr.wheel_indicator_color, R.attr.wheel_indicator_size, R.attr.wheel_item_align, R.attr.wheel_item_space, R.attr.wheel_item_text_color, R.attr.wheel_item_text_size, R.attr.wheel_maximum_width_text, R.attr.wheel_maximum_width_text_position, R.attr.wheel_same_width, R.attr.wheel_selected_item_position, R.attr.wheel_selected_item_text_color, R.attr.wheel_visible_item_count};
    }
}
