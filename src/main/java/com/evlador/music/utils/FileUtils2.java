/*
 * Measures, formats, creates, deletes, reads and writes files and folders, and converts
 * background-music category lists to and from JSON with Gson. Size work follows two paths.
 * getFolderSize sums File.length() recursively and formatFileSize turns the byte count into a
 * two-decimal string with a unit. getFileSize reads sizes through input streams and convertSize
 * returns a number in a chosen unit. Most methods catch exceptions, print them and return a
 * fallback such as 0, false or null rather than throwing; the class holds no state and every
 * method is static.
 */
package com.evlador.music.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.evlador.music.model.net.BgMusicCategoryBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FileUtils2 {
	/** 
	 * 取得文件夹大小 
	 */  
	public static long getFolderSize(File file) throws Exception{  
	    // Sums the lengths of regular files and recurses into subdirectories. If listFiles returns
	    // null, for example for a regular file or an unreadable path, the exception is caught and
	    // the total gathered so far is returned, so a plain file yields 0.
	    long size = 0;  
	    try {  
	        File[] fileList = file.listFiles();  
	        for (int i = 0; i < fileList.length; i++){  
	            if (fileList[i].isDirectory()){  
	                size = size + getFolderSize(fileList[i]);  
	            }else{  
	                size = size + fileList[i].length();  
	            }  
	        }  
	    } catch (Exception e){  
	        e.printStackTrace();  
	    }  
	    return size;  
	}
	
	/** 
	 *  删除指定文件夹下所有文件，isSelf为true时连同自身一起删除
	 * @param path 文件夹完整绝对路径
	 */  
	public static boolean deleteFile(String path,boolean isSelf) {  
			boolean flag = false;
	    if(TextUtils.isEmpty(path)){
				return flag;
	    }
			try {
					File f = new File(path);
					// Children are deleted depth first with isSelf true, so each nested level
					// removes itself after it has been emptied.
					if(f.isDirectory()){
							File[] fList = f.listFiles(); 
									for(int i = 0; i < fList.length; i++){
											deleteFile(fList[i].getAbsolutePath(), true);
									}
					}
					// The result reports only the deletion of path itself; with isSelf false the
					// method returns false even after the contents are gone.
					if(isSelf){
							if(!f.isDirectory()){
									flag = f.delete();
							}else{
									// A directory that still holds an entry after the loop is
									// kept, and the result stays false.
									if(f.listFiles().length == 0){
											flag = f.delete();
									}
							}
					}
					
			} catch (Exception e) {
					e.printStackTrace();
			}
			return flag;
	}

	/**
	 *  删除指定文件夹下所有文件
	 * @param path 文件夹完整绝对路径
	 */
	public static boolean deleteDirectoryContents(String path) {
		// Deletes each direct entry without recursing, and File.delete removes a subdirectory only
		// if it is already empty. flag holds the result of the last entry's delete, and it stays
		// false for an empty folder or a non-directory.
		boolean flag = false;
		if(TextUtils.isEmpty(path)){
			return flag;
		}
		try {
			File f = new File(path);
			if(f.isDirectory()){
				File[] fList = f.listFiles();
				for(int i = 0; i < fList.length; i++){
					flag = fList[i].delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/** 
	 *  格式化单位
	 */  
	public static String formatFileSize(double size) {
		// Divides by 1024 at each step until the value drops below 1, then rounds half up to two
		// places through a BigDecimal built from the double's text. For example, 1536 gives 1.5
		// kilobytes, returned as "1.50K", while 500 stays in bytes as "500.0B".
		double kiloByte = size/1024;
		if(kiloByte < 1) {
			return size + "B";
		}
	
		double megaByte = kiloByte/1024;
		if(megaByte < 1) {
			BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
			return result1.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}
	
		double gigaByte = megaByte/1024;
		if(gigaByte < 1) {
			BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte/1024;
		if(teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
		}
		// Values of 1024 G or more are formatted in T from the exact double value, with the same
		// two-place rounding as the other units.
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
	}

	/**
	 * 调用此方法自动计算指定文件夹的大小
	 * @param filePath 文件夹路径
	 * @return 计算好的带B、K、M、G、T等单位的字符串
	 */
	public static String getFormattedFileSize(String filePath) {
		// The failure text is returned only if getFolderSize throws. Because getFolderSize catches
		// internally, a missing or unreadable path normally yields "0.0B".
		File file = new File(filePath);
		long blockSize = 0;
		try {
			blockSize = getFolderSize(file);
		} catch (Exception e) {
			e.printStackTrace();
			return "获取失败";
		}
		return formatFileSize(blockSize);
	}

	/** 
	 * 检查SD卡剩余空间
	 */  
	public static boolean hasEnoughStorage(Context context) {
		// Checks usable space on the primary external storage. Below 1024*1024*10 = 10,485,760
		// bytes, it shows a toast with the formatted free size and returns false.
		File file = Environment.getExternalStorageDirectory();
		long freeSize = file.getUsableSpace();
		long totalSize = file.getTotalSpace();
		
		String freeSizeStr = Formatter.formatFileSize(context, freeSize);
		Formatter.formatFileSize(context, totalSize);
		if(freeSize < 1024*1024*10) {
			String msg = "sdcard剩余空间不足,请及时清理，以免影响软件的正常使用；剩余空间为：" + freeSizeStr;
			ToastUtils.show(msg);
			return false;
		}
		return true;
	}
	
	/**
   * 取得指定文件的大小
   *
   * @param filePath

   * @param sizetype
   * 获取文件大小单位为B、KB、MB、GB
   *
   * @return double值的大小
   */
  public static double getFileSize(String filePath, int sizetype) {
      // sizetype 1 to 4 picks bytes, KB, MB or GB, and any other value returns 0.0. If measuring
      // throws, the error is logged and 0 bytes are converted.
      File file = new File(filePath);
      long blockSize = 0;
      try {
          if (file.isDirectory()) {
              blockSize = getDirectorySize(file);
          } else {
              blockSize = getSingleFileSize(file);
          }
      } catch (Exception e) {
          e.printStackTrace();
          Log.e("获取文件大小", "获取失败!");
      }
      return convertSize(blockSize, sizetype);
  }

  /**
   * 获得文件的大小
   */

  private static long getSingleFileSize(File file) throws Exception {
      // The byte count comes from FileInputStream.available(). A missing file is created empty as
      // a side effect and reports 0.
      long size = 0;
      if (file.exists()) {
        try (FileInputStream in = new FileInputStream(file)) {
          size = in.available();
        }
      } else {
          file.createNewFile();
          Log.e("获取文件大小", "文件不存在!");
      }
      return size;
  }

  /**
   * 取得指定文件夹下所有文件的大小（包含子目录）
   */
  
  private static long getDirectorySize(File filePath) throws Exception {
  // Recurses like getFolderSize but uses getSingleFileSize for each file. It does not catch a null
  // listing itself; getFileSize handles that exception.
  long size = 0;
      File flist [] = filePath.listFiles();
      for (int i =0; i < flist.length; i++) {
          if (flist[i].isDirectory()) {
              size = size + getDirectorySize(flist[i]);
          } else {
              size = size + getSingleFileSize(flist[i]);
          }
      }
      return size;
  }

  /**
   * 转换文件大小
   */

  private static double convertSize(long size, int sizetype) {
      Double blockSize = 0.0;
      DecimalFormat info=new DecimalFormat ("#.00", DecimalFormatSymbols.getInstance(Locale.US));
      // A size of 0 formats as ".00", which parses as 0.0.
      switch (sizetype) {
          case 1:
              // Rounds through the "#.00" pattern. For example, 1536 with type 2 gives 1.5.
              // The US symbols keep '.' as the decimal mark in any locale, so the text parses back.
              blockSize = Double.valueOf(info.format((double) size));
              break;

          case 2:
              blockSize = Double.valueOf(info.format((double) size / 1024));
              break;

          case 3:
              // Type 3 divides by 1,048,576; for example, 5,242,880 bytes gives 5.0.
              blockSize = Double.valueOf(info.format((double) size/(1024 * 1024)));
              break;

          case 4:
            // 1024*1024*1024 is 1,073,741,824, which is still within int range, and the size is
            // already a double before the division and rounding.
            blockSize = Double.valueOf(info.format((double) size/(1024 * 1024*1024)));
              break;

          default:
              break;
      }
      return  blockSize;
	}
	
	/**
	 * 在SD卡上创建文件
	 * @param path  路径(包含了sd卡的那部分路径)
	 * @param fileName 文件名
	 */
	public static File createFile(String path, String fileName){
		// The directory is made first, and the name is appended to path without a separator, so
		// path must end with one; for example, "dir/" and "a.txt" give "dir/a.txt". The File is
		// returned even if creating it failed.
		createDirectory(path);
		File file = null;
		try {
			file = new File(path + fileName);
			if(!file.exists()){
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * 在SD卡上创建目录
	 * @param os_path 路径(包含了sd卡的那部分路径)
	 */
	 private static void createDirectory(String os_path){
	        File file = null;
	        try {
	        	file = new File(os_path); 
	        	if(!file.exists()){
	        		// mkdirs also creates missing parent folders; exceptions here are only logged.
	        		file.mkdirs();
	            }
	        
	        } catch (Exception e) {
	            Log.i("error:", e+"");
	        }
	    }
	 
	 /**
		 * 
		 * @param filePath 文件绝对路径
		 * @return 文件是否存在    
		 */
       public static boolean fileExists(String filePath) {
			boolean flag = false;
			File file = new File(filePath);
			if (file.exists()) {
				flag = true;
			}
			return flag;
       }
       /** 
        * 判断文件夹是否为空,空则返回true,不存在则返回false 
        */  
       public static boolean isDirectoryEmpty(String path){    
            // Returns true only for an existing path whose listing has zero entries; a missing
            // path returns false.
            boolean flag = false;
             File file = new File(path);    
              if(file.exists()) {     
                     int count = file.listFiles().length;    
                       if(count > 0) {      
                          flag = false;      
                        } else {
                            flag = true;  
                         }
                   } else {     
                       flag = false;    
                  }
              return flag; 
         }
       
       public  static String toJson2(List<BgMusicCategoryBean> lists) {
		    Gson gson = new Gson();
		    
		    return gson.toJson(lists);
		  }

		  public static List<BgMusicCategoryBean>  parseCategoryList(String jsonStr) {
		    Gson gson = new Gson();
		    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		    // BgMusicCategoryBean items rather than plain maps.
		    List<BgMusicCategoryBean> list = gson.fromJson(jsonStr, new TypeToken<List<BgMusicCategoryBean>>(){}.getType());
		    return list;
		  }
		  /**
     * 把字符串写入文件
     *
     * @param filePath 文件路径
     */
    public static boolean writeStringToFile(String filePath, String string) {
        fileExists(filePath);
        boolean result = false;
        FileOutputStream outputStream = null;
        try {
            // The file is opened without append, so any previous content is replaced; the text is
            // encoded with the platform default charset.
            outputStream = new FileOutputStream(filePath);
            outputStream.write(string.getBytes());
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether or not the write succeeded; result is true
            // only if the write finished.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 读取文件内容
     *
     * @return 文件内容
     */
    public static String readFileToString(String filePath) {
        // Returns null for a null or missing path, and also when reading fails.
        if (filePath != null && new File(filePath).exists()) {
            fileExists(filePath);
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(filePath);
                if (fileInputStream != null) {
                    // Reads in 1024-byte chunks into memory until read returns -1, so the whole
                    // file is held before it is decoded with the platform default charset.
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    while (true) {
                        int len = fileInputStream.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        out.write(buffer, 0, len);
                    }
                    fileInputStream.close();
                    out.close();
                    String content = new String(out.toByteArray());
                    return content;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
