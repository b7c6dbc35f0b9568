/*
 * Stand-in for the module's native library, libmm.videorecorder.so: its bootstrap entry registers
 * the module's bindings by calling videorecorderGeneratedBindings.init() through JNI.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_mm_videorecorder_VideorecorderBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
	jclass bindings = (*env)->FindClass(env, "mm/videorecorder/videorecorderGeneratedBindings");
	if (bindings == NULL) {
		return; /* the pending NoClassDefFoundError reaches the caller */
	}
	jmethodID init = (*env)->GetStaticMethodID(env, bindings, "init", "()V");
	if (init != NULL) {
		(*env)->CallStaticVoidMethod(env, bindings, init);
	}
}
