/*
 * Static pay entry points: pay forwards to SdkCommon.pay, while payMonthCard does nothing.
 */
package lorlevex.projectbf.trunk;

public class JNIPayModule {
	public static void pay(String data)
	{
		SdkCommon.pay(data);
	}
	
	public static void payMonthCard(String data){
	}
}
