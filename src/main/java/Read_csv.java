/*
 * Reads a comma-separated GPS track file into a table of 16 text columns (cnvTable) in a fixed
 * logical order. While reading it drops doubtful points, moves each timestamp from UTC into a
 * chosen GMT offset, and totals distance, speed and height. The constructor must run first: it
 * fills cnvTable and leaves index as an identity map for the columns that exist. Every other
 * method reads that shared state. reportMake then writes a text report of stops and percentage
 * bands. addImage and addVoice attach photos by time and voice files by number, and outCSV writes
 * the table back out.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * The instance holds the table and the running statistics, so one instance stands for one loaded
 * track.
 */
class Read_csv{
	/**
	 * One row per accepted point, each 16 cells long and ordered by the IN_* constants. It stays
	 * null if the file cannot be opened or ends before a header line is accepted.
	 */
	String[][] cnvTable; //主要的数据
	
	/**
	 * The time from the first to the last point, split into whole days, hours, minutes and
	 * seconds.
	 */
	int cdate = 0, chour = 0, cminute = 0, csecond = 0;
	/**
	 * Both are built as "20yy-mm-dd hh:mm:ss" from the first and last rows, after the time-zone
	 * shift.
	 */
	String beginTime = "", endTime = "";
	/**
	 * pNum counts attached photos, vNum counts rows tagged "V" and cNum counts rows tagged "C".
	 */
	int pNum = 0, vNum = 0, cNum = 0;
	/**
	 * speedAverage first holds the sum of the speed cells. At the end of the constructor it is
	 * replaced by distance over elapsed time in km/h, unless the time span is zero.
	 */
	double speedMax = 0,  speedAverage = 0, heightMax = 0;
	/**
	 * Kilometres, summed from the great-circle steps between points that were kept.
	 */
	double distance = 0;
	/**
	 * Seconds between points as estimated by getInterval.
	 */
	int interval = 1; 
	/**
	 * Built in the constructor as an offset string such as "GMT+08:00" and passed to
	 * TimeZone.getTimeZone.
	 */
	String timeZone = "UTC";
	
	int addProgress = -1;
	/**
	 * Milliseconds added to each photo's EXIF time before it is matched to a point;
	 * setPhotoOfferTime sets it.
	 */
	long photoOfferTime = 0;
	
	/**
	 * Set by doIsOverSpeed when the first batch shows repeated gaps of at least 6 s between
	 * samples. When true, the PDOP, heading, jump-speed and height filters are turned off, and
	 * stop merging in reportMake is skipped.
	 */
	private boolean isOverSpeed = false;
	
	File file = null;
	BufferedReader buf = null;
	/**
	 * setIndex sets this to 0.
	 */
	int headFlag = -1;
	
	/**
	 * Builds an empty instance with cnvTable null. index is allocated but left all zeros, not -1.
	 */
	Read_csv(){
		can = 1;
		cnvTable = null;
		// Display headers in the logical IN_* order; the constructor puts these back after
		// parsing.
		s_head = new String[]{"序号","类型","日期","时间","纬度","经度","高度","速度","方向","定位模式","定位类型","PDOP","HDOP","VDOP","语音","图片"};
		index = new int[line_num];
		interval = 1;
	}
	/**
	 * Set to 1 by the main constructor only when at least one point was kept.
	 */
	int can = 0;
	/**
	 * Largest gap in seconds allowed between a photo's time and a point's time for a match;
	 * setImagetime stores its absolute value.
	 */
	int imagetime = 5; 
	String[] s_head;
	/**
	 * Maps each logical column IN_* to its position in a parsed line, with -1 when the file lacks
	 * that column.
	 */
	int[] index;
	/**
	 * Logical column numbers, used to index both index and the rows of cnvTable.
	 */
	final static int IN_INDEX = 0;
	final static int IN_TAG = 1;
	final static int IN_DATE = 2;
	final static int IN_TIME = 3;
	final static int IN_LATITUDE = 4;
	final static int IN_LONGITUDE = 5;
	final static int IN_HEIGHT = 6;
	final static int IN_SPEED = 7;
	final static int IN_HEADING = 8;
	final static int IN_Fix = 9;
	final static int IN_VALID = 10;
	final static int IN_PDOP = 11;
	final static int IN_HDOP = 12;
	final static int IN_VDOP = 13;
	final static int IN_VOX = 14;
	final static int IN_IMAGE = 15;
	/**
	 * Number of logical columns, which is also the row width of cnvTable.
	 */
	final static int line_num = 16;
	/**
	 * 24 whole-hour offsets from GMT-11 to GMT+12; the constructor takes the index modulo this
	 * length.
	 */
	final static String[] timeZoneItems = {"GMT-11", "GMT-10", "GMT-09", "GMT-08", "GMT-07", "GMT-06", "GMT-05",
			"GMT-04", "GMT-03", "GMT-02", "GMT-01", "GMT+00", "GMT+01", "GMT+02", "GMT+03", "GMT+04", "GMT+05",
			"GMT+06", "GMT+07", "GMT+08", "GMT+09", "GMT+10", "GMT+11", "GMT+12"};
	/**
	 * Minute suffixes for quarter-hour offsets, also chosen modulo length.
	 */
	final static String[] timeZoneItemsMinutes = {":00", ":15", ":30", ":45"};
	/**
	 * Parses the whole file in one call. It reads header lines until one maps to known columns,
	 * then reads data in batches, filters each row and appends accepted rows, and finally fills
	 * the summary fields. highSpeedMode 1 raises the jump-speed limit, and the two indexes choose
	 * the output time zone.
	 */
	Read_csv(File readfile, int highSpeedMode, int timeZoneIndex, int timeZoneIndexMin){
		int count = 0;
		Vector table = new Vector();
		Vector table_heightCutbuf = new Vector();
		int speedbuf = 0;
		double d_buf = 0;
		double[] latitude = new double[2];
		double[] longitude = new double[2];
		int cut = 0;
		// This local hides the field of the same name; only the local is read in this loop.
		int readIsOver = readLineContinue;
		isOverSpeed = false;
		latitude[0] = 0; 
		latitude[1] = 0; 
		longitude[0] = 0; 
		longitude[1] = 0; 
		int[] cdate_buf = new int[2];	
		int[] ctime_buf = new int[2];	
		cdate_buf[0] = 0;
		cdate_buf[1] = 0;
		ctime_buf[0] = 0;
		ctime_buf[1] = 0;

		// The limit is in metres per second: 83 m/s is about 300 km/h, and 416 m/s is about 1500
		// km/h.
		if(highSpeedMode == 1)
			highSpeedCut = 416;
		
		// Example: timeZoneIndex 19 and timeZoneIndexMin 0 give "GMT+08" + ":00" = "GMT+08:00".
		timeZone = timeZoneItems[timeZoneIndex % timeZoneItems.length] + timeZoneItemsMinutes[timeZoneIndexMin % timeZoneItemsMinutes.length];
		
		try{
			file = readfile;
			buf = new BufferedReader( new InputStreamReader(new FileInputStream(file)));
		}catch(Exception e){
			// Leaves cnvTable null and can at 0.
			return ;
		}
		

		// While count is 0 the loop is still looking for a header line. After that, count-1 is the
		// number of points kept, and each pass reads one batch of data lines.
		for (;;){
			try{
				if(count == 0){
					String s = buf.readLine();
					// End of file before any header was accepted: the reader is closed and the
					// constructor returns with no table.
					if(s == null){
						if(count != 0){
							table.trimToSize();
							buf.close();
						}else{
							buf.close();
							return ;
						}
						break;
					}							
					// NUL bytes become spaces, so the separator regex absorbs them around commas.
					// The bytes come from, and go back through, the platform default charset.
					byte b_s[] = s.getBytes();
					for(int iii = 0; iii < b_s.length; iii++){
						if(b_s[iii] == 0x00){
							b_s[iii] = ' ';
						}
					}
					s = new String(b_s);
					// The regex also trims spaces around each comma, and String.split drops
					// trailing empty fields.
					String[] s_test = s.split(" *, *");
					// Lines with 8 or fewer fields are passed over as preamble, and the next line
					// is tried as a header.
					if(s_test.length > 8){
						StringBuffer sbuf = new StringBuffer(s);
						// Trailing spaces and commas are stripped first, so the appended ",IMAGE"
						// is the last header field.
						while(sbuf.charAt(sbuf.length() - 1) == ' ' || sbuf.charAt(sbuf.length() - 1) == ','){
							sbuf = sbuf.deleteCharAt(sbuf.length() - 1);
						}
						s = sbuf.toString();
						
						// The extra IMAGE column gives every row a cell for photos; readLineBuf
						// sets that last cell to "no".
						s += ",IMAGE";
						s_head = s.split(" *, *");	
						// setIndex matches columns by name; if names do not match, makeIndex
						// guesses the layout from the field count. If both fail, count stays 0 and
						// the next line is tried as a header.
						if(setIndex() == true){
							count++;
						}
						else{
							if(makeIndex() == true)
								count++;							
						}
					}
				}else{
					try{
						// Reads up to heightCut_ReadNum lines into the batch and also sets
						// heightCut_Average for that batch.
						readIsOver = readLineBuf(table_heightCutbuf);
					}catch(Exception eeeee){
						break;
					}
					// Runs only while no point has been kept yet, so the sparse-sampling check
					// looks at the opening batch.
					if(count == 1)
						doIsOverSpeed(table_heightCutbuf);
					String[] s_array = null;
					for(int countReadLineBuf = 0, readLineBuf_length = table_heightCutbuf.size(); countReadLineBuf < readLineBuf_length; countReadLineBuf++){
						s_array = (String[])table_heightCutbuf.elementAt(countReadLineBuf);
						// cut 0 means the quality filters below apply; in sparse mode they are
						// skipped.
						if(isOverSpeed == false)
							cut = 0;
						else
							cut = 1;
						if(cut == 0){	
							if(index[IN_PDOP] > -1){
								try{
									// Drops rows whose PDOP text is longer than 4 characters, so
									// "9.9" is kept and "12.50" is dropped. A missing cell just
									// lets the row through.
									if(s_array[index[IN_PDOP]].length()  > pdopLengthCut){	
										continue;										
									}					
								}catch(Exception e){}
							}
							if(index[IN_HEADING] > -1){
								try{
									// Headings of 360 or more are rejected; a heading that does
									// not parse leaves the row in.
									headingCut_buf = Integer.parseInt(s_array[index[IN_HEADING]]);
									if(headingCut_buf >= headingCut){	
										continue;										
									}					
								}catch(Exception e){}
							}
						}
						// The previous kept point moves to slot 1 before slot 0 is overwritten.
						// For the first point both slots stay at 0.
						if(count > 1){
							latitude[1] = latitude[0];
							longitude[1] = longitude[0];
						}
						try{
							// The last character is taken as the hemisphere letter and is always
							// cut off; W and S make the value negative. Example: "113.9W" gives
							// -113.9 and "22.5N" gives 22.5.
							if(s_array[index[IN_LONGITUDE]].charAt(s_array[index[IN_LONGITUDE]].length() - 1) == 'W' || s_array[index[IN_LONGITUDE]].charAt(s_array[index[IN_LONGITUDE]].length() - 1) == 'w'){
								longitude[0] = Double.valueOf(s_array[index[IN_LONGITUDE]].substring(0, s_array[index[IN_LONGITUDE]].length() - 1)) * (-1);
							}else{
								longitude[0] = Double.valueOf(s_array[index[IN_LONGITUDE]].substring(0, s_array[index[IN_LONGITUDE]].length() - 1));
							}
							if(s_array[index[IN_LATITUDE]].charAt(s_array[index[IN_LATITUDE]].length() - 1) == 'S' || s_array[index[IN_LATITUDE]].charAt(s_array[index[IN_LATITUDE]].length() - 1) == 's'){
								latitude[0] = Double.valueOf(s_array[index[IN_LATITUDE]].substring(0, s_array[index[IN_LATITUDE]].length() - 1)) * (-1);
							}else{
								latitude[0] = Double.valueOf(s_array[index[IN_LATITUDE]].substring(0, s_array[index[IN_LATITUDE]].length() - 1));
							}
							if(count > 1){
								//两点间球面距离(km)
								d_buf = 6378.137 * Math.acos( Math.sin( latitude[0] / 180.0 * Math.PI ) * Math.sin( latitude[1] / 180.0 * Math.PI ) + 
								 Math.cos( latitude[0] / 180.0 * Math.PI ) * Math.cos( latitude[1] / 180.0 * Math.PI ) *
								 Math.cos( (longitude[1] - longitude[0]) / 180.0 * Math.PI ));
								// Floating rounding can push the acos argument just past 1 and
								// yield NaN, for example for two identical points; that case is
								// treated as no movement.
								if(d_buf < 0)
									d_buf *= (-1);
								if(Double.isNaN(d_buf))
									d_buf = 0.0;
							}

							// Slot 1 keeps the raw UTC date and time of the last kept point, so
							// the gap below is measured from it.
							if(count > 1){
								cdate_buf[1] = cdate_buf[0];
								ctime_buf[1] = ctime_buf[0];
							}
													
							int bd = cdate_buf[1];
							int ed = 0;
							int bt = ctime_buf[1];
							int et = 0;
							// The date cell is a yymmdd integer and the time cell an hhmmss
							// integer. Each is split into fields by the modulo arithmetic below,
							// with the year taken as 2000+yy and the month made zero-based for
							// Calendar.
							if(index[IN_DATE] > -1){
								ed = Integer.parseInt(s_array[index[IN_DATE]]);
								cdate_buf[0] = ed;
							}
							if(index[IN_TIME] > -1){
								et = Integer.parseInt(s_array[index[IN_TIME]]);
								ctime_buf[0] = et;
							}
										
							// Parsed as UTC on purpose: raw track times are UTC, and the shift to
							// the chosen zone happens only after filtering.
							GregorianCalendar c2 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
							c2.clear();
							c2.set(2000 + ed % 1000000 / 10000, 
								   ed % 10000 / 100 - 1, 
								   ed % 100, 
								   et % 1000000 / 10000, 
								   et % 10000 / 100, 
								   et % 100);
							long timeC2 = c2.getTimeInMillis();
							
							if(count > 1){
								GregorianCalendar c1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
								c1.clear();
								c1.set(2000 + bd % 1000000 / 10000, 
									   bd % 10000 / 100 - 1, 
									   bd % 100, 
									   bt % 1000000 / 10000, 
									   bt % 10000 / 100, 
									   bt % 100);
								// Gaps are compared in absolute value. A zero gap is a repeated
								// timestamp: the state is rolled back and the row skipped, as long
								// as the file has a time column.
								long timebuf = timeC2 - c1.getTimeInMillis();
								if(timebuf < 0)
									timebuf *= (-1);
								else if(timebuf == 0){
									cdate_buf[0] = cdate_buf[1];
									ctime_buf[0] = ctime_buf[1];
									latitude[0] = latitude[1];
									longitude[0] = longitude[1];
									if(index[IN_TIME] > -1)
										continue;
								}
								if(index[IN_TIME] > -1 && isOverSpeed == false){
									// Speed in m/s is kilometres × 1000 over seconds. Example: 0.5
									// km in 5 s gives 100 m/s, which is above 83, so the row is
									// dropped and the next row is compared with the last kept
									// point.
									int speed_s = (int)((d_buf * 1000) / (timebuf / 1000.0));
									if(speed_s > highSpeedCut){
										cdate_buf[0] = cdate_buf[1];
										ctime_buf[0] = ctime_buf[1];
										latitude[0] = latitude[1];
										longitude[0] = longitude[1];
										continue;
									}
								}
							}

							// c2 still holds the UTC instant, so reading its fields after the zone
							// change gives local values. Example: a time of 233000 UTC under
							// GMT+08:00 becomes 73000, and the date moves to the next day.
							c2.setTimeZone(TimeZone.getTimeZone(timeZone));
							// The long timeC2 is reused here to hold the packed yymmdd and then
							// hhmmss values written back into the row.
							timeC2 =  (c2.get(Calendar.YEAR) - 2000) * 10000 + (c2.get(Calendar.MONTH) + 1) * 100 + c2.get(Calendar.DATE);
							if(index[IN_DATE] > -1)
								s_array[index[IN_DATE]] = String.valueOf(timeC2);
							timeC2 = (c2.get(Calendar.HOUR_OF_DAY)) * 10000 + (c2.get(Calendar.MINUTE)) * 100 + c2.get(Calendar.SECOND);
							if(index[IN_TIME] > -1)
								s_array[index[IN_TIME]] = String.valueOf(timeC2);

							// Distance grows only for rows that passed every check above.
							distance += d_buf;
						}catch(Exception dwrong){
							latitude[0] = latitude[1];
							longitude[0] = longitude[1];
							System.out.println("wrong");
							dwrong.printStackTrace();
							continue;
						}

						if(index[IN_HEIGHT] > -1){
							if(index[IN_SPEED] > -1){
								try{
									speedbuf = Integer.parseInt(s_array[index[IN_SPEED]]);
								}catch(Exception ee){
									speedbuf = 0;
								}
							}else{
								speedbuf = 0;
							}

							try{
								height_buf = Integer.parseInt(s_array[index[IN_HEIGHT]]);
								if(count == 1)
									heightFirst = height_buf;
								// Drops a height spike after the first point. This needs speed
								// under 150, filters on, a height outside the batch average ±100
								// m, and a "3D" fix. Example: average 50 and height 200 gives 200
								// > 150, so the row is dropped.
								if((count > 1) && (speedbuf < heightCut_speed) && 
									(isOverSpeed == false) && 
									((heightCut_Average - heightCut > height_buf) || 
									 (heightCut_Average + heightCut < height_buf)) && 
								    ((index[IN_HEIGHT] == -1) || 
									 (s_array[index[IN_Fix]].equals("3D") == true))){
										continue;
								}
								// On the second kept point, a first height more than 30 m away
								// from this one is treated as bad. It is replaced in the stored
								// first row, and heightMax is reset. Example: first 500 and second
								// 120 means row 0 gets 120.
								if(count == 2 && ((heightFirst - heightFirstToSecond > height_buf) || 
									 (heightFirst + heightFirstToSecond < height_buf))){
									// add_buf rows are already in logical order, so IN_HEIGHT
									// addresses the height cell directly.
									String[] firstLine_buf = (String[])table.elementAt(0);
									firstLine_buf[IN_HEIGHT] = String.valueOf(height_buf);
									heightMax = height_buf;
								}
								if(count == 2)
									height_Lastbuf = height_buf;
								if(height_buf > heightMax)
									heightMax = height_buf;
							}catch(Exception e){}
						}
						if(index[IN_TAG] > -1){
							if(s_array[index[IN_TAG]].equals("C") == true)
								cNum++;
							if(s_array[index[IN_TAG]].equals("V") == true)
								vNum++;
						}
						if(index[IN_SPEED] > -1){
							try{
								// The speed cell is parsed again here, because the value above may
								// have been set to 0 as a fallback.
								speedbuf = Integer.parseInt(s_array[index[IN_SPEED]]);
								speedAverage += speedbuf;
								if(speedbuf > speedMax)
									speedMax = speedbuf;
							}catch(Exception e){}
						}

						// Copies the row into logical order; columns the file lacks become empty
						// strings.
						String[] add_buf = new String[line_num];
						for(int i = 0; i < line_num; i++){
							if(index[i] > -1)
								add_buf[i] = s_array[index[i]];
							else
								add_buf[i] = "";
						}
						// The index cell is replaced by the 1-based number of this kept point.
						add_buf[IN_INDEX] = String.valueOf(count);
						// Files without a tag column mark every point "T".
						if(index[IN_TAG] < 0 ){
							add_buf[IN_TAG] = "T";
						}
						// Integers lose leading zeros, so both cells are left-padded to six
						// digits, for example 73000 becomes "073000"; later code relies on
						// substring(0,2) and charAt(5).
						StringBuffer date_time_buf = new StringBuffer(add_buf[IN_DATE]);
						while(date_time_buf.length() < 6)
							date_time_buf = date_time_buf.insert(0,'0');
						add_buf[IN_DATE] = date_time_buf.toString();
						date_time_buf = new StringBuffer(add_buf[IN_TIME]);
						while(date_time_buf.length() < 6)
							date_time_buf = date_time_buf.insert(0,'0');
						add_buf[IN_TIME] = date_time_buf.toString();

						table.addElement(add_buf);
						count++;
						// After a million rows the reader is closed. The inner break ends this
						// batch, and the next read fails on the closed reader, which ends the
						// outer loop.
						if(count > 1000000){
							table.trimToSize();
							buf.close();
							break;				
						}
					}
					if(readIsOver == readLineOver)
						break;
				}
			}catch(Exception e){
				e.printStackTrace(System.err);
				continue;
			}
		}

		cnvTable = new String[table.size()][];
		for(int i = 0; i < cnvTable.length; i++)
			cnvTable[i] = (String[])table.elementAt(i);	

		// Where a "V" row follows a "T" row, the two tags are swapped and the voice cell moves up
		// one row. This cascades forward, so tags T,V,V end as V,V,T.
		for(int i = 1; i < cnvTable.length; i++){//修改点类型
			if(cnvTable[i][IN_TAG].equals("V") == true && cnvTable[i - 1][IN_TAG].equals("T") == true){
				cnvTable[i - 1][IN_TAG] = "V";
				cnvTable[i][IN_TAG] = "T";
				cnvTable[i - 1][IN_VOX] = cnvTable[i][IN_VOX];
				cnvTable[i][IN_VOX] = "";
			}
		}
		// After reordering, each present column sits at its logical position, so index becomes the
		// identity (or -1) for every later method.
		for(int i = 0; i < line_num; i++)
			if(index[i] > -1)
				index[i] = i;
		
		index[IN_INDEX] = IN_INDEX;
		// The 16 display headers matter to reportMake, which skips rows shorter than s_head.
		s_head = new String[]{"序号","类型","日期","时间","纬度","经度","高度","速度","方向","定位模式","定位类型","PDOP","HDOP","VDOP","语音","图片"};
		if(cnvTable.length > 0)
			can = 1;
		
		{
			int bd = 0;
			int ed = 0;
			int bt = 0;
			int et = 0;
			if(index[IN_DATE] > -1){
				try{
					// The "20" prefix assumes two-digit years from 2000; with an empty table the
					// exception path returns early.
					beginTime = "20" + cnvTable[0][index[IN_DATE]].substring(0,2) + "-" + 
										cnvTable[0][index[IN_DATE]].substring(2,4) + "-" +  
										cnvTable[0][index[IN_DATE]].charAt(4) + cnvTable[0][index[IN_DATE]].charAt(5)  + " ";
					endTime = "20" + cnvTable[cnvTable.length - 1][index[IN_DATE]].substring(0,2) + "-" + 
										cnvTable[cnvTable.length - 1][index[IN_DATE]].substring(2,4) + "-" +  
										cnvTable[cnvTable.length - 1][index[IN_DATE]].charAt(4) + cnvTable[cnvTable.length - 1][index[IN_DATE]].charAt(5)  + " ";
					bd = Integer.parseInt(cnvTable[0][index[IN_DATE]]);
					ed = Integer.parseInt(cnvTable[cnvTable.length - 1][index[IN_DATE]]);
				}catch(Exception eeee){
					// Returning here leaves the time span, average speed and interval at their
					// defaults.
					return ;
				}
			}
			if(index[IN_TIME] > -1){
				try{
					beginTime += cnvTable[0][index[IN_TIME]].substring(0,2) + ":" + 
									 cnvTable[0][index[IN_TIME]].substring(2,4) + ":" +  
									 cnvTable[0][index[IN_TIME]].charAt(4) + cnvTable[0][index[IN_TIME]].charAt(5);
					endTime += cnvTable[cnvTable.length - 1][index[IN_TIME]].substring(0,2) + ":" + 
									   cnvTable[cnvTable.length - 1][index[IN_TIME]].substring(2,4) + ":" +  
									   cnvTable[cnvTable.length - 1][index[IN_TIME]].charAt(4) + cnvTable[cnvTable.length - 1][index[IN_TIME]].charAt(5);
					bt = Integer.parseInt(cnvTable[0][index[IN_TIME]]);
					et = Integer.parseInt(cnvTable[cnvTable.length - 1][index[IN_TIME]]);
				}catch(Exception eeee){
					return ;
				}
			}
			// Both calendars use the default zone. Only their difference is used, so the zone
			// matters only around daylight-saving changes.
			GregorianCalendar c1 = new GregorianCalendar();
			GregorianCalendar c2 = new GregorianCalendar();
			c1.clear();
			c2.clear();
			c1.set(2000 + bd % 1000000 / 10000, 
				   bd % 10000 / 100 - 1, 
				   bd % 100, 
				   bt % 1000000 / 10000, 
				   bt % 10000 / 100, 
				   bt % 100);
			c2.set(2000 + ed % 1000000 / 10000, 
				   ed % 10000 / 100 - 1, 
				   ed % 100, 
				   et % 1000000 / 10000, 
				   et % 10000 / 100, 
				   et % 100);
			long timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();
			// Example: 93784000 ms gives 1 day, 2 hours, 3 minutes and 4 seconds.
			cdate = (int) (timebuf / 86400000);
			chour = (int) (timebuf % 86400000 / 3600000);
			cminute = (int) (timebuf % 86400000 % 3600000 / 60000);
			csecond = (int) (timebuf % 86400000 % 3600000 % 60000 / 1000);

			if(timebuf != 0)
				speedAverage = (3600 * distance) / (timebuf / 1000);
			interval = getInterval();
		}		
	}
	/**
	 * Speed bands for the report: under 10, 64, 112 and 128, with a fifth count for anything
	 * higher.
	 */
	final int[] speedCategory = new int[]{10,64,112,128}; 
	int[] speedCategoryCount = new int[speedCategory.length + 1]; 
	/**
	 * Hour bands (2,6], (6,10], (10,14], (14,18] and (18,22]. The sixth count takes every other
	 * hour, for example 23, 0, 1 and 2.
	 */
	final int[] hourCategory = new int[]{2,6,10,14,18,22}; 
	int[] hourCategoryCount = new int[hourCategory.length]; 
	/**
	 * Monday is slot 0 and Sunday slot 6.
	 */
	int[] dayOfWeek = new int[7];
	/**
	 * Thresholds for the speed change over one second. speedChange slots are [brake >16, hard
	 * brake >24, accelerate >16, hard accelerate >24].
	 */
	int[] speedChangeCategory = new int[]{24,16};
	int[] speedChange = new int[speedChangeCategory.length * 2];
	/**
	 * Holds one StopTimeClass per reported stop; reportMake clears it and unitePointAddToArray
	 * fills it.
	 */
	Vector stopTime = new Vector();
	
	/**
	 * Walks cnvTable once to collect moving time, stops, speed and hour bands, weekdays and speed
	 * changes. It then writes the text report to a file chosen from parent and isMore. The
	 * constructor must have produced a table first.
	 */
	void reportMake(File parent, boolean isMore) throws Exception{
		int count = 0;
		int count2 = 1;
		int p_size = cnvTable.length;
		String[][] pointTable = cnvTable;
		
		int uniteFlag = 0;
		// Marks rows that were skipped as too short or merged into a stop.
		byte[] cutFlag = new byte[p_size];
		
		long MoveTimeAll = 0;
		int dayBuf = 0;
		double distance = 0;
		double d_buf = 0;
		double[] latitude = new double[2];
		double[] longitude = new double[2];

		latitude[0] = 0; 
		latitude[1] = 0; 
		longitude[0] = 0; 
		longitude[1] = 0; 
		int[] cdate_buf = new int[2];	
		int[] ctime_buf = new int[2];	
		cdate_buf[0] = 0;
		cdate_buf[1] = 0;
		ctime_buf[0] = 0;
		ctime_buf[1] = 0;
		
		long timebuf = 1;
		int speedLast = 0;
		long speedChangeTimeCount = 0;
		int speedChangeLast = 0;
		
		// The stop radius in km and the minimum stop time in ms come from KLT_Unit, picked by its
		// flag modulo the table size.
		uniteD = KLT_Unit.uniteDistance[KLT_Unit.uniteDFlag % KLT_Unit.uniteDFlag_NumMax];
		uniteT = KLT_Unit.uniteTime[KLT_Unit.uniteDFlag % KLT_Unit.uniteDFlag_NumMax];
		
		// All accumulators are reset, so calling this twice does not double the counts.
		stopTime.removeAllElements();
		
		for(int i = 0; i < p_size; i++)
			cutFlag[i] = (byte)0;
		
		for(int i = 0; i < speedCategoryCount.length; i++)
			speedCategoryCount[i] = 0;
		for(int i = 0; i < hourCategoryCount.length; i++)
			hourCategoryCount[i] = 0;
		for(int i = 0; i < dayOfWeek.length; i++)
			dayOfWeek[i] = 0;
		for(int i = 0; i < speedChange.length; i++)
			speedChange[i] = 0;


		// count is the row index; count2 counts rows handled and tells the first point from the
		// rest.
		while(count < p_size){
			uniteFlag = 0;
			// Rows shorter than the 16 display headers are skipped.
			if(pointTable[count].length < s_head.length){
				cutFlag[count] = 1;
				count++;
				continue;
			}
			if(count2 > 1){
				cdate_buf[1] = cdate_buf[0];
				ctime_buf[1] = ctime_buf[0];
			}
			try{
				int bd = cdate_buf[1];
				int ed = 0;
				int bt = ctime_buf[1];
				int et = 0;
				if(index[IN_DATE] > -1){
					ed = Integer.parseInt(pointTable[count][index[IN_DATE]]);
					cdate_buf[0] = ed;
				}
				if(index[IN_TIME] > -1){
					et = Integer.parseInt(pointTable[count][index[IN_TIME]]);
					ctime_buf[0] = et;
				}
				if(count2 > 1){
					// Both ends are read in the chosen zone, since the stored times were already
					// shifted into it.
					GregorianCalendar c1 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
					GregorianCalendar c2 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
					c1.set(2000 + bd % 1000000 / 10000, 
						   bd % 10000 / 100 - 1, 
						   bd % 100, 
						   bt % 1000000 / 10000, 
						   bt % 10000 / 100, 
						   bt % 100);
					c2.set(2000 + ed % 1000000 / 10000, 
						   ed % 10000 / 100 - 1, 
						   ed % 100, 
						   et % 1000000 / 10000, 
						   et % 10000 / 100, 
						   et % 100);
					timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();
					// Calendar gives Sunday as 1 and Saturday as 7; the switch turns that into
					// Monday-first slots.
					dayBuf = c2.get(Calendar.DAY_OF_WEEK);
					switch(dayBuf){
						case 1:{
							dayOfWeek[6]++;
						}break;
						case 2:{
							dayOfWeek[0]++;
						}break;
						case 3:{
							dayOfWeek[1]++;
						}break;
						case 4:{
							dayOfWeek[2]++;
						}break;
						case 5:{
							dayOfWeek[3]++;
						}break;
						case 6:{
							dayOfWeek[4]++;
						}break;
						case 7:{
							dayOfWeek[5]++;
						}break;
					}
				}
				else
					timebuf = 0;
				
			}catch(Exception ee){
				// A date or time that does not parse ends the whole walk, not just this row.
				cdate_buf[0] = cdate_buf[1];
				ctime_buf[0] = ctime_buf[1];
				count++;
				ee.printStackTrace();
				break;
			}
			if(count2 > 1){
				latitude[1] = latitude[0];
				longitude[1] = longitude[0];
			}
			try{	
				if(pointTable[count][index[IN_LONGITUDE]].charAt(pointTable[count][index[IN_LONGITUDE]].length() - 1) == 'W' || 
				   pointTable[count][index[IN_LONGITUDE]].charAt(pointTable[count][index[IN_LONGITUDE]].length() - 1) == 'w'){
					longitude[0] = Double.valueOf(pointTable[count][index[IN_LONGITUDE]].substring(0, pointTable[count][index[IN_LONGITUDE]].length() - 1)) * (-1);
				}else{
					longitude[0] = Double.valueOf(pointTable[count][index[IN_LONGITUDE]].substring(0, pointTable[count][index[IN_LONGITUDE]].length() - 1));
				}
				if(pointTable[count][index[IN_LATITUDE]].charAt(pointTable[count][index[IN_LATITUDE]].length() - 1) == 'S' || 
				   pointTable[count][index[IN_LATITUDE]].charAt(pointTable[count][index[IN_LATITUDE]].length() - 1) == 's') {
					latitude[0] = Double.valueOf(pointTable[count][index[IN_LATITUDE]].substring(0, pointTable[count][index[IN_LATITUDE]].length() - 1)) * (-1);
				}else{
					latitude[0] = Double.valueOf(pointTable[count][index[IN_LATITUDE]].substring(0, pointTable[count][index[IN_LATITUDE]].length() - 1));
				}
				if(count2 > 1){
					d_buf = 6378.137 * Math.acos( Math.sin( latitude[0] / 180.0 * Math.PI ) * Math.sin( latitude[1] / 180.0 * Math.PI ) + 
					 Math.cos( latitude[0] / 180.0 * Math.PI ) * Math.cos( latitude[1] / 180.0 * Math.PI ) *
					 Math.cos( (longitude[1] - longitude[0]) / 180.0 * Math.PI ));
					if(Double.isNaN(d_buf))
						d_buf = 0.0;
				}
				if(Double.isNaN(d_buf))
						d_buf = 0.0;
				
			}catch(Exception cutwrong){
				latitude[0] = latitude[1];
				longitude[0] = longitude[1];
				count++;
				continue;
			}

			// Every gap counts as moving time. After a stop, the next gap is measured from the
			// stop's last row, so stop time is left out.
			MoveTimeAll += timebuf;
			
			int speedbuf = 0;
			if(index[IN_SPEED] > -1){
				try{
					speedbuf = Integer.parseInt(pointTable[count][index[IN_SPEED]]);
					// The first threshold the speed is below picks the band. Example: 70 is not
					// under 10 or 64 but is under 112, so it goes to band 2; 130 reaches the last
					// slot.
					for(int i = 0; i < speedCategoryCount.length; i++)
					{
						if(i < speedCategory.length){
							if(speedbuf < speedCategory[i]){
								speedCategoryCount[i]++;
								break;
							}
						}
						else{
							speedCategoryCount[i]++;
						}
					}
				}catch(Exception e){}
			}
			if(index[IN_TIME] > -1){
				try{
					// The hour comes from the first two digits of the shifted local time.
					int hourbuf = Integer.parseInt(pointTable[count][index[IN_TIME]].substring(0,2));
					for(int i = 0; i < hourCategoryCount.length; i++)
					{
						if(i < hourCategory.length - 1){
							if(hourbuf > hourCategory[i] && hourbuf <= hourCategory[i + 1]){
								hourCategoryCount[i]++;
								break;
							}
						}
						else{
							hourCategoryCount[i]++;
						}
					}
				}catch(Exception e){}
			}
				//一秒间隔时计算速度变化量
				speedChangeTimeCount += timebuf;
				// A total gap of 1000–1999 ms counts as one second. The change is current minus
				// last speed, and the baseline becomes the current speed. Example: last 40, now 60
				// gives +20, above 16, so speedChange[2] is counted.
				if(speedChangeTimeCount / 1000 == 1){
					speedbuf -= speedChangeLast;
					speedChangeLast = speedbuf + speedChangeLast;
					speedChangeTimeCount = 0;
				}else if(speedChangeTimeCount > 1000){
					speedChangeTimeCount = 0;
					speedChangeLast = speedbuf;
					speedbuf = 0;
				}else{
					speedbuf = 0;
				}
				// The first point only sets the baseline.
				if(count2 == 1){
					speedChangeTimeCount = 0;
					speedChangeLast = speedbuf;
					speedbuf = 0;
				}
				if(speedbuf != 0){
					if(speedbuf > 0){
						for(int i = 0; i < speedChangeCategory.length; i++){
							if(speedbuf > speedChangeCategory[i]){
								speedChange[speedChange.length - 1 - i]++;
								break;
							}
						}
					}else if(speedbuf < 0){
						speedbuf = 0 - speedbuf;
						for(int i = 0; i < speedChangeCategory.length; i++){
							if(speedbuf > speedChangeCategory[i]){
								speedChange[1 - i]++;
								break;
							}
						}
					}
				}
			// Stop merging returns how many following rows were absorbed into a stop at this
			// point, or 0.
			if(isOverSpeed == false)
				uniteFlag = unitePointAddToArray(longitude[0], latitude[0], cdate_buf[0], ctime_buf[0], count);
			else
				uniteFlag = 0;

			if(isOverSpeed == false && uniteFlag > 0){
				for(int uniteI = 1; uniteI <= uniteFlag; uniteI++){
					cutFlag[count] = 1;
				}
				// The next gap is measured from the last merged point, so the stop is not moving time.
				try{
					// The gap to the next point is then taken from the last merged row; a parse
					// failure keeps the current row's values.
					if(index[IN_DATE] > -1)
						cdate_buf[0] = Integer.parseInt(pointTable[count + uniteFlag][index[IN_DATE]]);
					if(index[IN_TIME] > -1)
						ctime_buf[0] = Integer.parseInt(pointTable[count + uniteFlag][index[IN_TIME]]);
				}catch(Exception e){}
			}
			// Skips the merged rows, keeping count2 in step with count.
			count += uniteFlag + 1;
			count2 += uniteFlag + 1;
		}
		
		String newLine = "\n";
		try{
			newLine = System.getProperty("line.separator");
		}catch(Exception e){}
		long stopTimeAll = 0;
		try{
			BufferedWriter buf_w = null;
			// For a batch run, the report is named after the track file plus ".txt" and goes into
			// parent if it is a directory, or else next to parent. For a single run, parent is the
			// target, with ".txt" added when TxtCheck does not accept the name.
			if(isMore == true){
				if(parent.isDirectory() == true)
					buf_w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(parent, file.getName() + ".txt")), "UTF-8"));
				else
					buf_w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(parent.getParentFile(), file.getName() + ".txt")), "UTF-8"));
			}else{
				TxtCheck txtCheck = new TxtCheck();
				if(txtCheck.accept(parent) == false)
					buf_w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(parent.toString() + ".txt")), "UTF-8"));
				else
					buf_w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(parent), "UTF-8"));
			}

			String sOut = file.getName() + newLine + "--------------------------------------------------------------" + newLine;
			buf_w.write(sOut, 0, sOut.length());
			String overSpeedInf = null;
			// The first label marks sparse-sampling tracks and the second normal tracks.
			if(getIsOverSpeedFlag() == true)
				overSpeedInf = "超长待机轨迹";
			else 
				overSpeedInf = "普通轨迹";
			// Metric output when KLT_Unit.juLi equals gongLi. Otherwise the figures are converted
			// at 0.62137 mi per km and 3.28084 ft per m, so 10 km prints as 6.21mi.
			if(KLT_Unit.juLi == KLT_Unit.gongLi){
				sOut = "轨迹文件名: " + file.getName() + newLine + 
						"轨迹点数量: " + cnvTable.length + newLine + 
						"时光相册版本: " + KLT_Unit.versionStr + newLine + 
						"标注点数量: " + cNum + newLine + 
						"语音点数量: " + vNum  + newLine + 
						"图片数量: " + pNum + newLine +				
						"开始时间: " + beginTime + newLine + 
						"结束时间: " + endTime + newLine + 
						"总用时: " + cdate + " 天 " + chour + " 小时 " + cminute + " 分钟 " + csecond + " 秒 " + newLine +
						"距离: " + (new DecimalFormat("#0.00")).format(this.distance) + "km" + newLine +
						"平均速度: " + (new DecimalFormat("#0.0")).format(speedAverage) + "km/h" + newLine +
						"最高速度: " + (new DecimalFormat("#0.0")).format(speedMax) + "km/h" + newLine +
						"最大高度: " + (int)heightMax + "m" + newLine +
						"所选时区: " + timeZone + newLine + 
						"轨迹类型: " + overSpeedInf;
			}
			else{
				sOut = "轨迹文件名: " + file.getName() + newLine + 
						"轨迹点数量: " + cnvTable.length + newLine + 
						"时光相册版本: " + KLT_Unit.versionStr + newLine + 
						"标注点数量: " + cNum + newLine + 
						"语音点数量: " + vNum  + newLine + 
						"图片数量: " + pNum + newLine +				
						"开始时间: " + beginTime + newLine + 
						"结束时间: " + endTime + newLine + 
						"总用时: " + cdate + " 天 " + chour + " 小时 " + cminute + " 分钟 " + csecond + " 秒 " + newLine +
						"距离: " + (new DecimalFormat("#0.00")).format(this.distance * 0.62137) + "mi" + newLine + 
						"平均速度: " + (new DecimalFormat("#0.0")).format(speedAverage * 0.62137) + "mi/h" + newLine + 
						"最高速度: " + (new DecimalFormat("#0.0")).format(speedMax * 0.62137) + "mi/h" + newLine +
						"最大高度: " + (int)(heightMax * 3.28084) + "feet" + newLine +
						"所选时区: " + timeZone + newLine + 
						"轨迹类型: " + overSpeedInf;
			}
			sOut += newLine + "--------------------------------------------------------------" + newLine;
			
			buf_w.write(sOut, 0, sOut.length());
			
			stopTime.trimToSize();
			StopTimeClass tempStop = null;
			int tempStopCount = 0;
			int tempStopLabelLength = 0;
			// Each stop prints as a numbered label, then its duration and position, then its local
			// time range on an indented second line.
			for(int i = 0; i < stopTime.size(); i++){
				tempStopCount = i + 1;
				sOut = "停驻点 (" + tempStopCount + "):";
				tempStopLabelLength =  sOut.length();
				tempStop = (StopTimeClass)stopTime.elementAt(i);
				buf_w.write(sOut, 0, sOut.length());
				
				int stopLDate = (int)(tempStop.timeBuf / 86400000);
				int stopLHour = (int)(tempStop.timeBuf % 86400000 / 3600000);
				int stopLMinute = (int)(tempStop.timeBuf % 86400000 % 3600000 / 60000);
				int stopLSecond = (int)(tempStop.timeBuf % 86400000 % 3600000 % 60000 / 1000);
				sOut = " 经过 " + stopLDate + " 天 " + stopLHour + " 小时 " + stopLMinute + " 分钟 " + stopLSecond + " 秒 ";
				sOut += "停在 " + tempStop.weiDu + ", " + tempStop.jingDu + newLine;
				// The indent is 11 spaces plus the label length minus 7. Example: "停驻点 (1):" is 8
				// characters, so one extra space gives 12.
				sOut += "           ";
				tempStopLabelLength -= 7;
				while(tempStopLabelLength > 0){
					sOut += " ";
					tempStopLabelLength--;
				}
				sOut += tempStop.bToE + newLine + newLine;
				buf_w.write(sOut, 0, sOut.length());
				stopTimeAll += tempStop.timeBuf;
			}
			// The closing line appears only when at least one stop was listed.
			if(stopTime.size() > 0){
					sOut = "结束";
					sOut += newLine + "--------------------------------------------------------------" + newLine;
					buf_w.write(sOut, 0, sOut.length());
			}
			// Moving time and stop time use the same day/hour/minute/second split as the overall
			// span.
			sOut = "总移动时间: " + (MoveTimeAll / 86400000) + " 天 " + (MoveTimeAll % 86400000 / 3600000)  + " 小时 " + (MoveTimeAll % 86400000 % 3600000 / 60000) + " 分钟 " + (MoveTimeAll % 86400000 % 3600000 % 60000 / 1000) + " 秒 " + newLine;
			buf_w.write(sOut, 0, sOut.length());
			sOut = "总停止时间: " + (stopTimeAll / 86400000) + " 天 " + (stopTimeAll % 86400000 / 3600000)  + " 小时 " + (stopTimeAll % 86400000 % 3600000 / 60000) + " 分钟 " + (stopTimeAll % 86400000 % 3600000 % 60000 / 1000) + " 秒 " + newLine;
			sOut += "--------------------------------------------------------------" + newLine;
			buf_w.write(sOut, 0, sOut.length());
			
			// Percentages are formatted through KLT_Format with the "#00.00" pattern.
			KLT_Format kltFormat = new KLT_Format("#00.00");
			{
				int totalTemp = 0; 
				for(int i = 0; i < speedCategoryCount.length; i++)
					totalTemp += speedCategoryCount[i];
				
				// With no samples the divisor becomes 1, so every band prints 0 instead of
				// dividing by zero.
				if(totalTemp == 0)
					totalTemp = 1;
				sOut = "路况                        范围                      百分率 %" + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				sOut += "拥挤              0mi[  0km] ---> 6mi[ 10km]            " + kltFormat.format(speedCategoryCount[0] * 100.0/ totalTemp) + newLine;
				sOut += "低速              6mi[ 10km] --->40mi[ 64km]            " + kltFormat.format(speedCategoryCount[1] * 100.0/ totalTemp) + newLine;
				sOut += "中速             40mi[ 64km] --->70mi[112km]            " + kltFormat.format(speedCategoryCount[2] * 100.0/ totalTemp) + newLine;
				sOut += "高速             70mi[112km] --->80mi[128km]            " + kltFormat.format(speedCategoryCount[3] * 100.0/ totalTemp) + newLine;
				sOut += "急速             80mi[128km] +                          " 
						+ kltFormat.format(speedCategoryCount[4] * 100.0/ totalTemp) + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				
				buf_w.write(sOut, 0, sOut.length());
			}
			{
				int totalTemp = 0; 
				for(int i = 0; i < hourCategoryCount.length; i++)
					totalTemp += hourCategoryCount[i];
				if(totalTemp == 0)
					totalTemp = 1;
				sOut = "时段                        范围                      百分率 %" + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				// Labels follow the hourCategory bands; slot 5 is printed as 10 pm to 2 am.
				for(int i = 0; i < hourCategoryCount.length; i++){
					if(i == 0){
						sOut += "凌晨                    2 am --- 6 am                   ";
					}
					else if(i == 1){
						sOut += "上午                    6 am ---10 am                   ";
					}
					else if(i == 2){
						sOut += "中午                   10 am --- 2 pm                   ";
					}
					else if(i == 3){
						sOut += "下午                    2 pm --- 6 pm                   ";
					}
					else if(i == 4){
						sOut += "晚上                    6 pm ---10 pm                   ";
					}
					else if(i == 5){
						sOut += "深夜                   10 pm --- 2 am                   ";
					}
					sOut += kltFormat.format(hourCategoryCount[i] * 100.0/ totalTemp) + newLine;
				}
				sOut += "--------------------------------------------------------------" + newLine;
				buf_w.write(sOut, 0, sOut.length());
			}
			{
				int totalTemp = 0; 
				for(int i = 0; i < dayOfWeek.length; i++)
					totalTemp += dayOfWeek[i];
				if(totalTemp == 0)
					totalTemp = 1;
				sOut = "周报                                                  百分率 %" + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				sOut += "周一                                                    " + kltFormat.format(dayOfWeek[0] * 100.0/ totalTemp) + newLine;
				sOut += "周二                                                    " + kltFormat.format(dayOfWeek[1] * 100.0/ totalTemp) + newLine;
				sOut += "周三                                                    " + kltFormat.format(dayOfWeek[2] * 100.0/ totalTemp) + newLine;
				sOut += "周四                                                    " + kltFormat.format(dayOfWeek[3] * 100.0/ totalTemp) + newLine;
				sOut += "周五                                                    " + kltFormat.format(dayOfWeek[4] * 100.0/ totalTemp) + newLine; 
				sOut += "周六                                                    " + kltFormat.format(dayOfWeek[5] * 100.0/ totalTemp) + newLine;
				sOut += "周日                                                    " + kltFormat.format(dayOfWeek[6] * 100.0/ totalTemp) + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				buf_w.write(sOut, 0, sOut.length());
			}
			{
				int totalTemp = 0; 
				for(int i = 0; i < speedChange.length; i++)
					totalTemp += speedChange[i];
				if(totalTemp == 0)
					totalTemp = 1;
				// This section prints raw counts, not percentages.
				sOut = "驾驶信息                                                 次" + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				sOut += "刹车                   (1秒内变化 <  10mi[16km]/h)        " + (new DecimalFormat("#0")).format(speedChange[0]) + newLine;
				sOut += "急刹车                 (1秒内变化 <  15mi[24km]/h)        " + (new DecimalFormat("#0")).format(speedChange[1]) + newLine;
				sOut += "加速                   (1秒内变化 >  10mi[16km]/h)        " + (new DecimalFormat("#0")).format(speedChange[2]) + newLine;
				sOut += "急加速                 (1秒内变化 >  15mi[24km]/h)        " + (new DecimalFormat("#0")).format(speedChange[3]) + newLine;
				sOut += "--------------------------------------------------------------" + newLine;
				
				buf_w.write(sOut, 0, sOut.length());
			}
			buf_w.flush();
			

			if(MoveTimeAll != 0){
				// Average over moving time only, using the constructor's distance. Example: 12 km
				// over 1200 s of moving time gives 36 KPH.
				double moveAverage = 3600 * this.distance / (MoveTimeAll / 1000.0);
				sOut = "平均速度 (行驶时间计)                                  ";
				if(KLT_Unit.juLi == KLT_Unit.gongLi){
					sOut += (new DecimalFormat("#0.0")).format(moveAverage) + "KPH" + newLine;
				}
				else{
					sOut += (new DecimalFormat("#0.0")).format((moveAverage * 0.62137)) + "mi/h" + newLine;
				}
				buf_w.write(sOut, 0, sOut.length());
			}
			buf_w.flush();
			buf_w.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Defaults of 25 m and one minute; reportMake overwrites both from KLT_Unit.
	 */
	double uniteD = 0.025;
	int uniteT = 60000;

	//合并距离在uniteD内的后续点,停留时间达到uniteT时记录停驻点
	int unitePointAddToArray(double jing,double wei,int dateLast,int timelast,int count){
		// Returns how many rows after count fall inside the stop radius when the stop lasts at
		// least uniteT; otherwise it returns 0 and records nothing.
		int uniteCount = 0;
		String[][] pointTable = cnvTable;
		long timebuf = 0;
		
		int[] cdate_buf = new int[2];	
		int[] ctime_buf = new int[2];	
		cdate_buf[0] = dateLast;
		ctime_buf[0] = timelast;
		int dayBuf = 0;
		
		// Only a row with no photo, not first or last, and not tagged "V" or "C" can start a stop.
		if(pointTable[count][index[IN_IMAGE]].equals("no") && 
			count != pointTable.length - 1 && count != 0 && 
			pointTable[count][index[IN_TAG]].equals("V") == false && 
			pointTable[count][index[IN_TAG]].equals("C") == false){
		// Scans forward while the next row is not the last row of the table. Each step also adds
		// the start row's speed and hour to the bands.
		while((count + uniteCount + 1) < pointTable.length - 1){
			try{
				int speedbuf = 0;
				if(index[IN_SPEED] > -1){
					try{
						speedbuf = Integer.parseInt(pointTable[count][index[IN_SPEED]]);
						for(int i = 0; i < speedCategoryCount.length; i++)
						{
							if(i < speedCategory.length){
								if(speedbuf < speedCategory[i]){
									speedCategoryCount[i]++;
									break;
								}
							}
							else{
								speedCategoryCount[i]++;
							}
						}
					}catch(Exception e){}
				}
				if(index[IN_TIME] > -1){
					try{
						int hourbuf = Integer.parseInt(pointTable[count][index[IN_TIME]].substring(0,2));
						for(int i = 0; i < hourCategoryCount.length; i++)
						{
							if(i < hourCategory.length - 1){
								if(hourbuf > hourCategory[i] && hourbuf <= hourCategory[i + 1]){
									hourCategoryCount[i]++;
									break;
								}
							}
							else{
								hourCategoryCount[i]++;
							}
						}
					}catch(Exception e){}
				}
				double jing2 = 0;
				double wei2 = 0;
				if(pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].charAt(pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].length() - 1) == 'W' 
				|| pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].charAt(pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].length() - 1) == 'w'){
					jing2 = Double.valueOf(pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].substring(0, pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].length() - 1)) * (-1);
				}else{
					jing2 = Double.valueOf(pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].substring(0, pointTable[count + uniteCount + 1][index[IN_LONGITUDE]].length() - 1));
				}
				if(pointTable[count + uniteCount + 1][index[IN_LATITUDE]].charAt(pointTable[count + uniteCount + 1][index[IN_LATITUDE]].length() - 1) == 'S' 
				|| pointTable[count + uniteCount + 1][index[IN_LATITUDE]].charAt(pointTable[count + uniteCount + 1][index[IN_LATITUDE]].length() - 1) == 's'){
					wei2 = Double.valueOf(pointTable[count + uniteCount + 1][index[IN_LATITUDE]].substring(0, pointTable[count + uniteCount + 1][index[IN_LATITUDE]].length() - 1)) * (-1);
				}else{
					wei2 = Double.valueOf(pointTable[count + uniteCount + 1][index[IN_LATITUDE]].substring(0, pointTable[count + uniteCount + 1][index[IN_LATITUDE]].length() - 1));
				}

				// The distance is measured from the stop's first point, not from the previous row,
				// so a stop is a cluster within uniteD of where it began.
				double d_buf = 6378.137 * Math.acos( Math.sin( wei2 / 180.0 * Math.PI ) * Math.sin( wei / 180.0 * Math.PI ) + 
						Math.cos( wei2 / 180.0 * Math.PI ) * Math.cos( wei / 180.0 * Math.PI ) * Math.cos( (jing - jing2) / 180.0 * Math.PI )); 
				if(Double.isNaN(d_buf))
					d_buf = 0.0;
				// The next row is merged only if it is inside the radius and has no photo, is not
				// the last row and is not tagged V or C.
				if(d_buf <= uniteD && 
				pointTable[count + uniteCount + 1][index[IN_IMAGE]].equals("no") && 
				count + uniteCount + 1 != pointTable.length - 1 && count != 0 && 
				pointTable[count + uniteCount + 1][index[IN_TAG]].equals("V") == false && 
				pointTable[count + uniteCount + 1][index[IN_TAG]].equals("C") == false){
					uniteCount++;
					continue;
				}
			}catch(Exception wrong){}
			// Reached when the next row fails the test or cannot be parsed, which ends the scan.
			break;
		}
		
		int bd = 0;
		int ed = 0;
		int bt = 0;
		int et = uniteT + 1;

		// With no merged rows timebuf stays 0, so nothing is recorded. Otherwise the stop's
		// duration runs from its first to its last merged row, and its weekday is counted once.
		if(uniteCount > 0){
			try{
				if(index[IN_DATE] > -1){
					bd = Integer.parseInt(pointTable[count][index[IN_DATE]]);
					ed = Integer.parseInt(pointTable[count + uniteCount][index[IN_DATE]]);
				}
				if(index[IN_TIME] > -1){
					bt = Integer.parseInt(pointTable[count][index[IN_TIME]]);
					et = Integer.parseInt(pointTable[count + uniteCount][index[IN_TIME]]);
				}
				GregorianCalendar c1 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
				GregorianCalendar c2 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
				c1.set(2000 + bd % 1000000 / 10000, 
					   bd % 10000 / 100 - 1, 
					   bd % 100, 
					   bt % 1000000 / 10000, 
					   bt % 10000 / 100, 
					   bt % 100);
				c2.set(2000 + ed % 1000000 / 10000, 
					   ed % 10000 / 100 - 1, 
					   ed % 100, 
					   et % 1000000 / 10000, 
					   et % 10000 / 100, 
					   et % 100);
				timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();	
				dayBuf = c2.get(Calendar.DAY_OF_WEEK);
				switch(dayBuf){
					case 1:{
						dayOfWeek[6]++;
					}break;
					case 2:{
						dayOfWeek[0]++;
					}break;
					case 3:{
						dayOfWeek[1]++;
					}break;
					case 4:{
						dayOfWeek[2]++;
					}break;
					case 5:{
						dayOfWeek[3]++;
					}break;
					case 6:{
						dayOfWeek[4]++;
					}break;
					case 7:{
						dayOfWeek[5]++;
					}break;
				}
			}catch(Exception ee){
				// If the times cannot be read, the duration is set just above the threshold, so
				// the cluster still counts as a stop.
				timebuf = uniteT + 1;
			}
		}

		int tempL = 0;
		// Example: five rows within 25 m spanning 45 s give 45000 < 60000, so the method returns 0
		// and the rows are walked one by one.
		if(timebuf >= uniteT){
			if(index[IN_DATE] > -1){
				String now_time = "";
				// The range reads "hh:mm:ss 到 hh:mm:ss", taken from the first and last merged
				// rows.
				now_time += cnvTable[count][index[IN_TIME]].substring(0,2) + ":" + 
								cnvTable[count][index[IN_TIME]].substring(2,4) + ":" +  
								cnvTable[count][index[IN_TIME]].charAt(4) + cnvTable[count][index[IN_TIME]].charAt(5);
				now_time += " 到 ";
				now_time += cnvTable[count + uniteCount][index[IN_TIME]].substring(0,2) + ":" + 
						cnvTable[count + uniteCount][index[IN_TIME]].substring(2,4) + ":" +  
						cnvTable[count + uniteCount][index[IN_TIME]].charAt(4) + cnvTable[count + uniteCount][index[IN_TIME]].charAt(5);
				StopTimeClass temp = new StopTimeClass();
				temp.bToE = now_time;
				temp.timeBuf = timebuf;
				
				String jingDu = null;
				String weiDu = null;
				
				// The hemisphere letter replaces the sign, 8 decimals are printed, and trailing
				// zeros are stripped. Example: 113.9 becomes "E 113.90000000" and then "E 113.9".
				if(jing < 0){
					jing = 0 - jing;
					jingDu = "W " + new DecimalFormat("#0.00000000").format(jing);
				}else{
					jingDu = "E " + new DecimalFormat("#0.00000000").format(jing);
				}
				StringBuffer tempStr = new StringBuffer(jingDu);
				for(tempL = tempStr.length() - 1; tempL >= 0; tempL--){
					if(tempStr.charAt(tempL) == '0'){
						tempStr = tempStr.deleteCharAt(tempL);
					}else{
						break;
					}
				}
				jingDu = tempStr.substring(0);
				if(wei < 0){
					wei = 0 - wei;
					weiDu = "S " + new DecimalFormat("#0.00000000").format(wei);
				}else{
					weiDu = "N " + new DecimalFormat("#0.00000000").format(wei);
				}
				tempStr = new StringBuffer(weiDu);
				for(tempL = tempStr.length() - 1; tempL >= 0; tempL--){
					if(tempStr.charAt(tempL) == '0'){
						tempStr = tempStr.deleteCharAt(tempL);
					}else{
						break;
					}
				}
				weiDu = tempStr.substring(0);
				
				temp.weiDu = weiDu;
				temp.jingDu = jingDu;
				stopTime.addElement(temp);
			}
			return uniteCount;
		}else{
			return 0;
		}
		}else{
			return 0;
		}
	}
	boolean getIsOverSpeedFlag(){
		return isOverSpeed;
	}
	/**
	 * Used when setIndex fails. It relies on setIndex having allocated index and set its IMAGE
	 * entry, and it guesses the layout from the field count including the added IMAGE field. With
	 * 15 or 16 fields, every column is taken in logical order.
	 */
	boolean makeIndex(){
		if(s_head.length != 10 && s_head.length != 11){
			if(s_head.length == 16 || s_head.length == 15){
				String[] s = new String[]{"INDEX","TAG","DATE","TIME", "LATITUDE N/S", "LONGITUDE E/W", "HEIGHT", "SPEED", "HEADING", "FIX MODE", "VALID", "PDOP", "HDOP", "VDOP", "VOX", "IMAGE"};
				for(int i = 0; i < index.length; i++)
					index[i] = i;
				s_head = s;
				return true;
			}else
				return false;
		}
		String[] s = new String[]{"INDEX","TAG","DATE","TIME", "LATITUDE N/S", "LONGITUDE E/W", "HEIGHT", "SPEED", "HEADING", "FIX MODE", "VALID", "PDOP", "HDOP", "VDOP", "VOX", "IMAGE"};
		// With 10 fields, the 9 core columns keep their places and the header grows to 11, with
		// VOX at position 9 and IMAGE at 10.
		if(s_head.length == 10){
			s_head = new String[11];
			for(int i = 0; i <= IN_HEADING; i++){
				index[i] = i;
				s_head[i] = s[i];
			}
			s_head[s_head.length - 2] = s[s.length - 2];
			index[s.length - 2] = s_head.length - 2;
			s_head[s_head.length - 1] = s[s.length - 1];
			index[s.length - 1] = s_head.length - 1;
		}else if(s_head.length == 11){
			for(int i = 0; i <= IN_HEADING; i++){
				index[i] = i;
				s_head[i] = s[i];
			}
			s_head[s_head.length - 2] = s[s.length - 2];
			s_head[s_head.length - 1] = s[s.length - 1];
		}
		return true;
	}
	/**
	 * Returns the same array when it is long enough; otherwise it returns a copy padded with nulls
	 * to length.
	 */
	String[] s_array2Full(String[] s, int length){
		if(s.length >= length)
			return s;

		String[] s_temp = new String[length];
		for(int i = 0; i < s.length; i++)
			s_temp[i] = s[i];
		for(int j = s.length; j < length; j++)
			s_temp[j] = null;
		return s_temp;
	}
	
	/**
	 * One stop for the report: its local time range, its position strings with hemisphere letters,
	 * and its duration in ms.
	 */
	class StopTimeClass{
		String bToE;
		String jingDu;
		String weiDu;
		long timeBuf;
	}
	
	/**
	 * Recomputes the span fields from two yymmdd and two hhmmss strings; a parse failure returns
	 * and leaves the fields as they were.
	 */
	void getCtime(String s1, String s2, String s3, String s4){
		int bd = 0;
		int ed = 0;
		int bt = 0;
		int et = 0;
		if(index[IN_DATE] > -1){
			try{
				bd = Integer.parseInt(s1);
				ed = Integer.parseInt(s2);
			}catch(Exception eeee){
				return;
			}
		}
		if(index[IN_TIME] > -1){
			try{
				bt = Integer.parseInt(s3);
				et = Integer.parseInt(s4);
			}catch(Exception eeee){
				return;
			}
		}

		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.clear();
		c2.clear();
		c1.set(2000 + bd % 1000000 / 10000, 
			   bd % 10000 / 100 - 1, 
			   bd % 100, 
			   bt % 1000000 / 10000, 
			   bt % 10000 / 100, 
			   bt % 100);
		c2.set(2000 + ed % 1000000 / 10000, 
			   ed % 10000 / 100 - 1, 
			   ed % 100, 
			   et % 1000000 / 10000, 
			   et % 10000 / 100, 
			   et % 100);
		long timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();
		cdate = (int) (timebuf / 86400000);
		chour = (int) (timebuf % 86400000 / 3600000);
		cminute = (int) (timebuf % 86400000 % 3600000 / 60000);
		csecond = (int) (timebuf % 86400000 % 3600000 % 60000 / 1000);
	}
	/**
	 * Return codes of readLineBuf: readLineOver means end of file was reached.
	 */
	final int readLineOver = 0;
	final int readLineContinue = 1;
	int readIsOver = readLineContinue;
	/**
	 * Clears the batch and reads up to heightCut_ReadNum data lines into it, then sets
	 * heightCut_Average to the integer mean height of the rows kept. At end of file it closes the
	 * reader.
	 */
	int readLineBuf(Vector table_heightCutbuf) throws Exception{
		String s = null;
		int speedbuf = 0;
		int returnTemp = readLineContinue;
		
		heightCut_Average = 0;
		table_heightCutbuf.removeAllElements();
		for(int count = 0; count < heightCut_ReadNum; count++)
		{
			s = buf.readLine();
			if(s == null){
				returnTemp = readLineOver;
				buf.close();
				break;
			}							
			byte b_s[] = s.getBytes();
			for(int iii = 0; iii < b_s.length; iii++){
				if(b_s[iii] == 0x00){
					b_s[iii] = ' ';
				}
			}
			s = new String(b_s);
			s += ", ";
			String[] s_array = s.split(" *, *"); 
			// Lines with fewer than 2 fields are skipped; shorter lines are padded with nulls to
			// the header width.
			if(s_array.length < s_head.length)
			{
				if(s_array.length < 2)
					continue;
				s_array = s_array2Full(s_array, s_head.length);
			}
			// "no" marks a row with no photo; addImage, delImage and unitePointAddToArray test for
			// it.
			s_array[s_head.length - 1] = "no";
			if(index[IN_HEIGHT] > -1){
				try{
					// A row whose height is not a whole number is left out of the batch, not only
					// out of the average; "12.5" drops the row.
					heightCut_Average += Integer.parseInt(s_array[index[IN_HEIGHT]]);
				}catch(Exception e){
					continue;
				}
			}
			table_heightCutbuf.addElement(s_array);
		}
		table_heightCutbuf.trimToSize();
		try{
			// An empty batch makes the integer division throw, and the average falls back to 0.
			heightCut_Average /= table_heightCutbuf.size();
		}catch(Exception e){
			heightCut_Average = 0;
		}
		return returnTemp;
	}
	int heightCut_Average = 0;
	/**
	 * Samples the pairs of rows (7,8), (15,16), (23,24) and so on, stepping by 8. Two samples in a
	 * row with a gap of at least 6000 ms set isOverSpeed, and a shorter gap resets the run.
	 * Example: 10 s gaps at both rows 7–8 and 15–16 make it true. A batch of 8 rows or fewer is
	 * never sampled.
	 */
	void doIsOverSpeed(Vector table_heightCutbuf){
		int lengthAdd = 4 * 2;
		int count = 7;
		long time = 0, timeLast = 0;
		isOverSpeed = false;
		// Without both a date and a time column the track stays in normal mode.
		if(index[IN_DATE] < 0 || index[IN_TIME] < 0)
			return;
		String begDate = null, begTime = null;
		for(; (count + 1) < table_heightCutbuf.size();){
			begDate = ((String[])table_heightCutbuf.elementAt(count))[index[IN_DATE]];
			begTime = ((String[])table_heightCutbuf.elementAt(count))[index[IN_TIME]];
			time = compareTwoTime(begDate, ((String[])table_heightCutbuf.elementAt(count + 1))[index[IN_DATE]], begTime, ((String[])table_heightCutbuf.elementAt(count + 1))[index[IN_TIME]]);
			if(time >= 60 * 100){ 
				if(timeLast >= 60 * 100){
					isOverSpeed = true;
					break;
				}
				timeLast = time;
			}else{
				timeLast = 0;
			}
			count += lengthAdd;
		}
	}
	
	/**
	 * Returns the second moment minus the first in ms, in the default zone, or 0 when a value does
	 * not parse.
	 */
	long compareTwoTime(String begDate, String endDate, String begTime, String endTime){
		long timebuf = 0;
		
		int bd = 0;
		int ed = 0;
		int bt = 0;
		int et = 0;
		if(index[IN_DATE] > -1){
			try{
				bd = Integer.parseInt(begDate);
				ed = Integer.parseInt(endDate);
			}catch(Exception eeee){
				return timebuf;
			}
		}
		if(index[IN_TIME] > -1){
			try{
				bt = Integer.parseInt(begTime);
				et = Integer.parseInt(endTime);
			}catch(Exception eeee){
				return timebuf;
			}
		}
		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.clear();
		c2.clear();
		c1.set(2000 + bd % 1000000 / 10000, 
			   bd % 10000 / 100 - 1, 
			   bd % 100, 
			   bt % 1000000 / 10000, 
			   bt % 10000 / 100, 
			   bt % 100);
		c2.set(2000 + ed % 1000000 / 10000, 
			   ed % 10000 / 100 - 1, 
			   ed % 100, 
			   et % 1000000 / 10000, 
			   et % 10000 / 100, 
			   et % 100);
		timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();
		return timebuf;
	}
	/**
	 * Assigns each header name to the first logical column with exactly that name that has not
	 * been matched yet, and sets IMAGE to the last header field. It succeeds only if INDEX through
	 * HEADING are all found.
	 */
	boolean setIndex(){
		String[] s = new String[]{"INDEX","TAG","DATE","TIME", "LATITUDE N/S", "LONGITUDE E/W", "HEIGHT", "SPEED", "HEADING", "FIX MODE", "VALID", "PDOP", "HDOP", "VDOP", "VOX", "IMAGE"};
		index  = new int[line_num];
		headFlag = 0;
		for(int i = 0; i < line_num; i++)
			index[i] = -1;
		// Set before matching, so the added IMAGE field always fills this slot.
		index[index.length - 1] = s_head.length - 1;
		for(int i = 0; i < s_head.length; i++){
			for(int j = 0; j < (line_num); j++){
				if(index[j] == -1){
					if(s_head[i].equals(s[j]) == true){
						index[j] = i; 
						break;
					}
				}
			}
		}
		for(int i = 0; i <= IN_HEADING; i++){
			if(index[i] < 0) 
				return false;
		}
		return true;
	}
	
	/**
	 * Negative input is stored as its absolute value.
	 */
	void setImagetime(int t){
		if(t >= 0)
			imagetime = t;
		else
			imagetime = 0 - t;
	}
	/**
	 * The sign of flag picks the direction. Example: flag 0 with 1 min 30 s gives -90000 ms.
	 */
	void setPhotoOfferTime(int flag, int min, int sec){
		if(flag <= 0)
			flag = -1;
		else
			flag = 1;
		photoOfferTime = flag * (min * 60 + sec) * 1000;
	}
	/**
	 * For each file, waits up to one second for the image to load to learn its size. It then puts
	 * an HTML link and scaled img tag into the row's IMAGE cell and the file name into the table
	 * model. A path already in the cell is not added again.
	 */
	void addImage(int table_index, File[] imageFile, TableModel tm){
		Component c = new Label();
		MediaTracker mtk = new MediaTracker(c);
		for(int count = 0; count < imageFile.length; count++){
			Image image = Toolkit.getDefaultToolkit().createImage(imageFile[count].toString());
			mtk.addImage(image, 0);
			
			try{
				mtk.waitForID(0, 1000);
			}catch(Exception e){}
			
			int width = image.getWidth(null);
			int height = image.getHeight(null);
			image = null;
			System.gc();
			// Wide images are scaled to width 480 when portrait and 640 otherwise. Example:
			// 4000×3000 gives 640×480, and 3000×4000 gives 480×640. An unknown width of -1 gives
			// 640×480.
			if (width > 480) { 
				if (height > width) {
					float a = (float)height / width;
					height = (int)(480.0F * a);
					width = 480;
					}
				else {
					float a = (float)height / width;
					height = (int)(640.0F * a);
					width = 640;
					}
			} else if (width == -1) {
				width = 640;
				height = 480;
			}
			if(cnvTable[table_index][index[IN_IMAGE]].equals("no") == true){
				pNum++;
				tm.setValueAt(imageFile[count].getName(), table_index, index[IN_IMAGE]);
				cnvTable[table_index][index[IN_IMAGE]] = "Image:" + "<a href=\"" + imageFile[count].toString() +  "\"><br />\n" + "<img src=\"" +  imageFile[count].toString()  + "\"width=\"" + width + "\" height= \"" + height + "\"></a><br />\n";
			}
			else if(cnvTable[table_index][index[IN_IMAGE]].indexOf(imageFile[count].toString()) == -1){
				pNum++;
				tm.setValueAt((String)tm.getValueAt(table_index, index[index.length - 1]) + "," + imageFile[count].getName(), table_index, index[IN_IMAGE]);
				cnvTable[table_index][index[IN_IMAGE]] += "Image:" + "<a href=\"" + imageFile[count].toString() +  "\"><br />\n" + "<img src=\"" +  imageFile[count].toString() + "\"width=\"" + width + "\" height= \"" + height + "\"></a><br />\n";
			}
		}
	}
	/**
	 * Resets the row's photo cell to "no" in both the table and the model, lowering pNum by one if
	 * the cell held something.
	 */
	void delImage(int table_index, TableModel tm){
		if(cnvTable[table_index][index[IN_IMAGE]].equals("no") == false)
			pNum--;
		tm.setValueAt("no", table_index, index[index[IN_IMAGE]]);
		cnvTable[table_index][index[IN_IMAGE]] = "no";
	}
	/**
	 * The directory walks continue only while this is true; clearing it stops them at the next
	 * file.
	 */
	private boolean addFlag = false;
	void setAddFlag(boolean tf){
		addFlag = tf;
	}
	boolean getAddFlag(){
		return addFlag;
	}
	/**
	 * Height filter settings: the first point may differ from the second by 30 m, a point may
	 * differ from its batch average by 100 m, the filter applies under speed 150, and batches are
	 * 100 lines.
	 */
	int heightFirst = 0, height_buf = 0;
	int heightFirstToSecond = 30;
	int heightFirstFlag = 0;
	int height_Lastbuf = 0;
	int heightCut = 100;
	int heightCut_speed = 150;
	int heightCut_ReadNum = 100;
	
	double pdopCut = 10;
	/**
	 * The longest PDOP text, in characters, that is kept.
	 */
	double pdopLengthCut = 4.0;
	
	/**
	 * Headings at or above headingCut are dropped; headingCut_buf holds the last parsed heading.
	 */
	int headingCut = 360, headingCut_buf = 0;
	/**
	 * Jump-speed limit in m/s; the constructor raises it to 416 in high-speed mode.
	 */
	int highSpeedCut = 83;
	/**
	 * Name of the subfolder that receives the GPS-tagged copies; the directory walk skips folders
	 * with this name.
	 */
	String gpsExif = "GPSed";
	/**
	 * Walks files and folders, attaching each file with addImage. A positive depth allows that
	 * many more levels, -1 allows any depth, and 0 stops at this level. num[0] gathers the total
	 * across the recursion, which is also returned.
	 */
	int addImageDirectorie(File[] imageFile, TableModel tm, int depth, int[] num, int[] numExif, boolean gpsOut){
		int file_count = 0;
		int result = 0;
		int result_num = 0;
		try{
			// A null array, such as from a listFiles failure, throws here and gives 0.
			if(imageFile.length < 1)
				return 0;
		}catch(Exception e){
			return 0;
		}
		while(file_count < imageFile.length && addFlag == true){
			if(imageFile[file_count].isFile() == true){
				result_num = addImage(new File[]{imageFile[file_count]}, tm, numExif, gpsOut);
				result += result_num;
				num[0] += result_num; 
			}else if(imageFile[file_count].isDirectory() == true){
				if(imageFile[file_count].getName().equals(gpsExif) == true){
					file_count++;
					continue;
				}
				if(depth > 0){
					result += addImageDirectorie(imageFile[file_count].listFiles(new AddImageCheck()), tm, depth - 1, num, numExif, gpsOut);
				}else if(depth == -1){
					result += addImageDirectorie(imageFile[file_count].listFiles(new AddImageCheck()), tm, depth, num, numExif, gpsOut);
				} 
			}
			file_count++;
		}
		return result;
	}
	/**
	 * Matches each photo to the row whose time is closest within the imagetime window. It can
	 * write a GPS-tagged copy of the photo and records the photo's path in that row. The return
	 * value is the number of photos attached.
	 */
	int addImage(File[] imageFile, TableModel tm, int[] numExif, boolean gpsOut){
		int addcount = 0;
		SetGpsInfo makeGpsExif = new SetGpsInfo();
		int count_buf = -1;
		long photoTime = 0, temp_buf;
		if(imagetime >= 0)
			temp_buf = imagetime;
		else
			temp_buf = (-1) * imagetime;
		
		String[] info = null;
		int i = 0;
		int imd = 0, imt = 0, tabd = 0, tabt = 0;
		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		int result = 0;
		while(addcount < imageFile.length){
			try{
				info = (new Read_JPGEXIF(imageFile[addcount])).dateandtime;
				// The EXIF date and time strings are parsed as integers and split the same
				// yymmdd/hhmmss way as track times, then shifted by photoOfferTime.
				if(info[0] != null){
					try{
						imd = Integer.parseInt(info[0]);
						imt = Integer.parseInt(info[1]);
					}catch(Exception ee){
						addcount++;
						continue;
					}

					c1.set(2000 + imd % 1000000 / 10000, 
						   imd % 10000 / 100 - 1, 
						   imd % 100, 
						   imt % 1000000 / 10000, 
						   imt % 10000 / 100, 
						   imt % 100);
					photoTime = c1.getTimeInMillis() + photoOfferTime;
					count_buf = -1;
					for(i = 0; i < cnvTable.length; i++){
						try{
							tabd = Integer.parseInt(cnvTable[i][index[IN_DATE]]);
							tabt = Integer.parseInt(cnvTable[i][index[IN_TIME]]);
						}catch(Exception ee){
							continue;
						}
						c2.set(2000 + tabd % 1000000 / 10000, 
								   tabd % 10000 / 100 - 1, 
								   tabd % 100, 
								   tabt % 1000000 / 10000, 
								   tabt % 10000 / 100, 
								   tabt % 100);
						long time_temp = (c2.getTimeInMillis() - photoTime) / 1000;
						// The window shrinks to each better match. Example with a 5 s window: a
						// row at +3 s narrows it to 3, and a later row at -1 s narrows it to 1 and
						// wins. An exact match ends the search.
						if (-temp_buf <= time_temp && 
							time_temp < temp_buf) {
							if (time_temp > 0)
								temp_buf = time_temp;
							else
								temp_buf = -time_temp;
							count_buf = i;		// i is best so far, continue searching for lower time diffs
							if (temp_buf == 0)
								break;	// perfect, short-cut the remainder
						}
					}
					if(count_buf > -1){
						System.gc();
						// With gpsOut set and no tagged copy yet, SetGpsInfo writes one into the
						// GPSed subfolder. It runs on its own thread, but join makes the call wait
						// for it. Each success is counted in numExif[0].
						if((gpsOut == true) && (new File(imageFile[addcount].getParent() + File.separatorChar + gpsExif + File.separatorChar + imageFile[addcount].getName())).exists() == false){
							try{
								(new File(imageFile[addcount].getParent() + File.separatorChar + gpsExif)).mkdirs();
								makeGpsExif.setInfo(imageFile[addcount].toString(), 
												imageFile[addcount].getParent() + File.separatorChar + gpsExif + File.separatorChar + imageFile[addcount].getName(), 
												cnvTable[count_buf][index[IN_LATITUDE]].trim(), 
												cnvTable[count_buf][index[IN_LONGITUDE]].trim(), 
												cnvTable[count_buf][index[IN_HEIGHT]].trim());
								Thread makeExif = new Thread(makeGpsExif);
								makeExif.start();
								makeExif.join();
							}catch(Exception exifErr){
								exifErr.printStackTrace();
							}
							if(makeGpsExif.isSuccessOver() == true)
								numExif[0]++;
							System.gc();
						}	
						// The IMAGE cell collects quoted paths, each ending in ';', while the
						// model cell lists the file names joined by commas.
						if(cnvTable[count_buf][index[IN_IMAGE]].equals("no") == true){
							pNum++;result++;
							tm.setValueAt(imageFile[addcount].getName(), count_buf, index[IN_IMAGE]);
							cnvTable[count_buf][index[IN_IMAGE]] = "\"" + imageFile[addcount].toString() +  "\";";
						}
						else if(cnvTable[count_buf][index[IN_IMAGE]].indexOf(imageFile[addcount].toString()) == -1){
							pNum++;result++;
							tm.setValueAt((String)tm.getValueAt(count_buf, index[IN_IMAGE]) + "," + imageFile[addcount].getName(), count_buf, index[IN_IMAGE]);
							cnvTable[count_buf][index[IN_IMAGE]] += "\"" + imageFile[addcount].toString() +  "\";";
						}
						// The match and the window are reset before the next photo.
						count_buf = -1;
						if(imagetime >= 0)
							temp_buf = imagetime;
						else
							temp_buf = (-1) * imagetime;
					}
				}
				addcount++;
				info[0] = null;
			}catch(Exception e){
				addcount++;
			}
		}
		return result;
	}
	/**
	 * Same directory walk as addImageDirectorie, but for voice files and without the skipped
	 * folder.
	 */
	int addVoiceDirectorie(File[] voice, int depth, int[] num){
		int file_count = 0;
		int result = 0;
		int result_num = 0;
		try{
			if(voice.length < 1)
				return 0;
		}catch(Exception e){
			return 0;
		}
		while(file_count < voice.length && addFlag == true){
			if(voice[file_count].isFile() == true){
				result_num = addVoice(voice[file_count]);
				result += result_num;
				num[0] += result_num; 
			}else if(voice[file_count].isDirectory() == true){
				if(depth > 0){
					result += addVoiceDirectorie(voice[file_count].listFiles(new AddVoiceCheck()), depth - 1, num);
				}else if(depth == -1){
					result += addVoiceDirectorie(voice[file_count].listFiles(new AddVoiceCheck()), depth, num);
				}
			}
			file_count++;
		}
		return result;
	}
	
	/**
	 * Drops the last 4 characters of the name and any leading zeros, keeping at least one
	 * character. Every "V" row whose voice cell matches after the same zero stripping gets the
	 * full path. Example: "00012.wav" matches a cell "012". Returns the number of rows changed.
	 */
	int addVoice(File voice){
		int result = 0;
		if(index[IN_TAG]< 0 )
			return 0;
		if(voice.isDirectory()	== true)
			return 0;
		String name = voice.getName();
		name = name.substring(0, name.length() - 4);
		StringBuffer buf = new StringBuffer(name);
		while(buf.length() > 1 && buf.charAt(0) == '0'){
			buf = buf.deleteCharAt(0);
		}
		name = buf.substring(0);
		for(int i = 0; i < cnvTable.length; i++)
		{
			// A V row with no voice cell, or a file without a VOX column, has nothing to match.
			if(cnvTable[i][index[IN_TAG]].equals("V") == true && index[IN_VOX] > -1 && cnvTable[i][index[IN_VOX]] != null)
			{	
				buf = new StringBuffer(cnvTable[i][index[IN_VOX]]);
				while(buf.length() > 1 && buf.charAt(0) == '0'){
					buf = buf.deleteCharAt(0);
				}
				if(buf.substring(0).equals(name))
				{
					cnvTable[i][index[IN_VOX]] = voice.toString();
					result ++;
				}
			}
		}
		return result;
	}
	/**
	 * Takes the gap in seconds between the first two rows, then checks up to three random
	 * neighbouring pairs. The first pair with the same gap confirms it; if none does, 1 is
	 * returned.
	 */
	int getInterval()
	{ 
		String[][] pointTable = cnvTable;
		
		int interval = 1; 
		int bd = 0; 
		int ed = 0; 
		int bt = 0; 
		int et = 0;
		
		try{
			bd = Integer.parseInt(pointTable[0][index[IN_DATE]]);
			ed = Integer.parseInt(pointTable[1][index[IN_DATE]]);
		}catch(Exception eeee){
			// Fewer than two rows, or cells that do not parse, give the default of 1.
			return interval;
		}
		try{
			bt = Integer.parseInt(pointTable[0][index[IN_TIME]]);
			et = Integer.parseInt(pointTable[1][index[IN_TIME]]);
		}catch(Exception eeee){
			return interval;
		}
		GregorianCalendar c1 = new GregorianCalendar();
		GregorianCalendar c2 = new GregorianCalendar();
		c1.set(2000 + bd % 1000000 / 10000, 
			   bd % 10000 / 100 - 1, 
			   bd % 100, 
			   bt % 1000000 / 10000, 
			   bt % 10000 / 100, 
			   bt % 100);
		c2.set(2000 + ed % 1000000 / 10000, 
			   ed % 10000 / 100 - 1, 
			   ed % 100, 
			   et % 1000000 / 10000, 
			   et % 10000 / 100, 
			   et % 100);
		long timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();
		
		if(timebuf != 0)
			interval = (int)(timebuf / 1000);
		
		if(interval < 0)
			interval = 0 - interval;
		//随机抽查几处相邻点,确认记录间隔
		int buf = -1;
		int index_buf = 0;
		int count = 0, countMax = 3;
		while(count < countMax)
		{
			// A random index can be the last row, whose missing neighbour throws and uses up one
			// of the three tries.
			index_buf = (int)(Math.random() * pointTable.length);
			try{
				bd = Integer.parseInt(pointTable[index_buf][index[IN_DATE]]);
				ed = Integer.parseInt(pointTable[index_buf + 1][index[IN_DATE]]);
			}catch(Exception eeee){
				count++;
				continue;
			}
			try{
				bt = Integer.parseInt(pointTable[index_buf][index[IN_TIME]]);
				et = Integer.parseInt(pointTable[index_buf + 1][index[IN_TIME]]);
			}catch(Exception eeee){
				count++;
				continue;
			}
			try{
				c1 = new GregorianCalendar();
				c2 = new GregorianCalendar();
				c1.set(2000 + bd % 1000000 / 10000, 
					   bd % 10000 / 100 - 1, 
					   bd % 100, 
					   bt % 1000000 / 10000, 
					   bt % 10000 / 100, 
					   bt % 100);
				c2.set(2000 + ed % 1000000 / 10000, 
					   ed % 10000 / 100 - 1, 
					   ed % 100, 
					   et % 1000000 / 10000, 
					   et % 10000 / 100, 
					   et % 100);
				timebuf = c2.getTimeInMillis() - c1.getTimeInMillis();	
				
				// A zero gap leaves buf at its previous value, which starts at -1 and then becomes
				// 1.
				if(timebuf != 0)
					buf = (int)(timebuf / 1000);
				
				if(buf < 0)
					buf = 0 - buf;
				if(interval != buf)
					count++;
				else{
					break;
				}
			}catch(Exception eeee){
				count++;
			}
		}
		if(count >= countMax){
			interval = 1;
		}
		return interval;
	}
	
	/**
	 * Writes a 15-column English header, then each row's first 15 cells separated by commas and
	 * UTF-8 encoded. A row ends after cell 14 or its own last cell, so the IMAGE cell is not
	 * written.
	 */
	void outCSV(File outFile){
		try{
			BufferedWriter buf_w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"));
			System.out.println("out Link");
			String sOut = "";
			String[] s_head = new String[]{"INDEX","TAG","DATE","TIME", "LATITUDE N/S", "LONGITUDE E/W", "ALTITUDE", "SPEED", "HEADING", "FIX MODE", "VALID", "PDOP", "HDOP", "VDOP", "VOX"};
			for(int i = 0; i < s_head.length; i++){
				if(i != (s_head.length - 1)){
					sOut = s_head[i];
					sOut += ",";
				}else{
					sOut = s_head[i];
					sOut += "\n";
				}
				buf_w.write(sOut, 0, sOut.length());
			}
			buf_w.flush();
			for(int i = 0; i < cnvTable.length; i++){
				for(int j = 0; j < s_head.length && j < cnvTable[i].length; j++){
					if(j != (s_head.length - 1) && j != (cnvTable[i].length - 1)){
						sOut = cnvTable[i][j];
						// Null cells, for example from rows padded by s_array2Full, are written as
						// empty fields.
						if(sOut == null){
							sOut = ",";
							buf_w.write(sOut, 0, sOut.length());
							continue;
						}
						sOut += ",";
					}else{
						sOut = cnvTable[i][j];
						if(sOut == null){
							sOut = "\n";
							buf_w.write(sOut, 0, sOut.length());
							continue;
						}
						sOut += "\n";
					}
					buf_w.write(sOut, 0, sOut.length());
				}
			}
			buf_w.flush();
			buf_w.close();
		}catch(Exception e){e.printStackTrace();}
	}
	
}
