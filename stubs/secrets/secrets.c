/*
 * Stand-in for the native library `secrets` that com.jaltevio.news.secrets.Secrets loads. The real
 * library is not in the tree and its keys stay unknown: JNI_OnLoad registers one function for
 * every native getter of Secrets, and that function answers an empty string.
 */
#include <jni.h>
#include <stdlib.h>

static jstring empty_secret(JNIEnv *env, jobject self, jstring package_name) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass secrets = (*env)->FindClass(env, "com/jaltevio/news/secrets/Secrets");
    if (secrets == NULL) return JNI_ERR;
    jclass class_class = (*env)->FindClass(env, "java/lang/Class");
    jclass method_class = (*env)->FindClass(env, "java/lang/reflect/Method");
    jclass modifier_class = (*env)->FindClass(env, "java/lang/reflect/Modifier");
    jmethodID declared = (*env)->GetMethodID(env, class_class, "getDeclaredMethods", "()[Ljava/lang/reflect/Method;");
    jmethodID get_name = (*env)->GetMethodID(env, method_class, "getName", "()Ljava/lang/String;");
    jmethodID get_modifiers = (*env)->GetMethodID(env, method_class, "getModifiers", "()I");
    jmethodID is_native = (*env)->GetStaticMethodID(env, modifier_class, "isNative", "(I)Z");
    jobjectArray methods = (*env)->CallObjectMethod(env, secrets, declared);
    jsize count = (*env)->GetArrayLength(env, methods);
    for (jsize i = 0; i < count; i++) {
        jobject method = (*env)->GetObjectArrayElement(env, methods, i);
        jint modifiers = (*env)->CallIntMethod(env, method, get_modifiers);
        if (!(*env)->CallStaticBooleanMethod(env, modifier_class, is_native, modifiers)) continue;
        jstring name = (*env)->CallObjectMethod(env, method, get_name);
        const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
        JNINativeMethod native = {(char *) chars, "(Ljava/lang/String;)Ljava/lang/String;", (void *) empty_secret};
        jint result = (*env)->RegisterNatives(env, secrets, &native, 1);
        (*env)->ReleaseStringUTFChars(env, name, chars);
        if (result != JNI_OK) return JNI_ERR;
    }
    return JNI_VERSION_1_6;
}
