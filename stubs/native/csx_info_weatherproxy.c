/*
 * Stand-in for libcsx_info_weatherproxy.so, the native library behind
 * com.draratro.dtv.quiverhelper.csxinfo.CsxInfo (System.loadLibrary("csx_info_weatherproxy")).
 * The vendor library is not in the repo; CsxInfo's methods are `native`, so a Java stand-in cannot
 * answer them and CsxInfo.java stays as it is. This JNI library, built by the Maven build with gcc
 * into target/native (on java.library.path in tests), answers from Java system properties instead:
 *   csx.info.base.url        base of all urls, default http://127.0.0.1:18080/ (the stand-in server)
 *   distribution url         <base>distribution/   (data loader base url)
 *   distribution cert url    <base>distribution    (DataLoaderHelper appends /certificates/<category>)
 *   action log urls          <base>actionlog/ and <base>actionlog
 *   csx.info.<KEY>           stored info for getCsxInfo(KEY): hex of the encrypted bytes (at most the
 *                            caller's buffer size); without it the buffer is left as it is, which
 *                            CsxInfo.getInfo() reports as "".
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define DEFAULT_BASE_URL "http://127.0.0.1:18080/"

/* Copies System.getProperty(name) into buf; returns 0 if the property is unset or empty. */
static int property(JNIEnv *env, const char *name, char *buf, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) {
        return 0;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return buf[0] != '\0';
}

static jstring url(JNIEnv *env, const char *suffix) {
    char base[512];
    char buf[1024];
    if (!property(env, "csx.info.base.url", base, sizeof base)) {
        snprintf(base, sizeof base, "%s", DEFAULT_BASE_URL);
    }
    snprintf(buf, sizeof buf, "%s%s%s", base, base[strlen(base) - 1] == '/' ? "" : "/", suffix);
    return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL
Java_com_draratro_dtv_quiverhelper_csxinfo_CsxInfo_getDistributionURLInfo(JNIEnv *env, jclass cls) {
    return url(env, "distribution/");
}

JNIEXPORT jstring JNICALL
Java_com_draratro_dtv_quiverhelper_csxinfo_CsxInfo_getDistributionCertURLInfo(JNIEnv *env, jclass cls) {
    return url(env, "distribution");
}

JNIEXPORT jstring JNICALL
Java_com_draratro_dtv_quiverhelper_csxinfo_CsxInfo_getActionLogConfigBaseURLInfo(JNIEnv *env, jclass cls) {
    return url(env, "actionlog/");
}

JNIEXPORT jstring JNICALL
Java_com_draratro_dtv_quiverhelper_csxinfo_CsxInfo_getActionLogConfigCertURLInfo(JNIEnv *env, jclass cls) {
    return url(env, "actionlog");
}

JNIEXPORT void JNICALL
Java_com_draratro_dtv_quiverhelper_csxinfo_CsxInfo_getCsxInfo(JNIEnv *env, jclass cls, jstring key, jbyteArray result) {
    char name[256];
    char hex[1024];
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    snprintf(name, sizeof name, "csx.info.%s", k);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (!property(env, name, hex, sizeof hex)) {
        return;
    }
    jsize size = (*env)->GetArrayLength(env, result);
    jbyte *bytes = (*env)->GetByteArrayElements(env, result, NULL);
    for (jsize i = 0; i < size && hex[2 * i] != '\0' && hex[2 * i + 1] != '\0'; i++) {
        unsigned int b;
        if (sscanf(hex + 2 * i, "%2x", &b) != 1) {
            break;
        }
        bytes[i] = (jbyte) b;
    }
    (*env)->ReleaseByteArrayElements(env, result, bytes, 0);
}
