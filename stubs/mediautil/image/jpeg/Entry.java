/*
 * Stand-in for mediautil's Entry, a library no registry here serves. Written from SetGpsInfo's
 * calls: the value of one Exif tag, of type 1 BYTE (Integer), 2 ASCII (String or Character) or
 * 5 RATIONAL (Rational or Rational[]). Exif writes it through commons-imaging.
 */
package mediautil.image.jpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Entry {
	final int type;
	final List<Object> values = new ArrayList<Object>();

	public Entry(int type) {
		this.type = type;
	}

	public Entry(int type, Object value) {
		this(type);
		if (value instanceof Object[])
			values.addAll(Arrays.asList((Object[]) value));
		else
			values.add(value);
	}

	public void setValue(int index, Object value) {
		while (values.size() <= index)
			values.add(null);
		values.set(index, value);
	}
}
