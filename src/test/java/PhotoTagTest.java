/*
 * Matches photos and wav files to rows of a track loaded through Read_csv, and checks the GPS
 * copies written for matched photos. The photo helper builds a JPEG in memory with ImageIO, then
 * adds only DateTimeOriginal through the lossless Exif rewrite of Apache Commons Imaging. The
 * tests read the GPSed copy back and compare its GPS fields with the matched row.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.GpsTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The add-photos-and-voice job: photos matched to track rows by their Exif time, GPS copies
 * written into GPSed/, and wav files matched to voice points by number.
 */
class PhotoTagTest {
	/**
	 * Inputs and copies are written here.
	 */
	@TempDir
	File dir;

	/** A small JPEG whose Exif holds only DateTimeOriginal, "yyyy:MM:dd HH:mm:ss". */
	static File photo(File f, String taken) throws Exception {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", plain);
		TiffOutputSet exif = new TiffOutputSet();
		exif.getOrCreateExifDirectory().add(ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL, taken);
		OutputStream out = new FileOutputStream(f);
		// The lossless rewrite keeps the 64*48 pixels, which the width check on the copy relies
		// on.
		new ExifRewriter().updateExifMetadataLossless(plain.toByteArray(), out, exif);
		out.close();
		return f;
	}

	@Test
	void matchedPhotosAreLinkedAndGetAGpsCopyAndWavsFindTheirVoicePoint() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		File photos = new File(dir, "photos");
		photos.mkdir();
		File matched = photo(new File(photos, "a.jpg"), "2024:05:01 00:00:21");
		// Taken a day after the track, so it matches no row and gets no copy.
		photo(new File(photos, "b.jpg"), "2024:05:02 10:00:00");
		// A wav numbered 0003 is matched to a voice point by its number.
		new FileOutputStream(new File(photos, "0003.wav")).close();
		DefaultTableModel model = new DefaultTableModel(r.cnvTable, r.s_head);
		int[] num = new int[1], exifNum = new int[1], voiceNum = new int[1];
		r.setAddFlag(true);
		r.setImagetime(5);
		assertEquals(1, r.addImageDirectorie(new File[] { photos }, model, 2, num, exifNum, true));
		assertEquals(1, r.addVoiceDirectorie(new File[] { photos }, 2, voiceNum));
		assertEquals(1, num[0]);
		assertEquals(1, exifNum[0]);
		assertEquals(1, voiceNum[0]);
		assertEquals(1, r.pNum);
		// Row 5 is 00:00:20, one second from the photo.
		assertEquals("\"" + matched + "\";", r.cnvTable[4][Read_csv.IN_IMAGE]);
		// The table model shows only the file name, while cnvTable keeps the quoted "path"; form
		// that Write_kml's pattern reads.
		assertEquals("a.jpg", model.getValueAt(4, Read_csv.IN_IMAGE));
		// Index 6 is the row the loader marked as the voice point.
		assertEquals(new File(photos, "0003.wav").toString(), r.cnvTable[6][Read_csv.IN_VOX]);
		assertFalse(new File(photos, "GPSed/b.jpg").exists());

		TiffImageMetadata exif = ((JpegImageMetadata) Imaging.getMetadata(new File(photos, "GPSed/a.jpg"))).getExif();
		assertEquals(22.5, exif.getGpsInfo().getLatitudeAsDegreesNorth(), 1e-6);
		assertEquals(113.9005, exif.getGpsInfo().getLongitudeAsDegreesEast(), 1e-6);
		assertEquals(15.0, exif.findField(GpsTagConstants.GPS_TAG_GPS_ALTITUDE).getDoubleValue(), 1e-9);
		// An altitude reference of 0 means above sea level in Exif, matching the positive height
		// 15.
		assertEquals(0, exif.findField(GpsTagConstants.GPS_TAG_GPS_ALTITUDE_REF).getIntValue());
		// The copy keeps the original capture time.
		assertEquals("2024:05:01 00:00:21", exif.findField(ExifTagConstants.EXIF_TAG_DATE_TIME_ORIGINAL).getStringValue());
		assertEquals(64, ImageIO.read(new File(photos, "GPSed/a.jpg")).getWidth());
	}

	@Test
	void aPictureThatCannotBeReadGetsNoGpsCopy() throws Exception {
		File broken = Tracks.write(new File(dir, "broken.jpg"), "not a picture");
		SetGpsInfo copy = new SetGpsInfo();
		copy.setInfo(broken.toString(), new File(dir, "copy.jpg").toString(), "22.5N", "113.9E", "15");
		copy.run();
		// A file that is not a picture leaves isSuccessOver false and writes no copy.
		assertFalse(copy.isSuccessOver());
		assertFalse(new File(dir, "copy.jpg").exists());
	}

	@Test
	void thePhotoClockOffsetMovesTheMatch() throws Exception {
		Read_csv r = Tracks.load(Tracks.basic(dir, "t.csv"));
		File photo = photo(new File(dir, "c.jpg"), "2024:05:01 00:02:30");
		DefaultTableModel model = new DefaultTableModel(r.cnvTable, r.s_head);
		r.setAddFlag(true);
		r.setImagetime(2);
		// The camera runs 2 min 10 s fast: 00:02:30 is 00:00:20 on the track.
		r.setPhotoOfferTime(-1, 2, 10);
		// With the last argument false, no GPSed directory is made; the first test passes true and
		// gets one.
		assertEquals(1, r.addImageDirectorie(new File[] { photo }, model, 0, new int[1], new int[1], false));
		assertEquals("\"" + photo + "\";", r.cnvTable[4][Read_csv.IN_IMAGE]);
		assertFalse(new File(dir, "GPSed").exists());
	}
}
