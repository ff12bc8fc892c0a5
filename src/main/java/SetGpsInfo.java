import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

import mediautil.gen.Rational;
import mediautil.image.jpeg.AbstractImageInfo;
import mediautil.image.jpeg.Entry;
import mediautil.image.jpeg.Exif;
import mediautil.image.jpeg.IFD;
import mediautil.image.jpeg.LLJTran;
import mediautil.image.jpeg.LLJTranException;

/**
 * Copies a JPEG and writes the latitude, longitude and altitude into its Exif GPS sub-IFD. Call
 * setInfo before run, then check isSuccessOver.
 */
@SuppressWarnings("unchecked")
public class SetGpsInfo implements Runnable
{
  // GPS Meta-Data tag constants
  public static final int GPSVersionID =0x0000;     // 2.0.0.0
  public static final int GPSLatitudeRef =0x0001;   // N or S
  public static final int GPSLatitude =0x0002;      // Latitude
  public static final int GPSLongitudeRef =0x0003;  // W or E
  public static final int GPSLongitude =0x0004;     // Longitude
  public static final int GPSAltitudeRef =0x0005;   // Altitude reference
  public static final int GPSAltitude =0x0006;      // Altitude
  public static final int GPSTimeStamp =0x0007;     // GPS time (atomic clock)
  public static final int GPSSatellites =0x0008;    // Satellites used for measurement
  public static final int GPSStatus =0x0009;        // Receiver status
  public static final int GPSMeasureMode =0x000A;   // Measurement mode
  public static final int GPSDOP =0x000B;           // Measurement precision
  public static final int GPSSpeedRef =0x000C;      // Speed unit
  public static final int GPSSpeed =0x000D;         // Speed of GPS receiver
  public static final int GPSTrackRef =0x000E;      // Reference for direction of movement
  public static final int GPSTrack =0x000F;         // Direction of movement
  public static final int GPSImgDirectionRef =0x0010; // Reference for direction of image
  public static final int GPSImgDirection =0x0011;  // Direction of image
  public static final int GPSMapDatum =0x0012;      // Geodetic survey data used
  public static final int GPSDestLatitudeRef =0x0013; // Reference for latitude of destination
  public static final int GPSDestLatitude =0x0014;  // Latitude of destination
  public static final int GPSDestLongitudeRef =0x0015; // Reference for longitude of destination
  public static final int GPSDestLongitude =0x0016; // Longitude of destination
  public static final int GPSDestBearingRef =0x0017; // Reference for bearing of destination
  public static final int GPSDestBearing =0x0018;   // Bearing of destination
  public static final int GPSDestDistanceRef =0x0019; // Reference for distance to destination
  public static final int GPSDestDistance = 0x001A; // Distance to destination
  public static final int GPSProcessingMethod = 0x001B; // Name of GPS processing method
  public static final int GPSAreaInformation = 0x001C; // Name of GPS area
  public static final int GPSDateStamp = 0x001D;    // GPS date
  public static final int GPSDifferential = 0x001E; // GPS differential correction
 
  private String fileIn;
  private String fileOut;
  private String FYHLatitude;
  private String FYHLongitude;
  private String FYHHeight;
  private boolean over;
  
  /**
   * Private main-IFD tags. They receive the raw position strings with the hemisphere letter moved
   * to the front.
   */
  private final int KLT_GpsExifBeg	=	65280;
  private final int KLT_GpsExifLatitude	=	65281;
  private final int KLT_GpsExifLongitude	=	65282;

  SetGpsInfo()
  {
  }
  
  /**
   * Latitude and longitude are decimal degrees followed by a hemisphere letter, e.g. "22.5N".
   * Height is whole-number text. over is reset for each job.
   */
  public void setInfo(String fileIn,String fileOut,
      String FYHLatitude,String FYHLongitude,
      String FYHHeight)
  {
      this.fileIn =fileIn;
      this.fileOut =fileOut;
      this.FYHLatitude =FYHLatitude;
      this.FYHLongitude =FYHLongitude;
      this.FYHHeight =FYHHeight;
      over =false;
  }
  boolean isSuccessOver()
  {
      return over;
  }
  
  /**
   * All exceptions are swallowed here, so failure shows only as isSuccessOver() returning false.
   */
  public void run()
  {
      try
      {
        MakeGpsInfo();
      }catch(Exception e)
      {
      }
   }
  
  public void MakeGpsInfo() throws Exception
  {
    boolean isExif =true;
    InputStream fip=new BufferedInputStream(new FileInputStream(fileIn));
    LLJTran llj=new LLJTran(fip);

    try
    {
      try
      {
          // A read error ends the job before any output file is made.
          llj.read(1,true); // Read the file and any markers but leave hufmann tables
                            // abbreviated, and imager data unused, in memory.
      }catch (LLJTranException e)
      {
          e.printStackTrace();
          throw e;
      }
    
      AbstractImageInfo ai=llj.getImageInfo();
      if (!(ai instanceof Exif))
      {
          System.out.println("Sorry Image Does not have Exif. Exitting."+ai);
          // Inserts a dummy Exif header so the cast below holds. Only in that case are the three
          // date tags reset and make/model removed.
          llj.addAppx(LLJTran.dummyExifHeader,0,LLJTran.dummyExifHeader.length,true);
          ai=llj.getImageInfo();
          isExif =false;
      }else
      {
          isExif =true;
      }
      Exif  exif=(Exif)ai;
    
      if(isExif ==false)
      {
          Entry entry;
          if ((entry =exif.getTagValue(306,true)) != null)
              entry.setValue(0,"08:01:01 01:01:01"); // replace an existing datetime entry
    
          // set the Exif original date/time
          if ((entry =exif.getTagValue(36867,true)) != null)
              entry.setValue(0,"08:01:01 01:01:01");
    
          // set the Exif date/time digitized
        
          if ((entry =exif.getTagValue(36868,true)) != null)
              entry.setValue(0,"08:01:01 01:01:01");
      }
      IFD   mainIfd =exif.getIFDs()[0]; // the mainIFD should be the first one in the set
    
      if(isExif ==false)
      {
          // drop the camera make and model entries
          mainIfd.removeEntry(271);
          mainIfd.removeEntry(272);
      }
        
      // 34853 is the standard GPS IFD pointer tag. The sub-IFD is created when absent.
      IFD   gpsIfd=mainIfd.getIFD(34853); // now get the GPS sub-IFD
      if (gpsIfd==null)
      {
          gpsIfd=new IFD(34853,4);
          mainIfd.addIFD(gpsIfd);
      }
    
      Entry e=new Entry(2); // create an entry of type "ASCII"
    
      String tempGpsInf;
      // "22.5N" becomes "N22.5". An empty string throws here, before any validation.
      tempGpsInf =String.valueOf(FYHLatitude.charAt(FYHLatitude.length()-1))+
          FYHLatitude.substring(0,FYHLatitude.length()-1);
      e.setValue(0,tempGpsInf);
      mainIfd.setEntry(KLT_GpsExifLatitude,0,e);
      e=new Entry(2);
      tempGpsInf =String.valueOf(FYHLongitude.charAt(FYHLongitude.length()-1))+
          FYHLongitude.substring(0,FYHLongitude.length()-1);
      e.setValue(0,tempGpsInf);
      mainIfd.setEntry(KLT_GpsExifLongitude,0,e);
    
      e=new Entry(2); // create an entry of type "ASCII"
      char tempChar;
      tempChar =FYHLatitude.charAt(FYHLatitude.length()-1);
      if(tempChar=='N'||tempChar=='n')
      {
          e.setValue(0,'N');
      }
      else if(tempChar=='S'||tempChar=='s')
      {
          e.setValue(0,'S');
      }
      else
      {
          // An unknown hemisphere letter ends the job with no output file and over still false.
          return;
      }
      gpsIfd.setEntry(GPSLatitudeRef,0,e);
    
      BigDecimal angle;
      try
      {
          angle =new BigDecimal(
                          FYHLatitude.substring(0,FYHLatitude.length()-1));
      }catch(Exception makeErr)
      {
          return;
      }
      int degrees,minutes;
      float seconds;
      // split decimal degrees into degrees, minutes and seconds
      degrees =angle.intValue();
      angle =angle.subtract(new BigDecimal(degrees)).multiply(new BigDecimal(60));
      minutes =angle.intValue();
      angle =angle.subtract(new BigDecimal(minutes)).multiply(new BigDecimal(60));
      seconds =angle.floatValue();
      Rational[] tempRational ={new Rational(degrees,1),
          new Rational(minutes ,1),new Rational(seconds)};
      e=new Entry(5,tempRational);         // RATIONAL entry
      gpsIfd.setEntry(GPSLatitude,0,e);
    
      e=new Entry(2); // create an entry of type "ASCII"
      tempChar =FYHLongitude.charAt(FYHLongitude.length()-1);
      if(tempChar=='W'||tempChar=='w')
      {
          e.setValue(0,'W');
      }
      else if(tempChar=='E'||tempChar=='e')
      {
          e.setValue(0,'E');
      }
      else
      {
          return;
      }
      gpsIfd.setEntry(GPSLongitudeRef,0,e);
    
      try
      {
          angle =new BigDecimal(
                          FYHLongitude.substring(0,FYHLongitude.length()-1));
      }catch(Exception makeErr)
      {
          return;
      }
      degrees =angle.intValue();
      angle =angle.subtract(new BigDecimal(degrees)).multiply(new BigDecimal(60));
      minutes =angle.intValue();
      angle =angle.subtract(new BigDecimal(minutes)).multiply(new BigDecimal(60));
      seconds =angle.floatValue();
      tempRational =new Rational[] {new Rational(degrees,1),
          new Rational(minutes,1),new Rational(seconds)};
      e =new Entry(5,tempRational);         // RATIONAL entry
      gpsIfd.setEntry(GPSLongitude,0,e);
    
      e=new Entry(1); // BYTE entry
      int heightTemp=0;
      try
      {
          // Text that does not parse, such as "12.5", counts as 0.
          heightTemp =Integer.parseInt(FYHHeight);
      }catch(Exception heightErr)
      {
          heightTemp =0;
      }
      if(heightTemp>=0)
      {
          e.setValue(0,0);
      }
      else
      {
          // Ref 1 means below sea level. Only the magnitude is stored, e.g. "-12" gives ref 1 and
          // 12/1.
          e.setValue(0,1);
          heightTemp =0-heightTemp;
      }
      gpsIfd.setEntry(GPSAltitudeRef,0,e);
      e =new Entry(5); // RATIONAL entry
      e.setValue(0,new Rational(heightTemp,1));
    
      gpsIfd.setEntry(GPSAltitude,0,e);
      // flush any changed Exif/Gps data into the general appx data (buffered)
      llj.refreshAppx();
      // Write out the new info and the original file data.
      File outFile =new File(fileOut);
      OutputStream out=new BufferedOutputStream(new FileOutputStream(outFile));
       
      try
      {
         // A write error ends the job, so over stays false.
         llj.xferInfo(null,out,0,0);
      }finally
      {
         out.close();
      }
      over =true;
    }finally
    {
        fip.close();
        llj.freeMemory();
    }
  }

}
