/* Stand-in for the liveness engine's native library "cvfinance_api" (libcvfinance_api.so), reached
 * through JNA by com.sensetime.stlivenesslibrary.LivenessLibrary. It reads no model: it sees a
 * face in any frame that isn't dark (mean luma of the Y plane 16 or more), the whole middle of
 * the frame, and counts the requested motion as done when the luma moved by more than 8 since
 * the last frame. Each passed motion keeps its frame; getResult gives the passed motions, one
 * byte each. */
#include <stdlib.h>
#include <string.h>

typedef struct { float x, y; } cv_pointf_t;
typedef struct { int left, top, right, bottom; } cv_rect_t;
typedef struct {
    cv_rect_t rect;
    float score;
    cv_pointf_t points_array[21];
    int points_count;
    int yaw, pitch, roll, eye_dist, ID;
} cv_finance_t;
typedef struct { unsigned char *image; int length; int motion; } cv_finance_frame_t;

#define MAX_FRAMES 16
typedef struct {
    int last_luma;
    int frame_count;
    cv_finance_frame_t frames[MAX_FRAMES];
    unsigned char motions[MAX_FRAMES];
} handle_t;

void *createHandle(const char *track_model, const char *model) {
    if (track_model == NULL || model == NULL) return NULL;
    handle_t *h = calloc(1, sizeof(handle_t));
    h->last_luma = -1;
    return h;
}

static void drop_frames(handle_t *h) {
    for (int i = 0; i < h->frame_count; i++) free(h->frames[i].image);
    h->frame_count = 0;
}

int detect(handle_t *h, const unsigned char *frame, int format, int width, int height, int stride,
           int orientation, int attack, cv_finance_t **result, int *face_count, int *state, double hfov) {
    long sum = 0;
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++) sum += frame[y * stride + x];
    int luma = (int) (sum / ((long) width * height));
    *state = 0;
    *result = NULL;
    *face_count = 0;
    if (luma < 16) {
        h->last_luma = -1;
        return -8;
    }
    cv_finance_t *face = calloc(1, sizeof(cv_finance_t));
    face->rect.left = width / 4;
    face->rect.top = height / 4;
    face->rect.right = width * 3 / 4;
    face->rect.bottom = height * 3 / 4;
    face->score = 1.0f;
    face->eye_dist = width / 8;
    *result = face;
    *face_count = 1;
    if (attack >= 0 && h->last_luma >= 0 && abs(luma - h->last_luma) > 8 && h->frame_count < MAX_FRAMES) {
        cv_finance_frame_t *kept = &h->frames[h->frame_count];
        kept->length = width * height;
        kept->image = malloc(kept->length);
        for (int y = 0; y < height; y++) memcpy(kept->image + y * width, frame + y * stride, width);
        kept->motion = attack;
        h->motions[h->frame_count++] = (unsigned char) attack;
        *state = 1;
    }
    h->last_luma = luma;
    return 0;
}

void freeResult(void *result) {
    free(result);
}

int addSequentialInfo(handle_t *h, int type, const char *info) {
    return h == NULL ? -1 : 0;
}

int setStaticInfo(handle_t *h, int type, const char *info) {
    return h == NULL ? -1 : 0;
}

int resetSequence(handle_t *h, int next_action) {
    if (h == NULL) return -1;
    drop_frames(h);
    h->last_luma = -1;
    return 0;
}

int getResult(handle_t *h, unsigned char **data, int *length) {
    if (h == NULL) return -1;
    *data = h->motions;
    *length = h->frame_count;
    return 0;
}

int getFrames(handle_t *h, cv_finance_frame_t **frames, int *count) {
    if (h == NULL) return -1;
    *count = h->frame_count;
    *frames = NULL;
    if (h->frame_count == 0) return 0;
    cv_finance_frame_t *copy = calloc(h->frame_count, sizeof(cv_finance_frame_t));
    for (int i = 0; i < h->frame_count; i++) {
        copy[i] = h->frames[i];
        copy[i].image = malloc(copy[i].length);
        memcpy(copy[i].image, h->frames[i].image, copy[i].length);
    }
    *frames = copy;
    return 0;
}

void freeResults(cv_finance_frame_t *frames, int length) {
    if (frames == NULL) return;
    for (int i = 0; i < length; i++) free(frames[i].image);
    free(frames);
}

int destroyHandle(handle_t *h) {
    if (h != NULL) drop_frames(h);
    return 0;
}

void *releaseHandle(handle_t *h) {
    if (h != NULL) {
        drop_frames(h);
        free(h);
    }
    return NULL;
}
