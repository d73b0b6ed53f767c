/*
 * A plain data holder whose every field has a setter and a getter that store and return the value
 * unchanged, with no copying of arrays or objects. Two members do more: setPriceinfo sorts the
 * price array as it is stored, and isUserReg tests UserReg against VALUE_OK. The string constants
 * give jump-type names, the "ok" and "no" values and a display key for other code to compare
 * against.
 */
package com.lordetra.yiliangdian.common;

import com.lordetra.yiliangdian.data.UCashData;
import com.lordetra.yiliangdian.data.UShareData;
import com.lordetra.yiliangdian.user.UserTypeText;

import java.util.Arrays;

public class DataInfo {

	// 模块跳转定义  Gotoinfo
	public static final String GOTO_TYPE_USERINFO = "UserInfoModule";
	public static final String GOTO_TYPE_PAYMENT = "PaymentModule";
	public static final String GOTO_TYPE_MYBOOK = "MyBookModule";
	/**
	 * Any comparison against these values is case-sensitive, so the mixed case in this one is part
	 * of the value and must stay as written.
	 */
	public static final String GOTO_TYPE_BOOK = "BooKModule";
	public static final String GOTO_TYPE_RECHARGE = "RechargeModule";
	public static final String GOTO_TYPE_ADDDELBOOK = "AddDelBookApi";
	public static final String GOTO_TYPE_USERLOGIN = "UserLogModule";
	public static final String GOTO_TYPE_CLOSE = "CloseModule";
	public static final String GOTO_TYPE_SHARE = "ShareModule";
	public static final String GOTO_TYPE_CLOSE1 = "Close";//按返回键
	public static final String GOTO_TYPE_COURSE = "CourseModule";//课程模块
	
	public static final String GOTO_TYPE_APPSTORE = "AppStore";//跳转到应用商店
	public static final String GOTO_TYPE_MINIPROGRAM = "MiniProgram";//链接小程序
	
	/**
	 * Only VALUE_OK is tested inside this class, by isUserReg; VALUE_NO is just a constant for
	 * other code.
	 */
	public static final String VALUE_OK = "ok";
	public static final String VALUE_NO = "no";
	
	public static final String DISPLAY_TEXT= "Displaytext";
	
	private String Gototype;
	private String Gotourl;
	/**
	 * Holds the very array passed to setPriceinfo, already sorted in place by that setter.
	 */
	private PriceInfo[] Priceinfo;
	/**
	 * This field shares its simple name with its type; in an expression inside this class Java
	 * reads that name as the field, so static members of the BookPrice type would need the full
	 * qualified name here. BookList, BookTotal, ModuleView and SingSound follow the same pattern.
	 */
	private BookPrice BookPrice;
	
	/**
	 * Arrays here, including BookList, CourseList, Priceinfo, USharelist and UCashlist, are stored
	 * and returned by reference, so edits made through one getter are seen by every later reader.
	 */
	private BookList[] BookList;
	private BookTotal BookTotal;
	private String[] CourseList;
	
	/**
	 * noncestr and sign are only stored and read, like packagean, timestamp, partnerid, appid and
	 * prepayid below; this class neither builds nor checks any of them.
	 */
	private String noncestr;
	private String sign;
	private String zfburl;
	private String UserReg;
	private String Type;
	private String Content;
	private String UrlPath;
	private String Author;
	private String Expire;
	private String Grade;
	private String Headimg;
	private String NickName;
	private String Region;
	private String School;
	private String Userid;
	
	private String Userinfo;//用户信息
	private String VIPImage;
	
	private ControlInfo ControlFile;//控制类。用于修改不同版本的某些模块的不同显示方式
	
	private String bookxmlinfo;
	private String Bookzip;
	private String Imgurl;
	private UserTypeText TypeText;
	
	private ModuleView ModuleView;
	private String XmlPath;//客户端需要下载的xml文件路径
	private String FirstPage;
	private String ConfigInfo;
	private String CourseXml;
	private String DiscoverXml;
	private String BookXml;
	private String TempXml;
	private String onoff;
	
	/**
	 * The int fields BookInfo, FreeNum and DisableValue default to 0 until a setter runs, so 0
	 * cannot be told apart from a value never set.
	 */
	private int BookInfo;
	private int FreeNum;
	private String BookUrl;
	
	private String ZipData;
	
	//二维码连接url
	private String CodeUrl;
	
	//请求返回ok 不禁用控件
	private int DisableValue;
	
	//赠送金额
	private String YMoney;
	//已是佣金
	private String ZMoney;
	//赢得打赏
	private String RewardUrl;
	//邀请记录
	private UShareData[] USharelist;
	//提现记录
	private UCashData[] UCashlist;
	//提现
	private String Cashout;
	//提现异常页面
	private String CashoutUrl;
	
	//邀请码(以后未领取佣金前，一直有值)
	private String Invitecode;
	//已分享次数
	private String ShareNum;
	//当前页(3)
	private String CurrPage;
	//下一页(4)，无则为null
	private String NextPage;
	
	//演示场景
	private SingSound SingSound;
	
	private String packagean;
	private String timestamp;
	private String partnerid;
	private String appid;
	private String prepayid;
	
	private String Headimgurl;
	private String Seller;
	private String Money;
	
	private String ShareTelephone;
	
	public void setZipData (String date) {
		ZipData = date;
	}
	
	public void setSingSound (SingSound sound) {
		SingSound = sound;
	}
	
	public void setGototype (String type) {
		Gototype = type;
	}
	
	public void setGotourl (String url) {
		Gotourl = url;
	}
	
	public void setShareTelephone (String Telephone) {
		ShareTelephone = Telephone;
	}
	
	public void setHeadimgurl (String url) {
		Headimgurl = url;
	}
	
	public void setSeller (String seller) {
		Seller = seller;
	}
	
	public void setMoney (String money) {
		Money = money;
	}
	
	public void setCashoutUrl (String cshurl) {
		CashoutUrl = cshurl;
	}
	
	public void setCashout (String cash) {
		Cashout = cash;
	}
	
	public void setUSharelist (UShareData[] sharelist) {
		USharelist = sharelist;
	}
	
	public void setUCashlist (UCashData[] cashlist) {
		UCashlist = cashlist;
	}
	
	/**
	 * CurrPage and NextPage are kept as strings, so any page arithmetic must parse them first and
	 * check getNextPage for null before doing so.
	 */
	public void setCurrPage (String curr) {
		CurrPage = curr;
	}
	
	public void setNextPage (String next) {
		NextPage = next;
	}
	
	public void setInvitecode (String code) {
		Invitecode = code;
	}
	
	public void setShareNum (String num) {
		ShareNum = num;
	}
	
	/**
	 * Money amounts such as YMoney, ZMoney and Money are strings, stored as given with no parsing
	 * or rounding.
	 */
	public void setYMoney (String money) {
		YMoney = money;
	}
	
	public void setZMoney (String money) {
		ZMoney = money;
	}
	
	public void setRewardUrl (String url) {
		RewardUrl = url;
	}
	
	public void setPackagean (String packagea) {
		this.packagean = packagea;
	}
	
	public void setTimestamp (String time) {
		this.timestamp = time;
	}
	
	public void setPartnerid (String part) {
		this.partnerid  = part;
	}
	
	public void setAppid (String appidV) {
		this.appid = appidV;
	}
	
	public void setPrepayid (String payid) {
		this.prepayid = payid;
	}

	public void setNoncestr (String nstr) {
		this.noncestr = nstr;
	}
	
	public void setSign (String signV) {
		this.sign = signV;
	}
	
	public void setZfburl (String zfb) {
		this.zfburl = zfb;
	}
	
	public void setUserReg (String reg) {
		UserReg = reg;
	}
	
	public void setType (String type) {
		this.Type = type;
	}
	
	public void setContent (String content) {
		this.Content = content;
	}
	
	public void setUrlPath (String path) {
		this.UrlPath = path;
	}
	
	public void setAuthor (String auth) {
		this.Author = auth;
	}
	
	public void setExpire (String expire) {
		this.Expire = expire;
	}
	
	public void setGrade (String grade) {
		this.Grade = grade;
	}
	
	public void setHeadimg (String headimg) {
		this.Headimg = headimg;
	}
	
	public void setNickName (String name) {
		this.NickName = name;
	}
	
	public void setRegion (String region) {
		this.Region = region;
	}
	
	public void setSchool (String school) {
		this.School = school;
	}
	
	public void setUserid (String userid) {
		this.Userid = userid;
	}
	
	public void setVIPImage (String vipimg) {
		this.VIPImage =vipimg;
	}
	
	public void setPriceinfo (PriceInfo[] price) {
		this.Priceinfo = price;
		// Sorts the caller's own array in place, since the same reference is stored, so the caller
		// sees the new order too. The order comes from PriceInfo's compareTo; with two or more
		// elements, ones that are not Comparable throw ClassCastException, and a null argument
		// sets the field to null before this line throws NullPointerException.
		Arrays.sort(Priceinfo);
	}
	
	public void setBookPrice (BookPrice price) {
		this.BookPrice = price;
	}
	
	public void setBookList (BookList[] list) {
		this.BookList = list;
	}
	
	public void setBookTotal (BookTotal total) {
		this.BookTotal = total;
	}
	
	public void setBookInfo (int info) {
		this.BookInfo = info;
	}
	
	public void setFreeNum (int num) {
		this.FreeNum = num;
	}
	
	public void setBookUrl (String urlpath) {
		this.BookUrl = urlpath;
	}
	
	public void setCourseList (String[] list) {
		this.CourseList = list;
	}
	
	public void setUserinfo (String info) {
		this.Userinfo = info;
	}
	
	public void setImgurl (String url) {
		this.Imgurl = url;
	}
	
	public void setBookxmlinfo (String info) {
		this.bookxmlinfo = info;
	}
	
	/**
	 * Keeps the ControlInfo reference itself, whose arrays are in turn shared with every caller of
	 * getEditionDel and getModuleDel.
	 */
	public void setControlFile (ControlInfo control) {
		this.ControlFile = control;
	}
	
	public void setBookzip (String zip) {
		this.Bookzip = zip;
	}
	
	public void setTypeText (UserTypeText text) {
		this.TypeText = text;
	}
	
	public void setModuleView (ModuleView view) {
		this.ModuleView = view;
	}
	
	public void setXmlPath (String xmlpath) {
		this.XmlPath = xmlpath;
	}
	
	public void setFirstPage (String page) {
		this.FirstPage = page;
	}
	
	public void setConfigInfo (String info) {
		this.ConfigInfo = info;
	}
	
	public void setCourseXml (String xml) {
		this.CourseXml = xml;
	}
	
	public void setDiscoverXml (String xml) {
		this.DiscoverXml = xml;
	}
	
	public void setBookXml (String xml) {
		this.BookXml = xml;
	}
	public void setTempXml (String xml) {
		this.TempXml = xml;
	}
	
	public void setCodeUrl (String url) {
		this.CodeUrl = url;
	}
	
	public void setDisableValue (int value) {
		this.DisableValue = value;
	}

	public String getBookzip () {
		return Bookzip;
	}
	
	public String getXmlPath () {
		return XmlPath;
	}
	
	public UserTypeText getTypeText () {
		return TypeText;
	}
	
	public ModuleView getModuleView () {
		return ModuleView;
	}
	
	public void setOnoff (String str) {
		this.onoff = str;
	}
	
	public String getUserReg () {
		return UserReg;
	}
	
	public String getType () {
		return Type;
	}
	
	public String getContent () {
		return this.Content;
	}
	
	public String getUrlPath () {
		return this.UrlPath;
	}
	
	public String getAuthor () {
		return this.Author;
	}
	
	public String getExpire () {
		return this.Expire;
	}
	
	public String getGrade () {
		return this.Grade;
	}
	
	public String getHeadimg () {
		return this.Headimg;
	}
	
	public String getNickName () {
		return this.NickName;
	}
	
	public String getRegion () {
		return this.Region;
	}

	public String getSchool () {
		return this.School;
	}
	
	public String getUserid () {
		return this.Userid;
	}
	
	/**
	 * True only for the exact string "ok"; calling equals on the constant keeps a null UserReg
	 * from throwing and yields false, as do "no" or "OK".
	 */
	public boolean isUserReg () {
		return VALUE_OK.equals(UserReg);
	}
	
	public String getPackagean () {
		return this.packagean;
	}
	
	public String getTimestamp () {
		return this.timestamp;
	}
	
	public String getPartnerid () {
		return this.partnerid;
	}
	
	public String getAppid () {
		return this.appid;
	}
	
	public String getPrepayid () {
		return this.prepayid;
	}
	
	public String getNoncestr () {
		return this.noncestr;
	}
	
	public String getSign () {
		return this.sign;
	}
	
	public String getZfburl () {
		return this.zfburl;
	}
	
	public PriceInfo[] getPriceinfo () {
		return this.Priceinfo;
	}
	
	public String getVIPImage () {
		return this.VIPImage;
	}
	
	public BookPrice getBookPrice () {
		return this.BookPrice;
	}
	
	public String getUserinfo () {
		return this.Userinfo;
	}
	
	public String getImgurl () {
		return this.Imgurl;
	}
	
	public String getBookxmlinfo () {
		return this.bookxmlinfo;
	}
	
	public ControlInfo getControlFile () {
		return this.ControlFile;
	}
	
	public String getFirstPage () {
		return FirstPage;
	}
	
	public String getConfigInfo () {
		return ConfigInfo;
	}
	
	public String getCourseXml () {
		return CourseXml;
	}
	
	public String getDiscoverXml () {
		return DiscoverXml;
	}
	
	public String getBookXml () {
		return BookXml;
	}
	
	public String getOnoff () {
		return this.onoff;
	}
	
	public String getInvitecode () {
		return Invitecode;
	}
	
	public String getShareNum () {
		return ShareNum;
	}
	
	public String getYMoney () {
		return YMoney;
	}
	
	public String getZMoney () {
		return ZMoney;
	}
	
	public String getRewardUrl () {
		return RewardUrl;
	}
	
	public String getCurrPage () {
		return CurrPage;
	}
	
	public String getNextPage () {
		return NextPage;
	}
	
	public UShareData[] getUSharelist () {
		return USharelist;
	}
	
	public UCashData[] getUCashlist () {
		return UCashlist;
	}
	
	public String getCashout () {
		return Cashout;
	}
	
	public String getCashoutUrl () {
		return CashoutUrl;
	}
	
	public String getHeadimgurl () {
		return Headimgurl;
	}
	
	public String getSeller () {
		return Seller;
	}
	
	public String getMoney () {
		return Money;
	}
	
	public String getShareTelephone () {
		return this.ShareTelephone;
	}
	
	public String getGototype () {
		return this.Gototype;
	}
	
	public String getGotourl () {
		return this.Gotourl;
	}
	
	public BookList[] getBookList () {
		return this.BookList;
	}
	
	public BookTotal getBookTotal () {
		return BookTotal;
	}
	
	public int getBookInfo () {
		return BookInfo;
	}
	
	public int getFreeNum () {
		return FreeNum;
	}
	
	public String getBookUrl () {
		return BookUrl;
	}
	
	public String[] getCourseList() {
		return CourseList;
	}

	
	public String getZipData () {
		return ZipData;
	}
	
	public SingSound getSingSound () {
		return SingSound;
	}

	public String getTempXml () {
		return TempXml;
	}
	
	public String getCodeUrl() {
		return CodeUrl;
	}
	
	public int getDisableValue () {
		return DisableValue;
	}
	
	/**
	 * Leaves every object field null and every int field 0 until setters run.
	 */
	public DataInfo () {}
}
