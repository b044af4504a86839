package com.eldarel.photogrid;

public final class R {
    private R() {}

    public static final class anim {
        public static final int data_item_anim = 2130771992;
        public static final int layout_anim = 2130771998;
        public static final int scale = 2130772002;

        private anim() {}
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue = 2131034146;
        public static final int green = 2131034221;
        public static final int home_tv_color = 2131034224;
        public static final int purple_200 = 2131034701;
        public static final int purple_500 = 2131034702;
        public static final int purple_700 = 2131034703;
        public static final int red = 2131034705;
        public static final int teal_200 = 2131034718;
        public static final int teal_200_pink = 2131034719;
        public static final int teal_200_t = 2131034720;
        public static final int teal_700 = 2131034721;
        public static final int teal_700_pink = 2131034722;
        public static final int teal_700_t = 2131034723;
        public static final int white = 2131034729;
        public static final int yellow = 2131034730;

        private color() {}
    }

    public static final class drawable {
        public static final int background = 2131165273;
        public static final int border = 2131165274;
        public static final int cake = 2131165283;
        public static final int edit_text_back = 2131165308;
        public static final int grid_icon = 2131165311;
        public static final int heart = 2131165312;
        public static final int heart_a = 2131165313;
        public static final int home_tv_bck = 2131165314;
        public static final int home_tv_bck_sele = 2131165315;
        public static final int icon_color = 2131165325;
        public static final int icon_font = 2131165326;
        public static final int icon_font_size = 2131165327;
        public static final int icon_gallery = 2131165328;
        public static final int icon_save = 2131165329;
        public static final int icon_save_green = 2131165330;
        public static final int icon_share = 2131165331;
        public static final int icon_slow_motion_vid = 2131165332;
        public static final int icon_slow_motion_vid_photo_gif_dialog = 2131165333;
        public static final int lin_back = 2131165334;
        public static final int number_back_circle = 2131165376;
        public static final int preview = 2131165377;
        public static final int rectange_purple = 2131165378;
        public static final int row_col_tv_back = 2131165379;
        public static final int row_col_tv_item_back = 2131165380;
        public static final int row_col_tv_sel = 2131165381;
        public static final int spcl_txt_rel_back = 2131165382;
        public static final int speed = 2131165383;
        public static final int tiranga = 2131165386;
        public static final int tv_border = 2131165389;

        private drawable() {}
    }

    public static final class font {
        public static final int ab = 2131230720;
        public static final int auto = 2131230721;
        public static final int beon = 2131230722;
        public static final int bit = 2131230723;
        public static final int bubble = 2131230724;
        public static final int chery = 2131230725;
        public static final int christmas = 2131230726;
        public static final int color_b = 2131230727;
        public static final int comic = 2131230728;
        public static final int digital = 2131230729;
        public static final int fira = 2131230730;
        public static final int greatstylish = 2131230731;
        public static final int ita = 2131230732;
        public static final int king = 2131230733;
        public static final int lemon = 2131230734;
        public static final int mex_neon = 2131230735;
        public static final int movie = 2131230736;
        public static final int neon_neon = 2131230737;
        public static final int neon_typo = 2131230738;
        public static final int neon_under = 2131230739;
        public static final int quick_details = 2131230740;
        public static final int rap = 2131230741;
        public static final int stylish = 2131230742;
        public static final int three_d = 2131230743;
        public static final int uni = 2131230744;

        private font() {}
    }

    public static final class id {
        public static final int adView = 2131296326;
        public static final int anim_dialog_grid_view = 2131296335;
        public static final int back_iv = 2131296347;
        public static final int bottom_navigation = 2131296355;
        public static final int bottom_navigation_blocks = 2131296356;
        public static final int but_block = 2131296366;
        public static final int but_gif = 2131296367;
        public static final int but_special_eff = 2131296368;
        public static final int but_text_gif = 2131296369;
        public static final int cancel_iv = 2131296374;
        public static final int choose_anim_tv = 2131296389;
        public static final int choose_tv = 2131296390;
        public static final int delay_seekbar = 2131296420;
        public static final int dialog_grid_view = 2131296429;
        public static final int dialog_item_iv = 2131296430;
        public static final int dialog_list_view_item_tv = 2131296431;
        public static final int dialog_listview = 2131296432;
        public static final int dialog_please_wait_tv = 2131296433;
        public static final int dialog_prog_bar = 2131296434;
        public static final int dialog_row_col_grid_view = 2131296435;
        public static final int dialog_row_col_item_tv = 2131296436;
        public static final int lin = 2131296519;
        public static final int main_rel = 2131296525;
        public static final int menu_background = 2131296548;
        public static final int menu_open_gallery = 2131296549;
        public static final int menu_open_row_col = 2131296550;
        public static final int menu_photo_gif_view_anim = 2131296551;
        public static final int menu_save = 2131296552;
        public static final int menu_spec_glliter = 2131296553;
        public static final int menu_special_backgrounds = 2131296554;
        public static final int menu_special_backgrounds_tv = 2131296555;
        public static final int preview_rel = 2131296628;
        public static final int save_share_rel = 2131296643;
        public static final int spec_txt_edit_text = 2131296681;
        public static final int spec_txt_output_rel = 2131296682;
        public static final int special_dialog_grid_view = 2131296683;
        public static final int speed_iv = 2131296685;
        public static final int text_gif_edit_text = 2131296732;
        public static final int text_gif_output_rel = 2131296733;
        public static final int text_gif_output_tv = 2131296734;
        public static final int txt_gif_menu_font = 2131296760;
        public static final int txt_gif_menu_txt_back = 2131296761;
        public static final int txt_gif_menu_txt_color = 2131296762;
        public static final int txt_gif_menu_txt_size = 2131296763;
        public static final int txt_gif_save_iv = 2131296764;
        public static final int txt_gif_share_iv = 2131296765;

        private id() {}
    }

    public static final class layout {
        public static final int activity_home = 2131492892;
        public static final int activity_photogif = 2131492893;
        public static final int activity_special_text_gif = 2131492894;
        public static final int activity_text_gif = 2131492895;
        public static final int all_txt_anims = 2131492896;
        public static final int dialog_color_grid_view_item = 2131492915;
        public static final int dialog_grid_view = 2131492916;
        public static final int dialog_grid_view_color = 2131492917;
        public static final int dialog_grid_view_item = 2131492918;
        public static final int dialog_list_view = 2131492919;
        public static final int dialog_list_view_item = 2131492920;
        public static final int dialog_progress = 2131492921;
        public static final int dialog_row_col = 2131492922;
        public static final int dialog_row_col_item = 2131492923;
        public static final int dialog_special = 2131492924;
        public static final int special_dialog_item = 2131492980;

        private layout() {}
    }

    public static final class menu {
        public static final int menu = 2131558402;
        public static final int menu_blocks = 2131558403;
        public static final int menu_specil_txt = 2131558404;
        public static final int menu_txt_gif = 2131558405;

        private menu() {}
    }

    public static final class mipmap {
        public static final int cake = 2131623936;
        public static final int cake_choc = 2131623937;
        public static final int g_anni = 2131623938;
        public static final int g_balloons = 2131623939;
        public static final int g_birthday = 2131623940;
        public static final int g_celeb = 2131623941;
        public static final int g_chess = 2131623942;
        public static final int g_dark_blue = 2131623943;
        public static final int g_deck = 2131623944;
        public static final int g_diwali = 2131623945;
        public static final int g_fire = 2131623946;
        public static final int g_flower = 2131623947;
        public static final int g_flower_a = 2131623948;
        public static final int g_gold = 2131623949;
        public static final int g_green = 2131623950;
        public static final int g_independence = 2131623951;
        public static final int g_mulicolr = 2131623952;
        public static final int g_new_a = 2131623953;
        public static final int g_new_b = 2131623954;
        public static final int g_new_c = 2131623955;
        public static final int g_new_d = 2131623956;
        public static final int g_rainbow_dark = 2131623957;
        public static final int g_rainbow_light = 2131623958;
        public static final int g_silver = 2131623959;
        public static final int g_stars = 2131623960;
        public static final int g_zig = 2131623961;
        public static final int gliter_black = 2131623962;
        public static final int gliter_blak_gold = 2131623963;
        public static final int gliter_blue = 2131623964;
        public static final int gliter_buble_b = 2131623965;
        public static final int glitter_gold = 2131623966;
        public static final int glitter_heart = 2131623967;
        public static final int glitter_pink = 2131623968;
        public static final int glitter_pink_blue = 2131623969;
        public static final int heart_design = 2131623970;
        public static final int heart_design_n = 2131623971;
        public static final int heart_red = 2131623972;
        public static final int icon_gif = 2131623973;
        public static final int icon_glitter = 2131623974;

        private mipmap() {}
    }

    public static final class string {
        public static final int actual_app_id = 2131755035;
        public static final int actual_banner_ad_unit = 2131755036;
        public static final int actual_inerstitial_adunit = 2131755037;
        public static final int app_name = 2131755039;

        private string() {}
    }

    public static final class style {
        public static final int Theme_PhotoGrid = 2131821118;
        public static final int text_effects_styles = 2131821564;

        private style() {}
    }

    public static final class xml {
        public static final int provider_paths = 2131951616;

        private xml() {}
    }
}
