/*
 * Callbacks through which OssManager reports upload progress, upload results and delete outcomes.
 */
package com.evlador.music.oss;

/**
 * @Desc 上传文件的回调接口
 */
public interface UploadListener {
    
    /**
     * 更新进度
     */
    void onProgress(int progress);

    /**
     * 上传成功,返回保存在oss上文件的访问路径
     */
    void onUploadSuccess(String objectKey);

    /**
     * 上传bytes数据失败
     */
    void onBytesUploadFailed(byte[] imageData);

    /**
     * 上传文件失败，返回本地文件路径
     */
    void onFileUploadFailed(String localFilePath);

    /**
     * Called with no arguments once a delete succeeds.
     */
    void onDeleteSuccess2();

    void onDeleteFailed();
}
