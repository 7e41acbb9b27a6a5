package com.dalnerio.travel;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;

    public static int purple_200 = 0x7f050307;

    public static int purple_500 = 0x7f050308;

    public static int purple_700 = 0x7f050309;

    public static int teal_200 = 0x7f050316;

    public static int teal_700 = 0x7f050317;

    public static int white = 0x7f05031a;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f060051;

    public static int activity_vertical_margin = 0x7f060052;

    public static int fab_margin = 0x7f060094;

    public static int nav_header_height = 0x7f060311;

    public static int nav_header_vertical_spacing = 0x7f060312;

    private dimen() {}
  }

  public static final class drawable {
    public static int agiliza = 0x7f070078;

    public static int agl = 0x7f070079;

    public static int baseline_report_error = 0x7f07007c;

    public static int bg_menu_button = 0x7f07007d;

    public static int bg_receiver = 0x7f07007e;

    public static int bg_sender = 0x7f07007f;

    public static int category_bg = 0x7f070088;

    public static int ch = 0x7f070089;

    public static int circle_bg = 0x7f07008a;

    public static int delivery = 0x7f07009e;

    public static int edit = 0x7f0700a4;

    public static int edit_corners = 0x7f0700a5;

    public static int emola = 0x7f0700a6;

    public static int ic_baseline_account_circle_24 = 0x7f0700aa;

    public static int ic_baseline_account_circle_black = 0x7f0700ab;

    public static int ic_baseline_arrow_drop_down_24 = 0x7f0700ac;

    public static int ic_baseline_attach_file_24 = 0x7f0700ad;

    public static int ic_baseline_category_24 = 0x7f0700ae;

    public static int ic_baseline_chevron_right_24 = 0x7f0700af;

    public static int ic_baseline_close_24 = 0x7f0700b0;

    public static int ic_baseline_delete_forever_24 = 0x7f0700b1;

    public static int ic_baseline_email_24 = 0x7f0700b2;

    public static int ic_baseline_favorite_border_24 = 0x7f0700b3;

    public static int ic_baseline_gps = 0x7f0700b4;

    public static int ic_baseline_image_24 = 0x7f0700b5;

    public static int ic_baseline_local_taxi_24 = 0x7f0700b6;

    public static int ic_baseline_location_on_24 = 0x7f0700b7;

    public static int ic_baseline_logout_24 = 0x7f0700b8;

    public static int ic_baseline_notifications = 0x7f0700b9;

    public static int ic_baseline_pedal_bike_24 = 0x7f0700ba;

    public static int ic_baseline_phone_24 = 0x7f0700bb;

    public static int ic_baseline_remove_red_eye_24 = 0x7f0700bc;

    public static int ic_baseline_report_24 = 0x7f0700bd;

    public static int ic_baseline_restaurant_24 = 0x7f0700be;

    public static int ic_baseline_search = 0x7f0700bf;

    public static int ic_baseline_share_24 = 0x7f0700c0;

    public static int ic_baseline_star_rate_24 = 0x7f0700c1;

    public static int ic_baseline_upload_file_24 = 0x7f0700c2;

    public static int ic_baseline_visibility_off_24 = 0x7f0700c3;

    public static int ic_launcher_background = 0x7f0700cd;

    public static int ic_launcher_foreground = 0x7f0700ce;

    public static int ic_menu_camera = 0x7f0700d2;

    public static int ic_menu_gallery = 0x7f0700d3;

    public static int ic_menu_slideshow = 0x7f0700d4;

    public static int ic_slideshow = 0x7f0700da;

    public static int icon = 0x7f0700db;

    public static int kinawa = 0x7f0700dd;

    public static int locale_car = 0x7f0700de;

    public static int locale_delivery = 0x7f0700df;

    public static int locale_home = 0x7f0700e0;

    public static int locale_moto = 0x7f0700e1;

    public static int location_home = 0x7f0700e2;

    public static int location_user = 0x7f0700e3;

    public static int mpesa = 0x7f0700f9;

    public static int no_network = 0x7f070120;

    public static int outline_terms = 0x7f07012e;

    public static int rounded = 0x7f07012f;

    public static int rounded_corners = 0x7f070130;

    public static int rounded_personalized = 0x7f070131;

    public static int run = 0x7f070132;

    public static int side_nav_bar = 0x7f070133;

    public static int sos = 0x7f070134;

    public static int transparent = 0x7f070138;

    public static int txopela = 0x7f070139;

    public static int whatsapp_icon = 0x7f07013a;

    private drawable() {}
  }

  public static final class font {
    public static int ojuju = 0x7f080000;

    public static int robot_bold = 0x7f080001;

    public static int satisfy_regular = 0x7f080002;

    public static int truculenta = 0x7f080003;

    private font() {}
  }

  public static final class id {
    public static int aboutFragment = 0x7f09000e;

    public static int act = 0x7f090032;

    public static int action_settings = 0x7f090046;

    public static int appBar = 0x7f090057;

    public static int app_bar_home = 0x7f090058;

    public static int bottom = 0x7f090068;

    public static int btnEnter = 0x7f090072;

    public static int btn_chamar_taxi = 0x7f090073;

    public static int btn_menu = 0x7f090074;

    public static int btn_search = 0x7f090075;

    public static int button = 0x7f090076;

    public static int button1 = 0x7f090077;

    public static int button2 = 0x7f090078;

    public static int button3 = 0x7f090079;

    public static int button4 = 0x7f09007a;

    public static int button5 = 0x7f09007b;

    public static int button6 = 0x7f09007c;

    public static int button7 = 0x7f09007d;

    public static int button8 = 0x7f09007e;

    public static int button9 = 0x7f09007f;

    public static int cardView = 0x7f090084;

    public static int cardView10 = 0x7f090085;

    public static int cardView11 = 0x7f090086;

    public static int cardView12 = 0x7f090087;

    public static int cardView13 = 0x7f090088;

    public static int cardView14 = 0x7f090089;

    public static int cardView15 = 0x7f09008a;

    public static int cardView16 = 0x7f09008b;

    public static int cardView2 = 0x7f09008c;

    public static int cardView3 = 0x7f09008d;

    public static int cardView4 = 0x7f09008e;

    public static int cardView5 = 0x7f09008f;

    public static int cardView7 = 0x7f090090;

    public static int cardView8 = 0x7f090091;

    public static int cardView9 = 0x7f090092;

    public static int checkBox = 0x7f09009c;

    public static int client = 0x7f0900a2;

    public static int collapsing_toolbar = 0x7f0900a8;

    public static int constraintLayout = 0x7f0900ac;

    public static int constraintLayout2 = 0x7f0900ad;

    public static int constraintLayout4 = 0x7f0900ae;

    public static int date = 0x7f0900be;

    public static int deliveryFragment = 0x7f0900c4;

    public static int divider = 0x7f0900d4;

    public static int divider10 = 0x7f0900d5;

    public static int divider11 = 0x7f0900d6;

    public static int divider12 = 0x7f0900d7;

    public static int divider13 = 0x7f0900d8;

    public static int divider14 = 0x7f0900d9;

    public static int divider15 = 0x7f0900da;

    public static int divider16 = 0x7f0900db;

    public static int divider17 = 0x7f0900dc;

    public static int divider2 = 0x7f0900dd;

    public static int divider3 = 0x7f0900de;

    public static int divider4 = 0x7f0900df;

    public static int divider5 = 0x7f0900e0;

    public static int divider6 = 0x7f0900e1;

    public static int divider7 = 0x7f0900e2;

    public static int divider8 = 0x7f0900e3;

    public static int divider9 = 0x7f0900e4;

    public static int drawer_layout = 0x7f0900ed;

    public static int editPassword = 0x7f0900f4;

    public static int editPasswordRepeat = 0x7f0900f5;

    public static int editTextEmail = 0x7f0900f6;

    public static int editTextNumber = 0x7f0900f7;

    public static int editTextNumber2 = 0x7f0900f8;

    public static int editTextNumber3 = 0x7f0900f9;

    public static int editTextPhone = 0x7f0900fa;

    public static int editTextPhone1 = 0x7f0900fb;

    public static int editTextPhone2 = 0x7f0900fc;

    public static int editTextPhone3 = 0x7f0900fd;

    public static int editTextText = 0x7f0900fe;

    public static int editTextText2 = 0x7f0900ff;

    public static int editTextText3 = 0x7f090100;

    public static int editTextText4 = 0x7f090101;

    public static int editTextText5 = 0x7f090102;

    public static int editTextText6 = 0x7f090103;

    public static int editTextTextMultiLine = 0x7f090104;

    public static int editTextTextMultiLine2 = 0x7f090105;

    public static int editTextTextPassword = 0x7f090106;

    public static int editTextTextPassword2 = 0x7f090107;

    public static int edt_marca = 0x7f09010a;

    public static int edt_search = 0x7f09010b;

    public static int emola = 0x7f09010e;

    public static int entrega = 0x7f090113;

    public static int fab = 0x7f090118;

    public static int favorites = 0x7f09011a;

    public static int fileChoice = 0x7f09011b;

    public static int float_btn = 0x7f090127;

    public static int floatingActionButton = 0x7f090129;

    public static int general = 0x7f09012f;

    public static int go = 0x7f090133;

    public static int guideline2 = 0x7f09013a;

    public static int home = 0x7f09013e;

    public static int image = 0x7f09014a;

    public static int imageHome = 0x7f09014b;

    public static int imageView = 0x7f09014c;

    public static int imageView10 = 0x7f09014d;

    public static int imageView11 = 0x7f09014e;

    public static int imageView12 = 0x7f09014f;

    public static int imageView13 = 0x7f090150;

    public static int imageView14 = 0x7f090151;

    public static int imageView15 = 0x7f090152;

    public static int imageView16 = 0x7f090153;

    public static int imageView17 = 0x7f090154;

    public static int imageView18 = 0x7f090155;

    public static int imageView19 = 0x7f090156;

    public static int imageView2 = 0x7f090157;

    public static int imageView20 = 0x7f090158;

    public static int imageView21 = 0x7f090159;

    public static int imageView22 = 0x7f09015a;

    public static int imageView23 = 0x7f09015b;

    public static int imageView24 = 0x7f09015c;

    public static int imageView26 = 0x7f09015d;

    public static int imageView27 = 0x7f09015e;

    public static int imageView28 = 0x7f09015f;

    public static int imageView29 = 0x7f090160;

    public static int imageView3 = 0x7f090161;

    public static int imageView30 = 0x7f090162;

    public static int imageView31 = 0x7f090163;

    public static int imageView316 = 0x7f090164;

    public static int imageView32 = 0x7f090165;

    public static int imageView33 = 0x7f090166;

    public static int imageView34 = 0x7f090167;

    public static int imageView35 = 0x7f090168;

    public static int imageView36 = 0x7f090169;

    public static int imageView37 = 0x7f09016a;

    public static int imageView38 = 0x7f09016b;

    public static int imageView39 = 0x7f09016c;

    public static int imageView4 = 0x7f09016d;

    public static int imageView40 = 0x7f09016e;

    public static int imageView41 = 0x7f09016f;

    public static int imageView5 = 0x7f090170;

    public static int imageView6 = 0x7f090171;

    public static int imageView7 = 0x7f090172;

    public static int imageView8 = 0x7f090173;

    public static int img_meal = 0x7f090174;

    public static int img_meal_detail = 0x7f090175;

    public static int img_notification = 0x7f090176;

    public static int img_popular_meal_item = 0x7f090177;

    public static int img_profile = 0x7f090178;

    public static int img_random = 0x7f090179;

    public static int img_youtube = 0x7f09017a;

    public static int info = 0x7f09017e;

    public static int l1 = 0x7f090185;

    public static int l2 = 0x7f090186;

    public static int l3 = 0x7f090187;

    public static int layout = 0x7f090189;

    public static int linearHeader = 0x7f090191;

    public static int linearLayout4 = 0x7f090192;

    public static int linear_layout = 0x7f090193;

    public static int list_view = 0x7f090196;

    public static int listview = 0x7f090197;

    public static int main = 0x7f09019b;

    public static int map = 0x7f09019c;

    public static int mobile_navigation = 0x7f0901b9;

    public static int mpesa = 0x7f0901c1;

    public static int nav_ajuda = 0x7f0901da;

    public static int nav_gallery = 0x7f0901dc;

    public static int nav_graph = 0x7f0901dd;

    public static int nav_historico = 0x7f0901de;

    public static int nav_home = 0x7f0901df;

    public static int nav_host_fragment_content_home = 0x7f0901e1;

    public static int nav_pagamentos = 0x7f0901e2;

    public static int nav_perfil = 0x7f0901e3;

    public static int nav_sair = 0x7f0901e4;

    public static int nav_slideshow = 0x7f0901e5;

    public static int nav_sobre = 0x7f0901e6;

    public static int nav_support = 0x7f0901e7;

    public static int nav_terms = 0x7f0901e8;

    public static int nav_view = 0x7f0901e9;

    public static int nav_we = 0x7f0901ea;

    public static int notification = 0x7f0901fa;

    public static int ok_dialog = 0x7f0901ff;

    public static int pay_now = 0x7f09021e;

    public static int paymentGroup = 0x7f09021f;

    public static int price = 0x7f090226;

    public static int profileFragment = 0x7f090227;

    public static int progressBar = 0x7f090228;

    public static int progressBar2 = 0x7f090229;

    public static int progressBar9 = 0x7f09022a;

    public static int progressBarUpload = 0x7f09022b;

    public static int progress_bar = 0x7f09022c;

    public static int random_card = 0x7f090230;

    public static int rating = 0x7f090231;

    public static int rbEmola = 0x7f090233;

    public static int rbMpesa = 0x7f090234;

    public static int rec_categories = 0x7f090235;

    public static int rec_most_popular = 0x7f090236;

    public static int recycler = 0x7f090238;

    public static int relative = 0x7f090239;

    public static int restaurant = 0x7f09023b;

    public static int rv_meals = 0x7f090244;

    public static int spinner = 0x7f090270;

    public static int spinner3 = 0x7f090271;

    public static int spinner4 = 0x7f090272;

    public static int spinner_text = 0x7f090273;

    public static int srviceGroup = 0x7f09027d;

    public static int superior = 0x7f090289;

    public static int tabs = 0x7f09028c;

    public static int taxi = 0x7f09029a;

    public static int taxiFragment = 0x7f09029b;

    public static int taxista = 0x7f09029c;

    public static int textView = 0x7f0902a5;

    public static int textView1 = 0x7f0902a6;

    public static int textView10 = 0x7f0902a7;

    public static int textView101 = 0x7f0902a8;

    public static int textView102 = 0x7f0902a9;

    public static int textView103 = 0x7f0902aa;

    public static int textView104 = 0x7f0902ab;

    public static int textView105 = 0x7f0902ac;

    public static int textView106 = 0x7f0902ad;

    public static int textView107 = 0x7f0902ae;

    public static int textView108 = 0x7f0902af;

    public static int textView109 = 0x7f0902b0;

    public static int textView11 = 0x7f0902b1;

    public static int textView110 = 0x7f0902b2;

    public static int textView111 = 0x7f0902b3;

    public static int textView112 = 0x7f0902b4;

    public static int textView113 = 0x7f0902b5;

    public static int textView114 = 0x7f0902b6;

    public static int textView115 = 0x7f0902b7;

    public static int textView116 = 0x7f0902b8;

    public static int textView117 = 0x7f0902b9;

    public static int textView118 = 0x7f0902ba;

    public static int textView119 = 0x7f0902bb;

    public static int textView12 = 0x7f0902bc;

    public static int textView120 = 0x7f0902bd;

    public static int textView122 = 0x7f0902be;

    public static int textView123 = 0x7f0902bf;

    public static int textView124 = 0x7f0902c0;

    public static int textView125 = 0x7f0902c1;

    public static int textView126 = 0x7f0902c2;

    public static int textView127 = 0x7f0902c3;

    public static int textView128 = 0x7f0902c4;

    public static int textView129 = 0x7f0902c5;

    public static int textView13 = 0x7f0902c6;

    public static int textView130 = 0x7f0902c7;

    public static int textView131 = 0x7f0902c8;

    public static int textView132 = 0x7f0902c9;

    public static int textView133 = 0x7f0902ca;

    public static int textView134 = 0x7f0902cb;

    public static int textView135 = 0x7f0902cc;

    public static int textView136 = 0x7f0902cd;

    public static int textView137 = 0x7f0902ce;

    public static int textView138 = 0x7f0902cf;

    public static int textView139 = 0x7f0902d0;

    public static int textView14 = 0x7f0902d1;

    public static int textView140 = 0x7f0902d2;

    public static int textView141 = 0x7f0902d3;

    public static int textView142 = 0x7f0902d4;

    public static int textView143 = 0x7f0902d5;

    public static int textView144 = 0x7f0902d6;

    public static int textView145 = 0x7f0902d7;

    public static int textView146 = 0x7f0902d8;

    public static int textView147 = 0x7f0902d9;

    public static int textView148 = 0x7f0902da;

    public static int textView149 = 0x7f0902db;

    public static int textView15 = 0x7f0902dc;

    public static int textView150 = 0x7f0902dd;

    public static int textView151 = 0x7f0902de;

    public static int textView152 = 0x7f0902df;

    public static int textView153 = 0x7f0902e0;

    public static int textView154 = 0x7f0902e1;

    public static int textView155 = 0x7f0902e2;

    public static int textView156 = 0x7f0902e3;

    public static int textView157 = 0x7f0902e4;

    public static int textView158 = 0x7f0902e5;

    public static int textView159 = 0x7f0902e6;

    public static int textView16 = 0x7f0902e7;

    public static int textView160 = 0x7f0902e8;

    public static int textView161 = 0x7f0902e9;

    public static int textView162 = 0x7f0902ea;

    public static int textView163 = 0x7f0902eb;

    public static int textView164 = 0x7f0902ec;

    public static int textView165 = 0x7f0902ed;

    public static int textView166 = 0x7f0902ee;

    public static int textView167 = 0x7f0902ef;

    public static int textView168 = 0x7f0902f0;

    public static int textView169 = 0x7f0902f1;

    public static int textView17 = 0x7f0902f2;

    public static int textView170 = 0x7f0902f3;

    public static int textView171 = 0x7f0902f4;

    public static int textView172 = 0x7f0902f5;

    public static int textView173 = 0x7f0902f6;

    public static int textView174 = 0x7f0902f7;

    public static int textView175 = 0x7f0902f8;

    public static int textView176 = 0x7f0902f9;

    public static int textView177 = 0x7f0902fa;

    public static int textView178 = 0x7f0902fb;

    public static int textView179 = 0x7f0902fc;

    public static int textView18 = 0x7f0902fd;

    public static int textView180 = 0x7f0902fe;

    public static int textView181 = 0x7f0902ff;

    public static int textView182 = 0x7f090300;

    public static int textView183 = 0x7f090301;

    public static int textView184 = 0x7f090302;

    public static int textView185 = 0x7f090303;

    public static int textView186 = 0x7f090304;

    public static int textView19 = 0x7f090305;

    public static int textView2 = 0x7f090306;

    public static int textView20 = 0x7f090307;

    public static int textView21 = 0x7f090308;

    public static int textView22 = 0x7f090309;

    public static int textView23 = 0x7f09030a;

    public static int textView24 = 0x7f09030b;

    public static int textView25 = 0x7f09030c;

    public static int textView26 = 0x7f09030d;

    public static int textView27 = 0x7f09030e;

    public static int textView28 = 0x7f09030f;

    public static int textView29 = 0x7f090310;

    public static int textView3 = 0x7f090311;

    public static int textView30 = 0x7f090312;

    public static int textView31 = 0x7f090313;

    public static int textView32 = 0x7f090314;

    public static int textView33 = 0x7f090315;

    public static int textView34 = 0x7f090316;

    public static int textView35 = 0x7f090317;

    public static int textView36 = 0x7f090318;

    public static int textView37 = 0x7f090319;

    public static int textView38 = 0x7f09031a;

    public static int textView39 = 0x7f09031b;

    public static int textView4 = 0x7f09031c;

    public static int textView40 = 0x7f09031d;

    public static int textView41 = 0x7f09031e;

    public static int textView42 = 0x7f09031f;

    public static int textView43 = 0x7f090320;

    public static int textView44 = 0x7f090321;

    public static int textView45 = 0x7f090322;

    public static int textView46 = 0x7f090323;

    public static int textView47 = 0x7f090324;

    public static int textView48 = 0x7f090325;

    public static int textView49 = 0x7f090326;

    public static int textView5 = 0x7f090327;

    public static int textView50 = 0x7f090328;

    public static int textView51 = 0x7f090329;

    public static int textView52 = 0x7f09032a;

    public static int textView53 = 0x7f09032b;

    public static int textView54 = 0x7f09032c;

    public static int textView55 = 0x7f09032d;

    public static int textView56 = 0x7f09032e;

    public static int textView57 = 0x7f09032f;

    public static int textView58 = 0x7f090330;

    public static int textView59 = 0x7f090331;

    public static int textView6 = 0x7f090332;

    public static int textView60 = 0x7f090333;

    public static int textView61 = 0x7f090334;

    public static int textView62 = 0x7f090335;

    public static int textView63 = 0x7f090336;

    public static int textView64 = 0x7f090337;

    public static int textView65 = 0x7f090338;

    public static int textView66 = 0x7f090339;

    public static int textView67 = 0x7f09033a;

    public static int textView68 = 0x7f09033b;

    public static int textView69 = 0x7f09033c;

    public static int textView7 = 0x7f09033d;

    public static int textView70 = 0x7f09033e;

    public static int textView71 = 0x7f09033f;

    public static int textView72 = 0x7f090340;

    public static int textView73 = 0x7f090341;

    public static int textView74 = 0x7f090342;

    public static int textView75 = 0x7f090343;

    public static int textView76 = 0x7f090344;

    public static int textView77 = 0x7f090345;

    public static int textView78 = 0x7f090346;

    public static int textView79 = 0x7f090347;

    public static int textView8 = 0x7f090348;

    public static int textView87 = 0x7f090349;

    public static int textView88 = 0x7f09034a;

    public static int textView89 = 0x7f09034b;

    public static int textView9 = 0x7f09034c;

    public static int textView90 = 0x7f09034d;

    public static int textView91 = 0x7f09034e;

    public static int textView92 = 0x7f09034f;

    public static int textView93 = 0x7f090350;

    public static int textView94 = 0x7f090351;

    public static int textView95 = 0x7f090352;

    public static int textView96 = 0x7f090353;

    public static int textView97 = 0x7f090354;

    public static int textView98 = 0x7f090355;

    public static int textView99 = 0x7f090356;

    public static int title = 0x7f090362;

    public static int titleHome = 0x7f090364;

    public static int toobar = 0x7f090367;

    public static int toolbar = 0x7f090368;

    public static int txtEmail = 0x7f090377;

    public static int txtNome = 0x7f090378;

    public static int txt_categories = 0x7f090379;

    public static int txt_category_count = 0x7f09037a;

    public static int txt_home = 0x7f09037b;

    public static int txt_instruction = 0x7f09037c;

    public static int txt_instructions = 0x7f09037d;

    public static int txt_locale = 0x7f09037e;

    public static int txt_mais = 0x7f09037f;

    public static int txt_meal_name = 0x7f090380;

    public static int txt_menos = 0x7f090381;

    public static int txt_origen = 0x7f090382;

    public static int txt_over_popular = 0x7f090383;

    public static int txt_qtd = 0x7f090384;

    public static int txt_time = 0x7f090385;

    public static int txt_what = 0x7f090386;

    public static int uploadTxt = 0x7f09038b;

    public static int viewpager = 0x7f090396;

    private id() {}
  }

  public static final class layout {
    public static int account_montant = 0x7f0c001c;

    public static int activity_all_meal = 0x7f0c001d;

    public static int activity_categories_meal = 0x7f0c001e;

    public static int activity_complete_driver_register = 0x7f0c001f;

    public static int activity_home = 0x7f0c0020;

    public static int activity_login = 0x7f0c0021;

    public static int activity_main = 0x7f0c0022;

    public static int activity_meal = 0x7f0c0023;

    public static int activity_meal_sales = 0x7f0c0024;

    public static int activity_menu = 0x7f0c0025;

    public static int activity_novo_meal = 0x7f0c0026;

    public static int activity_recovery_account = 0x7f0c0027;

    public static int activity_register = 0x7f0c0028;

    public static int activity_stock = 0x7f0c0029;

    public static int activity_update_profile_pic = 0x7f0c002a;

    public static int activity_view_all = 0x7f0c002b;

    public static int activity_view_corrida_details = 0x7f0c002c;

    public static int activity_view_detail_order = 0x7f0c002d;

    public static int activity_welcome = 0x7f0c002e;

    public static int app_bar_home = 0x7f0c002f;

    public static int content = 0x7f0c0032;

    public static int content_continuos = 0x7f0c0033;

    public static int content_home = 0x7f0c0034;

    public static int content_solve = 0x7f0c0035;

    public static int corrida_restaurante = 0x7f0c0036;

    public static int corridas = 0x7f0c0037;

    public static int deivery_order = 0x7f0c0039;

    public static int depositar = 0x7f0c003a;

    public static int dialog = 0x7f0c004a;

    public static int dialog_noquestions = 0x7f0c004b;

    public static int dialog_saque = 0x7f0c004c;

    public static int dialog_view = 0x7f0c004d;

    public static int driver_layout = 0x7f0c004e;

    public static int dropdown_item = 0x7f0c004f;

    public static int encomenda_layout = 0x7f0c0050;

    public static int fragment_about = 0x7f0c0051;

    public static int fragment_delivery = 0x7f0c0052;

    public static int fragment_gallery = 0x7f0c0053;

    public static int fragment_home = 0x7f0c0054;

    public static int fragment_profile = 0x7f0c0055;

    public static int fragment_restaurant = 0x7f0c0056;

    public static int fragment_slideshow = 0x7f0c0057;

    public static int fragment_support = 0x7f0c0058;

    public static int fragment_taxi = 0x7f0c0059;

    public static int fragment_terms = 0x7f0c005a;

    public static int loading = 0x7f0c005d;

    public static int meal_item = 0x7f0c0071;

    public static int meal_item_view = 0x7f0c0072;

    public static int nav_header = 0x7f0c0093;

    public static int nav_header_home = 0x7f0c0094;

    public static int other_file = 0x7f0c009b;

    public static int other_file_me = 0x7f0c009c;

    public static int payment = 0x7f0c009d;

    public static int payment_success = 0x7f0c009e;

    public static int popular_items = 0x7f0c009f;

    public static int profile_all_orders = 0x7f0c00a0;

    public static int profile_layout = 0x7f0c00a1;

    public static int profile_more = 0x7f0c00a2;

    public static int profile_order_taxi = 0x7f0c00a3;

    public static int rating_dialog = 0x7f0c00a4;

    public static int restaurant_layout = 0x7f0c00a5;

    public static int saled_view = 0x7f0c00a6;

    public static int sample_image = 0x7f0c00a7;

    public static int sample_image_me = 0x7f0c00a8;

    public static int sample_receiver = 0x7f0c00a9;

    public static int sample_sender = 0x7f0c00aa;

    public static int space_free = 0x7f0c00ae;

    public static int spinner_item = 0x7f0c00af;

    public static int stages = 0x7f0c00b0;

    public static int stock_view = 0x7f0c00b1;

    public static int tab_layout = 0x7f0c00b3;

    public static int taxi_restaurant = 0x7f0c00b4;

    public static int transactions_view = 0x7f0c00b5;

    public static int update_dialog = 0x7f0c00b6;

    public static int uploading = 0x7f0c00b7;

    public static int verify_order = 0x7f0c00b8;

    private layout() {}
  }

  public static final class menu {
    public static int activity_main_drawer = 0x7f0e0000;

    public static int home = 0x7f0e0001;

    public static int menu_drawer = 0x7f0e0002;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static int mobile_navigation = 0x7f100000;

    public static int nav_graph = 0x7f100001;

    private navigation() {}
  }

  public static final class raw {
    public static int agilizamoz = 0x7f120000;

    public static int agilizamoz_cert = 0x7f120001;

    private raw() {}
  }

  public static final class string {
    public static int action_settings = 0x7f13001b;

    public static int app_name = 0x7f13001d;

    public static int app_terms = 0x7f13001e;

    public static int default_web_client_id = 0x7f130044;

    public static int desc = 0x7f130045;

    public static int firebase_database_url = 0x7f13004f;

    public static int gcm_defaultSenderId = 0x7f130050;

    public static int google_api_key = 0x7f130051;

    public static int google_app_id = 0x7f130052;

    public static int google_crash_reporting_api_key = 0x7f130053;

    public static int google_storage_bucket = 0x7f130054;

    public static int hello_blank_fragment = 0x7f130055;

    public static int menu_gallery = 0x7f13007f;

    public static int menu_home = 0x7f130080;

    public static int menu_slideshow = 0x7f130081;

    public static int nav_header_desc = 0x7f1300c2;

    public static int nav_header_subtitle = 0x7f1300c3;

    public static int nav_header_title = 0x7f1300c4;

    public static int navigation_drawer_close = 0x7f1300c5;

    public static int navigation_drawer_open = 0x7f1300c6;

    public static int project_id = 0x7f1300cc;

    public static int title_activity_home = 0x7f1300d4;

    public static int version = 0x7f1300d5;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_AgilizaMoz = 0x7f14004b;

    public static int Theme_AgilizaMoz = 0x7f14020c;

    public static int Theme_AgilizaMoz_AppBarOverlay = 0x7f14020d;

    public static int Theme_AgilizaMoz_NoActionBar = 0x7f14020e;

    public static int Theme_AgilizaMoz_PopupOverlay = 0x7f14020f;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f160000;

    public static int data_extraction_rules = 0x7f160001;

    public static int network_security_config = 0x7f160003;

    private xml() {}
  }
}
