package com.acrodea.vividruntime.download;

import android.content.Context;
import android.os.Handler;

import com.norratro.common.AppConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Stand-in for the Vivid Runtime's RPK downloader */
public class RpkDownloader extends Thread {
	public RpkDownloader(Context context, Handler handler, int done, int error) {
		super(() -> {
			File file = context.getFileStreamPath(context.getPackageName() + ".rpk");
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(
						AppConfig.getInstance().getServerUrl() + file.getName()).openConnection();
				connection.setIfModifiedSince(file.lastModified());
				int code = connection.getResponseCode();
				if(code == 200) {
					file.delete();
					Files.copy(connection.getInputStream(), file.toPath());
				}
				handler.sendEmptyMessage(code == 200 ? done : code == 304 ? 43 : error);
			} catch(Exception e) {
				handler.sendEmptyMessage(42);
			}
		});
	}
}
