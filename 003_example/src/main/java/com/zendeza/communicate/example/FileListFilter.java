/*
 * Answers a file-upload request with one FileInfo per uploaded file, in list order. Each FileInfo
 * gives the file's form field, its file name and its size, read from the saved file on disk.
 */
package com.zendeza.communicate.example;

import com.zendeza.communicate.common.UploadFile;
import com.zendeza.communicate.server.json.JsonFileDefaultServerFilter;

import java.io.File;
import java.util.List;

public class FileListFilter extends JsonFileDefaultServerFilter<FileListReqBody, FileListRespBody> {

    @Override
    public FileListRespBody processReq(FileListReqBody reqBody, List<UploadFile> uploadFiles) {
        FileListRespBody respBody = new FileListRespBody();
        // uploadFiles must not be null; an empty list gives an empty files list.
        for (UploadFile uploadFile : uploadFiles) {
            // File.length() reads the size of the file at the saved path and returns 0 when no
            // file is there.
            long size = new File(uploadFile.getFilePath()).length();
            respBody.getFiles().add(
                    new FileListRespBody.FileInfo(uploadFile.getFileField(), uploadFile.getFileName(), size));
        }
        return respBody;
    }

    @Override
    public Class<FileListReqBody> getReqBodyClassname() {
        return FileListReqBody.class;
    }
}
