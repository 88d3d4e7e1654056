package com.jalbetor.managers;

public final class R {
    public static final class attr {
        public static final int blurRadius=0x7f010000;
        public static final int dimm=0x7f010001;
        public static final int imageColor=0x7f010002;
        public static final int pstsDividerColor=0x7f010005;
        public static final int pstsDividerPadding=0x7f010008;
        public static final int pstsIndicatorColor=0x7f010003;
        public static final int pstsIndicatorHeight=0x7f010006;
        public static final int pstsScrollOffset=0x7f01000a;
        public static final int pstsShouldExpand=0x7f01000c;
        public static final int pstsTabBackground=0x7f01000b;
        public static final int pstsTabPaddingLeftRight=0x7f010009;
        public static final int pstsTextAllCaps=0x7f01000d;
        public static final int pstsUnderlineColor=0x7f010004;
        public static final int pstsUnderlineHeight=0x7f010007;
    }
    public static final class color {
        public static final int background_tab_pressed=0x7f050001;
        public static final int black_overlay=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int card_spacing=0x7f060008;
        public static final int side_info_height=0x7f060007;
        public static final int side_info_width=0x7f060006;
        public static final int text_size_large=0x7f060003;
        public static final int text_size_medium=0x7f060002;
        public static final int text_size_xlarge=0x7f060004;
        public static final int wnd_padding=0x7f060005;
    }
    public static final class drawable {
        public static final int background_tab=0x7f020000;
        public static final int drawer_shadow=0x7f020020;
        public static final int edittext_background=0x7f020021;
        public static final int ic_action_person=0x7f020026;
        public static final int ic_action_secure=0x7f020029;
        public static final int ic_drawer=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int selector_neutral=0x7f020035;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f090035;
        public static final int adContainer=0x7f09001a;
        public static final int drawer_item_icon=0x7f090030;
        public static final int drawer_item_name=0x7f090031;
        public static final int drawer_layout=0x7f090018;
        public static final int empthy_fragment_container=0x7f090019;
        public static final int infolist_info_container=0x7f090034;
        public static final int infolist_list=0x7f090033;
        public static final int infolist_refresh=0x7f090032;
        public static final int left_drawer=0x7f09001b;
        public static final int login_background=0x7f090036;
        public static final int login_background_blured=0x7f090037;
        public static final int login_background_dimm=0x7f090038;
        public static final int login_commit=0x7f090041;
        public static final int login_icon=0x7f090039;
        public static final int login_password=0x7f090040;
        public static final int login_password_container=0x7f09003e;
        public static final int login_password_icon=0x7f09003f;
        public static final int login_title=0x7f09003a;
        public static final int login_username=0x7f09003d;
        public static final int login_username_container=0x7f09003b;
        public static final int login_username_icon=0x7f09003c;
    }
    public static final class layout {
        public static final int activity_drawer=0x7f030000;
        public static final int activity_empty_fragment=0x7f030001;
        public static final int drawer_item=0x7f030005;
        public static final int drawer_item_action=0x7f030006;
        public static final int fragment_infolist=0x7f030007;
        public static final int fragment_login=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int drawer_close=0x7f070007;
        public static final int drawer_open=0x7f070006;
        public static final int error_connection=0x7f070008;
        public static final int error_login_data=0x7f070004;
        public static final int login=0x7f070003;
        public static final int logging_in=0x7f070005;
        public static final int password=0x7f070002;
        public static final int username=0x7f070001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class styleable {
        public static final int[] BluredImageView = {
            0x7f010000, 0x7f010001
        };
        public static final int BluredImageView_blurRadius = 0;
        public static final int BluredImageView_dimm = 1;
        public static final int[] ColoredImageView = {
            0x7f010002
        };
        public static final int ColoredImageView_imageColor = 0;
        public static final int[] PagerSlidingTabStrip = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
        public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
    }
}
