/*
 * Stand-in for mediautil's Exif, a library no registry here serves. Written from SetGpsInfo's
 * calls: the Exif block of a JPEG, held as a commons-imaging TiffOutputSet. getIFDs()[0] is the
 * main IFD, with the Exif sub-IFD (34665) and the GPS sub-IFD (34853) under it where the JPEG has
 * them.
 */
package mediautil.image.jpeg;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.imaging.ImagingException;
import org.apache.commons.imaging.common.RationalNumber;
import org.apache.commons.imaging.formats.tiff.constants.TiffDirectoryType;
import org.apache.commons.imaging.formats.tiff.fieldtypes.AbstractFieldType;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoAscii;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoBytes;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoRationals;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputField;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

import mediautil.gen.Rational;

public class Exif extends AbstractImageInfo {
	static final int EXIF_IFD = 34665;
	static final int GPS_IFD = 34853;
	final TiffOutputSet set;
	private final IFD[] ifds;

	Exif(TiffOutputSet set) {
		this.set = set;
		IFD main = new IFD(0, 4);
		if (set.getExifDirectory() != null)
			main.addIFD(new IFD(EXIF_IFD, 4));
		if (set.getGpsDirectory() != null)
			main.addIFD(new IFD(GPS_IFD, 4));
		ifds = new IFD[] { main };
	}

	public IFD[] getIFDs() {
		return ifds;
	}

	/**
	 * The entry of a tag that the main IFD or one of its sub-IFDs holds, else null. A later
	 * setValue on it is written back by refresh.
	 */
	public Entry getTagValue(int tag, boolean main) {
		List<IFD> all = new ArrayList<IFD>();
		all.add(ifds[0]);
		all.addAll(ifds[0].ifds.values());
		for (IFD ifd : all) {
			Entry entry = ifd.entries.get(tag);
			if (entry != null)
				return entry;
			TiffOutputDirectory dir = directory(ifd);
			TiffOutputField field = dir == null || ifd.removed.contains(tag) ? null : dir.findField(tag);
			if (field != null) {
				if (field.abstractFieldType == AbstractFieldType.ASCII)
					entry = new Entry(2, new String(field.getData(), StandardCharsets.US_ASCII).replace("\0", ""));
				else
					entry = new Entry(field.abstractFieldType.getType());
				ifd.entries.put(tag, entry);
				return entry;
			}
		}
		return null;
	}

	/**
	 * Writes the changed entries of every IFD into the output set.
	 */
	void refresh() throws ImagingException {
		write(ifds[0], set.getOrCreateRootDirectory());
		for (IFD sub : ifds[0].ifds.values())
			write(sub, sub.tag == GPS_IFD ? set.getOrCreateGpsDirectory() : set.getOrCreateExifDirectory());
	}

	private void write(IFD ifd, TiffOutputDirectory dir) throws ImagingException {
		TiffDirectoryType type = TiffDirectoryType.getExifDirectoryType(dir.getType());
		for (Integer tag : ifd.removed)
			dir.removeField(tag);
		for (Map.Entry<Integer, Entry> e : ifd.entries.entrySet()) {
			int tag = e.getKey();
			List<Object> values = e.getValue().values;
			if (values.isEmpty())
				continue;
			dir.removeField(tag);
			String name = "Tag" + tag;
			if (e.getValue().type == 1) {
				byte[] b = new byte[values.size()];
				for (int i = 0; i < b.length; i++)
					b[i] = ((Number) values.get(i)).byteValue();
				dir.add(new TagInfoBytes(name, tag, b.length, type), b);
			} else if (e.getValue().type == 2) {
				dir.add(new TagInfoAscii(name, tag, TagInfo.LENGTH_UNKNOWN, type), String.valueOf(values.get(0)));
			} else if (e.getValue().type == 5) {
				RationalNumber[] r = new RationalNumber[values.size()];
				for (int i = 0; i < r.length; i++)
					r[i] = new RationalNumber(((Rational) values.get(i)).numerator, ((Rational) values.get(i)).denominator);
				dir.add(new TagInfoRationals(name, tag, r.length, type), r);
			}
		}
	}

	private TiffOutputDirectory directory(IFD ifd) {
		if (ifd.tag == GPS_IFD)
			return set.getGpsDirectory();
		if (ifd.tag == EXIF_IFD)
			return set.getExifDirectory();
		return set.getRootDirectory();
	}
}
