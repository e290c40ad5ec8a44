package com.zenrorel.Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrorel.activity.R;
import com.zenrorel.model.ChordModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chord banks hold what RandomQuestion's generators need for every setting the chord and exam
 * dialogs confirm (RandomQuestion itself cannot be built yet: it takes a TestStandardView). Rows are
 * read as getChorlib/getConnlib read them, into the app's ChordModel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChordBankTest {
	/** The groups of the dictation dialog; exam and property dialogs offer the same names. */
	private static final String[][] GROUPS = { { "大三和弦", "大六和弦", "大四六和弦" }, { "小三和弦", "小六和弦", "小四六和弦" },
			{ "大七和弦", "大五六和弦", "大三四和弦", "大二和弦" }, { "小七和弦", "小五六和弦", "小三四和弦", "小二和弦" },
			{ "大小七和弦", "大小五六和弦", "大小三四和弦", "大小二和弦" }, { "小大七和弦", "小大五六和弦", "小大三四和弦", "小大二和弦" } };

	@Test
	public void everyNameAndTonalityHasChords() throws Exception {
		List<ChordModel> bank = chords(R.raw.text3utf8, 3);
		bank.addAll(chords(R.raw.text7utf8, 4));
		for (int g = 0; g < GROUPS.length; g++) {
			for (String name : GROUPS[g]) {
				// property questions need one chord of each ticked name
				assertTrue(name, count(bank, name, null) > 0);
			}
			// dictation: each group with each key-signature class (-1 none, 1-3 sharps, 4-6 flats);
			// a minor-major seventh always needs an accidental
			for (int t : new int[] { -1, 1, 2, 3, 4, 5, 6 }) {
				int n = 0;
				for (String name : GROUPS[g]) {
					n += count(bank, name, t);
				}
				assertTrue(g + "/" + t, n > 0 || g == 5 && t == -1);
			}
		}
		// default dictation question and the exam's 4 triads or 4 sevenths (major and minor kinds)
		assertTrue(count(bank, "大三和弦", -1) > 0);
		int triads = 0, sevenths = 0;
		for (String name : GROUPS[0]) triads += count(bank, name, null);
		for (String name : GROUPS[1]) triads += count(bank, name, null);
		for (String name : GROUPS[2]) sevenths += count(bank, name, null);
		for (String name : GROUPS[3]) sevenths += count(bank, name, null);
		assertTrue(triads >= 4 && sevenths >= 4);
		for (ChordModel cm : bank) {
			for (int i = 0; i < cm.getType(); i++) {
				// one accidental at most, sounding one of the loaded tones 48..83
				assertTrue(cm.getName(), Math.abs(cm.getFlags().get(i)) <= 1
						&& cm.getResults().get(i) >= 48 && cm.getResults().get(i) <= 83);
			}
		}
	}

	@Test
	public void everyProgressionLengthHasFourTriadLines() throws Exception {
		List<ChordModel> triads = chords(R.raw.text3utf8, 3), sevenths = chords(R.raw.text7utf8, 4);
		int[] conn3 = new int[6];
		for (String line : lines(R.raw.textconnutf8)) {
			String[] f = line.split(",");
			assertTrue(line, f[0].equals("conn3") || f[0].equals("conn37"));
			if (f[0].equals("conn3")) {
				conn3[f.length - 1]++;
			}
			for (int i = 1; i < f.length; i++) {
				// conn37 entries are 3c<id> or 7c<id>; every id is a chord of its bank and a picture
				// of MusicScoreView.loadConnBitmap (28 triads, 41 sevenths)
				boolean seventh = f[i].startsWith("7c");
				int id = Integer.parseInt(f[i].replaceFirst("^[37]c", ""));
				assertTrue(line, id >= 1 && id <= (seventh ? 41 : 28));
				int found = 0;
				for (ChordModel cm : seventh ? sevenths : triads) {
					found += cm.getConnID() == id ? 1 : 0;
				}
				assertEquals(line, 1, found);
			}
		}
		// the dialog offers 3, 4 or 5 chords and up to 4 choices
		assertTrue(Arrays.toString(conn3), conn3[3] >= 4 && conn3[4] >= 4 && conn3[5] >= 4);
	}

	private static int count(List<ChordModel> bank, String name, Integer tonality) {
		int n = 0;
		for (ChordModel cm : bank) {
			if (cm.getName().equals(name) && (tonality == null || cm.getChangeUpID() == tonality || cm.getChangeDownID() == tonality)) {
				n++;
			}
		}
		return n;
	}

	private static List<ChordModel> chords(int raw, int notes) throws Exception {
		List<ChordModel> bank = new ArrayList<ChordModel>();
		for (String line : lines(raw)) {
			String[] f = line.split(",");
			ArrayList<Byte> flags = new ArrayList<Byte>(), temps = new ArrayList<Byte>(), results = new ArrayList<Byte>();
			for (int j = 2; j < 2 + notes; j++) {
				temps.add(Byte.parseByte(f[j]));
				flags.add(Byte.parseByte(f[j + notes]));
				results.add((byte) (temps.get(j - 2) + flags.get(j - 2)));
			}
			assertEquals(line, notes, Integer.parseInt(f[1]));
			bank.add(new ChordModel(f[0], notes, flags, temps, results, Integer.parseInt(f[2 + 2 * notes])));
		}
		return bank;
	}

	/** Lines as RandomQuestion keeps them: no blank, one-character or '#' lines. */
	private static List<String> lines(int raw) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getResources().openRawResource(raw), "UTF-8"));
		List<String> out = new ArrayList<String>();
		for (String s; (s = br.readLine()) != null;) {
			if (s.length() > 1 && !s.startsWith("#")) {
				out.add(s);
			}
		}
		br.close();
		return out;
	}
}
