/*
 * libconvertdata: the native side of xx.fjnuit.communicate.NativeHelp. Only initialize is
 * called (LaunchActivity.fasong_guangbo); it fills the notation sizes of xx.fjnuit.Global.fastens
 * that opern_dispose_SL.set_resolution copies.
 *
 * set_resolution divides every size but left_frame_gap by its scale global_SL.resolution /
 * Percentage, which is 1.8 at the reference screen (1024x720, Percentage 1), as it divides the
 * literal sizes of the renderer (note images 100/resolution, offsets 7.2/resolution...). So
 * each value is the size in pixels times 1.8; the pixels are in brackets. "Y" below is the centre
 * of a note head on its line or space.
 *
 * Left at 0, because nothing reads them: up_frame_gap (the renderer takes 60*Percentage), beat,
 * qita_wide, teshufuhao, diaohao_dx_1.
 */
#include <jni.h>

static const struct { const char *name; jfloat value; } sizes[] = {
	/* [10] staff line gap: the note images (100/resolution = 55.6 px) put the stem-up head
	 * 4.5 gaps + 4.3 px below their top, which lands it 49 px down, inside the image; the time
	 * signature images (74/resolution = 41 px) span the 4 gaps of the staff. */
	{ "line_gap", 18 },
	/* [31.1] w, the step of the shortest note of a bar (times 1.09, the renderer's spacing factor):
	 * 16ths stand 34 px apart, a 915 px row holds 5 bars of 4/4 in quarters or 3 in eighths, and
	 * every score of the rhythm pack fits the one row that earRhythm_Panel draws. With note, it
	 * puts the head centre 12.8 px right of the note x, between the beamed stems at
	 * (w + note)/2 - 1.2 px and - 12.3 px; a sharp drawn 17.2 px left of the x then clears the
	 * head, and the ledger lines (w/4 - 4 to w/2 + 4 px; w/2 - 16 to w/2 + 2 px for stems down)
	 * cross it. */
	{ "photo_wide", 56 },
	/* [30.6] note box height: the beam code ends a stem-up stem at Y - 4.5 gaps + 14.4 px +
	 * photo_long and a stem-down stem at Y - 4 gaps + 8.7 px + photo_long, i.e. on the head. */
	{ "photo_long", 55 },
	/* [8] spacing unit: only at 8 px do the dots of the two stem directions (w/2 + note, and
	 * 2*note + w/2 + 4 px from an x 12 px further left) stand at the same x; the first note
	 * starts 5*note + a gap = 50 px past the left edge of the 32 px time signature. */
	{ "note", 14.4f },
	/* [12] bar line cell, plus note: 20 px, the bar line drawn in its middle. */
	{ "segmentation", 21.6f },
	/* [26] from the clef's x to the first key accidental's centre, past the 28 px treble clef
	 * that starts diaohao_x_1 to the left. */
	{ "diaohao", 46.8f },
	/* [11] step between key signature accidentals (each about 9 px wide). */
	{ "diaohao_s", 19.8f },
	/* [36.1] accidental image: common_note draws the same images at 65/bizhi; the key signature
	 * offsets put a sharp's centre 1.75 gaps and a flat's belly 2.25 gaps below the image top. */
	{ "xiushi", 65 },
	/* [14] clefs start this far left of the x after the row's first bar cell (20 px), i.e.
	 * 6 px right of the left frame. */
	{ "diaohao_x_1", 25.2f },
	{ "diaohao_x_5", 25.2f },
	/* [15] the treble clef's top is 1.5 gaps above the top line (it is 70 px tall). */
	{ "diaohao_y_1", 27 },
	/* [3] the bass clef (drawn 2 px lower by the code) starts at the top line; the C clefs of
	 * codes 3 and 4 stand a gap lower or higher. */
	{ "diaohao_y_5", 5.4f },
	/* [28] treble clef width; its image is 1:2.5, so 70 px tall. [20] the reduced one, 50 px. */
	{ "staff_1", 50.4f },
	{ "staff_1_1", 36 },
	/* [20] bass clef width; its image is 1:2, so 40 px, the staff height. [15] reduced. */
	{ "staff_5", 36 },
	{ "staff_5_1", 27 },
	/* [22.2] digits of time signatures without an image, 2 gaps apart (size of the "x"/"bb"
	 * accidental text, 40/resolution). */
	{ "diaohao_ziti", 40 },
	/* [20] a mid-score key change: accidentals start past its time digits. */
	{ "lingshi_diaohao", 36 },
	/* [16.7] lyrics and text rows, the size of the bar numbers (30/resolution). */
	{ "text_size", 30 },
	/* [17] brace width; its image is 1:10, so it spans two staves 13 gaps apart (170 px). */
	{ "kuahao", 30.6f },
	/* [2] brace x, left of the 20 px frame. */
	{ "kuahao_x", 3.6f },
	/* [20] left and right margin of the staves (not divided by the scale): rows are 915 px. */
	{ "left_frame_gap", 20 },
};

JNIEXPORT void JNICALL Java_xx_fjnuit_communicate_NativeHelp_initialize(JNIEnv *env, jobject self,
		jobject context)
{
	jclass fastens = (*env)->FindClass(env, "xx/fjnuit/Global/fastens");
	for (unsigned i = 0; i < sizeof sizes / sizeof sizes[0]; i++)
		(*env)->SetStaticFloatField(env, fastens,
				(*env)->GetStaticFieldID(env, fastens, sizes[i].name, "F"), sizes[i].value);
}
