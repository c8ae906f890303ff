/*
 * Keeps a static list of error listeners and passes each download error to all of them in
 * registration order. Registering ignores null and a listener already present by equals.
 * notifyErrorInfo walks the live list, so a listener must not register or unregister from inside
 * its callback.
 */
package com.dalvino.downloader.notify;

import java.util.ArrayList;

public class DownloadErrorManager {
	
	private static ArrayList<IDownloadErrorListener> listeners = new 
			ArrayList<IDownloadErrorListener>();
	public static void registDownloadErrorListener(
		   IDownloadErrorListener listen) {
	    try{
		  if (listen != null && !listeners.contains(listen)) {
			  listeners.add(listen);
		  }
	    }catch(Exception e){
	    	
	    }

	}

	public static void unregistDownloadErrorlistener(
		   IDownloadErrorListener listen) {
	    try{
		  if (listen != null && listeners.contains(listen)) {
			  listeners.remove(listen);
		  }
	    }catch(Exception e){
	    	
	    }
	}

	public static void notifyErrorInfo(String name, String pack, int exitcode,
			int repairflag) {
		for (IDownloadErrorListener listen : listeners) {
			listen.onDownloadError(name, pack, exitcode, repairflag);
		}
	}

	public interface IDownloadErrorListener {
		void onDownloadError(String name, String pack, int exitcode,
				int repairflag);
	}
}
