import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The KMZ export, a zip of doc.kml and, when packed, the photos; and the exports that share the
 * loaded track: NMEA $GPRMC sentences (.nmea and .log) and GPX 1.1.
 */
class Write_kmz extends Write_kml{
	/**
	 * 1 shifts the date and time of each sentence from the zone OutRmcTimeZoneBuf (such as
	 * "GMT+08:00") back to UTC, as the logger's own LOG files are; 0 writes them as in the table.
	 */
	int isUTCTime_OutRmc = 0;
	String OutRmcTimeZoneBuf = "GMT+00:00";

	Write_kmz(String[] s_head, String[][] cnvTable, File file, int[] index){
		super(s_head, cnvTable, file, index);
	}
	/**
	 * For the text exports: file is written as it is by outRmc or outGPX.
	 */
	Write_kmz(String[] s_head, String[][] cnvTable, File file, int[] index, boolean textOut){
		super(s_head, cnvTable, file, index);
	}
	void setImageOut(boolean pack, int sizeMode){
		imageOut = pack;
		imageSizeMode = sizeMode;
	}
	void setMax(int heightMax, int speedMax, int isOutHMax, int isOutSMax){
		this.heightMax = heightMax;
		this.speedMax = speedMax;
		this.isOutHMax = isOutHMax;
		this.isOutSMax = isOutSMax;
	}
	void setTimeLineOut(int flag){
		timeLineOut = flag;
	}

	void MakeKMZ() throws Exception{
		try(ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)))){
			zip.putNextEntry(new ZipEntry("doc.kml"));
			packedImages.clear();
			writeKML(new OutputStreamWriter(zip, "UTF-8"));
			zip.closeEntry();
			// 打包的照片缩小到所选尺寸
			for(Map.Entry<String, String> image : packedImages.entrySet()){
				try{
					BufferedImage original = ImageIO.read(new File(image.getKey()));
					Dimension d = fitSize(new File(image.getKey()));
					BufferedImage small = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
					Graphics2D g = small.createGraphics();
					g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					g.drawImage(original, 0, 0, d.width, d.height, null);
					g.dispose();
					zip.putNextEntry(new ZipEntry(image.getValue()));
					ImageIO.write(small, "jpg", zip);
					zip.closeEntry();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One $GPRMC sentence per row: hhmmss.sss, A, ddmm.mmmm, N/S, dddmm.mmmm, E/W, knots, course,
	 * ddmmyy, and the checksum, the XOR of the characters between '$' and '*'.
	 */
	void outRmc(File f) throws Exception{
		try(Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "US-ASCII"))){
			int[] points = validRows();
			for(int i = 0; i < points.length; i++){
				int row = points[i];
				String date = cell(row, Read_csv.IN_DATE), time = cell(row, Read_csv.IN_TIME);
				if(isUTCTime_OutRmc == 1){
					GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					c.setTimeInMillis(millis(row, TimeZone.getTimeZone(OutRmcTimeZoneBuf)));
					date = format("%02d%02d%02d", c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
					time = format("%02d%02d%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
				}
				double[] p = lonLat(row);
				double knots = 0;
				try{
					knots = Double.parseDouble(cell(row, Read_csv.IN_SPEED)) / 1.852;
				}catch(Exception e){}
				String s = "GPRMC," + time + ".000,A," + nmea(p[1], 2) + "," + (p[1] < 0 ? "S" : "N") + ","
						+ nmea(p[0], 3) + "," + (p[0] < 0 ? "W" : "E") + "," + format("%.2f", knots) + ","
						+ cell(row, Read_csv.IN_HEADING) + "," + date.substring(4) + date.substring(2, 4) + date.substring(0, 2) + ",,";
				int sum = 0;
				for(int j = 0; j < s.length(); j++)
					sum ^= s.charAt(j);
				w.write("$" + s + "*" + format("%02X", sum) + "\r\n");
			}
		}
	}
	/**
	 * Degrees as NMEA's ddmm.mmmm (width 2) or dddmm.mmmm (width 3), without sign.
	 */
	static String nmea(double degrees, int width){
		long m = Math.round(Math.abs(degrees) * 600000);
		return format("%0" + width + "d%02d.%04d", m / 600000, m % 600000 / 10000, m % 10000);
	}

	/**
	 * GPX 1.1: one trk named and described by setPath, one trkseg, a trkpt per row.
	 */
	void outGPX(File f) throws Exception{
		try(Writer w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), "UTF-8"))){
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gpx version=\"1.1\" creator=\"GPS track " + KLT_Unit.versionStr
					+ "\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk>\n<name>" + esc(pathName) + "</name>\n<desc>"
					+ esc(pathDescribe) + "</desc>\n<trkseg>\n");
			int[] points = validRows();
			for(int i = 0; i < points.length; i++){
				int row = points[i];
				double[] p = lonLat(row);
				w.write("<trkpt lat=\"" + plain(p[1]) + "\" lon=\"" + plain(p[0]) + "\">");
				try{
					w.write("<ele>" + Integer.parseInt(cell(row, Read_csv.IN_HEIGHT)) + "</ele>");
				}catch(Exception e){}
				w.write("<time>" + dateText(cell(row, Read_csv.IN_DATE)) + "T" + timeText(cell(row, Read_csv.IN_TIME)) + "</time></trkpt>\n");
			}
			w.write("</trkseg>\n</trk>\n</gpx>\n");
		}
	}
}
