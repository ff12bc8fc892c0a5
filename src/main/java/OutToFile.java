/*
 * Writes three integer settings to a file as one line of comma-terminated ASCII digit fields, then
 * a notes block of separate lines that repeats each value with a label. All the work happens in
 * the constructor, and the stream is closed on every path out of the write block.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class OutToFile
{
	/**
	 * This is set only as the last statement of the write block, so any exception during writing
	 * leaves it false.
	 */
	boolean isCreate=false;
	/**
	 * Writes three settings as one comma-terminated line of ASCII digits, then a notes block. If
	 * the file cannot be opened it returns without writing anything. isCreate tells whether the
	 * whole file was written.
	 */
	OutToFile(File f,int one,int two,int three)
	{
		DataOutputStream buf_w;					           //save file
		
		try
		{
		    buf_w =new DataOutputStream(
		                    new FileOutputStream(f));
		            }
		catch(Exception ee)
		{
			return;
		}
		// try-with-resources on the already-opened stream closes it on any exit, including when a
		// write throws.
		try(buf_w)
		{


		    int out;
		    int comma =','
		             ,ascii0 ='0';
		    // The platform line separator is used, so the notes block ends lines with CRLF on
		    // Windows and LF elsewhere.
		    byte[] newLine=System.getProperty("line.separator").getBytes();
			
			//数据模式
	        if(one>=0&&one<=1)
	        {
		        // The field is one digit: one=1 writes '1', and a value outside 0..1 (e.g. 5)
		        // writes '0'.
		        out =ascii0+one;
		    		        }
	        else
	            out =ascii0;
	        buf_w.write(out);
			out =comma;
			buf_w.write(out);
			buf_w.flush();
			
			//超速报警时速
	        if(two>0&&two<=300)
	        {
				// The three digits are written hundreds first: two=85 writes '0','8','5'. A value
				// outside 1..300 writes "000".
				out =ascii0+two/100;
		        buf_w.write(out);
		        out =ascii0+(two%100)/10;
		        buf_w.write(out);
		        out =ascii0+two%10;
		        buf_w.write(out);
		       		            }
		    else
		    {
				out =ascii0;
				buf_w.write(out);
				buf_w.write(out);
				buf_w.write(out);
				
		     }
		    out =comma;
			buf_w.write(out);
			buf_w.flush();
			
			//潜伏模式间隔时间
			if(three>0&&three<=100)
	        {
				// The accepted range here is 1..100, so three=100 writes '1','0','0' and three=101
				// writes "000".
				out =ascii0+three/100;
		        buf_w.write(out);
		        out =ascii0+(three%100)/10;
		        buf_w.write(out);
		        out =ascii0+three%10;
		        buf_w.write(out);
		       		            }
		    else
		    {
				out =ascii0;
				buf_w.write(out);
				buf_w.write(out);
				buf_w.write(out);
				
		     }
		    out =comma;
			buf_w.write(out);
			buf_w.flush();

            //注释部分，描述整个文件
			buf_w.write(newLine,0,newLine.length);
        			
			String s="注解:";
			// getBytes() uses the platform default charset, so the bytes of the Chinese labels
			// depend on the machine.
			byte[] sByte =s.getBytes();
			buf_w.write(sByte,0,sByte.length);
						
			buf_w.write(newLine,0,newLine.length);
			
			if(one==1) s="1 专家模式";
			else s="0 普通模式";
			sByte =s.getBytes();
			buf_w.write(sByte,0,sByte.length);
			
			buf_w.write(newLine,0,newLine.length);
			
			// The note digits come from the raw argument without the range check. For two=400 the
			// data line holds 000 while this line holds 400.
			s=String.valueOf(two/100) +String.valueOf((two%100)/10)
			 +String.valueOf(two%10) +" 超速报警时速";
			sByte =s.getBytes();
			buf_w.write(sByte,0,sByte.length);
			
			buf_w.write(newLine,0,newLine.length);

			s=String.valueOf(three/100) +String.valueOf((three%100)/10)
			 +String.valueOf(three%10) +" 潜伏模式间隔时间";
			sByte =s.getBytes();
			buf_w.write(sByte,0,sByte.length);
			
			buf_w.write(newLine,0,newLine.length);

			buf_w.flush();
			buf_w.close();
			isCreate=true;

	   	}catch(Exception e)
		{
			           e.printStackTrace();
		}

	}

}
