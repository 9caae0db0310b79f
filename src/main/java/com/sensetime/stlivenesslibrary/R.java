package com.sensetime.stlivenesslibrary;

public final class R {
    public static final class attr {
        public static final int circle_color = 2130772164;
        public static final int circle_width = 2130772163;
        public static final int max_time = 2130772165;
        public static final int redus_color = 2130772168;
        public static final int text_color = 2130772167;
        public static final int text_redus = 2130772169;
        public static final int text_size = 2130772166;
    }
    
    public static final class color {
        public static final int actionsheet_blue = 2131558407;
        public static final int alertdialog_line = 2131558408;
        public static final int black = 2131558415;
        public static final int darkGray = 2131558427;
        public static final int darkgray = 2131558428;
        public static final int gray_background = 2131558447;
        public static final int lightGray = 2131558450;
        public static final int lightGreen = 2131558451;
        public static final int lightYellow = 2131558452;
        public static final int lightgray = 2131558453;
        public static final int orange = 2131558473;
        public static final int orange2 = 2131558474;
        public static final int text_color = 2131558498;
        public static final int title_bar_background = 2131558500;
        public static final int white = 2131558504;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296286;
        public static final int activity_vertical_margin = 2131296344;
        public static final int linkface_dialog_notice_dimen = 2131296399;
        public static final int linkface_note_title = 2131296400;
        public static final int notice_size = 2131296401;
    }
    
    public static final class drawable {
        public static final int linkface_alert_bg = 2130837881;
        public static final int linkface_alert_btn_left_pressed = 2130837882;
        public static final int linkface_alert_btn_right_pressed = 2130837883;
        public static final int linkface_alert_btn_single_pressed = 2130837884;
        public static final int linkface_alertdialog_left_selector = 2130837885;
        public static final int linkface_alertdialog_right_selector = 2130837886;
        public static final int linkface_alertdialog_single_selector = 2130837887;
        public static final int linkface_blink = 2130837888;
        public static final int linkface_blink1 = 2130837889;
        public static final int linkface_blink2 = 2130837890;
        public static final int linkface_front = 2130837891;
        public static final int linkface_icon_novoice = 2130837892;
        public static final int linkface_icon_return = 2130837893;
        public static final int linkface_icon_voice = 2130837894;
        public static final int linkface_main_bg = 2130837895;
        public static final int linkface_mask_background = 2130837896;
        public static final int linkface_mouth = 2130837897;
        public static final int linkface_mouth1 = 2130837898;
        public static final int linkface_mouth2 = 2130837899;
        public static final int linkface_nod = 2130837900;
        public static final int linkface_nod1 = 2130837901;
        public static final int linkface_nod2 = 2130837902;
        public static final int linkface_nod3 = 2130837903;
        public static final int linkface_nod4 = 2130837904;
        public static final int linkface_nod5 = 2130837905;
        public static final int linkface_pic_eight = 2130837906;
        public static final int linkface_pic_eightsolid = 2130837907;
        public static final int linkface_pic_five = 2130837908;
        public static final int linkface_pic_fivesolid = 2130837909;
        public static final int linkface_pic_four = 2130837910;
        public static final int linkface_pic_foursolid = 2130837911;
        public static final int linkface_pic_nine = 2130837912;
        public static final int linkface_pic_ninesolid = 2130837913;
        public static final int linkface_pic_one = 2130837914;
        public static final int linkface_pic_onesolid = 2130837915;
        public static final int linkface_pic_seven = 2130837916;
        public static final int linkface_pic_sevensolid = 2130837917;
        public static final int linkface_pic_six = 2130837918;
        public static final int linkface_pic_sixsolid = 2130837919;
        public static final int linkface_pic_ten = 2130837920;
        public static final int linkface_pic_tensolid = 2130837921;
        public static final int linkface_pic_three = 2130837922;
        public static final int linkface_pic_threesolid = 2130837923;
        public static final int linkface_pic_two = 2130837924;
        public static final int linkface_pic_twosolid = 2130837925;
        public static final int linkface_round_button = 2130837926;
        public static final int linkface_round_shape = 2130837927;
        public static final int linkface_trans_bg = 2130837928;
        public static final int linkface_yaw = 2130837929;
        public static final int linkface_yaw1 = 2130837930;
        public static final int linkface_yaw2 = 2130837931;
        public static final int linkface_yaw3 = 2130837932;
        public static final int linkface_yaw4 = 2130837933;
        public static final int linkface_yaw5 = 2130837934;
    }
    
    public static final class id {
        public static final int anim_frame = 2131690105;
        public static final int btn_neg = 2131690119;
        public static final int btn_pos = 2131690121;
        public static final int front = 2131689481;
        public static final int image = 2131689594;
        public static final int image_mask = 2131690101;
        public static final int img_line = 2131690120;
        public static final int lLayout_bg = 2131690116;
        public static final int linkface_return_btn = 2131690103;
        public static final int linkface_sound_play_btn = 2131690104;
        public static final int noteText = 2131690106;
        public static final int noteText1 = 2131690115;
        public static final int noticeLinearLayout = 2131690102;
        public static final int noticeView = 2131690114;
        public static final int overlapFragment = 2131690100;
        public static final int start_button = 2131690111;
        public static final int start_frame = 2131690110;
        public static final int surfaceViewCamera = 2131690112;
        public static final int surfaceViewOverlap = 2131690113;
        public static final int test = 2131690107;
        public static final int time_view = 2131690108;
        public static final int txt_msg = 2131690118;
        public static final int txt_title = 2131690117;
        public static final int viewGroup = 2131690109;
    }
    
    public static final class integer {
        public static final int animation_action_time = 2131492870;
        public static final int linkface_max_time = 2131492875;
    }
    
    public static final class layout {
        public static final int linkface_activity_liveness = 2130903237;
        public static final int linkface_fragment_camera_overlap = 2130903238;
        public static final int linkface_layout_open_mouth_anim = 2130903239;
        public static final int linkface_view_alertdialog = 2130903240;
    }
    
    public static final class string {
        public static final int blink = 2131230789;
        public static final int cancel = 2131230792;
        public static final int linkface_failure_dialog_title = 2131230800;
        public static final int liveDetect = 2131230801;
        public static final int liveface = 2131230802;
        public static final int mouth = 2131230803;
        public static final int multiImg = 2131230804;
        public static final int nod = 2131230806;
        public static final int note_01 = 2131230807;
        public static final int note_cancel = 2131230808;
        public static final int note_done_detect = 2131230809;
        public static final int note_mouth = 2131230810;
        public static final int note_nod = 2131230811;
        public static final int note_shakehead = 2131230812;
        public static final int note_wink = 2131230813;
        public static final int restart_preview = 2131230820;
        public static final int result_note = 2131230821;
        public static final int sensetime_app_name = 2131230823;
        public static final int singleImg = 2131230824;
        public static final int start_button = 2131230825;
        public static final int start_note = 2131230826;
        public static final int time_out_dialog_msg = 2131230827;
        public static final int time_out_dialog_title = 2131230828;
        public static final int track_missed_dialog_msg = 2131230830;
        public static final int track_missed_dialog_title = 2131230831;
        public static final int yaw = 2131230832;
    }
    
    public static final class style {
        public static final int AlertDialogStyle = 2131361966;
    }
    
    public static final class styleable {
        public static final int CircleTimeView_circle_color = 1;
        public static final int CircleTimeView_circle_width = 0;
        public static final int CircleTimeView_max_time = 2;
        public static final int CircleTimeView_redus_color = 5;
        public static final int CircleTimeView_text_color = 4;
        public static final int CircleTimeView_text_redus = 6;
        public static final int CircleTimeView_text_size = 3;
        public static final int[] CircleTimeView = { 2130772163, 2130772164, 2130772165, 2130772166, 2130772167, 2130772168, 2130772169 };
    }
}
