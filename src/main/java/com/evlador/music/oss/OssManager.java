/*
 * Uploads files or byte arrays to one fixed OSS bucket, checks whether an object exists, and
 * deletes objects, reporting to the UploadListener given at construction. Callers get a client
 * from createClient and pass it to each operation. Uploads and deletes run asynchronously and
 * return the SDK task, while objectExists blocks the calling thread. Every operation shares one
 * listener, and progress carries no key, so concurrent uploads through the same manager report to
 * the same callbacks and can't be told apart.
 */
package com.evlador.music.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * @Desc OSS存储管理
 */
public class OssManager {

    /**
     * Shared by every upload and delete started through this instance.
     */
    private UploadListener listener;

    public OssManager(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a client that fetches temporary credentials from the STS server for each session.
     * The setting oss.host (e.g. http://127.0.0.1:8081/) points both at another host.
     */
    public OSS createClient(Context context) {

        // STS服务器获取
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(System.getProperty("oss.host", "https://sts.media.example/") + "sts-server/sts.php");

        // 配置类如果不设置，会有默认配置
        ClientConfiguration conf = new ClientConfiguration();
        // Uses 15 000 ms for both connecting and reading, runs at most five requests at once, and
        // retries a failed request up to twice.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        // The Host header sent when the endpoint is an IP address, as the setting oss.host gives it.
        conf.setIpWithHeader("media-bucket.oss-cn-shanghai.aliyuncs.com");

        // Without the property, the client talks to the Shanghai regional endpoint and gets its
        // credentials from the STS provider built above.
        OSS oss = new OSSClient(context, System.getProperty("oss.host", "oss-cn-shanghai.aliyuncs.com"), credentialProvider, conf);
        return oss;
    }

    /**
     * Uploads the local file at filePath under the object key filename; success reports that key,
     * and failure logs the SDK errors and reports filePath.
     */
    public OSSAsyncTask uploadFile(OSS client, String filename, final String filePath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("media-bucket", filename, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Multiplying before dividing, in long arithmetic, keeps the percentage whole: 512
                // of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (100 * currentSize / totalSize);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });

        OSSAsyncTask task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadSucceeded(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailed(request, clientException, serviceException);
            }

            private void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                // The reported key is the filename given to uploadFile, not a full URL.
                listener.onUploadSuccess(request.getObjectKey());
            }

            private void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    Log.e("oss","本地异常，如网络异常等");
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("oss","服务异常");
                    Log.e("oss", "ErrorCode == " + serviceException.getErrorCode());
                    Log.e("oss", "RequestId == " + serviceException.getRequestId());
                    Log.e("oss", "HostId == " + serviceException.getHostId());
                    Log.e("oss", "RawMessage == " + serviceException.getRawMessage());
                }
                // Runs after whichever exceptions are present have been logged, so the listener
                // hears of each failure once.
                listener.onFileUploadFailed(filePath);
            }
        });
        return task;
    }

    /**
     * Works like uploadFile but from memory; on failure nothing is logged and the same byte array
     * is handed back to the listener.
     */
    public OSSAsyncTask uploadBytes(OSS client, String filename, final byte[] dataBytes) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("media-bucket", filename, dataBytes);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });

        OSSAsyncTask task = client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                onUploadSucceeded(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onUploadFailed(request, clientException, serviceException);
            }

            private void onUploadSucceeded(PutObjectRequest request, PutObjectResult result) {
                listener.onUploadSuccess(request.getObjectKey());
            }

            private void onUploadFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                listener.onBytesUploadFailed(dataBytes);
            }
        });
        return task;
    }

    public boolean objectExists(OSS client, String objectKey) {
        try {
            if (objectKey.contains("https://media-bucket.oss.example/")) {
                objectKey = objectKey.replace("https://media-bucket.oss.example/", "");
            }
            Log.d("doesObjectExist", "replace == " + objectKey);
            // This SDK call does its network request synchronously, so it must not run on the main
            // thread.
            boolean found = client.doesObjectExist("media-bucket", objectKey);
            if (found) {
                Log.d("doesObjectExist", "object exist.");
                return true;
            } else {
                Log.d("doesObjectExist", "object does not exist.");
                return false;
            }
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("RequestId", e.getRequestId());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        // Reached only after an exception, so false means the object is absent or the check itself
        // failed, and the caller can't tell which.
        return false;
    }

    /**
     * Deletes asynchronously, using objectKey as given; unlike objectExists, it doesn't strip a
     * URL prefix.
     */
    public OSSAsyncTask deleteFile(OSS client, String objectKey) {
        // 创建删除请求
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest("media-bucket", objectKey);

        OSSAsyncTask deleteTask = client.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                onDeleteSucceeded(request, result);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                onDeleteError(request, clientException, serviceException);
            }

            private void onDeleteSucceeded(DeleteObjectRequest request, DeleteObjectResult result) {
                listener.onDeleteSuccess2();
            }

            private void onDeleteError(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Runs after whichever exceptions are present have been logged.
                listener.onDeleteFailed();
            }
        });
        return deleteTask;
    }

}
