/*
 * Records an upload's form field, file name and type, like UploadFile but without a path. The
 * values are fixed when it is constructed.
 */
package com.zendeza.communicate.common;

public class UploadMessage {
    private String fileField;
    private String fileName;
    private String fileType;

    
    public UploadMessage(String fileField, String fileName, String fileType) {
        this.fileField = fileField;
        this.fileName = fileName;
        this.fileType = fileType;
    }


    public String getFileField() {
        return fileField;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
    
}
