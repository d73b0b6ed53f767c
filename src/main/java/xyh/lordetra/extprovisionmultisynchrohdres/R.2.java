package xyh.lordetra.extprovisionmultisynchrohdres;

public final class R {
	
	 public static final class id {
	        /** Grid item选中后有上边框图标
	         */
	        public static final int Above = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Above;
	        /** 答案选择（选择题部分）
	         */
	        public static final int Answer = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Answer;
	        public static final int Answer_ImageView = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Answer_ImageView;
	        
	        public static final int Answer_Parse_Layout = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Answer_Parse_Layout;
	        
	        public static final int Answer_Parse_ScrollView = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Answer_Parse_ScrollView;
	        
	        public static final int Answer_view = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Answer_view;
	        
	        public static final int Buttons = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Buttons;
	        /**（选择题）确定按钮
	         */
	        public static final int Check = xyh.lordetra.extprovisionmultisynchrosdk.
	        		R.id.Check;
	        
	        public static final int Commit = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Commit;
	        
	        public static final int Examination = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Examination;
	        /**（选择题）下一题按钮
	         */
	        public static final int Next = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Next;
	        /**（选择题，写作，翻译）
	         * 显示参考答案按钮
	         */
	        public static final int Parse_ImageView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Parse_ImageView;
	        public static final int Parse_view = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Parse_view;
	        public static final int Test = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Test;
	        /** 容纳Grid 和 test
	         */
	        public static final int TestLayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TestLayout;
	        public static final int TextLayout2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TextLayout2;
	        public static final int TimeLayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TimeLayout;
	        public static final int WritingPaper = xyh.lordetra.extprovisionmultisynchrosdk.R.id.WritingPaper;
	        public static final int alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.alertTitle;
	        // 答案
	        public static final int answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.answer;
	        
	        public static final int answer_question_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.answer_question_layout;
	        
	        public static final int bar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bar;
	        
	        public static final int beebutton = xyh.lordetra.extprovisionmultisynchrosdk.R.id.beebutton;
	        
	        public static final int book_all_stub = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_all_stub;
	        // 单本书的layout
	        public static final int book_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_layout;
	        // 本地书的加载 stub
	        public static final int book_local_stub = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_local_stub;
	        public static final int book_name = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_name;
	        
	        public static final int book_over = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_over;
	        
	        public static final int bottom_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bottom_layout;
	        
	        public static final int btn_copy = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_copy;
	        
	        public static final int btn_ctoe = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_ctoe;
	        
	        public static final int btn_display_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_display_answer;
	        
	        public static final int btn_etoc = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_etoc;
	        
	        public static final int btn_langwen = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_langwen;
	        
	        public static final int btn_minus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_minus;
	        
	        public static final int btn_plus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_plus;
	        // uk_voice
	        public static final int btn_sound_uk = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_sound_uk;
	        // us_voice
	        public static final int btn_sound_us = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_sound_us;
	        
	        public static final int btn_submit = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_submit;
	        
	        public static final int bubble_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bubble_layout;
	        
	        public static final int bubble_square_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bubble_square_layout;
	        
	        public static final int button1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button1;
	        
	        public static final int button2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button2;
	        
	        public static final int button3 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button3;
	        
	        public static final int buttonPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.buttonPanel;
	      
	        public static final int cancel =xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancel;
	        
	        public static final int cancelBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancelBtn;
	        
	        public static final int cancel_scan = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancel_scan;
	        
	        public static final int checkBox = xyh.lordetra.extprovisionmultisynchrosdk.R.id.checkBox;
	        
	        public static final int checkview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.checkview;
	 
	        public static final int clear_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.clear_button;
	        
	        public static final int clear_previous = xyh.lordetra.extprovisionmultisynchrosdk.R.id.clear_previous;
	        
	        public static final int college = xyh.lordetra.extprovisionmultisynchrosdk.R.id.college;
	        
	        public static final int container_gridview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.container_gridview;
	        
	        public static final int content = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content;
	        
	        public static final int contentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentPanel;
	        
	        public static final int contentRead_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentRead_button;
	        
	        public static final int content_frame = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_frame;
	    
	        public static final int content_recite_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_recite_btn;
	        
	        public static final int content_recite_btn_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_recite_btn_layout;
	        
	        public static final int custom = xyh.lordetra.extprovisionmultisynchrosdk.R.id.custom;
	        
	        public static final int customPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.customPanel;
	        
	        public static final int dafen = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dafen;
	        
	        public static final int decor_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.decor_layout;
	        
	        public static final int deleteBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.deleteBtn;
	        
	        public static final int dialog_check = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dialog_check;
	        
	        public static final int dialog_layout_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dialog_layout_id;
	        
	        public static final int dis_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dis_answer;
	        
	        public static final int downloadBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.downloadBtn;
	        
	        public static final int download_listview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_listview;

	    }
	 public static final class string {
	       
	        public static final int relation_flash_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_flash_name;
	        public static final int relation_knowledge_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_knowledge_name;
	        public static final int relation_media_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_media_name;
	        public static final int resultnull = xyh.lordetra.extprovisionmultisynchrosdk.R.string.resultnull;
	        public static final int resultnulltoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.resultnulltoast;
	        public static final int sdtoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.sdtoast;
	        public static final int search_content = xyh.lordetra.extprovisionmultisynchrosdk.R.string.search_content;
	        public static final int select_book_course = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_course;
	        public static final int select_book_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_name;
	        public static final int select_book_page = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_page;
	        public static final int select_book_path = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_path;
	        public static final int select_book_type = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_type;
	        public static final int select_subject = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_subject;
	        public static final int shibei = xyh.lordetra.extprovisionmultisynchrosdk.R.string.shibei;
	        public static final int start_file_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.start_file_name;
	        public static final int start_file_path = xyh.lordetra.extprovisionmultisynchrosdk.R.string.start_file_path;
	        public static final int study_period = xyh.lordetra.extprovisionmultisynchrosdk.R.string.study_period;
	        public static final int subject_english_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.subject_english_name;
	        public static final int text_cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_cancel;
	        public static final int text_completed = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_completed;
	        public static final int text_delete = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_delete;
	        public static final int text_download_fail = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_download_fail;
	        public static final int text_download_manager = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_download_manager;
	        public static final int text_downloading = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_downloading;
	        public static final int text_edit = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_edit;
	        public static final int text_grade = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_grade;
	        public static final int text_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_ok;
	        public static final int text_pause = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_pause;
	        public static final int text_press = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_press;
	        public static final int text_preview = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_preview;
	        public static final int text_term = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_term;
	        public static final int text_unit_target = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_unit_target;
	        public static final int tip_confirm_delete = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_confirm_delete;
	        public static final int tip_deleted_fail = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_deleted_fail;
	        public static final int tip_deleted_sucessful = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_deleted_sucessful;
	        public static final int title_activity_main = xyh.lordetra.extprovisionmultisynchrosdk.R.string.title_activity_main;
	        public static final int title_test = xyh.lordetra.extprovisionmultisynchrosdk.R.string.title_test;
	        public static final int transAI = xyh.lordetra.extprovisionmultisynchrosdk.R.string.transAI;
	        public static final int truebtn = xyh.lordetra.extprovisionmultisynchrosdk.R.string.truebtn;
	        public static final int truetoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.truetoast;
	        public static final int update_tip = xyh.lordetra.extprovisionmultisynchrosdk.R.string.update_tip;
	        public static final int user_grade = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_grade;
	        public static final int user_grade_stage = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_grade_stage;
	        public static final int user_id = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_id;
	        public static final int value_load = xyh.lordetra.extprovisionmultisynchrosdk.R.string.value_load;
	        public static final int webstore_dialog_cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_cancel;
	        public static final int webstore_dialog_define = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_define;
	        public static final int webstore_dialog_prompt = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_prompt;
	        public static final int webstore_item_downloading_insd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_item_downloading_insd;
	        public static final int webstore_item_insd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_item_insd;
	        public static final int webstore_no_folder = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_no_folder;
	        public static final int webstore_no_sd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_no_sd;
	        public static final int xianshidaan = xyh.lordetra.extprovisionmultisynchrosdk.R.string.xianshidaan;

	    }
	 public static final class layout {
	        public static final int activity_main = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.activity_main;
	        public static final int answer_pop = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.answer_pop;
	        public static final int book_all_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_all_layout;
	        public static final int book_filter_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_filter_dialog;
	        public static final int book_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_layout;
	        public static final int book_list = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_list;
	        public static final int book_local_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_local_layout;
	        public static final int book_navbar_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_navbar_layout;
	        public static final int bookshelf_thumbnailview = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookshelf_thumbnailview;
	        public static final int bookstore_download = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookstore_download;
	        public static final int bookstore_download_listitem = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookstore_download_listitem;
	        public static final int common_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.common_dialog;
	        public static final int confirm_dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.confirm_dialog_layout;
	        public static final int content_helprecite = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_helprecite;
	        public static final int content_read = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_read;
	        public static final int content_recite = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_recite;
	        public static final int content_recitestart = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_recitestart;
	        public static final int courses_trans_optionmenu_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.courses_trans_optionmenu_view;
	        public static final int dialog_check = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.dialog_check;
	        public static final int dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.dialog_layout;
	        public static final int examination_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.examination_list_view;
	        public static final int examination_main = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.examination_main;
	        public static final int expandable_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.expandable_list_view;
	        public static final int fragment_content_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.fragment_content_layout;
	        public static final int gradeview_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.gradeview_item;
	        public static final int group_list = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.group_list;
	        public static final int judge_question_result = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_question_result;
	        public static final int judge_score = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_score;
	        public static final int layout_primarycatalog_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.layout_primarycatalog_view;
	        public static final int list_item_img = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.list_item_img;
	        public static final int list_item_text = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.list_item_text;
	        public static final int listview_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.listview_layout;
	        public static final int middle_school_exam_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.middle_school_exam_view;
	        public static final int middle_school_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.middle_school_list_view;
	        public static final int my_spinner = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.my_spinner;
	        public static final int paper = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.paper;
	        public static final int popupwin_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.popupwin_layout;
	        public static final int primary_catolag = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_catolag;
	        public static final int primary_school_course = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_course;
	        public static final int primary_school_exam_contentview = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_exam_contentview;
	        public static final int primary_school_list_button = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_list_button;
	        public static final int primary_school_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_list_view;
	        public static final int prompt_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.prompt_dialog;
	        public static final int prompt_dialogone = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.prompt_dialogone;
	        public static final int refresh_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.refresh_dialog;
	        public static final int search_wait_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.search_wait_dialog;
	        public static final int simple_list_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.simple_list_item;
	        public static final int simple_spinner_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.simple_spinner_item;
	        public static final int sort_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.sort_dialog;
	        public static final int trans_dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.trans_dialog_layout;
	        public static final int update_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.update_layout;
	        public static final int videolist_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.videolist_item;
	        public static final int view_container = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.view_container;
	        public static final int word_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.word_view;
	        public static final int wordstudy_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.wordstudy_view;
	        public static final int writing_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.writing_dialog;

	    }
	  public static final class integer {
	        
		  // 箭头高度
		  public static final int arrow_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.arrow_height;
		  
		  public static final int bottom_margin = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.bottom_margin;
		  // gridItem 选中后，所带边框底的高度
		  public static final int box_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.box_height;
		  
		  // 选择题中题目的字体大小
		  public static final int config_question_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.config_question_text_size;
	        
		  // 答案解析界面左边indent
		  public static final int layout_padding_left = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_left;
		  // 答案解析界面右边indent
		  public static final int layout_padding_right = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_right;
		  
		  public static final int low_touch_position = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.low_touch_position;
		  
		  public static final int menu_high = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.menu_high;
		 
		  public static final int no_pop_frame = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.no_pop_frame;
		  // 默认textview 字体大小
		  public static final int other_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.other_text_size;
		  // 选择题 选项弹窗宽度
		  public static final int pop_width = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.pop_width;
		  
		  public static final int word_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.word_text_size;

	    }
	 
}
