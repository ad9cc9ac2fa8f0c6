/*
 * Chooses once, when the class loads, where Runnables run: on Android they are posted to the main
 * thread, elsewhere to a cached thread pool. get returns that shared choice.
 */
package net.welvavan;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Platform {
	public static final Platform PLATFORM;
	static {
		PLATFORM = findPlatform();
	}

	public static Platform findPlatform(){
		try{
			// Falls back to the plain platform if android.os.Build is missing or SDK_INT is 0.
			Class.forName("android.os.Build");
			if(Build.VERSION.SDK_INT != 0){
				return new AndroidPlatform();
			}
		}catch (ClassNotFoundException e){}
		return new Platform();
	}

	public static Platform get(){
		// Logs the chosen class only when Logger.debugEnabled is set.
		Logger.logError(PLATFORM.getClass().toString());
		return PLATFORM;
	}

	public void execute(Runnable runnable){
		// A new executor is created on every call, so on the plain platform each Runnable gets its
		// own cached pool.
		createExecutor().execute(runnable);
	}

	public Executor createExecutor(){
		return Executors.newCachedThreadPool();
	}

	// On Android, work is posted to the main thread
	static class AndroidPlatform extends Platform{
		public AndroidPlatform(){}

		@Override
		public Executor createExecutor(){
			return new MainThreadExecutor();
		}

		static class MainThreadExecutor implements Executor{
			public final Handler handler = new Handler(Looper.getMainLooper());

			public MainThreadExecutor(){}

			@Override
			public void execute(Runnable r){
				handler.post(r);
			}
		}
	}
}
