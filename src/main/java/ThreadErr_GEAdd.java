/**
 * This uncaught-exception handler only calls System.gc(), and ignores both the thread and the
 * error.
 */
class ThreadErr_GEAdd implements Thread.UncaughtExceptionHandler
{
	Windows win;
	ThreadErr_GEAdd(Windows win)
	{
		this.win =win;
	}	
    public void uncaughtException(Thread t,Throwable e)
    {
    	System.gc();
    }
}
