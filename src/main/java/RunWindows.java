/*
 * A launcher that finds where the RunWindows class was loaded from. Unless given the argument
 * "RunThisClass", it starts a new JVM with a 150–512 MB heap, passing that argument, and the child
 * opens the Windows frame. If the child cannot be started, or its error stream ends before "ok",
 * the frame opens in this process instead. main passes the first argument, or "null" when there is
 * none.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;

class RunWindows
{
    RunWindows(String flag)
    {
		// Outside a jar this class name stays as-is and becomes the main class of the classpath
		// launch.
		String fileJarName ="RunWindows";
		String fileDefault ="Run.jar";
		
        URL classURL;
        boolean isJar =false;
        classURL
		  = getClass().getClassLoader().getResource(fileJarName+".class");
		try
		{
            // The cast succeeds only when the class URL is a jar: URL. For a plain directory the
            // ClassCastException leads to the fallback path below.
            JarURLConnection jarUrl =(JarURLConnection)(classURL.openConnection());
            fileJarName =jarUrl.getJarFile().getName();
            System.out.println("路径:"+fileJarName);
            isJar =true;
		}
		catch(Exception e1)
		{
			String urlText =classURL.toString();	
			try
			{            
                // 使用寻找路径的方法2。
                new File(new URI(classURL.toString()));
		    }catch(Exception e){
                
                isJar =true;
                // This keeps the text from index 10 up to 18 characters before the end as a path.
                // Only its final name component is kept, and fileDefault is the fallback.
                urlText =urlText.substring(10,urlText.length()-18);
                
                try
                {		        
    		        File jarFile =new File(urlText);
    		        fileJarName =jarFile.getName();
		        }catch(Exception ee)
		        {
			        fileJarName =fileDefault;
				}
			}
		}

        System.out.println("路径:"+fileJarName);

		if(flag.equals("RunThisClass"))
		{
			// This exact line on stderr, printed before the frame is built, is the handshake the
			// parent's readLine loop waits for.
			System.err.println("ok");
			new Windows("Time Album for Columbus "+KLT_Unit.versionStr);
		}
		else
		{
		    try 
		    { 
		        Process process;
		        // Without a jar, user.dir is the classpath, so the child starts only when the
		        // working directory holds the class files.
		        if(isJar==false)
			        process=Runtime.getRuntime().exec(new String[]{"java",
			                "-Xms150m","-Xmx512m",
			                "-classpath",
			                System.getProperty("user.dir"),
			                fileJarName,"RunThisClass"},null);
			    else
  			        process=Runtime.getRuntime().exec(new String[]{"java",
			                "-Xms150m","-Xmx512m",
			                "-jar",
			                fileJarName,"RunThisClass"},null);
		        // The child prints "ok" to stderr before building its window, so this returns once
		        // the child is up. If its error stream ends first, the child did not start the class,
		        // and the window is opened in this process instead.
		        BufferedReader childErr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
		        String line;
		        // Child stderr lines before "ok" are echoed to this process's stdout.
		        while((line = childErr.readLine()) != null && !line.equals("ok"))
		        	System.out.println(line);
		        if(line == null)
		        	new Windows("Time Album for Columbus "+KLT_Unit.versionStr);
		    } 
		    catch (Exception e) 
		    {
				// Any failure to start or read the child opens the frame in this process.
				new Windows("Time Album for Columbus "+KLT_Unit.versionStr);
	        }
	    }
	}
	public static void main(String[] args)
	{
		if(args.length>0)
            new RunWindows(args[0]);
        else
            new RunWindows("null");
    }





}
