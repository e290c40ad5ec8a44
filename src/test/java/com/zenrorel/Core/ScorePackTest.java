package com.zenrorel.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrorel.Global.global_SL;
import com.zenrorel.activity.R;
import com.zenrorel.main.mainData;

import xx.fjnuit.Decryption.jiemi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every score in the packs R.raw.seesing/rhythm/melody is read the way the panels read it
 * (chuli.getstave = jiemi, then mainData/ReadMusic as the MIDI and comparison paths call it), and
 * every folder the screens and their dialogs list holds at least two distinct scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ScorePackTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final List<String> ADVANCED = Arrays.asList("temp", "1up", "2up", "3up", "1down", "2down", "3down");

	@Test
	public void seeSingLevelsHoldSoundScores() throws Exception {
		Map<String, List<String>> pack = read(R.raw.seesing);
		for (String level : new String[] { "basic", "easy", "primary", "middle", "advanced/temp", "advanced/1up",
				"advanced/2up", "advanced/1down", "advanced/2down" }) {
			checkFolder(pack, "SeeSing/" + level);
		}
		assertEquals(9, pack.size());
	}

	@Test
	public void rhythmLevelsHoldSoundScores() throws Exception {
		Map<String, List<String>> pack = read(R.raw.rhythm);
		for (String level : new String[] { "easy", "primary", "middle", "advanced" }) {
			checkFolder(pack, "Rhythm/" + level);
		}
		assertEquals(4, pack.size());
	}

	@Test
	public void melodyMeterFoldersMatchTheirScores() throws Exception {
		Map<String, List<String>> pack = read(R.raw.melody);
		for (String rank : new String[] { "easy", "primary", "middle", "advanced/temp", "advanced/1up", "advanced/2up",
				"advanced/3up", "advanced/1down", "advanced/2down", "advanced/3down" }) {
			for (String meter : new String[] { "42", "43", "44", "83", "86" }) {
				for (String text : checkFolder(pack, "Melody/" + rank + "/" + meter)) {
					String[] clef = text.split("\r\n")[9].split(",");
					// the meter label as chuli.get_paihao builds it
					assertEquals(meter, clef[6] + clef[5]);
				}
			}
		}
		assertEquals(50, pack.size());
	}

	/** Three voices, the first two in different rhythms: the drawing and MIDI merges keep every beat. */
	@Test
	public void threeVoicesMergeIntoTheirCommonBeats() throws Exception {
		global_SL.zong_xiaojie = 1;
		ArrayList<ArrayList<float[]>> tracks = new mainData(String.join("\r\n", "********************", "T", "V",
				"1000,0,0,0,120,0,1,1,1,1", "1001,3", "1002,1", "1002,2", "1002,3", "1004,0", "41,11,1,0",
				"1,11,1,0,0,2,4,0,0", "5,21,1,0,0,2,4,0,0", "1,31,1,0,0,2,4,0,0", note(11, 1, 1, 7, 4), note(11, 1, 2, 8, 8),
				note(11, 1, 3, 9, 8), note(21, 1, 1, 13, 8), note(21, 1, 2, 14, 8), note(21, 1, 3, 15, 4),
				note(31, 1, 1, 9, 8), note(31, 1, 2, 10, 8), note(31, 1, 3, 11, 8), note(31, 1, 4, 12, 8), "42,11,1,3"))
				.forbidden(2, 7, 8, 9, 10);
		assertEquals("{60 50 64 }{52 65 }{62 53 67 }{64 69 }", beats(new chuli_midi().zuhe_shuju(tracks)));
		assertEquals("{60 50 64 }{52 65 }{62 53 67 }{64 69 }", beats(new chuli().zuhe_shuju(tracks)));
	}

	/** A tie that meets a triplet's end inside the triplet: the reading goes on and keeps all 10 notes. */
	@Test
	public void tiesInsideTripletsKeepEveryNote() throws Exception {
		String[][] triplets = { { "21,11,2,1,0,0,3,1", note(11, 2, 1, 9, 8), "26,11,2,2,0,0,0,9", note(11, 2, 2, 10, 8),
				note(11, 2, 3, 11, 8), "22,11,2,3,0,0,3,1", note(11, 2, 4, 12, 4) },
				{ "29,11,2,1,0,0,3,1", note(11, 2, 1, 9, 8), note(11, 2, 2, 10, 8), "25,11,2,3,0,0,0,5",
						note(11, 2, 3, 11, 8), "30,11,2,3,0,0,3,1", note(11, 2, 4, 11, 4), "26,11,2,4,0,0,0,5" } };
		for (String[] triplet : triplets) {
			List<String> rows = new ArrayList<String>(Arrays.asList("********************", "T", "V",
					"1000,0,0,0,120,0,4,1,0", "1001,1", "1002,1", "1003,0", "1004,0", "41,11,1,0", "1,11,1,0,0,2,4,0,0",
					note(11, 1, 1, 7, 4), note(11, 1, 2, 8, 4), "41,11,2,0"));
			rows.addAll(Arrays.asList(triplet));
			rows.addAll(Arrays.asList("41,11,3,0", note(11, 3, 1, 11, 4), note(11, 3, 2, 10, 4), "41,11,4,0",
					note(11, 4, 1, 7, 4), note(11, 4, 2, 7, 4), "42,11,4,3"));
			assertEquals(triplet[0], 10, new mainData(String.join("\r\n", rows)).forbidden(2, 7, 8, 9, 10).get(0).size());
		}
	}

	/** Pitches as the MIDI path reads them: a double flat under a key, an upper mordent on E in a triplet. */
	@Test
	public void doubleFlatsAndMordentsInTripletsKeepTheirPitches() throws Exception {
		// G double flat in G major is F, not F sharp
		assertEquals(65, bar(1, "11,11,1,1,11,4,0,0,4,0,0,0,0,0", note(11, 1, 2, 10, 4)).get(0)[0], 0);
		// the upper neighbour of E is F
		assertEquals(65, bar(0, "21,11,1,1,0,0,3,1", "114,11,1,1,0,0,0,0", note(11, 1, 1, 9, 8), note(11, 1, 2, 9, 8),
				note(11, 1, 3, 9, 8), "22,11,1,3,0,0,3,1").get(1)[0], 0);
	}

	/** Lengths as the MIDI path reads them; [1] is the divisor of a whole note. */
	@Test
	public void doubleDotsGlissandosAndTiesKeepTheirLengths() throws Exception {
		// a double-dotted quarter is 1/4 + 1/8 + 1/16, as a virtual note and as a staccato one
		assertEquals(16 / 7f, bar(0, "14,11,1,1,7,4,0,0,0,0,0,2,0,0", note(11, 1, 2, 7, 16)).get(0)[1], 1e-4);
		assertEquals(16 / 7f, bar(0, "113,11,1,1,0,0,0,0", "11,11,1,1,7,4,0,0,0,0,0,2,0,0").get(0)[1], 1e-4);
		// a glissando from middle C up to a quarter A4 shares the quarter among its six notes
		for (float[] step : bar(0, "193,11,1,1,0,0,0,0", note(11, 1, 1, 12, 4))) {
			assertEquals(24, step[1], 0);
		}
		// a tie over two different pitches keeps both notes
		assertEquals(2, bar(0, "25,11,1,1,0,0,0,5", note(11, 1, 1, 7, 4), note(11, 1, 2, 8, 4), "26,11,1,2,0,0,0,5")
				.size());
		// C quarter tied to a C eighth and on into a triplet's first C: 1/4 + 1/8 + 1/12
		assertEquals(24 / 11f, bar(0, "25,11,1,1,0,0,0,5", note(11, 1, 1, 7, 4), note(11, 1, 2, 7, 8), "21,11,1,3,0,0,3,1",
				note(11, 1, 3, 7, 8), note(11, 1, 4, 8, 8), note(11, 1, 5, 9, 8), "22,11,1,5,0,0,3,1", "26,11,1,3,0,0,0,5")
				.get(0)[1], 1e-4);
	}

	/** The first voice as the MIDI path reads it, from one bar in 2/4 with the given key. */
	private static List<float[]> bar(int key, String... rows) throws Exception {
		List<String> score = new ArrayList<String>(Arrays.asList("********************", "T", "V",
				"1000,0,0,0,120,0,1,1,0", "1001,1", "1002,1", "1003,0", "1004,0", "41,11,1,0", "1,11,1,0," + key + ",2,4,0,0"));
		score.addAll(Arrays.asList(rows));
		score.add("42,11,1,9");
		return new mainData(String.join("\r\n", score)).forbidden(2, 7, 8, 9, 10).get(0);
	}

	private static String note(int voice, int bar, int column, int line, int length) {
		return "11," + voice + "," + bar + "," + column + "," + line + "," + length + ",0,0,0,0,0,0,0,0";
	}

	/** Each beat's pitches, bar after bar. */
	@SuppressWarnings("unchecked")
	private static String beats(List<Map<String, Object>> bars) {
		StringBuilder b = new StringBuilder();
		for (Map<String, Object> bar : bars) {
			for (Map<String, Object> beat : (List<Map<String, Object>>) bar.get("section")) {
				b.append("{");
				for (Map<String, Object> tone : (List<Map<String, Object>>) beat.get("toneserial")) {
					b.append((int) ((float[]) tone.get("tone"))[0]).append(" ");
				}
				b.append("}");
			}
		}
		return b.toString();
	}

	/** At least two distinct scores, each read without loss; advanced/<key> folders carry their key. */
	private List<String> checkFolder(Map<String, List<String>> pack, String folder) throws Exception {
		List<String> texts = pack.get(folder);
		assertTrue(folder, texts != null && new HashSet<String>(texts).size() >= 2);
		String key = folder.replaceFirst(".*advanced/([^/]+).*", "$1");
		for (String text : texts) {
			checkScore(folder, text);
			if (!key.equals(folder)) {
				int n = ADVANCED.indexOf(key);
				assertEquals(folder, n > 3 ? 3 - n : n, Integer.parseInt(text.split("\r\n")[9].split(",")[4]));
			}
		}
		return texts;
	}

	private void checkScore(String folder, String text) throws Exception {
		String[] lines = text.split("\r\n", -1);
		assertEquals(folder + ": CRLF only", lines.length, text.split("\n", -1).length);
		assertFalse(folder + ": blank line", Arrays.asList(lines).contains(""));
		int measures = Integer.parseInt(lines[3].split(",")[6]);
		String[] clef = lines[9].split(",");
		float bar = Float.parseFloat(clef[5]) / Float.parseFloat(clef[6]);
		int rows = 0;
		for (String line : lines) {
			rows += line.startsWith("11,") || line.startsWith("12,") ? 1 : 0;
		}
		// the MIDI pipeline and the comparison data both keep every note and rest
		ArrayList<ArrayList<float[]>> tracks = new mainData(text).forbidden(2, 7, 8, 9, 10);
		assertEquals(folder, 1, tracks.size());
		assertEquals(folder, rows, tracks.get(0).size());
		assertEquals(folder, rows, new mainData(text).forbidden(2, 7, 8, 9, 10, 3, 6).get(0).size());
		float[] length = new float[measures + 1];
		for (float[] note : tracks.get(0)) {
			length[(int) note[2]] += 1 / note[1];
		}
		for (int m = 1; m <= measures; m++) {
			assertEquals(folder + " bar " + m, bar, length[m], 1e-3);
		}
	}

	/** Folder -> texts of the scores in it, each read by jiemi (chuli.getstave) from a file of its own. */
	private Map<String, List<String>> read(int raw) throws Exception {
		Map<String, List<String>> pack = new TreeMap<String, List<String>>();
		ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getResources().openRawResource(raw));
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			if (e.isDirectory()) {
				continue;
			}
			File f = tmp.newFile();
			Files.write(f.toPath(), zip.readAllBytes());
			String folder = e.getName().substring(0, e.getName().lastIndexOf('/'));
			if (!pack.containsKey(folder)) {
				pack.put(folder, new ArrayList<String>());
			}
			pack.get(folder).add(new jiemi().jiemi(f.getPath()));
		}
		zip.close();
		return pack;
	}
}
