/*
 * Answers whether a channel needs one of four special behaviours. getSpecailLogicIsNeeded first
 * lets needSpecialLogic set the static flags for the platform ID, then returns the flag chosen by
 * the logic code. The flags are never reset to their defaults, so values set for one platform ID
 * carry over into later calls with other IDs.
 */
package lorlevex.projectbf.trunk;

import android.util.Log;

public class NeedSpecialLogics {
	
	public static final int PAYLOCK    = 1;
	public static final int LOGINLOCK  = 2;
	public static final int SHORTCUT   = 3;//快捷方式
	public static final int USERCENTERTOAST = 4;//用户中心提示
	
	/** 是否需要特殊逻辑*/
	private static boolean needPayLock = false;
	private static boolean needShortCut = true;
	private static boolean needLoginLock = false;
	private static boolean needNoUserCenterToast = false;
	
	/**
	 *  需要特殊逻辑的渠道
	 * @param platformId 渠道号
	 * @param logicCode 逻辑类型
	 * @return 该渠道是否需要此特殊逻辑
	 */
	public static boolean getSpecailLogicIsNeeded(int platformId, int logicCode){
		boolean ret = false;
		needSpecialLogic(platformId);
		// An unknown logic code returns false, e.g. code 5 matches no case.
		switch(logicCode)
		{
		case PAYLOCK:
			ret = needPayLock;
			Log.i("cocos2d-x Android----->","支付需要特殊逻辑" + ret);
			break;
			
		case LOGINLOCK:
			ret = needLoginLock;
			Log.i("cocos2d-x Android----->","登录需要特殊逻辑" + ret);
			break;
			
		case SHORTCUT:
			ret = needShortCut;
			Log.i("cocos2d-x Android----->","快捷方式需要特殊逻辑" + ret);
			break;
			
		case USERCENTERTOAST:
			ret = needNoUserCenterToast;
			Log.i("cocos2d-x Android----->","用户中心提示需要特殊逻辑" + ret);
			break;
		}
		return ret;
	} 
	
	static public void needSpecialLogic(int platformId){
		// Platforms not listed leave every flag untouched, so the defaults hold: shortcut true and
		// the rest false, e.g. HUAWEI (16) with SHORTCUT returns true.
		switch(platformId){
		case GetPlatformId.SHUNWANG:
			needPayLock = false;
			needShortCut = false;
			needNoUserCenterToast = true;
			break;

		case GetPlatformId.XINLANG:
		case GetPlatformId.MEIZU:
		case GetPlatformId.M4399:
		case GetPlatformId.GUOPAN:
		case GetPlatformId.CHONGCHONG:
			needNoUserCenterToast = true;
			break;

		case GetPlatformId.ZHUOYI:
			needPayLock = false;
			needNoUserCenterToast = true;
			break;
			
		case GetPlatformId.SOUGOU://搜狗
			needNoUserCenterToast = true;
			needShortCut = false;
			break;
		case GetPlatformId.LIANXIANG:
			needShortCut = false;
			break;	
		case GetPlatformId.KAOPU:
			needNoUserCenterToast = true;
			needShortCut = false;
			break;
		}
	}
	
}
