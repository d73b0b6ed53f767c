package xyh.lordetra.extprovisionexaminationhdres;

public final class R {
	public static final class string {
		public static final int examination_module_hdres_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_module_hdres_name;

		public static final int cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.string.cancel;
		public static final int message_scan_wait = xyh.lordetra.extprovisionmultisynchrosdk.R.string.message_scan_wait;
		public static final int message_wait = xyh.lordetra.extprovisionmultisynchrosdk.R.string.message_wait;
		public static final int msg_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_answer;
		public static final int msg_display_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_display_answer;
		public static final int msg_undisplay_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_undisplay_answer;
		public static final int msg_exam_subjective = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_subjective;
		public static final int msg_exam_judge_question_result_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result_ok;
		public static final int msg_exam_judge_question_result_wrong = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result_wrong;
		public static final int msg_exam_judge_question_result = xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result;
		public static final int value_load = xyh.lordetra.extprovisionmultisynchrosdk.R.string.value_load;
		public static final int examination_judge_btn_true = xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_judge_btn_true;
		public static final int examination_judge_btn_false = xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_judge_btn_false;		
		public static final int phvalue_module_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.phvalue_module_name;
	}

	public static final class style {
		public static final int ModelessDialog = xyh.lordetra.extprovisionmultisynchrosdk.R.style.ModelessDialog;
		public static final int search_wait_anim = xyh.lordetra.extprovisionmultisynchrosdk.R.style.search_wait_anim;
		public static final int AppTheme = xyh.lordetra.extprovisionmultisynchrosdk.R.style.AppTheme;
		public static final int WaitingDialog = xyh.lordetra.extprovisionmultisynchrosdk.R.style.WaitingDialog;
		public static final int WritingDialog = xyh.lordetra.extprovisionmultisynchrosdk.R.style.WritingDialog;
		public static final int WritingAnim = xyh.lordetra.extprovisionmultisynchrosdk.R.style.WritingAnim;
	}

	public static final class layout {
		public static final int judge_score = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_score;
		public static final int judge_question_result = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_question_result;
		public static final int answer_pop = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.answer_pop;
		public static final int search_wait_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.search_wait_dialog;
		public static final int sort_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.sort_dialog;
		public static final int writing_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.writing_dialog;
	}
	public static final class id {
	    public static final int alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.alertTitle;
	    public static final int contentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentPanel;
	    public static final int custom = xyh.lordetra.extprovisionmultisynchrosdk.R.id.custom;
	    public static final int customPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.customPanel;
	    public static final int empty = xyh.lordetra.extprovisionmultisynchrosdk.R.id.empty;
	    public static final int icon = xyh.lordetra.extprovisionmultisynchrosdk.R.id.icon;
	    public static final int message = xyh.lordetra.extprovisionmultisynchrosdk.R.id.message;
	    public static final int buttonPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.buttonPanel;
	    public static final int scrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.scrollView;
	    public static final int parentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.parentPanel;
	    public static final int topPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.topPanel;
	    
	    public static final int btn_submit = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_submit;
	    public static final int progress_bar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.progress_bar;
	    public static final int face_image = xyh.lordetra.extprovisionmultisynchrosdk.R.id.face_image;
	    public static final int message_search_wait = xyh.lordetra.extprovisionmultisynchrosdk.R.id.message_search_wait;   
	    public static final int cancel_scan = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancel_scan;
	    public static final int title_template = xyh.lordetra.extprovisionmultisynchrosdk.R.id.title_template;
	    public static final int clear_previous = xyh.lordetra.extprovisionmultisynchrosdk.R.id.clear_previous;
	    public static final int judge_score_container = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_score_container;
	    public static final int score_indicator = xyh.lordetra.extprovisionmultisynchrosdk.R.id.score_indicator;
	    public static final int score_total = xyh.lordetra.extprovisionmultisynchrosdk.R.id.score_total;
	    public static final int judge_question = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question;
	    public static final int judge_question_result_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question_result_ok;
	    public static final int judge_question_result_wrong = xyh.lordetra.extprovisionmultisynchrosdk.R.id.judge_question_result_wrong;
	    public static final int sort_content = xyh.lordetra.extprovisionmultisynchrosdk.R.id.sort_content;
	    public static final int sort_scroll = xyh.lordetra.extprovisionmultisynchrosdk.R.id.sort_scroll;
	    public static final int vidoe = xyh.lordetra.extprovisionmultisynchrosdk.R.id.vidoe;
	    public static final int vidoe1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.vidoe1;
	    public static final int paper = xyh.lordetra.extprovisionmultisynchrosdk.R.id.paper;
	    public static final int college = xyh.lordetra.extprovisionmultisynchrosdk.R.id.college;
	    public static final int btn_minus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_minus;
	    public static final int btn_plus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_plus;
	    public static final int writingview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.writingview;
	    public static final int dis_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dis_answer;
	    public static final int btn_display_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_display_answer;
	    public static final int answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.answer;	    
	    public static final int dafen = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dafen;
	    public static final int word0 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word0;
	    public static final int word1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word1;
	    public static final int word2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word2;
	    public static final int word3 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word3;
	    public static final int word4 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word4;
	    public static final int word5 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word5;
	    public static final int word6 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word6;
	    public static final int word7 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.word7;
	}
	public static final class integer {
		public static final int word_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.word_text_size;
		public static final int other_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.other_text_size;
		public static final int pop_width = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.pop_width;
		public static final int layout_padding_left = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_left;
		public static final int layout_padding_right = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_right;
		public static final int bottom_margin = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.bottom_margin;
		public static final int arrow_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.arrow_height;
		public static final int box_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.box_height;
		public static final int menu_high = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.menu_high;
		public static final int low_touch_position = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.low_touch_position;
		public static final int no_pop_frame = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.no_pop_frame;
		public static final int config_question_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.config_question_text_size;
	}
}
