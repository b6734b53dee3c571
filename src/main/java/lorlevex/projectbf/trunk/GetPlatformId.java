/*
 * Maps a channel suffix, the text after the last dot of the given name, to one of the platform ID
 * constants declared here, and returns 0 when no case matches. NeedSpecialLogics switches on some
 * of these same constants.
 */
package lorlevex.projectbf.trunk;

import android.util.Log;

public class GetPlatformId {

	/**
	 * Each constant here is returned by at least one suffix case below. Several are reached
	 * through suffixes unlike their names, e.g. SOUGOU via com, OPPO via gamecenter and JINLI via
	 * am; values used as case labels in NeedSpecialLogics must stay distinct there.
	 */
	public static final int NDUO = 96;
	public static final int WANDOUJIA = 7;
	public static final int ANZHI = 10;
	public static final int XIAOMI = 9;
	public static final int QH360 = 6;
	public static final int HAIMA = 71;
	public static final int UC = 3;
	public static final int DANGLE = 4;
	public static final int YINGYONGHUI = 26;
	public static final int XINLANG = 20;
	public static final int LIANXIANG = 21;
	public static final int SHENGXUN = 89;
	public static final int SOUGOU = 23;
	public static final int OPPO = 22;
	public static final int VIVO = 27;
	public static final int MEIZU = 35;
	public static final int HUAWEI = 16;
	public static final int MUAZHIWAN = 38;
	public static final int YOUKU = 40;
	public static final int PPS = 41;
	public static final int SHOUYOU37 = 45;
	public static final int KUPAI = 64;
	public static final int LESHI = 72;
	public static final int GUOPAN = 73;
	public static final int JINGLING = 99;
	public static final int XIONGMAOWAN = 101; // 熊猫玩
	public static final int DY = 90;
	public static final int LORLEVEX = 100;
	public static final int HTC = 95;
	public static final int BAIDU = 57;		  // 百度
	public static final int JINLI = 34;		  // 金立
	public static final int PAOJIAO = 80;		  //泡椒
	public static final int SOUHU = 91;		   //搜狐
	public static final int BAOFENG = 77;	     //暴风
	public static final int EGAME = 88;	     // 天翼
	public static final int ZHUOYI = 87;	     // 卓易
	public static final int M4399 = 46;        // 4399
	
	public static final int KUGOU = 82; //酷狗
	public static final int MUMAYI = 54;
	public static final int PPTV = 103; 
	public static final int LE8 = 84;
	public static final int FEILIU = 85;  //飞流
	public static final int CHONGCHONG = 94;
	public static final int YUMI = 66;
	public static final int KAOPU = 79;
	public static final int LEWANDUO = 78; //乐玩多
	public static final int TONGBUTUI = 76; //同步推
	public static final int MIGU = 83; // 咪咕
	public static final int SHUNWANG = 74; // 顺网
	public static final int SHOUMENG = 102; // 手盟
	public static final int PENGYOUWAN = 98; //朋友玩

	/** 根据包名最后一段（渠道后缀）得到渠道号，未知渠道返回0 */
	public static int getPlatformId(String libName)
	{
		int platformId = 0;
		// lastIndexOf gives -1 when there is no dot, so +1 makes the whole string the suffix:
		// com.example.game.mi gives mi and a bare uc gives uc; a null name throws
		// NullPointerException.
		String pfname = libName.substring(libName.lastIndexOf(".") + 1);
		Log.i("cocos2d-x Android----->","渠道后缀： " + pfname);
		
		// The string switch matches exactly and case-sensitively, so MI or mi2 give 0, and a name
		// ending in a dot gives an empty suffix and 0.
		switch(pfname)
		{
		// Suffix a360 gives QH360 (6).
		case "a360"://360渠道号
			platformId = QH360;
			break;
		case "uc"://uc渠道号
			platformId = UC;
			break;
		case "dl"://当乐渠道号
			platformId = DANGLE;
			break;	
		case "wdj"://豌豆荚渠道号
			platformId = WANDOUJIA;
			break;
		case "anzhi"://安智渠道号
			platformId = ANZHI;
			break;
		case "mi"://小米渠道号
			platformId = XIAOMI;
			break;
		case "yyh"://应用汇渠道号
			platformId = YINGYONGHUI;
			break;
		case "huawei"://华为渠道号
			platformId = HUAWEI;
			break;
		case "vivo"://vivo渠道号
			platformId = VIVO;
			break;
		case "am"://金立渠道号
			platformId = JINLI;
			break;
		case "pps"://pps渠道号
			platformId = PPS;
			break;
		case "dy"://dy渠道号
			platformId = DY;
			break;
		// Short suffixes such as hm (HAIMA) and wyx (XINLANG) share no letters with the constant
		// names, so search by suffix, not by name.
		case "hm":
			platformId = HAIMA;
			break;
		case "wyx":
			platformId = XINLANG;
			break;
		case "paojiao"://泡椒渠道号
			platformId = PAOJIAO;
			break;
		case "m4399"://4399渠道号
			platformId = M4399;
			break;
		case "htc"://htc渠道号
			platformId = HTC;
			break;
		case "xmw"://熊猫玩渠道号
			platformId = XIONGMAOWAN;
			break;
		case "sohu"://搜狐
			platformId = SOUHU;
			break;
		case "egame"://天翼
			platformId = EGAME;
			break;
		case "sy37"://37
			platformId = SHOUYOU37;
			break;
		case "lenovo"://联想
			platformId = LIANXIANG;
			break;
		// Any name whose last segment is com, e.g. com.example.com, is reported as SOUGOU.
		case "com"://搜狗渠道号
			platformId = SOUGOU;
			break;		
		case "guopan"://果盘渠道号
			platformId = GUOPAN;
			break;
		case "shunwang"://顺网渠道号
			platformId = SHUNWANG;
			break;
		case "baidu":
			platformId = BAIDU; //百度渠道号
			break;
		case "shoumeng":
			platformId = SHOUMENG; //手盟渠道号
			break;
		case "leshi"://乐视渠道号
			platformId = LESHI;
			break;		
		case "meizu"://魅族
			platformId = MEIZU;
			break;
		// xxdmn gives JINGLING and yq gives PENGYOUWAN.
		case "xxdmn":
			platformId = JINGLING;
			break;
		case "yq":
			platformId = PENGYOUWAN;//朋友玩
			break;
		case "youku"://优酷渠道号
			platformId = YOUKU;
			break;
		case "feiliu"://飞流
			platformId = FEILIU;
			break;		
		case "mumayi"://木蚂蚁
			platformId = MUMAYI;
			break;
		case "migu"://咪咕
			platformId = MIGU;
			break;
		case "zy"://卓易
			platformId = ZHUOYI;
			break;
		case "gamexun"://盛讯
			platformId = SHENGXUN;
			break;
		case "kaopu":
			platformId = KAOPU;
			break;
		case "kugou"://酷狗
			platformId = KUGOU;
			break;
		case "kupai"://酷派
			platformId = KUPAI;
			break;
		// kupai and coolpad both give KUPAI (64); they are the only two suffixes here that share
		// one ID.
		case "coolpad"://酷派
			platformId = KUPAI;
			break;
		case "pptv"://PPTV
			platformId = PPTV;
			break;
		case "le8":
			platformId = LE8;
			break;
		case "nduo"://N多
			platformId = NDUO;
			break;
		case "cczs":
			platformId = CHONGCHONG;
			break;
		case "baofeng"://暴风
			platformId = BAOFENG;
			break;
		case "yumi":
			platformId = YUMI; //yumi 渠道号
			break;
		case "lewanduo":
			platformId = LEWANDUO; //乐玩多 渠道号
			break;
		case "tongbutui":
			platformId = TONGBUTUI; //同步推 渠道号
			break;
		case "muzhiwan":
			platformId = MUAZHIWAN;
			break;
		case "gamecenter":
			platformId = OPPO;
			break;
		case "lorlevex":
			platformId = LORLEVEX;
			break;
		}

		// There is no default branch, so platformId keeps its initial 0 for unmatched suffixes.
		return platformId;
	}
	
}
