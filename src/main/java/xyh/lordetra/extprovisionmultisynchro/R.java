package xyh.lordetra.extprovisionmultisynchro;

/**
 *<p>该文件模拟生成的R，具体信息请参照extprovisionmultisynchrosdk包下的R文件。</p><br>
 */
public final class R {
	public static final class styleable {
		public static final int[] LineText=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.LineText;
		public static final int LineText_text=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.LineText_text;
		public static final int LineText_textColor=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.LineText_textColor;
		public static final int LineText_textSize=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.LineText_textSize;
		public static final int[] PrimarySchoolView=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView;
		public static final int PrimarySchoolView_bottom_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_bottom_margin;
		public static final int PrimarySchoolView_left_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_left_margin;
		public static final int PrimarySchoolView_page_button_left_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_button_left_margin;
		public static final int PrimarySchoolView_page_button_right_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_button_right_margin;
		public static final int PrimarySchoolView_page_view_bottom_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_view_bottom_margin;
		public static final int PrimarySchoolView_page_view_left_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_view_left_margin;
		public static final int PrimarySchoolView_page_view_right_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_view_right_margin;
		public static final int PrimarySchoolView_page_view_top_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_page_view_top_margin;
		public static final int PrimarySchoolView_right_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_right_margin;
		public static final int PrimarySchoolView_text_size=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_text_size;
		public static final int PrimarySchoolView_top_margin=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.PrimarySchoolView_top_margin;
		public static final int[] WeightedLinearLayout=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.WeightedLinearLayout;
		public static final int WeightedLinearLayout_maxWidth=xyh.lordetra.extprovisionmultisynchrosdk.R.styleable.WeightedLinearLayout_maxWidth;
	};
	
	public static final class style {
		public static final int Animation_OpenActivity=xyh.lordetra.extprovisionmultisynchrosdk.R.style.Animation_OpenActivity;
		public static final int AppTheme=xyh.lordetra.extprovisionmultisynchrosdk.R.style.AppTheme;
		public static final int BookStoreAlertDialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.BookStoreAlertDialog;
		public static final int Customize=xyh.lordetra.extprovisionmultisynchrosdk.R.style.Customize;
		public static final int DialogWindowTitle=xyh.lordetra.extprovisionmultisynchrosdk.R.style.DialogWindowTitle;
		public static final int ModelessDialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.ModelessDialog;
		public static final int MyAlertDialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.MyAlertDialog;
		public static final int WaitingDialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.WaitingDialog;
		public static final int WritingAnim=xyh.lordetra.extprovisionmultisynchrosdk.R.style.WritingAnim;
		public static final int WritingDialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.WritingDialog;
		public static final int activity_dialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.activity_dialog;
		public static final int dialog=xyh.lordetra.extprovisionmultisynchrosdk.R.style.dialog;
		public static final int downloadlinearlayout=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlinearlayout;
		public static final int downloadlistbutton=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistbutton;
		public static final int downloadlistitemtextdescribe=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistitemtextdescribe;
		public static final int downloadlistitemtextname=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistitemtextname;
		public static final int downloadlistitemtextprogress=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistitemtextprogress;
		public static final int downloadlistitemtextstatus=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistitemtextstatus;
		public static final int downloadlistview=xyh.lordetra.extprovisionmultisynchrosdk.R.style.downloadlistview;
		public static final int progressBar=xyh.lordetra.extprovisionmultisynchrosdk.R.style.progressBar;
		public static final int search_wait_anim=xyh.lordetra.extprovisionmultisynchrosdk.R.style.search_wait_anim;
		public static final int spinnerbtndropdown=xyh.lordetra.extprovisionmultisynchrosdk.R.style.spinnerbtndropdown;
	};
	
	public static final class string {
		public static final int DigitalClock=xyh.lordetra.extprovisionmultisynchrosdk.R.string.DigitalClock;
		public static final int alert_dialog_cancel=xyh.lordetra.extprovisionmultisynchrosdk.R.string.alert_dialog_cancel;
		public static final int alert_dialog_ok=xyh.lordetra.extprovisionmultisynchrosdk.R.string.alert_dialog_ok;
		public static final int alert_network_message=xyh.lordetra.extprovisionmultisynchrosdk.R.string.alert_network_message;
		public static final int alert_network_title=xyh.lordetra.extprovisionmultisynchrosdk.R.string.alert_network_title;
		public static final int alltrans=xyh.lordetra.extprovisionmultisynchrosdk.R.string.alltrans;
		public static final int answertoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.answertoast;
		public static final int app_name_multr=xyh.lordetra.extprovisionmultisynchrosdk.R.string.app_name_multr;
		public static final int app_not_exist=xyh.lordetra.extprovisionmultisynchrosdk.R.string.app_not_exist;
		public static final int back_dialog=xyh.lordetra.extprovisionmultisynchrosdk.R.string.back_dialog;
		public static final int book_select=xyh.lordetra.extprovisionmultisynchrosdk.R.string.book_select;
		public static final int c_to_e_text=xyh.lordetra.extprovisionmultisynchrosdk.R.string.c_to_e_text;
		public static final int cancel=xyh.lordetra.extprovisionmultisynchrosdk.R.string.cancel;
		public static final int chakantika=xyh.lordetra.extprovisionmultisynchrosdk.R.string.chakantika;
		public static final int change_book_button=xyh.lordetra.extprovisionmultisynchrosdk.R.string.change_book_button;
		public static final int chinese_text=xyh.lordetra.extprovisionmultisynchrosdk.R.string.chinese_text;
		public static final int commit=xyh.lordetra.extprovisionmultisynchrosdk.R.string.commit;
		public static final int committoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.committoast;
		public static final int common_txt_dialog_btn_cancel=xyh.lordetra.extprovisionmultisynchrosdk.R.string.common_txt_dialog_btn_cancel;
		public static final int common_txt_dialog_btn_confirm=xyh.lordetra.extprovisionmultisynchrosdk.R.string.common_txt_dialog_btn_confirm;
		public static final int common_txt_dialog_msg_deletewithfile=xyh.lordetra.extprovisionmultisynchrosdk.R.string.common_txt_dialog_msg_deletewithfile;
		public static final int common_txt_dialog_title_fail=xyh.lordetra.extprovisionmultisynchrosdk.R.string.common_txt_dialog_title_fail;
		public static final int ctoe=xyh.lordetra.extprovisionmultisynchrosdk.R.string.ctoe;
		public static final int data_load_error_message=xyh.lordetra.extprovisionmultisynchrosdk.R.string.data_load_error_message;
		public static final int data_loading_txt=xyh.lordetra.extprovisionmultisynchrosdk.R.string.data_loading_txt;
		public static final int data_parse_error=xyh.lordetra.extprovisionmultisynchrosdk.R.string.data_parse_error;
		public static final int data_update_book_txt=xyh.lordetra.extprovisionmultisynchrosdk.R.string.data_update_book_txt;
		public static final int data_update_txt=xyh.lordetra.extprovisionmultisynchrosdk.R.string.data_update_txt;
		public static final int database_is_downloaded=xyh.lordetra.extprovisionmultisynchrosdk.R.string.database_is_downloaded;
		public static final int database_is_updateed=xyh.lordetra.extprovisionmultisynchrosdk.R.string.database_is_updateed;
		public static final int database_update_error=xyh.lordetra.extprovisionmultisynchrosdk.R.string.database_update_error;
		public static final int default_way=xyh.lordetra.extprovisionmultisynchrosdk.R.string.default_way;
		public static final int download_book_button=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_book_button;
		public static final int download_book_filename=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_book_filename;
		public static final int download_book_relationfilename=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_book_relationfilename;
		public static final int download_book_urlpath=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_book_urlpath;
		public static final int download_btn_deleteall=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_btn_deleteall;
		public static final int download_btn_pauseall=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_btn_pauseall;
		public static final int download_btn_startall=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_btn_startall;
		public static final int download_dialog_again_download=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_again_download;
		public static final int download_dialog_define=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_define;
		public static final int download_dialog_delete_alldownloaded=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_delete_alldownloaded;
		public static final int download_dialog_delete_alldownloading=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_delete_alldownloading;
		public static final int download_dialog_delete_downloaded=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_delete_downloaded;
		public static final int download_dialog_delete_downloading=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_delete_downloading;
		public static final int download_dialog_isdownload=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_isdownload;
		public static final int download_dialog_more_download=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_more_download;
		public static final int download_dialog_needdownload=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_needdownload;
		public static final int download_dialog_pauseall=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_pauseall;
		public static final int download_dialog_prompt=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_prompt;
		public static final int download_dialog_runing=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_runing;
		public static final int download_dialog_to_downloaded=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_to_downloaded;
		public static final int download_dialog_touchread_download=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_dialog_touchread_download;
		public static final int download_error=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error;
		public static final int download_error_cannotresume=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_cannotresume;
		public static final int download_error_devicenotfound=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_devicenotfound;
		public static final int download_error_errorhttpdata=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_errorhttpdata;
		public static final int download_error_fileerror=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_fileerror;
		public static final int download_error_fileexists=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_fileexists;
		public static final int download_error_insufficientspace=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_insufficientspace;
		public static final int download_error_manyredirects=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_manyredirects;
		public static final int download_error_unhandled=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_unhandled;
		public static final int download_error_unknown=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_error_unknown;
		public static final int download_pause=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_pause;
		public static final int download_queued=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_queued;
		public static final int download_running=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_running;
		public static final int download_success=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_success;
		public static final int download_title=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_title;
		public static final int download_txt_author=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_txt_author;
		public static final int download_txt_describe=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_txt_describe;
		public static final int download_txt_nodownloadingitem=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_txt_nodownloadingitem;
		public static final int download_txt_nothing=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_txt_nothing;
		public static final int download_txt_press=xyh.lordetra.extprovisionmultisynchrosdk.R.string.download_txt_press;
		public static final int downloaded_book=xyh.lordetra.extprovisionmultisynchrosdk.R.string.downloaded_book;
		public static final int e_to_c_text=xyh.lordetra.extprovisionmultisynchrosdk.R.string.e_to_c_text;
		public static final int error_path=xyh.lordetra.extprovisionmultisynchrosdk.R.string.error_path;
		public static final int etoc=xyh.lordetra.extprovisionmultisynchrosdk.R.string.etoc;
		public static final int exam_deletefalse=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_deletefalse;
		public static final int exam_deletetrue=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_deletetrue;
		public static final int exam_issaved=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_issaved;
		public static final int exam_nosaved=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_nosaved;
		public static final int exam_nosavefunc=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_nosavefunc;
		public static final int exam_savefalse=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_savefalse;
		public static final int exam_savefill=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_savefill;
		public static final int exam_savefill1=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_savefill1;
		public static final int exam_savesuccess=xyh.lordetra.extprovisionmultisynchrosdk.R.string.exam_savesuccess;
		public static final int examination_judge_btn_false=xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_judge_btn_false;
		public static final int examination_judge_btn_true=xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_judge_btn_true;
		public static final int examination_module_hdres_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_module_hdres_name;
		public static final int examination_module_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.examination_module_name;
		public static final int falsebtn=xyh.lordetra.extprovisionmultisynchrosdk.R.string.falsebtn;
		public static final int falsetoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.falsetoast;
		public static final int gaozhi=xyh.lordetra.extprovisionmultisynchrosdk.R.string.gaozhi;
		public static final int hello=xyh.lordetra.extprovisionmultisynchrosdk.R.string.hello;
		public static final int huibei=xyh.lordetra.extprovisionmultisynchrosdk.R.string.huibei;
		public static final int input_file=xyh.lordetra.extprovisionmultisynchrosdk.R.string.input_file;
		public static final int intelligence_text=xyh.lordetra.extprovisionmultisynchrosdk.R.string.intelligence_text;
		public static final int is_new_database=xyh.lordetra.extprovisionmultisynchrosdk.R.string.is_new_database;
		public static final int judgenull=xyh.lordetra.extprovisionmultisynchrosdk.R.string.judgenull;
		public static final int judgetext=xyh.lordetra.extprovisionmultisynchrosdk.R.string.judgetext;
		public static final int longman_text=xyh.lordetra.extprovisionmultisynchrosdk.R.string.longman_text;
		public static final int menu_settings=xyh.lordetra.extprovisionmultisynchrosdk.R.string.menu_settings;
		public static final int message_scan_wait=xyh.lordetra.extprovisionmultisynchrosdk.R.string.message_scan_wait;
		public static final int message_wait=xyh.lordetra.extprovisionmultisynchrosdk.R.string.message_wait;
		public static final int msg_answer=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_answer;
		public static final int msg_display_answer=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_display_answer;
		public static final int msg_exam_judge_question_result=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result;
		public static final int msg_exam_judge_question_result_ok=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result_ok;
		public static final int msg_exam_judge_question_result_wrong=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_judge_question_result_wrong;
		public static final int msg_exam_subjective=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_exam_subjective;
		public static final int msg_no_search=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_no_search;
		public static final int msg_save_paper_failure=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_save_paper_failure;
		public static final int msg_save_paper_success=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_save_paper_success;
		public static final int msg_undisplay_answer=xyh.lordetra.extprovisionmultisynchrosdk.R.string.msg_undisplay_answer;
		public static final int multisynchro_module_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.multisynchro_module_name;
		public static final int name_uk=xyh.lordetra.extprovisionmultisynchrosdk.R.string.name_uk;
		public static final int name_us=xyh.lordetra.extprovisionmultisynchrosdk.R.string.name_us;
		public static final int name_way=xyh.lordetra.extprovisionmultisynchrosdk.R.string.name_way;
		public static final int no_text_by_trans=xyh.lordetra.extprovisionmultisynchrosdk.R.string.no_text_by_trans;
		public static final int no_video_file_download=xyh.lordetra.extprovisionmultisynchrosdk.R.string.no_video_file_download;
		public static final int nodata_more=xyh.lordetra.extprovisionmultisynchrosdk.R.string.nodata_more;
		public static final int note_cancel_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.note_cancel_name;
		public static final int note_save_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.note_save_name;
		public static final int note_title_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.note_title_name;
		public static final int permdesc_accessAllDownloads=xyh.lordetra.extprovisionmultisynchrosdk.R.string.permdesc_accessAllDownloads;
		public static final int permlab_accessAllDownloads=xyh.lordetra.extprovisionmultisynchrosdk.R.string.permlab_accessAllDownloads;
		public static final int phvalue_module_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.phvalue_module_name;
		public static final int play=xyh.lordetra.extprovisionmultisynchrosdk.R.string.play;
		public static final int playpretoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.playpretoast;
		public static final int playtoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.playtoast;
		public static final int primary_school_name=xyh.lordetra.extprovisionmultisynchrosdk.R.string.primary_school_name;
		public static final int read_commit=xyh.lordetra.extprovisionmultisynchrosdk.R.string.read_commit;
		public static final int recite=xyh.lordetra.extprovisionmultisynchrosdk.R.string.recite;
		public static final int recitecommit=xyh.lordetra.extprovisionmultisynchrosdk.R.string.recitecommit;
		public static final int recordtoast=xyh.lordetra.extprovisionmultisynchrosdk.R.string.recordtoast;
		public static final int title_activity_main = xyh.lordetra.extprovisionmultisynchrosdk.R.string.title_activity_main;
		public static final int resultnull = xyh.lordetra.extprovisionmultisynchrosdk.R.string.resultnull;
		public static final int search_content = xyh.lordetra.extprovisionmultisynchrosdk.R.string.search_content;
		public static final int resultnulltoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.resultnulltoast;
		public static final int text_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_ok;
		public static final int tip_confirm_delete = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_confirm_delete;
		public static final int text_cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_cancel;
		public static final int shibei = xyh.lordetra.extprovisionmultisynchrosdk.R.string.shibei;
		public static final int webstore_dialog_cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_cancel;
		public static final int webstore_dialog_prompt = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_prompt;
		public static final int webstore_dialog_define = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_dialog_define;
		public static final int webstore_no_sd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_no_sd;
		public static final int text_completed = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_completed;
		public static final int text_downloading = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_downloading;
		public static final int text_download_fail = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_download_fail;
		public static final int text_delete = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_delete;
		public static final int text_pause = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_pause;
		public static final int text_term = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_term;
		public static final int text_grade = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_grade;
		public static final int text_edit = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_edit;
		public static final int text_press = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_press;
		public static final int webstore_item_insd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_item_insd;
		public static final int webstore_item_downloading_insd = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_item_downloading_insd;
		public static final int text_download_manager = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_download_manager;
		public static final int text_preview = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_preview;
		public static final int tip_deleted_sucessful = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_deleted_sucessful;
		public static final int tip_deleted_fail = xyh.lordetra.extprovisionmultisynchrosdk.R.string.tip_deleted_fail;
		public static final int webstore_no_folder = xyh.lordetra.extprovisionmultisynchrosdk.R.string.webstore_no_folder;
		public static final int select_book_type = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_type;
		public static final int select_book_course = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_course;
		public static final int select_book_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_name;
		public static final int select_book_page = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_page;
		public static final int select_book_path = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_book_path;
		public static final int subject_english_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.subject_english_name;
		public static final int select_subject = xyh.lordetra.extprovisionmultisynchrosdk.R.string.select_subject;
		public static final int study_period = xyh.lordetra.extprovisionmultisynchrosdk.R.string.study_period;
		public static final int user_grade = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_grade;
		public static final int user_grade_stage = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_grade_stage;
		public static final int value_load = xyh.lordetra.extprovisionmultisynchrosdk.R.string.value_load;
		public static final int relation_knowledge_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_knowledge_name;
		public static final int relation_flash_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_flash_name;
		public static final int relation_media_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.relation_media_name;
		public static final int start_file_path = xyh.lordetra.extprovisionmultisynchrosdk.R.string.start_file_path;
		public static final int truetoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.truetoast;
		public static final int sdtoast = xyh.lordetra.extprovisionmultisynchrosdk.R.string.sdtoast;
		public static final int start_file_name = xyh.lordetra.extprovisionmultisynchrosdk.R.string.start_file_name;
		public static final int update_tip = xyh.lordetra.extprovisionmultisynchrosdk.R.string.update_tip;
		public static final int text_unit_target = xyh.lordetra.extprovisionmultisynchrosdk.R.string.text_unit_target;
		public static final int refresh = xyh.lordetra.extprovisionmultisynchrosdk.R.string.refresh;
		public static final int user_id = xyh.lordetra.extprovisionmultisynchrosdk.R.string.user_id;
		public static final int title_test = xyh.lordetra.extprovisionmultisynchrosdk.R.string.title_test;
		public static final int xianshidaan = xyh.lordetra.extprovisionmultisynchrosdk.R.string.xianshidaan;
		public static final int truebtn = xyh.lordetra.extprovisionmultisynchrosdk.R.string.truebtn;
		public static final int transAI = xyh.lordetra.extprovisionmultisynchrosdk.R.string.transAI;
	};

	public static final class layout {
		public static final int activity_main = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.activity_main;
		public static final int fragment_content_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.fragment_content_layout;
		public static final int primary_school_course = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_course;
		public static final int courses_trans_optionmenu_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.courses_trans_optionmenu_view;
		public static final int prompt_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.prompt_dialog;
		public static final int confirm_dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.confirm_dialog_layout;
		public static final int book_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_layout;
		public static final int book_local_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_local_layout;
		public static final int book_all_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_all_layout;
		public static final int book_list = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_list;
		public static final int bookshelf_thumbnailview = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookshelf_thumbnailview;
		public static final int book_navbar_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_navbar_layout;
		public static final int bookstore_download_listitem = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookstore_download_listitem;
		public static final int bookstore_download = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.bookstore_download;
		public static final int primary_catolag = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_catolag;
		public static final int primary_school_exam_contentview = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_exam_contentview;
		public static final int primary_school_list_button = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_list_button;
		public static final int layout_primarycatalog_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.layout_primarycatalog_view;
		public static final int examination_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.examination_list_view;
		public static final int search_wait_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.search_wait_dialog;
		public static final int listview_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.listview_layout;
		public static final int primary_school_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.primary_school_list_view;
		public static final int middle_school_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.middle_school_list_view;
		public static final int examination_main = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.examination_main;
		public static final int word_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.word_view;
		public static final int wordstudy_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.wordstudy_view;
		public static final int content_read = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_read;
		public static final int content_recite = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_recite;
		public static final int content_helprecite = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_helprecite;
		public static final int content_recitestart = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.content_recitestart;
		public static final int book_filter_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.book_filter_dialog;
		public static final int group_list = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.group_list;
		public static final int expandable_list_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.expandable_list_view;
		public static final int videolist_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.videolist_item;
		public static final int gradeview_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.gradeview_item;
		public static final int my_spinner = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.my_spinner;
		public static final int paper = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.paper;
		public static final int judge_question_result = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_question_result;
		public static final int judge_score = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.judge_score;
		public static final int dialog_check = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.dialog_check;
		public static final int list_item_img = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.list_item_img;
		public static final int list_item_text = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.list_item_text;
		public static final int answer_pop = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.answer_pop;
		public static final int sort_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.sort_dialog;
		public static final int dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.dialog_layout;
		public static final int common_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.common_dialog;
		public static final int writing_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.writing_dialog;
		public static final int popupwin_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.popupwin_layout;
		public static final int update_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.update_layout;
		public static final int simple_list_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.simple_list_item;
		public static final int simple_spinner_item = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.simple_spinner_item;
		public static final int refresh_dialog = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.refresh_dialog;
		public static final int view_container = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.view_container;
		public static final int middle_school_exam_view = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.middle_school_exam_view;
		public static final int trans_dialog_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.trans_dialog_layout;
		public static final int prompt_dialogone = xyh.lordetra.extprovisionmultisynchrosdk.R.layout.prompt_dialogone;
	}

	public static final class integer {
		public static final int bottom_margin = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.bottom_margin;
		public static final int arrow_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.arrow_height;
		public static final int pop_width = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.pop_width;
		public static final int no_pop_frame = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.no_pop_frame;
		public static final int low_touch_position = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.low_touch_position;
		public static final int config_question_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.config_question_text_size;
		public static final int menu_high = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.menu_high;
		public static final int other_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.other_text_size;
		public static final int word_text_size = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.word_text_size;
		public static final int box_height = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.box_height;
		public static final int layout_padding_left = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_left;
		public static final int layout_padding_right = xyh.lordetra.extprovisionmultisynchrosdk.R.integer.layout_padding_right;
	}

	public static final class id {
		public static final int book_name = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_name;
		public static final int book_over = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_over;
		public static final int deleteBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.deleteBtn;
		public static final int downloadBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.downloadBtn;
		public static final int book_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_layout;
		public static final int btn_submit = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_submit;
		public static final int dafen = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dafen;
		public static final int dis_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dis_answer;
		public static final int answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.answer;
		public static final int btn_langwen = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_langwen;
		public static final int btn_display_answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_display_answer;
		public static final int btn_copy = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_copy;
		public static final int book_all_stub = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_all_stub;
		public static final int book_local_stub = xyh.lordetra.extprovisionmultisynchrosdk.R.id.book_local_stub;
		public static final int bubble_square_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bubble_square_layout;
		public static final int btn_ctoe = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_ctoe;
		public static final int btn_etoc = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_etoc;
		public static final int btn_sound_uk = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_sound_uk;
		public static final int btn_sound_us = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_sound_us;
		public static final int checkview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.checkview;
		public static final int bottom_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bottom_layout;
		public static final int Test = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Test;
		public static final int Examination = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Examination;
		public static final int TextLayout2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TextLayout2;
		public static final int TimeLayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TimeLayout;
		public static final int Buttons = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Buttons;
		public static final int Check = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Check;
		public static final int Next = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Next;
		public static final int Commit = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Commit;
		public static final int Parse_view = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Parse_view;
		public static final int Answer_view = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Answer_view;
		public static final int Answer = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Answer;
		public static final int Parse_ImageView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Parse_ImageView;
		public static final int Above = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Above;
		public static final int WritingPaper = xyh.lordetra.extprovisionmultisynchrosdk.R.id.WritingPaper;
		public static final int Answer_ImageView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Answer_ImageView;
		public static final int TestLayout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.TestLayout;
		public static final int Answer_Parse_ScrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Answer_Parse_ScrollView;
		public static final int Answer_Parse_Layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.Answer_Parse_Layout;
		public static final int content_frame = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_frame;
		public static final int bubble_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bubble_layout;
		public static final int decor_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.decor_layout;
		public static final int dialog_check = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dialog_check;
		public static final int custom = xyh.lordetra.extprovisionmultisynchrosdk.R.id.custom;
		public static final int contentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentPanel;
		public static final int cancelBtn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancelBtn;
		public static final int content = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content;
		public static final int dialog_layout_id = xyh.lordetra.extprovisionmultisynchrosdk.R.id.dialog_layout_id;
		public static final int customPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.customPanel;
		public static final int contentRead_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentRead_button;
		public static final int clear_previous = xyh.lordetra.extprovisionmultisynchrosdk.R.id.clear_previous;
		public static final int clear_button = xyh.lordetra.extprovisionmultisynchrosdk.R.id.clear_button;
		public static final int container_gridview = xyh.lordetra.extprovisionmultisynchrosdk.R.id.container_gridview;
		public static final int college = xyh.lordetra.extprovisionmultisynchrosdk.R.id.college;
		public static final int beebutton = xyh.lordetra.extprovisionmultisynchrosdk.R.id.beebutton;
		public static final int button1 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button1;
		public static final int button2 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button2;
		public static final int button3 = xyh.lordetra.extprovisionmultisynchrosdk.R.id.button3;
		public static final int alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.alertTitle;
		public static final int content_recite_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_recite_btn;
		public static final int content_recite_btn_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.content_recite_btn_layout;
		public static final int checkBox = xyh.lordetra.extprovisionmultisynchrosdk.R.id.checkBox;
		public static final int answer_question_layout = xyh.lordetra.extprovisionmultisynchrosdk.R.id.answer_question_layout;
		public static final int bar = xyh.lordetra.extprovisionmultisynchrosdk.R.id.bar;
		public static final int cancel_scan = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancel_scan;
		public static final int btn_plus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_plus;
		public static final int btn_minus = xyh.lordetra.extprovisionmultisynchrosdk.R.id.btn_minus;
		public static final int cancel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.cancel;
		public static final int buttonPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.buttonPanel;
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
		public static final int can_recite_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.can_recite_btn;
		public static final int catalog_text_bg1 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.catalog_text_bg1;
		public static final int catalog_text_bg2 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.catalog_text_bg2;
		public static final int catalog_text_bg3 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.catalog_text_bg3;
		public static final int complex_explain = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.complex_explain;
		public static final int content_read_play_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.content_read_play_btn;
		public static final int content_read_stop_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.content_read_stop_btn;
		public static final int course_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.course_background;
		public static final int course_title = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.course_title;
		public static final int daiduyibianbtn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.daiduyibianbtn;
		public static final int default_book_cover = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.default_book_cover;
		public static final int description_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.description_normal;
		public static final int description_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.description_pressed;
		public static final int exam_paper_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.exam_paper_btn;
		public static final int help_recite_btn_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.help_recite_btn_pressed;
		public static final int icon_back_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.icon_back_btn;
		public static final int lamp_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.lamp_normal;
		public static final int left_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.left_background;
		public static final int left_page = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.left_page;
		public static final int mul_select_bar = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.mul_select_bar;
		public static final int play_selector = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.play_selector;
		public static final int point1 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.point1;
		public static final int point2 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.point2;
		public static final int primary_notepad = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.primary_notepad;
		public static final int primary_school_list_bg = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.primary_school_list_bg;
		public static final int read_image_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.read_image_normal;
		public static final int read_image_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.read_image_pressed;
		public static final int recite_again_btn_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.recite_again_btn_pressed;
		public static final int recite_btn_save = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.recite_btn_save;
		public static final int right_page = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.right_page;
		public static final int rightback_11 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.rightback_11;
		public static final int rightback_12 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.rightback_12;
		public static final int rightback_21 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.rightback_21;
		public static final int rightback_22 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.rightback_22;
		public static final int sentence_sign = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.sentence_sign;
		public static final int simple_explain = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.simple_explain;
		public static final int stopread_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.stopread_btn;
		public static final int tab_left_button = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.tab_left_button;
		public static final int tab_right_button = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.tab_right_button;
		public static final int textview_selector = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.textview_selector;
		public static final int word_sign = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.word_sign;
		public static final int wordview_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.wordview_background;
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

    public static final class dimen {
		public static final int ldx10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx10;
		public static final int ldx100 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx100;
		public static final int ldx12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx12;
		public static final int ldx158 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx158;
		public static final int ldx18 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx18;
		public static final int ldx199 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx199;
		public static final int ldx20 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx20;
		public static final int ldx248 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx248;
		public static final int ldx30 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx30;
		public static final int ldx6 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx6;
		public static final int ldx600 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx600;
		public static final int ldx640 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx640;
		public static final int ldx646 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx646;
		public static final int ldy10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy10;
		public static final int ldy14 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy14;
		public static final int ldy16 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy16;
		public static final int ldy180 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy180;
		public static final int ldy20 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy20;
		public static final int ldy27 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy27;
		public static final int ldy3 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy3;
		public static final int ldy30 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy30;
		public static final int ldy300 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy300;
		public static final int ldy32 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy32;
		public static final int ldy38 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy38;
		public static final int ldy40 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy40;
		public static final int ldy45 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy45;
		public static final int ldy5 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy5;
		public static final int ldy50 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy50;
		public static final int ldy54 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy54;
		public static final int ldy552 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy552;
        public static final int ldx43=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx43;

        public static final int ldx44=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx44;

        public static final int ldx45=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx45;

        public static final int ldx46=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx46;

        public static final int ldx47=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx47;

        public static final int ldx48=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx48;

        public static final int ldx49=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx49;

        public static final int ldx422=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx422;

        public static final int ldx423=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx423;

        public static final int ldx424=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx424;

        public static final int ldx425=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx425;

        public static final int ldx426=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx426;

        public static final int ldx427=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx427;

        public static final int ldx428=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx428;

        public static final int ldx429=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx429;

        public static final int ldx430=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx430;

        public static final int ldx431=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx431;

        public static final int ldx432=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx432;

        public static final int ldx433=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx433;

        public static final int ldx434=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx434;

        public static final int ldx435=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx435;

        public static final int ldx436=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx436;

        public static final int ldx437=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx437;

        public static final int ldx438=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx438;

        public static final int ldx439=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx439;

        public static final int ldx440=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx440;

        public static final int ldx441=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx441;

        public static final int ldx442=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx442;

        public static final int ldx443=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx443;

        public static final int ldx444=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx444;

        public static final int ldx445=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx445;

        public static final int ldx446=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx446;

        public static final int ldx447=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx447;

        public static final int ldx448=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx448;

        public static final int ldx449=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx449;

        public static final int ldx450=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx450;

        public static final int ldx451=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx451;

        public static final int ldx452=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx452;

        public static final int ldx453=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx453;

        public static final int ldx454=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx454;

        public static final int ldx455=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx455;

        public static final int ldx456=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx456;

        public static final int ldx457=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx457;

        public static final int ldx458=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx458;

        public static final int ldx459=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx459;

        public static final int ldx460=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx460;

        public static final int ldx461=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx461;

        public static final int ldx462=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx462;

        public static final int ldx463=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx463;

        public static final int ldx464=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx464;

        public static final int ldx465=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx465;

        public static final int ldx466=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx466;

        public static final int ldx467=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx467;

        public static final int ldx468=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx468;

        public static final int ldx469=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx469;

        public static final int ldx470=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx470;

        public static final int ldx471=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx471;

        public static final int ldx472=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx472;

        public static final int ldx473=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx473;

        public static final int ldx474=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx474;

        public static final int ldx475=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx475;

        public static final int ldx476=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx476;

        public static final int ldx477=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx477;

        public static final int ldx478=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx478;

        public static final int ldx479=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx479;

        public static final int ldx480=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx480;

        public static final int ldx481=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx481;

        public static final int ldx482=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx482;

        public static final int ldx483=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx483;

        public static final int ldx484=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx484;

        public static final int ldx485=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx485;

        public static final int ldx486=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx486;

        public static final int ldx487=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx487;

        public static final int ldx488=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx488;

        public static final int ldx489=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx489;

        public static final int ldx490=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx490;

        public static final int ldx491=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx491;

        public static final int ldx492=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx492;

        public static final int ldx493=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx493;

        public static final int ldx494=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx494;

        public static final int ldx495=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx495;

        public static final int ldx496=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx496;

        public static final int ldx497=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx497;

        public static final int ldx498=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx498;

        public static final int ldx499=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx499;

        public static final int ldx500=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx500;

        public static final int ldx501=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx501;

        public static final int ldx502=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx502;

        public static final int ldx503=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx503;

        public static final int ldx504=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx504;

        public static final int ldx505=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx505;

        public static final int ldx506=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx506;

        public static final int ldx507=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx507;

        public static final int ldx508=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx508;

        public static final int ldx509=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx509;

        public static final int ldx510=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx510;

        public static final int ldx511=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx511;

        public static final int ldx512=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx512;

        public static final int ldx513=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx513;

        public static final int ldx514=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx514;

        public static final int ldx515=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx515;

        public static final int ldx516=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx516;

        public static final int ldx517=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx517;

        public static final int ldx518=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx518;

        public static final int ldx519=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx519;

        public static final int ldx520=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx520;

        public static final int ldx521=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx521;

        public static final int ldx522=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx522;

        public static final int ldx523=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx523;

        public static final int ldx524=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx524;

        public static final int ldx525=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx525;

        public static final int ldx526=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx526;

        public static final int ldx527=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx527;

        public static final int ldx528=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx528;

        public static final int ldx529=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx529;

        public static final int ldx530=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx530;

        public static final int ldx531=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx531;

        public static final int ldx532=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx532;

        public static final int ldx533=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx533;

        public static final int ldx534=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx534;

        public static final int ldx535=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx535;

        public static final int ldx536=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx536;

        public static final int ldx537=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx537;

        public static final int ldx538=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx538;

        public static final int ldx539=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx539;

        public static final int ldx540=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx540;

        public static final int ldx541=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx541;

        public static final int ldx542=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx542;

        public static final int ldx543=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx543;

        public static final int ldx544=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx544;

        public static final int ldx545=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx545;

        public static final int ldx546=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx546;

        public static final int ldx547=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx547;

        public static final int ldx548=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx548;

        public static final int ldx549=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx549;

        public static final int ldx550=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx550;

        public static final int ldx551=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx551;

        public static final int ldx552=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx552;

        public static final int ldx553=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx553;

        public static final int ldx554=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx554;

        public static final int ldx555=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx555;

        public static final int ldx556=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx556;

        public static final int ldx557=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx557;

        public static final int ldx558=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx558;

        public static final int ldx559=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx559;

        public static final int ldx560=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx560;

        public static final int ldx561=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx561;

        public static final int ldx562=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx562;

        public static final int ldx563=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx563;

        public static final int ldx564=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx564;

        public static final int ldx565=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx565;

        public static final int ldx566=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx566;

        public static final int ldx567=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx567;

        public static final int ldx568=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx568;

        public static final int ldx569=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx569;

        public static final int ldx570=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx570;

        public static final int ldx571=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx571;

        public static final int ldx572=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx572;

        public static final int ldx573=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx573;

        public static final int ldx574=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx574;

        public static final int ldx575=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx575;

        public static final int ldx576=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx576;

        public static final int ldx577=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx577;

        public static final int ldx578=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx578;

        public static final int ldx579=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx579;

        public static final int ldx580=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx580;

        public static final int ldx581=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx581;

        public static final int ldx582=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx582;

        public static final int ldx583=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx583;

        public static final int ldx584=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx584;

        public static final int ldx585=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx585;

        public static final int ldx586=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx586;

        public static final int ldx587=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx587;

        public static final int ldx588=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx588;

        public static final int ldx589=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx589;

        public static final int ldx590=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx590;

        public static final int ldx591=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx591;

        public static final int ldx592=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx592;

        public static final int ldx593=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx593;

        public static final int ldx594=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx594;

        public static final int ldx595=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx595;

        public static final int ldx596=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx596;

        public static final int ldx597=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx597;

        public static final int ldx50=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx50;

        public static final int ldx5=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx5;

        public static final int ldx51=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx51;

        public static final int ldx52=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx52;

        public static final int ldx53=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx53;

        public static final int ldx54=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx54;

        public static final int ldx55=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx55;

        public static final int ldx56=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx56;

        public static final int ldx57=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx57;

        public static final int ldx58=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx58;

        public static final int ldx59=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx59;
		public static final int ldy600 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy600;
		public static final int ldy599 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy599;
		public static final int ldy598 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy598;
		public static final int ldy597 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy597;
		public static final int ldy596 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy596;
		public static final int ldy595 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy595;
		public static final int ldy594 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy594;
		public static final int ldy593 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy593;
		public static final int ldy592 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy592;
		public static final int ldy591 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy591;
		public static final int ldy590 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy590;
		public static final int ldy589 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy589;
		public static final int ldy588 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy588;
		public static final int ldy587 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy587;
		public static final int ldy586 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy586;
		public static final int ldy585 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy585;
		public static final int ldy584 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy584;
		public static final int ldy583 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy583;
		public static final int ldy582 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy582;
		public static final int ldy581 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy581;
		public static final int ldy580 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy580;
		public static final int ldy579 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy579;
		public static final int ldy578 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy578;
		public static final int ldy577 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy577;
		public static final int ldy576 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy576;
		public static final int ldy575 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy575;
		public static final int ldy574 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy574;
		public static final int ldy573 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy573;
		public static final int ldy572 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy572;
		public static final int ldy571 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy571;
		public static final int text_size_60 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_60;
		public static final int text_size_58 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_58;
		public static final int text_size_56 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_56;
		public static final int text_size_54 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_54;
		public static final int text_size_52 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_52;
		public static final int text_size_50 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_50;
		public static final int text_size_48 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_48;
		public static final int text_size_46 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_46;
		public static final int text_size_44 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_44;
		public static final int text_size_42 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_42;
		public static final int text_size_40 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_40;
		public static final int text_size_38 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_38;
		public static final int text_size_36 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_36;
		public static final int text_size_34 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_34;
		public static final int text_size_32 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_32;
		public static final int text_size_30 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_30;
		public static final int text_size_28 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_28;
		public static final int text_size_26 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_26;
		public static final int text_size_24 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_24;
		public static final int text_size_22 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_22;
		public static final int text_size_20 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_20;
		public static final int text_size_18 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_18;
		public static final int text_size_16 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_16;
		public static final int text_size_14 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_14;
		public static final int text_size_12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_12;
		public static final int text_size_10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_10;
		public static final int text_size_hd60 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd60;
		public static final int text_size_hd58 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd58;
		public static final int text_size_hd56 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd56;
		public static final int text_size_hd54 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd54;
		public static final int text_size_hd52 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd52;
		public static final int text_size_hd50 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd50;
		public static final int text_size_hd48 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd48;
		public static final int text_size_hd46 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd46;
		public static final int text_size_hd44 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd44;
		public static final int text_size_hd42 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd42;
		public static final int text_size_hd40 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd40;
		public static final int text_size_hd38 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd38;
		public static final int text_size_hd36 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd36;
		public static final int text_size_hd34 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd34;
		public static final int text_size_hd32 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd32;
		public static final int text_size_hd30 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd30;
		public static final int text_size_hd28 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd28;
		public static final int text_size_hd26 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd26;
		public static final int text_size_hd24 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd24;
		public static final int text_size_hd22 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd22;
		public static final int text_size_hd20 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd20;
		public static final int text_size_hd18 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd18;
		public static final int text_size_hd16 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd16;
		public static final int text_size_hd14 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd14;
		public static final int text_size_hd12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd12;
		public static final int text_size_hd10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.text_size_hd10;
		public static final int ldy99 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy99;
		public static final int ldy98 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy98;
		public static final int ldy97 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy97;
		public static final int ldy96 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy96;
		public static final int ldy95 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy95;
		public static final int ldy94 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy94;
		public static final int ldy93 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy93;
		public static final int ldy92 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy92;
		public static final int ldy91 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy91;
		public static final int ldy90 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy90;
		public static final int ldy89 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy89;
		public static final int ldy88 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy88;
		public static final int ldy87 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy87;
		public static final int ldy86 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy86;
		public static final int ldy85 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy85;
		public static final int ldy84 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy84;
		public static final int ldy83 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy83;
		public static final int ldy82 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy82;
		public static final int ldy81 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy81;
		public static final int ldy80 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy80;
		public static final int ldy79 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy79;
		public static final int ldy78 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy78;
		public static final int ldy77 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy77;
		public static final int ldy76 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy76;
		public static final int ldy75 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy75;
		public static final int ldy74 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy74;
		public static final int ldy73 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy73;
		public static final int ldy72 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy72;
		public static final int ldy71 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy71;
		public static final int ldy70 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy70;
		public static final int ldy69 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy69;
		public static final int ldy68 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy68;
		public static final int ldy67 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy67;
		public static final int ldy66 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy66;
		public static final int ldy65 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy65;
		public static final int ldy64 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy64;
		public static final int ldy63 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy63;
		public static final int ldy62 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy62;
		public static final int ldy61 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy61;
		public static final int ldy60 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy60;
		public static final int ldy59 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy59;
		public static final int ldy58 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy58;
		public static final int ldy9 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy9;
		public static final int ldy8 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy8;
		public static final int ldy7 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy7;
		public static final int ldy6 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldy6;
		public static final int x159 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x159;
		public static final int x158 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x158;
		public static final int x157 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x157;
		public static final int x156 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x156;
		public static final int x155 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x155;
		public static final int x154 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x154;
		public static final int x153 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x153;
		public static final int x152 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x152;
		public static final int x151 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x151;
		public static final int x150 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x150;
		public static final int x149 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x149;
		public static final int x148 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x148;
		public static final int x147 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x147;
		public static final int x146 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x146;
		public static final int x145 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x145;
		public static final int x144 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x144;
		public static final int x143 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x143;
		public static final int x142 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x142;
		public static final int x141 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x141;
		public static final int x140 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x140;
		public static final int x139 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x139;
		public static final int x138 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x138;
		public static final int x137 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x137;
		public static final int x136 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x136;
		public static final int x135 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x135;
		public static final int x134 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x134;
		public static final int x133 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x133;
		public static final int x132 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x132;
		public static final int x131 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x131;
		public static final int x130 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x130;
		public static final int x129 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x129;
		public static final int x128 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x128;
		public static final int x127 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x127;
		public static final int x126 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x126;
		public static final int x125 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x125;
		public static final int x124 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x124;
		public static final int x123 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x123;
		public static final int x122 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x122;
		public static final int x121 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x121;
		public static final int x120 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x120;
		public static final int x119 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x119;
		public static final int x118 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x118;
		public static final int x117 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x117;
		public static final int x116 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x116;
		public static final int x115 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x115;
		public static final int x114 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x114;
		public static final int x113 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x113;
		public static final int x112 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x112;
		public static final int x111 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x111;
		public static final int x110 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x110;
		public static final int x109 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x109;
		public static final int x108 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x108;
		public static final int x107 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x107;
		public static final int x106 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x106;
		public static final int x105 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x105;
		public static final int x104 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x104;
		public static final int x103 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x103;
		public static final int x102 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x102;
		public static final int x101 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x101;
		public static final int x100 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x100;
		public static final int x15 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x15;
		public static final int x14 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x14;
		public static final int x13 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x13;
		public static final int x12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x12;
		public static final int x11 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x11;
		public static final int x10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x10;
		public static final int x1 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x1;
    public static final int x35=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x35;
    public static final int x36=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x36;
        public static final int x37=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x37;
        public static final int x38=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x38;
        public static final int x39=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x39;
        public static final int x40=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x40;
        public static final int x41=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x41;
        public static final int x42=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x42;
        public static final int x43=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x43;
        public static final int x44=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x44;
        public static final int x45=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x45;
        public static final int x46=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x46;
        public static final int x47=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x47;
        public static final int x48=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x48;
        public static final int x49=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x49;
        public static final int x50=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x50;
        public static final int x51=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x51;
        public static final int x52=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x52;
        public static final int x53=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x53;
        public static final int x350=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x350;
        public static final int x351=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x351;
        public static final int x352=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x352;
        public static final int x353=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x353;
        public static final int x354=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x354;
        public static final int x355=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x355;
        public static final int x356=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x356;
        public static final int x357=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x357;
        public static final int x358=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x358;
        public static final int x359=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x359;

        public static final int x360=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x360;
        public static final int x361=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x361;
        public static final int x362=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x362;
        public static final int x363=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x363;
        public static final int x364=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x364;
        public static final int x365=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x365;
        public static final int x366=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x366;
        public static final int x367=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x367;
        public static final int x368=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x368;
        public static final int x369=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x369;


        public static final int x370=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x370;
        public static final int x371=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x371;
        public static final int x372=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x372;
        public static final int x373=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x373;
        public static final int x374=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x374;
        public static final int x375=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x375;
        public static final int x376=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x376;
        public static final int x377=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x377;
        public static final int x378=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x378;
        public static final int x379=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x379;


        public static final int x380=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x380;
        public static final int x381=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x381;
        public static final int x382=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x382;
        public static final int x383=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x383;
        public static final int x384=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x384;
        public static final int x385=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x385;
        public static final int x386=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x386;
        public static final int x387=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x387;
        public static final int x388=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x388;
        public static final int x389=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x389;


        public static final int x390=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x390;
        public static final int x391=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x391;
        public static final int x392=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x392;
        public static final int x393=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x393;
        public static final int x394=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x394;
        public static final int x395=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x395;
        public static final int x396=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x396;
        public static final int x397=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x397;
        public static final int x398=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x398;
        public static final int x399=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x399;
        public static final int x400=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x400;




        public static final int x401=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x401;
        public static final int x402=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x402;
        public static final int x403=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x403;
        public static final int x404=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x404;
        public static final int x405=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x405;
        public static final int x406=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x406;
        public static final int x407=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x407;
        public static final int x408=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x408;
        public static final int x409=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x409;
        public static final int x410=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x410;

        public static final int x411=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x411;
        public static final int x412=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x412;
        public static final int x413=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x413;
        public static final int x414=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x414;
        public static final int x415=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x415;
        public static final int x416=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x416;
        public static final int x417=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x417;
        public static final int x418=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x418;
        public static final int x419=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x419;
        public static final int x420=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x420;
        public static final int x421=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x421;
        public static final int x422=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x422;
        public static final int x423=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x423;
        public static final int x424=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x424;
        public static final int x425=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x425;
        public static final int x426=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x426;
        public static final int x427=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x427;
        public static final int x428=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x428;
        public static final int x429=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x429;
        public static final int x430=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x430;

        public static final int x431=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x431;
        public static final int x432=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x432;
        public static final int x433=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x433;
        public static final int x434=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x434;
        public static final int x435=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x435;
        public static final int x436=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x436;
        public static final int x437=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x437;
        public static final int x438=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x438;
        public static final int x439=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x439;
        public static final int x440=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x440;

        public static final int x441=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x441;
        public static final int x442=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x442;
        public static final int x443=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x443;
        public static final int x444=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x444;
        public static final int x445=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x445;
        public static final int x446=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x446;
        public static final int x447=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x447;
        public static final int x448=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x448;
        public static final int x449=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x449;
        public static final int x450=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x450;

        public static final int x451=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x451;
        public static final int x452=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x452;
        public static final int x453=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x453;
        public static final int x454=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x454;
        public static final int x455=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x455;
        public static final int x456=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x456;
        public static final int x457=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x457;
        public static final int x458=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x458;
        public static final int x459=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x459;
        public static final int x460=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x460;

        public static final int x461=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x461;
        public static final int x462=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x462;
        public static final int x463=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x463;
        public static final int x464=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x464;
        public static final int x465=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x465;
        public static final int x466=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x466;
        public static final int x467=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x467;
        public static final int x468=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x468;
        public static final int x469=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x469;
        public static final int x470=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x470;


        public static final int x471=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x471;
        public static final int x472=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x472;
        public static final int x473=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x473;
        public static final int x474=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x474;
        public static final int x475=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x475;
        public static final int x476=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x476;
        public static final int x477=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x477;
        public static final int x478=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x478;
        public static final int x479=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x479;
        public static final int x480=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x480;

        public static final int x481=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x481;
        public static final int x482=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x482;
        public static final int x483=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x483;
        public static final int x484=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x484;
        public static final int x485=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x485;
        public static final int x486=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x486;
        public static final int x487=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x487;
        public static final int x488=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x488;
        public static final int x489=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x489;
        public static final int x490=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x490;


        public static final int x491=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x491;
        public static final int x492=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x492;
        public static final int x493=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x493;
        public static final int x494=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x494;
        public static final int x495=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x495;
        public static final int x496=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x496;
        public static final int x497=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x497;
        public static final int x498=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x498;
        public static final int x499=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x499;
        public static final int x500=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x500;

        public static final int x501=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x501;
        public static final int x502=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x502;
        public static final int x503=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x503;
        public static final int x504=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x504;
        public static final int x505=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x505;
        public static final int x506=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x506;
        public static final int x507=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x507;
        public static final int x508=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x508;
        public static final int x509=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x509;
        public static final int x510=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x510;

        public static final int x511=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x511;
        public static final int x512=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x512;
        public static final int x513=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x513;
        public static final int x514=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x514;
        public static final int x515=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x515;
        public static final int x516=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x516;
        public static final int x517=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x517;
        public static final int x518=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x518;
        public static final int x519=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x519;
        public static final int x520=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x520;



        public static final int x521=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x521;
        public static final int x522=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x522;
        public static final int x523=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x523;
        public static final int x524=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x524;
        public static final int x525=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x525;
        public static final int x526=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x526;
        public static final int x527=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x527;
        public static final int x528=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x528;
        public static final int x529=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x529;
        public static final int x530=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x530;

        public static final int x531=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x531;
        public static final int x532=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x532;
        public static final int x533=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x533;
        public static final int x534=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x534;
        public static final int x535=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x535;
        public static final int x536=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x536;
        public static final int x537=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x537;
        public static final int x538=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x538;
        public static final int x539=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x539;
        public static final int x4=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x4;
        public static final int x5=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x5;
        public static final int x720 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x720 ;
        public static final int x721 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x721 ;
        public static final int x722 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x722 ;
        public static final int x723 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x723 ;
        public static final int x724 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x724 ;
        public static final int x725 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x725 ;
        public static final int x726 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x726 ;
        public static final int x727 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x727 ;
        public static final int x728 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x728 ;
        public static final int x729 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x729 ;
        public static final int x710 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x710 ;
        public static final int x711 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x711 ;
        public static final int x712 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x712 ;
        public static final int x713 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x713 ;
        public static final int x714 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x714 ;
        public static final int x715 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x715 ;
        public static final int x716 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x716 ;
        public static final int x717 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x717 ;
        public static final int x718 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x718 ;
        public static final int x719 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x719 ;
        public static final int x700 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x700 ;
        public static final int x701 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x701 ;
        public static final int x702 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x702 ;
        public static final int x703 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x703 ;
        public static final int x704 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x704 ;
        public static final int x705 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x705 ;
        public static final int x706 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x706 ;
        public static final int x707 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x707 ;
        public static final int x708 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x708 ;
        public static final int x709 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x709 ;
        public static final int x690 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x690 ;
        public static final int x691 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x691 ;
        public static final int x692 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x692 ;
        public static final int x693 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x693 ;
        public static final int x694 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x694 ;
        public static final int x695 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x695 ;
        public static final int x696 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x696 ;
        public static final int x697 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x697 ;
        public static final int x698 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x698 ;
        public static final int x699 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x699 ;
        
        public static final int x680 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x680 ;
        public static final int x681 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x681 ;
        public static final int x682 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x682 ;
        public static final int x683 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x683 ;
        public static final int x684 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x684 ;
        public static final int x685 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x685 ;
        public static final int x686 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x686 ;
        public static final int x687 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x687 ;
        public static final int x688 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x688 ;
        public static final int x689 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x689 ;
        
        public static final int x670 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x670 ;
        public static final int x671 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x671 ;
        public static final int x672 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x672 ;
        public static final int x673 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x673 ;
        public static final int x674 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x674 ;
        public static final int x675 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x675 ;
        public static final int x676 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x676 ;
        public static final int x677 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x677 ;
        public static final int x678 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x678 ;
        public static final int x679 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x679 ;
        
        public static final int x660 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x660 ;
        public static final int x661 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x661 ;
        public static final int x662 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x662 ;
        public static final int x663 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x663 ;
        public static final int x664 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x664 ;
        public static final int x665 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x665 ;
        public static final int x666 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x666 ;
        public static final int x667 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x667 ;
        public static final int x668 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x668 ;
        public static final int x669 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x669 ;
        
        public static final int x650 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x650 ;
        public static final int x651 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x651 ;
        public static final int x652 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x652 ;
        public static final int x653 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x653 ;
        public static final int x654 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x654 ;
        public static final int x655 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x655 ;
        public static final int x656 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x656 ;
        public static final int x657 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x657 ;
        public static final int x658 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x658 ;
        public static final int x659 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x659 ;
        
        public static final int x640 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x640 ;
        public static final int x641 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x641 ;
        public static final int x642 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x642 ;
        public static final int x643 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x643 ;
        public static final int x644 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x644 ;
        public static final int x645 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x645 ;
        public static final int x646 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x646 ;
        public static final int x647 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x647 ;
        public static final int x648 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x648 ;
        public static final int x649 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x649 ;
        
        public static final int x630 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x630 ;
        public static final int x631 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x631 ;
        public static final int x632 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x632 ;
        public static final int x633 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x633 ;
        public static final int x634 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x634 ;
        public static final int x635 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x635 ;
        public static final int x636 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x636 ;
        public static final int x637 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x637 ;
        public static final int x638 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x638 ;
        public static final int x639 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x639 ;
        
        public static final int x620 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x620 ;
        public static final int x621 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x621 ;
        public static final int x622 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x622 ;
        public static final int x623 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x623 ;
        public static final int x624 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x624 ;
        public static final int x625 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x625 ;
        public static final int x626 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x626 ;
        public static final int x627 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x627 ;
        public static final int x628 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x628 ;
        public static final int x629 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x629 ;
        
        public static final int x610 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x610 ;
        public static final int x611 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x611 ;
        public static final int x612 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x612 ;
        public static final int x613 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x613 ;
        public static final int x614 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x614 ;
        public static final int x615 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x615 ;
        public static final int x616 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x616 ;
        public static final int x617 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x617 ;
        public static final int x618 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x618 ;
        public static final int x619 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x619 ;
        
        public static final int x600 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x600 ;
        public static final int x601 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x601 ;
        public static final int x602 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x602 ;
        public static final int x603 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x603 ;
        public static final int x604 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x604 ;
        public static final int x605 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x605 ;
        public static final int x606 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x606 ;
        public static final int x607 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x607 ;
        public static final int x608 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x608 ;
        public static final int x609 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x609 ;
        
        public static final int x590 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x590 ;
        public static final int x591 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x591 ;
        public static final int x592 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x592 ;
        public static final int x593 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x593 ;
        public static final int x594 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x594 ;
        public static final int x595 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x595 ;
        public static final int x596 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x596 ;
        public static final int x597 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x597 ;
        public static final int x598 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x598 ;
        public static final int x599 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x599 ;
        
        public static final int x580 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x580 ;
        public static final int x581 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x581 ;
        public static final int x582 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x582 ;
        public static final int x583 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x583 ;
        public static final int x584 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x584 ;
        public static final int x585 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x585 ;
        public static final int x586 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x586 ;
        public static final int x587 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x587 ;
        public static final int x588 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x588 ;
        public static final int x589 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x589 ;
        
        public static final int x570 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x570 ;
        public static final int x571 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x571 ;
        public static final int x572 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x572 ;
        public static final int x573 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x573 ;
        public static final int x574 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x574 ;
        public static final int x575 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x575 ;
        public static final int x576 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x576 ;
        public static final int x577 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x577 ;
        public static final int x578 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x578 ;
        public static final int x579 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x579 ;

        public static final int x560 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x560 ;
        public static final int x561 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x561 ;
        public static final int x562 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x562 ;
        public static final int x563 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x563 ;
        public static final int x564 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x564 ;
        public static final int x565 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x565 ;
        public static final int x566 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x566 ;
        public static final int x567 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x567 ;
        public static final int x568 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x568 ;
        public static final int x569 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x569 ;
        
        public static final int x550 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x550 ;
        public static final int x551 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x551 ;
        public static final int x552 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x552 ;
        public static final int x553 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x553 ;
        public static final int x554 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x554 ;
        public static final int x555 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x555 ;
        public static final int x556 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x556 ;
        public static final int x557 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x557 ;
        public static final int x558 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x558 ;
        public static final int x559 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x559 ;
        
        public static final int x540 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x540 ;
        public static final int x541 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x541 ;
        public static final int x542 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x542 ;
        public static final int x543 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x543 ;
        public static final int x544 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x544 ;
        public static final int x545 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x545 ;
        public static final int x546 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x546 ;
        public static final int x547 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x547 ;
        public static final int x548 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x548 ;
        public static final int x549 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x549 ;
        
        public static final int x55 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x55 ;
        public static final int x56 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x56 ;
        public static final int x57 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x57 ;
        public static final int x58 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x58 ;
        public static final int x59 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x59 ;
        public static final int x60 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x60 ;
        public static final int x61 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x61 ;
        public static final int x62 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x62 ;
        public static final int x63 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x63 ;
        public static final int x64 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x64 ;
        public static final int x65 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x65 ;
        public static final int x66 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x66 ;
        public static final int x67 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x67 ;
        public static final int x68 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x68 ;
        public static final int x69 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x69 ;
        public static final int x70 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x70 ;
        public static final int x71 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x71 ;
        public static final int x72 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x72 ;
        public static final int x54 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x54 ;
        public static final int x7 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x7;
        public static final int x6 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x6;
        public static final int y1=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1;
        public static final int y10=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y10;
        public static final int x8=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x8;
        public static final int x9=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x9;
        public static final int y11=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y11;
        public static final int y100=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y100;
        public static final int y101=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y101;
        public static final int y102=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y102;
        public static final int y103=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y103;
        public static final int y104=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y104;
        public static final int y105=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y105;
        public static final int y106=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y106;
        public static final int y107=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y107;
        public static final int y108=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y108;
        public static final int y109=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y109;
        public static final int y110=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y110;
        public static final int y111=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y111;
        public static final int y112=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y112;
        public static final int y113=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y113;
        public static final int x73=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x73;
        public static final int x74=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x74;
        public static final int x75=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x75;
        public static final int x76=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x76;
        public static final int x77=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x77;
        public static final int x78=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x78;
        public static final int x79=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x79;
        public static final int x80=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x80;
        public static final int x81=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x81;
        public static final int x82=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x82;
        public static final int x83=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x83;
        public static final int x84=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x84;
        public static final int x85=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x85;
        public static final int x86=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x86;
        public static final int x87=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x87;
        public static final int x88=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x88;
        public static final int x89=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x89;
        public static final int x90=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x90;
        public static final int x91=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x91;
        public static final int x92=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x92;
        public static final int x93=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x93;
        public static final int x94=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x94;
        public static final int x95=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x95;
        public static final int x96=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x96;
        public static final int x97=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x97;
        public static final int x98=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x98;
        public static final int x99=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x99;
        public static final int x730=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x730;
        public static final int x731=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x731;
        public static final int x732=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x732;
        public static final int x733=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x733;
        public static final int x734=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x734;
        public static final int x735=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x735;
        public static final int x736=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x736;
        public static final int x737=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x737;
        public static final int x738=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x738;
        public static final int x739=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x739;
        public static final int x740=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x740;
        public static final int x741=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x741;
        public static final int x742=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x742;
        public static final int x743=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x743;
        public static final int x744=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x744;
        public static final int x745=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x745;
        public static final int x746=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x746;
        public static final int x747=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x747;
        public static final int x748=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x748;
        public static final int x749=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x749;
        public static final int x750=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.x750;
        public static final int y1000=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1000;
        public static final int y1001=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1001;
        public static final int y1002=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1002;
        public static final int y1003=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1003;
        public static final int y1004=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1004;
        public static final int y1005=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1005;
        public static final int y1006=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1006;
        public static final int y1007=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1007;
        public static final int y1008=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1008;
        public static final int y1009=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1009;
        public static final int y1010=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1010;
        public static final int y1011=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1011;
        public static final int y1012=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1012;
        public static final int y1013=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1013;
        public static final int y1014=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1014;
        public static final int y1015=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1015;
        public static final int y1016=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1016;
        public static final int y1017=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1017;
        public static final int y1018=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1018;
        public static final int y1019=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1019;
        public static final int y1020=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1020;
        public static final int y1021=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1021;
        public static final int y1022=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1022;
        public static final int y1023=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1023;
        public static final int y1024=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1024;
        public static final int y1025=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1025;
        public static final int y1026=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1026;
        public static final int y1027=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1027;
        public static final int y1028=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1028;
        public static final int y1029=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1029;
        public static final int y1030=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1030;
        public static final int y1031=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1031;
        public static final int y1032=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1032;
        public static final int y1033=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1033;
        public static final int y1034=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1034;
        public static final int y1035=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1035;
        public static final int y1036=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1036;
        public static final int y1037=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1037;
        public static final int y1038=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1038;
        public static final int y1039=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1039;
        public static final int y1040=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1040;
        public static final int y1041=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1041;
        public static final int y1042=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1042;
        public static final int y1043=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1043;
        public static final int y1044=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1044;
        public static final int y1045=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1045;
        public static final int y1046=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1046;
        public static final int y1047=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1047;
        public static final int y1048=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1048;
        public static final int y1049=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1049;
        public static final int y1050=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1050;
        public static final int y1051=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1051;
        public static final int y1052=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1052;
        public static final int y1053=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1053;
        public static final int y1054=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1054;
        public static final int y1055=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1055;
        public static final int y1056=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1056;
        public static final int y1057=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1057;
        public static final int y1058=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1058;
        public static final int y1059=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1059;
        public static final int y1060=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1060;
        public static final int y1061=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1061;
        public static final int y1062=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1062;
        public static final int y1063=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1063;
        public static final int y1064=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1064;
        public static final int y1065=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1065;
        public static final int y1066=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1066;
        public static final int y1067=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1067;
        public static final int y1068=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1068;
        public static final int y1069=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1069;
        public static final int y1070=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1070;
        public static final int y1071=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1071;
        public static final int y1072=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1072;
        public static final int y1073=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1073;
        public static final int y1074=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1074;
        public static final int y1075=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1075;
        public static final int y1076=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1076;
        public static final int y1077=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1077;
        public static final int y1078=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1078;
        public static final int y1079=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1079;
        public static final int y1080=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1080;
        public static final int y1081=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1081;
        public static final int y1082=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1082;
        public static final int y1083=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1083;
        public static final int y1084=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1084;
        public static final int y1085=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1085;
        public static final int y1086=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1086;
        public static final int y1087=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1087;
        public static final int y1088=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1088;
        public static final int y1089=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1089;
        public static final int y1090=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1090;
        public static final int y1091=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1091;
        public static final int y1092=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1092;
        public static final int y1093=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1093;
        public static final int y1094=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1094;
        public static final int y1095=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1095;
        public static final int y1096=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1096;
        public static final int y1097=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1097;
        public static final int y1098=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1098;
        public static final int y1099=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1099;
        public static final int y1100=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1100;
        public static final int y1101=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1101;
        public static final int y1102=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1102;
        public static final int y1103=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1103;
        public static final int y1104=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1104;
        public static final int y1105=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1105;
        public static final int y1106=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1106;
        public static final int y1107=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1107;
        public static final int y1108=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1108;
        public static final int y1109=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1109;
        public static final int y1110=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1110;
        public static final int y1111=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1111;
        public static final int y1112=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1112;
        public static final int y1113=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1113;
        public static final int y1114=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1114;
        public static final int y1115=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1115;
        public static final int y1116=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1116;
        public static final int y1117=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1117;
        public static final int y1118=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1118;
        public static final int y1119=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1119;
        public static final int y1120=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1120;
        public static final int y1121=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1121;
        public static final int y1122=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1122;
        public static final int y1123=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1123;
        public static final int y1124=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1124;
        public static final int y1125=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1125;
        public static final int y1126=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1126;
        public static final int y1127=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1127;
        public static final int y1128=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1128;
        public static final int y1129=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1129;
        public static final int y1130=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1130;
        public static final int y1131=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1131;
        public static final int y1132=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1132;
        public static final int y1133=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1133;
        public static final int y1134=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1134;
        public static final int y1135=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1135;
        public static final int y1136=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1136;
        public static final int y1137=xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.y1137;
    }
	

	public static final class color {
		public static final int black = xyh.lordetra.extprovisionmultisynchrosdk.R.color.black;
		public static final int catalog_btn_textcolor1 = xyh.lordetra.extprovisionmultisynchrosdk.R.color.catalog_btn_textcolor1;
		public static final int catalog_btn_textcolor2 = xyh.lordetra.extprovisionmultisynchrosdk.R.color.catalog_btn_textcolor2;
		public static final int catalog_btn_textcolor3 = xyh.lordetra.extprovisionmultisynchrosdk.R.color.catalog_btn_textcolor3;
		public static final int colorless = xyh.lordetra.extprovisionmultisynchrosdk.R.color.colorless;
		public static final int dividerColor = xyh.lordetra.extprovisionmultisynchrosdk.R.color.dividerColor;
		public static final int lineColor_bbb = xyh.lordetra.extprovisionmultisynchrosdk.R.color.lineColor_bbb;
		public static final int tab_btn_textcolor = xyh.lordetra.extprovisionmultisynchrosdk.R.color.tab_btn_textcolor;
		public static final int textColor_90 = xyh.lordetra.extprovisionmultisynchrosdk.R.color.textColor_90;
		public static final int text_color_textcontent = xyh.lordetra.extprovisionmultisynchrosdk.R.color.text_color_textcontent;
		public static final int white = xyh.lordetra.extprovisionmultisynchrosdk.R.color.white;
	}
}
