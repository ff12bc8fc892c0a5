/*
 * Reads a key:value configuration file into a fixed array of 24 strings, indexed by the static
 * constants, which follow the key order in read. Each line loses its double quotes, plus any
 * spaces and semicolons outside quotes, and is then split at its first colon. A line with a known
 * key stores the rest at that key's index, and a later duplicate replaces an earlier one. Keys
 * absent from the file stay null, as does every slot when the file did not exist at construction;
 * read errors are swallowed.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

//这是用来读取配置文件config_GE的类
class ConfigIn_GE {
	/**
	 * 1 when the file existed at construction, else 0; read returns it unchanged.
	 */
	private int exists;
	private File file;
	private final int array_num = 24;
	static final int mode = 0;
	static final int time = 1;
	static final int distance = 2;
	static final int photo = 3;
	static final int speed = 4;
	static final int width = 5;
	static final int color = 6;
	static final int filePath = 7;
	static final int timeZoneIndex = 8;
	static final int DirectoriePath = 9;
	static final int heightOut = 10;
	static final int photoOffer = 11;
	static final int cutOut_Mode = 12;
	static final int imageOutSize_Mode = 13;
	static final int IN_isMetric = 14;
	static final int IN_isOutLink = 15;
	static final int IN_isWGPSToPhoto = 16;
	static final int IN_isWPhotoToKMZ = 17;
	static final int IN_isOutHMax = 18;
	static final int IN_isOutSMax = 19;
	static final int timeZoneIndexMin = 20;
	static final int PPointRange = 21;
	static final int OutConfigSC = 22;
	static final int IN_isOutTimeLine = 23;

	private final String mode_String = "Mode";
	private final String cut_time = "Time";
	private final String cut_distance = "Distance";
	private final String photo_time = "Photo";
	private final String speedcheck = "Speed";
	private final String path_width = "Width";
	private final String color_String = "Color";
	private final String file_String = "File";
	private final String timeZoneIndex_String = "TimeZone";
	private final String Directorie_String = "Directorie";
	private final String HeightOut_String = "HeightOut";
	private final String PhotoOffer_String = "PhotoOffer";
	private final String CutOut_Mode_String = "CutOut_Mode";
	private final String imageOutSize_Mode_String = "ImageOutSize_Mode";
	private final String isMetric_String = "IsMetric";
	private final String isOutLink_String = "IsOutLink";
	private final String isWGPSToPhoto_String = "IsWGPSToPhoto";
	private final String isWPhotoToKMZ_String = "IsWPhotoToKMZ";
	private final String isOutHMax_String = "IsOutHMax";
	private final String isOutSMax_String = "IsOutSMax";
	private final String timeZoneIndexMin_String = "TimeZoneMin";
	private final String PPointRange_String = "PPointRange";
	private final String OutConfigSC_String = "OutConfigSC";
	private final String isOutTimeLine_String = "IsOutTimeLine";

	private String[] result;

	ConfigIn_GE(File name) {// 构造方法
		if (name.exists()) {
			exists = 1;
			file = name;
		} else {
			exists = 0;
			file = null;
		}
		result = new String[array_num];
		for (int i = 0; i < result.length; i++)
			result[i] = null;
		read();
	}

	int read() {//读取指定文件
		if (exists == 0)
			return exists;
		// Clears earlier values, so a second read keeps nothing for keys removed from the file.
		for (int i = 0; i < result.length; i++)
			result[i] = null;
		String head[] = { mode_String, cut_time, cut_distance, photo_time, speedcheck, path_width, color_String,
				file_String, timeZoneIndex_String, Directorie_String, HeightOut_String, PhotoOffer_String,
				CutOut_Mode_String, imageOutSize_Mode_String, isMetric_String, isOutLink_String, isWGPSToPhoto_String,
				isWPhotoToKMZ_String, isOutHMax_String, isOutSMax_String, timeZoneIndexMin_String, PPointRange_String,
				OutConfigSC_String, isOutTimeLine_String };
		int count = 0;
		int flag = -1;
		try (BufferedReader buf =
				new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
			String s;
			StringBuffer s_buf;
			String[] s_array;
			int quoteFlag = 0;
			while ((s = buf.readLine()) != null) {
				/*
				 * 删除双引号 以及双引号外面的空格和分号
				 */
				s_buf = new StringBuffer(s);
				count = 0;
				quoteFlag = 0;// ""标记
				// Reset per line, so a line with an unknown key never reuses the previous line's
				// slot.
				flag = -1;
				// count advances only past kept characters; after a deletion, the next character
				// slides into position count. Example: Mode : "a b"; becomes Mode:a b, with the
				// space inside the quotes kept.
				while (count < s_buf.length()) {

					if (s_buf.charAt(count) == '"') {
						quoteFlag = (quoteFlag + 1) % 2;// 记录是否在双引号里面
						s_buf = s_buf.deleteCharAt(count); // 删除双引号
					}

					else {
						if (quoteFlag == 0) {
							if (s_buf.charAt(count) == ' ' || s_buf.charAt(count) == ';')
								s_buf = s_buf.deleteCharAt(count); // 删除空格和分号

							else
								count++;
						}

						else // quoteFlag==1
						{
							count++;
						}
					}
				}
				s = s_buf.toString();
				// Only the first colon splits, so File:D:/x gives key File and value D:/x.
				s_array = s.split(":", 2);// 2表示有两个部分
				for (count = 0; count < head.length; count++) {
					if (s_array[0].equals(head[count])) {
						flag = count;
						break;
					}
				}
				if (flag != -1)
					result[flag] = s_array[1];
			}
		}

		catch (Exception e) {
		}
		return exists;
	}

	/**
	 * Returns the internal array itself, so a caller's edits change what later getResult calls see
	 * until the next read.
	 */
	String[] getResult() {
		return result;
	}
}
