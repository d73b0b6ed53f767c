package xyh.lordetra.extprovisionexaminationhdres;

/**
 * Resource ids for drawables and dimensions, each pointing at the
 * matching constant in the shared resource class.
 */
public final class R {

	public static final class drawable {

		public static final int toum = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.toum;//透明


		public static final int btn_cancel= xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_cancel; // 取消


		// 判断题
		/** 好	 */
		public static final int btn_judge_on = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_on;
		/** 不好	 */
		public static final int btn_judge_off = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_off;

		/** 正常状态下加号按钮 */
		public static final int btn_judge_plus_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_plus_normal;
		/** 按下状态下加号按钮 */
		public static final int btn_judge_plus_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_plus_pressed;
		/** 禁用状态下加号按钮 */
		public static final int btn_judge_plus_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_plus_disable;

		/** 正常状态下减号按钮 */
		public static final int btn_judge_minus_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_minus_normal;
		/** 按下状态下减号按钮 */
		public static final int btn_judge_minus_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_minus_pressed;
		/** 禁用状态下减号按钮 */
		public static final int btn_judge_minus_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_minus_disable;

		/** 默认状态下未选中答题 */
		public static final int btn_judge_none = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_none;
		/** 默认状态下已选中答题 */
		public static final int btn_judge_submit = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_submit;
		/** 正常状态下已选中答题 */
		public static final int btn_judge_submit_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_submit_normal;
		/** 已选中答题按钮 */
		public static final int btn_judge_submit_selected = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_submit_selected;

		// 单选题
		/** 单选题-选项正常 */
		public static final int btn_radio_off = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_off;
		/** 单选题-选项按下 */
		public static final int btn_radio_off_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_off_pressed;
		/** 单选题-选项选中 */
		public static final int btn_radio_off_selected = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_off_selected;

		/** 单选题-选项正常 */
		public static final int btn_radio_on = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_on;
		/** 单选题-选项按下 */
		public static final int btn_radio_on_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_on_pressed;
		/** 单选题-选项选中 */
		public static final int btn_radio_on_selected = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_radio_on_selected;

		// 多选题
		/** 多选题-选项正常 */
		public static final int btn_check_off = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_off;
		/** 多选题-选项按下 */
		public static final int btn_check_off_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_off_pressed;
		/** 多选题-选项禁用焦点 */
		public static final int btn_check_off_disable_focused = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_off_disable_focused;
		/** 多选题-选项禁用 */
		public static final int btn_check_off_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_off_disable;
		/** 多选题-选项 选中状态 */
		public static final int btn_check_off_selected = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_off_selected;

		/** 多选题-选项正常 */
		public static final int btn_check_on = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_on;
		/** 多选题-选项按下 */
		public static final int btn_check_on_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_on_pressed;
		/** 多选题-选项禁用焦点 */
		public static final int btn_check_on_disable_focused = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_on_disable_focused;
		/** 多选题-选项禁用 */
		public static final int btn_check_on_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_on_disable;
		/** 多选题-选项 选中状态 */
		public static final int btn_check_on_selected = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_check_on_selected;

		public static final int answer_text_line = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_text_line;//答案行对象样式
		public static final int answer_display_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_disable;//显示答案禁用
		public static final int answer_display_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_normal;//显示答案样式
		public static final int answer_display_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_display_pressed;//显示答案按下
		public static final int answer_undisplay_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_disable;
		public static final int answer_undisplay_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_normal;//隐藏答案样式
		public static final int answer_undisplay_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.answer_undisplay_pressed;//隐藏答案悬浮框样式
		public static final int btn_answer_display = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_answer_display;//显示答案按钮
		public static final int btn_answer_undisplay = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_answer_undisplay;//隐藏答案按钮

		/** 背景 */
		public static final int btn_da_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_da_background;
		/** 显示答案*/
		public static final int btn_da = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_da;
		/** 显示答案，按下 */
		public static final int btn_da_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_da_press;
		/** 显示答案 禁用 */
		public static final int btn_da_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_da_disable;

		/* 收藏加减 */
		/** 背景 */
		public static final int btn_sc_jia_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jia_background;
		/** 收藏加*/
		public static final int btn_sc_jia = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jia;
		/** 收藏加，按下 */
		public static final int btn_sc_jia_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jia_press;
		/** 收藏加 禁用 */
		public static final int btn_sc_jia_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jia_disable;

		/** 背景 */
		public static final int btn_sc_jian_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jian_background;
		/** 收藏减*/
		public static final int btn_sc_jian = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jian;
		/** 收藏减，按下 */
		public static final int btn_sc_jian_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jian_press;
		/** 收藏减 禁用 */
		public static final int btn_sc_jian_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_jian_disable;

		/** 背景 */
		public static final int btn_sc_qd_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_qd_background;
		/** 清空*/
		public static final int btn_sc_qd = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_qd;
		/** 清空，按下 */
		public static final int btn_sc_qd_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_qd_press;
		/** 清空 禁用 */
		public static final int btn_sc_qd_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_sc_qd_disable;

		/** 播放语音 背景 */
		public static final int btn_playsound_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_playsound_background;
		/** 对话框-背景 */
		public static final int pd_dialog_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.pd_dialog_background;
		/** 进度条-背景 */
		public static final int progressbar_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.progressbar_background;
		/** 进度条-进度提 */
		public static final int progressbar_progress = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.progressbar_progress;
		/** 图标 */
		public static final int icon = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.icon;
		/** 考试名称按钮 */
		public static final int exam_paper_btn = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.exam_paper_btn;
		/** 考试名称按钮，正常*/
		public static final int exam_paper_btn_noraml = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.exam_paper_btn_noraml;
		/** 考试名称按钮，按下 */
		public static final int exam_paper_btn_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.exam_paper_btn_pressed;

		public static final int wait_bg = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.wait_bg;//等待状态下
		public static final int writing_bg = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.writing_bg;//作答状态下
		public static final int white_bg = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.white_bg;//白色背景

		public static final int btn_judge_plus = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_plus;
		public static final int btn_judge_minus = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_judge_minus;

		public static final int btn_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_normal;
		public static final int btn_press = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_press;
		public static final int btn_disable = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.btn_disable;

		public static final int dialog_rightanswer = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.dialog_rightanswer;
		public static final int dialog_wronganswer = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.dialog_wronganswer;
		public static final int n_button_3 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.n_button_3;

		/** 判断题中判断结果_正确 */
		public static final int judge_question_result_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.judge_question_result_ok;
		/** 判断题中判断结果_错误 */
		public static final int judge_question_result_wrong = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.judge_question_result_wrong;
		/** 判断题中判断结果_禁用正确 */
		public static final int judge_question_result_not_ok = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.judge_question_result_not_ok;
		/** 判断题中判断结果_禁用错误 */
		public static final int judge_question_result_not_wrong = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.judge_question_result_not_wrong;

		public static final int ceshi_1 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.ceshi_1;
		public static final int ceshi_2 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.ceshi_2;
		public static final int ceshi_3 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.ceshi_3;

		public static final int read_normal = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.read_normal;
		public static final int read_pressed = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.read_pressed;

		public static final int searching_a12=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a12;

		/** 图片 - 排序题 选项背景 */
		public static final int sort_layout=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.sort_layout;

		public static final int progress_bar = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.progress_bar;

		/** 连接图标*/
		public static final int connection_background = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.connection_background;

		public static final int searching_a01 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a01;
		public static final int searching_a02 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a02;
		public static final int searching_a03 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a03;
		public static final int searching_a04 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a04;
		public static final int searching_a05 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a05;
		public static final int searching_a06 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a06;
		public static final int searching_a07 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a07;
		public static final int searching_a08 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a08;
		public static final int searching_a09 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a09;
		public static final int searching_a10 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a10;
		public static final int searching_a11 = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.searching_a11;

		/** 选择题选项按下 样式 */
		public static final int select_bar_begin = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.select_bar_begin;
		public static final int select_bar_end = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.select_bar_end;

		/** 图片 - 选项背景 */
		public static final int image_question_item=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.image_question_item;

		/** 图片 - 有题干，选项为图片时 未选中但可以选择  正常状态下图片 */
		public static final int image_normal=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.image_normal;
		/** 图片 - 有题干，选项为图片时 未选中但可以选择  按下状态下图片 */
		public static final int image_pressed=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.image_pressed;
		/** 图片 - 有题干，选项为图片时 已被选中  按下状态下图片 */
		public static final int image_selected=xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.image_selected;

		/** 图片 - 排序题 选项背景 */
		public static final int sort_question_item = xyh.lordetra.extprovisionmultisynchrosdk.R.drawable.sort_question_item;

	}

	public static final class dimen {

		// ldx + 序号 的 px 尺寸
		public static final int ldx1 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1 ;
		public static final int ldx10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx10 ;
		public static final int ldx11 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx11 ;
		public static final int ldx12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx12 ;
		public static final int ldx13 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx13 ;
		public static final int ldx100 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx100 ;
		public static final int ldx101 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx101 ;
		public static final int ldx102 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx102 ;
		public static final int ldx103 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx103 ;
		public static final int ldx104 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx104 ;
		public static final int ldx105 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx105 ;
		public static final int ldx106 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx106 ;
		public static final int ldx107 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx107 ;
		public static final int ldx108 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx108 ;
		public static final int ldx109 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx109 ;
		public static final int ldx110 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx110 ;
		public static final int ldx111 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx111 ;
		public static final int ldx112 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx112 ;
		public static final int ldx113 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx113 ;
		public static final int ldx114 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx114 ;
		public static final int ldx115 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx115 ;
		public static final int ldx116 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx116 ;
		public static final int ldx117 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx117 ;
		public static final int ldx118 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx118 ;
		public static final int ldx119 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx119 ;
		public static final int ldx120 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx120 ;
		public static final int ldx121 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx121 ;
		public static final int ldx122 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx122 ;
		public static final int ldx123 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx123 ;
		public static final int ldx124 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx124 ;
		public static final int ldx125 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx125 ;
		public static final int ldx126 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx126 ;
		public static final int ldx127 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx127 ;
		public static final int ldx128 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx128 ;
		public static final int ldx129 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx129 ;
		public static final int ldx130 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx130 ;
		public static final int ldx131 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx131 ;
		public static final int ldx132 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx132 ;
		public static final int ldx133 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx133 ;
		public static final int ldx134 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx134 ;
		public static final int ldx135 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx135 ;
		public static final int ldx136 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx136 ;
		public static final int ldx1000 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1000 ;
		public static final int ldx1001 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1001 ;
		public static final int ldx1002 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1002 ;
		public static final int ldx1003 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1003 ;
		public static final int ldx1004 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1004 ;
		public static final int ldx1005 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1005 ;
		public static final int ldx1006 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1006 ;
		public static final int ldx1007 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1007 ;
		public static final int ldx1008 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1008 ;
		public static final int ldx1009 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1009 ;
		public static final int ldx1010 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1010 ;
		public static final int ldx1011 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1011 ;
		public static final int ldx1012 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1012 ;
		public static final int ldx1013 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1013 ;
		public static final int ldx1014 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1014 ;
		public static final int ldx1015 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1015 ;
		public static final int ldx1016 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1016 ;
		public static final int ldx1017 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1017 ;
		public static final int ldx1018 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1018 ;
		public static final int ldx1019 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1019 ;
		public static final int ldx1020 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1020 ;
		public static final int ldx1021 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1021 ;
		public static final int ldx1022 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1022 ;
		public static final int ldx1023 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1023 ;
		public static final int ldx1024 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1024 ;
	}
}
