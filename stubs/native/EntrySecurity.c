/*
 * Stand-in for the app's native library libEntrySecurity.so (com.android.security.EntrySecurity),
 * which can't be had. The signature check stays in force: isSignature always answers false.
 * getSignature and getRequestToken would hand out the app's own hidden values: they answer none (NULL).
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_android_security_EntrySecurity_isSignature(JNIEnv *env, jclass clazz, jobject context, jboolean debug) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_android_security_EntrySecurity_getSignature(JNIEnv *env, jclass clazz, jobject context) {
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_android_security_EntrySecurity_getRequestToken(JNIEnv *env, jclass clazz) {
    return NULL;
}
