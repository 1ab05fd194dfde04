/*
 * Stand-in for the native Cyrerix Unity plug-in library (libCyrerixPlugin.so), which cannot be had
 * here. Implements, plainly, the plug-in natives of eu.cyrerix.androidar.CyrerixAR:
 * nGetPluginVersion, nArbiTrackStart, nArbiTrackIsTracking, nGetArbi.
 * (The tracker natives are in Cyrerix.c.)
 *
 * ArbiTrack: once started, the arbitrary-placement anchor stays where it was started, and the floor
 * lies altitude below it. nGetArbi returns 10 floats: 0-2 anchor position, 3-6 the orientation it
 * was given (x, y, z, w), 7-9 floor position; the positions are zero until started.
 */
#include <jni.h>
#include <pthread.h>

#define PLUGIN_VERSION 1.0f

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int arbi_tracking = 0;
static float arbi_position[3];
static float arbi_altitude = 0.0f;

JNIEXPORT jfloat JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetPluginVersion(JNIEnv *env, jobject self)
{
    return PLUGIN_VERSION;
}

JNIEXPORT void JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nArbiTrackStart(JNIEnv *env, jobject self,
        jfloat x, jfloat y, jfloat z, jfloat heading, jfloat accuracy, jfloat altitude, jfloat altitudeAccuracy)
{
    pthread_mutex_lock(&lock);
    arbi_position[0] = x;
    arbi_position[1] = y;
    arbi_position[2] = z;
    arbi_altitude = altitude;
    arbi_tracking = 1;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nArbiTrackIsTracking(JNIEnv *env, jobject self)
{
    int tracking;
    pthread_mutex_lock(&lock);
    tracking = arbi_tracking;
    pthread_mutex_unlock(&lock);
    return tracking ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jfloatArray JNICALL Java_eu_cyrerix_androidar_CyrerixAR_nGetArbi(JNIEnv *env, jobject self,
        jfloat qx, jfloat qy, jfloat qz, jfloat qw)
{
    jfloat values[10] = {0};
    jfloatArray result = (*env)->NewFloatArray(env, 10);

    pthread_mutex_lock(&lock);
    if (arbi_tracking) {
        values[0] = arbi_position[0];
        values[1] = arbi_position[1];
        values[2] = arbi_position[2];
        values[7] = arbi_position[0];
        values[8] = arbi_position[1] - arbi_altitude;
        values[9] = arbi_position[2];
    }
    pthread_mutex_unlock(&lock);
    values[3] = qx;
    values[4] = qy;
    values[5] = qz;
    values[6] = qw;

    if (result != NULL)
        (*env)->SetFloatArrayRegion(env, result, 0, 10, values);
    return result;
}
