/*
 * Exports a track loaded through Read_csv with Write_kml and Write_kmz, then reads each result
 * back in its own format. KML and GPX are parsed with the JDK DOM parser, KMZ is opened as a zip,
 * and NMEA text is split into sentences whose checksums are recomputed. The helpers xml,
 * lineCoordinates, folder and sentences turn output into strings and lists that the tests compare.
 * Every file is written into the temporary directory JUnit injects, so tests can reuse names such
 * as t.csv and t.kml.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The five exports of a track loaded through Read_csv, each read back in its own format.
 */
class ExportTest {
	/**
	 * JUnit fills this before the tests run; inputs made by Tracks and all exports live here.
	 */
	@TempDir
	File dir;

	/**
	 * The factory is not namespace-aware, so getElementsByTagName matches the unprefixed names of
	 * the KML and GPX namespaces, such as "name" and "trkpt".
	 */
	static Document xml(byte[] data) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data));
	}

	static String[] lineCoordinates(Document kml) {
		// The first LineString is the track line's placemark, which writeKML writes before any
		// point folder.
		Element line = (Element) kml.getElementsByTagName("LineString").item(0);
		// writeKML puts one lon,lat,height triple per line, so splitting on whitespace yields one
		// entry per kept point.
		return line.getElementsByTagName("coordinates").item(0).getTextContent().trim().split("\\s+");
	}

	/** The placemark names of the folder with that name. */
	static List<String> folder(Document kml, String name) {
		NodeList folders = kml.getElementsByTagName("Folder");
		for (int i = 0; i < folders.getLength(); i++) {
			Element f = (Element) folders.item(i);
			// writeKML writes a folder's own name first, so the first name element below it is the
			// folder name and not a placemark's.
			if (f.getElementsByTagName("name").item(0).getTextContent().equals(name)) {
				List<String> names = new ArrayList<String>();
				NodeList p = f.getElementsByTagName("Placemark");
				for (int j = 0; j < p.getLength(); j++)
					names.add(((Element) p.item(j)).getElementsByTagName("name").item(0).getTextContent());
				return names;
			}
		}
		// Null means the group was switched off, which differs from an empty list for a group that
		// matched no rows.
		return null;
	}

	@Test
	void kmlHasTheStyledLineAndAFolderPerChosenPointGroup() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		Write_kml w = new Write_kml(r.s_head, r.cnvTable, new File(dir, "t.kml"), r.index);
		assertTrue(w.isCreate);
		// With tcheck off, the track-point folder is omitted while the line and the other groups
		// stay.
		w.tcheck = false;
		w.setPath(3.5, "A & B", "line1\nline2");
		w.setColor(0xff0000ff);
		w.setSpeedcheck(100);
		w.setHeightOut(1);
		w.MakeKML();
		Document kml = xml(Files.readAllBytes(new File(dir, "t.kml").toPath()));
		assertEquals("A & B", kml.getElementsByTagName("name").item(0).getTextContent());
		// The colour is written with %08x, so 0xff0000ff comes back as "ff0000ff".
		assertEquals("ff0000ff", kml.getElementsByTagName("color").item(0).getTextContent());
		assertEquals("3.5", kml.getElementsByTagName("width").item(0).getTextContent());
		// setHeightOut(1) selects absolute altitude with extrude; 0 would give clampToGround.
		assertEquals("absolute", kml.getElementsByTagName("altitudeMode").item(0).getTextContent());
		String[] line = lineCoordinates(kml);
		// Neither cut nor cut_time is set, so thin keeps all 12 rows.
		assertEquals(12, line.length);
		// Longitude comes first, then latitude, then the height cell, with plain() keeping
		// decimals such as 113.9001 out of exponent form.
		assertEquals("113.9001,22.5,11", line[0]);
		assertNull(folder(kml, "轨迹点"));
		assertEquals(List.of("4"), folder(kml, "标注点"));
		// The loader moves a voice tag onto the track point before it.
		assertEquals(List.of("7"), folder(kml, "语音点"));
		assertEquals(List.of(), folder(kml, "照片点"));
		// With speedcheck 100, only the row named "10" is faster.
		assertEquals(List.of("10"), folder(kml, "超速点"));
		// label(IN_SPEED) is the table's speed header plus ": ", followed by the cell and "km/h".
		assertTrue(new String(Files.readAllBytes(new File(dir, "t.kml").toPath()), StandardCharsets.UTF_8)
				.contains("速度: 130km/h"));
	}

	@Test
	void thinningKeepsFirstLastAndEveryMarkedPoint() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		// Points lie about 10.3 m and 5 s apart.
		Write_kml w = new Write_kml(r.s_head, r.cnvTable, new File(dir, "d.kml"), r.index);
		// With points about 10.3 m apart, point 5 is the first at 35 m or more from point 1 (41.2
		// m), then point 9; point 12 is kept as the last.
		w.setCut(35);
		w.MakeKML();
		Document kml = xml(Files.readAllBytes(new File(dir, "d.kml").toPath()));
		assertArrayEquals(new String[] { "113.9001,22.5,11", "113.9005,22.5,15", "113.9009,22.5,19", "113.9012,22.5,22" },
				lineCoordinates(kml));
		assertEquals(List.of("1", "5", "9", "12"), folder(kml, "轨迹点"));
		// Checkpoints and voice points stay in their folders even though rows 4 and 7 are dropped
		// from the line.
		assertEquals(List.of("4"), folder(kml, "标注点"));
		assertEquals(List.of("7"), folder(kml, "语音点"));

		w = new Write_kml(r.s_head, r.cnvTable, new File(dir, "t.kml"), r.index);
		// At 5 s per point, 12 s is first reached 15 s on, so points 1, 4, 7 and 10 are kept, plus
		// 12 as the last.
		w.setCut_time(12);
		w.MakeKML();
		assertEquals(List.of("1", "4", "7", "10", "12"), folder(xml(Files.readAllBytes(new File(dir, "t.kml").toPath())), "轨迹点"));

		w = new Write_kml(r.s_head, r.cnvTable, new File(dir, "o.kml"), r.index);
		w.setCut(35);
		// A long-interval track keeps every point whatever cut is set to.
		w.setOverSpeedFlag(true);
		w.MakeKML();
		assertEquals(12, lineCoordinates(xml(Files.readAllBytes(new File(dir, "o.kml").toPath()))).length);
	}

	static File jpeg(File f, int width, int height) throws Exception {
		// A black RGB picture of the given size, enough for fitSize to read its dimensions.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", f);
		return f;
	}

	@Test
	void kmzHoldsDocKmlAndThePhotosScaledWhenPacked() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		File wide = jpeg(new File(dir, "wide.jpg"), 800, 400);
		File tall = jpeg(new File(dir, "tall.jpg"), 300, 600);
		DefaultTableModel model = new DefaultTableModel(r.cnvTable, r.s_head);
		r.addImage(1, new File[] { wide }, model);
		// Row 5 gets the quoted "path"; form directly, while row 2's photo goes through addImage.
		r.cnvTable[4][Read_csv.IN_IMAGE] = "\"" + tall + "\";";

		Write_kmz w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "p.kmz"), r.index);
		// Mode 1 fits photos into 320*240.
		w.setImageOut(true, 1);
		w.setMax((int) r.heightMax, (int) r.speedMax, 1, 0);
		w.setTimeLineOut(1);
		w.MakeKMZ();
		ZipFile zip = new ZipFile(new File(dir, "p.kmz"));
		List<String> names = new ArrayList<String>();
		for (ZipEntry e : java.util.Collections.list(zip.entries()))
			names.add(e.getName());
		// Packed names take the map's size at insertion, and the photo folder visits rows in
		// order, so row 2's photo is 0 and row 5's is 1.
		assertEquals(List.of("doc.kml", "images/0_wide.jpg", "images/1_tall.jpg"), names);
		BufferedImage small = ImageIO.read(zip.getInputStream(zip.getEntry("images/0_wide.jpg")));
		// 800*400 scales by min(320/800, 240/400) = 0.4, giving 320*160.
		assertEquals(320, small.getWidth());
		assertEquals(160, small.getHeight());
		small = ImageIO.read(zip.getInputStream(zip.getEntry("images/1_tall.jpg")));
		// 300*600 scales by min(320/300, 240/600) = 0.4, giving 120*240.
		assertEquals(120, small.getWidth());
		assertEquals(240, small.getHeight());
		Document kml = xml(zip.getInputStream(zip.getEntry("doc.kml")).readAllBytes());
		zip.close();
		assertEquals(List.of("2", "5"), folder(kml, "照片点"));
		// getTextContent includes the CDATA descriptions, so the img markup can be searched as
		// plain text.
		String text = kml.getDocumentElement().getTextContent();
		assertTrue(text.contains("<img src=\"images/0_wide.jpg\" width=\"320\" height=\"160\">"));
		assertTrue(text.contains("最大高度 22m"));
		// setMax passed isOutSMax 0, so no maximum-speed placemark is written.
		assertFalse(text.contains("最大速度"));
		// The first row's 240501 and 000000 become 2024-05-01T00:00:00 because both cells are six
		// characters long.
		assertEquals("2024-05-01T00:00:00", kml.getElementsByTagName("when").item(0).getTextContent());

		w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "n.kmz"), r.index);
		// Unpacked, the link is the photo's own path, and mode 0 fits 300*600 into 640*480 by 0.8,
		// giving 240*480.
		w.setImageOut(false, 0);
		w.MakeKMZ();
		zip = new ZipFile(new File(dir, "n.kmz"));
		assertEquals(1, zip.size());
		text = new String(zip.getInputStream(zip.getEntry("doc.kml")).readAllBytes(), StandardCharsets.UTF_8);
		zip.close();
		assertTrue(text.contains("<img src=\"" + tall + "\" width=\"240\" height=\"480\">"));
		// timeLineOut keeps its default of 0 on a new writer, so no TimeStamp is written.
		assertFalse(text.contains("<when>"));
	}

	@Test
	void gpxHasOneTrackWithATrkptPerRow() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		// This constructor writes nothing through MakeKMZ; outGPX is handed the same file.
		Write_kmz w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "t.gpx"), r.index, true);
		w.setPath(2.0, "walk", "a <short> walk");
		w.outGPX(w.file);
		Document gpx = xml(Files.readAllBytes(w.file.toPath()));
		assertEquals("1.1", gpx.getDocumentElement().getAttribute("version"));
		assertEquals("http://www.topografix.com/GPX/1/1", gpx.getDocumentElement().getAttribute("xmlns"));
		assertEquals("walk", gpx.getElementsByTagName("name").item(0).getTextContent());
		// The writer escapes the angle brackets and the parser turns them back.
		assertEquals("a <short> walk", gpx.getElementsByTagName("desc").item(0).getTextContent());
		NodeList points = gpx.getElementsByTagName("trkpt");
		assertEquals(12, points.getLength());
		Element last = (Element) points.item(11);
		assertEquals("22.5", last.getAttribute("lat"));
		assertEquals("113.9012", last.getAttribute("lon"));
		assertEquals("22", last.getElementsByTagName("ele").item(0).getTextContent());
		// Twelve points 5 s apart put the last at 11 * 5 = 55 s.
		assertEquals("2024-05-01T00:00:55", last.getElementsByTagName("time").item(0).getTextContent());
	}

	static List<String> sentences(File f) throws Exception {
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
		// Each sentence ends in CR LF, so the text must end with it and split leaves no empty last
		// line.
		assertTrue(text.endsWith("\r\n"));
		List<String> lines = List.of(text.split("\r\n"));
		for (String s : lines) {
			int sum = 0;
			// The checksum covers only the characters between '$' and '*'.
			for (char c : s.substring(1, s.indexOf('*')).toCharArray())
				sum ^= c;
			// The sentence itself is the failure message, to show which line broke.
			assertEquals(String.format("%02X", sum), s.substring(s.indexOf('*') + 1), s);
		}
		return lines;
	}

	@Test
	void nmeaHasAGprmcSentencePerRowWithItsChecksum() throws Exception {
		File csv = Tracks.write(new File(dir, "s.csv"), Tracks.HEADER + "\n"
				+ Tracks.row(1, "T", "240501", "000000", 22.543210, 113.943210, 5, 37, "") + "\n"
				+ Tracks.row(2, "T", "240501", "000005", 22.543310, 113.943210, 5, 37, "") + "\n");
		Read_csv r = Tracks.load(csv);
		Write_kmz w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "t.nmea"), r.index, true);
		w.outRmc(w.file);
		List<String> lines = sentences(w.file);
		assertEquals(2, lines.size());
		// Latitude 22.54331 times 600000 rounds to 13525986: 22 degrees, 32 minutes, 5986
		// ten-thousandths.
		assertTrue(lines.get(1).startsWith("$GPRMC,000005.000,A,2232.5986,N,"));
		String[] f = lines.get(0).split("[,*]");
		assertEquals("$GPRMC", f[0]);
		assertEquals("000000.000", f[1]);
		assertEquals("A", f[2]);
		// 22.54321 gives 13525926: 22 degrees and 32.5926 minutes.
		assertEquals("2232.5926", f[3]);
		assertEquals("N", f[4]);
		// Longitude uses width 3, so 113.94321 gives 113 and 56.5926.
		assertEquals("11356.5926", f[5]);
		assertEquals("E", f[6]);
		// 37 km/h divided by 1.852 is 19.978 knots.
		assertEquals("19.98", f[7]);
		assertEquals("90", f[8]);
		// The yymmdd cell 240501 is written as ddmmyy.
		assertEquals("010524", f[9]);

		csv = Tracks.write(new File(dir, "w.csv"), Tracks.HEADER + "\n"
				+ "1,T,240501,000000,33.500000S,70.650000W,6,0,,3D,SPS,1.2,0.9,0.8,\n");
		r = Tracks.load(csv);
		w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "w.nmea"), r.index, true);
		w.outRmc(w.file);
		// S and W make the values negative, nmea drops the sign, and the hemisphere letter carries
		// it. 70.65 becomes 070 and 39.0000 minutes, and the empty heading leaves an empty field.
		assertTrue(sentences(w.file).get(0).startsWith("$GPRMC,000000.000,A,3330.0000,S,07039.0000,W,0.00,,010524,,*"));
	}

	@Test
	void logShiftsTheTableTimeBackToUtc() throws Exception {
		File csv = Tracks.write(new File(dir, "l.csv"), Tracks.HEADER + "\n"
				+ Tracks.row(1, "T", "240501", "200000", 22.5, 113.9, 5, 30, "") + "\n"
				+ Tracks.row(2, "T", "240501", "200005", 22.5, 113.9001, 5, 30, "") + "\n");
		Read_csv r = new Read_csv(csv, 0, 19, 2);
		assertEquals("GMT+08:30", r.timeZone);
		assertEquals("240502", r.cnvTable[0][Read_csv.IN_DATE]);
		// The loader shifted 240501 200000 by 8 h 30 min into the table.
		assertEquals("043000", r.cnvTable[0][Read_csv.IN_TIME]);
		Write_kmz w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "t.log"), r.index, true);
		w.isUTCTime_OutRmc = 1;
		// millis reads the shifted cells in GMT+08:30, so the sentence gets the UTC time back:
		// 043005 on 240502 becomes 200005 on 240501.
		w.OutRmcTimeZoneBuf = r.timeZone;
		w.outRmc(w.file);
		String[] f = sentences(w.file).get(1).split(",");
		assertEquals("200005.000", f[1]);
		assertEquals("010524", f[9]);
	}

	@Test
	void aFileThatCannotBeCreatedIsReportedByName() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		// The parent directory does not exist, so the constructor's FileOutputStream fails.
		Write_kml w = new Write_kmz(r.s_head, r.cnvTable, new File(dir, "missing/t.kmz"), r.index);
		assertFalse(w.isCreate);
		assertTrue(w.createErr.contains("t.kmz"));
		// The constructor does not create missing parent directories.
		assertFalse(new File(dir, "missing").exists());
	}
}
