package cn.evmerix.shengritong;

/**
 * Resource ids for the app's string table, one int per string name, passed to calls such as
 * getString or setText. Each value has the Android layout 0xPPTTEEEE: package 0x7f, type 0x07 for
 * strings, then a 16-bit entry index. For example, 0x7f0700f3 is entry 0xf3 = 243. The ints are
 * meaningless on their own and only mean something to a Resources lookup for this package. They
 * are compile-time constants, so javac copies each value into every class that reads it. A changed
 * value only reaches callers that are recompiled with it.
 */
public final class R$string {
    /**
     * Fields are listed by name, not by id. The weekday entries run Mon 0x7f0700ef, Tue f0, Wed
     * f1, Thu f2, Fri f3, Sat f4, Sun f5. That is seven consecutive ids starting at Monday. Any
     * offset arithmetic from Mon has to follow that order, not the alphabetical order of these
     * lines.
     */
    public static final int Fri = 0x7f0700f3;
    public static final int Mon = 0x7f0700ef;
    public static final int Sat = 0x7f0700f4;
    public static final int Sun = 0x7f0700f5;
    public static final int Thu = 0x7f0700f2;
    public static final int Tue = 0x7f0700f0;
    /**
     * The UM entries fill 0x7f07015c (UMBreak_Network) through 0x7f070168 (UMDialog_InstallAPK).
     * This block sits directly after the umeng_fb entries and before the umeng_xp entries. Each
     * field name is the lookup key for its string, so the names have to stay spelled exactly as
     * they are.
     */
    public static final int UMAppUpdate = 0x7f070164;
    public static final int UMBreak_Network = 0x7f07015c;
    public static final int UMDialog_InstallAPK = 0x7f070168;
    public static final int UMGprsCondition = 0x7f070162;
    public static final int UMIgnore = 0x7f070166;
    public static final int UMNewVersion = 0x7f07015e;
    public static final int UMNotNow = 0x7f070165;
    public static final int UMTargetSize = 0x7f070161;
    public static final int UMToast_IsUpdating = 0x7f070167;
    public static final int UMUpdateContent = 0x7f07015f;
    public static final int UMUpdateNow = 0x7f070163;
    public static final int UMUpdateSize = 0x7f070160;
    public static final int UMUpdateTitle = 0x7f07015d;
    public static final int Wed = 0x7f0700f1;
    /**
     * The account_details group runs 0xfa to 0xff in screen order: title, nikename, gender,
     * birthday, secrecy, no_change. That order is not the alphabetical order used here.
     */
    public static final int account_details_birthday = 0x7f0700fd;
    public static final int account_details_gender = 0x7f0700fc;
    public static final int account_details_gender_secrecy = 0x7f0700fe;
    public static final int account_details_message_no_change = 0x7f0700ff;
    public static final int account_details_nikename = 0x7f0700fb;
    public static final int account_details_title = 0x7f0700fa;
    public static final int action_settings = 0x7f070019;
    public static final int add_birthday = 0x7f0700b6;
    public static final int add_birthday_by_contacts = 0x7f0700bc;
    public static final int add_birthday_by_monments = 0x7f0700bb;
    public static final int add_birthday_by_qq = 0x7f0700ba;
    public static final int add_birthday_by_wechat = 0x7f0700b9;
    /**
     * The alarm entries run 0x109 to 0x112 and are not contiguous by prefix in this listing.
     * alarm_app is 0x109, while the two title entries are 0x10f and 0x110. Treat each id as opaque
     * and never derive one from a neighbour.
     */
    public static final int alarm_app = 0x7f070109;
    public static final int alarm_bless = 0x7f07010c;
    public static final int alarm_call = 0x7f07010d;
    public static final int alarm_read = 0x7f07010a;
    public static final int alarm_sms = 0x7f07010e;
    public static final int alarm_title_bigday = 0x7f070110;
    public static final int alarm_title_birthday = 0x7f07010f;
    public static final int alarm_today1 = 0x7f070111;
    public static final int alarm_today2 = 0x7f070112;
    public static final int alarm_wish = 0x7f07010b;
    /**
     * app_name is 0x18, among the lowest string ids. birthday_day, birthday_detail and
     * birthday_detail_ignoreyear take 0x15 to 0x17, which places them before the common_ group.
     * Low entry numbers carry no priority. They only reflect position.
     */
    public static final int app_name = 0x7f070018;
    public static final int bigday_add_detail = 0x7f0700dc;
    public static final int bigday_add_dialog_error_remind_day_no_check = 0x7f0700e9;
    public static final int bigday_add_dialog_title_remind_day = 0x7f0700e7;
    public static final int bigday_add_dialog_title_remind_time = 0x7f0700e8;
    public static final int bigday_add_dialog_title_remind_way = 0x7f0700e6;
    public static final int bigday_add_dialog_title_zodic = 0x7f070129;
    public static final int bigday_add_every_day = 0x7f0700e4;
    public static final int bigday_add_every_month = 0x7f0700e3;
    public static final int bigday_add_every_time = 0x7f0700e5;
    public static final int bigday_add_every_year = 0x7f0700e2;
    public static final int bigday_add_fail = 0x7f0700ea;
    public static final int bigday_add_hit_content = 0x7f0700e0;
    public static final int bigday_add_hit_title = 0x7f0700df;
    public static final int bigday_add_remindway = 0x7f0700de;
    public static final int bigday_add_time = 0x7f0700dd;
    public static final int bigday_add_title = 0x7f0700db;
    public static final int bigday_add_upload_pic = 0x7f0700e1;
    public static final int bigday_detail_dialog_delete_title = 0x7f0700f9;
    public static final int bigday_detail_remind_detail = 0x7f0700f8;
    public static final int bigday_detail_remind_time = 0x7f0700f7;
    public static final int bigday_detail_remind_way = 0x7f0700f6;
    public static final int bigday_title = 0x7f0700da;
    public static final int birthday_add_birthday = 0x7f0700a2;
    public static final int birthday_add_female = 0x7f0700a5;
    public static final int birthday_add_go_user_center = 0x7f0700a9;
    public static final int birthday_add_lunar = 0x7f0700a6;
    public static final int birthday_add_male = 0x7f0700a4;
    public static final int birthday_add_mobile = 0x7f0700a1;
    public static final int birthday_add_name = 0x7f07009f;
    public static final int birthday_add_setting_birthday = 0x7f0700a3;
    public static final int birthday_add_sex = 0x7f0700a0;
    public static final int birthday_add_soalr = 0x7f0700a7;
    public static final int birthday_add_user_birthday_tips = 0x7f0700a8;
    /**
     * These three birthday ids (0x15, 0x16, 0x17) are far from the rest of the birthday group,
     * which starts at 0x99. A range check over "birthday ids" would miss them.
     */
    public static final int birthday_day = 0x7f070015;
    public static final int birthday_detail = 0x7f070016;
    public static final int birthday_detail_blessinglist = 0x7f0700c5;
    public static final int birthday_detail_call_phone_empty = 0x7f0700cb;
    public static final int birthday_detail_dialog_delete_title = 0x7f0700c8;
    public static final int birthday_detail_homepage = 0x7f0700c7;
    public static final int birthday_detail_ignoreyear = 0x7f070017;
    public static final int birthday_detail_invite_content = 0x7f0700cf;
    public static final int birthday_detail_invite_title = 0x7f0700cd;
    public static final int birthday_detail_invite_way_title = 0x7f0700ce;
    public static final int birthday_detail_lessdays = 0x7f0700c1;
    public static final int birthday_detail_remind_way_succeess = 0x7f0700ca;
    public static final int birthday_detail_today = 0x7f0700c2;
    public static final int birthday_detail_unsetting_remindday = 0x7f0700cc;
    public static final int birthday_detail_wishes = 0x7f0700c6;
    public static final int birthday_edite_title = 0x7f0700d0;
    public static final int birthday_need_setting_birthday = 0x7f0700c9;
    /**
     * The remind-day options are that_day 0xaf, one_day_in_advance 0xb0, seven_day 0xb1, three_day
     * 0xb2, fifteen_day 0xb3 and never 0xb4. The id order is not the order of the day counts, so
     * sorting by id does not sort by days.
     */
    public static final int birthday_remind_day = 0x7f0700ae;
    public static final int birthday_remind_day_fifteen_day = 0x7f0700b3;
    public static final int birthday_remind_day_never = 0x7f0700b4;
    public static final int birthday_remind_day_one_day_in_advance = 0x7f0700b0;
    public static final int birthday_remind_day_seven_day = 0x7f0700b1;
    public static final int birthday_remind_day_that_day = 0x7f0700af;
    public static final int birthday_remind_day_three_day = 0x7f0700b2;
    /**
     * The remind-way ids run only_solar 0xab, only_lunar 0xac, both 0xad, with the heading at 0xaa
     * just before them.
     */
    public static final int birthday_remind_way = 0x7f0700aa;
    public static final int birthday_remind_way_both_solar_and_luanr = 0x7f0700ad;
    public static final int birthday_remind_way_only_lunar = 0x7f0700ac;
    public static final int birthday_remind_way_only_solar = 0x7f0700ab;
    public static final int birthday_remind_way_success = 0x7f0700b5;
    public static final int birthday_setting_birthday = 0x7f07009b;
    public static final int birthday_setting_delete = 0x7f07009e;
    public static final int birthday_setting_sms = 0x7f07009d;
    public static final int birthday_setting_wechat = 0x7f07009c;
    public static final int birthday_share_lessdays = 0x7f0700c4;
    public static final int birthday_share_today = 0x7f0700c3;
    public static final int birthday_title = 0x7f070099;
    public static final int birthday_un_setting = 0x7f07009a;
    public static final int blessgroup_category_liaojieri = 0x7f070041;
    public static final int blessgroup_category_liaoxingzuo = 0x7f070042;
    public static final int blessgroup_category_shailiwu = 0x7f070040;
    public static final int blessgroup_category_tongshengyuan = 0x7f07003f;
    public static final int blessgroup_hotbless = 0x7f07003e;
    public static final int blessgroup_title = 0x7f07003d;
    /**
     * The calender_ and wish_ groups fill 0x101 to 0x108 between the account_details and alarm
     * blocks.
     */
    public static final int calender_add_dialog_title = 0x7f070101;
    public static final int calender_list_add = 0x7f070104;
    public static final int calender_list_birthday_detail = 0x7f070103;
    public static final int calender_list_birthday_detail_age = 0x7f070102;
    public static final int calender_selete_date_title = 0x7f070105;
    public static final int change_pwd_new = 0x7f070130;
    public static final int change_pwd_old = 0x7f07012f;
    public static final int change_pwd_repeat = 0x7f070131;
    public static final int change_pwd_success = 0x7f070133;
    public static final int change_pwd_title = 0x7f070132;
    public static final int common_back = 0x7f07001b;
    public static final int common_cancel = 0x7f07001e;
    public static final int common_close = 0x7f070026;
    public static final int common_delete = 0x7f070023;
    public static final int common_done = 0x7f07001d;
    public static final int common_edite = 0x7f070025;
    public static final int common_female = 0x7f070028;
    public static final int common_loading = 0x7f07001f;
    public static final int common_male = 0x7f070027;
    public static final int common_me = 0x7f070029;
    public static final int common_next = 0x7f07001a;
    /**
     * common_no_more is 0x08, well apart from the other common_ ids at 0x1a to 0x2b. It follows
     * the menu and drawer entries in id order.
     */
    public static final int common_no_more = 0x7f070008;
    public static final int common_relogin = 0x7f07002c;
    public static final int common_save = 0x7f070021;
    public static final int common_save_success = 0x7f07002b;
    public static final int common_search = 0x7f07002a;
    public static final int common_send = 0x7f070022;
    public static final int common_share = 0x7f070024;
    public static final int common_submit = 0x7f070020;
    public static final int common_sure = 0x7f07001c;
    /**
     * day 0x7d, month 0x7c and year 0x7b are adjacent and descend in that order. year has the
     * smallest id of the three.
     */
    public static final int day = 0x7f07007d;
    public static final int dialog_title_set_gender = 0x7f070100;
    public static final int error_account_empty = 0x7f07002e;
    public static final int error_account_wrong_rule = 0x7f070030;
    public static final int error_birthday_day_empty = 0x7f070033;
    public static final int error_birthday_name_empty = 0x7f070032;
    public static final int error_email_wrong = 0x7f070034;
    public static final int error_http_failt = 0x7f070037;
    public static final int error_pwd_empty = 0x7f07002f;
    public static final int error_search_keyword_empty = 0x7f070035;
    public static final int error_timeout = 0x7f070036;
    public static final int error_title_empty = 0x7f070031;
    public static final int festival_detail_gift = 0x7f0700ec;
    public static final int festival_detail_search = 0x7f0700eb;
    public static final int festival_detail_sms = 0x7f0700ed;
    public static final int festival_detail_wechat = 0x7f0700ee;
    public static final int festival_item_less = 0x7f0700d9;
    public static final int festival_item_today = 0x7f0700d8;
    public static final int festival_title = 0x7f0700d7;
    public static final int findpwd_account_error = 0x7f07008c;
    public static final int findpwd_account_error_unregister = 0x7f070087;
    public static final int findpwd_account_hint = 0x7f07008b;
    public static final int findpwd_account_info = 0x7f07008a;
    public static final int findpwd_account_title = 0x7f070089;
    public static final int findpwd_info = 0x7f070086;
    public static final int findpwd_pwd = 0x7f070084;
    public static final int findpwd_pwd_repeat = 0x7f070085;
    public static final int findpwd_success = 0x7f070088;
    public static final int findpwd_title = 0x7f070083;
    public static final int group_add = 0x7f07008d;
    public static final int group_add_hint = 0x7f070091;
    public static final int group_dialog_delete_message = 0x7f070098;
    public static final int group_dialog_delete_title = 0x7f070097;
    public static final int group_dissolve = 0x7f070092;
    public static final int group_error_name_empty = 0x7f070090;
    public static final int group_manage = 0x7f07008f;
    public static final int group_manage_name_editer = 0x7f07008e;
    public static final int group_manage_select_group = 0x7f070093;
    public static final int group_manage_unselect_group = 0x7f070094;
    public static final int group_title_all = 0x7f070095;
    public static final int group_title_ungroup = 0x7f070096;
    public static final int hello_world = 0x7f07012d;
    public static final int home_brithday = 0x7f07003c;
    public static final int home_hint_search_brithday = 0x7f07003b;
    public static final int http_error_wrong_respone = 0x7f070013;
    public static final int loading_birthday_from_service = 0x7f0700be;
    public static final int loading_contacts_from_phone = 0x7f0700bd;
    public static final int loading_login = 0x7f070043;
    public static final int loading_register = 0x7f070044;
    public static final int login_forget_pwd = 0x7f07007e;
    public static final int login_hint_account = 0x7f070081;
    public static final int login_hint_pwd = 0x7f070082;
    public static final int login_login = 0x7f07007f;
    public static final int login_register = 0x7f070080;
    public static final int manually_add = 0x7f0700b8;
    public static final int match_birthday_clear = 0x7f07011a;
    public static final int match_birthday_status_add = 0x7f07011d;
    public static final int match_birthday_status_added = 0x7f07011e;
    public static final int match_birthday_status_refresh = 0x7f07011b;
    public static final int match_birthday_status_refreshed = 0x7f07011c;
    public static final int match_birthday_title = 0x7f070119;
    /**
     * These names start with md and two underscores. Each field name must match its string key
     * character for character, including both underscores.
     */
    public static final int md__drawerClosedIndicatorDesc = 0x7f070007;
    public static final int md__drawerOpenIndicatorDesc = 0x7f070006;
    public static final int menu_about = 0x7f070011;
    public static final int menu_accunt = 0x7f07000d;
    public static final int menu_at = 0x7f07000e;
    public static final int menu_birthday_detail_cancel = 0x7f0700d6;
    public static final int menu_birthday_detail_delete = 0x7f0700d4;
    public static final int menu_birthday_detail_remark = 0x7f0700d3;
    public static final int menu_birthday_detail_share = 0x7f0700d5;
    public static final int menu_birthday_remind_day = 0x7f0700d2;
    public static final int menu_birthday_remind_way = 0x7f0700d1;
    public static final int menu_blessing = 0x7f07000f;
    public static final int menu_comment = 0x7f070010;
    public static final int menu_home = 0x7f070009;
    public static final int menu_question = 0x7f070012;
    public static final int menu_setting = 0x7f07000c;
    public static final int menu_shop = 0x7f07000b;
    public static final int menu_wish = 0x7f07000a;
    public static final int message_collect_title = 0x7f070118;
    public static final int message_list_collect = 0x7f070115;
    public static final int message_list_collected = 0x7f070116;
    public static final int message_list_hot = 0x7f070117;
    public static final int message_list_title = 0x7f070114;
    public static final int message_send_verification_code_success = 0x7f070038;
    public static final int message_type_title = 0x7f070113;
    public static final int message_user_prole_un_set = 0x7f07003a;
    public static final int month = 0x7f07007c;
    public static final int mssage_search_empty = 0x7f070039;
    public static final int my_birthday_name = 0x7f07002d;
    public static final int new_birthday = 0x7f0700b7;
    public static final int present_center_cancel = 0x7f07012b;
    public static final int present_center_mywishlist = 0x7f07012a;
    /**
     * ptr_last_updated is also a style id, 0x7f090010. Both are plain ints, so passing one where
     * the other is expected compiles without error and fails or misreads only at lookup.
     */
    public static final int ptr_last_updated = 0x7f070138;
    public static final int ptr_pull_to_refresh = 0x7f070135;
    public static final int ptr_refreshing = 0x7f070137;
    public static final int ptr_release_to_refresh = 0x7f070136;
    /**
     * The pull_to_refresh entries hold the six lowest string ids, 0x7f070000 to 0x7f070005. The
     * top and bottom variants are kept as separate ids.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f070003;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070005;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f070004;
    public static final int pull_to_refresh_pull_label = 0x7f070000;
    public static final int pull_to_refresh_refreshing_label = 0x7f070002;
    public static final int pull_to_refresh_release_label = 0x7f070001;
    public static final int register_agreement = 0x7f070045;
    public static final int register_avater_female = 0x7f070063;
    public static final int register_avater_info = 0x7f070061;
    public static final int register_avater_male = 0x7f070062;
    public static final int register_avater_submit = 0x7f070064;
    public static final int register_avater_title = 0x7f070060;
    public static final int register_birthday_hint = 0x7f070067;
    public static final int register_birthday_info = 0x7f070066;
    public static final int register_birthday_tips = 0x7f070068;
    public static final int register_birthday_title = 0x7f070065;
    public static final int register_business = 0x7f070047;
    public static final int register_contacts_btn = 0x7f070077;
    public static final int register_contacts_select_all = 0x7f070078;
    public static final int register_contacts_title = 0x7f070076;
    public static final int register_email = 0x7f070070;
    public static final int register_email_hint = 0x7f07006f;
    public static final int register_email_info = 0x7f07006e;
    public static final int register_email_title = 0x7f07006d;
    public static final int register_error_email_wrong = 0x7f070072;
    public static final int register_error_phone_wrong = 0x7f070071;
    public static final int register_error_pwd_repeat = 0x7f070073;
    public static final int register_error_pwd_too_short = 0x7f070074;
    public static final int register_error_verification_empty = 0x7f070075;
    public static final int register_phone_area_china = 0x7f07004d;
    public static final int register_phone_dialog_email = 0x7f070050;
    public static final int register_phone_dialog_phone = 0x7f07004f;
    public static final int register_phone_dialog_title = 0x7f07004e;
    public static final int register_phone_info = 0x7f07004a;
    public static final int register_phone_location = 0x7f07004b;
    public static final int register_phone_location_china = 0x7f07004c;
    public static final int register_phone_num_hint = 0x7f070049;
    public static final int register_phone_title = 0x7f070048;
    /**
     * The verification entries in the register_phone group run 0x55 to 0x5a. The title is at 0x55
     * and the check label is at 0x5a.
     */
    public static final int register_phone_verification_check = 0x7f07005a;
    public static final int register_phone_verification_code = 0x7f070057;
    public static final int register_phone_verification_hint = 0x7f070059;
    public static final int register_phone_verification_info = 0x7f070056;
    public static final int register_phone_verification_resend = 0x7f070058;
    public static final int register_phone_verification_title = 0x7f070055;
    public static final int register_pwd = 0x7f07005e;
    public static final int register_pwd_hint = 0x7f07005c;
    public static final int register_pwd_repeat = 0x7f07005f;
    public static final int register_pwd_repeat_hint = 0x7f07005d;
    public static final int register_pwd_title = 0x7f07005b;
    public static final int register_registed_continue = 0x7f070053;
    public static final int register_registed_findpwd = 0x7f070054;
    public static final int register_registed_phone_content = 0x7f070052;
    public static final int register_registed_phone_title = 0x7f070051;
    /**
     * The unset-birthday dialog uses message 0x69, positive 0x6b and negative 0x6c. The
     * unset-avatar message sits between them at 0x6a.
     */
    public static final int register_unset_avart_dialog_message = 0x7f07006a;
    public static final int register_unset_birthday_dialog_message = 0x7f070069;
    public static final int register_unset_birthday_dialog_negative = 0x7f07006c;
    public static final int register_unset_birthday_dialog_positive = 0x7f07006b;
    public static final int register_user_agreement = 0x7f070046;
    public static final int remark_success_saved = 0x7f0700c0;
    public static final int remark_title = 0x7f0700bf;
    public static final int search_empty = 0x7f07012e;
    public static final int select_date_ignore_year = 0x7f07007a;
    public static final int select_date_title = 0x7f070079;
    public static final int select_image_dialog_title = 0x7f070014;
    public static final int setting_changepwd = 0x7f070121;
    public static final int setting_clean_cache = 0x7f070125;
    public static final int setting_logout = 0x7f070120;
    public static final int setting_remindday = 0x7f070123;
    public static final int setting_remindtime = 0x7f070122;
    public static final int setting_tips_remind_day = 0x7f070127;
    public static final int setting_tips_zodic = 0x7f070128;
    public static final int setting_title = 0x7f07011f;
    public static final int setting_unsetting_remindday = 0x7f070126;
    public static final int setting_zodic = 0x7f070124;
    /**
     * The sync entries are 0x13f to 0x141 and end the app's own strings. The umeng_ entries begin
     * at 0x142.
     */
    public static final int sync_error = 0x7f07013f;
    public static final int sync_logout_error_message = 0x7f070141;
    public static final int sync_logout_error_title = 0x7f070140;
    public static final int title_activity_account_center = 0x7f07012c;
    public static final int title_activity_present_water_list = 0x7f070134;
    /**
     * The umeng_common, umeng_fb and umeng_xp entries fill 0x142 to 0x177, the highest string ids
     * here. umeng_xp_info_banner_deprecated at 0x177 is the last entry. Each field name is the
     * lookup key, so keep the names unchanged.
     */
    public static final int umeng_common_action_cancel = 0x7f070146;
    public static final int umeng_common_action_continue = 0x7f070145;
    public static final int umeng_common_action_info_exist = 0x7f070142;
    public static final int umeng_common_action_pause = 0x7f070144;
    public static final int umeng_common_download_failed = 0x7f07014b;
    public static final int umeng_common_download_finish = 0x7f07014c;
    public static final int umeng_common_download_notification_prefix = 0x7f070147;
    public static final int umeng_common_info_interrupt = 0x7f070143;
    public static final int umeng_common_network_break_alert = 0x7f07014a;
    public static final int umeng_common_patch_finish = 0x7f07014d;
    public static final int umeng_common_start_download_notification = 0x7f070148;
    public static final int umeng_common_start_patch_notification = 0x7f070149;
    /**
     * umeng_fb entries take 0x14e to 0x15b. The two notification formatter strings, single_msg
     * 0x15a and multiple_msg 0x15b, are the two final ids of this group.
     */
    public static final int umeng_fb_back = 0x7f070150;
    public static final int umeng_fb_contact_info = 0x7f070153;
    public static final int umeng_fb_contact_info_hint = 0x7f07014e;
    public static final int umeng_fb_contact_title = 0x7f070152;
    public static final int umeng_fb_contact_update_at = 0x7f07014f;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f07015b;
    public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f07015a;
    public static final int umeng_fb_notification_ticker_text = 0x7f070159;
    public static final int umeng_fb_powered_by = 0x7f070158;
    public static final int umeng_fb_reply_content_default = 0x7f070156;
    public static final int umeng_fb_reply_content_hint = 0x7f070154;
    public static final int umeng_fb_reply_date_default = 0x7f070157;
    public static final int umeng_fb_send = 0x7f070155;
    public static final int umeng_fb_title = 0x7f070151;
    /**
     * umeng_xp entries take 0x169 to 0x177. Their id order differs from the alphabetical order
     * below, for example size is 0x169 and action_open is 0x16a.
     */
    public static final int umeng_xp_action_browse = 0x7f07016b;
    public static final int umeng_xp_action_download = 0x7f07016c;
    public static final int umeng_xp_action_open = 0x7f07016a;
    public static final int umeng_xp_back = 0x7f070170;
    public static final int umeng_xp_back_to_top = 0x7f07016e;
    public static final int umeng_xp_dowloadOrNot = 0x7f070174;
    public static final int umeng_xp_dowload_dialog_cinfo = 0x7f070173;
    public static final int umeng_xp_dowload_dialog_dinfo = 0x7f070172;
    public static final int umeng_xp_failed_loading = 0x7f070175;
    public static final int umeng_xp_info_banner_deprecated = 0x7f070177;
    public static final int umeng_xp_more = 0x7f07016f;
    public static final int umeng_xp_network_break_alert = 0x7f07016d;
    public static final int umeng_xp_size = 0x7f070169;
    public static final int umeng_xp_tip_download_pre = 0x7f070176;
    public static final int umeng_xp_title_info = 0x7f070171;
    public static final int wish_input_hint = 0x7f070106;
    public static final int wish_list_title = 0x7f070107;
    public static final int wish_send_empty = 0x7f070108;
    /**
     * The xlistview entries run header normal 0x139, ready 0x13a, loading 0x13b and last_time
     * 0x13c, then footer normal 0x13d and ready 0x13e. The header ids all precede the footer ids.
     */
    public static final int xlistview_footer_hint_normal = 0x7f07013d;
    public static final int xlistview_footer_hint_ready = 0x7f07013e;
    public static final int xlistview_header_hint_loading = 0x7f07013b;
    public static final int xlistview_header_hint_normal = 0x7f070139;
    public static final int xlistview_header_hint_ready = 0x7f07013a;
    public static final int xlistview_header_last_time = 0x7f07013c;
    /**
     * year 0x7b is the last field by name, not the highest id. The highest string id here is
     * 0x7f070177.
     */
    public static final int year = 0x7f07007b;
}
