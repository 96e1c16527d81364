/*
 * Uploads one local track in two blocking HTTP steps on whatever thread runs it, and reports the
 * outcome through the UploadCallback. run first gets a login key from the account manager, then
 * streams the audio file in a multipart POST through uploadForm. The file URL that comes back is
 * sent with the track's metadata as a GET query through uploadInfo. The stored file name comes
 * from getMd5ByFile, which combines MD5 hashes of an empty playlist name, the track name and the
 * file bytes. The failure paths that are checked each report onUploadFail and return early, so
 * onUploadSuccess is reached only after both requests succeed.
 */
package com.garlanix.music.inland.audio.upload;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.garlanix.common.utils.Tuple2;
import com.garlanix.music.common.local.model.LocalMusicInfo;
import com.garlanix.music.inland.account.LTAccountManager;
import com.garlanix.music.v7.net.HttpEngine;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *      验证码  key
 *      歌曲名    music_name
 *      标题列表id  playlistid
 *      歌手名  singer_name
 *      专辑名称  album_name
 *      歌曲url  url
 *      播放时长  play_time
 *      码率  bitrate
 *      格式  format
 *      文件大小单位Byte  file_size
 */
public class UploadAudioTask implements Runnable{
    private Context mContext;
    private UploadCallback mUploadCallback;
    private LocalMusicInfo mLocalMusicInfo;
    /**
     * Sent as the playlistid parameter of the info request.
     */
    private String mUploadId;
    /**
     * Returns the text after the last slash, e.g. "/sdcard/a.mp3" gives "a.mp3". With no slash,
     * lastIndexOf returns -1, so the whole path comes back.
     */
    private String parseName(String path){
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public UploadAudioTask( Context context, @NonNull UploadCallback callback,String uploadId, LocalMusicInfo localMusicInfo){
        mContext = context;
        mUploadCallback = callback;
        mUploadId = uploadId;
        mLocalMusicInfo = localMusicInfo;
    }


    @Override
    public void run() {
        Log.i("xiang", "start upload ------>" + mLocalMusicInfo.toString());
        LTAccountManager mAccountManager = LTAccountManager.getManager(mContext);
        // Blocks until the account observable emits its first pair. Item1 is used as the key for
        // both requests.
        Tuple2<String, String> r =
                mAccountManager.getTokenAndAccountNameObservable().toBlocking().first();

        String loginKey = r.getItem1();
        String urlFile = HttpEngine.getInstance().getServerUrl() + "upload/up_file.php";
        Log.i("xiang","urlFile:"+urlFile);
        Map<String, String> pa = new HashMap<>();
        // Name under which the server stores the file: 16 + 16 hex characters from getMd5ByFile,
        // then a dot and the track format, e.g. "<32 hex>.mp3" when the format is mp3.
        String fileData = getMd5ByFile("", mLocalMusicInfo.getName(),mLocalMusicInfo.getData()) + "." + mLocalMusicInfo.getFormat();
        pa.put("type","music");
        pa.put("key",loginKey);

        String urlMusic = "";
        try {
            urlMusic = uploadForm(pa,mLocalMusicInfo.getData(),fileData,urlFile);
            Log.i("xiang","urlMusic:"+urlMusic);
        } catch (IOException e) {
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1,e.getMessage());
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1,e.getMessage());
            return;
        }


        // Template with ten numbered placeholders, filled by String.format below.
        String urlBean = HttpEngine.getInstance().getServerUrl() + "upload/up_music_info.php?key=%1$s&url=%2$s&format=%3$s&music_name=%4$s&playlistid=%5$s&singer_name=%6$s&album_name=%7$s&play_time=%8$s&bitrate=%9$s&file_size=%10$s";
        // The info request is sent only when the file upload returned a URL; an empty result skips
        // it and reports onUploadFail.
        if (!"".equals(urlMusic)){ //歌曲上传成功后，在执行歌曲信息上传

            // Missing duration, album or singer values fall back to "0" or "<unknow>". encodeParam
            // passes null through, and String.format would then write the word null into the
            // query.
            String duration = ( mLocalMusicInfo.getDuration() == null ? "0" : mLocalMusicInfo.getDuration());
            String album = (mLocalMusicInfo.getAlbumName() == null ? "<unknow>" : mLocalMusicInfo.getAlbumName());
            String singerName = (mLocalMusicInfo.getSingerName() == null ? "<unknow>" : mLocalMusicInfo.getSingerName());

            // Arguments are positional and must match %1$s to %10$s in urlBean: key, file URL,
            // format, name, upload id, singer, album, duration, then the fixed "128" in the
            // bitrate slot and the size. The last two are not URL-encoded.
            String urlUpload = String.format(urlBean,encodeParam(loginKey),encodeParam(urlMusic),encodeParam(mLocalMusicInfo.getFormat()),encodeParam(mLocalMusicInfo.getName()),encodeParam(mUploadId),encodeParam(singerName),encodeParam(album),encodeParam(duration),"128", mLocalMusicInfo.getSize()+"");
            Log.i("xiang","urlUpload: music info request sent");
            // A non-zero code or a failure here reports onUploadFail and stops before
            // onUploadSuccess.
            if (uploadInfo(urlUpload) != 0) {
                return;
            }
        } else {
            mUploadCallback.onUploadFail(-1, "");
            return;
        }
        mUploadCallback.onUploadSuccess();
        Log.i("xiang","upload over");
    }

    /**
     * Closes and ignores IOException. It is used in finally blocks, so a failed close does not
     * replace the method's result or its original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 对查询参数进行URL编码，null保持不变
     */
    private static String encodeParam(String value) {
        // Null is returned as is, so String.format prints it as null.
        if (value == null) {
            return null;
        }
        try {
            // Encodes for a query string, e.g. "a b&c" becomes "a+b%26c", so values cannot break
            // the & separated parameters.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so in practice this fallback is not reached.
            return value;
        }
    }

    /**
     * post方式提交表单
     * @param params    post参数
     * @param filePath  文件路径
     * @param newFileName   文件名
     * @param urlStr    url
     * @return  上传歌曲后返回的歌曲url
     * @throws IOException
     */
    private String uploadForm(Map<String, String> params, String filePath,String newFileName, String urlStr)
            throws IOException,JSONException {
        // Separates the form parts. It must match the boundary named in the Content-Type header
        // set below.
        String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR"; //数据分隔线
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = params.keySet();
        // Writes one text part per parameter, in HashMap iteration order.
        for(String key : keySet) {
            sb.append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
            sb.append("\r\n");
            sb.append(params.get(key)).append("\r\n");
        }
        // Header of the file part. The file bytes are streamed between headerInfo and endData
        // instead of being held in memory.
        sb.append("--").append(BOUNDARY).append("\r\n");
        sb.append("Accept: text/*\r\n");
        sb.append("Content-Disposition: form-data; name=\"Filedata\"; Filename=\"").append(newFileName).append("\"").append("\r\n");
        sb.append("Content-Type: application/octet-stream\r\n");
        sb.append("\r\n");

        // Encoded before connecting so that its byte length can go into Content-Length.
        byte[] headerInfo = sb.toString().getBytes("UTF-8");

        //新建一个字符串，用于封装在POST请求中的末尾数据  （ 换行 + 分隔线 + 换行 + 内容描述信息 + 换行 ）
        String endInfo = "\r\n" + "--" + BOUNDARY + "--\r\n" + "Content-Disposition: form-data; name=\"Filedata\"\r\n" + "\r\n" + "Submit Query" + "\r\n" + BOUNDARY + "--\r\n";
        byte[] endData = endInfo.getBytes("UTF-8");
        // A missing file makes openInputStream throw FileNotFoundException, an IOException, which
        // run reports through onUploadFail.
        InputStream inputStream = mContext.getContentResolver().openInputStream(Uri.fromFile(new File(filePath)));
        // A null stream skips the request, and the method returns "", which run treats as failure.
        if (null != inputStream) {
            HttpURLConnection conn = null;
            OutputStream outputSteam = null;
            BufferedReader bRead = null;
            try {
            int filePortion = inputStream.available();
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Sum of the three body parts, e.g. 300 header bytes + 4,000,000 file bytes + 120
            // trailer bytes = 4,000,420.
            conn.setRequestProperty("Content-Length", String.valueOf(headerInfo.length + filePortion + endData.length));//设置Content-Length
            conn.setRequestProperty("User-Agent", "Shockwave Flash");
            conn.setDoOutput(true);

            outputSteam = conn.getOutputStream();
            outputSteam.write(headerInfo);  //输出表头
            // Copies the file in 512 KiB chunks and flushes after each one.
            byte[] buf = new byte[512*1024];
            int len = 0;  //每次读取到的数据的长度
            while ((len = inputStream.read(buf)) != -1) {
                outputSteam.write(buf, 0, len);
                outputSteam.flush();
            }
            inputStream.close();
            outputSteam.write(endData);//结尾部分
            outputSteam.close();

            String ret = "";
            // For an error status, HttpURLConnection throws here, and run reports that as a
            // failure. Lines are joined without newlines.
            bRead = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = null;
            while ((line = bRead.readLine()) != null) {
                ret = ret + line;
            }
            bRead.close();
            // A 200 body is parsed as JSON, e.g. {"code":0,"url":"..."} yields the url value. Any
            // other code, or a missing url, yields "".
            if (conn.getResponseCode() == 200){
                JSONObject js = new JSONObject(ret);
                int code = js.optInt("code",-1);
                if (code == 0){
                    ret = js.optString("url","");
                }else {
                    ret = "";
                }
            }
            conn.disconnect();
            return ret;
            } finally {
                // Runs after the return too. Streams that were already closed above are closed
                // again harmlessly.
                closeQuietly(inputStream);
                closeQuietly(outputSteam);
                closeQuietly(bRead);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return "";
    }

    /**
     * 上传歌曲信息接口
     */
    private int uploadInfo(String url){
        // Builds a new client on each call, with 10-second connect, read and write timeouts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();

        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        Response response = null;
        String jsonStr = null;
        int code = -1;
        try {
            response = call.execute();
            jsonStr = response.body().string();
            // An empty body leaves code at -1, which counts as failure.
            if (!"".equals(jsonStr)){
                JSONObject jsonObject = new JSONObject(jsonStr);
                code = jsonObject.optInt("code",-1);
            }
            if (code != 0) {
                // Failure is reported here, so run only returns on a non-zero result and does not
                // report it a second time.
                mUploadCallback.onUploadFail(code, jsonStr);
            }
            response.close();
        } catch (IOException | JSONException e) {
            if (response != null){
                response.close();
            }
            e.printStackTrace();
            mUploadCallback.onUploadFail(-1,e.getMessage());
        }
        // Returns 0 only when the JSON body has code 0. Otherwise it returns the server code or
        // -1.
        return code;
    }

    /**
     * 获取文件名称
     */
    private String getMd5ByFile(String danName,String quName ,String filePath) {
        // Joins the middle 16 hex characters (indexes 8 to 23) of MD5(danName) with the middle 16
        // of MD5(MD5(quName) + file MD5).
        String geDan = MD5Encode(danName).substring(8,24);
        String geQu = MD5Encode(quName);
        String quFile = getFileMD5(new File(filePath));
        String endMD5 = MD5Encode(geQu+quFile).substring(8,24);
        return geDan + endMD5;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, or "" if the digest cannot be created.
     */
    private String MD5Encode(String str){
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return "";
        }

        byte[] byteArray = messageDigest.digest();
        StringBuilder md5StrBuff = new StringBuilder();
        for (byte b : byteArray) {
            // Pads single-digit bytes, e.g. 0x0a gives "0a" instead of "a", so the result is
            // always 32 characters.
            if (Integer.toHexString(0xFF & b).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & b));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * 获取文件md5
     */
    public static String getFileMD5(File file) {
        // Returns null for a directory or a path that does not exist.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Signum 1 treats the digest as a non-negative number, so toString(16) never starts with a
        // minus sign.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

}
