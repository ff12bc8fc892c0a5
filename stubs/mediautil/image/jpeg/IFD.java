/*
 * Stand-in for mediautil's IFD, a library no registry here serves. Written from SetGpsInfo's
 * calls: one Exif directory, identified by the tag that points at it (34853 for the GPS IFD), with
 * the entries set or removed and its sub-IFDs. Exif.refresh hands the changes on to commons-imaging.
 */
package mediautil.image.jpeg;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class IFD {
	final int tag;
	final Map<Integer, Entry> entries = new LinkedHashMap<Integer, Entry>();
	final Set<Integer> removed = new HashSet<Integer>();
	final Map<Integer, IFD> ifds = new LinkedHashMap<Integer, IFD>();

	public IFD(int tag, int type) {
		this.tag = tag;
	}

	public IFD getIFD(int tag) {
		return ifds.get(tag);
	}

	public void addIFD(IFD ifd) {
		ifds.put(ifd.tag, ifd);
	}

	public void setEntry(Integer tag, int index, Entry entry) {
		entries.put(tag, entry);
		removed.remove(tag);
	}

	public void removeEntry(int tag) {
		entries.remove(tag);
		removed.add(tag);
	}
}
