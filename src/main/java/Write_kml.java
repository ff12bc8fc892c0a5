import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Writes a loaded track (s_head, cnvTable and index as Read_csv leaves them) as one KML 2.2
 * document: the line style, the track line, and a folder for each chosen point group. The file
 * is opened once in the constructor, so isCreate tells at once whether it can be written.
 */
class Write_kml{
	String[] s_head;
	String[][] cnvTable;
	int[] index;
	File file;
	boolean isCreate = false;
	String createErr = "";
	/**
	 * Point groups written besides the track line: track points, checkpoints (C), voice points
	 * (V), photo points and points faster than speedcheck.
	 */
	boolean tcheck = true, ccheck = true, vcheck = true, pcheck = true, scheck = true;
	double cut = 0;					// 相似点间隔距离(m), 0为不截取
	int cut_time = 0;				// 相似点间隔时间(s), 0为不截取
	int speedcheck = 120;			// 超速点阀值(km/h)
	double pathWidth = 2.0;
	String pathName = "", pathDescribe = "";
	int color = 0xff00ff00;			// KML的aabbggrr顺序
	int heightOut = 0;				// 1为立体轨迹
	boolean overSpeedFlag = false;	// 超长待机轨迹不截取
	// 以下由Write_kmz设置
	boolean imageOut = false;		// 将照片打包进KMZ
	int imageSizeMode = 1;			// 0: 640*480, 1: 320*240
	int heightMax = 0, speedMax = 0, isOutHMax = 0, isOutSMax = 0;
	int timeLineOut = 0;
	/**
	 * Photo path to the name it gets inside the KMZ, filled while the KML is written.
	 */
	Map<String, String> packedImages = new LinkedHashMap<String, String>();

	/**
	 * An IMAGE cell holds "path"; entries (folder or file add) or the HTML snippet of a manual add.
	 */
	static final Pattern imagePath = Pattern.compile("\"([^\"]+)\";|<img src=\"([^\"]+)\"");

	Write_kml(String[] s_head, String[][] cnvTable, File file, int[] index){
		this.s_head = s_head;
		this.cnvTable = cnvTable;
		this.file = file;
		this.index = index;
		try{
			new FileOutputStream(file).close();
			isCreate = true;
		}catch(Exception e){
			isCreate = false;
			createErr = "无法创建文件: " + file.getName() + "\n" + e.getMessage();
		}
	}
	void setCut(double metres){
		cut = metres;
	}
	void setCut_time(int seconds){
		cut_time = seconds;
	}
	void setSpeedcheck(int kmh){
		speedcheck = kmh;
	}
	void setPath(double width, String name, String describe){
		pathWidth = width;
		pathName = name;
		pathDescribe = describe;
	}
	void setColor(int color){
		this.color = color;
	}
	void setHeightOut(int mode){
		heightOut = mode;
	}
	void setOverSpeedFlag(boolean flag){
		overSpeedFlag = flag;
	}

	void MakeKML() throws Exception{
		try(Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))){
			writeKML(w);
		}
	}

	/**
	 * Writes the whole document to w and flushes it; w stays open.
	 */
	void writeKML(Writer w) throws Exception{
		int[] points = validRows();
		boolean[] keep = thin(points);
		String altitude = heightOut == 1 ? "<extrude>1</extrude><altitudeMode>absolute</altitudeMode>" : "<altitudeMode>clampToGround</altitudeMode>";
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
		w.write("<name>" + esc(pathName) + "</name>\n<description><![CDATA[" + pathDescribe.replace("\n", "<br/>") + "]]></description>\n");
		w.write("<Style id=\"trackLine\"><LineStyle><color>" + String.format("%08x", color) + "</color><width>" + pathWidth + "</width></LineStyle></Style>\n");
		w.write("<Placemark>\n<name>" + esc(pathName) + "</name>\n<styleUrl>#trackLine</styleUrl>\n<LineString><tessellate>1</tessellate>" + altitude + "\n<coordinates>\n");
		for(int i = 0; i < points.length; i++)
			if(keep[i])
				w.write(coordinates(points[i]) + "\n");
		w.write("</coordinates>\n</LineString>\n</Placemark>\n");
		if(tcheck){
			w.write("<Folder><name>轨迹点</name>\n");
			for(int i = 0; i < points.length; i++)
				if(keep[i])
					w.write(placemark(points[i], cell(points[i], Read_csv.IN_INDEX), "", altitude));
			w.write("</Folder>\n");
		}
		if(ccheck)
			writeGroup(w, points, "标注点", "C", altitude);
		if(vcheck)
			writeGroup(w, points, "语音点", "V", altitude);
		if(pcheck)
			writeGroup(w, points, "照片点", "P", altitude);
		if(scheck)
			writeGroup(w, points, "超速点", "S", altitude);
		if(isOutHMax == 1 && points.length > 0 && index[Read_csv.IN_HEIGHT] > -1){
			int row = rowOfMax(points, index[Read_csv.IN_HEIGHT], heightMax);
			w.write(placemark(row, "最大高度 " + cell(row, Read_csv.IN_HEIGHT) + "m", "", altitude));
		}
		if(isOutSMax == 1 && points.length > 0 && index[Read_csv.IN_SPEED] > -1){
			int row = rowOfMax(points, index[Read_csv.IN_SPEED], speedMax);
			w.write(placemark(row, "最大速度 " + cell(row, Read_csv.IN_SPEED) + "km/h", "", altitude));
		}
		w.write("</Document>\n</kml>\n");
		w.flush();
	}

	/**
	 * One folder of the rows of a group: C and V by their TAG, P by a linked photo, S by a speed
	 * above speedcheck. These groups are never thinned.
	 */
	void writeGroup(Writer w, int[] points, String name, String group, String altitude) throws Exception{
		w.write("<Folder><name>" + name + "</name>\n");
		for(int i = 0; i < points.length; i++){
			int row = points[i];
			String extra = null;
			if(group.equals("P")){
				String image = cell(row, Read_csv.IN_IMAGE);
				if(!image.equals("no") && image.length() > 0)
					extra = imageHtml(image);
			}else if(group.equals("S")){
				try{
					if(Double.parseDouble(cell(row, Read_csv.IN_SPEED)) > speedcheck)
						extra = "";
				}catch(Exception e){}
			}else if(cell(row, Read_csv.IN_TAG).equals(group)){
				String vox = cell(row, Read_csv.IN_VOX);
				extra = "";
				if(group.equals("V") && new File(vox).isFile())
					extra = "<a href=\"" + vox + "\">" + new File(vox).getName() + "</a><br/>";
			}
			if(extra != null)
				w.write(placemark(row, cell(row, Read_csv.IN_INDEX), extra, altitude));
		}
		w.write("</Folder>\n");
	}

	String placemark(int row, String name, String extra, String altitude){
		String date = cell(row, Read_csv.IN_DATE), time = cell(row, Read_csv.IN_TIME);
		String s = "<Placemark><name>" + esc(name) + "</name>\n<description><![CDATA[" + extra
				+ label(Read_csv.IN_DATE) + dateText(date) + "<br/>"
				+ label(Read_csv.IN_TIME) + timeText(time) + "<br/>"
				+ label(Read_csv.IN_HEIGHT) + cell(row, Read_csv.IN_HEIGHT) + "m<br/>"
				+ label(Read_csv.IN_SPEED) + cell(row, Read_csv.IN_SPEED) + "km/h]]></description>\n";
		if(timeLineOut == 1 && date.length() == 6 && time.length() == 6)
			s += "<TimeStamp><when>" + dateText(date) + "T" + timeText(time) + "</when></TimeStamp>\n";
		return s + "<Point>" + altitude + "<coordinates>" + coordinates(row) + "</coordinates></Point></Placemark>\n";
	}

	/**
	 * Links each photo of the cell, shown scaled to fit the chosen size. When the photos are
	 * packed, the link is the copy's name inside the KMZ.
	 */
	String imageHtml(String image){
		String html = "";
		Matcher m = imagePath.matcher(image);
		while(m.find()){
			String path = m.group(1) != null ? m.group(1) : m.group(2);
			Dimension d = fitSize(new File(path));
			String src = path;
			if(imageOut){
				src = packedImages.get(path);
				if(src == null){
					src = "images/" + packedImages.size() + "_" + new File(path).getName();
					packedImages.put(path, src);
				}
			}
			html += "<a href=\"" + src + "\"><img src=\"" + src + "\" width=\"" + d.width + "\" height=\"" + d.height + "\"></a><br/>";
		}
		return html;
	}

	/**
	 * The photo's size scaled down to fit 640*480 or 320*240; the whole box when it cannot be read.
	 */
	Dimension fitSize(File f){
		int boxW = imageSizeMode == 0 ? 640 : 320, boxH = imageSizeMode == 0 ? 480 : 240;
		try{
			ImageInputStream in = ImageIO.createImageInputStream(f);
			try{
				Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
				ImageReader reader = readers.next();
				reader.setInput(in);
				int width = reader.getWidth(0), height = reader.getHeight(0);
				double scale = Math.min(1.0, Math.min((double)boxW / width, (double)boxH / height));
				return new Dimension((int)(width * scale), (int)(height * scale));
			}finally{
				in.close();
			}
		}catch(Exception e){
			return new Dimension(boxW, boxH);
		}
	}

	/**
	 * Rows whose latitude and longitude can be read, in table order.
	 */
	int[] validRows(){
		int[] rows = new int[cnvTable.length];
		int n = 0;
		for(int i = 0; i < cnvTable.length; i++){
			try{
				lonLat(i);
				rows[n++] = i;
			}catch(Exception e){}
		}
		int[] result = new int[n];
		System.arraycopy(rows, 0, result, 0, n);
		return result;
	}

	/**
	 * Marks the points kept on the track line: the first and the last, and each point at least cut
	 * metres or cut_time seconds from the last kept one. A rule set to 0 is off; with both off, or
	 * for a long-interval track, every point is kept.
	 */
	boolean[] thin(int[] points){
		boolean[] keep = new boolean[points.length];
		int last = -1;
		for(int i = 0; i < points.length; i++){
			if(last < 0 || i == points.length - 1 || overSpeedFlag || (cut <= 0 && cut_time <= 0)
					|| (cut > 0 && distance(points[last], points[i]) >= cut)
					|| (cut_time > 0 && seconds(points[last], points[i]) >= cut_time)){
				keep[i] = true;
				last = i;
			}
		}
		return keep;
	}

	/**
	 * Great-circle distance in metres, with the earth radius Read_csv uses.
	 */
	double distance(int a, int b){
		try{
			double[] p1 = lonLat(a), p2 = lonLat(b);
			double d = 6378137.0 * Math.acos(Math.sin(p1[1] / 180.0 * Math.PI) * Math.sin(p2[1] / 180.0 * Math.PI)
					+ Math.cos(p1[1] / 180.0 * Math.PI) * Math.cos(p2[1] / 180.0 * Math.PI) * Math.cos((p2[0] - p1[0]) / 180.0 * Math.PI));
			return Double.isNaN(d) ? 0 : d;
		}catch(Exception e){
			return 0;
		}
	}

	long seconds(int a, int b){
		try{
			return Math.abs(millis(b, TimeZone.getTimeZone("UTC")) - millis(a, TimeZone.getTimeZone("UTC"))) / 1000;
		}catch(Exception e){
			return 0;
		}
	}

	/**
	 * The instant of a row's yymmdd date and hhmmss time, read in the given zone.
	 */
	long millis(int row, TimeZone zone){
		int d = Integer.parseInt(cnvTable[row][index[Read_csv.IN_DATE]]);
		int t = Integer.parseInt(cnvTable[row][index[Read_csv.IN_TIME]]);
		GregorianCalendar c = new GregorianCalendar(zone);
		c.clear();
		c.set(2000 + d / 10000, d % 10000 / 100 - 1, d % 100, t / 10000, t % 10000 / 100, t % 100);
		return c.getTimeInMillis();
	}

	/**
	 * Longitude and latitude in signed decimal degrees: "22.5N" and "113.9E", W and S negative.
	 */
	double[] lonLat(int row){
		return new double[]{degrees(cnvTable[row][index[Read_csv.IN_LONGITUDE]]), degrees(cnvTable[row][index[Read_csv.IN_LATITUDE]])};
	}
	static double degrees(String s){
		s = s.trim();
		char c = Character.toUpperCase(s.charAt(s.length() - 1));
		double v = Double.parseDouble(s.substring(0, s.length() - 1));
		if(c == 'S' || c == 'W')
			return -v;
		if(c != 'N' && c != 'E')
			throw new NumberFormatException(s);
		return v;
	}

	String coordinates(int row){
		double[] p = lonLat(row);
		String h = cell(row, Read_csv.IN_HEIGHT);
		return plain(p[0]) + "," + plain(p[1]) + "," + (h.length() > 0 ? h : "0");
	}

	/**
	 * The row of the first value equal to max in column col, or of the greatest value.
	 */
	int rowOfMax(int[] points, int col, int max){
		int best = points[0];
		double bestValue = Double.NEGATIVE_INFINITY;
		for(int i = 0; i < points.length; i++){
			try{
				double v = Double.parseDouble(cnvTable[points[i]][col]);
				if((int)v == max)
					return points[i];
				if(v > bestValue){
					bestValue = v;
					best = points[i];
				}
			}catch(Exception e){}
		}
		return best;
	}

	/**
	 * The cell of an IN_* column, or "" where the file had no such column.
	 */
	String cell(int row, int col){
		if(index[col] < 0 || cnvTable[row][index[col]] == null)
			return "";
		return cnvTable[row][index[col]].trim();
	}
	String label(int col){
		return s_head[col] + ": ";
	}
	static String dateText(String d){
		return d.length() == 6 ? "20" + d.substring(0, 2) + "-" + d.substring(2, 4) + "-" + d.substring(4) : d;
	}
	static String timeText(String t){
		return t.length() == 6 ? t.substring(0, 2) + ":" + t.substring(2, 4) + ":" + t.substring(4) : t;
	}
	static String plain(double v){
		return BigDecimal.valueOf(v).toPlainString();
	}
	static String esc(String s){
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	static String format(String pattern, Object... args){
		return String.format(Locale.US, pattern, args);
	}
}
