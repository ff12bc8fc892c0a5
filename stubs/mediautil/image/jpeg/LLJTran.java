/*
 * Stand-in for mediautil's LLJTran, a library no registry here serves. Written from SetGpsInfo's
 * calls: it reads a JPEG, gives its Exif block to change, and writes the picture again with the
 * changed Exif, the image data untouched, through commons-imaging's ExifRewriter.
 */
package mediautil.image.jpeg;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.commons.imaging.FormatCompliance;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.bytesource.ByteSource;
import org.apache.commons.imaging.common.ImageMetadata;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffReader;

public class LLJTran {
	/**
	 * An APP1 Exif block: "Exif", two zero bytes, and a big-endian TIFF header with an empty IFD0.
	 */
	public static final byte[] dummyExifHeader = { 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8, 0, 0, 0, 0,
			0, 0 };
	private final InputStream in;
	private byte[] jpeg;
	private AbstractImageInfo info = new AbstractImageInfo() {
	};

	public LLJTran(InputStream in) {
		this.in = in;
	}

	/**
	 * Reads the whole picture; the arguments of the original library do not change what is kept.
	 */
	public void read(int readUpto, boolean keep) throws LLJTranException {
		try {
			jpeg = in.readAllBytes();
			ImageMetadata metadata = Imaging.getMetadata(jpeg);
			if (metadata instanceof JpegImageMetadata && ((JpegImageMetadata) metadata).getExif() != null)
				info = new Exif(((JpegImageMetadata) metadata).getExif().getOutputSet());
		} catch (Exception e) {
			throw new LLJTranException(e);
		}
	}

	public AbstractImageInfo getImageInfo() {
		return info;
	}

	/**
	 * Takes an Exif block, such as dummyExifHeader, as the picture's Exif.
	 */
	public void addAppx(byte[] data, int offset, int length, boolean replace) throws LLJTranException {
		try {
			ByteSource tiff = ByteSource.array(Arrays.copyOfRange(data, offset + 6, offset + length));
			info = new Exif(new TiffImageMetadata(new TiffReader(true).readDirectories(tiff, true,
					FormatCompliance.getDefault())).getOutputSet());
		} catch (Exception e) {
			throw new LLJTranException(e);
		}
	}

	public void refreshAppx() throws LLJTranException {
		try {
			if (info instanceof Exif)
				((Exif) info).refresh();
		} catch (Exception e) {
			throw new LLJTranException(e);
		}
	}

	/**
	 * Writes the picture read, with the Exif as changed, to out.
	 */
	public void xferInfo(InputStream input, OutputStream out, int op, int options) throws LLJTranException {
		try {
			if (info instanceof Exif)
				new ExifRewriter().updateExifMetadataLossless(jpeg, out, ((Exif) info).set);
			else
				out.write(jpeg);
		} catch (Exception e) {
			throw new LLJTranException(e);
		}
	}

	public void freeMemory() {
		jpeg = null;
	}
}
