/*
 * Drives the main window through its real buttons, choosers and message boxes, then checks the
 * list, table, fields and files each job leaves behind. Each test opens its own window after
 * pointing java.io.tmpdir at its temporary folder, and close() disposes the window and restores
 * tmpdir and the KLT_Unit statics, which would otherwise carry over into the next test. Jobs that
 * finish away from the click are awaited by polling in 50 ms steps, for a chooser that shows,
 * win.action or reportOutFlag back at 0, a file that appears, or a JOptionPane dialog. A button
 * whose handler blocks in a modal chooser or box is pressed with invokeLater, then answered from
 * the test thread through approve or message.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that live in the main window, started from their buttons and choosers on the real
 * Windows. Run under a display (Xvfb); java.io.tmpdir points at a temporary folder, where the
 * window keeps GEINIT.cog.
 */
@Timeout(60)
class WindowTest {
	/**
	 * Read once when the class loads, so close() can restore the folder that open() and the
	 * launcher test replace.
	 */
	static final String TMPDIR = System.getProperty("java.io.tmpdir");
	@TempDir
	File dir;
	/**
	 * Set by open() or found among the frames by the launcher test; close() disposes it only when
	 * set.
	 */
	Windows win;

	Windows open() {
		// Must come before the constructor; the settings test writes GEINIT.cog into dir first and
		// expects the new window to read it from there.
		System.setProperty("java.io.tmpdir", dir.toString());
		win = new Windows("test");
		return win;
	}

	@AfterEach
	void close() throws Exception {
		// Null when a test failed before any window opened.
		if (win != null)
			SwingUtilities.invokeAndWait(win::dispose);
		// The unit fields are static and several tests switch to miles, so each test starts again
		// in kilometres.
		KLT_Unit.juLi = KLT_Unit.gongLi;
		KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_zhong;
		System.setProperty("java.io.tmpdir", TMPDIR);
	}

	static void click(AbstractButton b) throws Exception {
		// invokeAndWait returns only after the handler has run on the event thread, so the
		// assertions that follow see its effects.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	/** Presses the button on the event thread and approves the chooser with the files once it shows. */
	static void approve(AbstractButton b, JFileChooser chooser, File... files) throws Exception {
		// invokeLater, because the handler stays blocked in the modal chooser until the call below
		// approves it from this thread.
		SwingUtilities.invokeLater(b::doClick);
		approve(chooser, files);
	}

	/** Approves the chooser once it shows, with the files given, or with none the name it offers. */
	static void approve(JFileChooser chooser, File... files) throws Exception {
		// No limit here; the class-level 60 s timeout ends a test whose chooser never shows.
		while (!chooser.isShowing())
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> {
			// With no files the chooser keeps the selection the handler offered, such as
			// t_Report.txt for the report.
			if (files.length > 0)
				chooser.setSelectedFiles(files);
			chooser.approveSelection();
		});
	}

	/** Waits for the message box that a job shows, closes it and returns its text. */
	static String message() throws Exception {
		while (true) {
			for (Window w : Window.getWindows()) {
				// Only a showing JDialog whose first content component is a JOptionPane counts as
				// a message box.
				java.awt.Component[] c = w instanceof JDialog && w.isShowing() ? ((JDialog) w).getContentPane().getComponents() : new java.awt.Component[0];
				if (c.length > 0 && c[0] instanceof JOptionPane) {
					// Disposing the box releases the handler waiting in it, so the job goes on to
					// its next step.
					SwingUtilities.invokeAndWait(w::dispose);
					return ((JOptionPane) c[0]).getMessage().toString();
				}
			}
			Thread.sleep(50);
		}
	}

	/** Imports the files through the Import button and its chooser, and waits for the load to end. */
	void load(File... files) throws Exception {
		approve(win.load, win.chooser, files);
		// Checks both the list size and win.action, so the load counts as done only once every
		// file is listed and the job has ended.
		while (win.dl.size() < files.length || win.action != 0)
			Thread.sleep(50);
	}

	@Test
	void theLauncherOpensTheWindowItselfWhenTheChildCannotStartTheProgram() throws Exception {
		// Set before the launcher runs, so a window it opens keeps its settings in dir.
		System.setProperty("java.io.tmpdir", dir.toString());
		String userDir = System.getProperty("user.dir");
		// Outside a jar the child looks for the classes in user.dir, here a folder without them.
		System.setProperty("user.dir", dir.toString());
		try {
			new RunWindows("null");
		} finally {
			System.setProperty("user.dir", userDir);
		}
		// The launcher returns no window, so it is picked from the showing frames and kept in win
		// for close() to dispose.
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f instanceof Windows && f.isShowing())
				win = (Windows) f;
		assertNotNull(win);
	}

	@Test
	void anImportedCsvShowsInTheListTheTableAndTheInfoText() throws Exception {
		open();
		load(Tracks.basic(dir, "t.csv"));
		assertEquals(0, win.action);
		assertEquals(1, win.dl.size());
		assertEquals("t.csv", win.dl.get(0));
		assertEquals(0, win.list.getSelectedIndex());
		assertEquals(12, win.mytable.getRowCount());
		assertEquals("22.500000N", win.mytable.getValueAt(0, 4));
		assertTrue(win.list_inf.getText().contains("轨迹点数量: 12"));
		// Only row 4 of Tracks.basic is tagged C; the V row is not counted here.
		assertTrue(win.list_inf.getText().contains("标注点数量: 1"));
		assertTrue(win.list_inf.getText().contains("所选时区: GMT+00:00"));
		assertTrue(win.save.isEnabled());
		assertEquals("t.csv", win.pathn);
	}

	@Test
	void linkingTwoTracksMergesThemInTimeOrderAndWritesTheLinkCsv() throws Exception {
		open();
		// With isLinkOut 1 the link job also writes the merged CSV that is read back from dir/link
		// below.
		win.isLinkOut = 1;
		File later = Tracks.write(new File(dir, "later.csv"), Tracks.HEADER + "\n"
				+ Tracks.row(1, "C", "240501", "010000", 22.5, 113.91, 30, 40, "") + "\n"
				+ Tracks.row(2, "T", "240501", "010005", 22.5, 113.9101, 31, 40, "") + "\n");
		// later.csv is listed first, yet the merged track starts with basic's 00:00:00 point, so
		// the merge orders by time, not by list position.
		load(later, Tracks.basic(dir, "t.csv"));
		SwingUtilities.invokeAndWait(() -> win.list.setSelectedIndices(new int[] { 0, 1 }));
		click(win.link_list);
		assertEquals(3, win.read_array.size());
		Read_csv linked = (Read_csv) win.read_array.get(2);
		// 12 + 2 points renumbered from 1; cNum counts the C of basic row 4 and of later row 1,
		// vNum the V of basic row 8.
		assertEquals(14, linked.cnvTable.length);
		assertEquals("1", linked.cnvTable[0][0]);
		assertEquals("000000", linked.cnvTable[0][Read_csv.IN_TIME]);
		assertEquals("14", linked.cnvTable[13][0]);
		assertEquals("010005", linked.cnvTable[13][Read_csv.IN_TIME]);
		assertEquals(2, linked.cNum);
		assertEquals(1, linked.vNum);
		assertEquals("GMT+00:00", linked.timeZone);
		assertEquals(130.0, linked.speedMax);
		// The name is begin--end with spaces turned into underscores and colons into hyphens, and
		// it is also the CSV file name below.
		assertEquals("2024-05-01 00:00:00--2024-05-01 01:00:05".replace(' ', '_').replace(':', '-'), win.dl.get(2));
		// 00:00:00 to 01:00:05 gives 1 h 0 min 5 s.
		assertEquals(1, linked.chour);
		assertEquals(5, linked.csecond);
		File csv = new File(dir, "link/" + win.dl.get(2) + ".CSV");
		assertEquals(14, Tracks.load(csv).cnvTable.length);
	}

	/**
	 * Presses the export button and approves its save chooser with the type left as the handler set
	 * it; returns once the job has written the file and ended.
	 */
	File export(AbstractButton b, String name) throws Exception {
		// The chooser gets "out" without extension; the file to wait for carries the extension of
		// the format.
		approve(b, win.chooser, new File(dir, "out"));
		File f = new File(dir, name);
		// Waiting for action 0 as well means the file is read only after the job has ended.
		while (!f.exists() || win.action != 0)
			Thread.sleep(50);
		return f;
	}

	@Test
	void eachExportButtonWritesItsFileFromTheWindowSettings() throws Exception {
		open();
		// Index 19 shifts the loaded times by eight hours, so the RMC export starts at 080000
		// while the log export keeps the logger's 000000.
		win.timeZoneIndex = 19;
		load(Tracks.basic(dir, "t.csv"));
		// The special export leaves out the track points; 100 mi/h is 160 km/h, above every point.
		KLT_Unit.juLi = KLT_Unit.mile;
		// sc is in the current unit: 100 mi/h is about 161 km/h, above the 130 km/h of row 10, so
		// the over-speed folder stays empty.
		win.sc = "100";
		org.w3c.dom.Document kml = ExportTest.xml(Files.readAllBytes(export(win.special, "out.kml").toPath()));
		assertEquals(0, win.isSpecial);
		assertNull(ExportTest.folder(kml, "轨迹点"));
		assertEquals(java.util.List.of("4"), ExportTest.folder(kml, "标注点"));
		assertEquals(java.util.List.of(), ExportTest.folder(kml, "超速点"));
		click(win.save);
		java.util.zip.ZipFile kmz = new java.util.zip.ZipFile(export(win.kmzFormOut, "out.kmz"));
		assertNotNull(kmz.getEntry("doc.kml"));
		kmz.close();
		click(win.save);
		assertTrue(ExportTest.sentences(export(win.rmcFormOut, "out.nmea")).get(0).startsWith("$GPRMC,080000.000,"));
		click(win.save);
		assertTrue(ExportTest.sentences(export(win.logFormOut, "out.log")).get(0).startsWith("$GPRMC,000000.000,"));
		click(win.save);
		assertEquals(12, ExportTest.xml(Files.readAllBytes(export(win.gpxFormOut, "out.gpx").toPath())).getElementsByTagName("trkpt").getLength());
	}

	@Test
	void deletingTracksOpensTheLastOneLeftAndThenClearsTheTable() throws Exception {
		open();
		load(Tracks.basic(dir, "a.csv"), Tracks.basic(dir, "b.csv"));
		SwingUtilities.invokeAndWait(() -> win.list.setSelectedIndex(1));
		click(win.del_list);
		assertEquals(1, win.dl.size());
		assertEquals(1, win.read_array.size());
		assertEquals("a.csv", win.dl.get(0));
		assertEquals("a.csv", win.read_csv.file.getName());
		click(win.del_list);
		assertEquals(0, win.dl.size());
		assertNull(win.read_csv);
		assertEquals(50, win.mytable.getRowCount());
		assertEquals("", win.list_inf.getText());
	}

	@Test
	void searchSelectsTheRowByIndexByDateAndTimeAndByPosition() throws Exception {
		open();
		load(Tracks.basic(dir, "t.csv"));
		win.find_index.setText("5");
		click(win.index_ok);
		// INDEX counts from 1 and table rows from 0, so index 5 is row 4.
		assertEquals(4, win.mytable.getSelectedRow());
		win.find_date.setText("240501");
		// A short time is padded with zeros on the right: 00003 is searched as 000030.
		win.find_time.setText("00003");
		click(win.dt_ok);
		assertEquals("000030", win.find_time.getText());
		// Rows are 5 s apart from 00:00:00, so 00:00:30 is the seventh point, row 6.
		assertEquals(6, win.mytable.getSelectedRow());
		win.find_wei.setText("22.5 N");
		win.find_jing.setText("113.9010");
		// 113.9010 is 113.9 + 10 × 0.0001, the tenth point, row 9.
		click(win.ll_ok);
		assertEquals(9, win.mytable.getSelectedRow());
	}

	@Test
	void optionsOkConvertsTheSpeedThresholdWhenTheUnitChanges() throws Exception {
		open();
		win.juLi_mile.setSelected(true);
		win.speedcheck.setText("120");
		// A cut value that is not a number ends up as 20 in both cs and the field.
		win.cut_set.setText("not a number");
		click(win.set_ok);
		assertEquals(KLT_Unit.mile, KLT_Unit.juLi);
		// 120 km/h is 74.56 mi/h, kept as 75; back in kilometres 75 mi/h is 120.7 km/h, kept as
		// 121, so the round trip does not return to 120.
		assertEquals("75", win.sc);
		assertEquals("20", win.cs);
		assertEquals("20", win.cut_set.getText());
		assertTrue(win.speedCheckJLabel.getText().contains("mi/h"));
		// OK again in the same unit, with the field as the reopened dialog shows it, keeps the value.
		win.speedcheck.setText(win.sc);
		click(win.set_ok);
		assertEquals("75", win.sc);
		win.juLi_GongLi.setSelected(true);
		click(win.set_ok);
		assertEquals(KLT_Unit.gongLi, KLT_Unit.juLi);
		assertEquals("121", win.sc);
	}

	@Test
	void timeZoneOkKeepsTheZoneAndThePhotoOffsetForTheNextLoad() throws Exception {
		open();
		win.timeZonechoose.setSelectedIndex(19);
		win.timeZonechoose2.setSelectedIndex(1);
		// Subtract sets timeOfferFlag to -1; the minutes and seconds are kept as entered.
		win.photoOfferTime_sub.setSelected(true);
		win.timeOfferMin_text.setText("2");
		win.timeOfferSec_text.setText("5");
		click(win.timeZone_setOk);
		assertEquals(19, win.timeZoneIndex);
		assertEquals(1, win.timeZoneIndexMin);
		assertEquals(-1, win.timeOfferFlag);
		assertEquals(2, win.timeOfferMin);
		assertEquals(5, win.timeOfferSec);
		load(Tracks.basic(dir, "t.csv"));
		// Hour index 19 and minute index 1 together give GMT+08:15.
		assertEquals("GMT+08:15", win.read_csv.timeZone);
		// The first point, 00:00:00 UTC, becomes 08:15:00 in that zone.
		assertEquals("081500", win.read_csv.cnvTable[0][Read_csv.IN_TIME]);
	}

	@Test
	void theSettingsSavedOnClosingComeBackAtTheNextStart() throws Exception {
		// The values come back in the order the assertions below check them; -125 becomes flag -1,
		// 2 minutes and 5 seconds, as 2 × 60 + 5 = 125.
		String[] saved = { "1", "7", "35", "9", "90", "3.5", "2", dir.toString(), "19", "/photos", "1", "-125", "1", "0",
				"2", "1", "0", "1", "1", "0", "3", "2", "0", "1" };
		new ConfigOut_GE(new File(dir, "GEINIT.cog"), saved);
		open();
		assertEquals(1, win.highSpeedMode);
		assertTrue(win.planeSpeed_mode.isSelected());
		// Cut mode 1 cuts by time, so the distance threshold is reset to 0.
		assertEquals("7", win.ct);
		assertEquals("0", win.cs);
		assertEquals("9", win.pt);
		assertEquals("90", win.sc);
		assertEquals("3.5", win.pathw);
		assertEquals(2, win.colorIndex);
		assertEquals(0xffff0000, win.setcolor);
		assertEquals(dir.toString(), win.filePathDefault);
		assertEquals(19, win.timeZoneIndex);
		assertEquals("/photos", win.DirectoriePathDefault);
		assertEquals(1, win.heightOutMode);
		assertEquals(-1, win.timeOfferFlag);
		assertEquals(2, win.timeOfferMin);
		assertEquals(5, win.timeOfferSec);
		assertEquals(1, win.cutOut_Mode);
		assertEquals(0, win.imageOutSize_Mode);
		assertEquals(KLT_Unit.mile, KLT_Unit.juLi);
		assertEquals(1, win.isLinkOut);
		assertEquals(0, win.isGpsPhoto);
		assertEquals(1, win.isPhotoToKmz);
		assertEquals(1, win.isOutHMax);
		assertEquals(0, win.isOutSMax);
		assertEquals(3, win.timeZoneIndexMin);
		assertEquals(2, KLT_Unit.uniteDFlag);
		assertFalse(win.diaConfig_out.isTwo_B);
		assertEquals(1, win.isOutTimeLine);
		// The file chooser starts in the saved default path.
		assertEquals(dir.getPath(), win.chooser.getCurrentDirectory().getPath());
	}

	@Test
	void addPhotoAndVoiceTiesTheFolderToTheTrackAndWritesTheGpsCopies() throws Exception {
		open();
		load(Tracks.basic(dir, "t.csv"));
		File photos = new File(dir, "photos");
		photos.mkdir();
		// 00:00:21 lands on row 4, the point logged at 00:00:20; 0003.wav matches the VOX 0003 of
		// row 8.
		File matched = PhotoTagTest.photo(new File(photos, "a.jpg"), "2024:05:01 00:00:21");
		new FileOutputStream(new File(photos, "0003.wav")).close();
		approve(win.add_Directorie, win.filechooser, photos);
		assertEquals("已添加图片数：1 张\n已添加声音文件数：1 个\n已将GPS信息加入照片\n并生成新文件数：1张", message());
		// The track keeps the full path in quotes followed by a semicolon, while the table shows
		// only the file name.
		assertEquals("\"" + matched + "\";", win.read_csv.cnvTable[4][Read_csv.IN_IMAGE]);
		assertEquals("a.jpg", win.mytable.getValueAt(4, Read_csv.IN_IMAGE));
		assertTrue(new File(photos, "GPSed/a.jpg").exists());
	}

	@Test
	void theReportButtonWritesTheSelectedTracksReportUnderTheOfferedName() throws Exception {
		open();
		load(Tracks.basic(dir, "t.csv"));
		approve(win.reportOut, win.reportFileChooser);
		File report = new File(dir, "t_Report.txt");
		// reportOutFlag back at 0 marks the report job as ended.
		while (!report.exists() || win.reportOutFlag != 0)
			Thread.sleep(50);
		assertTrue(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8).contains("轨迹点数量: 12"));
	}

	@Test
	void deviceSettingsAreWrittenAsTheLoggerReadsThem() throws Exception {
		open();
		click(win.config_out);
		win.diaConfig_out.one.setSelectedIndex(1);
		win.diaConfig_out.two.setText("85");
		win.diaConfig_out.three.setText("10");
		SwingUtilities.invokeLater(win.diaConfig_out.ok::doClick);
		// OK first shows a box, closed here, and only then the folder chooser.
		message();
		approve(win.diaConfig_out.chooser, dir);
		assertEquals("已成功生成配置文件", message());
		File f = new File(dir, "CONFIG.txt");
		// Selection 1, 85 and 10 are written as 1,085,010, with each number padded to three
		// digits.
		assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).startsWith("1,085,010," + System.lineSeparator()));
		new OutToFile(f, 3, 350, 0);
		assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).startsWith("0,000,000,"));

		// In miles the field and the threshold stay in mi/h: 60 is written as 97 km/h, on every press.
		KLT_Unit.juLi = KLT_Unit.mile;
		click(win.config_out);
		win.diaConfig_out.two.setText("60");
		// Pressed twice: 60 mi/h is 96.56 km/h, written as 097 both times, while the field still
		// shows 60, so the value is never converted twice.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeLater(win.diaConfig_out.ok::doClick);
			message();
			approve(win.diaConfig_out.chooser, dir);
			assertEquals("已成功生成配置文件", message());
			assertTrue(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).startsWith("1,097,010,"));
			assertEquals("60", win.diaConfig_out.two.getText());
		}
		assertEquals("60", win.sc);

		// A CONFIG.txt that cannot be opened for writing is reported as not made.
		f.delete();
		// A folder named CONFIG.txt in its place makes opening the file for writing fail.
		f.mkdir();
		SwingUtilities.invokeLater(win.diaConfig_out.ok::doClick);
		message();
		approve(win.diaConfig_out.chooser, dir);
		assertEquals("生成配置文件失败", message());
	}
}
