/*
 * Lazily builds one SdkModuleJINGLING and calls its init once; later calls return the same object.
 */
package lorlevex.projectbf.trunk;

public class SdkCreator {
	private static SdkModule sdkInstance = null;

	public static SdkModule createSdkInstance() {
		if (sdkInstance == null) {
			sdkInstance = new SdkModuleJINGLING();
			sdkInstance.init();
		}
		return sdkInstance;
	}

}
