/*
 * Stand-in for the native cash-register core cashcore-lib (the engine is not served by any
 * package): the nine natives of CashcoreService, plain and computed from their input; not the
 * engine's code. It starts no thread of its own.
 *
 * runCashCore(args, dataDir, filesDir): keeps the args (null = none) and the two dirs, sends
 *   "cashcore started: args=[a, b] data=<dataDir> files=<filesDir>\n" through LogSender.sendMessage,
 *   blocks until stopCashCore, sends "cashcore stopped\n" and returns true.
 * stopCashCore: asks the core to stop and waits until it has; a stop asked before the core runs
 *   makes the next runCashCore return at once.
 * isPiotReady: true while the core runs and no stop is asked.
 * getPiotData(field): the args are read as key=value; field 0..4 answers the value of the first
 *   arg with key fn_serial, fn_fw, inn, rnm, kkt_serial (FN serial, FN firmware, INN, RNM, KKT
 *   serial), "" when there is none.
 * isPiotShiftOpened: true when one of the args is "shift=open".
 * piotEncryptTrusted(in): control = one byte, the sum of the input bytes; data[i] = in[i] ^ (control + i).
 *   piotDecryptTrusted(ctrl, data) applies the same XOR (no control byte counts as 0).
 * piotEncryptControlled(in): data = the input reversed, each byte ^ 0x5A; piotDecryptControlled undoes it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_ru_galtelio_droidcashcore_CashcoreService_##name

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t cv = PTHREAD_COND_INITIALIZER;
static int running, stopping;
static char **args;
static int nargs;
static const char *KEYS[] = {"fn_serial", "fn_fw", "inn", "rnm", "kkt_serial"};

static void sendLog(JNIEnv *env, const char *msg) {
    jclass c = (*env)->FindClass(env, "ru/galtelio/droidcashcore/LogSender");
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sendMessage", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, c, m, (*env)->NewStringUTF(env, msg));
}

static char *copyUtf(JNIEnv *env, jstring s) {
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return r;
}

JNIEXPORT jboolean JNICALL FN(runCashCore)(JNIEnv *env, jobject self, jobjectArray a, jstring dataDir, jstring filesDir) {
    char line[4096];
    char *data = copyUtf(env, dataDir), *files = copyUtf(env, filesDir);
    int i, n = a ? (*env)->GetArrayLength(env, a) : 0;
    pthread_mutex_lock(&mu);
    for (i = 0; i < nargs; i++) free(args[i]);
    free(args);
    args = calloc(n + 1, sizeof(char *));
    nargs = n;
    int len = snprintf(line, sizeof line, "cashcore started: args=[");
    for (i = 0; i < n; i++) {
        args[i] = copyUtf(env, (*env)->GetObjectArrayElement(env, a, i));
        len += snprintf(line + len, sizeof line - len, "%s%s", i ? ", " : "", args[i]);
    }
    snprintf(line + len, sizeof line - len, "] data=%s files=%s\n", data, files);
    free(data);
    free(files);
    pthread_mutex_unlock(&mu);
    sendLog(env, line);
    pthread_mutex_lock(&mu);
    running = 1;
    while (!stopping) pthread_cond_wait(&cv, &mu);
    pthread_mutex_unlock(&mu);
    sendLog(env, "cashcore stopped\n");
    pthread_mutex_lock(&mu);
    running = 0;
    stopping = 0;
    pthread_cond_broadcast(&cv);
    pthread_mutex_unlock(&mu);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(stopCashCore)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&mu);
    stopping = 1;
    pthread_cond_broadcast(&cv);
    while (running) pthread_cond_wait(&cv, &mu);
    pthread_mutex_unlock(&mu);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(isPiotReady)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&mu);
    int r = running && !stopping;
    pthread_mutex_unlock(&mu);
    return r;
}

static const char *find(const char *key, const char *value) {
    int i;
    size_t k = strlen(key);
    for (i = 0; i < nargs; i++)
        if (!strncmp(args[i], key, k) && args[i][k] == '=' && (!value || !strcmp(args[i] + k + 1, value)))
            return args[i] + k + 1;
    return NULL;
}

JNIEXPORT jstring JNICALL FN(getPiotData)(JNIEnv *env, jobject self, jint field) {
    pthread_mutex_lock(&mu);
    const char *v = field >= 0 && field < 5 ? find(KEYS[field], NULL) : NULL;
    jstring r = (*env)->NewStringUTF(env, v ? v : "");
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jboolean JNICALL FN(isPiotShiftOpened)(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&mu);
    int r = find("shift", "open") != NULL;
    pthread_mutex_unlock(&mu);
    return r;
}

/* out[i] = in[i] ^ (key + i): its own inverse. */
static jbyteArray xorWith(JNIEnv *env, jbyteArray in, jbyte key) {
    jsize i, n = (*env)->GetArrayLength(env, in);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    jbyteArray out = (*env)->NewByteArray(env, n);
    for (i = 0; i < n; i++) b[i] ^= (jbyte)(key + i);
    (*env)->SetByteArrayRegion(env, out, 0, n, b);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    return out;
}

/* out[i] = in[n-1-i] ^ 0x5A: its own inverse. */
static jbyteArray reverseXor(JNIEnv *env, jbyteArray in) {
    jsize i, n = (*env)->GetArrayLength(env, in);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    jbyte *r = malloc(n + 1);
    for (i = 0; i < n; i++) r[i] = b[n - 1 - i] ^ 0x5A;
    jbyteArray out = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, out, 0, n, r);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    free(r);
    return out;
}

JNIEXPORT jobject JNICALL FN(piotEncryptTrusted)(JNIEnv *env, jobject self, jbyteArray in) {
    jsize i, n = (*env)->GetArrayLength(env, in);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    jbyte sum = 0;
    for (i = 0; i < n; i++) sum += b[i];
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    jbyteArray ctrl = (*env)->NewByteArray(env, 1);
    (*env)->SetByteArrayRegion(env, ctrl, 0, 1, &sum);
    jclass c = (*env)->FindClass(env, "ru/obnevio/tspiot/dkkt/service/TrustedEncryptionResult");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "([B[B)V");
    return (*env)->NewObject(env, c, init, ctrl, xorWith(env, in, sum));
}

JNIEXPORT jbyteArray JNICALL FN(piotDecryptTrusted)(JNIEnv *env, jobject self, jbyteArray ctrl, jbyteArray data) {
    jbyte key = 0;
    if ((*env)->GetArrayLength(env, ctrl) > 0) (*env)->GetByteArrayRegion(env, ctrl, 0, 1, &key);
    return xorWith(env, data, key);
}

JNIEXPORT jobject JNICALL FN(piotEncryptControlled)(JNIEnv *env, jobject self, jbyteArray in) {
    jclass c = (*env)->FindClass(env, "ru/obnevio/tspiot/dkkt/service/ControlledEncryptionResult");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "([B)V");
    return (*env)->NewObject(env, c, init, reverseXor(env, in));
}

JNIEXPORT jbyteArray JNICALL FN(piotDecryptControlled)(JNIEnv *env, jobject self, jbyteArray data) {
    return reverseXor(env, data);
}
