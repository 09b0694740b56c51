package com.bm.hsht;

public final class R {
	public static final class anim {
		public static final int close=0x7f040000;
		public static final int fade=0x7f040001;
		public static final int hold=0x7f040002;
		public static final int hyperspace_in=0x7f040003;
		public static final int hyperspace_out=0x7f040004;
		public static final int loading_animation=0x7f040005;
		public static final int push_left_in=0x7f040006;
		public static final int push_left_out=0x7f040007;
		public static final int push_up_in=0x7f040008;
		public static final int push_up_out=0x7f040009;
		public static final int scale_rotate=0x7f04000a;
		public static final int scale_translate=0x7f04000b;
		public static final int scale_translate_rotate=0x7f04000c;
		public static final int show=0x7f04000d;
		public static final int slide_down_out=0x7f04000e;
		public static final int slide_left=0x7f04000f;
		public static final int slide_right=0x7f040010;
		public static final int slide_up_in=0x7f040011;
		public static final int wave_scale=0x7f040012;
		public static final int zoom_enter=0x7f040013;
		public static final int zoom_exit=0x7f040014;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int aawhite=0x7f050018;
		/**<!-- 背景 -->*/
		public static final int back_pink=0x7f05000f;
		public static final int black=0x7f050008;
		public static final int black_gray=0x7f050009;
		public static final int blue=0x7f05000d;
		public static final int gray=0x7f050002;
		public static final int gray_bg=0x7f050010;
		public static final int gray_text=0x7f050003;
		public static final int graythree=0x7f050012;
		public static final int grey=0x7f050001;
		public static final int grey_bg=0x7f050000;
		public static final int layout_background=0x7f050013;
		
		public static final int lightblue=0x7f050017;
		public static final int lightgray=0x7f050004;
		public static final int orange=0x7f05000e;
		public static final int red=0x7f050006;
		public static final int red_gray=0x7f050005;
		public static final int shallowBlack=0x7f05000a;
		public static final int shallowBlack2=0x7f05000b;
		public static final int transparent=0x7f050007;
		/**<!-- 透明度50% -->*/
		public static final int transparent_fifty_percent=0x7f050011;
		
		public static final int transparent_fifty_percent_white=0x7f050016;
		/**<!-- 透明度10% -->*/
		public static final int transparent_ten_percent=0x7f050014;
		public static final int transparent_ten_percent2=0x7f050015;
		public static final int white=0x7f05000c;
	}
	public static final class dimen {
		public static final int text_size_10=0x7f060001;
		public static final int text_size_11=0x7f060002;
		public static final int text_size_12=0x7f060003;
		public static final int text_size_14=0x7f060004;
		public static final int text_size_15=0x7f060005;
		public static final int text_size_16=0x7f060006;
		public static final int text_size_18=0x7f060007;
		public static final int text_size_20=0x7f060008;
		public static final int text_size_8=0x7f060000;
		
		public static final int text_second_size=0x7f06000a;
		public static final int text_title=0x7f060009;
		public static final int text_third_size=0x7f06000b;
		public static final int text_normal_size=0x7f06000c;
		public static final int element_margin_0_1=0x7f06000d;
		public static final int element_margin_2=0x7f06000e;
		public static final int element_margin_1=0x7f06000f;
		public static final int element_margin_0_5=0x7f060010;
		public static final int element_margin_4=0x7f060011;
		public static final int element_margin_3=0x7f060012;
		public static final int element_margin_5=0x7f060013;
		public static final int element_margin_7=0x7f060014;
		public static final int element_margin_8=0x7f060015;
		public static final int element_margin_10=0x7f060016;
		public static final int element_margin_15=0x7f060017;
		public static final int element_margin_20=0x7f060018;
		public static final int element_margin_25=0x7f060019;
		public static final int element_margin_30=0x7f06001a;
		public static final int element_margin_37=0x7f06001b;
		public static final int element_margin_40=0x7f06001c;
		public static final int element_margin_50=0x7f06001d;
		public static final int element_margin_55=0x7f06001e;
		public static final int element_margin_60=0x7f06001f;
		public static final int element_margin_70=0x7f060020;
		public static final int element_margin_77=0x7f060021;
		public static final int element_margin_85=0x7f060022;
		public static final int element_margin_120=0x7f060023;
		public static final int element_margin_145=0x7f060024;
		public static final int element_margin_160=0x7f060025;
		public static final int element_margin_170=0x7f060026;
		public static final int element_margin_225=0x7f060027;
	}
	public static final class drawable {
		public static final int back=0x7f020000;
		/**<!-- 圆角背景 -->*/
		public static final int bg_roundrect_orange=0x7f020001;
		public static final int bg_roundrect_white=0x7f020002;
		public static final int bg_transparency2black=0x7f020003;
		public static final int bg_white2transparency=0x7f020004;
		/**<!-- 按钮 -->*/
		public static final int btn_innew=0x7f020005;
		public static final int btn_new_order_checked=0x7f020006;
		public static final int btn_order_checked=0x7f020007;
		public static final int btn_set_checked=0x7f020008;
		public static final int btn_trans2white_checked=0x7f020009;
		public static final int check=0x7f02000a;
		
		public static final int check_checked=0x7f02000b;
		public static final int close=0x7f02000c;
		public static final int confirm=0x7f02000d;
		/**<!-- CheckBox选择 -->*/
		public static final int confirm_select=0x7f02000e;
		public static final int courier_phone=0x7f02000f;
		public static final int courier_picture=0x7f020010;
		/**<!-- 对话框背景 -->*/
		public static final int dialog_bg=0x7f020011;
		public static final int dialog_btn_click=0x7f020012;
		public static final int dialog_btn_left_click=0x7f020013;
		public static final int dialog_btn_right_click=0x7f020014;
		public static final int forgetpasnext_countdownsms=0x7f020015;
		public static final int get_code=0x7f020016;
		public static final int guide_1=0x7f020017;
		public static final int guide_2=0x7f020018;
		public static final int guide_3=0x7f020019;
		public static final int ic_launcher=0x7f02001a;
		public static final int loading_bg=0x7f02001b;
		public static final int loading_bt_down_left_corner=0x7f02001c;
		public static final int loading_bt_down_right_corner=0x7f02001d;
		public static final int loading_bt_down_two_corner=0x7f02001e;
		public static final int loading_bt_down_two_corner_top=0x7f02001f;
		public static final int login_edittext=0x7f020020;
		public static final int login_number=0x7f020021;
		public static final int login_password=0x7f020022;
		public static final int login_top=0x7f020023;
		public static final int netload_01=0x7f020024;
		public static final int netload_02=0x7f020025;
		public static final int netload_03=0x7f020026;
		public static final int netload_04=0x7f020027;
		public static final int netload_05=0x7f020028;
		public static final int netload_06=0x7f020029;
		public static final int netload_07=0x7f02002a;
		public static final int netload_08=0x7f02002b;
		public static final int netload_09=0x7f02002c;
		public static final int netload_10=0x7f02002d;
		public static final int netload_11=0x7f02002e;
		public static final int netload_12=0x7f02002f;
		public static final int neworder_gray=0x7f020030;
		public static final int neworder_red=0x7f020031;
		public static final int number_of_people=0x7f020032;
		public static final int open=0x7f020033;
		public static final int order_gray=0x7f020034;
		public static final int order_no=0x7f020035;
		public static final int order_person=0x7f020036;
		public static final int order_red=0x7f020037;
		public static final int order_telephone=0x7f020038;
		public static final int progress_bg=0x7f020039;
		public static final int qq_login=0x7f02003a;
		public static final int red_point=0x7f02003b;
		public static final int right_arrows=0x7f02003c;
		public static final int search=0x7f02003d;
		public static final int selector_check=0x7f02003e;
		/**<!-- 选择选择器 -->*/
		public static final int selector_confirm=0x7f02003f;
		public static final int set_gray=0x7f020040;
		public static final int set_red=0x7f020041;
		public static final int shape_edit_bg=0x7f020042;
		public static final int shop_address=0x7f020043;
		public static final int sreach=0x7f020044;
		public static final int temp_320_320=0x7f020045;
		public static final int temp_640_320=0x7f020046;
		public static final int temp_640_640=0x7f020047;
		public static final int text_gray2red_checked=0x7f020048;
		/**<!-- 文字 -->*/
		public static final int text_white2gray_click=0x7f020049;
		public static final int time=0x7f02004a;
		/**<!-- 标题背景 -->*/
		public static final int title_bg=0x7f02004b;
		public static final int user_picture=0x7f02004c;
		public static final int weixin_login=0x7f02004d;
		public static final int welcome=0x7f02004e;
		public static final int white_point=0x7f02004f;
		/**<!-- 下拉箭头 -->*/
		public static final int xiala_arrows=0x7f020050;
	}
	public static final class id {
		/**<!-- 法律申明 -->*/
		public static final int agreement_txt=0x7f090001;
		public static final int backhometime_linelayout=0x7f09001c;
		public static final int backhometime_txt=0x7f09001d;
		/**<!-- 公共标题头 -->*/
		public static final int bt_right=0x7f090006;
		public static final int bt_right_vice=0x7f090007;
		public static final int click_open_img=0x7f090061;
		public static final int click_open_txt=0x7f090060;
		public static final int dialog_view=0x7f09002f;
		public static final int forgetpass_countdownlinelayout=0x7f09000e;
		public static final int forgetpass_countdownsms=0x7f09000f;
		public static final int forgetpass_getsercuitcode=0x7f09000d;
		public static final int forgetpass_ok=0x7f090010;
		public static final int forgetpass_pass=0x7f090009;
		public static final int forgetpass_phonenum=0x7f090008;
		public static final int forgetpass_repassword=0x7f09000a;
		public static final int forgetpass_sercruitcode=0x7f09000c;
		public static final int gohometime_linelayout=0x7f09001a;
		public static final int gohometime_txt=0x7f09001b;
		public static final int item_all_order_form_ll_book_info=0x7f090072;
		public static final int iv_Shadow=0x7f090034;
		public static final int iv_back=0x7f090004;
		public static final int iv_start_img=0x7f090029;
		public static final int ll_back=0x7f090003;
		public static final int ll_base=0x7f090002;
		public static final int ll_book_linkman=0x7f09006f;
		public static final int ll_btn=0x7f090077;
		public static final int ll_neword_peopleNum=0x7f09004a;
		public static final int ll_operateBtn=0x7f09005c;
		public static final int ll_remark=0x7f090075;
		public static final int ll_welcome=0x7f090028;
		/**<!-- 登陆 -->*/
		public static final int login_ok=0x7f090014;
		public static final int login_remember_pass=0x7f090013;
		public static final int login_user_num=0x7f090011;
		public static final int login_user_pass=0x7f090012;
		public static final int lv_list=0x7f09007b;
		public static final int lv_listView=0x7f09007c;
		/**<!-- 新的订单 -->*/
		public static final int neword_address=0x7f090049;
		public static final int neword_confirmorder=0x7f090051;
		public static final int neword_name=0x7f090047;
		public static final int neword_ordernum=0x7f090045;
		public static final int neword_ordertime=0x7f09004e;
		public static final int neword_phone=0x7f090048;
		public static final int neword_remark=0x7f09004f;
		public static final int neword_setnull=0x7f090050;
		public static final int neword_totalmoney=0x7f09004d;
		public static final int neworder_itemlistview_signalmoney=0x7f090065;
		public static final int neworder_itemlistview_signalname=0x7f090063;
		public static final int neworder_itemlistview_signalnum=0x7f090064;
		public static final int neworder_itemlistview_signalordelinelayout=0x7f090062;
		public static final int neworder_listview=0x7f090033;
		public static final int neworder_signalordelinelayout=0x7f09004c;
		public static final int opentime_ok=0x7f09001e;
		public static final int orderrecode_address=0x7f090056;
		public static final int orderrecode_clickopen=0x7f09005f;
		public static final int orderrecode_couponmoney=0x7f09005a;
		public static final int orderrecode_linelayout=0x7f090057;
		/**<!-- 订单列表 -->*/
		public static final int orderrecode_listview=0x7f090036;
		public static final int orderrecode_name=0x7f090054;
		public static final int orderrecode_ordernum=0x7f090052;
		public static final int orderrecode_ordertime=0x7f090059;
		public static final int orderrecode_phone=0x7f090055;
		public static final int orderrecode_signalordelinelayout=0x7f090058;
		public static final int orderrecode_statue=0x7f090053;
		public static final int orderrecode_totalmoney=0x7f09005b;
		public static final int orderrecode_type=0x7f090046;
		public static final int orderrecoder_signalmoney=0x7f09006a;
		public static final int orderrecoder_signalname=0x7f090068;
		public static final int orderrecoder_signalnum=0x7f090069;
		public static final int orderrecoder_signalordelinelayout=0x7f090066;
		public static final int orderrecoder_signaphoto=0x7f090067;
		public static final int progressBar=0x7f090030;
		public static final int progress_message=0x7f090079;
		public static final int progress_view=0x7f090078;
		public static final int pull_refresh_view_neworder_fg=0x7f090032;
		/**<!-- 订单 -->*/
		public static final int pull_refresh_view_orderrecode_fg=0x7f090035;
		public static final int radio_neworder=0x7f090017;
		public static final int radio_orderrecode=0x7f090018;
		public static final int radio_set=0x7f090019;
		public static final int re_bottom=0x7f090016;
		public static final int rel_welcome=0x7f090026;
		public static final int rg_radioGroup=0x7f09007a;
		/**<!-- 设置 -->*/
		public static final int set_linelayout_aboutus=0x7f090041;
		public static final int set_linelayout_opentime=0x7f09003b;
		public static final int set_linelayout_softupdate=0x7f09003f;
		public static final int set_linelayout_suggestionprot=0x7f09003e;
		public static final int set_linelayout_updatepass=0x7f09003d;
		public static final int set_linelayout_wipecache=0x7f090042;
		public static final int set_loginout_button=0x7f090043;
		public static final int set_opentime=0x7f09003c;
		public static final int set_shop_bg=0x7f090037;
		public static final int set_shopaddress=0x7f09003a;
		public static final int set_shopname=0x7f090039;
		public static final int set_shopphoto=0x7f090038;
		public static final int set_versionscode=0x7f090040;
		/**<!-- 验证 -->*/
		public static final int sign_in_fg_tv_SMS_confirm=0x7f09000b;
		/**<!-- 意见反馈 -->*/
		public static final int suggestion_ok_button=0x7f090021;
		public static final int suggestionfeed_phoneoremail_edit=0x7f090020;
		public static final int suggestionfeed_suggestion_edit=0x7f09001f;
		public static final int tipTextView=0x7f090031;
		public static final int tv_cancel=0x7f09002c;
		public static final int tv_complete=0x7f09007d;
		public static final int tv_confirm=0x7f09002e;
		public static final int tv_form_state=0x7f09006d;
		public static final int tv_hint_text=0x7f09002b;
		public static final int tv_hint_title=0x7f09002a;
		public static final int tv_linkman=0x7f090070;
		public static final int tv_name=0x7f09006b;
		public static final int tv_neword_peopleNum=0x7f09004b;
		public static final int tv_num=0x7f09006c;
		public static final int tv_order_cancel=0x7f09005d;
		public static final int tv_order_repast=0x7f09005e;
		public static final int tv_people_num=0x7f090073;
		public static final int tv_remark=0x7f090076;
		public static final int tv_separate_line=0x7f09002d;
		public static final int tv_store_name=0x7f09006e;
		public static final int tv_tel=0x7f090071;
		public static final int tv_time=0x7f090074;
		public static final int tv_title=0x7f090005;
		public static final int tv_welcome=0x7f090044;
		/**<!-- 【修改密码】 -->*/
		public static final int uppass_newpass=0x7f090023;
		public static final int uppass_ok_button=0x7f090025;
		public static final int uppass_oldpass=0x7f090022;
		public static final int uppass_renewpass=0x7f090024;
		public static final int viewpager=0x7f090015;
		/**<!-- 主欢迎界面 -->*/
		public static final int vp_welcome=0x7f090027;
		/**<!-- 时间选择 -->*/
		public static final int wv_hour=0x7f09007e;
		public static final int wv_minute=0x7f09007f;
		public static final int webview=0x7f090000;
	}
	public static final class layout {
		public static final int ac_aboutus=0x7f030000;
		public static final int ac_agreement=0x7f030001;
		public static final int ac_base=0x7f030002;
		public static final int ac_forgetpassword=0x7f030003;
		
		public static final int ac_login=0x7f030004;
		public static final int ac_main_tab=0x7f030005;
		public static final int ac_opentime=0x7f030006;
		public static final int ac_suggestionfeedback=0x7f030007;
		public static final int ac_updapassword=0x7f030008;
		public static final int ac_viewpager=0x7f030009;
		public static final int dg_hint_layout=0x7f03000a;
		public static final int dg_loading=0x7f03000b;
		public static final int fg_neworderfragment=0x7f03000c;
		public static final int fg_orderrecodefragment=0x7f03000d;
		public static final int fg_setfragment=0x7f03000e;
		public static final int fg_welcome=0x7f03000f;
		public static final int item_fg_neworderfragment=0x7f030010;
		public static final int item_fg_orderrecodefragment=0x7f030011;
		public static final int item_itemlistview_neworderfragment=0x7f030012;
		public static final int item_itemlistview_orderrecodefragment=0x7f030013;
		public static final int item_listview_text_view=0x7f030014;
		public static final int item_seat_order_form=0x7f030015;
		public static final int layout_radiobutton=0x7f030016;
		public static final int line_height1=0x7f030017;
		public static final int progress_view=0x7f030018;
		public static final int pw_classify=0x7f030019;
		public static final int pw_sifting_types=0x7f03001a;
		public static final int view_time_hsh_selector=0x7f03001b;
	}
	public static final class string {
		/**<!-- 验证码 -->*/
		public static final int SMS_confirm=0x7f070037;
		/**<!-- 关于我们 -->*/
		public static final int aboutus=0x7f07001c;
		/**<!-- 同意 -->*/
		public static final int agree=0x7f07003d;
		/**<!-- 法律申明 -->*/
		public static final int agreement=0x7f070048;
		public static final int already_repast=0x7f070071;
		public static final int app_name=0x7f070000;
		public static final int backhometime=0x7f07002c;
		public static final int cancel=0x7f07000c;
		
		public static final int change_success=0x7f070009;
		public static final int clear_success=0x7f070067;
		public static final int click_close=0x7f07002f;
		public static final int click_open=0x7f07002e;
		public static final int confirm=0x7f07000d;
		/**<!-- 忘记密码 -->*/
		public static final int confirm_forget_pass=0x7f070040;
		public static final int confirm_login=0x7f070047;
		public static final int confirm_new_pass=0x7f070021;
		public static final int confirm_pass=0x7f070036;
		public static final int confirm_sign_in=0x7f07003f;
		public static final int confirmorder=0x7f070015;
		public static final int coupon=0x7f070030;
		public static final int dialog_num=0x7f070028;
		public static final int feedback_null=0x7f070051;
		public static final int forget_pass=0x7f070046;
		/**<!-- 忘记密码 -->*/
		public static final int forgetpass_title=0x7f070049;
		/**<!-- 获取验证码 -->*/
		public static final int get_confirm_code=0x7f070038;
		public static final int gohometime=0x7f07002b;
		public static final int hint=0x7f07000e;
		
		public static final int hint_exit=0x7f070065;
		public static final int hint_get_confirm_code=0x7f07003a;
		public static final int hint_new_old=0x7f070066;
		public static final int hint_opinion_back=0x7f070024;
		public static final int hint_opinion_info=0x7f070025;
		public static final int hint_pass=0x7f070022;
		public static final int hint_phone_num=0x7f070039;
		public static final int hint_renew_pass=0x7f070023;
		
		public static final int hint_sign_in=0x7f07003b;
		public static final int hint_updata=0x7f070074;
		public static final int hint_user_number=0x7f070043;
		public static final int hint_user_pass=0x7f070044;
		public static final int loading=0x7f07000b;
		public static final int loadings=0x7f07005c;
		public static final int login=0x7f070041;
		public static final int login_out_date=0x7f070070;
		public static final int login_recode_password=0x7f070064;
		public static final int loginout=0x7f07001e;
		public static final int net_cancel=0x7f070076;
		public static final int net_error=0x7f070078;
		public static final int net_fail=0x7f07000a;
		public static final int net_no=0x7f070077;
		public static final int net_no_data=0x7f070079;
		public static final int net_retry=0x7f070075;
		public static final int new_order=0x7f070002;
		public static final int new_pass=0x7f070020;
		public static final int newpass_format=0x7f070057;
		public static final int newpass_null=0x7f070056;
		public static final int no_change_time=0x7f07006c;
		public static final int no_external_storage=0x7f07005b;
		public static final int num=0x7f070029;
		public static final int number=0x7f07006e;
		public static final int old_pass=0x7f07001f;
		public static final int old_pass_mistake=0x7f070069;
		public static final int oldpass_format=0x7f070055;
		public static final int oldpass_null=0x7f070054;
		public static final int opentime=0x7f070018;
		public static final int orderType=0x7f070010;
		public static final int order_cancel=0x7f070072;
		public static final int order_food=0x7f070003;
		public static final int order_food2=0x7f070004;
		public static final int ordering=0x7f070005;
		public static final int ordernum=0x7f07000f;
		public static final int orderremark=0x7f070013;
		public static final int ordersetnull=0x7f070014;
		public static final int ordertime=0x7f070012;
		public static final int ordertotal=0x7f070011;
		/**<!-- 密码 -->*/
		public static final int pass=0x7f070035;
		
		public static final int pass_format=0x7f070058;
		public static final int pass_hint=0x7f07006a;
		public static final int pass_not_same=0x7f07004e;
		public static final int pass_null=0x7f07004c;
		public static final int password=0x7f07006f;
		public static final int people=0x7f070073;
		public static final int personalCenter=0x7f070007;
		public static final int phone_format=0x7f07004b;
		public static final int phone_null=0x7f07004a;
		public static final int phone_num=0x7f070033;
		public static final int phone_num_null=0x7f070034;
		public static final int phoneoremail_format=0x7f070053;
		public static final int phoneoremail_null=0x7f070052;
		public static final int realcost=0x7f070031;
		public static final int register_null=0x7f070050;
		/**<!-- 记住密码 -->*/
		public static final int remeber_pass=0x7f070045;
		public static final int repass_null=0x7f07004d;
		public static final int request_fail=0x7f070008;
		public static final int save=0x7f070062;
		public static final int seat_invalid=0x7f070016;
		
		public static final int seat_valid=0x7f070017;
		public static final int securitycode_null=0x7f07004f;
		public static final int select_photo_from_gallery=0x7f070059;
		public static final int select_time=0x7f07002d;
		public static final int send=0x7f07003c;
		public static final int send_securitycode=0x7f070032;
		public static final int servicenum=0x7f070027;
		public static final int set=0x7f070006;
		
		public static final int sign_in=0x7f070042;
		public static final int sign_in_deal=0x7f07003e;
		public static final int softupdate=0x7f07001b;
		public static final int str_delete=0x7f07005e;
		public static final int str_load=0x7f07005d;
		public static final int str_load_finidh=0x7f07007a;
		public static final int str_login=0x7f070063;
		public static final int str_register=0x7f07005f;
		public static final int str_register_send=0x7f070060;
		public static final int str_vip=0x7f070061;
		public static final int submit=0x7f070026;
		public static final int submit_success=0x7f07006b;
		public static final int suggestionprot=0x7f07001a;
		public static final int take_photo=0x7f07005a;
		public static final int tell_phone=0x7f07002a;
		public static final int time_equally=0x7f07006d;
		public static final int updatepass=0x7f070019;
		public static final int welcome_in_main=0x7f070001;
		public static final int wipecache=0x7f07001d;
		public static final int words_num_hint=0x7f070068;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f08000d;
		public static final int Layout=0x7f080007;
		public static final int Text=0x7f080008;
		public static final int Text_Default=0x7f080009;
		public static final int Text_Grey=0x7f08000a;
		public static final int Text_Grey_Light=0x7f08000b;
		public static final int activityThemeNoTitle=0x7f08000e;
		public static final int dialog=0x7f08000c;
		public static final int progressDialog=0x7f080001;
		public static final int text_line_qian=0x7f080003;
		public static final int text_short_line=0x7f080002;
		public static final int text_vertical_line=0x7f080004;
		public static final int text_wide_line=0x7f080006;
		public static final int text_widelittle_line=0x7f080005;
		/**<!-- 标题头公共属性 -->*/
		public static final int titlebar=0x7f080000;
	}
}
