/*
 * Downloads a package file over HTTP on a background thread into a target path, shows progress in
 * a dialog, then launches the system installer for it. initMsgHanlder must run first, on a thread
 * with a Looper, because downloadPackage and installPackage only post messages to the handler it
 * creates. MSG_TO_DOWN pauses the activity, keeps the screen on, builds the dialog and lets
 * startDownload start a thread running run(). run() writes the body to the file, publishes sizes
 * through the shared mTotalSize and mCurrentSize fields and posts messages, so the handler is the
 * one that updates the dialog. installPackage skips the download and goes straight to the
 * installer.
 */
package lorlevex.projectbf.trunk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateModule implements Runnable{
	
	/**
	 * The handler's switch picks its case by these codes, so each value must stay distinct.
	 */
	private final int  MSG_TO_DOWN = 0x00;
	private final int  MSG_TO_DOWNOVER = 0x01;
	private final int  MSG_TO_SETFILESIZE = 0x02;
	private final int  MSG_TO_DOWNSIZE = 0x03;
	private final int  MSG_TO_INSTALL_APK = 0x04;
	
	private Handler mMsgHander = null;
	private ProgressDialog dlg;
	
	private String mPackageUrl = "";
	private String mTargetFile = "";
	
	/**
	 * Written by the download thread and read by the handler when MSG_TO_DOWNSIZE arrives; the
	 * handler reads whatever value is current, so the bar can jump past intermediate sizes.
	 */
	private int mCurrentSize = 0;
	private int mTotalSize = 0;
	/**
	 * The thread is started only when a dialog exists, and the dialog is shown first so progress
	 * messages have something to update.
	 */
	private void startDownload()
	{
		if (dlg != null)
		{
			dlg.show();
			dlg.setCanceledOnTouchOutside(false);
			dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			 //返回键的按键屏蔽
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Returning true consumes the back key so the dialog cannot be dismissed
					// during the download; every other key returns false and is passed on.
					boolean fl = false;
		             switch(keyCode){
		           case KeyEvent.KEYCODE_BACK:
		        	   fl = true;
		                break;
		         	
		             }//end switch

					return fl; 
				}
	         });//end dlg.setOnKeyListener()

			
			// Runs run() on a new thread so the network and file I/O stay off the handler's
			// thread.
			new Thread(this).start();
		}
	}
	
	public void downloadPackage(String p_url, String target_file)
	{
		mPackageUrl = p_url;
		mTargetFile = target_file;
		// Posting instead of calling directly means the dialog is built on the handler's thread,
		// whichever thread calls this.
		mMsgHander.sendEmptyMessage(MSG_TO_DOWN);
	}
	
	
	
	
	@SuppressLint("HandlerLeak")
	public void initMsgHanlder() {
			// The no-argument Handler constructor binds to the calling thread's Looper, so
			// messages are handled there.
			mMsgHander = new Handler() 
			{
			     public void handleMessage(Message msg)
			     {
			            switch(msg.what){
			            case MSG_TO_DOWN:
			            	{
			            		((ActivityApp) ActivityApp.getContext()).onPause();
			            		((ActivityApp) ActivityApp.getContext()).getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			            		
			            		dlg = new ProgressDialog(ActivityApp.getContext());
			            		dlg.setTitle("更新");
			            		dlg.setMessage("玩命更新中...");
			            		dlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			            		dlg.setProgress(0);
			            		startDownload();
			            	}
			                break;
			            case MSG_TO_DOWNOVER:
			            	{
			            		// The reference is cleared after the installer is launched so a
			            		// later MSG_TO_DOWN builds a fresh dialog.
			            		dlg.cancel();
			            		onDownloadOver();
			            		dlg = null;
			            	}
			                break;
			           case MSG_TO_SETFILESIZE:
			        	   {
			        		   // Uses the entity's content length, which is negative when the
			        		   // server does not report a length.
			        		   dlg.setMax(mTotalSize);
			        	   }
			               break;
			            case MSG_TO_DOWNSIZE:
			            	{
			            		dlg.setProgress(mCurrentSize);
			            	}
			            	break;
			            case MSG_TO_INSTALL_APK:
			            	{
			            		onDownloadOver();
			            	}
			            }
			        };
		};
	}
	
	
	public void installPackage(String p_filename)
	{
		mTargetFile = p_filename;
		mMsgHander.sendEmptyMessage(MSG_TO_INSTALL_APK);
	}

	 /**
		 * * 下载文件成功，安装该APP *
		 */
		protected void onDownloadOver() {
			// 安装程序
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// setReadable(true, false) opens read access to all users so the installer, running as
			// another app, can read the file; a missing file is only logged and the intent is
			// still sent.
			File file = new File(mTargetFile);
			file.setReadable(true, false);
			if(!file.exists()){
				Log.d("FILE_NOTE_EXIST:",mTargetFile);
			}
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			ActivityApp.getContext().startActivity(intent);
		}
	
	
	
	@Override
	public void run() {
		
		Log.i("download start",mPackageUrl);
		
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(mPackageUrl);
		FileOutputStream file = null;
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			mTotalSize = (int) entity.getContentLength();
			InputStream in = entity.getContent();
			mMsgHander.sendEmptyMessage(MSG_TO_SETFILESIZE);
			
			if (in != null) {
				File apkfile = new File(mTargetFile);
				file = new FileOutputStream(apkfile);
				byte[] bit = new byte[1024];
				int len = 0;
				// For a 2500-byte body the reads return 1024, 1024 and 452, so mCurrentSize goes
				// 1024, 2048, 2500 with one progress message each.
				mCurrentSize = 0;
				while ((len = in.read(bit)) != -1) {
					file.write(bit, 0, len);
					mCurrentSize += len;
					mMsgHander.sendEmptyMessage(MSG_TO_DOWNSIZE);

				}
			}
			file.flush();
			if (file != null) {
				file.close();
			}
			// Posted only after the stream is closed, so the installer opens a complete file.
			mMsgHander.sendEmptyMessage(MSG_TO_DOWNOVER);
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the dialog is cancelled, the partial file closed and the activity
			// resumed, balancing the onPause done in MSG_TO_DOWN.
			dlg.cancel();
			try {
				if (file != null) file.close();
			} catch (IOException closeFailed) {
				closeFailed.printStackTrace();
			}
			((ActivityApp) ActivityApp.getContext()).onResume();
		}
	}

}
