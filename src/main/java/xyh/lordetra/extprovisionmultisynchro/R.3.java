package xyh.lordetra.extprovisionmultisynchro;

// Nested id and drawable classes, whose constants refer to the matching resource
// constants in the SDK package.
public final class R {

	public static final class id {
		public static final int download_text_wronginfor = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_text_wronginfor;
		public static final int download_status = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_status;
		public static final int message_search_wait = xyh.lordetra.extprovisionmultisynchrosdk.R.id.message_search_wait;
		public static final int judge_question = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question;
		public static final int vidoe1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.vidoe1;
		public static final int item5 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.item5;
		public static final int image_button_back_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.image_button_back_id;
		public static final int primary_relation_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_relation_catalog;
		public static final int word5 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word5;
		public static final int word7 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word7;
		public static final int word6 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word6;
		public static final int word1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word1;
		public static final int eraser_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.eraser_button;
		public static final int word3 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word3;
		public static final int word2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word2;
		public static final int framelayout1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.framelayout1;
		public static final int word4 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word4;
		public static final int word0 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word0;
		public static final int input = xyh.lordetra.extprovisionmultisynchrosdk.R.id.input;
		public static final int relation_file_name = xyh.lordetra.extprovisionmultisynchrosdk.R.id.relation_file_name;
		public static final int item1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.item1;
		public static final int play = xyh.lordetra.extprovisionmultisynchrosdk.R.id.play;
		public static final int ok = xyh.lordetra.extprovisionmultisynchrosdk.R.id.ok;
		public static final int item3 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.item3;
		public static final int item2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.item2;
		public static final int wordstudy = xyh.lordetra.extprovisionmultisynchrosdk.R.id.wordstudy;
		public static final int message = xyh.lordetra.extprovisionmultisynchrosdk.R.id.message;
		public static final int item4 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.item4;
		public static final int download_progress_red = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_progress_red;
		public static final int linearlayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.linearlayout;
		public static final int vidoe = xyh.lordetra.extprovisionmultisynchrosdk.R.id.vidoe;
		public static final int middle_school_view = xyh.lordetra.extprovisionmultisynchrosdk.R.id.middle_school_view;
		public static final int help_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.help_button;
		public static final int grade_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.grade_layout;
		public static final int term_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.term_layout;
		public static final int simple_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.simple_button;
		public static final int listview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.listview;
		public static final int paper_close = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_close;
		public static final int turn_page_view_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.turn_page_view_id;
		public static final int mQuestionView0 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.mQuestionView0;
		public static final int glist_lv = xyh.lordetra.extprovisionmultisynchrosdk.R.id.glist_lv;
		public static final int shipin_sign = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shipin_sign;
		public static final int panelHandle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.panelHandle;
		public static final int shipin_path = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shipin_path;
		public static final int primary_content_tool_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_content_tool_list;
		public static final int shibeilayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shibeilayout;
		public static final int shipin_btn_online = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shipin_btn_online;
		public static final int expand_listview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.expand_listview;
		public static final int shipin_btn_local = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shipin_btn_local;
		public static final int paper_save = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_save;
		public static final int shuming_text = xyh.lordetra.extprovisionmultisynchrosdk.R.id.shuming_text;
		public static final int paint_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paint_list;
		public static final int top_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.top_layout;
		public static final int press_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.press_layout;
		public static final int paper = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper;
		public static final int trans_example_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.trans_example_layout;
		public static final int scrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.scrollView;
		public static final int download_text_name = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_text_name;
		public static final int image_button_previous_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.image_button_previous_id;
		public static final int pencil_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.pencil_button;
		public static final int judge_question_result_wrong = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question_result_wrong;
		public static final int score_total = xyh.lordetra.extprovisionmultisynchrosdk.R.id.score_total;
		public static final int download_listview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_listview;
		public static final int mThumbnailView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.mThumbnailView;
		public static final int refresh_progress_text = xyh.lordetra.extprovisionmultisynchrosdk.R.id.refresh_progress_text;
		public static final int image_button_next_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.image_button_next_id;
		public static final int primary_class_catalog_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_class_catalog_list;
		public static final int primary_tool_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_tool_list;
		public static final int score_indicator = xyh.lordetra.extprovisionmultisynchrosdk.R.id.score_indicator;
		public static final int gradeitem_pinyin = xyh.lordetra.extprovisionmultisynchrosdk.R.id.gradeitem_pinyin;
		public static final int sort_content = xyh.lordetra.extprovisionmultisynchrosdk.R.id.sort_content;
		public static final int okBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.okBtn;
		public static final int writingview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.writingview;
		public static final int primary_school_view = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_school_view;
		public static final int judge_score_container = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_score_container;
		public static final int trans_translation_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.trans_translation_layout;
		public static final int trans_phonetic_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.trans_phonetic_layout;
		public static final int trans_word_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.trans_word_layout;
		public static final int text_view_book_name_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.text_view_book_name_id;
		public static final int mQuestionViewGroup = xyh.lordetra.extprovisionmultisynchrosdk.R.id.mQuestionViewGroup;
		public static final int mExamImageView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.mExamImageView;
		public static final int primary_sync_diagnosis = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_sync_diagnosis;
		public static final int gradeitem_hanzi = xyh.lordetra.extprovisionmultisynchrosdk.R.id.gradeitem_hanzi;
		public static final int lamp = xyh.lordetra.extprovisionmultisynchrosdk.R.id.lamp;
		public static final int middle_class_catalog_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.middle_class_catalog_list;
		public static final int relation_file_course = xyh.lordetra.extprovisionmultisynchrosdk.R.id.relation_file_course;
		public static final int leftSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.leftSpacer;
		public static final int middle_common_catalog_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.middle_common_catalog_list;
		public static final int rightSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.rightSpacer;

		public static final int viewpager = xyh.lordetra.extprovisionmultisynchrosdk.R.id.viewpager;
		public static final int paper_paintview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_paintview;
		public static final int drawer_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.drawer_layout;
		public static final int title_template = xyh.lordetra.extprovisionmultisynchrosdk.R.id.title_template;
		public static final int primary_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_catalog;
		public static final int primary_common_catalog_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_common_catalog_list;
		public static final int download_text_status = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_text_status;
		public static final int download_text_progress = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_text_progress;
		public static final int primary_help_catalog_list = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_help_catalog_list;
		public static final int paper_clear = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_clear;
		public static final int refresh_progress = xyh.lordetra.extprovisionmultisynchrosdk.R.id.refresh_progress;
		public static final int judge_question_result_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question_result_ok;
		public static final int root = xyh.lordetra.extprovisionmultisynchrosdk.R.id.root;
		public static final int primary_common_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_common_catalog;
		public static final int progress_bar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.progress_bar;
		public static final int notes_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.notes_button;
		public static final int middle_unit_name = xyh.lordetra.extprovisionmultisynchrosdk.R.id.middle_unit_name;
		public static final int kaishi_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.kaishi_button;
		public static final int download_text_prompt = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_text_prompt;
		public static final int primary_common_catalog_listview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.primary_common_catalog_listview;
		public static final int download_start = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_start;
		public static final int middle_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.middle_layout;
		public static final int download_progress = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_progress;
		public static final int download_progressbar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.download_progressbar;
		public static final int paper_button_bar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_button_bar;
		public static final int layout_catalog_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.layout_catalog_id;
		public static final int layout_recite_start_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.layout_recite_start_id;
		public static final int layout_sound_uk = xyh.lordetra.extprovisionmultisynchrosdk.R.id.layout_sound_uk;
		public static final int layout_sound_us = xyh.lordetra.extprovisionmultisynchrosdk.R.id.layout_sound_us;
		public static final int layout_title_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.layout_title_id;
		public static final int main_read = xyh.lordetra.extprovisionmultisynchrosdk.R.id.main_read;

		public static final int mImageQuestionView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.mImageQuestionView;
		public static final int prompt_custom = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_custom;
		public static final int prompt_customPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_customPanel;
		public static final int prompt_topPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_topPanel;
		public static final int prompt_title_template = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_title_template;
		public static final int prompt_alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_alertTitle;
		public static final int prompt_leftSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_leftSpacer;
		public static final int prompt_rightSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_rightSpacer;
		public static final int prompt_scrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_scrollView;
		public static final int prompt_message = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_message;
		public static final int prompt_contentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_contentPanel;
		public static final int prompt_buttonPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_buttonPanel;
		public static final int prompt_button1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_button1;
		public static final int prompt_button2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.prompt_button2;

		// promptone
		public static final int promptone_custom = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_custom;
		public static final int promptone_customPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_customPanel;
		public static final int promptone_topPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_topPanel;
		public static final int promptone_title_template = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_title_template;
		public static final int promptone_alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_alertTitle;
		public static final int promptone_leftSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_leftSpacer;
		public static final int promptone_rightSpacer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_rightSpacer;
		public static final int promptone_scrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_scrollView;
		public static final int promptone_message = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_message;
		public static final int promptone_contentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_contentPanel;
		public static final int promptone_buttonPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_buttonPanel;
		public static final int promptone_button1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.promptone_button1;

		public static final int face_image = xyh.lordetra.extprovisionmultisynchrosdk.R.id.face_image;
		public static final int expandable_list_text = xyh.lordetra.extprovisionmultisynchrosdk.R.id.expandable_list_text;
		public static final int expandable_list_image = xyh.lordetra.extprovisionmultisynchrosdk.R.id.expandable_list_image;

		public static final int empty = xyh.lordetra.extprovisionmultisynchrosdk.R.id.empty;
		public static final int topPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.topPanel;
		public static final int icon = xyh.lordetra.extprovisionmultisynchrosdk.R.id.icon;
		public static final int horizontal_progress_text = xyh.lordetra.extprovisionmultisynchrosdk.R.id.horizontal_progress_text;
		public static final int horizontal_progress = xyh.lordetra.extprovisionmultisynchrosdk.R.id.horizontal_progress;
		public static final int parentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.parentPanel;
		public static final int downloaded_ratio = xyh.lordetra.extprovisionmultisynchrosdk.R.id.downloaded_ratio;
		public static final int sort_scroll = xyh.lordetra.extprovisionmultisynchrosdk.R.id.sort_scroll;
		public static final int paper_eraser = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper_eraser;

	}

	public static final class drawable {
		public static final int answer_display_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_pressed;
		public static final int answer_display_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_normal;
		public static final int answer_display_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_disable;
		public static final int answer_undisplay_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_disable;
		public static final int answer_undisplay_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_pressed;
		public static final int answer_undisplay_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_normal;
		public static final int bg_port = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_port;
		public static final int bookstore_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bookstore_btn;
		public static final int bookstore_btn_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bookstore_btn_normal;
		public static final int bookshelf = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bookshelf;
		public static final int bg_navbar = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_navbar;

		public static final int bg_item_shelf = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_item_shelf;

		public static final int bg_lettercard = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_lettercard;
		public static final int bg_lettercard_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_lettercard_press;
		public static final int bg_lettercard_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.bg_lettercard_normal;

		public static final int answer_text_line = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_text_line;

		public static final int background_title = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_title;
		public static final int background_tab = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_tab;
		public static final int background_tab_text = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_tab_text;
		public static final int background_course_name = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_course_name;
		public static final int background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background;
		public static final int background_courses = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_courses;
		public static final int background_primary_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_primary_catalog;
		public static final int background_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_catalog;
		public static final int before_background_catalog = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.before_background_catalog;
		public static final int background_test_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_test_dialog;
		public static final int background_select_list = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_select_list;
		public static final int background_select_list_item1 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_select_list_item1;
		public static final int background_select_list_item2 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_select_list_item2;
		public static final int background_trans_item = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.background_trans_item;

	}
	
}
