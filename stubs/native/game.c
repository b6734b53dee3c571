/*
 * Stand-in for the game's C++ side (the Cocos2d-x game): it implements the native methods that
 * lorlevex.projectbf.trunk.SdkModule declares by logging each call and its text through
 * android.util.Log.i under the tag "GameNative", e.g. "Login(openid,token,userId)".
 */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *call, jstring info)
{
	char text[1024];
	const char *chars = info ? (*env)->GetStringUTFChars(env, info, NULL) : "";
	snprintf(text, sizeof(text), "%s(%s)", call, chars);
	if (info)
		(*env)->ReleaseStringUTFChars(env, info, chars);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "GameNative"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_Login(JNIEnv *env, jobject self, jstring info)
{
	game_log(env, "Login", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_SwitchAccount(JNIEnv *env, jobject self, jstring info)
{
	game_log(env, "SwitchAccount", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_LoginOut(JNIEnv *env, jobject self, jstring info)
{
	game_log(env, "LoginOut", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_PayFail(JNIEnv *env, jobject self, jstring info)
{
	game_log(env, "PayFail", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_PayCancel(JNIEnv *env, jobject self, jstring info)
{
	game_log(env, "PayCancel", info);
}

JNIEXPORT void JNICALL Java_lorlevex_projectbf_trunk_SdkModule_SdkInitResult(JNIEnv *env, jobject self, jboolean isSuc)
{
	game_log(env, "SdkInitResult", (*env)->NewStringUTF(env, isSuc ? "true" : "false"));
}
