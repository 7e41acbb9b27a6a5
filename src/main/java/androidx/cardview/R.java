package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {
        }

        public static int cardBackgroundColor = 0x7f0300a8;
        public static int cardCornerRadius = 0x7f0300a9;
        public static int cardElevation = 0x7f0300aa;
        public static int cardMaxElevation = 0x7f0300ac;
        public static int cardPreventCornerOverlap = 0x7f0300ad;
        public static int cardUseCompatPadding = 0x7f0300ae;
        public static int cardViewStyle = 0x7f0300af;
        public static int contentPadding = 0x7f030151;
        public static int contentPaddingBottom = 0x7f030152;
        public static int contentPaddingLeft = 0x7f030154;
        public static int contentPaddingRight = 0x7f030155;
        public static int contentPaddingTop = 0x7f030157;
    }

    public static final class color {
        private color() {
        }

        public static int cardview_dark_background = 0x7f050030;
        public static int cardview_light_background = 0x7f050031;
        public static int cardview_shadow_end_color = 0x7f050032;
        public static int cardview_shadow_start_color = 0x7f050033;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int cardview_compat_inset_shadow = 0x7f060056;
        public static int cardview_default_elevation = 0x7f060057;
        public static int cardview_default_radius = 0x7f060058;
    }

    public static final class style {
        private style() {
        }

        public static int Base_CardView = 0x7f140010;
        public static int CardView = 0x7f140120;
        public static int CardView_Dark = 0x7f140121;
        public static int CardView_Light = 0x7f140122;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] CardView = { 0x0101013f, 0x01010140, 0x7f0300a8, 0x7f0300a9, 0x7f0300aa, 0x7f0300ac, 0x7f0300ad, 0x7f0300ae, 0x7f030151, 0x7f030152, 0x7f030154, 0x7f030155, 0x7f030157 };
        public static int CardView_android_minHeight = 0x00000001;
        public static int CardView_android_minWidth = 0x00000000;
        public static int CardView_cardBackgroundColor = 0x00000002;
        public static int CardView_cardCornerRadius = 0x00000003;
        public static int CardView_cardElevation = 0x00000004;
        public static int CardView_cardMaxElevation = 0x00000005;
        public static int CardView_cardPreventCornerOverlap = 0x00000006;
        public static int CardView_cardUseCompatPadding = 0x00000007;
        public static int CardView_contentPadding = 0x00000008;
        public static int CardView_contentPaddingBottom = 0x00000009;
        public static int CardView_contentPaddingLeft = 0x0000000a;
        public static int CardView_contentPaddingRight = 0x0000000b;
        public static int CardView_contentPaddingTop = 0x0000000c;
    }
}
