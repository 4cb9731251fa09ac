/*
 * Reads and writes UTF-8 text files in one app directory on shared storage, and checks strings for
 * emptiness. storageDir is computed once at class load from getStorageRoot. readFile and writeFile
 * both create that directory on demand and join file names onto it by plain string concatenation.
 * Both catch every exception: readFile then returns whatever it has read, often "", and writeFile
 * returns false.
 */
package cn.zendenia.traffic.api;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {
    /**
     * If getStorageRoot returns null, concatenation turns it into the text "null", giving the
     * relative path "null/examplevendor/traffic/".
     */
    public static String storageDir = getStorageRoot() + "/examplevendor/traffic/";
    public static boolean enabled = true;

    public static Map<String, Integer> intCache = new HashMap<String, Integer>();

    /**
     * 获取存储根目录
     * @return String
     */
    public static String getStorageRoot() {
        String path = null;
        try {
            boolean isSDcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            File external_sd = new File("/external_sd");
            File udisk = new File("/udisk");
            File internal_sd = new File("/mnt/internal");
            // The first match wins: mounted external storage, then /udisk, then /external_sd, then
            // /mnt/internal; with none of them, or any exception, path stays null.
            if(isSDcardExist) {
                path = Environment.getExternalStorageDirectory().toString();
            } else if(udisk.exists()) {
                path = udisk.toString();
            } else if(external_sd.exists()) {
                path = external_sd.toString();
            } else if(internal_sd.exists()) {
                path = internal_sd.toString();
            }
        } catch (Exception e) {}

        return path;
    }

    /**
     * 读取文件
     * @param fileName 文件名
     * @return String
     */
    public static String readFile(String fileName) {
        String read = "";
        try {
            File dir = new File(storageDir);
            if(!dir.exists()) {
                if(dir.mkdirs()) {
                    LogUtil.logDebug("文件创建成功：" + fileName);
                } else {
                    LogUtil.logDebug("文件创建失败：" + fileName);
                }
            }

            // A missing file, or a name that points at a directory, skips reading and returns "".
            File file = new File(storageDir + fileName);
            if(file.isFile() && file.exists()) {
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    BufferedReader bufferReader = new BufferedReader(inputReader);
                    String line = "";
                    boolean first = true;
                    // Lines are rejoined with \n and no trailing newline is added, so a file
                    // holding "a\r\nb\n" comes back as "a\nb".
                    while ((line = bufferReader.readLine()) != null) {
                        if (!first) {
                            read += "\n";
                        }
                        read += line;
                        first = false;
                    }
                } finally {
                    // Closing the reader also closes the underlying FileInputStream.
                    inputReader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return read;
    }

    /**
     * 写入文件
     * @param fileName 文件名
     * @param content 写入内容
     * @return 是否写入成功
     */
    public static boolean writeFile(String fileName, String content) {
        boolean flag = false;

        try {
            File dir = new File(storageDir);
            if(!dir.exists()) {
                if(dir.mkdirs()) {
                    LogUtil.logDebug("文件创建成功：" + fileName);
                } else {
                    LogUtil.logDebug("文件创建失败：" + fileName);
                }
            }

            File file = new File(storageDir + fileName);
            if(!file.exists()) {
                file.createNewFile();
            }

            // FileOutputStream is opened without append mode, so each call replaces the whole file
            // with content.
            OutputStreamWriter outputWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            BufferedWriter bufferWriter = new BufferedWriter(outputWriter);
            try {
                bufferWriter.write(content);
            } finally {
                // Closing the BufferedWriter flushes it; the buffered text reaches the file only
                // through this close.
                bufferWriter.close();
            }

            // Reached only when the write and the close both complete without throwing.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


    /**
     * check string is empty.
     *
     * @param str String
     * @return true is empty, otherwise not empty
     */
    public static boolean isEmpty(String str) {
      // Treats the literal text "null" as empty, along with null and ""; for example,
      // isEmpty("null") is true but isEmpty(" ") is false.
      return (str == null || str.equals("null") || str.equals("") || str.length() == 0);
    }

}
