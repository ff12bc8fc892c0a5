import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of loading a logger CSV and of the text report that every job rests on.
 */
class ReadCsvTest {
	@TempDir
	File dir;

	@AfterEach
	void units() {
		KLT_Unit.juLi = KLT_Unit.gongLi;
		KLT_Unit.uniteDFlag = KLT_Unit.uniteDFlag_zhong;
	}

	@Test
	void loadingDropsImplausiblePointsAndShiftsTimesIntoTheZone() throws Exception {
		String rows = Tracks.HEADER + "\n"
				+ Tracks.row(1, "T", "240501", "000000", 22.5, 113.9, 10, 30, "") + "\n"
				+ "2,T,240501,000005,22.500000N,113.900100E,10,30,360,3D,SPS,1.2,0.9,0.8,\n"
				+ "3,T,240501,000010,22.500000N,113.900100E,10,30,90,3D,SPS,12.34,0.9,0.8,\n"
				+ Tracks.row(4, "T", "240501", "000015", 22.5, 113.929, 10, 30, "") + "\n"
				+ Tracks.row(5, "T", "240501", "000000", 22.5, 113.9, 10, 30, "") + "\n"
				+ Tracks.row(6, "T", "240501", "000020", 22.5, 113.9002, 10, 30, "") + "\n";
		Read_csv r = new Read_csv(Tracks.write(new File(dir, "t.csv"), rows), 0, 6, 0);
		// Heading 360, a five-character PDOP, a 3 km jump in 15 s and a repeated time are dropped.
		assertEquals(2, r.cnvTable.length);
		assertEquals("1", r.cnvTable[0][0]);
		assertEquals("2", r.cnvTable[1][0]);
		assertEquals("113.900200E", r.cnvTable[1][Read_csv.IN_LONGITUDE]);
		assertEquals("GMT-05:00", r.timeZone);
		assertEquals("240430", r.cnvTable[0][Read_csv.IN_DATE]);
		assertEquals("190000", r.cnvTable[0][Read_csv.IN_TIME]);
		assertEquals("2024-04-30 19:00:00", r.beginTime);
		assertEquals(20, r.csecond);
		assertEquals(0.0206, r.distance, 0.0005);
		assertFalse(r.getIsOverSpeedFlag());
		// The plane mode raises the speed limit, so the jump stays, and the point after it is no repeat.
		assertEquals(4, new Read_csv(new File(dir, "t.csv"), 1, 6, 0).cnvTable.length);
	}

	@Test
	void aHeaderWithOtherNamesIsReadByPositionAndLongGapsMarkALongIntervalTrack() throws Exception {
		StringBuilder s = new StringBuilder("No,Tag,Date,Time,Lat,Lon,Alt,Speed,Course,Fix,Valid,PDOP,HDOP,VDOP,Vox\n");
		for (int i = 1; i <= 17; i++)
			s.append(Tracks.row(i, "T", "240501", String.format("00%02d00", i), 22.5, 113.9 + i * 0.001, 10, 5, "")).append('\n');
		Read_csv r = Tracks.load(Tracks.write(new File(dir, "t.csv"), s.toString()));
		assertEquals(17, r.cnvTable.length);
		assertEquals("no", r.cnvTable[16][Read_csv.IN_IMAGE]);
		assertTrue(r.getIsOverSpeedFlag());
	}

	/** Moves 100 m every 5 s, stands for 195 s, then moves on. */
	static File stopping(File dir) throws Exception {
		StringBuilder s = new StringBuilder(Tracks.HEADER).append('\n');
		for (int i = 0; i < 46; i++) {
			double lon = 113.9 + 0.001 * (i < 3 ? i : i < 43 ? 3 : i - 39);
			s.append(Tracks.row(i + 1, "T", "240501", String.format("08%02d%02d", i * 5 / 60, i * 5 % 60), 22.5, lon, 10,
					i < 3 || i >= 43 ? 72 : 0, "")).append('\n');
		}
		return Tracks.write(new File(dir, "stop.csv"), s.toString());
	}

	@Test
	void theReportListsTheStopAndTheShares() throws Exception {
		Read_csv r = Tracks.load(stopping(dir));
		assertEquals(46, r.cnvTable.length);
		File report = new File(dir, "mine");
		r.reportMake(report, false);
		String text = new String(Files.readAllBytes(new File(dir, "mine.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("stop.csv"));
		assertTrue(text.contains("轨迹点数量: 46"));
		assertTrue(text.contains("停驻点 (1): 经过 0 天 0 小时 3 分钟 15 秒 停在 N 22.5, E 113.903"));
		assertTrue(text.contains("08:00:15 到 08:03:30"));
		assertFalse(text.contains("停驻点 (2)"));
		assertTrue(text.contains("总停止时间: 0 天 0 小时 3 分钟 15 秒"));
		// 225 s in all, less the 195 s stop.
		assertTrue(text.contains("总移动时间: 0 天 0 小时 0 分钟 30 秒"));
		assertTrue(text.contains("周三                                                    100.00"));

		// Several tracks go to one folder, a file each named after its track.
		KLT_Unit.juLi = KLT_Unit.mile;
		r.reportMake(dir, true);
		text = new String(Files.readAllBytes(new File(dir, "stop.csv.txt").toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("mi/h"));
	}
}
