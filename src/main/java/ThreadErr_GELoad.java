/**
 * After any uncaught exception, this handler calls System.gc() and sets win.action to 0. Holding
 * the loadJPB lock, it decrements loadCount; at zero or below it clamps the count to zero, removes
 * the progress bar, sets it to its maximum and repaints.
 */
class ThreadErr_GELoad implements Thread.UncaughtExceptionHandler
{
	Windows win;
	ThreadErr_GELoad(Windows win)
	{
		this.win =win;
	}	
    public void uncaughtException(Thread t,Throwable e)
    {
    	System.gc();
    	win.action=0;
    	synchronized(win.loadJPB)
    	{
    		win.loadCount--;
    		if(win.loadCount<=0)
    		{
    			win.loadCount =0;
    			win.panel_addCSV.remove(win.loadJPB);
    			win.loadJPB.setIndeterminate(false);
    			win.loadJPB.setStringPainted(false);
    			win.loadJPB.setValue(win.loadJPB.getMaximum());
    			win.panel_addCSV.repaint();
    		}
    	}
    }
}
