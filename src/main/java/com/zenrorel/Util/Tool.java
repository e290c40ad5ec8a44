package com.zenrorel.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 工具类: 曲谱包的解压与删除, 存储文件夹, 和弦图片的缩放
 */
public class Tool {
	/** 曲谱包解压到的根目录, 下载的曲谱包也放在这里 */
	private static final String ROOT = "/mnt/sdcard/shichanglianer/";

	/** @value 删除指定文件下面的所有文件 */
	public static void deletFiles(File ff) {
		if (ff.exists()) {
			if (ff.isDirectory()) {
				File[] files = ff.listFiles();
				for (int i = 0; i < files.length; i++) {
					deletFiles(files[i]);
				}
			}
			ff.delete();
		} else {
			System.out.println("所删除的文件不存在!");
		}
	}

	/** 解压raw中的曲谱包, 包里的顶层文件夹(SeeSing/Rhythm/Melody)原样保留 */
	public static boolean uncompressZIP(Context context, int rawId) {
		try {
			return unzip(context.getResources().openRawResource(rawId));
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 解压已下载到根目录下的曲谱包, zipFileName 是文件名(如 xxx.zip) */
	public static boolean uncompressZIP(String zipFileName) {
		try {
			return unzip(new FileInputStream(ROOT + zipFileName));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean unzip(InputStream in) {
		byte[] buf = new byte[8192];
		try (ZipInputStream zin = new ZipInputStream(in)) {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File f = new File(ROOT + entry.getName());
				if (!f.getCanonicalPath().startsWith(new File(ROOT).getCanonicalPath() + File.separator)) {
					continue;
				}
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					int n;
					while ((n = zin.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 创建存放曲谱、MIDI和录音(Record)的文件夹 */
	public static void createStorageFile() {
		new File(ROOT + "Record/").mkdirs();
	}

	/** 读取图片并等比缩放到宽度 width(像素) */
	public Bitmap zoomBitmap(Context context, int resId, float width) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		float scale = width / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
