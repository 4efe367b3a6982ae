/*
 * Reads and writes whole files whose paths arrive as byte arrays, decoded with the platform
 * default charset. Failures are logged or printed, and are reported as null from readFile or -1
 * from writeFile.
 */
package com.calsadex.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
* @Description:
* 文件操作类
* 
*/
public class FileUtils {
	private static final String TAG = "FileUtils";
	
	/**
	 * 
	 * @Title: readFile
	 * @param path 文件路径+文件名
	 * @return byte[] 读取到的文件的信息
	 */
	public static byte[] readFile(byte[] path){
		byte[] readBuff = null;
		// A null or empty path returns null before any file access.
		if(path == null || path.length <= 0){
			SzztDebug.e(TAG,"readFile path is null!");
			return null;
		}
		String pathName = new String(path);
		File file = new File(pathName);
		if(!file.exists()){
			SzztDebug.e(TAG,"readFile file is not exists!");
			return null;
		}
		FileInputStream fileStream = null;
		try {
			fileStream = new FileInputStream(file);
			// The buffer is sized from available() and passed to a single read call; a missing
			// file has already returned null.
			readBuff = new byte[fileStream.available()];
			fileStream.read(readBuff);
			fileStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			try{
				if(fileStream != null){
					fileStream.close();
				}
			} catch(IOException e){
				e.printStackTrace();
			}
		}
		SzztDebug.d(TAG,"readFile result="+readBuff);
		return readBuff;
	}
	/**
	 * 
	 * @Title: writeFile
	 * @param path 文件路径+文件名
	 * @param data 数据
	 * @return int 0：写入成功   -1：写入失败
	 */
	public static int writeFile(byte[] path,byte[] data){
		int result = -1;
		// Empty data is rejected as well, so writing a zero-length file returns -1.
		if(path == null || data == null || path.length <= 0 || data.length <=0){
			return -1;
		}
		String pathName = new String(path);
		File file = new File(pathName);
		// Missing parent directories are created first, so opening the stream does not fail on a
		// new path.
		if(!file.getParentFile().exists()){
			file.getParentFile().mkdirs();
		}
		FileOutputStream outStream = null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			// FileOutputStream truncates existing content, so after a successful write the file
			// holds only data.
			outStream = new FileOutputStream(file);
			outStream.write(data);
			outStream.flush();
			result = 0;
		} catch (IOException e) {
			e.printStackTrace();
			result = -1;
		} finally{
			try{
				if(outStream != null){
					outStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SzztDebug.d(TAG,"writeFile result="+result);
		return result;
	}
}
