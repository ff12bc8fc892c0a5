import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes small logger CSV tracks for the tests: the logger's header and one line per row.
 */
class Tracks {
	static final String HEADER = "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,FIX MODE,VALID,PDOP,HDOP,VDOP,VOX";

	static String row(int i, String tag, String date, String time, double lat, double lon, int height, int speed, String vox) {
		return i + "," + tag + "," + date + "," + time + "," + String.format("%.6fN", lat) + "," + String.format("%.6fE", lon)
				+ "," + height + "," + speed + ",90,3D,SPS,1.2,0.9,0.8," + vox;
	}

	/**
	 * Twelve points 5 s apart from 240501 00:00:00 UTC, about 10 m apart eastwards; row 4 is a
	 * checkpoint, row 8 a voice point (VOX 0003) and row 10 runs at 130 km/h.
	 */
	static File basic(File dir, String name) throws Exception {
		StringBuilder s = new StringBuilder(HEADER).append('\n');
		for (int i = 1; i <= 12; i++) {
			String tag = i == 4 ? "C" : i == 8 ? "V" : "T";
			s.append(row(i, tag, "240501", String.format("0000%02d", (i - 1) * 5), 22.5, 113.9 + i * 0.0001, 10 + i,
					i == 10 ? 130 : 30, i == 8 ? "0003" : "")).append('\n');
		}
		return write(new File(dir, name), s.toString());
	}

	static File write(File f, String text) throws Exception {
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		w.write(text);
		w.close();
		return f;
	}

	/** Loads a track as the window does, in the zone GMT+00:00. */
	static Read_csv load(File f) {
		return new Read_csv(f, 0, 11, 0);
	}
}
