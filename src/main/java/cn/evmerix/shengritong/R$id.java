package cn.evmerix.shengritong;

/**
 * Each field is a view ID that must equal the matching entry in the resource table packaged with
 * the app, or lookups such as findViewById resolve to the wrong view or to nothing. The fields are
 * static final int constant expressions, so Java copies the values into every class that reads
 * them at compile time. Editing a value here does not reach callers that were already compiled;
 * they keep the old number until they are rebuilt.
 */
public final class R$id {
	/**
	 * Every value follows the Android resource ID layout 0xPPTTEEEE: package byte 0x7F, type byte
	 * 0x05 and a 16-bit entry index. For example, 2131034405 = 0x7F050125 gives entry 0x125 = 293.
	 * With package byte 0x7F the top bit is clear, so each value fits in a positive int.
	 */
	public static final int Button01 = 2131034405;

	public static final int Button02 = 2131034407;

	public static final int Button03 = 2131034395;

	public static final int Button04 = 2131034397;

	public static final int HorizontalScrollView01 = 2131034610;

	/**
	 * ImageView01 to ImageView06 are likewise out of order: ImageView04 (2131034390) is lower than
	 * ImageView01 (2131034400). Arithmetic on these values does not give a neighbouring view.
	 */
	public static final int ImageView01 = 2131034400;

	public static final int ImageView02 = 2131034403;

	public static final int ImageView03 = 2131034404;

	public static final int ImageView04 = 2131034390;

	public static final int ImageView05 = 2131034393;

	public static final int ImageView06 = 2131034394;

	public static final int LinearLayout01 = 2131034401;

	public static final int LinearLayout02 = 2131034391;

	public static final int RelativeLayout01 = 2131034399;

	public static final int RelativeLayout02 = 2131034389;

	/**
	 * TextView01 to TextView06 are not in numeric order. For example, TextView05 is 2131034392
	 * while TextView01 is 2131034406, so code must not step from one to the next by adding 1.
	 */
	public static final int TextView01 = 2131034406;

	public static final int TextView02 = 2131034402;

	public static final int TextView03 = 2131034408;

	public static final int TextView04 = 2131034396;

	public static final int TextView05 = 2131034392;

	public static final int TextView06 = 2131034398;

	public static final int action_bar = 2131034269;

	/**
	 * action_settings (2131034622 = 0x7F0501FE, entry 510) sits next to the menu_* IDs and away
	 * from the view IDs. Its number reflects only its place in the resource table, not the kind of
	 * view that uses it.
	 */
	public static final int action_settings = 2131034622;

	/**
	 * afterDescendants, beforeDescendants and blocksDescendants are plain IDs (2131034184,
	 * 2131034183, 2131034185). They are not the ViewGroup focusability constants and cannot stand
	 * in for them.
	 */
	public static final int afterDescendants = 2131034184;

	public static final int all = 2131034182;

	public static final int always = 2131034160;

	public static final int alwaysScroll = 2131034187;

	public static final int animation = 2131034180;

	public static final int anyRtl = 2131034171;

	public static final int auto = 2131034157;

	public static final int autoTV_account = 2131034290;

	public static final int autoTv_mobile = 2131034230;

	public static final int autoTv_name = 2131034225;

	public static final int autoTv_search = 2131034337;

	public static final int autoTv_title = 2131034208;

	public static final int autoTv_username = 2131034303;

	public static final int avatar = 2131034450;

	public static final int beforeDescendants = 2131034183;

	public static final int bg_txtDay = 2131034455;

	public static final int blessgroup_btn_liaojieri = 2131034380;

	public static final int blessgroup_btn_liaoxingzuo = 2131034381;

	public static final int blessgroup_btn_shailiwu = 2131034378;

	public static final int blessgroup_btn_tongshengyuan = 2131034377;

	public static final int blocksDescendants = 2131034185;

	public static final int both = 2131034120;

	public static final int bottom = 2131034134;

	public static final int btn_album = 2131034272;

	public static final int btn_app = 2131034206;

	public static final int btn_birthday = 2131034325;

	public static final int btn_bless = 2131034374;

	public static final int btn_call = 2131034372;

	public static final int btn_camera = 2131034271;

	public static final int btn_cancel = 2131034366;

	public static final int btn_category = 2131034270;

	public static final int btn_change_pwd = 2131034421;

	public static final int btn_change_zodic = 2131034423;

	public static final int btn_clear_cache = 2131034424;

	public static final int btn_collect = 2131034469;

	public static final int btn_comment = 2131034319;

	public static final int btn_confirm = 2131034367;

	public static final int btn_constellationsheng = 2131034242;

	public static final int btn_contacts = 2131034263;

	public static final int btn_female = 2131034324;

	public static final int btn_gift = 2131034288;

	/**
	 * btn_head_left (2131034197) and imgB_head_left (2131034428) are different IDs. A lookup with
	 * one will not find a view declared with the other.
	 */
	public static final int btn_head_left = 2131034197;

	public static final int btn_head_middle = 2131034198;

	public static final int btn_head_right = 2131034199;

	public static final int btn_left = 2131034360;

	public static final int btn_login = 2131034302;

	public static final int btn_logout = 2131034425;

	public static final int btn_male = 2131034323;

	public static final int btn_manually_add = 2131034259;

	public static final int btn_monments = 2131034262;

	public static final int btn_new_birthday = 2131034257;

	public static final int btn_praise = 2131034316;

	public static final int btn_qq = 2131034261;

	public static final int btn_read = 2131034207;

	public static final int btn_register = 2131034301;

	public static final int btn_remind_day = 2131034422;

	public static final int btn_remind_time = 2131034221;

	public static final int btn_remind_way = 2131034220;

	/**
	 * btn_remindday, btn_remindtime and btn_remindway are separate IDs from btn_remind_day,
	 * btn_remind_time and btn_remind_way. Each pair shares a meaning in its name but has a
	 * different number, so the underscore matters.
	 */
	public static final int btn_remindday = 2131034213;

	public static final int btn_remindtime = 2131034214;

	public static final int btn_remindway = 2131034212;

	public static final int btn_right = 2131034361;

	public static final int btn_save = 2131034256;

	public static final int btn_search = 2131034287;

	public static final int btn_send = 2131034195;

	public static final int btn_setting_birthday = 2131034447;

	public static final int btn_setting_delete = 2131034448;

	public static final int btn_setting_sms = 2131034446;

	public static final int btn_setting_wechat = 2131034445;

	public static final int btn_sms = 2131034289;

	public static final int btn_sure = 2131034285;

	public static final int btn_time = 2131034211;

	public static final int btn_today = 2131034356;

	public static final int btn_upload_pic = 2131034210;

	public static final int btn_wechat = 2131034260;

	public static final int btn_wish = 2131034373;

	public static final int btn_zodiac = 2131034243;

	public static final int button5 = 2131034386;

	public static final int button6 = 2131034387;

	public static final int bvw_delete = 2131034466;

	public static final int card_list = 2131034474;

	public static final int center = 2131034175;

	public static final int chk_all = 2131034427;

	public static final int chk_ignore_year = 2131034347;

	public static final int chk_select = 2131034463;

	/**
	 * This is the lowest value in the class: 2131034112 = 0x7F050000, entry 0. Subtracting
	 * 2131034112 from any other field gives its entry index.
	 */
	public static final int clickRemove = 2131034112;

	public static final int comment_bar = 2131034193;

	public static final int container = 2131034418;

	public static final int contentview = 2131034309;

	public static final int day_message = 2131034359;

	public static final int defaultPosition = 2131034163;

	public static final int disabled = 2131034117;

	public static final int divider = 2131034558;

	public static final int dlCon = 2131034570;

	public static final int dslv_group = 2131034500;

	public static final int editText1 = 2131034415;

	public static final int edt_code = 2131034334;

	public static final int edt_comment = 2131034194;

	public static final int edt_email = 2131034326;

	public static final int edt_input = 2131034350;

	public static final int edt_new_pwd = 2131034283;

	public static final int edt_nickname = 2131034365;

	/**
	 * edt_nikename (2131034201) and edt_nickname (2131034365) differ by one letter but are
	 * different IDs. Correcting the spelling of one does not make it match the other.
	 */
	public static final int edt_nikename = 2131034201;

	public static final int edt_old_pwd = 2131034281;

	public static final int edt_password = 2131034304;

	public static final int edt_phone = 2131034330;

	public static final int edt_pwd = 2131034327;

	public static final int edt_pwd_repeat = 2131034328;

	public static final int edt_remark = 2131034255;

	public static final int edt_repeat_pwd = 2131034284;

	public static final int edt_title = 2131034363;

	public static final int edt_verification = 2131034335;

	public static final int end = 2131034139;

	public static final int firstStrong = 2131034170;

	public static final int fl_inner = 2131034509;

	public static final int flingRemove = 2131034113;

	public static final int flip = 2131034125;

	public static final int flipper = 2131034362;

	public static final int fragment1 = 2131034409;

	public static final int frg_main = 2131034306;

	public static final int frm_container = 2131034268;

	public static final int gone = 2131034150;

	public static final int gravity = 2131034172;

	/**
	 * gridView1 (2131034499) and gridview (2131034126) are separate IDs. A caller must use the one
	 * its layout declares.
	 */
	public static final int gridView1 = 2131034499;

	public static final int gridview = 2131034126;

	public static final int gv_category_dialog = 2131034364;

	public static final int gvw_blessimg = 2131034267;

	public static final int gvw_imgs = 2131034314;

	public static final int gvw_present = 2131034419;

	public static final int gvw_week = 2131034358;

	public static final int hardware = 2131034165;

	public static final int head = 2131034308;

	public static final int high = 2131034159;

	public static final int horizontal = 2131034151;

	public static final int horizontalScrolView_list_id = 2131034611;

	public static final int ifContentScrolls = 2131034161;

	public static final int image = 2131034471;

	public static final int imageView1 = 2131034276;

	public static final int imageView2 = 2131034382;

	public static final int imageView3 = 2131034384;

	public static final int imageView4 = 2131034385;

	public static final int imageView5 = 2131034417;

	public static final int imgB_add = 2131034412;

	public static final int imgB_avatar = 2131034224;

	public static final int imgB_cancel = 2131034339;

	public static final int imgB_center = 2131034298;

	public static final int imgB_head_left = 2131034428;

	public static final int imgB_head_right = 2131034430;

	public static final int imgB_menu = 2131034296;

	public static final int imgB_search = 2131034336;

	public static final int imgB_sure = 2131034340;

	public static final int imgB_wish = 2131034297;

	public static final int imgB_write = 2131034368;

	public static final int imgBtn_call = 2131034247;

	public static final int imgBtn_category = 2131034478;

	public static final int imgBtn_contacts_mobile = 2131034231;

	/**
	 * The imgBtn_* IDs and the imgB_* IDs are distinct sets even where the suffixes match. For
	 * example, imgBtn_menu is 2131034223 while imgB_menu is 2131034296.
	 */
	public static final int imgBtn_contacts_name = 2131034226;

	public static final int imgBtn_gift = 2131034248;

	public static final int imgBtn_left = 2131034222;

	public static final int imgBtn_menu = 2131034223;

	public static final int imgBtn_sms = 2131034245;

	public static final int imgBtn_wechat = 2131034246;

	public static final int imgV_arrows = 2131034468;

	public static final int imgV_avatar = 2131034200;

	public static final int imgV_calendar = 2131034439;

	public static final int imgV_content = 2131034426;

	public static final int imgV_head = 2131034369;

	public static final int imgV_head_group = 2131034429;

	public static final int imgV_line = 2131034459;

	public static final int imgV_mask = 2131034299;

	public static final int imgV_picture = 2131034438;

	public static final int imgV_select = 2131034457;

	public static final int imgV_today = 2131034441;

	public static final int imgV_vip = 2131034241;

	public static final int img_sex = 2131034235;

	public static final int include1 = 2131034265;

	public static final int indicator = 2131034205;

	public static final int inherit = 2131034168;

	public static final int insideInset = 2131034154;

	public static final int insideOverlay = 2131034153;

	public static final int invisible = 2131034149;

	public static final int iv = 2131034452;

	public static final int iv_arrow = 2131034420;

	public static final int iv_icon = 2131034464;

	public static final int iv_picture = 2131034451;

	public static final int iv_topic_img = 2131034465;

	public static final int left = 2131034136;

	public static final int like = 2131034476;

	public static final int lin_content = 2131034338;

	public static final int lin_home = 2131034294;

	public static final int lin_location = 2131034329;

	public static final int lin_menu_about = 2131034494;

	public static final int lin_menu_accunt = 2131034488;

	public static final int lin_menu_at = 2131034490;

	public static final int lin_menu_blessing = 2131034492;

	public static final int lin_menu_home = 2131034481;

	public static final int lin_menu_question = 2131034496;

	public static final int lin_menu_setting = 2131034486;

	public static final int lin_menu_shop = 2131034484;

	public static final int lin_menu_wish = 2131034483;

	public static final int line_today = 2131034370;

	public static final int linear3 = 2131034312;

	public static final int list = 2131034191;

	public static final int ll_action = 2131034321;

	public static final int llt_add = 2131034501;

	public static final int llt_blessing = 2131034249;

	public static final int llt_btn = 2131034244;

	public static final int llt_content = 2131034437;

	public static final int llt_handle = 2131034461;

	public static final int llt_home = 2131034253;

	public static final int llt_item = 2131034456;

	public static final int llt_manage = 2131034502;

	public static final int llt_setting = 2131034444;

	public static final int llt_wishes = 2131034251;

	public static final int loading = 2131034472;

	public static final int locale = 2131034169;

	public static final int low = 2131034158;

	public static final int ltr = 2131034166;

	public static final int lv_contacts = 2131034232;

	public static final int lv_content = 2131034307;

	public static final int lvw_bless = 2131034192;

	public static final int lvw_category = 2131034416;

	public static final int lvw_comment = 2131034322;

	public static final int main_layout = 2131034352;

	public static final int manualOnly = 2131034121;

	/**
	 * mdActiveViewPosition, mdContent and mdMenu are separate from md__content, md__menu and
	 * md__drawer. mdContent is 2131034140, while md__content is 2131034142.
	 */
	public static final int mdActiveViewPosition = 2131034145;

	public static final int mdContent = 2131034140;

	public static final int mdMenu = 2131034141;

	public static final int md__content = 2131034142;

	public static final int md__drawer = 2131034144;

	public static final int md__menu = 2131034143;

	public static final int md__translationX = 2131034146;

	public static final int md__translationY = 2131034147;

	/**
	 * menu_cancel is the highest value shown: 2131034629 = 0x7F050205, entry 517. The entries
	 * therefore run from 0 to 517, but the class does not show that every index in between is in
	 * use.
	 */
	public static final int menu_cancel = 2131034629;

	public static final int menu_delete = 2131034624;

	public static final int menu_edite = 2131034623;

	public static final int menu_remark = 2131034628;

	public static final int menu_remind_day = 2131034627;

	public static final int menu_remind_way = 2131034626;

	public static final int menu_share = 2131034625;

	public static final int message_layout = 2131034357;

	public static final int multipleChoice = 2131034189;

	public static final int multipleChoiceModal = 2131034190;

	public static final int never = 2131034162;

	public static final int news_list = 2131034433;

	public static final int news_pic = 2131034434;

	public static final int news_time = 2131034436;

	public static final int news_title = 2131034435;

	public static final int no = 2131034179;

	public static final int none = 2131034131;

	public static final int normal = 2131034186;

	/**
	 * np__increment (2131034129) has a lower value than np__decrement (2131034130). The numeric
	 * order of these IDs does not follow the order of their names or their roles.
	 */
	public static final int np__decrement = 2131034130;

	public static final int np__increment = 2131034129;

	public static final int np__numberpicker_input = 2131034498;

	public static final int numberPicker_calendar = 2131034341;

	public static final int numberPicker_day = 2131034346;

	public static final int numberPicker_month = 2131034344;

	public static final int numberPicker_year = 2131034342;

	public static final int onDown = 2131034114;

	public static final int onLongPress = 2131034116;

	public static final int onMove = 2131034115;

	public static final int outsideInset = 2131034156;

	public static final int outsideOverlay = 2131034155;

	public static final int pBar_loading = 2131034431;

	public static final int pager = 2131034300;

	public static final int pbr_loading = 2131034234;

	public static final int plv_content = 2131034348;

	/**
	 * The ptr_id_* IDs (2131034503 to 2131034508) and the pull_to_refresh_* IDs (2131034510 to
	 * 2131034513) are different fields. A view found by one prefix is not reachable through the
	 * other.
	 */
	public static final int ptr_id_header = 2131034503;

	public static final int ptr_id_image = 2131034504;

	public static final int ptr_id_last_updated = 2131034508;

	public static final int ptr_id_spinner = 2131034505;

	public static final int ptr_id_text = 2131034507;

	public static final int ptr_id_textwrapper = 2131034506;

	public static final int pullDownFromTop = 2131034122;

	public static final int pullFromEnd = 2131034119;

	public static final int pullFromStart = 2131034118;

	public static final int pullUpFromBottom = 2131034123;

	public static final int pull_to_refresh_image = 2131034510;

	public static final int pull_to_refresh_progress = 2131034511;

	public static final int pull_to_refresh_sub_text = 2131034513;

	public static final int pull_to_refresh_text = 2131034512;

	public static final int r_left = 2131034414;

	public static final int r_search = 2131034413;

	public static final int rdb_female = 2131034229;

	public static final int rdb_male = 2131034228;

	public static final int rdg_sex = 2131034227;

	public static final int relativeLayout1 = 2131034311;

	public static final int right = 2131034137;

	public static final int rlt_add = 2131034411;

	public static final int rlt_avatar = 2131034240;

	public static final int rlt_comment = 2131034318;

	public static final int rlt_content = 2131034295;

	public static final int rlt_head = 2131034196;

	public static final int rlt_hot = 2131034375;

	public static final int rlt_lessday = 2131034217;

	public static final int rlt_list = 2131034410;

	public static final int rlt_main = 2131034293;

	public static final int rlt_praise = 2131034315;

	public static final int rlt_select_group = 2131034291;

	public static final int rlt_send = 2131034349;

	public static final int rotate = 2131034124;

	public static final int rtl = 2131034167;

	public static final int scrollView1 = 2131034264;

	public static final int scrollView2 = 2131034266;

	public static final int scrolling = 2131034181;

	public static final int scrollview = 2131034128;

	public static final int singleChoice = 2131034188;

	public static final int software = 2131034164;

	public static final int start = 2131034138;

	public static final int tableRow1 = 2131034376;

	public static final int tableRow2 = 2131034379;

	public static final int textEnd = 2131034174;

	public static final int textStart = 2131034173;

	public static final int textView1 = 2131034383;

	public static final int textView2 = 2131034274;

	public static final int textView3 = 2131034388;

	public static final int thumbnail = 2131034475;

	public static final int title_layout = 2131034353;

	public static final int today_btn = 2131034355;

	public static final int today_message = 2131034354;

	public static final int top = 2131034135;

	public static final int topic_category = 2131034273;

	public static final int triangle = 2131034132;

	public static final int tv_about = 2131034495;

	public static final int tv_account = 2131034489;

	public static final int tv_add = 2131034458;

	public static final int tv_at = 2131034491;

	public static final int tv_birthday = 2131034203;

	public static final int tv_blessing = 2131034493;

	public static final int tv_blessing_nums = 2131034250;

	public static final int tv_business = 2131034332;

	public static final int tv_calendar = 2131034440;

	public static final int tv_category_name = 2131034473;

	public static final int tv_comment = 2131034320;

	public static final int tv_content = 2131034313;

	public static final int tv_day = 2131034219;

	public static final int tv_detail = 2131034216;

	public static final int tv_forgot_password = 2131034305;

	public static final int tv_gender = 2131034202;

	public static final int tv_group_name = 2131034292;

	public static final int tv_head_add_tips = 2131034432;

	public static final int tv_home = 2131034482;

	public static final int tv_home_nums = 2131034254;

	public static final int tv_hot = 2131034470;

	public static final int tv_info = 2131034333;

	public static final int tv_lable_day = 2131034239;

	public static final int tv_less_date = 2131034442;

	public static final int tv_less_date_label = 2131034443;

	public static final int tv_less_date_nums = 2131034460;

	public static final int tv_lessday = 2131034218;

	public static final int tv_lessdays = 2131034238;

	public static final int tv_lessyears = 2131034237;

	public static final int tv_location = 2131034480;

	public static final int tv_month = 2131034345;

	public static final int tv_name = 2131034233;

	public static final int tv_new_birthday_tips = 2131034258;

	public static final int tv_num = 2131034462;

	public static final int tv_phone = 2131034477;

	public static final int tv_pwd = 2131034282;

	public static final int tv_question = 2131034497;

	public static final int tv_section = 2131034449;

	public static final int tv_setting = 2131034487;

	public static final int tv_shop = 2131034485;

	public static final int tv_solar_birthday_date = 2131034236;

	public static final int tv_status = 2131034467;

	public static final int tv_time = 2131034310;

	public static final int tv_title = 2131034215;

	public static final int tv_today = 2131034371;

	public static final int tv_user_agreement = 2131034331;

	public static final int tv_wish = 2131034479;

	public static final int tv_wishes_nums = 2131034252;

	public static final int tv_year = 2131034343;

	public static final int tv_zan = 2131034317;

	public static final int tvtext = 2131034351;

	public static final int tvw_liaojieri = 2131034277;

	public static final int tvw_liaoxingzuo = 2131034279;

	public static final int tvw_shailiwu = 2131034278;

	public static final int tvw_share = 2131034280;

	public static final int tvw_tongshengyuan = 2131034275;

	public static final int txtDay = 2131034454;

	public static final int txtToDay = 2131034453;

	/**
	 * The umeng_* IDs take entries 402 to 500 (2131034514 to 2131034612) in one block. Their
	 * numbers carry no ordering meaning; only the name-to-value match with the resource table
	 * matters.
	 */
	public static final int umeng_common_notification = 2131034518;

	public static final int umeng_common_notification_controller = 2131034515;

	public static final int umeng_common_progress_bar = 2131034520;

	public static final int umeng_common_progress_text = 2131034514;

	public static final int umeng_common_rich_notification_cancel = 2131034517;

	public static final int umeng_common_rich_notification_continue = 2131034516;

	public static final int umeng_common_title = 2131034519;

	public static final int umeng_fb_back = 2131034522;

	public static final int umeng_fb_contact_header = 2131034521;

	public static final int umeng_fb_contact_info = 2131034524;

	public static final int umeng_fb_contact_update_at = 2131034525;

	public static final int umeng_fb_conversation_contact_entry = 2131034527;

	public static final int umeng_fb_conversation_header = 2131034526;

	public static final int umeng_fb_conversation_list_wrapper = 2131034528;

	public static final int umeng_fb_conversation_umeng_logo = 2131034533;

	public static final int umeng_fb_list_reply_header = 2131034534;

	public static final int umeng_fb_reply_content = 2131034532;

	public static final int umeng_fb_reply_content_wrapper = 2131034530;

	public static final int umeng_fb_reply_date = 2131034535;

	public static final int umeng_fb_reply_list = 2131034529;

	public static final int umeng_fb_save = 2131034523;

	public static final int umeng_fb_send = 2131034531;

	public static final int umeng_update_content = 2131034538;

	public static final int umeng_update_id_cancel = 2131034540;

	public static final int umeng_update_id_close = 2131034537;

	public static final int umeng_update_id_ignore = 2131034541;

	public static final int umeng_update_id_ok = 2131034539;

	public static final int umeng_update_wifi_indicator = 2131034536;

	public static final int umeng_xp_ScrollView = 2131034568;

	public static final int umeng_xp_actionBar = 2131034549;

	public static final int umeng_xp_ad_action_btn = 2131034577;

	public static final int umeng_xp_appIcon0 = 2131034545;

	public static final int umeng_xp_appname = 2131034566;

	public static final int umeng_xp_back = 2131034556;

	public static final int umeng_xp_banner = 2131034563;

	public static final int umeng_xp_banner_bg = 2131034544;

	public static final int umeng_xp_banner_more_txt = 2131034579;

	public static final int umeng_xp_bottom = 2131034555;

	public static final int umeng_xp_button = 2131034587;

	public static final int umeng_xp_cancel = 2131034550;

	public static final int umeng_xp_content = 2131034578;

	public static final int umeng_xp_content0 = 2131034562;

	public static final int umeng_xp_des = 2131034576;

	public static final int umeng_xp_des0 = 2131034569;

	public static final int umeng_xp_descript = 2131034589;

	public static final int umeng_xp_detail0 = 2131034564;

	public static final int umeng_xp_dev = 2131034567;

	public static final int umeng_xp_display_first = 2131034543;

	public static final int umeng_xp_display_second = 2131034547;

	public static final int umeng_xp_display_switch = 2131034542;

	public static final int umeng_xp_dlCon = 2131034582;

	public static final int umeng_xp_download = 2131034565;

	public static final int umeng_xp_download_popup_title = 2131034586;

	public static final int umeng_xp_flipper = 2131034546;

	public static final int umeng_xp_float_dialog_close = 2131034593;

	public static final int umeng_xp_float_dialog_content = 2131034592;

	public static final int umeng_xp_float_dialog_root = 2131034591;

	public static final int umeng_xp_gallery = 2131034597;

	public static final int umeng_xp_gallery_entity = 2131034602;

	public static final int umeng_xp_gallery_errorpage = 2131034605;

	public static final int umeng_xp_gallery_page_pointer = 2131034598;

	public static final int umeng_xp_gallery_pointer = 2131034603;

	public static final int umeng_xp_gallery_progress = 2131034604;

	public static final int umeng_xp_handler_grid_item_icon = 2131034599;

	public static final int umeng_xp_handler_grid_item_tv = 2131034600;

	public static final int umeng_xp_icon = 2131034573;

	public static final int umeng_xp_icon_area = 2131034572;

	public static final int umeng_xp_imagev = 2131034590;

	public static final int umeng_xp_large_gallery_item_imv = 2131034606;

	public static final int umeng_xp_large_gallery_item_progressbar = 2131034607;

	public static final int umeng_xp_list = 2131034595;

	public static final int umeng_xp_loading = 2131034553;

	public static final int umeng_xp_loading_progress = 2131034554;

	public static final int umeng_xp_loading_view = 2131034552;

	public static final int umeng_xp_message = 2131034581;

	public static final int umeng_xp_more = 2131034557;

	public static final int umeng_xp_name = 2131034575;

	public static final int umeng_xp_name0 = 2131034560;

	public static final int umeng_xp_new_tip = 2131034574;

	public static final int umeng_xp_ok = 2131034585;

	public static final int umeng_xp_open_type = 2131034601;

	public static final int umeng_xp_panelHeight = 2131034580;

	public static final int umeng_xp_pb = 2131034571;

	public static final int umeng_xp_photo = 2131034583;

	public static final int umeng_xp_recom = 2131034609;

	public static final int umeng_xp_rootId = 2131034594;

	public static final int umeng_xp_scroll_view_item_id = 2131034608;

	public static final int umeng_xp_size = 2131034584;

	public static final int umeng_xp_size0 = 2131034561;

	public static final int umeng_xp_template_content = 2131034596;

	public static final int umeng_xp_title = 2131034588;

	public static final int umeng_xp_titleContainer = 2131034559;

	public static final int umeng_xp_web_main = 2131034548;

	public static final int umeng_xp_webview = 2131034612;

	public static final int underline = 2131034133;

	public static final int vertical = 2131034152;

	public static final int viewEnd = 2131034177;

	public static final int viewStart = 2131034176;

	/**
	 * This is an ID (entry 36), not a visibility flag. It does not equal View.VISIBLE, which is 0,
	 * so passing it to setVisibility does not make a view visible. The same goes for gone,
	 * invisible, horizontal, vertical, left, right, top, bottom, start, end and the other fields
	 * named like attribute values.
	 */
	public static final int visible = 2131034148;

	public static final int vp_content = 2131034204;

	public static final int webV_content = 2131034286;

	/**
	 * Java names are case-sensitive, so webView (2131034551) and webview (2131034127) are two
	 * different IDs. Looking up one where a layout declares the other finds no view.
	 */
	public static final int webView = 2131034551;

	public static final int webview = 2131034127;

	/**
	 * The xlistview_* IDs occupy entries 501 to 509 (2131034613 to 2131034621). Code that looks
	 * them up must pass the field, not a hand-typed number, so that a later renumbering of the
	 * table is picked up on rebuild.
	 */
	public static final int xlistview_footer_content = 2131034613;

	public static final int xlistview_footer_hint_textview = 2131034615;

	public static final int xlistview_footer_progressbar = 2131034614;

	public static final int xlistview_header_arrow = 2131034620;

	public static final int xlistview_header_content = 2131034616;

	public static final int xlistview_header_hint_textview = 2131034618;

	public static final int xlistview_header_progressbar = 2131034621;

	public static final int xlistview_header_text = 2131034617;

	public static final int xlistview_header_time = 2131034619;

	public static final int yes = 2131034178;
}
