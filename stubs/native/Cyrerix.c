/*
 * Stand-in for the native Cyrerix tracking library (libCyrerix.so), which cannot be had here.
 * Implements, plainly, the tracker natives of eu.cyrerix.androidar.CyrerixAR:
 * nInit, nDeinit, nSetApiKey, nAddTrackableSet, nProcessFrame, nGetNumberOfTrackables,
 * nGetNumberOfDetectedTrackables, nGetTrackable, nGet, nGetProjectionMatrix.
 * (The plug-in natives - version and ArbiTrack - are in CyrerixPlugin.c.)
 *
 * State: an initialised flag, the trackables loaded from trackable sets, the size of the last
 * frame and how many trackables it showed. No image recognition: a trackable set is text, one
 * trackable a line, "name width height" ('#' starts a comment); a processed frame shows every
 * loaded trackable when the standard tracking method (bit 1 of the last ProcessFrame argument,
 * which CyrerixAR passes the active tracker methods in) is on and the frame's luminance (Y) plane
 * is not one flat value. Trackable i then sits at (1.5 * i * width, 0, -2 * width), facing the
 * camera (identity orientation).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_TRACKABLES 32
#define NAME_LENGTH 64
#define TRACKER_METHOD_STANDARD 1

typedef struct {
    char name[NAME_LENGTH];
    int width;
    int height;
} trackable_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int initialised = 0;
static trackable_t trackables[MAX_TRACKABLES];
static int trackable_count = 0;
static int detected_count = 0;
static int frame_width = 0;
static int frame_height = 0;

static void trackable_position(int i, float *pos)
{
    pos[0] = 1.5f * i * trackables[i].width;
    pos[1] = 0.0f;
    pos[2] = -2.0f * trackables[i].width;
}

JNIEXPORT jboolean JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nInit(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    initialised = 1;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nDeinit(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    initialised = 0;
    trackable_count = 0;
    detected_count = 0;
    frame_width = 0;
    frame_height = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nSetApiKey(JNIEnv *env, jobject self,
        jstring apiKey, jstring packageName)
{
    const char *pkg = (*env)->GetStringUTFChars(env, packageName, NULL);
    fprintf(stderr, "Cyrerix: API key set for %s (not checked by the stand-in)\n", pkg);
    (*env)->ReleaseStringUTFChars(env, packageName, pkg);
}

/* Adds the trackables listed in the first size bytes of data; true when at least one was added. */
JNIEXPORT jboolean JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nAddTrackableSet(JNIEnv *env, jobject self,
        jbyteArray data, jint size)
{
    int added = 0;
    jsize length;
    char *text, *line, *save;

    if (data == NULL || size <= 0)
        return JNI_FALSE;
    length = (*env)->GetArrayLength(env, data);
    if (size < length)
        length = size;
    text = malloc(length + 1);
    if (text == NULL)
        return JNI_FALSE;
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) text);
    text[length] = '\0';

    pthread_mutex_lock(&lock);
    for (line = strtok_r(text, "\r\n", &save); line != NULL && initialised; line = strtok_r(NULL, "\r\n", &save)) {
        trackable_t t;
        if (line[0] == '#' || trackable_count >= MAX_TRACKABLES)
            continue;
        if (sscanf(line, "%63s %d %d", t.name, &t.width, &t.height) == 3 && t.width > 0 && t.height > 0) {
            trackables[trackable_count++] = t;
            added++;
        }
    }
    pthread_mutex_unlock(&lock);
    free(text);
    return added > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nProcessFrame(JNIEnv *env, jobject self,
        jbyteArray image, jint width, jint height, jint bytesPerPixel, jint trackerMethods)
{
    int detected = 0;

    if (image != NULL && width > 0 && height > 0) {
        jsize length = (*env)->GetArrayLength(env, image);
        jbyte *pixels = (*env)->GetPrimitiveArrayCritical(env, image, NULL);
        jsize i, luma = (jsize) width * height < length ? (jsize) width * height : length;
        for (i = 1; i < luma && pixels != NULL; i++) {
            if (pixels[i] != pixels[0]) {
                detected = 1;
                break;
            }
        }
        if (pixels != NULL)
            (*env)->ReleasePrimitiveArrayCritical(env, image, pixels, JNI_ABORT);
    }

    pthread_mutex_lock(&lock);
    if (initialised) {
        frame_width = width;
        frame_height = height;
        detected_count = (detected && (trackerMethods & TRACKER_METHOD_STANDARD)) ? trackable_count : 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetNumberOfTrackables(JNIEnv *env, jobject self)
{
    int count;
    pthread_mutex_lock(&lock);
    count = trackable_count;
    pthread_mutex_unlock(&lock);
    return count;
}

JNIEXPORT jint JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetNumberOfDetectedTrackables(JNIEnv *env, jobject self)
{
    int count;
    pthread_mutex_lock(&lock);
    count = detected_count;
    pthread_mutex_unlock(&lock);
    return count;
}

/* A new eu.cyrerix.androidar.Trackable; past the detected ones it is an empty, undetected one. */
JNIEXPORT jobject JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetTrackable(JNIEnv *env, jobject self, jint index)
{
    jclass trackableClass = (*env)->FindClass(env, "eu/cyrerix/androidar/Trackable");
    jclass vectorClass = (*env)->FindClass(env, "eu/cyrerix/androidar/Vector3");
    jclass quaternionClass = (*env)->FindClass(env, "eu/cyrerix/androidar/Quaternion");
    jobject position, orientation;
    trackable_t t;
    float pos[3];
    int found = 0;

    if (trackableClass == NULL || vectorClass == NULL || quaternionClass == NULL)
        return NULL;

    pthread_mutex_lock(&lock);
    if (index >= 0 && index < detected_count) {
        t = trackables[index];
        trackable_position(index, pos);
        found = 1;
    }
    pthread_mutex_unlock(&lock);

    if (!found)
        return (*env)->NewObject(env, trackableClass, (*env)->GetMethodID(env, trackableClass, "<init>", "()V"));

    position = (*env)->NewObject(env, vectorClass, (*env)->GetMethodID(env, vectorClass, "<init>", "(FFF)V"),
            pos[0], pos[1], pos[2]);
    orientation = (*env)->NewObject(env, quaternionClass, (*env)->GetMethodID(env, quaternionClass, "<init>", "()V"));
    (*env)->CallVoidMethod(env, orientation, (*env)->GetMethodID(env, quaternionClass, "set", "(FFFF)V"),
            0.0f, 0.0f, 0.0f, 1.0f);
    return (*env)->NewObject(env, trackableClass,
            (*env)->GetMethodID(env, trackableClass, "<init>",
                    "(Ljava/lang/String;IIZLeu/cyrerix/androidar/Vector3;Leu/cyrerix/androidar/Quaternion;)V"),
            (*env)->NewStringUTF(env, t.name), t.width, t.height, JNI_TRUE, position, orientation);
}

/* The first detected trackable: its pose as a column-major 4x4 matrix and its name (zero-ended).
   With none detected: the identity matrix and an empty name. */
JNIEXPORT void JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGet(JNIEnv *env, jobject self,
        jfloatArray matrix, jbyteArray modelName)
{
    jfloat m[16] = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    char name[NAME_LENGTH] = "";
    float pos[3];

    pthread_mutex_lock(&lock);
    if (detected_count > 0) {
        trackable_position(0, pos);
        m[12] = pos[0];
        m[13] = pos[1];
        m[14] = pos[2];
        strcpy(name, trackables[0].name);
    }
    pthread_mutex_unlock(&lock);

    if (matrix != NULL && (*env)->GetArrayLength(env, matrix) >= 16)
        (*env)->SetFloatArrayRegion(env, matrix, 0, 16, m);
    if (modelName != NULL) {
        jsize length = (*env)->GetArrayLength(env, modelName);
        jsize n = (jsize) strlen(name) + 1;
        if (n > length)
            n = length;
        if (n > 0) {
            name[n - 1] = '\0';
            (*env)->SetByteArrayRegion(env, modelName, 0, n, (jbyte *) name);
        }
    }
}

/* A column-major perspective projection, 60 degrees vertical field of view, at the aspect of the
   last frame (4:3 before any). */
JNIEXPORT jfloatArray JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetProjectionMatrix(JNIEnv *env, jobject self,
        jfloat nearPlane, jfloat farPlane)
{
    jfloat m[16] = {0};
    float aspect = 4.0f / 3.0f;
    float f = 1.7320508f; /* 1 / tan(30 degrees) */
    jfloatArray result = (*env)->NewFloatArray(env, 16);

    pthread_mutex_lock(&lock);
    if (frame_width > 0 && frame_height > 0)
        aspect = (float) frame_width / frame_height;
    pthread_mutex_unlock(&lock);

    m[0] = f / aspect;
    m[5] = f;
    m[10] = (farPlane + nearPlane) / (nearPlane - farPlane);
    m[11] = -1.0f;
    m[14] = 2.0f * farPlane * nearPlane / (nearPlane - farPlane);
    if (result != NULL)
        (*env)->SetFloatArrayRegion(env, result, 0, 16, m);
    return result;
}
