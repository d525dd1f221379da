package uz.shift.colorpicker;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int colors = 2130968737;
        public static final int orientation = 2130968982;
        public static final int selectedColorIndex = 2130969057;
    }

    public static final class id {
        private id() {}

        public static final int horizontal = 2131296506;
        public static final int vertical = 2131296898;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] LineColorPicker = new int[] { 2130968737, 2130968982, 2130969057 };
        public static final int LineColorPicker_colors = 0;
        public static final int LineColorPicker_orientation = 1;
        public static final int LineColorPicker_selectedColorIndex = 2;
    }
}
