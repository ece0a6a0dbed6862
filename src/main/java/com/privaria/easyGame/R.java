package com.privaria.easyGame;

public final class R {
    public static final class anim {
        public static final int easygame_alpha_d=0x7f040000;
        public static final int easygame_alpha_z=0x7f040001;
        public static final int easygame_cycle_7=0x7f040002;
        public static final int easygame_list_anim=0x7f040003;
        public static final int easygame_list_anim_layout=0x7f040004;
        public static final int easygame_push_down_in=0x7f040005;
        public static final int easygame_push_down_out=0x7f040006;
        public static final int easygame_push_left_in=0x7f040007;
        public static final int easygame_push_left_out=0x7f040008;
        public static final int easygame_push_right_in=0x7f040009;
        public static final int easygame_push_right_out=0x7f04000a;
        public static final int easygame_push_up_in=0x7f04000b;
        public static final int easygame_push_up_out=0x7f04000c;
        public static final int easygame_round=0x7f04000d;
        public static final int easygame_shake=0x7f04000e;
        public static final int easygame_zoom_hotwords=0x7f04000f;
        public static final int easygame_zoomin=0x7f040010;
        public static final int easygame_zoomin_l=0x7f040011;
        public static final int easygame_zoomout=0x7f040012;
        public static final int easygame_zoomout_l=0x7f040013;
        public static final int popup_enter=0x7f040014;
        public static final int popup_exit=0x7f040015;
        public static final int pulllist_rotate_down=0x7f040016;
        public static final int pulllist_rotate_up=0x7f040017;
    }
    public static final class array {
        public static final int easygame_menu_str=0x7f050000;
    }
    public static final class attr {
        public static final int headerLeftBtn=0x7f010001;
        public static final int headerRightBtn=0x7f010002;
        public static final int headerText=0x7f010000;
    }
    public static final class color {

        public static final int easygame_acqruire_bg=0x7f070039;

        public static final int easygame_acqruire_btnc=0x7f07003e;

        public static final int easygame_acqruire_info=0x7f07003a;

        public static final int easygame_acqruire_info1=0x7f07003b;

        public static final int easygame_acqruire_introducec=0x7f07003f;

        public static final int easygame_acqruire_titlec=0x7f07003c;

        public static final int easygame_acqruire_validity=0x7f07003d;

        public static final int easygame_acqruire_view1=0x7f070040;

        public static final int easygame_activity_no=0x7f070038;

        public static final int easygame_activity_tab=0x7f070036;

        public static final int easygame_activity_tab_false=0x7f070037;

        public static final int easygame_activitylist_content=0x7f070048;

        public static final int easygame_activitylist_other=0x7f070046;

        public static final int easygame_activitylist_states=0x7f070047;

        public static final int easygame_activitylist_title=0x7f070045;

        public static final int easygame_backcolor=0x7f070000;

        public static final int easygame_bk=0x7f07001b;

        public static final int easygame_bk_item=0x7f07001e;

        public static final int easygame_black=0x7f070018;

        public static final int easygame_blackt=0x7f070019;

        public static final int easygame_blue=0x7f070014;

        public static final int easygame_bluetext=0x7f07001d;

        public static final int easygame_bulehard=0x7f070069;

        public static final int easygame_color_mtab=0x7f070079;

        public static final int easygame_color_radiobutton=0x7f07007a;

        public static final int easygame_color_tabselector=0x7f07007b;

        public static final int easygame_cyan=0x7f070017;

        public static final int easygame_darkgray=0x7f07000e;

        public static final int easygame_ding_desk_name=0x7f070075;

        public static final int easygame_frame=0x7f070002;

        public static final int easygame_gamedetailactivity=0x7f07005a;

        public static final int easygame_gray=0x7f070015;

        public static final int easygame_gray_hard=0x7f070067;

        public static final int easygame_gray_light=0x7f070065;

        public static final int easygame_gray_middle=0x7f070066;

        public static final int easygame_graytext=0x7f07001c;

        public static final int easygame_green=0x7f070010;

        public static final int easygame_homepageadvbg1=0x7f070063;

        public static final int easygame_homepageadvbg2=0x7f070064;

        public static final int easygame_hotword1=0x7f07001f;

        public static final int easygame_hotword2=0x7f070020;

        public static final int easygame_hotword3=0x7f070021;

        public static final int easygame_hotword4=0x7f070022;

        public static final int easygame_hotword5=0x7f070023;

        public static final int easygame_hotword6=0x7f070024;

        public static final int easygame_hotword7=0x7f070025;

        public static final int easygame_hotword8=0x7f070026;

        public static final int easygame_hotword_index=0x7f070028;

        public static final int easygame_introducebg=0x7f070068;

        public static final int easygame_item_bg=0x7f070061;

        public static final int easygame_item_line=0x7f070062;

        public static final int easygame_lightbk=0x7f07001a;

        public static final int easygame_lightgray=0x7f070011;

        public static final int easygame_line_dark=0x7f07000c;

        public static final int easygame_line_light=0x7f07000d;

        public static final int easygame_listbackcolor=0x7f070001;

        public static final int easygame_listhiback=0x7f070007;

        public static final int easygame_listsubtext=0x7f070006;

        public static final int easygame_listtext=0x7f070005;

        public static final int easygame_m_tabcolor1=0x7f070077;

        public static final int easygame_m_tabcolor2=0x7f070078;

        public static final int easygame_magenta=0x7f070016;

        public static final int easygame_mainactivity=0x7f070059;

        public static final int easygame_mainbg=0x7f070060;

        public static final int easygame_myactivity_bg=0x7f070050;

        public static final int easygame_myactivity_history=0x7f070054;

        public static final int easygame_myactivity_nearly=0x7f070051;

        public static final int easygame_myactivity_nearlyactivity=0x7f070052;

        public static final int easygame_myactivity_titlec=0x7f070053;

        public static final int easygame_nexttitlec=0x7f07006a;

        public static final int easygame_nosetting=0x7f07005d;

        public static final int easygame_personal_contentbg=0x7f07004d;

        public static final int easygame_personal_itemcolor=0x7f07004b;

        public static final int easygame_personal_itemtitlebg=0x7f07004e;

        public static final int easygame_personal_mainusercolor=0x7f07004c;

        public static final int easygame_personal_pointcolor=0x7f070049;

        public static final int easygame_personal_usercolor=0x7f07004a;

        public static final int easygame_ppitemcontent=0x7f070058;

        public static final int easygame_pptitle=0x7f070057;

        public static final int easygame_prize_item_name=0x7f070044;

        public static final int easygame_prize_item_prize=0x7f070043;

        public static final int easygame_prizeresultname=0x7f070056;

        public static final int easygame_red=0x7f07000f;

        public static final int easygame_register_hint_color=0x7f070076;

        public static final int easygame_sharebg=0x7f070029;

        public static final int easygame_sharetext=0x7f070027;

        public static final int easygame_skintextcolor1=0x7f07006b;

        public static final int easygame_skintextcolor2=0x7f07006c;

        public static final int easygame_skintextcolor3=0x7f07006d;

        public static final int easygame_skintextcolor4=0x7f07006e;

        public static final int easygame_skintextcolor5=0x7f07006f;

        public static final int easygame_skintextcolor6=0x7f070070;

        public static final int easygame_skintextcolor7=0x7f070071;

        public static final int easygame_skintextcolor8=0x7f070072;

        public static final int easygame_skintextcolor9=0x7f070073;

        public static final int easygame_sysinfo_unread=0x7f070074;

        public static final int easygame_text=0x7f070003;

        public static final int easygame_textback=0x7f070004;

        public static final int easygame_titleback=0x7f070008;

        public static final int easygame_titlesubback=0x7f070009;

        public static final int easygame_titlesubback_local=0x7f07000a;

        public static final int easygame_titletext=0x7f07000b;

        public static final int easygame_transparent=0x7f07005f;

        public static final int easygame_user_background=0x7f07004f;

        public static final int easygame_view1=0x7f07005b;

        public static final int easygame_view2=0x7f07005c;

        public static final int easygame_view3=0x7f07005e;

        public static final int easygame_white=0x7f070012;

        public static final int easygame_winner_item_name=0x7f070041;

        public static final int easygame_winner_item_prize=0x7f070042;

        public static final int easygame_yaoyao=0x7f070055;

        public static final int easygame_yellow=0x7f070013;

        public static final int safe_alldelete=0x7f070034;

        public static final int safe_cutchanfe=0x7f07002c;

        public static final int safe_cutdefault=0x7f07002a;

        public static final int safe_cutdefault1=0x7f07002b;

        public static final int safe_handlenumber=0x7f070032;

        public static final int safe_list_bg=0x7f070035;

        public static final int safe_listviewview=0x7f070030;

        public static final int safe_settingitem=0x7f070033;

        public static final int safe_smsdelete=0x7f070031;

        public static final int safe_smslistbg=0x7f07002f;

        public static final int safe_smsnumber=0x7f07002d;

        public static final int safe_smstime=0x7f07002e;
    }
    public static final class dimen {
        public static final int easygame_bottom_tab_font_size=0x7f080001;
        public static final int easygame_bottom_tab_padding_drawable=0x7f080003;
        public static final int easygame_bottom_tab_padding_up=0x7f080002;
        public static final int easygame_button_height=0x7f080000;
        public static final int easygame_radiogroup_text_size=0x7f08000d;
        public static final int easygame_splash_test_center_margin_right=0x7f08000c;
        public static final int easygame_splash_test_top_margin_top=0x7f08000b;
        public static final int easygame_switch_logo_bottom_padding=0x7f080004;
        public static final int easygame_title_height=0x7f08000a;
        public static final int easygame_widget_content_margin_left=0x7f080008;
        public static final int easygame_widget_content_margin_top=0x7f080007;
        public static final int easygame_widget_logo_size=0x7f080009;
        public static final int easygame_widget_write_margin_left=0x7f080006;
        public static final int easygame_widget_write_margin_top=0x7f080005;
        public static final int updatebar_content_height=0x7f08000f;
        public static final int updatebar_height=0x7f08000e;
        public static final int updatebar_padding=0x7f080010;
    }
    public static final class drawable {
        public static final int activity_tab_selector=0x7f020000;
        public static final int button_selector=0x7f020001;
        public static final int button_selector1=0x7f020002;
        public static final int button_selector2=0x7f020003;
        public static final int button_selector3=0x7f020004;
        public static final int checkbutton_selectorforfeedback=0x7f020005;
        public static final int desk_act_button_selector=0x7f020006;
        public static final int desk_ding_button_selector=0x7f020007;
        public static final int desk_more_button_selector=0x7f020008;
        public static final int desk_news_button_selector=0x7f020009;
        public static final int desk_person_button_selector=0x7f02000a;
        public static final int desk_quit_button_selector=0x7f02000b;
        public static final int desk_refresh_button_selector=0x7f02000c;
        public static final int desk_ssw_button_selector=0x7f02000d;
        public static final int dialog_cancel_button_selector=0x7f02000e;
        public static final int dialog_ok_button_selector=0x7f02000f;
        public static final int ding_button_selector=0x7f020010;
        public static final int downloadlistitem_button_selector=0x7f020011;
        public static final int easygame_2dcode=0x7f020012;
        public static final int easygame_about_note=0x7f020013;
        public static final int easygame_about_version=0x7f020014;
        public static final int easygame_activity_anniu=0x7f020015;
        public static final int easygame_activity_anniu1=0x7f020016;
        public static final int easygame_activity_anxiaqudxiaoguo=0x7f020017;
        public static final int easygame_activity_canjiahuodong=0x7f020018;
        public static final int easygame_activity_canjiahuodong1=0x7f020019;
        public static final int easygame_activity_counts=0x7f02001a;
        public static final int easygame_activity_dian=0x7f02001b;
        public static final int easygame_activity_dian2=0x7f02001c;
        public static final int easygame_activity_fangjianpdtaiz=0x7f02001d;
        public static final int easygame_activity_guizi=0x7f02001e;
        public static final int easygame_activity_imgoto=0x7f02001f;
        public static final int easygame_activity_imkuang=0x7f020020;
        public static final int easygame_activity_integral150=0x7f020021;
        public static final int easygame_activity_integral50=0x7f020022;
        public static final int easygame_activity_jifenchouj=0x7f020023;
        public static final int easygame_activity_jifenchouj1=0x7f020024;
        public static final int easygame_activity_kuangzi=0x7f020025;
        public static final int easygame_activity_list_bg=0x7f020026;
        public static final int easygame_activity_news_icon=0x7f020027;
        public static final int easygame_activity_shouqi=0x7f020028;
        public static final int easygame_activity_tab1=0x7f020029;
        public static final int easygame_activity_tab2=0x7f02002a;
        public static final int easygame_activity_tablerowbg=0x7f02002b;
        public static final int easygame_activity_taiz=0x7f02002c;
        public static final int easygame_activity_xiayibu=0x7f02002d;
        public static final int easygame_activity_xiayibu1=0x7f02002e;
        public static final int easygame_activity_youjiant=0x7f02002f;
        public static final int easygame_activity_youjiantou=0x7f020030;
        public static final int easygame_activity_youjiantou1=0x7f020031;
        public static final int easygame_activity_zhankai=0x7f020032;
        public static final int easygame_activity_zhogn=0x7f020033;
        public static final int easygame_activity_zuojiant=0x7f020034;
        public static final int easygame_activity_zuojiant1=0x7f020035;
        public static final int easygame_activity_zuojiantou=0x7f020036;
        public static final int easygame_activitydefault=0x7f020037;
        public static final int easygame_app_news_icon=0x7f020038;
        public static final int easygame_bgshadow=0x7f020039;
        public static final int easygame_black=0x7f02013a;
        public static final int easygame_blue_3=0x7f02003a;
        public static final int easygame_by_bd=0x7f02003b;
        public static final int easygame_comment_news_icon=0x7f02003c;
        public static final int easygame_defaultbg=0x7f02003d;
        public static final int easygame_defaultbg1=0x7f02003e;
        public static final int easygame_defaultbg2=0x7f02003f;
        public static final int easygame_desk_act=0x7f020040;
        public static final int easygame_desk_act_pressed=0x7f020041;
        public static final int easygame_desk_bg=0x7f020042;
        public static final int easygame_desk_commend=0x7f020043;
        public static final int easygame_desk_content_bg=0x7f020044;
        public static final int easygame_desk_ding_bottom_btnbg=0x7f020045;
        public static final int easygame_desk_ding_bottom_btnpressed=0x7f020046;
        public static final int easygame_desk_ding_bottom_ding=0x7f020047;
        public static final int easygame_desk_ding_bottom_ding_down=0x7f020048;
        public static final int easygame_desk_ding_bottom_fankui=0x7f020049;
        public static final int easygame_desk_ding_bottom_fankui_down=0x7f02004a;
        public static final int easygame_desk_ding_bottom_pinglun=0x7f02004b;
        public static final int easygame_desk_ding_bottom_pinglun_down=0x7f02004c;
        public static final int easygame_desk_ding_bottom_wan=0x7f02004d;
        public static final int easygame_desk_ding_bottom_xian=0x7f02004e;
        public static final int easygame_desk_ding_btn=0x7f02004f;
        public static final int easygame_desk_ding_btn_pressed=0x7f020050;
        public static final int easygame_desk_ding_btnbg=0x7f020051;
        public static final int easygame_desk_ding_contentbg=0x7f020052;
        public static final int easygame_desk_ding_logo=0x7f020053;
        public static final int easygame_desk_ding_titlebg=0x7f020054;
        public static final int easygame_desk_icon=0x7f020055;
        public static final int easygame_desk_more=0x7f020056;
        public static final int easygame_desk_more_pressed=0x7f020057;
        public static final int easygame_desk_news=0x7f020058;
        public static final int easygame_desk_news_pressed=0x7f020059;
        public static final int easygame_desk_person=0x7f02005a;
        public static final int easygame_desk_person_pressed=0x7f02005b;
        public static final int easygame_desk_quit=0x7f02005c;
        public static final int easygame_desk_quit_pressed=0x7f02005d;
        public static final int easygame_desk_refresh=0x7f02005e;
        public static final int easygame_desk_refresh_pressed=0x7f02005f;
        public static final int easygame_desk_ssw=0x7f020060;
        public static final int easygame_desk_ssw_pressed=0x7f020061;
        public static final int easygame_detail_cancel=0x7f020062;
        public static final int easygame_detail_down=0x7f020063;
        public static final int easygame_detail_rest=0x7f020064;
        public static final int easygame_dialog_bg=0x7f020065;
        public static final int easygame_dialog_cancel=0x7f020066;
        public static final int easygame_dialog_cancel_pressed=0x7f020067;
        public static final int easygame_dialog_ok=0x7f020068;
        public static final int easygame_dialog_ok_pressed=0x7f020069;
        public static final int easygame_dialog_quit=0x7f02006a;
        public static final int easygame_ding=0x7f02006b;
        public static final int easygame_ding_bg=0x7f02006c;
        public static final int easygame_ding_pressed=0x7f02006d;
        public static final int easygame_download_state1=0x7f02006e;
        public static final int easygame_download_state2=0x7f02006f;
        public static final int easygame_download_state3=0x7f020070;
        public static final int easygame_download_state4=0x7f020071;
        public static final int easygame_download_state5=0x7f020072;
        public static final int easygame_download_state6=0x7f020073;
        public static final int easygame_downloadbtn_selector=0x7f020074;
        public static final int easygame_downloadingpro1=0x7f020075;
        public static final int easygame_downloadingpro10=0x7f020076;
        public static final int easygame_downloadingpro2=0x7f020077;
        public static final int easygame_downloadingpro3=0x7f020078;
        public static final int easygame_downloadingpro4=0x7f020079;
        public static final int easygame_downloadingpro5=0x7f02007a;
        public static final int easygame_downloadingpro6=0x7f02007b;
        public static final int easygame_downloadingpro7=0x7f02007c;
        public static final int easygame_downloadingpro8=0x7f02007d;
        public static final int easygame_downloadingpro9=0x7f02007e;
        public static final int easygame_feedbackedittextbg=0x7f02007f;
        public static final int easygame_freeshareicon=0x7f020080;
        public static final int easygame_game_detail_bk=0x7f020081;
        public static final int easygame_gh=0x7f020082;
        public static final int easygame_glodbag=0x7f020083;
        public static final int easygame_gobtn=0x7f020084;
        public static final int easygame_goright=0x7f020085;
        public static final int easygame_gotocomments=0x7f020086;
        public static final int easygame_head_1=0x7f020087;
        public static final int easygame_head_2=0x7f020088;
        public static final int easygame_head_3=0x7f020089;
        public static final int easygame_head_4=0x7f02008a;
        public static final int easygame_head_5=0x7f02008b;
        public static final int easygame_head_6=0x7f02008c;
        public static final int easygame_head_bg=0x7f02008d;
        public static final int easygame_head_gridbg=0x7f02008e;
        public static final int easygame_head_sanj=0x7f02008f;
        public static final int easygame_head_setting=0x7f020090;
        public static final int easygame_header_back_blue_selector=0x7f020091;
        public static final int easygame_header_back_button_selector=0x7f020092;
        public static final int easygame_header_info_button_selector=0x7f020093;
        public static final int easygame_header_news_filter=0x7f020094;
        public static final int easygame_header_setting_button_selector=0x7f020095;
        public static final int easygame_header_share_button_selector=0x7f020096;
        public static final int easygame_home_btn_sn=0x7f020097;
        public static final int easygame_homepagenew=0x7f020098;
        public static final int easygame_icon=0x7f020099;
        public static final int easygame_indicator_bar_focused=0x7f02009a;
        public static final int easygame_indicator_bar_normal=0x7f02009b;
        public static final int easygame_infor_background=0x7f02009c;
        public static final int easygame_infor_background_press=0x7f02009d;
        public static final int easygame_itemextend_bg=0x7f02009e;
        public static final int easygame_itemextend_delete=0x7f02009f;
        public static final int easygame_itemextend_deleteall=0x7f0200a0;
        public static final int easygame_itemextend_downloadall=0x7f0200a1;
        public static final int easygame_itemextend_sanj=0x7f0200a2;
        public static final int easygame_jb=0x7f0200a3;
        public static final int easygame_list_background=0x7f02013e;
        public static final int easygame_list_corner_round=0x7f0200a4;
        public static final int easygame_list_corner_round_bottom=0x7f0200a5;
        public static final int easygame_list_corner_round_top=0x7f0200a6;
        public static final int easygame_list_corner_shape=0x7f0200a7;
        public static final int easygame_listitem_bg=0x7f0200a8;
        public static final int easygame_listitemdefault=0x7f0200a9;
        public static final int easygame_listitempress=0x7f0200aa;
        public static final int easygame_logo_bg=0x7f0200ab;
        public static final int easygame_logo_center=0x7f0200ac;
        public static final int easygame_logo_text=0x7f0200ad;
        public static final int easygame_logo_vee=0x7f0200ae;
        public static final int easygame_ltgray=0x7f020138;
        public static final int easygame_ltyellow=0x7f020139;
        public static final int easygame_m_tab1=0x7f0200af;
        public static final int easygame_m_tab2=0x7f0200b0;
        public static final int easygame_m_tab_btn=0x7f0200b1;
        public static final int easygame_main_blueline=0x7f0200b2;
        public static final int easygame_main_download1=0x7f0200b3;
        public static final int easygame_main_download2=0x7f0200b4;
        public static final int easygame_main_foxhead=0x7f0200b5;
        public static final int easygame_main_item_pressed=0x7f0200b6;
        public static final int easygame_main_personal1=0x7f0200b7;
        public static final int easygame_main_personal2=0x7f0200b8;
        public static final int easygame_main_search1=0x7f0200b9;
        public static final int easygame_main_search2=0x7f0200ba;
        public static final int easygame_main_setting1=0x7f0200bb;
        public static final int easygame_main_setting2=0x7f0200bc;
        public static final int easygame_main_tab1=0x7f0200bd;
        public static final int easygame_main_tab2=0x7f0200be;
        public static final int easygame_menu_about=0x7f0200bf;
        public static final int easygame_menu_friend=0x7f0200c0;
        public static final int easygame_menu_msg=0x7f0200c1;
        public static final int easygame_menu_quit=0x7f0200c2;
        public static final int easygame_menu_recharge=0x7f0200c3;
        public static final int easygame_menu_recommond=0x7f0200c4;
        public static final int easygame_menu_skin=0x7f0200c5;
        public static final int easygame_menu_update=0x7f0200c6;
        public static final int easygame_msgcountsbg=0x7f0200c7;
        public static final int easygame_mygame_item_bg=0x7f0200c8;
        public static final int easygame_news_filter_radio_selector=0x7f0200c9;
        public static final int easygame_news_goto=0x7f0200ca;
        public static final int easygame_news_menu=0x7f0200cb;
        public static final int easygame_news_menu_press=0x7f0200cc;
        public static final int easygame_news_menu_small=0x7f0200cd;
        public static final int easygame_news_radio=0x7f0200ce;
        public static final int easygame_news_radio_select=0x7f0200cf;
        public static final int easygame_news_user_head_shadow=0x7f0200d0;
        public static final int easygame_noline=0x7f0200d1;
        public static final int easygame_notice=0x7f0200d2;
        public static final int easygame_personal_boy=0x7f0200d3;
        public static final int easygame_personal_btnlogin=0x7f0200d4;
        public static final int easygame_personal_btnpoint=0x7f0200d5;
        public static final int easygame_personal_btnpointnone=0x7f0200d6;
        public static final int easygame_personal_comments=0x7f0200d7;
        public static final int easygame_personal_contentbg=0x7f0200d8;
        public static final int easygame_personal_desk=0x7f0200d9;
        public static final int easygame_personal_girl=0x7f0200da;
        public static final int easygame_personal_info_selector=0x7f0200db;
        public static final int easygame_personal_item=0x7f0200dc;
        public static final int easygame_personal_msg=0x7f0200dd;
        public static final int easygame_personal_point=0x7f0200de;
        public static final int easygame_personal_pointar=0x7f0200df;
        public static final int easygame_personal_smile=0x7f0200e0;
        public static final int easygame_personal_somebg=0x7f0200e1;
        public static final int easygame_personal_titlebg=0x7f0200e2;
        public static final int easygame_plan1=0x7f0200e3;
        public static final int easygame_plan2=0x7f0200e4;
        public static final int easygame_ppexit=0x7f0200e5;
        public static final int easygame_ppgb=0x7f0200e6;
        public static final int easygame_progressbar=0x7f0200e7;
        public static final int easygame_progressbar_bg=0x7f0200e8;
        public static final int easygame_progressbar_th=0x7f0200e9;
        public static final int easygame_qqicon=0x7f0200ea;
        public static final int easygame_refresh=0x7f0200eb;
        public static final int easygame_refresh_press=0x7f0200ec;
        public static final int easygame_refresh_top=0x7f0200ed;
        public static final int easygame_register_btnbg=0x7f0200ee;
        public static final int easygame_register_btnbg1=0x7f0200ef;
        public static final int easygame_register_success=0x7f0200f0;
        public static final int easygame_round_1=0x7f0200f1;
        public static final int easygame_round_10=0x7f0200f2;
        public static final int easygame_round_2=0x7f0200f3;
        public static final int easygame_round_3=0x7f0200f4;
        public static final int easygame_round_4=0x7f0200f5;
        public static final int easygame_round_5=0x7f0200f6;
        public static final int easygame_round_6=0x7f0200f7;
        public static final int easygame_round_7=0x7f0200f8;
        public static final int easygame_round_8=0x7f0200f9;
        public static final int easygame_round_9=0x7f0200fa;
        public static final int easygame_search_bg=0x7f0200fb;
        public static final int easygame_search_delete=0x7f0200fc;
        public static final int easygame_search_down=0x7f02013f;
        public static final int easygame_search_icon=0x7f0200fd;
        public static final int easygame_search_kuang=0x7f0200fe;
        public static final int easygame_search_mic=0x7f0200ff;
        public static final int easygame_search_new=0x7f020140;
        public static final int easygame_search_nochange=0x7f020141;
        public static final int easygame_search_refresh_btn=0x7f020100;
        public static final int easygame_search_up=0x7f020142;
        public static final int easygame_serviceicon=0x7f020101;
        public static final int easygame_settings_about=0x7f020102;
        public static final int easygame_settings_commond=0x7f020103;
        public static final int easygame_settings_friends=0x7f020104;
        public static final int easygame_settings_msg=0x7f020105;
        public static final int easygame_settings_no=0x7f020106;
        public static final int easygame_settings_recharge=0x7f020107;
        public static final int easygame_settings_recomment=0x7f020108;
        public static final int easygame_settings_remove=0x7f020109;
        public static final int easygame_settings_share=0x7f02010a;
        public static final int easygame_settings_shortcut=0x7f02010b;
        public static final int easygame_settings_update=0x7f02010c;
        public static final int easygame_settings_yes=0x7f02010d;
        public static final int easygame_seventyvee=0x7f02010e;
        public static final int easygame_shape_bg_listview=0x7f02010f;
        public static final int easygame_skin_selected=0x7f020110;
        public static final int easygame_tab2ivbg=0x7f020111;
        public static final int easygame_tab2playbtn_selector=0x7f020112;
        public static final int easygame_tab6play1=0x7f020113;
        public static final int easygame_tab6play2=0x7f020114;
        public static final int easygame_title_back=0x7f020115;
        public static final int easygame_title_back_blue=0x7f020116;
        public static final int easygame_title_back_blue_pressed=0x7f020117;
        public static final int easygame_title_back_pressed=0x7f020118;
        public static final int easygame_title_info=0x7f020119;
        public static final int easygame_title_info_pressed=0x7f02011a;
        public static final int easygame_title_setting=0x7f02011b;
        public static final int easygame_title_setting_pressed=0x7f02011c;
        public static final int easygame_title_share=0x7f02011d;
        public static final int easygame_title_share_pressed=0x7f02011e;
        public static final int easygame_transparent=0x7f02013b;
        public static final int easygame_transparent_background=0x7f02013d;
        public static final int easygame_tvbg=0x7f02011f;
        public static final int easygame_widget_edit_block_bg_normal=0x7f02013c;
        public static final int easygame_xianjia=0x7f020120;
        public static final int easygame_yao=0x7f020121;
        public static final int easygame_yao1=0x7f020122;
        public static final int easygame_yuanjia=0x7f020123;
        public static final int easygame_yun1=0x7f020124;
        public static final int easygame_yun2=0x7f020125;
        public static final int footview_selector=0x7f020126;
        public static final int main_downloadbtn_selector=0x7f020127;
        public static final int main_gridviewitem_selector=0x7f020128;
        public static final int main_personalbtn_selector=0x7f020129;
        public static final int main_searchbtn_selector=0x7f02012a;
        public static final int main_setttingbtn_selector=0x7f02012b;
        public static final int pay_charge_choice_money=0x7f02012c;
        public static final int pay_dialog_info=0x7f02012d;
        public static final int pay_money_bg=0x7f02012e;
        public static final int pay_money_bg_selected=0x7f02012f;
        public static final int pay_money_icon=0x7f020130;
        public static final int pay_money_selected=0x7f020131;
        public static final int pulllist_arrow_down=0x7f020132;
        public static final int pulllist_arrow_up=0x7f020133;
        public static final int pulllist_contact_listitem=0x7f020134;
        public static final int pulllist_listitem_normal=0x7f020135;
        public static final int pulllist_listitem_pressed=0x7f020136;
        public static final int pulllist_listitem_simple=0x7f020137;
    }

    public static final class id {

        public static final int actionicon=0x7f0600ec;

        public static final int actionname=0x7f0600ed;

        public static final int activitis=0x7f060178;

        public static final int ad_1=0x7f060045;

        public static final int ad_1gif=0x7f060046;

        public static final int ad_1iv=0x7f060047;

        public static final int ad_2=0x7f060048;

        public static final int ad_2gif=0x7f060049;

        public static final int ad_2iv=0x7f06004a;

        public static final int ad_3=0x7f06004c;

        public static final int ad_3gif=0x7f06004d;

        public static final int ad_3iv=0x7f06004e;

        public static final int ad_4=0x7f06004f;

        public static final int ad_4gif=0x7f060050;

        public static final int ad_4iv=0x7f060051;

        public static final int ad_listview=0x7f0601c2;

        public static final int ad_ll=0x7f06004b;

        public static final int back=0x7f060001;

        public static final int back_blue=0x7f060003;

        public static final int button1=0x7f060194;

        public static final int comment_app_comment_num=0x7f06006d;

        public static final int comment_app_name=0x7f06006a;

        public static final int comment_content=0x7f06006c;

        public static final int comment_floor_num=0x7f06006b;

        public static final int comment_image=0x7f060069;

        public static final int comment_time=0x7f06006e;

        public static final int commenttime=0x7f0600e9;

        public static final int content=0x7f060071;

        public static final int devicetype=0x7f0600e6;

        public static final int easygame_about_header=0x7f060007;

        public static final int easygame_about_logo=0x7f060009;

        public static final int easygame_about_service=0x7f06000e;

        public static final int easygame_about_text=0x7f06000a;

        public static final int easygame_acqiureprize=0x7f06016b;

        public static final int easygame_acquire_header=0x7f060012;

        public static final int easygame_acquireprize_gv=0x7f06001e;

        public static final int easygame_activity=0x7f0600d0;

        public static final int easygame_activity_gameicon=0x7f06002f;

        public static final int easygame_activity_introduce=0x7f06003c;

        public static final int easygame_activity_jioncounts=0x7f060032;

        public static final int easygame_activity_list=0x7f06002e;

        public static final int easygame_activity_name=0x7f060030;

        public static final int easygame_activity_pictures=0x7f060040;

        public static final int easygame_activity_validity=0x7f060031;

        public static final int easygame_allactivity_tab_item_tv=0x7f060053;

        public static final int easygame_appdetail=0x7f060044;

        public static final int easygame_awardpic=0x7f0601bd;

        public static final int easygame_back_ground_bk=0x7f06007a;

        public static final int easygame_backbtn=0x7f060034;

        public static final int easygame_bgshadow_iv=0x7f06016e;

        public static final int easygame_btnreg=0x7f060193;

        public static final int easygame_btnuser_cancel=0x7f06019b;

        public static final int easygame_btnuser_more=0x7f060199;

        public static final int easygame_buyrecordlist=0x7f0601ba;

        public static final int easygame_callnumber=0x7f0601d7;

        public static final int easygame_commond_header=0x7f060054;

        public static final int easygame_contact=0x7f06014d;

        public static final int easygame_content=0x7f06014c;

        public static final int easygame_copynumber=0x7f060151;

        public static final int easygame_desk_btnact=0x7f060128;

        public static final int easygame_desk_btnll=0x7f060124;

        public static final int easygame_desk_btnmore=0x7f060131;

        public static final int easygame_desk_btnnews=0x7f060126;

        public static final int easygame_desk_btnperson=0x7f060127;

        public static final int easygame_desk_btnquit=0x7f060087;

        public static final int easygame_desk_btnrefresh=0x7f060129;

        public static final int easygame_desk_btnsearch=0x7f06012b;

        public static final int easygame_desk_btnssw=0x7f060125;

        public static final int easygame_desk_ding_btnding=0x7f060092;

        public static final int easygame_desk_ding_btnrl=0x7f060091;

        public static final int easygame_desk_ding_btnsend=0x7f06008a;

        public static final int easygame_desk_ding_contentrl=0x7f06008d;

        public static final int easygame_desk_ding_edtpinglun=0x7f06008c;

        public static final int easygame_desk_ding_icon=0x7f06008e;

        public static final int easygame_desk_ding_tab1_contentrl=0x7f06008b;

        public static final int easygame_desk_ding_tab1_edt_contact=0x7f060097;

        public static final int easygame_desk_ding_tab1_edt_content=0x7f060096;

        public static final int easygame_desk_ding_tab1_title=0x7f060088;

        public static final int easygame_desk_ding_titlerl=0x7f06007c;

        public static final int easygame_desk_ding_tvding=0x7f060095;

        public static final int easygame_desk_ding_tvdownload=0x7f060094;

        public static final int easygame_desk_ding_tvdownload_title=0x7f060093;

        public static final int easygame_desk_ding_tvfirst=0x7f06008f;

        public static final int easygame_desk_ding_tvgame=0x7f060090;

        public static final int easygame_desk_ding_tvname=0x7f060089;

        public static final int easygame_desk_main=0x7f06007b;

        public static final int easygame_desk_searchrl=0x7f06012a;

        public static final int easygame_detail_datetv=0x7f0600c7;

        public static final int easygame_detail_ding_img=0x7f0600c8;

        public static final int easygame_detail_ding_tv=0x7f0600c9;

        public static final int easygame_detail_infroll1=0x7f0600c3;

        public static final int easygame_detail_lbtnll=0x7f0600d4;

        public static final int easygame_detail_lbtnrl=0x7f0600d7;

        public static final int easygame_detail_newprice=0x7f0600dd;

        public static final int easygame_detail_oldprice=0x7f0600db;

        public static final int easygame_detail_rbtnll=0x7f0600d5;

        public static final int easygame_detail_rbtnrl=0x7f0600d8;

        public static final int easygame_detail_sizetv=0x7f0600c5;

        public static final int easygame_detail_typetv=0x7f0600c4;

        public static final int easygame_detail_versiontv=0x7f0600c6;

        public static final int easygame_detial_downloadll=0x7f0600d3;

        public static final int easygame_detial_downloadrl=0x7f0600d6;

        public static final int easygame_detial_fl=0x7f0600cb;

        public static final int easygame_detial_sv=0x7f0600ca;

        public static final int easygame_ding_bottom_ivbgtab1=0x7f06007f;

        public static final int easygame_ding_bottom_ivbgtab2=0x7f060082;

        public static final int easygame_ding_bottom_ivbgtab3=0x7f060085;

        public static final int easygame_ding_bottom_ivtab1=0x7f060080;

        public static final int easygame_ding_bottom_ivtab2=0x7f060083;

        public static final int easygame_ding_bottom_ivtab3=0x7f060086;

        public static final int easygame_ding_bottom_rltab1=0x7f06007e;

        public static final int easygame_ding_bottom_rltab2=0x7f060081;

        public static final int easygame_ding_bottom_rltab3=0x7f060084;

        public static final int easygame_ding_pager=0x7f06007d;

        public static final int easygame_download_app_cc=0x7f06009a;

        public static final int easygame_download_app_ii=0x7f06009d;

        public static final int easygame_download_cc=0x7f06009e;

        public static final int easygame_download_cc_text=0x7f060099;

        public static final int easygame_download_edrl=0x7f06009b;

        public static final int easygame_download_header=0x7f0600b2;

        public static final int easygame_download_ii=0x7f06009f;

        public static final int easygame_download_ii_text=0x7f06009c;

        public static final int easygame_download_ingrl=0x7f060098;

        public static final int easygame_downloadbar=0x7f0600a4;

        public static final int easygame_downloadbar_percent=0x7f0600da;

        public static final int easygame_downloadbar_text=0x7f0600d9;

        public static final int easygame_downloadbtn=0x7f0600b7;

        public static final int easygame_downloadpro=0x7f0600bd;

        public static final int easygame_downloadstate=0x7f0600b8;

        public static final int easygame_downtimes=0x7f060105;

        public static final int easygame_edtnick=0x7f060192;

        public static final int easygame_edtpass=0x7f060191;

        public static final int easygame_edtuser=0x7f06018f;

        public static final int easygame_exit_btn=0x7f06018b;

        public static final int easygame_famoussupplier_gridview=0x7f0600be;

        public static final int easygame_feedback_et=0x7f060251;
        public static final int easygame_feedback_header=0x7f060250;
        public static final int easygame_feedback_send=0x7f060252;
        public static final int easygame_flipper=0x7f060025;

        public static final int easygame_frame=0x7f0600c2;

        public static final int easygame_gallery_item_iv=0x7f0600bf;

        public static final int easygame_gallerybtn_next=0x7f060041;

        public static final int easygame_gallerybtn_prve=0x7f06003e;

        public static final int easygame_gamedetail_activity=0x7f0600cf;

        public static final int easygame_gamedetail_header=0x7f0600c0;

        public static final int easygame_gamedetail_tab2_editext=0x7f0600e0;

        public static final int easygame_gamedetail_tab2_listview=0x7f0600de;

        public static final int easygame_gamedetail_tab2_ll=0x7f0600df;

        public static final int easygame_gamedetail_tab2_sendbtn=0x7f0600e1;

        public static final int easygame_gamedetailtab3_listview=0x7f0600e2;

        public static final int easygame_gamename=0x7f060265;
        public static final int easygame_gameprice=0x7f060266;
        public static final int easygame_gotocomments=0x7f0600d2;

        public static final int easygame_guess_like=0x7f0600f9;

        public static final int easygame_gvHead=0x7f06005e;

        public static final int easygame_head_cancel_btn=0x7f060061;

        public static final int easygame_head_grid=0x7f060056;

        public static final int easygame_head_image=0x7f060062;

        public static final int easygame_head_ll=0x7f06005f;

        public static final int easygame_head_ok_btn=0x7f060060;

        public static final int easygame_head_sanjiao=0x7f06005d;

        public static final int easygame_head_selected=0x7f060063;

        public static final int easygame_header_view_layout=0x7f0600ff;

        public static final int easygame_home_page_title=0x7f0600c1;

        public static final int easygame_hot_word=0x7f0600fa;

        public static final int easygame_indicator_bar_view=0x7f0600ce;

        public static final int easygame_indicatorbar=0x7f0600cd;

        public static final int easygame_item_arrow=0x7f0601b6;

        public static final int easygame_item_btn=0x7f0600a8;

        public static final int easygame_item_btnrl=0x7f0600a7;

        public static final int easygame_item_btnstates=0x7f060108;

        public static final int easygame_item_count=0x7f0601b7;

        public static final int easygame_item_download_btn=0x7f060107;

        public static final int easygame_item_downloaded=0x7f0600a3;

        public static final int easygame_item_img=0x7f0600a0;

        public static final int easygame_item_menu_iv=0x7f06011c;

        public static final int easygame_item_menu_tv=0x7f06011d;
        public static final int easygame_item_num=0x7f060254;

        public static final int easygame_item_percent=0x7f0600a6;

        public static final int easygame_item_sep=0x7f0600a1;

        public static final int easygame_item_size=0x7f060104;

        public static final int easygame_item_size_info=0x7f0600a5;

        public static final int easygame_item_state=0x7f0600a9;
        public static final int easygame_item_status=0x7f060253;

        public static final int easygame_item_title=0x7f0600a2;

        public static final int easygame_item_version=0x7f060103;

        public static final int easygame_item_version_info=0x7f0600b6;

        public static final int easygame_itemextend_appdetail=0x7f0600bc;

        public static final int easygame_itemextend_appdetailrl=0x7f0600bb;

        public static final int easygame_itemextend_apprun=0x7f0600ba;

        public static final int easygame_itemextend_apprunrl=0x7f0600b9;

        public static final int easygame_itemextend_delete=0x7f0600ad;

        public static final int easygame_itemextend_deleteall=0x7f0600af;

        public static final int easygame_itemextend_deleteallrl=0x7f0600ae;

        public static final int easygame_itemextend_deleterl=0x7f0600ac;

        public static final int easygame_itemextend_downloadall=0x7f0600b1;

        public static final int easygame_itemextend_downloadallrl=0x7f0600b0;

        public static final int easygame_itemextend_rl=0x7f0600aa;

        public static final int easygame_itemextend_sanj=0x7f0600ab;

        public static final int easygame_iv_advert_1=0x7f0600d1;

        public static final int easygame_jionactivity=0x7f060036;

        public static final int easygame_line=0x7f0600dc;

        public static final int easygame_list=0x7f060068;

        public static final int easygame_list_name=0x7f060029;

        public static final int easygame_ll=0x7f06014f;

        public static final int easygame_llGuessLike=0x7f0600fb;

        public static final int easygame_ll_showprize=0x7f060038;

        public static final int easygame_llsearchlist=0x7f0600f5;

        public static final int easygame_loading=0x7f060113;

        public static final int easygame_loading_iv=0x7f0601e3;

        public static final int easygame_loading_tv=0x7f0601e4;

        public static final int easygame_login_btnLogin=0x7f06010f;

        public static final int easygame_login_btnnormalreg=0x7f06010e;

        public static final int easygame_login_btnquit=0x7f060110;

        public static final int easygame_login_edtName=0x7f06010b;

        public static final int easygame_login_edtPass=0x7f06010d;

        public static final int easygame_login_tvName=0x7f06010a;

        public static final int easygame_login_tvPass=0x7f06010c;

        public static final int easygame_logo_image=0x7f060112;

        public static final int easygame_logobg=0x7f060111;

        public static final int easygame_main_blue=0x7f0600b3;

        public static final int easygame_main_rl=0x7f060115;

        public static final int easygame_mainnext_content=0x7f060067;

        public static final int easygame_mainnext_icon=0x7f060066;

        public static final int easygame_menu_gv=0x7f06011b;

        public static final int easygame_my_activities=0x7f060179;

        public static final int easygame_myactivities_norl=0x7f06017e;

        public static final int easygame_myactivities_rl=0x7f06017a;

        public static final int easygame_myactivity_activityintroduce=0x7f060122;

        public static final int easygame_myactivity_appname=0x7f060120;

        public static final int easygame_myactivity_list=0x7f06011f;

        public static final int easygame_myactivity_ll=0x7f060177;

        public static final int easygame_myactivity_states=0x7f060121;

        public static final int easygame_myactivity_title1=0x7f06017d;

        public static final int easygame_myactivity_validity=0x7f060123;

        public static final int easygame_myactivity_validity1=0x7f06017c;

        public static final int easygame_mygame_gamell=0x7f06012e;

        public static final int easygame_mygame_gv1=0x7f06012c;

        public static final int easygame_mygame_gv2=0x7f06012f;

        public static final int easygame_mygame_item_iv=0x7f060132;

        public static final int easygame_mygame_item_sep=0x7f060133;

        public static final int easygame_mygame_item_tv=0x7f060134;

        public static final int easygame_mygame_nogamerl=0x7f060130;

        public static final int easygame_name_list=0x7f060135;

        public static final int easygame_negativeButtonrl=0x7f060074;

        public static final int easygame_newicon=0x7f06011a;

        public static final int easygame_news_header=0x7f060136;

        public static final int easygame_news_list=0x7f060138;

        public static final int easygame_openmore=0x7f06003d;

        public static final int easygame_part1=0x7f060022;

        public static final int easygame_part2=0x7f060021;

        public static final int easygame_personal_btnlogin=0x7f06016d;

        public static final int easygame_personal_comments=0x7f060176;

        public static final int easygame_personal_commentslayout=0x7f060175;

        public static final int easygame_personal_editage=0x7f06015b;

        public static final int easygame_personal_editchangepass=0x7f060156;

        public static final int easygame_personal_editemail=0x7f060161;

        public static final int easygame_personal_edithead=0x7f060154;

        public static final int easygame_personal_editheadrl=0x7f060153;

        public static final int easygame_personal_editlogout=0x7f060157;

        public static final int easygame_personal_editmobile=0x7f06015f;

        public static final int easygame_personal_editname=0x7f060155;

        public static final int easygame_personal_editnick=0x7f060159;

        public static final int easygame_personal_editrlage=0x7f06015a;

        public static final int easygame_personal_editrlemail=0x7f060160;

        public static final int easygame_personal_editrlmobile=0x7f06015e;

        public static final int easygame_personal_editrlnick=0x7f060158;

        public static final int easygame_personal_editrlsex=0x7f06015c;

        public static final int easygame_personal_editsex=0x7f06015d;

        public static final int easygame_personal_head=0x7f060165;

        public static final int easygame_personal_header=0x7f060162;

        public static final int easygame_personal_headrl=0x7f060164;

        public static final int easygame_personal_logininfor=0x7f060163;

        public static final int easygame_personal_logoutinfor=0x7f06016c;

        public static final int easygame_personal_msgcount=0x7f060174;

        public static final int easygame_personal_msglayout=0x7f060172;

        public static final int easygame_personal_nick=0x7f060167;

        public static final int easygame_personal_point=0x7f06016a;

        public static final int easygame_personal_rlnick=0x7f060166;

        public static final int easygame_personal_sysinfo=0x7f060173;

        public static final int easygame_personal_userpoint=0x7f060170;

        public static final int easygame_personal_usersex=0x7f060168;

        public static final int easygame_personaledit_header=0x7f060152;

        public static final int easygame_plan1=0x7f060017;

        public static final int easygame_plan2=0x7f060018;

        public static final int easygame_pointleft=0x7f060019;

        public static final int easygame_pointright=0x7f06001b;

        public static final int easygame_pointsplan_lv=0x7f060180;

        public static final int easygame_pointsplan_tv1=0x7f060181;

        public static final int easygame_pointsplan_tv2=0x7f060182;

        public static final int easygame_positiveButtonrl=0x7f060072;

        public static final int easygame_ppexit=0x7f06017f;

        public static final int easygame_prize_name=0x7f060184;

        public static final int easygame_prize_pic=0x7f060185;

        public static final int easygame_prize_type=0x7f060183;

        public static final int easygame_prizeinfo=0x7f06018a;

        public static final int easygame_prizename=0x7f060027;

        public static final int easygame_prizepic=0x7f060026;

        public static final int easygame_prizeresult_header=0x7f060186;

        public static final int easygame_progress_image=0x7f060078;

        public static final int easygame_progress_message=0x7f060079;

        public static final int easygame_question1=0x7f060146;

        public static final int easygame_question2=0x7f06014a;

        public static final int easygame_question3=0x7f060147;

        public static final int easygame_question4=0x7f060148;

        public static final int easygame_question5=0x7f060149;

        public static final int easygame_question6=0x7f06014b;

        public static final int easygame_radio_button_app=0x7f0600b4;

        public static final int easygame_radio_button_commend=0x7f06002b;

        public static final int easygame_radio_button_down=0x7f0600b5;

        public static final int easygame_radio_button_order=0x7f06002d;

        public static final int easygame_radio_button_update=0x7f06002c;

        public static final int easygame_recharge_btn=0x7f06016f;

        public static final int easygame_recom_name=0x7f060064;

        public static final int easygame_recommend_gallery=0x7f0600cc;

        public static final int easygame_refresh_bt=0x7f0600fe;

        public static final int easygame_rl=0x7f06000c;

        public static final int easygame_rlGuessLike=0x7f0600fc;

        public static final int easygame_round=0x7f060114;

        public static final int easygame_search=0x7f0600f0;

        public static final int easygame_search_delete=0x7f0600f2;

        public static final int easygame_search_layout=0x7f0600ef;

        public static final int easygame_search_mic=0x7f0600f4;

        public static final int easygame_search_sep=0x7f0600f3;

        public static final int easygame_searchlist=0x7f0600f7;

        public static final int easygame_searchresult=0x7f0600f6;

        public static final int easygame_send=0x7f06014e;

        public static final int easygame_settings_beginline=0x7f0601a0;

        public static final int easygame_settings_bigtv=0x7f0601a2;

        public static final int easygame_settings_endline=0x7f0601a5;

        public static final int easygame_settings_header=0x7f06019c;

        public static final int easygame_settings_lv1=0x7f06019d;

        public static final int easygame_settings_lv2=0x7f06019e;

        public static final int easygame_settings_lv3=0x7f06019f;

        public static final int easygame_settings_noteiv=0x7f0601a1;

        public static final int easygame_settings_selectiv=0x7f0601a4;

        public static final int easygame_settings_smalltv=0x7f0601a3;

        public static final int easygame_share=0x7f060043;

        public static final int easygame_startacquiprizebtn=0x7f06001c;

        public static final int easygame_supplier_name=0x7f0601bb;

        public static final int easygame_sysinfo_detail_header=0x7f0601a6;

        public static final int easygame_sysinfo_header=0x7f0601a9;

        public static final int easygame_sysinfo_listview=0x7f0601aa;

        public static final int easygame_tab1=0x7f06018c;

        public static final int easygame_tab2=0x7f06018d;

        public static final int easygame_tabhost=0x7f0600f8;

        public static final int easygame_text_search=0x7f0600f1;

        public static final int easygame_thirdButtonrl=0x7f060076;

        public static final int easygame_time=0x7f060267;
        public static final int easygame_title_radio_buttons=0x7f06002a;

        public static final int easygame_top_frame_layout=0x7f0600fd;

        public static final int easygame_tvpass_edit=0x7f060198;

        public static final int easygame_tvuser=0x7f060196;

        public static final int easygame_tvuser_edit=0x7f060197;

        public static final int easygame_tvuser_more=0x7f06019a;

        public static final int easygame_type=0x7f060106;

        public static final int easygame_user_comment_header=0x7f0601b8;

        public static final int easygame_user_comments_list=0x7f0601b9;

        public static final int easygame_userinfo=0x7f060014;

        public static final int easygame_vendor_list=0x7f0601bc;

        public static final int easygame_winner_award=0x7f0601bf;

        public static final int easygame_winner_list=0x7f0601c0;

        public static final int easygame_winner_name=0x7f0601be;

        public static final int easygame_yaoyao_header=0x7f0601c1;

        public static final int edit=0x7f060002;

        public static final int empty_main=0x7f0601df;

        public static final int esaygame_mygame_item_text1=0x7f06012d;

        public static final int floor=0x7f0600e8;

        public static final int gold=0x7f0601d5;

        public static final int head_img=0x7f0601d0;

        public static final int header_lbtn_img=0x7f060100;

        public static final int header_rbtn_img=0x7f060101;

        public static final int header_text=0x7f060102;

        public static final int hsv=0x7f0601c5;

        public static final int imageView1=0x7f060008;

        public static final int imageView2=0x7f060033;

        public static final int imageView3=0x7f060187;

        public static final int imageView4=0x7f060188;

        public static final int imageView5=0x7f060189;

        public static final int info=0x7f060005;

        public static final int iv_content=0x7f0601e1;

        public static final int line=0x7f060065;

        public static final int linearLayout1=0x7f060023;

        public static final int linearLayout2=0x7f060015;

        public static final int list=0x7f0601ab;

        public static final int listView=0x7f0601c4;

        public static final int list_record=0x7f0601db;

        public static final int ll=0x7f0601b5;

        public static final int main_download=0x7f060117;

        public static final int main_personal=0x7f060118;

        public static final int main_search=0x7f060119;

        public static final int main_setting=0x7f060116;

        public static final int maintitle=0x7f060028;

        public static final int message=0x7f060171;

        public static final int money=0x7f0601d2;

        public static final int more=0x7f060006;

        public static final int myactivity_title=0x7f06011e;

        public static final int name=0x7f0601d1;

        public static final int negativeButton=0x7f060075;

        public static final int news_bt_goto=0x7f060145;

        public static final int news_icon=0x7f060143;

        public static final int news_layout=0x7f060139;

        public static final int news_line=0x7f06013a;

        public static final int news_local_icon=0x7f06013e;

        public static final int news_name=0x7f060144;

        public static final int news_time=0x7f060142;

        public static final int news_type=0x7f060141;

        public static final int news_type_change_sanjiao=0x7f060057;

        public static final int news_user_headpic=0x7f06013c;

        public static final int news_user_headpic_kuang=0x7f06013b;

        public static final int news_user_headpic_shadow=0x7f06013d;

        public static final int news_user_name=0x7f060140;

        public static final int no_content=0x7f0601dc;

        public static final int none=0x7f060000;

        public static final int pay_moeny_bg=0x7f0601d8;

        public static final int pay_moeny_selected=0x7f0601da;

        public static final int pay_moeny_text=0x7f0601d9;

        public static final int pay_money_grid=0x7f0601d4;

        public static final int point_rl=0x7f060169;

        public static final int positiveButton=0x7f060073;

        public static final int qqnumber=0x7f060150;

        public static final int rb_activity_news=0x7f06005c;

        public static final int rb_all_news=0x7f060059;

        public static final int rb_app_news=0x7f06005a;

        public static final int rb_comments_news=0x7f06005b;

        public static final int recharge_bt=0x7f0601d6;

        public static final int recharge_header=0x7f0601cf;

        public static final int recharge_record=0x7f0601d3;

        public static final int record_progress_task=0x7f0601dd;

        public static final int ref=0x7f0601e2;

        public static final int refbar=0x7f060109;

        public static final int rg_news_types=0x7f060058;

        public static final int rl=0x7f0601ad;

        public static final int scrollView1=0x7f060039;

        public static final int sep=0x7f0601a8;

        public static final int share=0x7f060004;

        public static final int sreach_list=0x7f060137;

        public static final int state=0x7f0601ac;

        public static final int tab2adiv=0x7f0601ae;

        public static final int tab2adiv1=0x7f0601b0;

        public static final int tab2adiv2=0x7f0601b3;

        public static final int tab2adtv1=0x7f0601b1;

        public static final int tab2adtv2=0x7f0601b4;

        public static final int tab2play1=0x7f0601af;

        public static final int tab2play2=0x7f0601b2;

        public static final int tableRow1=0x7f060013;

        public static final int tableRow2=0x7f060052;

        public static final int tableRow3=0x7f060035;

        public static final int tableRow4=0x7f060037;

        public static final int tableRow5=0x7f06003a;

        public static final int tableRow6=0x7f06003b;

        public static final int tableRow8=0x7f06003f;

        public static final int tableRow9=0x7f060042;

        public static final int text1=0x7f0601c6;

        public static final int text2=0x7f0601c7;

        public static final int text3=0x7f0601c8;

        public static final int text4=0x7f0601c9;

        public static final int text5=0x7f0601ca;

        public static final int text6=0x7f0601cb;

        public static final int textView0=0x7f0601cd;

        public static final int textView1=0x7f06000f;

        public static final int textView10=0x7f06001d;

        public static final int textView2=0x7f060010;

        public static final int textView3=0x7f060024;

        public static final int textView4=0x7f0601ce;

        public static final int textView5=0x7f06017b;

        public static final int textView6=0x7f060016;

        public static final int textView7=0x7f06001f;

        public static final int textView8=0x7f060020;

        public static final int textView9=0x7f06001a;

        public static final int thirdButton=0x7f060077;

        public static final int time=0x7f0601a7;

        public static final int title=0x7f06006f;

        public static final int title_icon=0x7f060070;

        public static final int trendstime=0x7f0600ee;

        public static final int tv1=0x7f060195;

        public static final int tv2=0x7f0601de;

        public static final int tv3=0x7f06018e;

        public static final int tv4=0x7f060190;

        public static final int tv_copyright=0x7f060011;

        public static final int tv_name=0x7f06000d;

        public static final int tv_sep1=0x7f06000b;

        public static final int tv_title=0x7f0601e0;

        public static final int user_name_line=0x7f06013f;

        public static final int useraction=0x7f0600eb;

        public static final int usercomment_content=0x7f0600e5;

        public static final int usericon=0x7f0600e4;

        public static final int usericonbg=0x7f0600e3;

        public static final int usernick=0x7f0600e7;

        public static final int vPager=0x7f0601cc;

        public static final int view=0x7f0600ea;

        public static final int waitlayout=0x7f0601c3;

        public static final int webView1=0x7f060055;
    }

    public static final class layout {
        public static final int easygame_2dcodeshare_activity=0x7f030000;
        public static final int easygame_about=0x7f030001;
        public static final int easygame_acquireprize_activity=0x7f030002;
        public static final int easygame_acquireprize_item=0x7f030003;
        public static final int easygame_act_game_model=0x7f030004;
        public static final int easygame_activitylist_activity=0x7f030005;
        public static final int easygame_activitylist_item=0x7f030006;
        public static final int easygame_activityplace_activity=0x7f030007;
        public static final int easygame_adlayout=0x7f030008;
        public static final int easygame_allactivity_activity=0x7f030009;
        public static final int easygame_allactivity_tab_item=0x7f03000a;
        public static final int easygame_boutiquerecom_activity=0x7f03000b;
        public static final int easygame_change_news_type=0x7f03000c;
        public static final int easygame_changehead=0x7f03000d;
        public static final int easygame_changehead_item=0x7f03000e;
        public static final int easygame_commend_colume=0x7f03000f;
        public static final int easygame_comment_list_item=0x7f030010;
        public static final int easygame_custom_dialog=0x7f030011;
        public static final int easygame_custom_progress_dialog=0x7f030012;
        public static final int easygame_detail_item=0x7f030013;
        public static final int easygame_ding_desk=0x7f030014;
        public static final int easygame_ding_desk_tab1=0x7f030015;
        public static final int easygame_ding_desk_tab2=0x7f030016;
        public static final int easygame_ding_desk_tab3=0x7f030017;
        public static final int easygame_download_app=0x7f030018;
        public static final int easygame_download_current=0x7f030019;
        public static final int easygame_download_list_item=0x7f03001a;
        public static final int easygame_download_manager=0x7f03001b;
        public static final int easygame_download_mygame_item=0x7f03001c;
        public static final int easygame_download_update_item=0x7f03001d;
        public static final int easygame_downloadbtn=0x7f03001e;
        public static final int easygame_famoussupplier_activity=0x7f03001f;
        public static final int easygame_gallery_item=0x7f030020;
        public static final int easygame_game_colume=0x7f030021;
        public static final int easygame_gamedetail=0x7f030022;
        public static final int easygame_gamedetail_tab1=0x7f030023;
        public static final int easygame_gamedetail_tab1_forpaygame=0x7f030024;
        public static final int easygame_gamedetail_tab2=0x7f030025;
        public static final int easygame_gamedetail_tab3=0x7f030026;
        public static final int easygame_gamedetailtab2_listitem=0x7f030027;
        public static final int easygame_gamedetailtab3_listitem=0x7f030028;
        public static final int easygame_guess_new=0x7f030029;
        public static final int easygame_guess_tab1=0x7f03002a;
        public static final int easygame_header_view=0x7f03002b;
        public static final int easygame_hot_list_item=0x7f03002c;
        public static final int easygame_listviewfootview=0x7f03002d;
        public static final int easygame_login_main=0x7f03002e;
        public static final int easygame_logo=0x7f03002f;
        public static final int easygame_maintitle=0x7f030030;
        public static final int easygame_menu_gridview=0x7f030031;
        public static final int easygame_menu_item=0x7f030032;
        public static final int easygame_myactivity_activity=0x7f030033;
        public static final int easygame_myactivity_listitem=0x7f030034;
        public static final int easygame_mygame_desk=0x7f030035;
        public static final int easygame_mygame_desk_item=0x7f030036;
        public static final int easygame_namelist_activity=0x7f030037;
        public static final int easygame_news_activity=0x7f030038;
        public static final int easygame_news_list_item=0x7f030039;
        public static final int easygame_onekeyfeedback_activity=0x7f03003a;
        public static final int easygame_personal_edit=0x7f03003b;
        public static final int easygame_personal_main=0x7f03003c;
        public static final int easygame_pointsplan_activity=0x7f03003d;
        public static final int easygame_pointsplan_item=0x7f03003e;
        public static final int easygame_prize_item=0x7f03003f;
        public static final int easygame_prizeresult_activity=0x7f030040;
        public static final int easygame_rank_list_view_layout=0x7f030041;
        public static final int easygame_rank_list_view_layout1=0x7f030042;
        public static final int easygame_search_hot_words_item=0x7f030067;
        public static final int easygame_record_activity=0x7f030043;
        public static final int easygame_register=0x7f030044;
        public static final int easygame_register_success=0x7f030045;
        public static final int easygame_settings=0x7f030046;
        public static final int easygame_settings_item=0x7f030047;
        public static final int easygame_sysinfo_detail=0x7f030048;
        public static final int easygame_sysinfo_list=0x7f030049;
        public static final int easygame_sysinfo_list_item=0x7f03004a;
        public static final int easygame_tab2listheader=0x7f03004b;
        public static final int easygame_tab6listheader=0x7f03004c;
        public static final int easygame_tempactivity=0x7f030075;
        public static final int easygame_top_list_item=0x7f03004d;
        public static final int easygame_top_list_item1=0x7f03004e;
        public static final int easygame_top_list_item2=0x7f03004f;
        public static final int easygame_user_comments_activity=0x7f030050;
        public static final int easygame_userbuyrecord=0x7f030071;
        public static final int easygame_userbuyrecord_activity=0x7f030051;
        public static final int easygame_vendor_game_list=0x7f030052;
        public static final int easygame_vendor_game_list1=0x7f030053;
        public static final int easygame_winner_item=0x7f030054;
        public static final int easygame_winnerlist_activity=0x7f030055;
        public static final int easygame_yaoyao_activity=0x7f030056;
        public static final int lay1=0x7f030057;
        public static final int lay2=0x7f030058;
        public static final int lay3=0x7f030059;
        public static final int lay4=0x7f03005a;
        public static final int lay5=0x7f03005b;
        public static final int lay6=0x7f03005c;
        public static final int main=0x7f03005d;
        public static final int pay_recharge_choice_money=0x7f03005e;
        public static final int pay_recharge_layout=0x7f03005f;
        public static final int pay_recharge_money_item=0x7f030060;
        public static final int pay_recharge_record_activity=0x7f030061;
        public static final int pay_recharge_record_item=0x7f030062;
        public static final int pulllist_empty_main=0x7f030063;
        public static final int pulllist_refresh_bar=0x7f030064;
        public static final int pulllist_refresh_bottom=0x7f030065;
        public static final int wait_layout=0x7f030066;
    }

    public static final class string {
        public static final int Cancel=0x7f090205;
        public static final int Ensure=0x7f090204;
        public static final int PersonalCenterInfoError=0x7f0901d7;
        public static final int accountError=0x7f0901db;
        public static final int activity_remote_service_binding=0x7f0901f7;
        public static final int alipay_error=0x7f09020d;
        public static final int alipay_recharge_order_desc=0x7f09020c;
        public static final int alipay_recharge_order_name=0x7f09020b;
        public static final int app_name=0x7f09022a;
        public static final int balance_less_recharge=0x7f090218;
        public static final int bluetoothError=0x7f0901e3;
        public static final int bodyHint=0x7f0901fd;
        public static final int buy_game=0x7f090216;
        public static final int buy_game_choice_recharge=0x7f090217;
        public static final int buy_game_dialog_message=0x7f090228;
        public static final int buy_game_dialog_message1=0x7f090229;
        public static final int buy_game_dialog_title=0x7f090212;
        public static final int buy_game_progress_title=0x7f090213;
        public static final int buy_game_refresh_balance=0x7f090215;
        public static final int buy_game_success=0x7f090214;
        public static final int categoryNumError=0x7f0901f0;
        public static final int charsetHint=0x7f090200;
        public static final int check_sign_failed=0x7f090206;
        public static final int confirm_install=0x7f090203;
        public static final int confirm_install_hint=0x7f090202;
        public static final int dialogTitle=0x7f090209;
        public static final int drop_dowm=0x7f09022e;
        public static final int easygame_2dshare=0x7f090194;
        public static final int easygame_Cancel=0x7f09002a;
        public static final int easygame_Download_again=0x7f09002f;
        public static final int easygame_Ensure=0x7f090029;
        public static final int easygame_Have_been_see=0x7f09002e;
        public static final int easygame_acquireing=0x7f0900f9;
        public static final int easygame_acquireprize_info1=0x7f0900fa;
        public static final int easygame_acquireprize_info2=0x7f0900fb;
        public static final int easygame_action_game_bandan=0x7f090034;
        public static final int easygame_activity_acquire_btnname1=0x7f0900e7;
        public static final int easygame_activity_acquire_btnname2=0x7f0900e8;
        public static final int easygame_activity_acquire_infos=0x7f0900ea;
        public static final int easygame_activity_acquire_introduce=0x7f0900e9;
        public static final int easygame_activity_acquireclasses=0x7f0900e4;
        public static final int easygame_activity_acquireclasses1=0x7f0900e5;
        public static final int easygame_activity_acquireclasses2=0x7f0900e6;
        public static final int easygame_activity_acquireprize=0x7f0900e3;
        public static final int easygame_activity_award1=0x7f0900d8;
        public static final int easygame_activity_award2=0x7f0900d9;
        public static final int easygame_activity_award3=0x7f0900da;
        public static final int easygame_activity_awarddeadline=0x7f0900df;
        public static final int easygame_activity_endtime=0x7f0900e1;
        public static final int easygame_activity_introduce=0x7f0900d6;
        public static final int easygame_activity_jionbtn=0x7f0900d5;
        public static final int easygame_activity_loading=0x7f0900e2;
        public static final int easygame_activity_maohao=0x7f0900de;
        public static final int easygame_activity_mine=0x7f0900db;
        public static final int easygame_activity_moreintroduce=0x7f0900eb;
        public static final int easygame_activity_starttime=0x7f0900e0;
        public static final int easygame_activity_state1=0x7f0900dc;
        public static final int easygame_activity_state2=0x7f0900dd;
        public static final int easygame_activity_winnerinfo=0x7f0900d7;
        public static final int easygame_activityloading=0x7f090105;
        public static final int easygame_activityplace_title=0x7f0900d4;
        public static final int easygame_allactivity_appdetailbtn=0x7f0900d1;
        public static final int easygame_allactivity_sharebtn=0x7f0900d0;
        public static final int easygame_allactivity_tab_activity=0x7f0900d2;
        public static final int easygame_allactivity_tab_namelist=0x7f0900d3;
        public static final int easygame_allactivity_title=0x7f0900cf;
        public static final int easygame_app_installed=0x7f090032;
        public static final int easygame_app_name=0x7f090000;
        public static final int easygame_balancenow=0x7f090181;
        public static final int easygame_bought=0x7f090183;
        public static final int easygame_boutique=0x7f0901ac;
        public static final int easygame_buy=0x7f090182;
        public static final int easygame_buydownload=0x7f090185;
        public static final int easygame_buysuccess=0x7f090184;
        public static final int easygame_cancle=0x7f090005;
        public static final int easygame_checking=0x7f09000e;
        public static final int easygame_checktext=0x7f0901c2;
        public static final int easygame_choicequestiontype=0x7f090196;
        public static final int easygame_ci=0x7f090122;
        public static final int easygame_colume_add=0x7f09003b;
        public static final int easygame_comment_floor=0x7f090171;
        public static final int easygame_comment_noblank=0x7f09005e;
        public static final int easygame_commonts=0x7f09018c;
        public static final int easygame_commonts_blank=0x7f09018d;
        public static final int easygame_contactserviceqq=0x7f0901a3;
        public static final int easygame_contactserviceqq1=0x7f0901a4;
        public static final int easygame_copynumber=0x7f0901a5;
        public static final int easygame_copyok=0x7f0901aa;
        public static final int easygame_current_version=0x7f09001a;
        public static final int easygame_delete_confirm=0x7f09004c;
        public static final int easygame_delete_infor=0x7f09005d;
        public static final int easygame_delete_menu=0x7f09004b;
        public static final int easygame_delete_over_confirm=0x7f09004d;
        public static final int easygame_delete_title=0x7f09005c;
        public static final int easygame_deleteforrecom=0x7f09018a;
        public static final int easygame_desk_pinglun=0x7f0901c5;
        public static final int easygame_detail_cancel=0x7f090136;
        public static final int easygame_detail_date=0x7f090131;
        public static final int easygame_detail_delay=0x7f090135;
        public static final int easygame_detail_delete=0x7f09013f;
        public static final int easygame_detail_ding=0x7f090132;
        public static final int easygame_detail_dinged=0x7f090140;
        public static final int easygame_detail_download=0x7f090133;
        public static final int easygame_detail_downloading=0x7f090134;
        public static final int easygame_detail_install=0x7f09013b;
        public static final int easygame_detail_lunch=0x7f09013c;
        public static final int easygame_detail_pause=0x7f090138;
        public static final int easygame_detail_paused=0x7f090139;
        public static final int easygame_detail_remove=0x7f09013e;
        public static final int easygame_detail_resume=0x7f09013a;
        public static final int easygame_detail_size=0x7f09012f;
        public static final int easygame_detail_start=0x7f090137;
        public static final int easygame_detail_type=0x7f09012e;
        public static final int easygame_detail_type_other=0x7f090141;
        public static final int easygame_detail_update=0x7f09013d;
        public static final int easygame_detail_version=0x7f090130;
        public static final int easygame_dialog_button_ok=0x7f090053;
        public static final int easygame_dialog_goon=0x7f090177;
        public static final int easygame_dialog_internet=0x7f090176;
        public static final int easygame_dialog_internet_note=0x7f090178;
        public static final int easygame_dialog_internet_str=0x7f090179;
        public static final int easygame_dialog_msg_back=0x7f090052;
        public static final int easygame_dialog_quit=0x7f090175;
        public static final int easygame_dialog_title_warning=0x7f090051;
        public static final int easygame_ding_point=0x7f0901ab;
        public static final int easygame_dkh1=0x7f0900cd;
        public static final int easygame_dkh2=0x7f0900ce;
        public static final int easygame_down_continue=0x7f09004a;
        public static final int easygame_down_current_task=0x7f090041;
        public static final int easygame_down_done=0x7f090049;
        public static final int easygame_down_done_task=0x7f090042;
        public static final int easygame_down_free=0x7f090044;
        public static final int easygame_down_ing=0x7f090045;
        public static final int easygame_down_install=0x7f090046;
        public static final int easygame_down_manager=0x7f090043;
        public static final int easygame_down_uninstall=0x7f090048;
        public static final int easygame_down_update=0x7f090047;
        public static final int easygame_downing=0x7f09014f;
        public static final int easygame_download_again=0x7f09004e;
        public static final int easygame_download_app_installed=0x7f0901c0;
        public static final int easygame_download_app_update=0x7f0901bf;
        public static final int easygame_download_app_version=0x7f0901c1;
        public static final int easygame_download_break=0x7f0901b1;
        public static final int easygame_download_clear=0x7f09016f;
        public static final int easygame_download_clear_confirm=0x7f090170;
        public static final int easygame_download_delay_note=0x7f090169;
        public static final int easygame_download_downloaded=0x7f09016c;
        public static final int easygame_download_fail=0x7f090020;
        public static final int easygame_download_file=0x7f090022;
        public static final int easygame_download_finish_note=0x7f09016a;
        public static final int easygame_download_goto_manager=0x7f0901b2;
        public static final int easygame_download_install_note=0x7f09016b;
        public static final int easygame_download_limit=0x7f09005a;
        public static final int easygame_download_manager_app=0x7f0901bd;
        public static final int easygame_download_manager_down=0x7f0901be;
        public static final int easygame_download_note_finished=0x7f0901b6;
        public static final int easygame_download_note_paused=0x7f0901b5;
        public static final int easygame_download_note_running=0x7f0901b4;
        public static final int easygame_download_number=0x7f0901bc;
        public static final int easygame_download_pause_note=0x7f090168;
        public static final int easygame_download_progress=0x7f090021;
        public static final int easygame_download_resume_manager=0x7f0901b3;
        public static final int easygame_download_running=0x7f09016d;
        public static final int easygame_download_start=0x7f09001e;
        public static final int easygame_download_stopped=0x7f09016e;
        public static final int easygame_download_success=0x7f09001f;
        public static final int easygame_emailerror1=0x7f0901ce;
        public static final int easygame_emailerror2=0x7f0901cf;
        public static final int easygame_emailerror3=0x7f0901d0;
        public static final int easygame_emailerror4=0x7f0901d1;
        public static final int easygame_emailerror5=0x7f0901d2;
        public static final int easygame_emailerror6=0x7f0901d3;
        public static final int easygame_emailerror7=0x7f0901d4;
        public static final int easygame_famousgame=0x7f090146;
        public static final int easygame_famousgame1=0x7f090147;
        public static final int easygame_famousgametitle1=0x7f09014b;
        public static final int easygame_famousgametitle2=0x7f09014c;
        public static final int easygame_famousgametitle3=0x7f09014d;
        public static final int easygame_famoussupplier1=0x7f090148;
        public static final int easygame_feedbackwrong1=0x7f0901a6;
        public static final int easygame_feedbackwrong2=0x7f0901a7;
        public static final int easygame_freedomshare=0x7f090192;
        public static final int easygame_friendscanning=0x7f090193;
        public static final int easygame_game_add=0x7f090039;
        public static final int easygame_game_commend=0x7f090035;
        public static final int easygame_game_day=0x7f090036;
        public static final int easygame_game_detail_intro=0x7f090058;
        public static final int easygame_game_feedback=0x7f090055;
        public static final int easygame_game_feedback1=0x7f0901a9;
        public static final int easygame_game_paihang=0x7f090038;
        public static final int easygame_game_update=0x7f090037;
        public static final int easygame_gamecenter=0x7f090190;
        public static final int easygame_gamecenter1=0x7f090191;
        public static final int easygame_gamedetail_abstruct=0x7f09011d;
        public static final int easygame_gamedetail_comments=0x7f09011e;
        public static final int easygame_gamedetail_trends=0x7f09011f;
        public static final int easygame_gamenews=0x7f09014e;
        public static final int easygame_goback=0x7f090008;
        public static final int easygame_gogo=0x7f090113;
        public static final int easygame_gold=0x7f090187;
        public static final int easygame_guess_like_new=0x7f090078;
        public static final int easygame_guess_you_like=0x7f09004f;
        public static final int easygame_help=0x7f090114;
        public static final int easygame_hint=0x7f090033;
        public static final int easygame_historyactivity=0x7f0900cb;
        public static final int easygame_hot_word=0x7f090079;
        public static final int easygame_installmessage=0x7f09005b;
        public static final int easygame_installwrong=0x7f0901a8;
        public static final int easygame_internet_wrong=0x7f09011b;
        public static final int easygame_item_count=0x7f0901c6;
        public static final int easygame_item_count1=0x7f0901c7;
        public static final int easygame_jh=0x7f090104;
        public static final int easygame_jion_again=0x7f0900ef;
        public static final int easygame_jion_ed=0x7f0900ee;
        public static final int easygame_jion_failed=0x7f0900ed;
        public static final int easygame_jion_success=0x7f0900ec;
        public static final int easygame_jiondialog=0x7f09010f;
        public static final int easygame_jiondownload=0x7f09010e;
        public static final int easygame_jiondownloaded=0x7f09010d;
        public static final int easygame_jiondownloading=0x7f09010c;
        public static final int easygame_jiondownloadpause=0x7f09010b;
        public static final int easygame_jionenough=0x7f09010a;
        public static final int easygame_kh1=0x7f0900f3;
        public static final int easygame_kh2=0x7f0900f4;
        public static final int easygame_lastestgame=0x7f09012c;
        public static final int easygame_list1=0x7f09014a;
        public static final int easygame_loading=0x7f09000d;
        public static final int easygame_loading_wait=0x7f090031;
        public static final int easygame_loadmore=0x7f0901ae;
        public static final int easygame_loadmorenoactivity=0x7f0901b0;
        public static final int easygame_loadmorenodata=0x7f0901af;
        public static final int easygame_login_button=0x7f090087;
        public static final int easygame_login_button_normal=0x7f090089;
        public static final int easygame_login_empty=0x7f090092;
        public static final int easygame_login_fail=0x7f090094;
        public static final int easygame_login_name=0x7f090083;
        public static final int easygame_login_normal=0x7f090088;
        public static final int easygame_login_note=0x7f090090;
        public static final int easygame_login_out=0x7f090091;
        public static final int easygame_login_pass_limit=0x7f09008e;
        public static final int easygame_login_password=0x7f090085;
        public static final int easygame_login_password_again=0x7f090086;
        public static final int easygame_login_quick_log=0x7f09008a;
        public static final int easygame_login_sina=0x7f09008b;
        public static final int easygame_login_success=0x7f090093;
        public static final int easygame_login_tencent=0x7f09008c;
        public static final int easygame_login_title=0x7f090082;
        public static final int easygame_login_usedname=0x7f090084;
        public static final int easygame_login_user_limit=0x7f09008d;
        public static final int easygame_login_wait=0x7f09008f;
        public static final int easygame_logo_loading=0x7f090050;
        public static final int easygame_logout_fail=0x7f090097;
        public static final int easygame_logout_success=0x7f090096;
        public static final int easygame_logout_wait=0x7f090095;
        public static final int easygame_lou=0x7f090120;
        public static final int easygame_lowbtn=0x7f090107;
        public static final int easygame_main_act=0x7f0901ba;
        public static final int easygame_main_firstpage=0x7f09007d;
        public static final int easygame_main_home=0x7f0901b7;
        public static final int easygame_main_hot=0x7f0901b8;
        public static final int easygame_main_secondpage=0x7f09007e;
        public static final int easygame_main_thirdpage=0x7f09007f;
        public static final int easygame_main_type=0x7f0901b9;
        public static final int easygame_maxtext=0x7f09018b;
        public static final int easygame_menu_connect=0x7f09002c;
        public static final int easygame_menu_exit=0x7f09002d;
        public static final int easygame_menu_quit=0x7f09000c;
        public static final int easygame_menu_settings=0x7f09000b;
        public static final int easygame_msg2=0x7f090110;
        public static final int easygame_msg3=0x7f090111;
        public static final int easygame_myactivityendtime=0x7f0900cc;
        public static final int easygame_mygame_feedback_net=0x7f090059;
        public static final int easygame_mygame_feedback_sended=0x7f090057;
        public static final int easygame_mygame_scanning=0x7f090056;
        public static final int easygame_mymusic=0x7f090001;
        public static final int easygame_nearlyactivity=0x7f0900ca;
        public static final int easygame_need=0x7f0901ad;
        public static final int easygame_netgame=0x7f090143;
        public static final int easygame_new_activity=0x7f090109;
        public static final int easygame_new_version=0x7f09001b;
        public static final int easygame_newprice=0x7f09017d;
        public static final int easygame_news_goto=0x7f090173;
        public static final int easygame_news_title=0x7f090172;
        public static final int easygame_news_total=0x7f090174;
        public static final int easygame_nickno=0x7f090108;
        public static final int easygame_no=0x7f090003;
        public static final int easygame_no_internet=0x7f090010;
        public static final int easygame_no_msg=0x7f0901bb;
        public static final int easygame_no_sdcard=0x7f09000f;
        public static final int easygame_nocontent=0x7f090142;
        public static final int easygame_nogame=0x7f0900fc;
        public static final int easygame_nopoints=0x7f0900fd;
        public static final int easygame_note=0x7f090006;
        public static final int easygame_ok=0x7f090004;
        public static final int easygame_oldprice=0x7f09017e;
        public static final int easygame_onekeyfeedback=0x7f090195;
        public static final int easygame_paihang=0x7f0901ca;
        public static final int easygame_passempty=0x7f090116;
        public static final int easygame_paygame=0x7f090144;
        public static final int easygame_pcgame=0x7f090145;
        public static final int easygame_personal_action=0x7f09009b;
        public static final int easygame_personal_age=0x7f0900a1;
        public static final int easygame_personal_boy=0x7f0900a7;
        public static final int easygame_personal_changepass=0x7f09009e;
        public static final int easygame_personal_comments=0x7f090099;
        public static final int easygame_personal_edit_toolong=0x7f09011a;
        public static final int easygame_personal_edit_toolong_9=0x7f090119;
        public static final int easygame_personal_editage=0x7f0900ad;
        public static final int easygame_personal_editage_input=0x7f0900ae;
        public static final int easygame_personal_editemail=0x7f0900b2;
        public static final int easygame_personal_editemail_note=0x7f0900b4;
        public static final int easygame_personal_editmobile=0x7f0900b1;
        public static final int easygame_personal_editmobile_input=0x7f0900b5;
        public static final int easygame_personal_editmobile_note=0x7f0900b3;
        public static final int easygame_personal_editnick=0x7f0900aa;
        public static final int easygame_personal_editnick_in=0x7f0900ab;
        public static final int easygame_personal_editnick_input=0x7f0900ac;
        public static final int easygame_personal_editpass=0x7f0900b6;
        public static final int easygame_personal_editpass_input=0x7f0900b9;
        public static final int easygame_personal_editpass_input1=0x7f0900c7;
        public static final int easygame_personal_editpass_input2=0x7f0900c8;
        public static final int easygame_personal_editpass_old=0x7f0900b7;
        public static final int easygame_personal_editpass_wrong=0x7f0900b8;
        public static final int easygame_personal_editpwdfail=0x7f0900bb;
        public static final int easygame_personal_editsex=0x7f0900af;
        public static final int easygame_personal_editsex_input=0x7f0900b0;
        public static final int easygame_personal_editsuccess=0x7f0900ba;
        public static final int easygame_personal_edittitle=0x7f09009d;
        public static final int easygame_personal_email=0x7f0900a3;
        public static final int easygame_personal_girl=0x7f0900a8;
        public static final int easygame_personal_loginfirst=0x7f0900bc;
        public static final int easygame_personal_luck=0x7f09009c;
        public static final int easygame_personal_message=0x7f0900f8;
        public static final int easygame_personal_mobile=0x7f0900a2;
        public static final int easygame_personal_msg=0x7f09009a;
        public static final int easygame_personal_nick=0x7f09009f;
        public static final int easygame_personal_nodata=0x7f0900a6;
        public static final int easygame_personal_point_end=0x7f0900a5;
        public static final int easygame_personal_point_header=0x7f0900a4;
        public static final int easygame_personal_relogin=0x7f0900a9;
        public static final int easygame_personal_sex=0x7f0900a0;
        public static final int easygame_personal_title=0x7f090098;
        public static final int easygame_pointsplan=0x7f090103;
        public static final int easygame_prevhelp=0x7f090115;
        public static final int easygame_price=0x7f09017f;
        public static final int easygame_prizeresult1=0x7f0900ff;
        public static final int easygame_prizeresult2=0x7f090100;
        public static final int easygame_query_connect=0x7f09002b;
        public static final int easygame_query_nointernet=0x7f090018;
        public static final int easygame_query_quit=0x7f090019;
        public static final int easygame_query_retry=0x7f090017;
        public static final int easygame_questioncontactway=0x7f09019e;
        public static final int easygame_questionhintcontent=0x7f09019d;
        public static final int easygame_questiontype0=0x7f090197;
        public static final int easygame_questiontype1=0x7f090198;
        public static final int easygame_questiontype2=0x7f090199;
        public static final int easygame_questiontype3=0x7f09019a;
        public static final int easygame_questiontype4=0x7f09019b;
        public static final int easygame_questiontype5=0x7f09019c;
        public static final int easygame_rechargenow=0x7f090180;
        public static final int easygame_rechargesuccess=0x7f090186;
        public static final int easygame_recommend=0x7f090007;
        public static final int easygame_recommend1=0x7f090149;
        public static final int easygame_record1=0x7f090188;
        public static final int easygame_record2=0x7f090189;
        public static final int easygame_register_clear=0x7f0900be;
        public static final int easygame_register_fail=0x7f0900c1;
        public static final int easygame_register_mainnote=0x7f0900c6;
        public static final int easygame_register_next=0x7f0900bd;
        public static final int easygame_register_success=0x7f0900c0;
        public static final int easygame_register_successnote=0x7f0900c5;
        public static final int easygame_register_systemerror=0x7f0900c3;
        public static final int easygame_register_userexist=0x7f0900c2;
        public static final int easygame_register_userlength=0x7f0900c4;
        public static final int easygame_register_wait=0x7f0900bf;
        public static final int easygame_registershort=0x7f0900c9;
        public static final int easygame_sdcard_not_ready=0x7f090023;
        public static final int easygame_search_end=0x7f09007b;
        public static final int easygame_search_header=0x7f09007a;
        public static final int easygame_search_hint=0x7f09007c;
        public static final int easygame_search_nosupportmic=0x7f090080;
        public static final int easygame_search_speak=0x7f090081;
        public static final int easygame_send_fail=0x7f0901a2;
        public static final int easygame_send_success=0x7f0901a1;
        public static final int easygame_sendbtn=0x7f0901a0;
        public static final int easygame_service=0x7f09018e;
        public static final int easygame_servicenumber=0x7f09018f;
        public static final int easygame_settings_about=0x7f090014;
        public static final int easygame_settings_big_about=0x7f09015a;
        public static final int easygame_settings_big_charge=0x7f090152;
        public static final int easygame_settings_big_comment=0x7f090159;
        public static final int easygame_settings_big_commond=0x7f090154;
        public static final int easygame_settings_big_friends=0x7f090155;
        public static final int easygame_settings_big_help=0x7f09015b;
        public static final int easygame_settings_big_msg=0x7f090150;
        public static final int easygame_settings_big_remove=0x7f090151;
        public static final int easygame_settings_big_shortcut=0x7f090157;
        public static final int easygame_settings_big_skin=0x7f090153;
        public static final int easygame_settings_big_update=0x7f090158;
        public static final int easygame_settings_big_weibo=0x7f090156;
        public static final int easygame_settings_feedback=0x7f090015;
        public static final int easygame_settings_invite=0x7f090012;
        public static final int easygame_settings_quit=0x7f090016;
        public static final int easygame_settings_skin=0x7f090013;
        public static final int easygame_settings_small_about=0x7f090166;
        public static final int easygame_settings_small_charge=0x7f09015e;
        public static final int easygame_settings_small_comment=0x7f090165;
        public static final int easygame_settings_small_commond=0x7f090160;
        public static final int easygame_settings_small_friends=0x7f090161;
        public static final int easygame_settings_small_help=0x7f090167;
        public static final int easygame_settings_small_msg=0x7f09015c;
        public static final int easygame_settings_small_remove=0x7f09015d;
        public static final int easygame_settings_small_shortcut=0x7f090163;
        public static final int easygame_settings_small_skin=0x7f09015f;
        public static final int easygame_settings_small_update=0x7f090164;
        public static final int easygame_settings_small_weibo=0x7f090162;
        public static final int easygame_settings_update=0x7f090011;
        public static final int easygame_share=0x7f09005f;
        public static final int easygame_share_auth_cancel=0x7f090075;
        public static final int easygame_share_auth_failed=0x7f090076;
        public static final int easygame_share_auth_success=0x7f090074;
        public static final int easygame_share_authed=0x7f090073;
        public static final int easygame_share_authouttime=0x7f090070;
        public static final int easygame_share_detail_ethint=0x7f09006a;
        public static final int easygame_share_detail_send=0x7f090067;
        public static final int easygame_share_detail_title=0x7f090066;
        public static final int easygame_share_detail_totx=0x7f090069;
        public static final int easygame_share_detail_toxl=0x7f090068;
        public static final int easygame_share_failed=0x7f09006f;
        public static final int easygame_share_fast=0x7f090118;
        public static final int easygame_share_game_end=0x7f090061;
        public static final int easygame_share_game_header=0x7f090060;
        public static final int easygame_share_invite=0x7f090062;
        public static final int easygame_share_more=0x7f090072;
        public static final int easygame_share_send_success=0x7f09006b;
        public static final int easygame_share_success=0x7f09006e;
        public static final int easygame_share_toweiboed=0x7f090071;
        public static final int easygame_share_txwb=0x7f09006d;
        public static final int easygame_share_txzh=0x7f090065;
        public static final int easygame_share_wait=0x7f090117;
        public static final int easygame_share_weibosq=0x7f090063;
        public static final int easygame_share_xlwb=0x7f09006c;
        public static final int easygame_share_xlzh=0x7f090064;
        public static final int easygame_sharecontent1=0x7f0900f0;
        public static final int easygame_sharecontent2=0x7f0900f1;
        public static final int easygame_sharecontent3=0x7f0900f2;
        public static final int easygame_skin=0x7f090112;
        public static final int easygame_skin_1=0x7f090123;
        public static final int easygame_skin_2=0x7f090124;
        public static final int easygame_skin_3=0x7f090125;
        public static final int easygame_skin_4=0x7f090126;
        public static final int easygame_skin_5=0x7f090127;
        public static final int easygame_skin_6=0x7f090128;
        public static final int easygame_skin_7=0x7f090129;
        public static final int easygame_skin_8=0x7f09012a;
        public static final int easygame_skin_9=0x7f09012b;
        public static final int easygame_smh1=0x7f0900f5;
        public static final int easygame_smh2=0x7f0900f6;
        public static final int easygame_str_add=0x7f09003f;
        public static final int easygame_str_delete=0x7f090040;
        public static final int easygame_str_down=0x7f09003d;
        public static final int easygame_str_game_introduce=0x7f09003e;
        public static final int easygame_str_size=0x7f09003c;
        public static final int easygame_successdownload=0x7f090101;
        public static final int easygame_successshare=0x7f090102;
        public static final int easygame_sud_cancel_btn_text=0x7f090026;
        public static final int easygame_sud_ok_btn_text=0x7f090025;
        public static final int easygame_sud_title=0x7f090024;
        public static final int easygame_sysinfo=0x7f0900f7;
        public static final int easygame_sysinfo_detail=0x7f09017c;
        public static final int easygame_sysinfo_read=0x7f09017a;
        public static final int easygame_sysinfo_unread=0x7f09017b;
        public static final int easygame_tab2play1=0x7f0901cc;
        public static final int easygame_tab2play2=0x7f0901cd;
        public static final int easygame_textcounts=0x7f09019f;
        public static final int easygame_title_top=0x7f090054;
        public static final int easygame_top_add=0x7f09003a;
        public static final int easygame_topgame=0x7f09012d;
        public static final int easygame_toplist_detial=0x7f09000a;
        public static final int easygame_toplist_title=0x7f090009;
        public static final int easygame_totalk=0x7f09011c;
        public static final int easygame_type=0x7f090121;
        public static final int easygame_unlogin_content=0x7f0901c9;
        public static final int easygame_unlogin_title=0x7f0901c8;
        public static final int easygame_upd_message=0x7f090028;
        public static final int easygame_upd_title=0x7f090027;
        public static final int easygame_update_content=0x7f0901c4;
        public static final int easygame_update_latest=0x7f09001d;
        public static final int easygame_update_note=0x7f090030;
        public static final int easygame_update_notice=0x7f09001c;
        public static final int easygame_update_title=0x7f0901c3;
        public static final int easygame_username=0x7f090106;
        public static final int easygame_weibo_setting=0x7f090077;
        public static final int easygame_yaoyao=0x7f0900fe;
        public static final int easygame_yes=0x7f090002;
        public static final int easygame_zhuanti=0x7f0901cb;
        public static final int encryptError=0x7f0901e0;
        public static final int getConfig1empty=0x7f0901e2;
        public static final int getConfig2empty=0x7f0901e1;
        public static final int glod_label=0x7f090221;
        public static final int hello_world=0x7f09022b;
        public static final int input_recharge_money_label=0x7f09020f;
        public static final int jsonDataError=0x7f0901e8;
        public static final int lackParam=0x7f0901ea;
        public static final int loading=0x7f090230;
        public static final int loginErrorPwd=0x7f0901dc;
        public static final int loginErrorUserName=0x7f0901d9;
        public static final int logoutError=0x7f0901d6;
        public static final int menu_settings=0x7f09022c;
        public static final int money_to_glod_label=0x7f090210;
        public static final int name_label=0x7f090220;
        public static final int netError=0x7f0901f2;
        public static final int noGame=0x7f0901ee;
        public static final int noGameList=0x7f0901ed;
        public static final int noGoods=0x7f0901ef;
        public static final int noLogin=0x7f0901df;
        public static final int noLoginName=0x7f0901da;
        public static final int no_recharge_record_label=0x7f09021a;
        public static final int notify_urlHint=0x7f0901ff;
        public static final int out_trade_noHint=0x7f0901fb;
        public static final int parserJsonError=0x7f0901e5;
        public static final int parserTimeError=0x7f0901e7;
        public static final int parserXmlError=0x7f0901e6;
        public static final int partnerHint=0x7f0901f9;
        public static final int partner_error=0x7f09020a;
        public static final int pay_dataEmpty=0x7f0901f6;
        public static final int pay_signError=0x7f0901f5;
        public static final int pay_signOrUNameError=0x7f0901f4;
        public static final int recharge_audit_label=0x7f09021f;
        public static final int recharge_cancel_label=0x7f09021c;
        public static final int recharge_dialog_title=0x7f090219;
        public static final int recharge_fail_control=0x7f09021e;
        public static final int recharge_fail_label=0x7f09021d;
        public static final int recharge_help_phone_label=0x7f090225;
        public static final int recharge_help_phone_label1=0x7f090226;
        public static final int recharge_ing=0x7f090208;
        public static final int recharge_label=0x7f09020e;
        public static final int recharge_money_label=0x7f090224;
        public static final int recharge_record_label=0x7f090222;
        public static final int recharge_success=0x7f090211;
        public static final int recharge_success_label=0x7f09021b;
        public static final int recharge_worktime=0x7f090227;
        public static final int release_update=0x7f09022f;
        public static final int remote_call_failed=0x7f0901f8;
        public static final int seen_more=0x7f090231;
        public static final int sellerHint=0x7f0901fa;
        public static final int serverMsgEmpty=0x7f0901d8;
        public static final int sidDue=0x7f0901ec;
        public static final int signError=0x7f0901eb;
        public static final int signTypeHint=0x7f090201;
        public static final int soapDataEmpty=0x7f0901e4;
        public static final int soapUtils=0x7f0901f1;
        public static final int subjectHint=0x7f0901fc;
        public static final int success=0x7f0901d5;
        public static final int sysError=0x7f0901e9;
        public static final int title_activity_main=0x7f09022d;
        public static final int total_feeHint=0x7f0901fe;
        public static final int unOnline=0x7f0901dd;
        public static final int unknownError=0x7f0901f3;
        public static final int userNameNotFound=0x7f0901de;
        public static final int user_name_error=0x7f090207;
        public static final int yuan_label=0x7f090223;
    }

    public static final class style {
        public static final int Animation_dropdown=0x7f0a001a;
        public static final int AppTheme=0x7f0a001d;
        public static final int easygame_biggridview=0x7f0a0007;
        public static final int easygame_dialog=0x7f0a0019;
        public static final int easygame_dialogactivity=0x7f0a001b;
        public static final int easygame_download_text=0x7f0a0014;
        public static final int easygame_gamedetail_infor_text=0x7f0a0011;
        public static final int easygame_header_title=0x7f0a0016;
        public static final int easygame_homepage_viewfilippertextview=0x7f0a0006;
        public static final int easygame_introtext=0x7f0a0012;
        public static final int easygame_list_item=0x7f0a0015;
        public static final int easygame_login_btnstyle=0x7f0a0003;
        public static final int easygame_m_tab=0x7f0a0001;
        public static final int easygame_main_tab_commend=0x7f0a0000;
        public static final int easygame_mainnext_coutent=0x7f0a000b;
        public static final int easygame_mainnext_list=0x7f0a000a;
        public static final int easygame_mainnext_title=0x7f0a0009;
        public static final int easygame_maintitletext=0x7f0a000f;
        public static final int easygame_myDialogTheme=0x7f0a0002;
        public static final int easygame_nametext=0x7f0a0010;
        public static final int easygame_noblackline=0x7f0a0018;
        public static final int easygame_recom_listitem_btntext=0x7f0a000e;
        public static final int easygame_recom_listitem_othertext=0x7f0a000d;
        public static final int easygame_recom_listitem_titletext=0x7f0a000c;
        public static final int easygame_smallgridview=0x7f0a0008;
        public static final int easygame_tab_item=0x7f0a0017;
        public static final int easygame_text_shadow=0x7f0a0004;
        public static final int easygame_text_shadow_white=0x7f0a0005;
        public static final int pay_choice_money=0x7f0a001c;
        public static final int vertical_padding=0x7f0a0013;
    }

    public static final class styleable {
        public static final int[] HeaderView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int HeaderView_headerLeftBtn=1;
        public static final int HeaderView_headerRightBtn=2;
        public static final int HeaderView_headerText=0;
    }
}
