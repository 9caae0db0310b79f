/* Stand-in for the native library "config" (libconfig.so) behind util.Http's hosts(), k() and
 * key(): each returns a Java system property, with a default that points at this machine. */
#include <jni.h>

static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, fallback));
}

/* Comma-separated server list; the first entry is also Retrofit's base URL. */
JNIEXPORT jstring JNICALL Java_util_Http_hosts(JNIEnv *env, jclass cls) {
    return property(env, "cm10085.hosts", "http://127.0.0.1:8085");
}

/* Salt for request signatures. */
JNIEXPORT jstring JNICALL Java_util_Http_k(JNIEnv *env, jclass cls) {
    return property(env, "cm10085.salt", "local-salt");
}

/* DES key (8 bytes or more) for parameters, replies and stored settings. */
JNIEXPORT jstring JNICALL Java_util_Http_key(JNIEnv *env, jclass cls) {
    return property(env, "cm10085.key", "localkey");
}
