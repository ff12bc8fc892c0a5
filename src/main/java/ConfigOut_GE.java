/*
 * Writes a settings file with one "Key:value;" entry per line, each key taken from the head table.
 * Constructing an instance writes the file at once. The array constructor passes each outArray
 * element, in IN_ index order, through out_Array. The long constructor stores fifteen separate
 * values, and out() writes them under the same key names in a fixed order. The target file is
 * replaced on every write, and failures are swallowed, so nothing tells the caller whether the
 * file was produced.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

class ConfigOut_GE{
	/**
	 * Destination file; each write truncates it and starts again from the first key.
	 */
	private File file;
	private int mode;
	private String time;
	private String distance;
	private String photo;
	private String speed;
	private String width;
	private int color;
	private String filePath;
	private int timeZoneIndex;
	private String DirectoriePath;
	private int heightOut;
	private long photoOffer;
	private int cutOut_Mode;
	private int imageOutSize_Mode;
	private int timeZoneIndexMin;
	private int PPointRange;
	private int OutConfigSC;//超速报警时速配置
	/**
	 * Raw values indexed by the IN_ constants; each is written as its string form, so a null
	 * element appears as null.
	 */
	String[] outArray;
	/**
	 * The IN_ constants index both outArray and head, so element i is written under head[i];
	 * outArray_Length matches the 24 keys in head.
	 */
	static final int IN_mode=0;
	static final int IN_time=1;
	static final int IN_distance=2;
	static final int IN_photo=3;
	static final int IN_speed=4;
	static final int IN_width=5;
	static final int IN_color=6;
	static final int IN_filePath=7;
	static final int IN_timeZoneIndex=8;
	static final int IN_DirectoriePath=9;
	static final int IN_heightOut=10;
	static final int IN_photoOffer=11;
	static final int IN_cutOut_Mode=12;
	static final int IN_imageOutSize_Mode=13;
	static final int IN_isMetric=14;
	static final int IN_isOutLink=15;
	static final int IN_isWGPSToPhoto=16;
	static final int IN_isWPhotoToKMZ=17;
	static final int IN_isOutHMax=18;
	static final int IN_isOutSMax=19;
	static final int IN_timeZoneIndexMin=20;
	static final int IN_PPointRange=21;
	static final int IN_OutConfigSC=22;
	static final int IN_isOutTimeLine=23;
	static final int outArray_Length=24;

	private final String mode_String="Mode";
	private final String cut_time="Time";
	private final String cut_distance="Distance";
	private final String photo_time="Photo";
	private final String speedcheck="Speed";
	private final String path_width="Width";
	private final String color_String="Color";
	private final String file_String="File";
	private final String timeZoneIndex_String="TimeZone";
	private final String Directorie_String="Directorie";
	private final String HeightOut_String="HeightOut";

	private final String PhotoOffer_String="PhotoOffer";
	private final String CutOut_Mode_String="CutOut_Mode";
	private final String imageOutSize_Mode_String="ImageOutSize_Mode";
	private final String isMetric_String="IsMetric";
	private final String isOutLink_String="IsOutLink";
	private final String isWGPSToPhoto_String="IsWGPSToPhoto";
	private final String isWPhotoToKMZ_String="IsWPhotoToKMZ";
	private final String isOutHMax_String="IsOutHMax";
	private final String isOutSMax_String="IsOutSMax";
	private final String timeZoneIndexMin_String="TimeZoneMin";
	private final String PPointRange_String="PPointRange";
	private final String OutConfigSC_String="OutConfigSC";
	private final String isOutTimeLine_String="IsOutTimeLine";
	/**
	 * Key names in IN_ order; a name's position is what ties it to its value, so reordering this
	 * list relabels every line out_Array writes.
	 */
	private final String[] head={mode_String,cut_time,cut_distance,photo_time,speedcheck,path_width,
		color_String,file_String,timeZoneIndex_String,
		Directorie_String,HeightOut_String,
		PhotoOffer_String,
		CutOut_Mode_String,
		imageOutSize_Mode_String,
		isMetric_String,
		isOutLink_String,
		isWGPSToPhoto_String,
		isWPhotoToKMZ_String,
		isOutHMax_String,
		isOutSMax_String,
		timeZoneIndexMin_String,
		PPointRange_String,
		OutConfigSC_String,
		isOutTimeLine_String
	};


	/**
	 * Stores the values and writes the file immediately through out(), which covers head entries 0
	 * to 13 and TimeZoneMin only.
	 */
	ConfigOut_GE(File name,int mode,String time,String distance,String	photo,String speed,String width,int color,String filePath,int timeZoneIndex,String DirectoriePath,int heightOut,
		long photoOffer,int cutOut_Mode,int imageOutSize_Mode,int timeZoneIndexMin){
		this.file=name;
		this.mode=mode;
		this.time=time;
		this.distance=distance;
		this.photo=photo;

		this.speed=speed;
		this.width=width;
		this.color=color;
		this.filePath=filePath;
		this.timeZoneIndex=timeZoneIndex;
		this.DirectoriePath=DirectoriePath;
		this.heightOut=heightOut;
		this.photoOffer=photoOffer;
		this.cutOut_Mode=cutOut_Mode;
		this.imageOutSize_Mode=imageOutSize_Mode;
		this.timeZoneIndexMin=timeZoneIndexMin;
		out();
	}
	/**
	 * Writes the file immediately; out holds one string per key, in IN_ order.
	 */
	ConfigOut_GE(File name,String[] out){
		file=name;
		outArray=out;
		out_Array();
	}


	void out_Array(){
		// Any exception is caught and discarded, so the caller cannot tell whether the file was
		// written.
		// FileOutputStream truncates an existing file, and text is written in the platform
		// default charset.
		try(BufferedWriter buf_w=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)))){
			String s="";
			// Loops over outArray rather than head, so a shorter array writes only its leading
			// keys, e.g. three elements give Mode, Time and Distance.
			for(int i=0;i<outArray.length;i++){
				// Only the file and directory paths are wrapped in double quotes: with
				// outArray[IN_filePath] set to track.gpx the line reads File:"track.gpx";
				if(i==IN_filePath||i==IN_DirectoriePath){
					s=head[i]+":"+"\""+outArray[i]+"\";";
				}else{
					s=head[i]+":"+outArray[i]+";";
				}
				// Flushing after every line keeps the lines already written in the file even if a
				// later write throws.
				buf_w.write(s,0,s.length());
				buf_w.newLine();
				buf_w.flush();
			}
			buf_w.close();
		}catch(Exception e){
		}
	}
	/**
	 * Writes the fields one line each in head order; unlike out_Array it also quotes the TimeZone
	 * and TimeZoneMin values, e.g. timeZoneIndex 8 gives TimeZone:"8";
	 */
	void out(){
		try(BufferedWriter buf_w=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)))){
			String s="Mode:"+mode+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Time:"+time+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Distance:"+distance+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Photo:"+photo+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Speed:"+speed+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Width:"+width+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Color:"+color+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="File:"+"\""+filePath+"\";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="TimeZone:"+"\""+timeZoneIndex+"\";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="Directorie:"+"\""+DirectoriePath+"\";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="HeightOut:"+heightOut+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="PhotoOffer:"+photoOffer+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="CutOut_Mode:"+cutOut_Mode+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="ImageOutSize_Mode:"+imageOutSize_Mode+";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			s="TimeZoneMin:"+"\""+timeZoneIndexMin+"\";";
			buf_w.write(s,0,s.length());
			buf_w.newLine();
			buf_w.flush();
			buf_w.close();
		}catch(Exception e){
		}
	}
}
