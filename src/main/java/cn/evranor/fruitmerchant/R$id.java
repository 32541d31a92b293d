package cn.evranor.fruitmerchant;

/**
 * Each field is an Android resource identifier of type id, used with view lookups such as
 * findViewById. The value packs three parts as 0xPPTTEEEE: package byte 0x7f for this
 * application's own resources, type byte 0x09 shared by every field in this class, and a 16-bit
 * entry index. Each field is a static final int with a constant initializer, so Java copies the
 * number into every class that reads it. Changing a value here without rebuilding those classes
 * leaves them holding the old number. No two fields may share a value, or a lookup by one name
 * could return the view tagged with the other.
 */
public final class R$id {
    /**
     * Worked example: 0x7f09003d splits into package 0x7f, type 0x09 and entry 0x003d, which is
     * 61. As a signed int it is 2131296317, and it stays positive because the package byte 0x7f
     * keeps the sign bit clear. Fields are listed in name order while entry indices are not, so
     * neither order can be inferred from the other.
     */
    public static final int action_bar = 0x7f09003d;
    public static final int action_bar_activity_content = 0x7f090003;
    public static final int action_bar_container = 0x7f09003c;
    public static final int action_bar_root = 0x7f090038;
    public static final int action_bar_spinner = 0x7f090002;
    public static final int action_bar_subtitle = 0x7f09002b;
    public static final int action_bar_title = 0x7f09002a;
    public static final int action_context_bar = 0x7f09003e;
    public static final int action_menu_divider = 0x7f090005;
    public static final int action_menu_presenter = 0x7f090006;
    public static final int action_mode_bar = 0x7f09003a;
    public static final int action_mode_bar_stub = 0x7f090039;
    public static final int action_mode_close_button = 0x7f09002c;
    public static final int activity_chooser_view_content = 0x7f09002d;
    public static final int always = 0x7f090017;
    public static final int beginning = 0x7f09001e;
    public static final int both = 0x7f090021;
    public static final int checkbox = 0x7f090035;
    /**
     * civ is referenced only by its literal name. Its value 0x7f0900a2 is entry 162 and lies
     * between the tailor-screen ids 0xa1 and 0xa3.
     */
    public static final int civ = 0x7f0900a2;
    public static final int collapseActionView = 0x7f090018;
    public static final int content_fl = 0x7f0900a9;
    public static final int decor_content_parent = 0x7f09003b;
    public static final int default_activity_button = 0x7f090030;
    public static final int dialog = 0x7f09001c;
    public static final int disableHome = 0x7f090010;
    public static final int disabled = 0x7f090022;
    public static final int dp_dialog = 0x7f0900ae;
    public static final int dropdown = 0x7f09001d;
    public static final int edit_query = 0x7f09003f;
    public static final int end = 0x7f09001f;
    public static final int et_carriage_far_money = 0x7f0900bf;
    /**
     * The carriage entry ids hold 0xb7, 0xba, 0xbd and 0xbf, with label ids between them. Fields
     * for one screen therefore do not form a contiguous block.
     */
    public static final int et_carriage_near_distance = 0x7f0900b7;
    public static final int et_carriage_near_money = 0x7f0900ba;
    public static final int et_carriage_point = 0x7f0900bd;
    public static final int et_getcash_account_ba = 0x7f0900c9;
    public static final int et_getcash_account_bc = 0x7f0900cf;
    public static final int et_getcash_account_bp = 0x7f0900cc;
    public static final int et_getcash_fast_apply = 0x7f0900db;
    public static final int et_getcash_fast_pw = 0x7f0900df;
    public static final int et_login_phone = 0x7f09004b;
    public static final int et_login_pw = 0x7f09004d;
    public static final int et_merchant_address = 0x7f0900eb;
    public static final int et_merchant_begain_send = 0x7f0900ed;
    public static final int et_merchant_distance = 0x7f0900ec;
    /**
     * et_password_old, et_password_new1 and et_password_new2 hold 0x12d to 0x12f in a row. The
     * et_password_over_ ids that follow start at 0x130.
     */
    public static final int et_password_new1 = 0x7f09012e;
    public static final int et_password_new2 = 0x7f09012f;
    public static final int et_password_old = 0x7f09012d;
    public static final int et_password_over_again_pw = 0x7f090134;
    public static final int et_password_over_code = 0x7f090131;
    public static final int et_password_over_phone = 0x7f090130;
    public static final int et_password_over_pw = 0x7f090133;
    public static final int et_product_edit_avg = 0x7f09006b;
    public static final int et_product_edit_des = 0x7f09006f;
    public static final int et_product_edit_name = 0x7f09005d;
    public static final int et_product_edit_phone = 0x7f09006d;
    public static final int et_product_edit_standard1 = 0x7f090065;
    public static final int et_product_edit_standard2 = 0x7f090066;
    public static final int et_product_edit_standard3 = 0x7f090067;
    public static final int et_product_edit_unit = 0x7f090069;
    public static final int et_register_again_pw = 0x7f09007c;
    public static final int et_register_code = 0x7f090079;
    public static final int et_register_merchant_address = 0x7f09008a;
    public static final int et_register_merchant_begain_send = 0x7f090090;
    public static final int et_register_merchant_company_code = 0x7f09009c;
    public static final int et_register_merchant_distance = 0x7f09008d;
    public static final int et_register_merchant_name = 0x7f090080;
    public static final int et_register_merchant_phone = 0x7f090082;
    public static final int et_register_phone = 0x7f090078;
    public static final int et_register_pw = 0x7f09007b;
    public static final int expand_activities_button = 0x7f09002e;
    public static final int expanded_menu = 0x7f090034;
    /**
     * fb_reply_item_view_line and fb_reply_item_view_tag (0x167, 0x166) are distinct from
     * umeng_fb_reply_item_view_line and umeng_fb_reply_item_view_tag (0x160, 0x15f). A view tagged
     * with one of these names is not found by looking up the other.
     */
    public static final int fb_reply_item_view_line = 0x7f090167;
    public static final int fb_reply_item_view_tag = 0x7f090166;
    public static final int fl_base_auto_refresh_list_content = 0x7f0900b2;
    public static final int fl_base_has_title_content = 0x7f0900b4;
    public static final int fl_getcash_account_wv = 0x7f0900d2;
    public static final int fl_home_content = 0x7f090052;
    public static final int fl_inner = 0x7f090145;
    public static final int fl_merchant_wv = 0x7f0900f0;
    public static final int fl_prduct_edit_wheelview = 0x7f090075;
    public static final int fl_register_wv = 0x7f09009f;
    public static final int fl_single_back_content = 0x7f0900a0;
    public static final int fl_tailor_content = 0x7f0900a1;
    public static final int flip = 0x7f090028;
    /**
     * getcash1, getcash2 and getcash3 hold entries 0xd3, 0xd5 and 0xd7, two apart with other ids
     * in between. Arithmetic on these values does not walk from one to the next.
     */
    public static final int getcash1 = 0x7f0900d3;
    public static final int getcash2 = 0x7f0900d5;
    public static final int getcash3 = 0x7f0900d7;
    public static final int gridview = 0x7f090009;
    public static final int gv_my_function = 0x7f0900fc;
    /**
     * home holds entry index 0 (0x7f090000). A zero low half is a valid id in this class, so it
     * must not be read as "no id".
     */
    public static final int home = 0x7f090000;
    public static final int homeAsUp = 0x7f090011;
    public static final int ib_title_back_back = 0x7f09014a;
    public static final int icon = 0x7f090032;
    public static final int ifRoom = 0x7f090019;
    public static final int image = 0x7f09002f;
    public static final int iv_home_order_notify = 0x7f090059;
    public static final int iv_icon = 0x7f090144;
    public static final int iv_item_my_function_icon = 0x7f090177;
    public static final int iv_login_phone = 0x7f09004c;
    public static final int iv_login_pw = 0x7f09004e;
    public static final int iv_my_0 = 0x7f0900f2;
    public static final int iv_my_2 = 0x7f0900f4;
    public static final int iv_my_3 = 0x7f0900f6;
    public static final int iv_my_info = 0x7f0900f9;
    public static final int iv_order_detail_icon = 0x7f090114;
    public static final int iv_order_shop_icon = 0x7f09017a;
    public static final int iv_product_edit_pic = 0x7f09005b;
    public static final int iv_product_item_editor_icon = 0x7f090193;
    public static final int iv_product_item_icon = 0x7f09018e;
    public static final int iv_product_item_select = 0x7f09018d;
    public static final int iv_product_mould_item_icon = 0x7f09019a;
    public static final int iv_product_mould_item_select = 0x7f090199;
    public static final int iv_product_pre_icon = 0x7f09013f;
    public static final int iv_register_icon = 0x7f090076;
    public static final int iv_register_merchant_license_about = 0x7f090098;
    public static final int iv_register_merchant_license_company = 0x7f09009b;
    /**
     * iv_title_back_rigth_btn (0x14d) and tv_title_back_rigth_btn (0x14c) are separate ids, one
     * entry apart. Looking up one name returns a different view from the other, even if both exist
     * in the same title layout.
     */
    public static final int iv_title_back_rigth_btn = 0x7f09014d;
    public static final int listMode = 0x7f09000d;
    public static final int list_item = 0x7f090031;
    public static final int ll_business_order = 0x7f0900fe;
    public static final int ll_home_foot_notify = 0x7f090058;
    public static final int ll_order_detail_products = 0x7f090124;
    public static final int ll_product_item_foot_editor = 0x7f090194;
    public static final int ll_product_item_layout = 0x7f09018c;
    public static final int ll_product_menu_layout = 0x7f09013a;
    public static final int ll_product_mould_item_layout = 0x7f090198;
    public static final int ll_product_root_layout = 0x7f090137;
    /**
     * The four step containers hold entries 0x77, 0x7e, 0x95 and 0x9e. They are not consecutive,
     * so a step cannot be reached by adding an offset to ll_register_step1; each must be named
     * directly.
     */
    public static final int ll_register_step1 = 0x7f090077;
    public static final int ll_register_step2 = 0x7f09007e;
    public static final int ll_register_step3 = 0x7f090095;
    public static final int ll_register_step4 = 0x7f09009e;
    public static final int lv_getcash_recorde_listview = 0x7f0900e4;
    public static final int lv_order_collect_detail = 0x7f09010f;
    public static final int lv_product = 0x7f090136;
    public static final int lv_product_import = 0x7f09013d;
    public static final int manualOnly = 0x7f090023;
    public static final int message_tv = 0x7f0900a8;
    public static final int middle = 0x7f090020;
    public static final int nagitivie_btn = 0x7f0900ad;
    public static final int never = 0x7f09001a;
    public static final int none = 0x7f090012;
    public static final int normal = 0x7f09000e;
    /**
     * The five page_ ids hold consecutive entries 0x1a0 to 0x1a4. Their order is loading, null,
     * null_text, no_network, error, which differs from the name order in this list.
     */
    public static final int page_error = 0x7f0901a4;
    public static final int page_loading = 0x7f0901a0;
    public static final int page_no_network = 0x7f0901a3;
    public static final int page_null = 0x7f0901a1;
    public static final int page_null_text = 0x7f0901a2;
    public static final int pb_foot_loading = 0x7f09019e;
    public static final int positive_btn = 0x7f0900ab;
    public static final int progress_circular = 0x7f090007;
    public static final int progress_horizontal = 0x7f090008;
    /**
     * pt_order_pagertab (0x10d) and vp_order_viewpager (0x10e) are adjacent entries. Each is still
     * looked up by name, since nothing here ties one value to the other.
     */
    public static final int pt_order_pagertab = 0x7f09010d;
    public static final int pullDownFromTop = 0x7f090024;
    public static final int pullFromEnd = 0x7f090025;
    public static final int pullFromStart = 0x7f090026;
    public static final int pullUpFromBottom = 0x7f090027;
    public static final int pull_to_refresh_image = 0x7f090146;
    public static final int pull_to_refresh_progress = 0x7f090147;
    public static final int pull_to_refresh_sub_text = 0x7f090149;
    public static final int pull_to_refresh_text = 0x7f090148;
    public static final int pv_base_has_title_pageview = 0x7f0900b5;
    public static final int radio = 0x7f090037;
    /**
     * The four navigation buttons hold consecutive entries 0x54 to 0x57 (84 to 87), directly after
     * rg_home_navigation at 0x53. Deriving a button's position as its id minus rb_home_nav0 gives
     * 0 to 3 only while that run holds.
     */
    public static final int rb_home_nav0 = 0x7f090054;
    public static final int rb_home_nav1 = 0x7f090055;
    public static final int rb_home_nav2 = 0x7f090056;
    public static final int rb_home_nav3 = 0x7f090057;
    /**
     * rg_home_navigation is the group holding the rb_home_nav buttons. A checked-change callback
     * on it reports one of the four button ids below, not an index.
     */
    public static final int rg_home_navigation = 0x7f090053;
    public static final int rl_account_safe_reset_pw = 0x7f0900b1;
    public static final int rl_getcash_account_ba = 0x7f0900c7;
    public static final int rl_getcash_account_bc = 0x7f0900cd;
    public static final int rl_getcash_account_bn = 0x7f0900c4;
    public static final int rl_getcash_account_bp = 0x7f0900ca;
    public static final int rl_getcash_account_pw = 0x7f0900d0;
    public static final int rl_getcrash_account = 0x7f0900c1;
    public static final int rl_getcrash_fast = 0x7f0900c2;
    public static final int rl_getcrash_record = 0x7f0900c3;
    public static final int rl_merchant_carriage = 0x7f0900ee;
    public static final int rl_merchant_market = 0x7f0900e9;
    public static final int rl_order_shop_name = 0x7f090179;
    public static final int rl_product_edit_address_layput = 0x7f090061;
    public static final int rl_product_edit_catagory_layout = 0x7f09005e;
    public static final int rl_product_edit_upordown_layout = 0x7f090070;
    public static final int rl_product_top_layout = 0x7f090139;
    public static final int rl_register_merchant_area = 0x7f090083;
    public static final int rl_register_merchant_carriage = 0x7f090091;
    public static final int rl_register_merchant_license_abount = 0x7f090096;
    public static final int rl_register_merchant_license_company = 0x7f090099;
    public static final int rl_register_merchant_market = 0x7f090086;
    public static final int rl_setting_about_us = 0x7f0900f5;
    public static final int rl_setting_feedback = 0x7f0900f1;
    public static final int rl_setting_version_update = 0x7f0900f3;
    public static final int rnt_business_all_money = 0x7f090100;
    public static final int rnt_business_all_number = 0x7f0900ff;
    public static final int rnt_business_today_money = 0x7f090102;
    public static final int rnt_business_today_number = 0x7f090101;
    public static final int rotate = 0x7f090029;
    public static final int scrollview = 0x7f09000b;
    public static final int search_badge = 0x7f090041;
    public static final int search_bar = 0x7f090040;
    public static final int search_button = 0x7f090042;
    public static final int search_close_btn = 0x7f090047;
    public static final int search_edit_frame = 0x7f090043;
    public static final int search_go_btn = 0x7f090049;
    public static final int search_mag_icon = 0x7f090044;
    public static final int search_plate = 0x7f090045;
    public static final int search_src_text = 0x7f090046;
    public static final int search_voice_btn = 0x7f09004a;
    public static final int shortcut = 0x7f090036;
    public static final int showCustom = 0x7f090013;
    public static final int showHome = 0x7f090014;
    public static final int showTitle = 0x7f090015;
    public static final int split_action_bar = 0x7f090004;
    public static final int submit_area = 0x7f090048;
    public static final int tabMode = 0x7f09000f;
    public static final int title = 0x7f090033;
    public static final int title_tv = 0x7f0900a6;
    public static final int tv_account_safe_account = 0x7f0900b0;
    public static final int tv_business_all = 0x7f0900fd;
    public static final int tv_business_content_all_money = 0x7f090106;
    public static final int tv_business_content_all_number = 0x7f090105;
    public static final int tv_business_content_offline_money = 0x7f09010b;
    public static final int tv_business_content_offline_number = 0x7f09010a;
    public static final int tv_business_content_offline_percentage = 0x7f09010c;
    public static final int tv_business_content_online_money = 0x7f090108;
    public static final int tv_business_content_online_number = 0x7f090107;
    public static final int tv_business_content_online_percentage = 0x7f090109;
    public static final int tv_business_select_date = 0x7f090103;
    public static final int tv_business_select_date_content = 0x7f090104;
    public static final int tv_carriage_far_title = 0x7f0900be;
    public static final int tv_carriage_far_y = 0x7f0900c0;
    public static final int tv_carriage_near_gln = 0x7f0900b8;
    public static final int tv_carriage_near_title = 0x7f0900b6;
    public static final int tv_carriage_near_y = 0x7f0900bb;
    public static final int tv_carriage_near_yf = 0x7f0900b9;
    public static final int tv_carriage_point_name = 0x7f0900bc;
    public static final int tv_dialog_wait_txt = 0x7f0900af;
    public static final int tv_foot_loading = 0x7f09019f;
    public static final int tv_getcash_account_ba = 0x7f0900c8;
    public static final int tv_getcash_account_bc = 0x7f0900ce;
    public static final int tv_getcash_account_bn = 0x7f0900c5;
    public static final int tv_getcash_account_bn_content = 0x7f0900c6;
    public static final int tv_getcash_account_bp = 0x7f0900cb;
    public static final int tv_getcash_account_pw = 0x7f0900d1;
    public static final int tv_getcash_fast_able = 0x7f0900d6;
    public static final int tv_getcash_fast_apply = 0x7f0900d9;
    public static final int tv_getcash_fast_apply_right = 0x7f0900da;
    public static final int tv_getcash_fast_bc = 0x7f0900de;
    public static final int tv_getcash_fast_bn = 0x7f0900dc;
    public static final int tv_getcash_fast_bp = 0x7f0900dd;
    public static final int tv_getcash_fast_commit = 0x7f0900e0;
    public static final int tv_getcash_fast_has = 0x7f0900d8;
    public static final int tv_getcash_fast_new = 0x7f0900d4;
    public static final int tv_getcash_record_able = 0x7f0900e3;
    public static final int tv_getcash_record_existing = 0x7f0900e1;
    public static final int tv_getcash_record_has = 0x7f0900e2;
    public static final int tv_getcash_recorde_no_data = 0x7f0900e5;
    public static final int tv_item_getcash_case = 0x7f090173;
    public static final int tv_item_getcash_des = 0x7f090174;
    public static final int tv_item_getcash_money = 0x7f090176;
    public static final int tv_item_getcash_time = 0x7f090175;
    public static final int tv_item_my_function_name = 0x7f090178;
    public static final int tv_login_login = 0x7f090050;
    public static final int tv_login_overlook = 0x7f09004f;
    public static final int tv_login_register = 0x7f090051;
    public static final int tv_merchant_area_content = 0x7f0900e8;
    public static final int tv_merchant_carriage_content = 0x7f0900ef;
    public static final int tv_merchant_market_content = 0x7f0900ea;
    public static final int tv_merchant_name = 0x7f0900e6;
    public static final int tv_merchant_phone = 0x7f0900e7;
    public static final int tv_my_info_shop_name = 0x7f0900f8;
    public static final int tv_my_order_money = 0x7f0900fb;
    public static final int tv_my_order_number = 0x7f0900fa;
    public static final int tv_order_address = 0x7f09017e;
    public static final int tv_order_address_content = 0x7f09017f;
    public static final int tv_order_all_price = 0x7f090186;
    public static final int tv_order_all_price_content = 0x7f090187;
    public static final int tv_order_carriage = 0x7f090184;
    public static final int tv_order_carriage_content = 0x7f090185;
    public static final int tv_order_collect_detail_allmoney = 0x7f090113;
    public static final int tv_order_collect_detail_carriagemoney = 0x7f090111;
    public static final int tv_order_collect_detail_productmoney = 0x7f090112;
    public static final int tv_order_collect_detail_shopnumber = 0x7f090110;
    public static final int tv_order_detail_contact_dealer = 0x7f090117;
    public static final int tv_order_detail_contact_seller = 0x7f090116;
    public static final int tv_order_detail_dealer = 0x7f090129;
    public static final int tv_order_detail_dealer_content = 0x7f09012a;
    public static final int tv_order_detail_make_carriage = 0x7f090127;
    public static final int tv_order_detail_make_carriage_content = 0x7f090128;
    public static final int tv_order_detail_name = 0x7f090115;
    public static final int tv_order_detail_number = 0x7f090118;
    public static final int tv_order_detail_number_content = 0x7f090119;
    public static final int tv_order_detail_phone = 0x7f09011a;
    public static final int tv_order_detail_phone_content = 0x7f09011b;
    public static final int tv_order_detail_product_price = 0x7f090125;
    public static final int tv_order_detail_product_price_content = 0x7f090126;
    public static final int tv_order_detail_send_address = 0x7f090122;
    public static final int tv_order_detail_send_address_content = 0x7f090123;
    public static final int tv_order_detail_send_distance = 0x7f09011c;
    public static final int tv_order_detail_send_distance_content = 0x7f09011d;
    public static final int tv_order_detail_send_time = 0x7f090120;
    public static final int tv_order_detail_send_time_content = 0x7f090121;
    public static final int tv_order_detail_time = 0x7f09011e;
    public static final int tv_order_detail_time_content = 0x7f09011f;
    public static final int tv_order_detail_vertify_send = 0x7f09012b;
    public static final int tv_order_number = 0x7f09017c;
    public static final int tv_order_number_content = 0x7f09017d;
    public static final int tv_order_product_name = 0x7f090188;
    public static final int tv_order_product_number = 0x7f09018a;
    public static final int tv_order_product_price = 0x7f09018b;
    public static final int tv_order_product_unit = 0x7f090189;
    public static final int tv_order_send_time = 0x7f090180;
    public static final int tv_order_send_time_content = 0x7f090181;
    public static final int tv_order_shop_name = 0x7f09017b;
    public static final int tv_order_time = 0x7f090182;
    public static final int tv_order_time_content = 0x7f090183;
    public static final int tv_password_old = 0x7f09012c;
    public static final int tv_password_over_commit = 0x7f090135;
    public static final int tv_password_over_get_code = 0x7f090132;
    public static final int tv_product_add = 0x7f09013c;
    public static final int tv_product_edit_address_content = 0x7f090063;
    public static final int tv_product_edit_area = 0x7f090062;
    public static final int tv_product_edit_avg = 0x7f09006a;
    public static final int tv_product_edit_catagory = 0x7f09005f;
    public static final int tv_product_edit_catagory_content = 0x7f090060;
    public static final int tv_product_edit_create = 0x7f090074;
    public static final int tv_product_edit_des = 0x7f09006e;
    public static final int tv_product_edit_name = 0x7f09005c;
    public static final int tv_product_edit_phone = 0x7f09006c;
    public static final int tv_product_edit_pic = 0x7f09005a;
    public static final int tv_product_edit_pre = 0x7f090073;
    public static final int tv_product_edit_standard = 0x7f090064;
    public static final int tv_product_edit_unit = 0x7f090068;
    public static final int tv_product_edit_upordown = 0x7f090071;
    public static final int tv_product_edit_upordown_content = 0x7f090072;
    public static final int tv_product_foot_delete = 0x7f090138;
    public static final int tv_product_import = 0x7f09013b;
    public static final int tv_product_import_vertify = 0x7f09013e;
    public static final int tv_product_item_delete = 0x7f090197;
    public static final int tv_product_item_edit = 0x7f090195;
    public static final int tv_product_item_pre = 0x7f090196;
    public static final int tv_product_item_price = 0x7f090192;
    public static final int tv_product_item_standard = 0x7f090190;
    public static final int tv_product_item_status = 0x7f090191;
    public static final int tv_product_item_title = 0x7f09018f;
    public static final int tv_product_mould_item_price = 0x7f09019d;
    public static final int tv_product_mould_item_standard = 0x7f09019c;
    public static final int tv_product_mould_item_title = 0x7f09019b;
    public static final int tv_product_pre_des = 0x7f090143;
    public static final int tv_product_pre_name = 0x7f090140;
    public static final int tv_product_pre_price = 0x7f090142;
    public static final int tv_product_pre_standard = 0x7f090141;
    public static final int tv_register_get_code = 0x7f09007a;
    public static final int tv_register_merchant_address = 0x7f090089;
    public static final int tv_register_merchant_area = 0x7f090084;
    public static final int tv_register_merchant_area_content = 0x7f090085;
    public static final int tv_register_merchant_begain_send = 0x7f09008e;
    public static final int tv_register_merchant_begain_send_right = 0x7f09008f;
    public static final int tv_register_merchant_carriage = 0x7f090092;
    public static final int tv_register_merchant_carriage_content = 0x7f090093;
    public static final int tv_register_merchant_distance = 0x7f09008b;
    public static final int tv_register_merchant_distance_right = 0x7f09008c;
    public static final int tv_register_merchant_license_abount = 0x7f090097;
    public static final int tv_register_merchant_license_company = 0x7f09009a;
    public static final int tv_register_merchant_market = 0x7f090087;
    public static final int tv_register_merchant_market_content = 0x7f090088;
    public static final int tv_register_merchant_name = 0x7f09007f;
    public static final int tv_register_merchant_phone = 0x7f090081;
    public static final int tv_register_merchant_three_next = 0x7f09009d;
    public static final int tv_register_one_next = 0x7f09007d;
    public static final int tv_register_two_next = 0x7f090094;
    public static final int tv_setting_exit_account = 0x7f0900f7;
    public static final int tv_tailor_cancel = 0x7f0900a3;
    public static final int tv_tailor_vertify = 0x7f0900a4;
    /**
     * tv_title_back_rigth2_btn follows at 0x14e, so the three title-back ids for the right side
     * occupy 0x14c to 0x14e.
     */
    public static final int tv_title_back_rigth2_btn = 0x7f09014e;
    public static final int tv_title_back_rigth_btn = 0x7f09014c;
    public static final int tv_title_back_title = 0x7f09014b;
    public static final int tv_wheelview1_cancel = 0x7f0901a5;
    public static final int tv_wheelview1_vertify = 0x7f0901a6;
    public static final int tv_wheelview2_cancel = 0x7f0901a8;
    /**
     * The cancel and confirm ids of each wheel dialog are adjacent: 0x1a5 and 0x1a6 for the first,
     * 0x1a8 and 0x1a9 for the second, 0x1ac and 0x1ad for the third. The wheel ids sit after or
     * between them.
     */
    public static final int tv_wheelview2_vertify = 0x7f0901a9;
    public static final int tv_wheelview3_cancel = 0x7f0901ac;
    public static final int tv_wheelview3_vertify = 0x7f0901ad;
    /**
     * The umeng_fb_ entries fall in the span 0x14f to 0x172, but the span is not exclusive:
     * fb_reply_item_view_line and fb_reply_item_view_tag also sit inside it. A range check on the
     * value cannot tell which family an id belongs to.
     */
    public static final int umeng_fb_action_collapse = 0x7f090157;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f090155;
    public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f090153;
    public static final int umeng_fb_audio_dialog_count_tv = 0x7f090154;
    public static final int umeng_fb_audio_dialog_layout = 0x7f090152;
    public static final int umeng_fb_contact_spinner = 0x7f090161;
    public static final int umeng_fb_contact_title = 0x7f090156;
    public static final int umeng_fb_container = 0x7f09014f;
    public static final int umeng_fb_help_pager = 0x7f090151;
    public static final int umeng_fb_help_tabs = 0x7f090150;
    public static final int umeng_fb_image_detail_imageview = 0x7f09015d;
    public static final int umeng_fb_input_layout = 0x7f09015e;
    public static final int umeng_fb_keyboard_tag_btn = 0x7f090168;
    public static final int umeng_fb_plus_btn = 0x7f090165;
    public static final int umeng_fb_question = 0x7f09015c;
    public static final int umeng_fb_record_btn = 0x7f090169;
    public static final int umeng_fb_record_tag_btn = 0x7f090164;
    public static final int umeng_fb_reply_audio_duration = 0x7f09016d;
    public static final int umeng_fb_reply_audio_layout = 0x7f09016b;
    public static final int umeng_fb_reply_audio_play_anim = 0x7f09016c;
    public static final int umeng_fb_reply_content = 0x7f090170;
    public static final int umeng_fb_reply_content_layout = 0x7f09016a;
    public static final int umeng_fb_reply_date = 0x7f09016e;
    public static final int umeng_fb_reply_image = 0x7f090171;
    public static final int umeng_fb_reply_item_view_line = 0x7f090160;
    public static final int umeng_fb_reply_item_view_tag = 0x7f09015f;
    public static final int umeng_fb_reply_list = 0x7f09015b;
    public static final int umeng_fb_resend = 0x7f09016f;
    public static final int umeng_fb_send_btn = 0x7f090162;
    public static final int umeng_fb_send_content = 0x7f090163;
    public static final int umeng_fb_send_layout = 0x7f090159;
    public static final int umeng_fb_spinnerTarget = 0x7f090158;
    public static final int umeng_fb_swipe_container = 0x7f09015a;
    public static final int umeng_fb_welcome_info = 0x7f090172;
    public static final int up = 0x7f090001;
    public static final int useLogo = 0x7f090016;
    public static final int view_base_has_title_title = 0x7f0900b3;
    public static final int view_line = 0x7f0900aa;
    public static final int view_line0 = 0x7f0900a7;
    public static final int view_line2 = 0x7f0900ac;
    public static final int vp_order_viewpager = 0x7f09010e;
    public static final int webview = 0x7f09000a;
    public static final int withText = 0x7f09001b;
    public static final int wrap_content = 0x7f09000c;
    public static final int wv_single_back = 0x7f0900a5;
    public static final int wv_wheelview1_wv = 0x7f0901a7;
    public static final int wv_wheelview2_wv1 = 0x7f0901aa;
    public static final int wv_wheelview2_wv2 = 0x7f0901ab;
    public static final int wv_wheelview3_wv1 = 0x7f0901ae;
    public static final int wv_wheelview3_wv2 = 0x7f0901af;
    /**
     * wv_wheelview3_wv3 holds entry 0x01b0, which is 432 and the highest in this class. The three
     * wheels of this group hold 0x1ae, 0x1af and 0x1b0 in a row. Code that reaches the second or
     * third wheel by adding 1 or 2 to wv_wheelview3_wv1 depends on that run staying unbroken.
     */
    public static final int wv_wheelview3_wv3 = 0x7f0901b0;

    /**
     * The class carries only static constants. An instance holds no state, and the public
     * constructor performs no work.
     */
    public R$id() {
    }
}
