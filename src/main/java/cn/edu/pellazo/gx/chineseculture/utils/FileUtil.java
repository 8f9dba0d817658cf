/*
 * Builds OkHttp multipart pieces for uploads: an image file part sent under its own file name, and
 * plain-text fields put into a map of request bodies.
 */
package cn.edu.pellazo.gx.chineseculture.utils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传用的表单字段
 */
public class FileUtil {

    /**
     * 以文件名上传 path 指向的图片
     */
    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        // The file's bytes are read when the request body is written, not here.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    public static void putRequestBodyMap(Map<String, RequestBody> map, String key, String value) {
        map.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
    }
}
