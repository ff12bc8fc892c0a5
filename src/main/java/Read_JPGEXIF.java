/*
 * Reads the original EXIF date/time from a JPEG using the metadata-extractor library. The date is
 * reduced to a yymmdd digit string and the time to an hhmmss string, with leading zeros removed
 * from both.
 */
import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectory;

import java.io.File;

public class Read_JPGEXIF
{
	File jpegFile;
	public String[] dateandtime;
    Read_JPGEXIF(File f) throws Exception
    {
		jpegFile =f;
        Metadata metadata = JpegMetadataReader.readMetadata(jpegFile);
		Directory exif = metadata.getDirectory(ExifDirectory.class);
       	String s =exif.getString(ExifDirectory.TAG_DATETIME_ORIGINAL);
       	dateandtime =s.split(" +");
       	   
       	   
		StringBuffer sbuf =new StringBuffer(dateandtime[0]);
		// After index 4 is deleted, the second colon shifts to index 6. "2009:03:07" becomes
		// "20090307", is trimmed to "090307", and ends as "90307".
		sbuf.deleteCharAt(4);
		sbuf.deleteCharAt(6);
		
		while(sbuf.length()>6)
		   sbuf.deleteCharAt(0);
		while(sbuf.charAt(0)=='0'&&sbuf.length()>1)
		   sbuf.deleteCharAt(0);
		dateandtime[0] =sbuf.toString();
		
		sbuf =new StringBuffer(dateandtime[1]);
		// "08:05:09" becomes "0805:09", then "080509", and ends as "80509".
		sbuf.deleteCharAt(2);
		sbuf.deleteCharAt(4);
		while(sbuf.charAt(0)=='0'&&sbuf.length()>1)
		   sbuf.deleteCharAt(0);
		dateandtime[1] =sbuf.toString();
    }
}
