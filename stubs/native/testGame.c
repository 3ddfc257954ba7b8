/*
 * Stand-in for libtestGame, the native game core: a whole engine that is not rebuilt here.
 * It defines every native method of com.belsatec.mobileCore.NativeFunction, and each one only
 * reports its call through android.util.Log under the tag "testGame": the method's name, then its
 * arguments in order, separated by spaces. It calls nothing back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

/* kinds holds one letter an argument: i an int, f a float, s a String, o any other object. */
static void report(JNIEnv *env, const char *name, const char *kinds, ...)
{
	char line[2048];
	size_t n = snprintf(line, sizeof line, "%s", name);
	va_list args;
	va_start(args, kinds);
	for (const char *k = kinds; *k && n < sizeof line; k++) {
		char part[1024] = "null";
		if (*k == 'i') {
			snprintf(part, sizeof part, "%d", va_arg(args, jint));
		} else if (*k == 'f') {
			snprintf(part, sizeof part, "%g", va_arg(args, double));
		} else {
			jobject obj = va_arg(args, jobject);
			if (obj != NULL) {
				jstring text = obj;
				if (*k == 'o') {
					jclass classClass = (*env)->FindClass(env, "java/lang/Class");
					jmethodID simpleName = (*env)->GetMethodID(env, classClass, "getSimpleName", "()Ljava/lang/String;");
					text = (*env)->CallObjectMethod(env, (*env)->GetObjectClass(env, obj), simpleName);
				}
				const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
				snprintf(part, sizeof part, "%s", chars);
				(*env)->ReleaseStringUTFChars(env, text, chars);
			}
		}
		n += snprintf(line + n, sizeof line - n, " %s", part);
	}
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "testGame"), (*env)->NewStringUTF(env, line));
}

#define NATIVE(name, params, kinds, ...) \
	JNIEXPORT void JNICALL Java_com_belsatec_mobileCore_NativeFunction_##name params \
	{ report(env, #name, kinds, ##__VA_ARGS__); }

NATIVE(CoreInit, (JNIEnv *env, jclass c, jobject render, jint width, jint height, jstring version), "oiis", render, width, height, version)
NATIVE(initAccelerometer, (JNIEnv *env, jclass c, jobject activity), "o", activity)
NATIVE(onAccelerometer, (JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z), "fff", x, y, z)
NATIVE(CoreDestory, (JNIEnv *env, jclass c), "")
NATIVE(FileInit, (JNIEnv *env, jclass c, jobject reader), "o", reader)
NATIVE(GfxInit, (JNIEnv *env, jclass c, jint width, jint height), "ii", width, height)
NATIVE(SoundInit, (JNIEnv *env, jclass c, jobject manager), "o", manager)
NATIVE(CoreInitOpenFeint, (JNIEnv *env, jclass c, jobject manager), "o", manager)
NATIVE(CoreInitFontTexture, (JNIEnv *env, jclass c, jobject manager), "o", manager)
NATIVE(CoreSetPublicValue, (JNIEnv *env, jclass c, jstring key, jstring value), "ss", key, value)
NATIVE(CoreJoyStick, (JNIEnv *env, jclass c, jint index, jfloat x, jfloat y), "iff", index, x, y)
NATIVE(AppStart, (JNIEnv *env, jclass c), "")
NATIVE(CoreRun, (JNIEnv *env, jclass c), "")
NATIVE(CoreRunGLThread, (JNIEnv *env, jclass c, jint id), "i", id)
NATIVE(CoreTouchDown, (JNIEnv *env, jclass c, jint x, jint y), "ii", x, y)
NATIVE(CoreTouchMove, (JNIEnv *env, jclass c, jint x, jint y), "ii", x, y)
NATIVE(CoreTouchUp, (JNIEnv *env, jclass c, jint x, jint y), "ii", x, y)
NATIVE(CoreMultiTouchDown, (JNIEnv *env, jclass c, jint x, jint y, jint id), "iii", x, y, id)
NATIVE(CoreMultiTouchMove, (JNIEnv *env, jclass c, jint x, jint y, jint id), "iii", x, y, id)
NATIVE(CoreMultiTouchUp, (JNIEnv *env, jclass c, jint x, jint y, jint id), "iii", x, y, id)
NATIVE(CoreInitGamePurchase, (JNIEnv *env, jclass c, jobject purchase), "o", purchase)
NATIVE(onGamePurchaseBuySuccess, (JNIEnv *env, jclass c, jint i), "i", i)
NATIVE(onGamePurchaseBuyFailed, (JNIEnv *env, jclass c, jint i), "i", i)
NATIVE(CoreKeyDown, (JNIEnv *env, jclass c, jint code), "i", code)
NATIVE(CoreKeyUp, (JNIEnv *env, jclass c, jint code), "i", code)
NATIVE(CorePause, (JNIEnv *env, jclass c), "")
NATIVE(CoreResume, (JNIEnv *env, jclass c), "")
NATIVE(CoreInitAdMob, (JNIEnv *env, jclass c, jobject manager), "o", manager)
NATIVE(setLauguage, (JNIEnv *env, jclass c, jstring s), "s", s)
NATIVE(SetWindowSize, (JNIEnv *env, jclass c, jint width, jint height), "ii", width, height)
NATIVE(CoreInputCallBack, (JNIEnv *env, jclass c, jstring str), "s", str)
