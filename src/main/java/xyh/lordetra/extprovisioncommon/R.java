package xyh.lordetra.extprovisioncommon;

/**
 * Resource identifier classes (style, string, id, dimen) that map to constants
 * in the multisync SDK's R class.
 */
public final class R {


	public static final class style {
		public static final int CommFullScreen=xyh.lordetra.extprovisionmultisynchrosdk.R.style.CommFullScreen;        
	}
	
	public static final class dimen {
		public static final int ldx1 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1;
		public static final int ldx10 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx10;
		public static final int ldx100 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx100;
		public static final int ldx1000 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1000;
		public static final int ldx1001 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1001;
		public static final int ldx1002 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1002;
		public static final int ldx1003 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1003;
		public static final int ldx1004 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1004;
		public static final int ldx1005 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1005;
		public static final int ldx1006 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1006;
		public static final int ldx1007 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1007;
		public static final int ldx1008 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1008;
		public static final int ldx1009 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1009;
		public static final int ldx101 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx101;
		public static final int ldx1010 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1010;
		public static final int ldx1011 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1011;
		public static final int ldx1012 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1012;
		public static final int ldx1013 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1013;
		public static final int ldx1014 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1014;
		public static final int ldx1015 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1015;
		public static final int ldx1016 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1016;
		public static final int ldx1017 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1017;
		public static final int ldx1018 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1018;
		public static final int ldx1019 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1019;
		public static final int ldx102 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx102;
		public static final int ldx1020 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1020;
		public static final int ldx1021 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1021;
		public static final int ldx1022 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1022;
		public static final int ldx1023 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1023;
		public static final int ldx1024 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx1024;
		public static final int ldx103 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx103;
		public static final int ldx104 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx104;
		public static final int ldx105 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx105;
		public static final int ldx106 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx106;
		public static final int ldx107 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx107;
		public static final int ldx108 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx108;
		public static final int ldx109 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx109;
		public static final int ldx11 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx11;
		public static final int ldx110 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx110;
		public static final int ldx111 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx111;
		public static final int ldx112 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx112;
		public static final int ldx113 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx113;
		public static final int ldx114 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx114;
		public static final int ldx115 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx115;
		public static final int ldx116 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx116;
		public static final int ldx117 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx117;
		public static final int ldx118 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx118;
		public static final int ldx119 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx119;
		public static final int ldx12 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx12;
		public static final int ldx120 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx120;
		public static final int ldx121 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx121;
		public static final int ldx122 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx122;
		public static final int ldx123 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx123;
		public static final int ldx124 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx124;
		public static final int ldx125 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx125;
		public static final int ldx126 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx126;
		public static final int ldx127 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx127;
		public static final int ldx128 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx128;
		public static final int ldx129 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx129;
		public static final int ldx13 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx13;
		public static final int ldx130 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx130;
		public static final int ldx131 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx131;
		public static final int ldx132 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx132;
		public static final int ldx133 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx133;
		public static final int ldx134 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx134;
		public static final int ldx135 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx135;
		public static final int ldx136 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx136;
		public static final int ldx137 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx137;
		public static final int ldx138 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx138;
		public static final int ldx139 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx139;
		public static final int ldx14 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx14;
		public static final int ldx140 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx140;
		public static final int ldx141 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx141;
		public static final int ldx142 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx142;
		public static final int ldx143 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx143;
		public static final int ldx144 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx144;
		public static final int ldx145 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx145;
		public static final int ldx146 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx146;
		public static final int ldx147 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx147;
		public static final int ldx148 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx148;
		public static final int ldx149 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx149;
		public static final int ldx15 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx15;
		public static final int ldx150 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx150;
		public static final int ldx151 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx151;
		public static final int ldx152 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx152;
		public static final int ldx153 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx153;
		public static final int ldx154 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx154;
		public static final int ldx155 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx155;
		public static final int ldx156 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx156;
		public static final int ldx157 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx157;
		public static final int ldx158 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx158;
		public static final int ldx159 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx159;
		public static final int ldx16 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx16;
		public static final int ldx160 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx160;
		public static final int ldx161 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx161;
		public static final int ldx162 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx162;
		public static final int ldx163 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx163;
		public static final int ldx164 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx164;
		public static final int ldx165 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx165;
		public static final int ldx166 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx166;
		public static final int ldx167 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx167;
		public static final int ldx168 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx168;
		public static final int ldx169 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx169;
		public static final int ldx17 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx17;
		public static final int ldx170 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx170;
		public static final int ldx171 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx171;
		public static final int ldx172 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx172;
		public static final int ldx173 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx173;
		public static final int ldx174 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx174;
		public static final int ldx175 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx175;
		public static final int ldx176 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx176;
		public static final int ldx177 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx177;
		public static final int ldx178 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx178;
		public static final int ldx179 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx179;
		public static final int ldx18 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx18;
		public static final int ldx180 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx180;
		public static final int ldx181 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx181;
		public static final int ldx182 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx182;
		public static final int ldx183 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx183;
		public static final int ldx184 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx184;
		public static final int ldx185 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx185;
		public static final int ldx186 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx186;
		public static final int ldx187 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx187;
		public static final int ldx188 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx188;
		public static final int ldx189 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx189;
		public static final int ldx19 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx19;
		public static final int ldx190 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx190;
		public static final int ldx191 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx191;
		public static final int ldx192 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx192;
		public static final int ldx193 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx193;
		public static final int ldx194 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx194;
		public static final int ldx195 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx195;
		public static final int ldx196 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx196;
		public static final int ldx197 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx197;
		public static final int ldx198 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx198;
		public static final int ldx199 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx199;
		public static final int ldx2 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx2;
		public static final int ldx20 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx20;
		public static final int ldx200 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx200;
		public static final int ldx201 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx201;
		public static final int ldx202 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx202;
		public static final int ldx203 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx203;
		public static final int ldx204 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx204;
		public static final int ldx205 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx205;
		public static final int ldx206 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx206;
		public static final int ldx207 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx207;
		public static final int ldx208 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx208;
		public static final int ldx209 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx209;
		public static final int ldx21 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx21;
		public static final int ldx210 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx210;
		public static final int ldx211 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx211;
		public static final int ldx212 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx212;
		public static final int ldx213 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx213;
		public static final int ldx214 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx214;
		public static final int ldx215 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx215;
		public static final int ldx216 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx216;
		public static final int ldx217 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx217;
		public static final int ldx218 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx218;
		public static final int ldx219 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx219;
		public static final int ldx22 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx22;
		public static final int ldx220 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx220;
		public static final int ldx221 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx221;
		public static final int ldx222 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx222;
		public static final int ldx223 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx223;
		public static final int ldx224 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx224;
		public static final int ldx225 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx225;
		public static final int ldx226 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx226;
		public static final int ldx227 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx227;
		public static final int ldx228 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx228;
		public static final int ldx229 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx229;
		public static final int ldx23 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx23;
		public static final int ldx230 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx230;
		public static final int ldx231 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx231;
		public static final int ldx232 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx232;
		public static final int ldx233 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx233;
		public static final int ldx234 = xyh.lordetra.extprovisionmultisynchrosdk.R.dimen.ldx234;
	}
	
		public static final class string {
        public static final int common_module_name		=xyh.lordetra.extprovisionmultisynchrosdk.R.string.common_module_name;
        public static final int phvalue_module_name		=xyh.lordetra.extprovisionmultisynchrosdk.R.string.phvalue_module_name;
		public static final int value_load    = xyh.lordetra.extprovisionmultisynchrosdk.R.string.value_load;
    }
	
	public static final class id {
        public static final int alertTitle = xyh.lordetra.extprovisionmultisynchrosdk.R.id.alertTitle;
        public static final int buttonPanel= xyh.lordetra.extprovisionmultisynchrosdk.R.id.buttonPanel;
        public static final int contentPanel= xyh.lordetra.extprovisionmultisynchrosdk.R.id.contentPanel;
        public static final int custom= xyh.lordetra.extprovisionmultisynchrosdk.R.id.custom;
        public static final int customPanel= xyh.lordetra.extprovisionmultisynchrosdk.R.id.customPanel;       
        public static final int icon = xyh.lordetra.extprovisionmultisynchrosdk.R.id.icon;
        public static final int message = xyh.lordetra.extprovisionmultisynchrosdk.R.id.message;
        public static final int parentPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.parentPanel;
        public static final int scrollView = xyh.lordetra.extprovisionmultisynchrosdk.R.id.scrollView;
        public static final int title_template = xyh.lordetra.extprovisionmultisynchrosdk.R.id.title_template;
        public static final int topPanel = xyh.lordetra.extprovisionmultisynchrosdk.R.id.topPanel;
    }
	
}
